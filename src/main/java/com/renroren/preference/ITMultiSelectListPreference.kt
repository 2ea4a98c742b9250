/*
 * Extends the multi-select list preference with optional title and summary text colours, applied
 * each time the row is bound. A switch can also stop a tap from opening the selection dialog,
 * while showDialog still opens it directly.
 */
package com.renroren.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.MultiSelectListPreference
import androidx.preference.PreferenceViewHolder

class ITMultiSelectListPreference : MultiSelectListPreference {

    var titleColor: Int? = null
    var summaryColor: Int? = null
    /**
     * When false, taps are ignored, but showDialog can still open the dialog.
     */
    var dialogEnabled: Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The colours are applied after the superclass binds the row, so they override the theme;
        // a null colour leaves that text as the superclass set it.
        titleColor?.let { (holder.findViewById(android.R.id.title) as TextView).setTextColor(it) }
        summaryColor?.let { (holder.findViewById(android.R.id.summary) as TextView).setTextColor(it) }
    }

    override fun onClick() {
        if (dialogEnabled) {
            super.onClick()
        }
    }

    fun showDialog() {
        preferenceManager.showDialog(this)
    }
}
