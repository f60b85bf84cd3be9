package com.sigmob.windad.natives;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Sigmob native ad container, which the SDK watches for the ad's show. */
public class WindNativeAdContainer extends FrameLayout {

    public WindNativeAdContainer(Context context) {
        super(context);
    }
}
