/*
 * Shows a bottom sheet where the user reviews consent purposes and categories, toggles each one,
 * agrees or disagrees to all, or saves a custom selection. The model is fetched in onCreate, and
 * onViewCreated loads purposes, categories and selections into it, then builds the header, the
 * list, the buttons and the LiveData observers from it. Each list interaction goes through
 * adapterCallback: the model's state changes, the new state is pushed back into the
 * PurposeAdapter, and updateButtonStates recomputes which controls are shown. Scroll position
 * decides whether the last item is visible, and that gates the agree and disagree buttons. View
 * references and observers live only between onViewCreated and onDestroyView, and jobController
 * runs only between onResume and onPause.
 */
package app.consent.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridemex.radarwarner_lite.R
import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.HeaderView
import io.didomi.sdk.view.SaveView

class PurposesSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreate, so it must not be read before then; every later lifecycle callback and
     * click handler relies on it.
     */
    lateinit var model: ConsentModel

    /**
     * These view references are set in onViewCreated and nulled in onDestroyView, so every use
     * goes through a safe call and does nothing once the view is gone.
     */
    private var agreeDisagreeContainer: View? = null
    private var saveView: SaveView? = null
    private var agreeButton: Button? = null
    private var disagreeButton: Button? = null
    private var scrollIndicatorText: TextView? = null
    private var purposesView: RecyclerView? = null
    /**
     * Started with model.uiState in onResume and cancelled in onPause, so the work it runs is tied
     * to the fragment being resumed.
     */
    private val jobController = JobController()

    /**
     * Shared by the PurposeAdapter and by every ConsentLinkSpan built for the additional data
     * processing sentence, so link clicks arrive at onAdditionalDataProcessingClicked.
     */
    private val adapterCallback = object : PurposeAdapter.Callback {
        // 0 disagrees to all purposes, 1 resets them, 2 agrees to all of them
        override fun onBulkStateChanged(action: Int) {
            // Tracking runs first and the state change second. An action outside 0..2 tracks and
            // changes nothing, but the list below is still rebuilt and the buttons recomputed.
            with(model) {
                when(action) {
                    0 -> track(PreferencesClickDisagreeToAllPurposesEvent())
                    1 -> track(PreferencesClickResetAllPurposesEvent())
                    2 -> track(PreferencesClickAgreeToAllPurposesEvent())
                }

                // Reset (1) empties both the consent set and the legitimate-interest set before
                // refreshing, while disagree (0) goes through clearPurposes and then
                // refreshLegitimateItems.
                when(action) {
                    0 -> {
                        clearPurposes()
                        refreshLegitimateItems()
                    }
                    1 -> {
                        selection.setConsents(mutableSetOf())
                        selection.setLegitimates(mutableSetOf())
                        refreshState()
                    }
                    2 -> {
                        selectAllPurposes()
                        refreshState()
                    }
                }

                (this@PurposesSheetFragment.purposesView?.adapter as? PurposeAdapter)?.setLegitimateItems(mutableListOf<DisplayItem>().apply {
                    add(getFooterItem())
                    addAll(getPurposeItems())
                }.toList())
            }

            updateButtonStates()
        }

        override fun onPurposeStateChanged(type: DisplayItem.Type, id: String, status: Int) {
            // Whenever the id resolves to a purpose, it becomes the selected purpose, whatever the
            // row type. Its state is only written back for Purpose rows.
            model.getPurpose(id)?.also { model.selectPurpose(it) }?.let { purpose ->
                if (type == DisplayItem.Type.Purpose) {
                    model.updatePurposeState(purpose, status)
                    (this@PurposesSheetFragment.purposesView?.adapter as? PurposeAdapter)?.updatePurpose(id, status, model.getStateCode())
                }
            }

            // This is checked separately from the purpose branch, so a Category row whose id also
            // resolves to a purpose both selects that purpose and updates the category.
            if (type == DisplayItem.Type.Category) {
                model.getCategory(id)?.let {
                    model.updateCategoryState(it, status)
                    (this@PurposesSheetFragment.purposesView?.adapter as? PurposeAdapter)?.updateCategory(id, status, model.getStateCode())
                }
            }

            updateButtonStates()
        }

        override fun onPurposeClicked(type: DisplayItem.Type, id: String) {
            // For Purpose rows, selection must come before showing PurposeDetailsDialog, because
            // show takes no purpose and the dialog works from the model's selection. Any row type
            // other than Category or Purpose throws.
            when (type) {
                DisplayItem.Type.Category -> {
                    this@PurposesSheetFragment.model.getCategory(id)?.let {
                        CategoryDetailsDialog.show(this@PurposesSheetFragment.parentFragmentManager, it)
                    }
                }
                DisplayItem.Type.Purpose -> {
                    this@PurposesSheetFragment.model.getPurpose(id)?.let {
                        this@PurposesSheetFragment.model.selectPurpose(it)
                        this@PurposesSheetFragment.model.trackPurposeDetails(it)
                        PurposeDetailsDialog.show(this@PurposesSheetFragment.parentFragmentManager)
                    }
                }
                else -> throw Throwable("Invalid type ($type)")
            }
        }

        override fun onAdditionalDataProcessingClicked(dataProcessing: ItemInfo) {
            // Uses the activity's fragment manager, whereas the other dialogs here go through
            // parentFragmentManager.
            DataProcessingDetailDialog.show(requireActivity().supportFragmentManager, dataProcessing)
        }

        override fun onFooterClick() {
            model.track(PreferencesClickViewVendorsEvent())
            showVendorsDialog()
        }
    }

    /**
     * Recomputes last-item visibility only when the list comes to rest and scrolling is still
     * required, so the buttons unlock once the end is reached.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (model.isScrollRequired && newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateLastVisiblePosition()
            }
        }
    }

    /**
     * Cancelling the sheet by back press or outside touch is handled the same way as the dismiss
     * button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        model.onDismissButtonClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the held component is not an AppComponent. Each fragment instance
        // gets the model the provider returns.
        model = (ComponentHolder.getComponent() as AppComponent).purposesModelProvider.get()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Read once when the dialog is created, so later changes to shouldBeCancelable do not
            // reach an open dialog.
            setCancelable(model.shouldBeCancelable.value)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root's layout params come from the sheet container
        // rather than the layout file's parent.
        return View.inflate(context, R.layout.fragment_purposes, null)
    }

    override fun onDestroyView() {
        with(model) {
            // Observers registered in onViewCreated are removed explicitly before the view
            // references are dropped.
            purposeUpdates.removeObservers(viewLifecycleOwner)
            purposeSelections.removeObservers(viewLifecycleOwner)
            categorySelections.removeObservers(viewLifecycleOwner)
        }

        agreeDisagreeContainer = null
        saveView = null
        agreeButton = null
        disagreeButton = null
        scrollIndicatorText = null
        // The adapter, layout manager and scroll listener are detached before the RecyclerView
        // reference is released.
        purposesView?.adapter = null
        purposesView?.layoutManager = null
        purposesView?.removeOnScrollListener(scrollListener)
        purposesView = null
        super.onDestroyView()
    }

    override fun onPause() {
        jobController.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        jobController.start(this, model.uiState)
    }

    override fun onStart() {
        super.onStart()
        // Looks up Material's bottom sheet container so the sheet opens fully expanded and cannot
        // be swiped away. peekHeight is in pixels, so a large value keeps even a collapsed sheet
        // close to full height.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.also {
            BottomSheetBehavior.from(it).apply {
                isHideable = false
                peekHeight = 5000
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(model) {
            // These load calls run before the header and list below are built from the model.
            loadPurposes()
            loadCategories()
            loadSelections()
            vendorRepository.requiredPurposes.also { setRequiredPurposes(it) }
        }

        val headerView: HeaderView = view.requireViewById(R.id.purposes_header)
        // When purposes are not enabled in the config and the user's status is partial, the header
        // gets no dismiss action, so it offers no way to close.
        val noConsentMadeAndCancelButtonDisabled = !model.consentRepository.getConfig().purposes.isEnabled && Didomi.getInstance().isUserStatusPartial
        headerView.setup(model.headerIcon, model.getHeaderTitle(), if (noConsentMadeAndCancelButtonDisabled) null else DismissButtonAction(model))

        purposesView = view.findViewById<RecyclerView>(R.id.purposes_view)?.also { recyclerView ->
            with(model) {
                // The rows go in this order: the purpose header, the footer item, the purpose
                // items, the optional additional data processing sentence, and the partners footer
                // last.
                val items: MutableList<DisplayItem> = mutableListOf(PurposeHeaderItem(headerId, linkColor.value))
                items.add(getFooterItem())
                items.addAll(getPurposeItems())

                // Append the list of other additional data processing purposes, if any
                if (isAdditionalDataProcessingEnabled) {
                    val sentenceTitle = languagesHelper.getTranslation("list_of_additional_data_processing_on_purposes")
                    val stringBuilder = StringBuilder(sentenceTitle)
                    stringBuilder.append(" ")
                    // Marks where the names start, just after the title and one space. For
                    // example, title "T" gives "T " and applicationLength 2. The bold span later
                    // runs from here to the end of the text.
                    val applicationLength = stringBuilder.length

                    val additionalDataProcessing = vendorRepository.getRequiredAdditionalDataProcessing()

                    // Get the human readable name of each additional data processing purpose
                    val additionalDataProcessingToNames = getDataProcessingNames(additionalDataProcessing)

                    val sortedDataProcessing = getSortedDataProcessing(additionalDataProcessing, additionalDataProcessingToNames)

                    // Add every purpose name
                    // Keep a reference to the position of each text link in the Text View, so we can create a span
                    val spanLocationsHashMap = hashMapOf<ConsentLinkSpan, Point>()

                    var isFirst = true

                    // Names are joined with ", " and each one's [start, end) offset is recorded.
                    // For example, after "T ", names "A" and "Bc" produce "T A, Bc", with ranges
                    // (2,3) and (5,7), and bold covers 2..7.
                    sortedDataProcessing.forEach { partner ->
                        if (!isFirst) {
                            // Append separator
                            stringBuilder.append(", ")
                        } else {
                            isFirst = false
                        }

                        // Append the name of the data processing purpose
                        val label = additionalDataProcessingToNames[partner]
                        val linkStartLocation = stringBuilder.length
                        stringBuilder.append(label)

                        // Create a listener for the purpose link
                        val consentLinkSpan = ConsentLinkSpan(adapterCallback, partner)

                        // Keep the span's location in the string
                        spanLocationsHashMap[consentLinkSpan] = Point(linkStartLocation, stringBuilder.length)
                    }

                    // Create the SpannableString out of our String
                    val spannableString = SpannableString(stringBuilder.toString())

                    // Add the link listener
                    for ((consentLinkSpan, spanLocation) in spanLocationsHashMap) {
                        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a name outside
                        // its link.
                        spannableString.setSpan(consentLinkSpan, spanLocation.x, spanLocation.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    val boldSpan = StyleSpan(android.graphics.Typeface.BOLD)
                    spannableString.setSpan(boldSpan, applicationLength, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    items.add(AdditionalDataProcessingItem(spannableString))
                }

                // The partners footer is added last, so it is the final row that
                // updateLastVisiblePosition compares against.
                val title = languagesHelper.getTranslation("view_our_partners", StorageType.UPPER_CASE)
                items.add(PurposeFooterItem(title))
                recyclerView.adapter = PurposeAdapter(items, adapterCallback)
                recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
                recyclerView.addOnScrollListener(scrollListener)

                // The purpose count is read once here. The delegate gets the value at creation,
                // not later changes.
                val accessibilityDelegate = PurposeCountAccessibilityDelegate(
                    recyclerView,
                    (recyclerView.adapter as PurposeAdapter).purposeCount.value
                )

                ViewCompat.setAccessibilityDelegate(recyclerView, accessibilityDelegate)
                // The header's delegate is given the RecyclerView so accessibility actions on the
                // header can act on the list.
                ViewCompat.setAccessibilityDelegate(headerView, AccessibilityScrollDelegate(recyclerView))
            }
        }

        saveView = view.findViewById<SaveView>(R.id.save_view)?.also { saveView ->
            saveView.setDescriptionText(model.getDescription())
            saveView.saveButton.also { saveButton ->
                saveButton.background = model.getBackgroundDrawable()
                saveButton.text = model.getSaveText()
                saveButton.setOnClickListener { onSaveClicked(it) }
                saveButton.setTextColor(model.getTextColor())
            }
        }

        val logoBottomBar = view.requireViewById<ImageView>(R.id.logo_bottom_bar)
        val saveViewImageView: ImageView? = saveView?.logoImage
        // When the logo is hidden, INVISIBLE is used rather than GONE, so both logo slots keep
        // their space in the layout.
        if (model.isLogoHidden(true)) {
            logoBottomBar.visibility = View.INVISIBLE
            saveViewImageView?.visibility = View.INVISIBLE
        } else {
            logoBottomBar.visibility = View.VISIBLE
            saveViewImageView?.visibility = View.VISIBLE
        }

        agreeDisagreeContainer = view.findViewById<View>(R.id.purposes_agree_disagree_container)

        agreeButton = view.findViewById<Button>(R.id.button_agree)?.also { agreeButton ->
            agreeButton.text = model.getAgreeText()
            agreeButton.setOnClickListener { onAgreeClicked(it) }
            agreeButton.setTextColor(model.getTextColor())
            // Deferred through the button's message queue, so the background is applied after this
            // method returns and the view is attached.
            agreeButton.post { applyBackground(agreeButton) }
        }

        disagreeButton = view.findViewById<Button>(R.id.button_disagree)?.also { disagreeButton ->
            disagreeButton.text = model.getDisagreeText()
            disagreeButton.setOnClickListener { onDisagreeClicked(it) }
            disagreeButton.setTextColor(model.disagreeTextColor.value)
            disagreeButton.post { applyBackgroundGradient(disagreeButton) }
        }

        scrollIndicatorText = view.findViewById<TextView>(R.id.scroll_indicator_text)?.also { scrollIndicatorText ->
            scrollIndicatorText.text = model.languagesHelper.getTranslation("disable_buttons_until_scroll_indicator", StorageType.UPPER_CASE)
        }

        // Events Listeners
        model.purposeUpdates.observe(viewLifecycleOwner) { onPurposeUpdated(it) }
        // The emitted value is ignored. The handlers read the current selection from
        // model.selectedPurpose and model.selectedCategory instead.
        model.purposeSelections.observe(viewLifecycleOwner) { i -> onPurposeSelected(i) }
        model.categorySelections.observe(viewLifecycleOwner) { i -> onCategorySelected(i) }

        // Compute the last visible position once the list has been laid out
        view.post {
            updateLastVisiblePosition()
        }

        // Open the vendors dialog if the arguments ask for it
        if (savedInstanceState == null) {
            if (arguments?.getBoolean("OPEN_VENDORS", false) == true) {
                showVendorsDialog()
            }
        }
    }

    /**
     * Choices are saved and tracked before the views refresh and the sheet is dismissed.
     */
    private fun onSaveClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        with(model) {
            saveChoices()
            track(PreferencesClickSaveChoicesEvent())
            refreshViews()
            onDismissButtonClicked()
        }
    }

    /**
     * Unlike save and disagree, dismissal happens here before refreshViews.
     */
    private fun onAgreeClicked(view: View?) {
        with(model) {
            agreeToAll()
            agreeToAllPurposes()
            track(PreferencesClickAgreeToAllEvent())
            onDismissButtonClicked()
            refreshViews()
        }
    }

    /**
     * There are three cases, checked in order. If scrolling is required, agree and disagree are
     * shown disabled at half opacity. If the list is scrolled to the end, they are shown enabled.
     * Otherwise the save view replaces them, and its button is enabled only when
     * shouldShowSaveView allows it.
     */
    private fun updateButtonStates() {
        updateScrollIndicator()
        when {
            model.isScrollRequired -> {
                agreeButton?.isEnabled = false
                agreeButton?.alpha = 0.5f
                disagreeButton?.isEnabled = false
                disagreeButton?.alpha = 0.5f
                saveView?.visibility = View.GONE
                agreeDisagreeContainer?.visibility = View.VISIBLE
            }
            model.isScrolledToEnd() -> {
                agreeButton?.isEnabled = true
                agreeButton?.alpha = 1.0f
                disagreeButton?.isEnabled = true
                disagreeButton?.alpha = 1.0f
                saveView?.visibility = View.GONE
                agreeDisagreeContainer?.visibility = View.VISIBLE
            }
            else -> {
                agreeDisagreeContainer?.visibility = View.GONE
                saveView?.visibility = View.VISIBLE
                if (model.shouldShowSaveView() && !model.isScrollRequired) {
                    saveView?.enableSaveButton()
                } else {
                    saveView?.disableSaveButton()
                }
            }
        }
    }

    private fun updateLastVisiblePosition() {
        purposesView?.also { rv ->
            val manager = rv.layoutManager as? LinearLayoutManager
            // This is true when the last visible position equals itemCount − 1; for example, with
            // 10 rows, position 9 counts as the end. With an empty list, no position (−1) equals 0
            // − 1, so an empty list also counts as fully visible.
            model.isLastItemVisible = (manager?.findLastVisibleItemPosition() == rv.adapter?.itemCount?.minus(1))
            updateButtonStates()
        }
    }

    /**
     * All choices are refused, purposes are cleared, and the event is tracked before refreshing
     * and dismissing.
     */
    private fun onDisagreeClicked(view: View?) {
        with(model) {
            disagreeToAll()
            clearPurposes()
            track(PreferencesClickDisagreeToAllEvent())
            refreshViews()
            onDismissButtonClicked()
        }
    }

    private fun applyBackground(agreeButton: Button) {
        agreeButton.background = model.getBackgroundDrawable()
    }

    /**
     * The observed value is unused. The selected purpose is rebound only if it has a legitimate
     * interest.
     */
    private fun onPurposeSelected(purpose: Int?) {
        model.selectedPurpose.value?.also { purposeItem ->
            if (model.hasLegitimateInterest(purposeItem)) {
                rebindPurpose(purposeItem)
            }
        }
    }

    private fun onCategorySelected(category: Int?) {
        model.selectedCategory.value?.also { rebindCategory(it) }
    }

    private fun applyBackgroundGradient(disagreeButton: Button) {
        disagreeButton.background = model.gradientBackground.value
    }

    /**
     * Unlike onPurposeSelected, this rebinds the selected purpose whether or not it has a
     * legitimate interest.
     */
    private fun onPurposeUpdated(purpose: Int?) {
        model.selectedPurpose.value?.also { purposeItem ->
            rebindPurposeItem(purposeItem)
        }
    }

    /**
     * The tag lookup prevents a second vendors fragment from being added when one already exists.
     */
    private fun showVendorsDialog() {
        // If the vendor detail is already made visible
        if (parentFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS") != null) {
            return
        }

        VendorsFragment().also { fragment ->
            parentFragmentManager.beginTransaction().also {
                // Container id 0 adds the fragment without placing it in any view container of
                // this layout.
                it.add(0, fragment, "io.didomi.dialog.VENDORS")
                it.commit()
            }
        }
    }

    private fun rebindPurpose(purpose: Purpose) {
        (purposesView?.adapter as? PurposeAdapter)?.updatePurpose(purpose.id, model.getPurposeState(purpose), model.getStateCode())
        updateButtonStates()
    }

    /**
     * Rebinds with the model's current state for the purpose and then recomputes the buttons.
     */
    private fun rebindPurposeItem(purpose: Purpose) {
        (purposesView?.adapter as? PurposeAdapter)?.updatePurpose(purpose.id, model.getPurposeState(purpose), model.getStateCode())
        updateButtonStates()
    }

    private fun rebindCategory(category: PurposeCategory) {
        (purposesView?.adapter as? PurposeAdapter)?.updateCategory(category.id, model.getCategoryState(category), model.getStateCode())
        updateButtonStates()
    }

    /**
     * The indicator animates in only when consent should be collected, the link is visible and
     * scrolling is no longer required. While scrolling is still required it is left as it is, and
     * otherwise it is hidden.
     */
    private fun updateScrollIndicator() {
        if (Didomi.getInstance().shouldConsentBeCollected() && model.isLinkVisible.value == true) {
            if (!model.isScrollRequired) {
                scrollIndicatorText?.also {
                    ConsentUtils.animateVisibility(it, 1000L)
                }
            }
        } else {
            scrollIndicatorText?.visibility = View.GONE
        }
    }
}
