/*
 * Resizes an activity's root content view so it fits above the soft keyboard. The constructor
 * takes the first child of android.R.id.content and registers a global layout listener on it. On
 * each layout pass it compares the visible window height with the container height and rewrites
 * the child's LayoutParams height. Call release to unregister the listener.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.utils.StatusBarUtils;

/**
 * Listen for keyboard show/hide by adding a global layout listener.
 */

public class KeyboardResizer {

    private final FrameLayout contentLayout;
    private View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FrameLayout.LayoutParams contentParams;
    private int lastHeight;

    public KeyboardResizer(Activity act) {
        // This assumes the content container is a FrameLayout that already has a child. Calling it
        // before setContentView leaves contentView null and fails here.
        contentLayout = (FrameLayout) act.findViewById(android.R.id.content);
        contentView = contentLayout.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void adjustContentHeight() {
        int height = getVisibleHeight();

        // lastHeight starts at 0, so the first layout pass always adjusts. After that, unchanged
        // heights are skipped, which avoids a requestLayout loop.
        if (height == lastHeight) {
            return;
        }

        int parentHeight = contentLayout.getMeasuredHeight();
        int diff = (parentHeight - height);
        // A gap over a quarter of the container is taken as the keyboard. For example, with parent
        // 2000 and visible 1200, diff is 800 > 500, so the height becomes 1200. With visible 1950,
        // diff is 50, so the height returns to 2000.
        if (diff > parentHeight / 4) {
            // Keyboard is displayed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat and above the status bar height is added back on top of the visible
                // height.
                contentParams.height = parentHeight - diff + StatusBarUtils.getStatusBarHeight(contentLayout.getResources());
            } else {
                contentParams.height = parentHeight - diff;
            }
        } else {
            // Keyboard has been hidden
            contentParams.height = parentHeight;
        }
        // Apply the layout changes
        contentView.requestLayout();
        // This is recorded only after applying, so the next pass with the same visible height
        // returns early.
        lastHeight = height;
    }

    public void release() {
        if (layoutListener != null && contentView != null) {
            // The listener is nulled after removal, so a second release call does nothing.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
