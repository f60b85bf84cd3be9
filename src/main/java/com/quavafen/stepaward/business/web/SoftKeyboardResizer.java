/*
 * Resizes the activity's first content child when the soft keyboard appears or hides. attach
 * creates an instance whose constructor registers a global layout listener on that view. On each
 * layout pass the listener compares the window's visible height with the last one handled. When
 * the height has changed, it sets the view's layout height and requests a new layout. The instance
 * stays reachable only through that listener.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.utils.DeviceInfoUtils;

import java.lang.ref.WeakReference;

/**
 * 监听软键盘弹出/隐藏,主动调整内容高度来适应键盘的显示
 */
public class SoftKeyboardResizer {
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Visible height from the last adjustment; it starts at 0, so the first pass with a non-zero
     * visible height always adjusts.
     */
    private int lastVisibleHeight;
    private Activity activity;
    private boolean fullScreen;

    private SoftKeyboardResizer(Activity activity, boolean fullScreen) {
        this.fullScreen = fullScreen;
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        this.activity = weakReference.get();
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Only the first child of the content frame is resized; without a child, no listener is
        // added and the instance does nothing.
        this.contentView = content.getChildAt(0);
        if (this.contentView == null) {
            return;
        }
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    private int computeVisibleHeight() {
        if (this.contentView == null) {
            return 0;
        }
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        // The height of the window area that system bars and the keyboard leave visible.
        return rect.bottom - rect.top;
    }

    public static void attach(Activity activity, boolean fullScreen) {
        new SoftKeyboardResizer(activity, fullScreen);
    }

    private void adjustContentHeight() {
        if (this.contentView == null || this.contentParams == null || this.activity == null) {
            return;
        }
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight == this.lastVisibleHeight) {
            return;
        }
        // 根视图的高度
        int displayHeight = this.contentView.getRootView().getHeight();
        // Outside full-screen mode, the status bar height is added to the root height before the
        // visible height is subtracted.
        if (!fullScreen) {
            // 计算时加上状态栏高度
            displayHeight += DeviceInfoUtils.getStatusBarHeight(this.activity);
        }
        // Example: a root of 1920 plus a 60 status bar gives 1980. A visible height of 1000 leaves
        // 980, which is above 1980/4 = 495, so the height becomes 1000. With a visible height of
        // 1920 the difference is 60, below the threshold, so the height is set to 1980.
        int keyboardHeight = displayHeight - visibleHeight;
        // 显示区域变化超过原来显示区域的 1/4 时，调整contentView高度
        if (keyboardHeight > displayHeight / 4) {
            this.contentParams.height = displayHeight - keyboardHeight;
        } else {
            // 键盘隐藏时，主动设置高度为显示区域高度
            this.contentParams.height = displayHeight;
        }
        this.contentView.requestLayout();
        // Stored only after adjusting, so later passes at the same visible height, including the
        // one requestLayout triggers, return early.
        this.lastVisibleHeight = visibleHeight;
    }
}
