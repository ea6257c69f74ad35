/*
 * A dropdown that offers sorting by device type or by group and reports the choice through a
 * callback. The init block inflates the layout, sizes the window to its content and wires both
 * entries, so callers set onSortingTypeClickListener and may mark the current choice with
 * setCurrentSelectType before showing it.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.HitachiPopWindowBinding

class HitachiSortingPopupWindow(val context: Context) : PopupWindow(context) {
    /**
     * These are the sorting codes passed to the callback and compared in setCurrentSelectType.
     */
    companion object {
        var SortingTypeByDeviceType = 0
        var SortingTypeByGroup = 1
    }

    var onSortingTypeClickListener: ((sortingType: Int) -> Unit)? = null

    var binding : HitachiPopWindowBinding? = null

    init {
        binding = HitachiPopWindowBinding.inflate(LayoutInflater.from(context), null, false)
        contentView = binding?.root

        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT

        isFocusable = true

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        
        binding?.tvSortingByType?.setOnClickListener {
            // The window is dismissed before the callback is invoked, so it closes even when no
            // listener is set.
            dismiss()
            onSortingTypeClickListener?.invoke(SortingTypeByDeviceType)
        }
        binding?.tvSortingByGroup?.setOnClickListener {
            dismiss()
            onSortingTypeClickListener?.invoke(SortingTypeByGroup)
        }
    }

    /**
     * Any value other than SortingTypeByDeviceType highlights the group entry.
     */
    fun setCurrentSelectType(type: Int) {
        if (type == SortingTypeByDeviceType) {
            binding?.tvSortingByType?.setTextColor(ContextCompat.getColor(context, R.color.color_secondary))
        }
        else {
            binding?.tvSortingByGroup?.setTextColor(ContextCompat.getColor(context, R.color.color_secondary))
        }
    }
}
