/*
 * A default native render made full-height at construction. destroy detaches its container from
 * whatever parent holds it.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/** Full-screen render of a native ad used as a splash. */
public class SplashStyle extends BaseNativeAdRender {

    public SplashStyle(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
        setWrapHeight(false);
    }

    public void destroy() {
        // destroy does nothing when the container has no ViewGroup parent, so calling it twice is
        // harmless.
        if (adContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
    }
}
