/*
 * A selectable row that shows a title, a check icon, and either an underline or a rounded border,
 * all inflated from SelectedTextBinding into this LinearLayout. XML attributes supply the initial
 * text, the checked state and the underline choice. refreshStyle lays out the row for the current
 * style and then calls updateSelect, which paints the selected or unselected look. Setting style
 * or calling setChecked re-runs this chain, but assigning isTextSelected directly does not
 * repaint.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.SelectedTextBinding

class DKSelectableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * None draws an optional underline and colors the title when selected; Rectangle draws a
     * border whose color marks selection.
     */
    enum class DKSelectableTextViewStyle {
        None, Rectangle
    }

    /**
     * Kept so the style setter can re-read the XML attributes after construction.
     */
    val attribute: AttributeSet? = attrs
    var style = DKSelectableTextViewStyle.None
        set(value) {
            field = value
            val typedArray = context.obtainStyledAttributes(
                attribute, R.styleable.DKSelectableTextView
            )
            // Re-read from the constructor's attributes, so switching back to None restores the
            // XML choice (default true) rather than any value passed to setUnderline.
            val isNeedUnderline =
                typedArray.getBoolean(R.styleable.DKSelectableTextView_select_underline, true)
            typedArray.recycle()
            refreshStyle(isNeedUnderline = isNeedUnderline)
        }
    private var binding: SelectedTextBinding? = null
    /**
     * Read by updateSelect; assigning it directly leaves the view unchanged, so use setChecked to
     * repaint.
     */
    var isTextSelected = false

    init {
        binding = SelectedTextBinding.inflate(LayoutInflater.from(context), this, true)
        // Gives the row a default full-width, content-height size.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DKSelectableTextView)
        val customText = typedArray.getString(R.styleable.DKSelectableTextView_android_text)
        isTextSelected =
            typedArray.getBoolean(R.styleable.DKSelectableTextView_android_checked, false)
        val isNeedUnderline =
            typedArray.getBoolean(R.styleable.DKSelectableTextView_select_underline, true)
        typedArray.recycle()
        binding?.let {
            it.tvTitle.text = customText.orEmpty()
        }
        refreshStyle(isNeedUnderline = isNeedUnderline)
    }

    private fun refreshStyle(isNeedUnderline: Boolean) {

        // The params are edited in place and assigned back at the end, so the views are laid out
        // again with the new margins.
        val layoutParams = binding?.flBackground?.layoutParams as MarginLayoutParams
        val textParams = binding?.tvTitle?.layoutParams as MarginLayoutParams
        val checkIconParams = binding?.imgChecked?.layoutParams as MarginLayoutParams

        if (style == DKSelectableTextViewStyle.None) {
            binding?.let {
                it.vUnderLine.visibility =
                    if (isNeedUnderline.not()) View.GONE else View.VISIBLE
                it.flBackground.background = null
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
                textParams.marginStart = 0
                checkIconParams.marginEnd = 0
            }
        } else {
            binding?.let {
                it.vUnderLine.visibility = View.GONE
                // This gray border is the unselected look; updateSelect replaces it with the blue
                // one when the row is selected.
                it.flBackground.background =
                    ContextCompat.getDrawable(context, R.drawable.gray_rounded_rectangle_no_fill)
                // Margins are raw pixel values and are not scaled by screen density.
                layoutParams.topMargin = 15
                layoutParams.bottomMargin = 15
                textParams.marginStart = 40
                checkIconParams.marginEnd = 40
            }
        }

        binding?.let {
            it.flBackground.layoutParams = layoutParams
            it.tvTitle.layoutParams = textParams
            it.imgChecked.layoutParams = checkIconParams
        }

        // Runs last because it sets the final background and text color for both styles.
        updateSelect()
    }

    fun setText(title: String) {
        binding?.let {
            it.tvTitle.text = title.toString()
        }
    }

    fun setChecked(isChecked: Boolean) {
        isTextSelected = isChecked
        updateSelect()
    }

    /**
     * Only affects None. In Rectangle the underline stays hidden, and a later style change
     * re-reads the XML value instead of this one.
     */
    fun setUnderline(isNeedUnderline: Boolean) {
        if (style == DKSelectableTextViewStyle.None) {
            binding?.let {
                it.vUnderLine.visibility =
                    if (isNeedUnderline.not()) View.GONE else View.VISIBLE
            }
        }
    }

    private fun updateSelect() {
        binding?.let {
            it.imgChecked.visibility = if (isTextSelected) View.VISIBLE else View.GONE
            // Example: a selected row in None gets a secondary-colored title, a visible check icon
            // and no background; a selected row in Rectangle keeps primary text and swaps the gray
            // border for the blue one.
            if (style == DKSelectableTextViewStyle.None) {
                it.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isTextSelected) R.color.color_secondary else R.color.text_primary
                    )
                )
                it.flBackground.background = null
            } else {
                it.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                binding?.let {
                    it.flBackground.background =
                        ContextCompat.getDrawable(
                            context, if (isTextSelected) R.drawable.blue_rounded_rectangle_no_fill
                            else R.drawable.gray_rounded_rectangle_no_fill
                        )
                }
            }
        }
    }
}
