/*
 * Wraps the library WheelView so that callers get only the final selected position, through a
 * plain Kotlin callback. init registers a listener that ignores scroll, state and loop events and
 * forwards onWheelSelected to onCustomWheelChangedListener.
 */
package com.elbelio.TaiSEIA.iotcore.ui.wheel

import android.content.Context
import android.util.AttributeSet

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView

class DKWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WheelView(context, attrs, defStyleAttr) {

    init {
        setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(view: WheelView?, offset: Int) {}
            override fun onWheelSelected(view: WheelView?, position: Int) {
                // The property is read when each event fires, so a callback assigned after
                // construction is still used.
                onCustomWheelChangedListener?.invoke(position)
            }
            override fun onWheelScrollStateChanged(view: WheelView?, state: Int) {}
            override fun onWheelLoopFinished(view: WheelView?) {}
        })
    }

    var onCustomWheelChangedListener: ((Int) -> Unit)? = null
}
