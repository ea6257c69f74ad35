/*
 * A settings row with a title, an icon and a switch, where isCheck is the state the switch is
 * driven from. Clicks flip isCheck, push it back to the switch and report it to
 * onSwitchChangedListener, while isChecked(Boolean) sets the state from code without calling the
 * listener.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.ControlItemViewBinding

class DKControlItemView @JvmOverloads constructor(mContext: Context, attr: AttributeSet? = null) :
    LinearLayout(mContext, attr) {
    private var binding: ControlItemViewBinding? = null
    private var title: String? = null
    private var defaultIconDrawable: Drawable? = null
    /**
     * Assigning this field directly does not update the switch; isChecked(Boolean) updates both.
     */
    var isCheck: Boolean = false
    var onSwitchChangedListener: ((Boolean) -> Unit)? = null

    init {
        binding = ControlItemViewBinding.inflate(LayoutInflater.from(context), this, true)

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.DKControlItemView)
        defaultIconDrawable =
            typedArray.getDrawable(R.styleable.DKControlItemView_app_control_view_icon)
        title =
            typedArray.getString(R.styleable.DKControlItemView_app_control_view_title)
        typedArray.recycle()

        if (title != null) {
            if (binding?.tvTitle != null) {
                binding?.tvTitle?.text = title
            }
        }
        if (defaultIconDrawable != null) {
            if (binding?.imgIcon != null) {
                binding?.imgIcon?.setImageDrawable(defaultIconDrawable)
            }
        }

        if (binding?.switchEnable != null) {
            // isCheck is still false here, so the switch always starts unchecked.
            binding?.switchEnable?.isChecked = isCheck
        }

        binding?.switchEnable?.setOnClickListener {
            // The new state comes from isCheck, not the switch, and is written back so both agree;
            // for example, false becomes true, the switch is set checked and the listener gets
            // true.
            isCheck = !isCheck
            binding?.switchEnable?.isChecked = isCheck
            onSwitchChangedListener?.invoke(isCheck)
        }
    }

    fun isChecked(isCheck: Boolean) {
        this.isCheck = isCheck
        if (binding?.switchEnable != null) {
            binding?.switchEnable?.isChecked = isCheck
        }
    }
}
