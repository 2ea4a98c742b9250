/*
 * Sets up the vendor detail screen for the ADDITIONAL legal type. It hides the consent container
 * and moves the legitimate-interest checkbox by the slider text margin. The purposes text shows
 * the selected vendor's data processings, and the description shows the additional data processing
 * label. The model comes from the app component after super.onCreate.
 */
package app.consent.ui

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridemex.radarwarner_lite.R
import io.didomi.sdk.vendors.VendorLegalType

class AdditionalLegalTypeSection : VendorDetailFragment() {
    override fun getLegalType(): VendorLegalType = VendorLegalType.ADDITIONAL

    override fun bindLegIntState() {
        consentContainer.visibility = View.GONE

        // The checkbox's own params get the slider margin
        legIntCheckbox.layoutParams = (legIntCheckbox.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftMargin = requireContext().resources.getDimensionPixelSize(R.dimen.didomi_tv_slider_text_margin_left)
        }
    }

    override fun bindConsentState() {
        // The text is null when no vendor is selected, because the let chain stops at the first
        // null.
        purposesTextView.text = model.selectedVendor.value?.let {
            model.vendorRepository.getDataProcessings(it)
        }?.let {
            formatDataProcessings(model.languagesHelper, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = (ComponentHolder.getComponent() as AppComponent).vendorDetailModelProvider.get()
    }

    override fun bindPurposes() {
        // Uppercasing uses the helper's locale, so casing follows that language's rules rather
        // than the device default.
        descriptionTextView.text = model.additionalDataProcessingLabel.uppercase(model.languagesHelper.locale)
    }
}
