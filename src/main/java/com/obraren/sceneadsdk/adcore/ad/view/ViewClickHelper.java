/*
 * Turns raw touches on one view into clicks. The touch listener remembers where and when the press
 * went down. On release it calls the listener if the finger moved at most the touch slop on each
 * axis and the press lasted no longer than the long-press timeout. release() detaches both the
 * listener and the touch handling.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Clicks of a view that takes every touch itself (no OnClickListener): a press released near
 * where it began, within the tap timeout, is a click.
 */
public class ViewClickHelper {

    private final View view;
    private View.OnClickListener listener;
    private float downX;
    private float downY;
    private long downTime;

    @SuppressLint("ClickableViewAccessibility")
    public ViewClickHelper(View view) {
        this.view = view;
        final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        // Returning true claims every action, including the down event that Android needs consumed
        // before it delivers the up. It also means the view's own click handling never runs. For
        // example, with a slop of 8, a press at (10,10) released at (17,19) moved 9 on y, so it is
        // not a click.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    && Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop
                    && event.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout()
                    && listener != null) {
                listener.onClick(v);
            }
            return true;
        });
    }

    public void setOnViewClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
        view.setOnTouchListener(null);
    }
}
