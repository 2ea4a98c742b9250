package app.consent.ui

import android.text.Spanned
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Helpers shared by the consent screens: the notice's shown state, state-flow collectors bound to a fragment,
 * accessibility labels and HTML texts.
 */
object ConsentTracker {
    /**
     * Marks the notice as shown, so that the UI provider does not show it twice.
     */
    @JvmStatic
    fun onNoticeShown(uiProvider: UiProvider, activity: FragmentActivity, appConfiguration: AppConfiguration) {
        uiProvider.getConsentShownFlow().value = true
    }

    /**
     * Collects the flow on the main thread until the job is cancelled or the fragment is destroyed.
     */
    @JvmStatic
    fun registerStateFlow(fragment: Fragment, flow: StateFlow<Boolean>, onValue: (Boolean) -> Unit): Job {
        val job = MainScope().launch(Dispatchers.Main.immediate) { StateFlowCollectingJob(flow, onValue) }
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                job.cancel()
            }
        })
        return job
    }

    /**
     * Gives the view its spoken label and names its action (a click by default) for accessibility services; a row of
     * a list also tells its index.
     */
    @JvmStatic
    @JvmOverloads
    fun applyAccessibility(view: View, label: String?, actionDescription: String?, actionId: Int, index: Int? = null) {
        view.contentDescription = label
        ViewCompat.setAccessibilityDelegate(view, VendorAccessibilityDelegate(label, view, actionDescription, actionId, index))
    }

    /**
     * The callers' form with default arguments: a set bit of mask (4: actionId, 8: index) leaves that argument at its
     * default (a click; no index).
     */
    @JvmStatic
    fun setAccessibility(view: View, label: String?, actionDescription: String?, actionId: Int, index: Int?, mask: Int) =
        applyAccessibility(view, label, actionDescription,
            if (mask and 4 != 0) AccessibilityNodeInfoCompat.ACTION_CLICK else actionId, if (mask and 8 != 0) null else index)

    @JvmStatic
    fun toSpanned(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
