/*
 * Shows one category of the purposes sheet in a bottom sheet, working on the shared ConsentModel
 * that PurposeDetailsDialog.purposesModel finds through the parent fragment manager. The list
 * holds a header row with the category's translated name and description, then one row for each
 * purpose the category resolves to. Flipping a switch writes the purpose's state into the model
 * and redraws this list. The model's LiveData carry back changes made in a purpose's own detail
 * sheet.
 */
package app.consent.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridemex.radarwarner_lite.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.HeaderView

/**
 * Bottom sheet with one category of the purposes sheet: its name and description, then its purposes with their
 * switches. A change goes to the purposes sheet's model, which has the sheet redraw the category's row.
 */
class CategoryDetailsDialog : BottomSheetDialogFragment() {
    /**
     * Started in onResume and cancelled in onPause, so it is active only between those two calls.
     */
    private val jobController = JobController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val model = PurposeDetailsDialog.purposesModel(parentFragmentManager)
        // getCategory matches only TYPE_CATEGORY entries among the model's loaded categories, so a
        // missing argument or the id of a single-purpose entry gives null.
        val category = arguments?.getString("category_id")?.let { model?.getCategory(it) }
        // With no model or no category there is nothing to show, so the sheet dismisses itself and
        // creates no view.
        if (model == null || category == null) {
            dismiss()
            return null
        }
        val view = inflater.inflate(R.layout.fragment_category_detail, container, false)
        val name = model.languagesHelper.getTranslation(category.name)
        view.requireViewById<HeaderView>(R.id.category_detail_header).setup(model.headerIcon, model.getHeaderTitle()) { dismiss() }
        val items = mutableListOf<DisplayItem>(PurposeCategoryHeader(name, model.languagesHelper.getTranslation(category.description)))
        // The index counts purposes from 0 and becomes the row's id, so it leaves out the header
        // row.
        model.categoryPurposes(category).forEachIndexed { index, purpose -> items.add(model.purposeItem(index, purpose)) }
        view.requireViewById<RecyclerView>(R.id.category_detail_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PurposeAdapter(items, object : PurposeAdapter.Callback {
                override fun onPurposeClicked(type: DisplayItem.Type, dataId: String) {
                    model.getPurpose(dataId)?.let {
                        model.selectPurpose(it)
                        PurposeDetailsDialog.show(parentFragmentManager)
                    }
                }

                override fun onPurposeStateChanged(type: DisplayItem.Type, dataId: String, state: Int) {
                    val purpose = model.getPurpose(dataId) ?: return
                    // Written first, so the category state read for the redraw already includes
                    // this change.
                    model.updatePurposeState(purpose, state)
                    (adapter as PurposeAdapter).updatePurpose(dataId, state, model.getCategoryState(category))
                    // The category is selected before categorySelections changes, so an observer
                    // of categorySelections finds this category in selectedCategory.
                    model.selectCategory(category)
                    model.categorySelections.value = state
                }

                // The list built here has no bulk, footer or additional-processing rows, so these
                // callbacks have nothing to do.
                override fun onBulkStateChanged(state: Int) {}

                override fun onFooterClick() {}

                override fun onAdditionalDataProcessingClicked(item: ItemInfo) {}
            })
            // A change made in a purpose's detail sheet redraws the purpose's row here
            val rebind = Observer<Int> {
                // Redraws only the selected purpose's row and the category state; with no purpose
                // selected, nothing changes.
                val purpose = model.selectedPurpose.value ?: return@Observer
                (adapter as PurposeAdapter).updatePurpose(purpose.id, model.getPurposeState(purpose), model.getCategoryState(category))
            }
            // Tied to the view's lifecycle, so both observers go away when the view is destroyed
            // and a re-created view registers fresh ones.
            model.purposeUpdates.observe(viewLifecycleOwner, rebind)
            model.purposeSelections.observe(viewLifecycleOwner, rebind)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // When no model is found, no job is started.
        PurposeDetailsDialog.purposesModel(parentFragmentManager)?.let { jobController.start(this, it.uiState) }
    }

    override fun onPause() {
        jobController.cancel()
        super.onPause()
    }

    companion object {
        /**
         * Only the category id goes into the arguments, so the sheet looks the category up again
         * in the model each time its view is created.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, category: PurposeCategory) {
            CategoryDetailsDialog().apply {
                arguments = Bundle().apply { putString("category_id", category.id) }
            }.show(fragmentManager, "io.didomi.dialog.CATEGORY_DETAIL")
        }
    }
}
