package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;

/** Stand-in for the Sigmob native render: makes the ad's view and fills it. */
public interface WindNativeAdRender<T extends NativeADData> {
    View createView(Context context, int viewType);

    void renderAdView(View view, T data);
}
