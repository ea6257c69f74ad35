/*
 * Shows a full-width selectable text option with a stroke image and a check mark, styled from both
 * its selected and enabled states. The title and initial selection come from the android:text and
 * android:checked attributes.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.SelectedBuleStorkeTextBinding

class DKSelectableBlueStorkeTextView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
):LinearLayout(context, attrs) {

    private var binding: SelectedBuleStorkeTextBinding? = null

    var title:String = ""
        set(value) {
            binding?.tvTitle?.text = value
            field= value
        }
    /**
     * The check mark follows selection in both states. When enabled, selection switches the text
     * color and stroke between highlighted and plain. When disabled, the stroke is always gray and
     * the text color is left as enable set it. Example: enable false with selection true gives
     * hint text, a gray stroke and a visible check mark.
     */
    var isTextSelected:Boolean = false
        set(value) {
            binding?.imgChecked?.visibility = if(value) VISIBLE else GONE
            if (this.enable) {
                binding?.tvTitle?.setTextColor(ContextCompat.getColor(context,  if (value) R.color.color_secondary else R.color.text_secondary))
                binding?.ivStroke?.setImageResource(if (value) R.drawable.blue_rounded_rectangle_no_fill else R.drawable.gray_rounded_rectangle_no_fill)
            } else {
                binding?.ivStroke?.setImageResource( R.drawable.gray_rounded_rectangle_no_fill)
            }
            field = value
        }
    var enable: Boolean = true
        set(value) {
            if(!value) {
                binding?.tvTitle?.setTextColor(ContextCompat.getColor(context,  R.color.text_hint))
            }
            else {
                binding?.tvTitle?.setTextColor(ContextCompat.getColor(context,  R.color.text_secondary))
            }
            field = value
            // Reassigning the same value runs the selection setter again, so a selected view gets
            // its highlight color back over the text_secondary just set.
            this.isTextSelected = this.isTextSelected
        }

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = SelectedBuleStorkeTextBinding.inflate(layoutInflater, this,true)

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        val t = context.obtainStyledAttributes(attrs, R.styleable.DKSelectableBlueStorkeTextView)
        val title = t.getString(R.styleable.DKSelectableBlueStorkeTextView_android_text)
        this.title = title ?: ""
        val checked = t.getBoolean(R.styleable.DKSelectableBlueStorkeTextView_android_checked, false)
        // Runs after enable has taken its default of true, so the initial selection is drawn in
        // the enabled style.
        this.isTextSelected = checked
        t.recycle()
    }
}
