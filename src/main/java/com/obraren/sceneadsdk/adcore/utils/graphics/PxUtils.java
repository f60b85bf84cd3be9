package com.obraren.sceneadsdk.adcore.utils.graphics;

import android.content.res.Resources;

/** Converts between dp and pixels at the screen's density. */
public final class PxUtils {

    private PxUtils() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
