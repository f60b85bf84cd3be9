package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** Base of the bidding loaders that load in {@link #loadAd()}: the bid load goes there. */
public abstract class BaseAdLoader extends BiddingAdLoader {

    protected BaseAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                           IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, item, adListener, params, sceneAdId);
    }

    @Override
    protected void doLoad() {
        loadAd();
    }

    /** Loads the ad; loaders that load in {@link #doLoad()} leave it empty. */
    protected void loadAd() {
    }
}
