package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/** Stand-in for a CSJ draw-feed (full-page video) ad. */
public class TTDrawFeedAd extends TTNativeAd {

    private boolean canInterruptVideoPlay;

    TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    /**
     * An empty body in this stub; the real SDK keeps the activity for download prompts.
     */
    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }
}
