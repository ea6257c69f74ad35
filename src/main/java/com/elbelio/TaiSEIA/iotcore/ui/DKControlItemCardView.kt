/*
 * A selectable card whose icons, label and indicator come from XML attributes read once at
 * construction. It always starts unselected, and select and unselect swap the card background,
 * label color, indicator color and icon together. The two indicator methods can also be called on
 * their own to change only the indicator.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.ControlItemCardViewBinding

class DKControlItemCardView @JvmOverloads constructor(
    mContext: Context,
    attr: AttributeSet? = null
) : LinearLayout(mContext, attr) {

    private var binding: ControlItemCardViewBinding? = null
    var defaultIconDrawable: Drawable? = null
    var selectIconDrawable: Drawable? = null
    var isShowIndicator = false

    init {
        binding = ControlItemCardViewBinding.inflate(LayoutInflater.from(context), this, true)

        // The styleable array is recycled right after reading, so every value needed later is
        // copied into fields first.
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.DKControlItemCardView)
        defaultIconDrawable =
            typedArray.getDrawable(R.styleable.DKControlItemCardView_app_control_card_view_default_icon)
        selectIconDrawable =
            typedArray.getDrawable(R.styleable.DKControlItemCardView_app_control_card_view_select_icon)
        isShowIndicator =
            typedArray.getBoolean(R.styleable.DKControlItemCardView_app_control_card_view_enable_indicator, false)
        val wording =
            typedArray.getString(R.styleable.DKControlItemCardView_app_control_card_view_text)
        typedArray.recycle()

        // A card without a text attribute hides its label rather than showing an empty one.
        wording?.let {
            binding?.tvWording?.text = it
        } ?: run {
            binding?.tvWording?.visibility = View.GONE
        }

        if (defaultIconDrawable != null) {
            binding?.imgIcon?.setImageDrawable(defaultIconDrawable)
        }

        // The indicator is shown only when enabled, but select and unselect still recolor it while
        // it is hidden.
        if (isShowIndicator) {
            binding?.viewIndicator?.visibility = View.VISIBLE
        }

        // Applies the unselected styling so a new card starts in the unselected state.
        unselect()
    }

    fun select() {
        if (binding?.flParent != null) {
            binding?.flParent?.setBackgroundResource(R.drawable.bg_function_card_select)
        }
        if (binding?.tvWording != null) {
            binding?.tvWording?.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        }
        setIndicatorSelect()
        // The icon changes only when a default icon exists, and the select icon falls back to the
        // default, so a card given only a select icon never shows it.
        if (defaultIconDrawable != null) {
            binding?.imgIcon?.setImageDrawable(selectIconDrawable ?: defaultIconDrawable)
        }
    }

    fun unselect() {
        if (binding?.flParent != null) {
            binding?.flParent?.setBackgroundResource(R.drawable.bg_function_card_unselect)
        }
        if (binding?.tvWording != null) {
            binding?.tvWording?.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
        }
        setIndicatorUnSelect()
        if (defaultIconDrawable != null) {
            binding?.imgIcon?.setImageDrawable(defaultIconDrawable)
        }
    }

    fun setIndicatorSelect() {
        if (binding?.viewIndicator != null) {
            binding?.viewIndicator?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.indicator_select
                )
            )
        }
    }

    fun setIndicatorUnSelect() {
        if (binding?.viewIndicator != null) {
            binding?.viewIndicator?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.indicator_unselect
                )
            )
        }
    }
}
