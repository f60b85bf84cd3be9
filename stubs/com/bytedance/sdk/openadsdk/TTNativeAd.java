package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a CSJ native ad: texts, pictures and a media view made on this machine; it counts
 * as shown when its container is on screen and as clicked when a registered view is clicked.
 */
public abstract class TTNativeAd extends TTAd {

    public static final int INTERACTION_TYPE_BROWSER = 3;

    private final Context context;
    private View adView;

    protected TTNativeAd(Context context, AdSlot slot) {
        super(slot);
        this.context = context;
    }

    public String getTitle() {
        return "Ad " + slot.getCodeId();
    }

    public String getDescription() {
        return "Stand-in ad of code " + slot.getCodeId();
    }

    public String getButtonText() {
        return "Open";
    }

    public String getSource() {
        return "csj";
    }

    /**
     * The icon has a null address here, where a CSJ ad gives the picture's address.
     */
    public TTImage getIcon() {
        return new TTImage(null);
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    /**
     * An empty frame stands for the media view, which in CSJ plays the ad's video.
     */
    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
        }
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShow(TTNativeAd.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void destroy() {
        adView = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
