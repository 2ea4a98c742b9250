package com.renroren.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import e.v.m_2

class ITPreference : Preference {

    var titleColor: Int? = null
    var summaryColor: Int? = null

    private constructor() : super(null)
    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Colors are applied after super's binding so they take precedence. A null titleColor or
     * summaryColor leaves that view as super bound it.
     */
    override fun onBindViewHolder(holder: m_2?) {
        super.onBindViewHolder(holder)
        titleColor?.let { (holder?.w(android.R.id.title) as TextView).setTextColor(it) }
        summaryColor?.let { (holder?.w(android.R.id.summary) as TextView).setTextColor(it) }
    }
}
