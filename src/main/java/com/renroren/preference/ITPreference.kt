/*
 * Adds optional title and summary text colours to a plain preference row. They are applied after
 * the superclass binds the view, so they override the themed colours.
 */
package com.renroren.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class ITPreference : Preference {

    var titleColor: Int? = null
    /**
     * Setting either colour does not rebind the row, so a change only shows on the next bind; null
     * keeps the superclass's colour.
     */
    var summaryColor: Int? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        titleColor?.let { (holder.findViewById(android.R.id.title) as TextView).setTextColor(it) }
        summaryColor?.let { (holder.findViewById(android.R.id.summary) as TextView).setTextColor(it) }
    }
}
