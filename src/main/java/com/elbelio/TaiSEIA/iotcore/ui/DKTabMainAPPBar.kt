/*
 * A tab screen title bar with one optional right icon, inflated from TabMainAppBarBinding and
 * titled from the tab_app_title attribute.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.TabMainAppBarBinding

class DKTabMainAPPBar : LinearLayout {

    private var binding: TabMainAppBarBinding? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        binding = TabMainAppBarBinding.inflate(LayoutInflater.from(context), this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DKTabMainAPPBar)
        val title = typedArray.getString(R.styleable.DKTabMainAPPBar_tab_app_title)
        typedArray.recycle()
        binding?.tvTitle?.text = title.orEmpty()
        // INVISIBLE rather than GONE keeps the icon's space in the layout while it is unused.
        binding?.imgRightOne?.visibility = View.INVISIBLE
    }

    fun setTitle(title: String) {
        binding?.tvTitle?.text = title
    }

    /**
     * src is a drawable resource id; each call replaces both the icon and its click listener.
     */
    fun setRightOneIcon(src: Int, callback: () -> Unit) {
        binding?.imgRightOne?.visibility = View.VISIBLE
        binding?.imgRightOne?.setImageResource(src)
        binding?.imgRightOne?.setOnClickListener {
            callback()
        }
    }

    fun clearRightOne() {
        binding?.imgRightOne?.visibility = View.INVISIBLE
        // Removing the listener as well as hiding the icon leaves no stale callback attached.
        binding?.imgRightOne?.setOnClickListener(null)
    }
}
