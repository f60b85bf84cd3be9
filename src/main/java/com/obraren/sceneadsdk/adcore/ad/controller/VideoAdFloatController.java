/*
 * A lazily created singleton that holds at most one tip label. showTip removes any current label
 * and then adds a new one to the top activity's content view, centred at the top; hideTip detaches
 * the label from its parent.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Shows the position's tip text over the page in front while its video ad plays. */
public class VideoAdFloatController {

    /**
     * volatile makes the double-checked creation in getIns publish a fully built instance to other
     * threads.
     */
    private static volatile VideoAdFloatController instance;

    private TextView tipView;

    private VideoAdFloatController() {
    }

    public static VideoAdFloatController getIns(Application application) {
        if (instance == null) {
            synchronized (VideoAdFloatController.class) {
                if (instance == null) {
                    instance = new VideoAdFloatController();
                }
            }
        }
        return instance;
    }

    public void showTip(String tip) {
        // Clearing first keeps only one tip on screen, and a call with an empty tip just hides the
        // old one.
        hideTip();
        Activity activity = SceneAdSdk.getTopActivity();
        if (TextUtils.isEmpty(tip) || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        tipView = new TextView(activity);
        tipView.setText(tip);
        tipView.setTextColor(Color.WHITE);
        // Alpha 160 out of 255 gives a black background about 63% opaque.
        tipView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        content.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void hideTip() {
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        // Cleared even when the view had no parent, so a second hideTip call does nothing.
        tipView = null;
    }
}
