/*
 * Shows a bottom sheet with details for the vendor selected in VendorConsentModel. It has consent
 * and legitimate-interest switches that write back to the model, plus sections for purposes,
 * additional and essential data processing, privacy policy and device storage, and a list of
 * storage disclosures. Both models come from the app component in onCreate. onViewCreated reads
 * the selected vendor and calls the bind helpers in turn, and each helper hides its views when it
 * has nothing to show. Disclosures may load on a background executor, with an observer on
 * storageDisclosureComplete binding the list once loading finishes. On dismiss, a parent
 * VendorsFragment is told about the vendor.
 */
package app.consent.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consent.ui.vendors.DisclosuresModel
import h.a.a.vendors.VendorConsentModel
import h.a.a.vendors.DisclosuresLoader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridemex.radarwarner_lite.R
import io.didomi.sdk.Didomi
import io.didomi.sdk.Log
import io.didomi.sdk.Vendor
import io.didomi.sdk.switchlibrary.RMTristateSwitch
import io.didomi.sdk.view.HeaderView

class VendorDetailSheetFragment : BottomSheetDialogFragment(), DisclosuresAdapter.DisclosureListener {

    lateinit var model: VendorConsentModel
    lateinit var disclosuresModel: DisclosuresModel
    /**
     * Started in onResume and cancelled in onPause, so it runs only while the sheet is resumed.
     */
    private val uiObserver = JobController()

    /**
     * Set only when disclosures still have to load, so that bindDisclosuresList can hide the bar
     * later. It is cleared in onDestroy.
     */
    private var loadingBar: ProgressBar? = null
    /**
     * Non-null only while waiting for storageDisclosureComplete. It is kept so the observer can be
     * removed once it fires or when the fragment is destroyed.
     */
    private var deviceStorageObserver: Observer<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent: AppComponent = ComponentHolder.getComponent() as AppComponent
        model = appComponent.vendorConsentModelProvider.get()
        disclosuresModel = appComponent.disclosuresModelProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with no parent, so no layout params from the container are
        // applied to the root.
        return View.inflate(context, R.layout.fragment_vendor_detail, null)
    }

    override fun onDestroy() {
        // Removes any pending observer so that no disclosure callback stays registered on the
        // model after destruction.
        removeDeviceStorageObserver()
        loadingBar = null
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // No notification without a selected vendor, and only a parent implementing
        // VendorsFragment is told.
        val vendor = model.selectedVendor.value ?: return
        val accessor = parentFragment as? VendorsFragment
        accessor?.refreshVendor(vendor)
    }

    override fun onPause() {
        uiObserver.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        uiObserver.start(this, Didomi.getInstance().uiProvider)
    }

    override fun onStart() {
        super.onStart()

        // Forces the sheet fully expanded and not hideable, with a fixed peek height.
        BottomSheetBehavior.from(
            requireDialog().requireViewById<View>(R.id.design_bottom_sheet)
        ).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
            peekHeight = 5000
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a selected vendor nothing can be bound, so the sheet logs an error and closes
        // before touching any view.
        val vendor = model.selectedVendor.value ?: run {
            Log.e("Vendor not initialized, abort")
            dismiss()
            return
        }

        view.requireViewById<HeaderView>(R.id.vendor_detail_header).let {
            it.setup(
                model.logoResourceId, ConsentLanguageResolver.resolveLanguage(
                    model.configurationRepository,
                    model.languagesHelper
                )
            ) { dismiss() }
        }

        view.requireViewById<RMTristateSwitch>(R.id.vendor_consent_dataprocessing_switch).apply {
            // Falls back to state 1 when the model holds no consent state.
            state = model.consentState.value ?: 1
            // Each toggle writes the new state to the model and then notifies that the vendor
            // changed.
            addSwitchObserver { _, newState ->
                model.consentState.value = newState
                model.notifyVendorChanged()
            }
        }

        val liSwitch = view.requireViewById<RMTristateSwitch>(R.id.vendor_li_dataprocessing_switch)
        // When legitimate interest is disabled, the switch is hidden. Otherwise it starts from the
        // model's state, keeping the layout default if that state is null.
        if (!model.isLegIntEnabled()) {
            liSwitch.visibility = View.GONE
        } else {
            model.legIntConsentState.value?.let {
                liSwitch.state = it
            }
        }

        liSwitch.addSwitchObserver { _, newState ->
            model.legIntConsentState.value = newState
            model.notifyVendorChanged()
        }

        view.requireViewById<TextView>(R.id.vendor_title).text = vendor.name

        // Each helper binds one section on its own. The disclosures step runs last and may finish
        // asynchronously.
        bindConsentSection(view, vendor)
        bindLegitimateInterestSection(view, vendor)
        bindAdditionalDataProcessing(view, vendor)
        bindEssentialPurposes(view, vendor)
        bindPrivacyPolicy(view, vendor)
        bindDeviceStorageInfo(view, vendor)
        bindDeviceStorageDisclosures(view, vendor)
    }

    private fun bindConsentSection(view: View, vendor: Vendor) {
        val consentSection: Group = view.requireViewById(R.id.vendor_consent_dataprocessing_header)
        val consentTitle: TextView = view.requireViewById(R.id.vendor_consent_dataprocessing_title)
        val consentList: TextView = view.requireViewById(R.id.vendor_consent_dataprocessing_list)

        // The array is built only for a non-empty purpose list, so size 2 means purposes exist. An
        // empty list yields null and falls to the else branch.
        val consentData = model.getVendorPurposes(vendor)
            .takeIf { it.isNotEmpty() }?.let { purposes ->
                arrayOf(
                    model.dataProcessingBasedConsentLabel,
                    formatDataProcessings(model.languagesHelper, purposes)
                )
            }

        when (consentData?.size) {
            2 -> {
                consentTitle.text = consentData[0]
                consentList.text = consentData[1]
            }

            else -> {
                // With no consent purposes: if legitimate interest is enabled, the whole header
                // group is hidden; otherwise the header keeps just its title. The list and
                // separator are hidden either way.
                if (model.isLegIntEnabled()) {
                    consentSection.visibility = View.GONE
                } else {
                    consentTitle.text = model.dataProcessingBasedConsentLabel
                }
                consentList.visibility = View.GONE
                view.requireViewById<View>(R.id.vendor_consent_separator).visibility = View.GONE
            }
        }
    }

    override fun onDisclosureClick() {
        // Opens the storage disclosure screen as a child fragment under a fixed tag.
        childFragmentManager.beginTransaction()
            .add(StorageDisclosureFragment(), "io.didomi.dialog.DEVICE_STORAGE_DISCLOSURE")
            .commit()
    }

    private fun bindLegitimateInterestSection(view: View, vendor: Vendor) {
        val legitimateDataProcessingGroup: Group = view.requireViewById(R.id.vendor_li_dataprocessing_header)
        val legitimateInterestTitle: TextView = view.requireViewById(R.id.vendor_li_dataprocessing_title)
        val legitimateInterestList: TextView = view.requireViewById(R.id.vendor_li_dataprocessing_list)

        // Follows the consent pattern: an empty legitimate-interest purpose list gives null, and
        // the header, list and separator are all hidden.
        val legIntData = model.getLegIntPurposes(vendor)
            .takeIf { it.isNotEmpty() }?.let { purposes ->
                arrayOf(
                    model.legIntLabel,
                    formatDataProcessings(model.languagesHelper, purposes)
                )
            }

        when (legIntData?.size) {
            2 -> {
                legitimateInterestTitle.text = legIntData[0]
                legitimateInterestList.text = legIntData[1]
            }

            else -> {
                legitimateDataProcessingGroup.visibility = View.GONE
                legitimateInterestList.visibility = View.GONE
                view.requireViewById<View>(R.id.vendor_li_separator).visibility = View.GONE
            }
        }
    }

    private fun bindAdditionalDataProcessing(view: View, vendor: Vendor) {
        val additionalTitle: TextView = view.requireViewById(R.id.vendor_additional_dataprocessing_title)
        val additionalList: TextView = view.requireViewById(R.id.vendor_additional_dataprocessing_list)
        // Lists the vendor's data processings under the additional label only when it has required
        // data processing. Otherwise the title, list and separator are hidden.
        if (model.hasRequiredDataProcessing(vendor)) {
            additionalTitle.text = model.additionalDataProcessingLabel
            additionalList.text = formatDataProcessings(
                model.languagesHelper, model.vendorRepository.getDataProcessings(vendor)
            )
        } else {
            additionalTitle.visibility = View.GONE
            additionalList.visibility = View.GONE
            view.requireViewById<View>(R.id.vendor_additional_dataprocessing_separator).visibility = View.GONE
        }
    }

    private fun bindEssentialPurposes(view: View, vendor: Vendor) {
        val essentialTitle: TextView = view.requireViewById(R.id.vendor_essential_purposes_title)
        val essentialList: TextView = view.requireViewById(R.id.vendor_essential_purposes_list)

        // The essential section appears only when the vendor has at least one essential purpose
        // id.
        if (vendor.getEssentialPurposeIds().isNotEmpty()) {
            essentialTitle.text = model.requiredDataProcessingLabel
            essentialList.text = model.getEssentialPurposesText(vendor)
        } else {
            essentialTitle.visibility = View.GONE
            essentialList.visibility = View.GONE
            view.requireViewById<View>(R.id.vendor_essential_purposes_separator).visibility = View.GONE
        }
    }

    private fun bindPrivacyPolicy(view: View, vendor: Vendor) {
        view.requireViewById<TextView>(R.id.vendor_privacy_policy_disclaimer).apply {
            // The disclaimer is converted to spanned text, and the link movement method makes its
            // links clickable. Links take the theme color only when one is set.
            text = ConsentTracker.toSpanned(model.getDisclaimerText(vendor))
            movementMethod = LinkMovementMethod.getInstance()
            if (model.hasThemeColor.value) {
                setLinkTextColor(model.themeColor.value)
            }
        }
    }

    private fun bindDeviceStorageInfo(view: View, vendor: Vendor) {
        val storageTitle = view.requireViewById<TextView>(R.id.vendor_cookies_section_title)
        val storageDisclaimer = view.requireViewById<TextView>(R.id.vendor_cookies_section_disclaimer)

        // The title shows if either storage info or a disclosure URL exists, but the disclaimer
        // needs storage info itself. Example: a vendor with only a URL gets the title and no
        // disclaimer.
        if (vendor.hasDeviceStorageInfo || vendor.deviceStorageDisclosureUrl != null) {
            storageTitle.text = model.languagesHelper.getTranslation("device_storage")
            if (vendor.hasDeviceStorageInfo) {
                storageDisclaimer.text = model.getStorageDescription(vendor)
            } else {
                storageDisclaimer.visibility = View.GONE
            }
        } else {
            storageTitle.visibility = View.GONE
            storageDisclaimer.visibility = View.GONE
        }
    }

    private fun bindDeviceStorageDisclosures(view: View, vendor: Vendor) {
        // Both false and null count as not complete. In that case the progress bar is shown,
        // completion is observed and DisclosuresLoader starts in the background.
        if (model.storageDisclosureComplete.value != true) {
            val bar = view.requireViewById<ProgressBar>(R.id.vendor_device_storage_disclosures_loader)?.apply {
                visibility = View.VISIBLE
            }
            loadingBar = bar

            deviceStorageObserver = Observer<Boolean> { isComplete ->
                if (isComplete == true) {
                    removeDeviceStorageObserver()
                    bindDisclosuresList(view, vendor)
                }
            }.also {
                model.storageDisclosureComplete.observe(this, it)
            }

            // The observer is registered before the loader starts, so completion set by the loader
            // reaches it.
            BackgroundExecutor.execute(DisclosuresLoader(model, vendor))
        } else {
            bindDisclosuresList(view, vendor)
        }
    }

    private fun removeDeviceStorageObserver() {
        // Calling this again does nothing, because the field is cleared after removal.
        deviceStorageObserver?.let {
            model.storageDisclosureComplete.removeObserver(it)
            deviceStorageObserver = null
        }
    }

    private fun bindDisclosuresList(view: View, vendor: Vendor) {
        // The bar is non-null only if loading was needed. When disclosures were already complete,
        // there is nothing to hide.
        loadingBar?.apply {
            visibility = View.GONE
        }

        val list = view.requireViewById<RecyclerView>(R.id.vendor_device_storage_disclosures_list)

        // Without device storage disclosures, the list stays hidden and no adapter is created.
        if (!vendor.hasDeviceStorageDisclosures) {
            list.visibility = View.GONE
            return
        }

        // The disclosures model is filled before the adapter that reads it is created. This
        // fragment is the adapter's listener, so clicks lead to onDisclosureClick.
        disclosuresModel.setup(vendor.name, vendor.deviceStorageDisclosures)
        val disclosuresAdapter = DisclosuresAdapter(disclosuresModel, this)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = disclosuresAdapter
        list.visibility = View.VISIBLE
    }
}
