package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import standin.StandInAds;

/** Stand-in for the Mintegral banner view: a coloured box; shown when it comes on screen, clicked when tapped. */
public class MBBannerView extends FrameLayout {

    private MBridgeIds ids = new MBridgeIds(null, null);
    private BannerAdListener listener;
    private boolean loaded;

    public MBBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(240, 160, 30));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(ids);
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    /**
     * Ignored here, so the stub never reloads; the Mintegral banner refreshes itself at this
     * interval in seconds.
     */
    public void setRefreshTime(int seconds) {
    }

    /**
     * Ignored; no close button is drawn, unlike Mintegral.
     */
    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (StandInAds.fills(ids.getUnitId())) {
                loaded = true;
                listener.onLoadSuccessed(ids);
                if (isAttachedToWindow()) {
                    listener.onLogImpression(ids);
                }
            } else {
                listener.onLoadFailed(ids, "no unit id");
            }
        });
    }

    public void loadFromBid(String bidToken) {
        load();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onLogImpression(ids);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
    }
}
