/*
 * Opens over the purposes sheet and reaches that sheet's model by looking the sheet up by tag in
 * the shared fragment manager. A view is built only when both the model and a selected purpose
 * exist. The switch writes each change to the model and then publishes the state on one of two
 * live values. The job controller runs on uiState only between onResume and onPause.
 */
package app.consent.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.bridemex.radarwarner_lite.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.didomi.sdk.switchlibrary.RMTristateSwitch
import io.didomi.sdk.view.HeaderView

/**
 * Bottom sheet with the purpose selected in the purposes sheet's model: its name, description and switch. A change
 * goes to the model, which has the purposes sheet redraw the row.
 */
class PurposeDetailsDialog : BottomSheetDialogFragment() {
    private val jobController = JobController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val model = purposesModel(parentFragmentManager)
        val purpose = model?.selectedPurpose?.value
        // Without the sheet or a selected purpose there is nothing to show, so the dialog closes
        // itself and creates no view.
        if (model == null || purpose == null) {
            dismiss()
            return null
        }
        val view = inflater.inflate(R.layout.fragment_purpose_detail, container, false)
        view.requireViewById<HeaderView>(R.id.purpose_detail_header).setup(model.headerIcon, model.getHeaderTitle()) { dismiss() }
        view.requireViewById<TextView>(R.id.purpose_detail_title).text = purpose.name
        view.requireViewById<TextView>(R.id.purpose_detail_description).text = purpose.description
        view.requireViewById<RMTristateSwitch>(R.id.purpose_detail_switch).apply {
            state = model.getPurposeState(purpose)
            addSwitchObserver { _, state ->
                model.updatePurposeState(purpose, state)
                // Purposes with legitimate interest publish on purposeSelections, whose observer
                // in the sheet rebinds only such purposes. All other purposes publish on
                // purposeUpdates, whose observer rebinds the selected purpose's row.
                if (model.hasLegitimateInterest(purpose)) model.purposeSelections.value = state else model.purposeUpdates.value = state
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        purposesModel(parentFragmentManager)?.let { jobController.start(this, it.uiState) }
    }

    override fun onPause() {
        jobController.cancel()
        super.onPause()
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            PurposeDetailsDialog().show(fragmentManager, "io.didomi.dialog.DETAIL")
        }

        /** The model of the purposes sheet shown in the same fragment manager. */
        fun purposesModel(fragmentManager: FragmentManager): ConsentModel? =
            (fragmentManager.findFragmentByTag("io.didomi.dialog.PURPOSES") as? PurposesSheetFragment)?.model
    }
}
