package com.elbelio.TaiSEIA.iotcore.host

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * The `drag FROM onto TO` step: the person holds FROM (a long press, as a list's drag to reorder starts), moves it
 * down or up to TO's centre, on to TO's far edge, and lets go there. The finger lets go at once at the far edge: a
 * list at its end scrolls on by itself while an item is held there, and under Robolectric each frame of that scroll
 * advances the clock, so the looper would never run dry.
 */
fun drag(host: Host, from: View, to: View) {
    val yTo = centreY(to)
    drag(host, from, yTo, yTo + Math.signum(yTo - centreY(from)) * to.height / 2f)
}

/** `drag FROM by DP`: the finger held on FROM moves DP down (up if negative) and lets go, e.g. a wheel turned by rows. */
fun drag(host: Host, from: View, dp: Float) = (centreY(from) + dp * from.resources.displayMetrics.density).let { drag(host, from, it, it) }

private fun centreY(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height / 2f

private fun drag(host: Host, from: View, yTo: Float, y1: Float) {
    val x = IntArray(2).also { from.getLocationInWindow(it) }[0] + from.width / 2f
    val y0 = centreY(from)
    val root = from.rootView
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, y: Float) = root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
    send(MotionEvent.ACTION_DOWN, y0)
    host.waitFor(ViewConfiguration.getLongPressTimeout() + 200L)
    for (i in 1..10) {
        send(MotionEvent.ACTION_MOVE, y0 + (yTo - y0) * i / 10)
        host.waitFor(30)
    }
    send(MotionEvent.ACTION_MOVE, y1)
    send(MotionEvent.ACTION_UP, y1)
}
