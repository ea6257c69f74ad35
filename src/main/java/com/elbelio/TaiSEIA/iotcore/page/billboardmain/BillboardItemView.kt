/*
 * Shows one billboard row with a title, a timestamp and an unread marker. Each property setter
 * writes straight to its view, but the initial values are not passed through the setters. The
 * views keep their layout defaults until a value is first assigned.
 */
package com.elbelio.TaiSEIA.iotcore.page.billboardmain

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.databinding.BillboardItemBinding

class BillboardItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr){

    private var binding: BillboardItemBinding?= null

    init {
        // Inflates with attachToParent true, so the layout's views become children of this
        // LinearLayout.
        binding = BillboardItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var titleString: String = "--"
        set(value) {
            field = value
            binding?.tvTitle?.text = value
        }

    var isRead: Boolean = false
        set(value) {
            // The unread marker shows when isRead is false and hides when it is true, keeping its
            // space either way.
            binding?.rlNotRead?.visibility = if(value) View.INVISIBLE else View.VISIBLE
            field = value
        }

    var timeString: String = "--"
        set(value) {
            field = value
            binding?.tvTimestamp?.text = value
        }
}
