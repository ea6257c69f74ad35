package com.elbelio.TaiSEIA.iotcore.host

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * The `drag FROM onto TO` step: the person holds FROM (a long press, as a list's drag to reorder starts), moves it
 * down or up onto TO's place, and lets go.
 */
fun drag(host: Host, from: View, to: View) {
    fun centreY(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height / 2f
    val x = IntArray(2).also { from.getLocationInWindow(it) }[0] + from.width / 2f
    val y0 = centreY(from)
    val y1 = centreY(to) + Math.signum(centreY(to) - y0) * to.height / 2f
    val root = from.rootView
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, y: Float) = root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
    send(MotionEvent.ACTION_DOWN, y0)
    host.waitFor(ViewConfiguration.getLongPressTimeout() + 200L)
    for (i in 1..10) {
        send(MotionEvent.ACTION_MOVE, y0 + (y1 - y0) * i / 10)
        host.waitFor(30)
    }
    send(MotionEvent.ACTION_UP, y1)
}
