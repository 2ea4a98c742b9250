package app.consent.ui

import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

/**
 * The purposes list tells accessibility services how many purposes it holds, rather than how many rows.
 */
class PurposeCountAccessibilityDelegate(recyclerView: RecyclerView, private val purposeCount: Int) :
    RecyclerViewAccessibilityDelegate(recyclerView) {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(purposeCount, 1, false))
    }
}
