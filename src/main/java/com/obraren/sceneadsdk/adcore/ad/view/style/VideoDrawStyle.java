/*
 * A default native render whose button colours can be set: one colour fills the button flat, and
 * several make a left-to-right gradient.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

/** Render of a draw-feed video ad, with a coloured action button. */
public class VideoDrawStyle extends BaseNativeAdRender {

    public VideoDrawStyle(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    public void setBtnBackgroundColors(int[] colors) {
        // colors must not be null, since its length is read first. For example, {red} sets a flat
        // background and {red, blue} sets a gradient.
        if (colors.length == 1) {
            btnTV.setBackgroundColor(colors[0]);
        } else {
            btnTV.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        }
    }

    public void setBtnTextColor(int color) {
        btnTV.setTextColor(color);
    }
}
