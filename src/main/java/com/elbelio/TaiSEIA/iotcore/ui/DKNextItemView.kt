/*
 * Shows a full-width row with a title and an icon, both read at construction from the attributes
 * declared under DKControlItemView. It has no methods to change them afterwards.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.NextItemViewBinding

class DKNextItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var binding: NextItemViewBinding? = null
    private var defaultIconDrawable: Drawable? = null
    private var title: String? = null

    init {
        binding = NextItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Gives the row a full-width, content-height default size.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DKControlItemView)
        defaultIconDrawable =
            typedArray.getDrawable(R.styleable.DKControlItemView_app_control_view_icon)
        title =
            typedArray.getString(R.styleable.DKControlItemView_app_control_view_title)

        typedArray.recycle()

        // Each value is applied only when its attribute is present, so an absent one leaves the
        // layout's default text or image.
        if (title != null) {
            binding?.tvTitle?.text = title
        }
        if (defaultIconDrawable != null) {
            binding?.imgIcon?.setImageDrawable(defaultIconDrawable)
        }
    }
}
