package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.StandInAds;

/** Stand-in for the Mintegral native loader: fills a request with one campaign and reports its show and clicks. */
public class MBNativeHandler {

    private static final String KEY_PLACEMENT = "placement_id";
    private static final String KEY_UNIT = "unit_id";

    protected final Map<String, Object> properties;
    protected NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(KEY_PLACEMENT, placementId);
        properties.put(KEY_UNIT, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            String unitId = (String) properties.get(KEY_UNIT);
            if (StandInAds.fills(unitId)) {
                listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)), 0);
            } else {
                // A fixed message for every miss, where Mintegral passes its own reason.
                listener.onAdLoadError("no unit id");
            }
        });
    }

    /** Reports the show when the view is on screen, and a click on each tap. */
    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        });
        Runnable shown = () -> {
            if (listener != null) {
                listener.onLoggingImpression(0);
            }
        };
        if (view.isAttachedToWindow()) {
            shown.run();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    shown.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void release() {
        listener = null;
    }
}
