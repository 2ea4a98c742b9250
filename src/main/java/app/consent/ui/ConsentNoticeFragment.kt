/*
 * Shows the consent notice as a bottom sheet and routes its button clicks to
 * ConsentNoticeViewModel and to the Didomi preferences screen. Dependencies come from the app
 * component in onCreate, before onCreateView builds the NoticeController that needs them. While
 * resumed, the fragment follows the UI provider's visibility flow and dismisses itself once the
 * notice becomes hidden.
 */
package app.consent.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bridemex.radarwarner_lite.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import kotlinx.coroutines.Job

class ConsentNoticeFragment : BottomSheetDialogFragment() {
    private lateinit var uiProvider: UiProvider
    private lateinit var model: ConsentNoticeViewModel
    private var updateJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = ComponentHolder.getComponent() as AppComponent
        uiProvider = component.uiProvider.get()
        model = component.consentNoticeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_consent_notice, container, false)
        // listener is a property initializer, so it already exists here even though it is declared
        // further down.
        val binder = NoticeController(view, model, listener)
        binder.bindBanner()

        // The sheet is resized in the show callback, when its view has been laid out and its
        // height is known.
        requireDialog().setOnShowListener { dialogInterface -> expandBottomSheet(dialogInterface) }

        return view
    }

    override fun onPause() {
        updateJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // A new collection starts on every resume and onPause cancels it, so a hidden notice
        // dismisses the sheet only while the fragment is resumed.
        updateJob = ConsentTracker.registerStateFlow(
            this,
            uiProvider.observeVisibility()
        ) { visible ->
            if (!visible) {
                dismiss()
            }
        }
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )

        if (bottomSheetInternal != null) {
            val coordinator = bottomSheetInternal.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(bottomSheetInternal)
            // Peeking at the sheet's full height makes it open fully instead of partly collapsed.
            behaviour.peekHeight = bottomSheetInternal.height
            coordinator.parent.requestLayout()
        }
    }

    private val listener = object : NoticeController.BannerCallback {
        override fun onAgree() {
            model.onAgreeClicked()
        }

        override fun onDisagree() {
            model.onDisagreeClicked()
        }

        override fun onLearnMore() {
            model.onMoreInfoClicked()

            // The click is tracked before this. If the SDK is not ready, the exception is only
            // printed and no preferences screen appears.
            try {
                Didomi.getInstance().showPreferences(requireActivity())
            } catch (e: DidomiNotReadyException) {
                e.printStackTrace()
            }
        }

        // Unlike onLearnMore, this opens preferences on the vendors view without tracking an
        // event.
        override fun onVendorsLinkClick() {
            try {
                Didomi.getInstance().showPreferences(requireActivity(), "vendors")
            } catch (e: DidomiNotReadyException) {
                e.printStackTrace()
            }
        }
    }
}
