/*
 * A button that drops any click arriving within a fixed interval of the last accepted one, by
 * wrapping whatever listener it is given in a time check.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton

class DebouncedButton : AppCompatButton {

    private var lastClickTime: Long = 0
    private val debounceInterval: Long = 300 //防止重复点击的间隔（毫秒）

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * Only accepted clicks update lastClickTime; e.g. clicks at 1000 and 1200 ms deliver only the
     * first, and a click at 1300 ms passes because 300 ≥ 300.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        // 重写 setOnClickListener 方法
        super.setOnClickListener(View.OnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= debounceInterval) {
                lastClickTime = currentTime
                if (l != null) {
                    l.onClick(view)
                }
            }
        })
    }

    /**
     * Empty; all three constructors call it.
     */
    private fun init(attrs: AttributeSet?) {
    }
}
