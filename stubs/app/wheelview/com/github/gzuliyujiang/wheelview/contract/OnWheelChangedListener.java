// Stand-in for AndroidPicker's OnWheelChangedListener: what a WheelView reports while it is turned.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    /** offset: pixels the items are moved from the selected position while dragged. */
    void onWheelScrolled(WheelView view, int offset);

    /** The position the wheel came to rest on after the user turned it. */
    void onWheelSelected(WheelView view, int position);

    /** state: WheelView.SCROLL_STATE_IDLE or WheelView.SCROLL_STATE_DRAGGING. */
    void onWheelScrollStateChanged(WheelView view, int state);

    /** A cyclic wheel went round once; the stand-in wheel does not cycle. */
    void onWheelLoopFinished(WheelView view);
}
