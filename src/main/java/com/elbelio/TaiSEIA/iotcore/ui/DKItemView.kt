/*
 * Builds a row with left text, right text, a right icon and an optional underline, set once from
 * XML attributes and changed afterwards through setter methods. The init block inflates the layout
 * into this view, caches the three child views the setters use, then applies any attributes.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.ItemViewBinding

class DKItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

):LinearLayout(context, attrs, defStyleAttr) {
    private var binding:ItemViewBinding? = null
    private lateinit var leftTextView:TextView
    private lateinit var rightTextView:TextView
    private lateinit var iconView:ImageView
    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = ItemViewBinding.inflate(layoutInflater, this,true)

        // The binding was assigned just above, so these reads are non-null; the cached views let
        // the setters skip the nullable binding.
        leftTextView = binding?.leftText!!
        rightTextView = binding?.rightText!!
        iconView= binding?.icon!!

        // Without attributes, as when built from code, the layout's own texts, icon and underline
        // visibility stay as inflated.
        attrs?.let {
            val dkItemViewAttributes = context.obtainStyledAttributes(it, R.styleable.DKItemView, 0, 0)
            val leftText = dkItemViewAttributes.getString(R.styleable.DKItemView_item_left_text)
            val rightText = dkItemViewAttributes.getString(R.styleable.DKItemView_item_right_text)
            val icon = dkItemViewAttributes.getDrawable(R.styleable.DKItemView_item_right_icon)
            val isUnderLine = dkItemViewAttributes.getBoolean(R.styleable.DKItemView_item_is_underline, false)

            binding?.underLine?.visibility = if (isUnderLine) View.VISIBLE else View.GONE
            leftTextView.text = leftText
            rightTextView.text = rightText

            // A missing icon attribute leaves the layout's default image in place, unlike the
            // texts, which getString returns as null and so are cleared.
            if(icon != null) {
                iconView.setImageDrawable(icon)
            }

            // Returns the array for reuse; it must not be read after this.
            dkItemViewAttributes.recycle()

        }

    }

    fun setLeftText(text:String){
        leftTextView.text = text
    }

    fun setRightText(text: String){
        rightTextView.text= text
    }

    fun setIconRes(drawable:Int){
        iconView.setImageResource(drawable)
    }

    fun setUnderLine(isUnderLine: Boolean){
        binding?.underLine?.visibility = if (isUnderLine) View.VISIBLE else View.GONE
    }

    fun showIconVisible(show:Boolean){
        iconView.visibility = if(show) View.VISIBLE else View.GONE

    }
}
