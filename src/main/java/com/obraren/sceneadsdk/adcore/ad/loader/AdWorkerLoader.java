package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * A loader for an item that no ad network of the SDK serves: it has no ad to load, so it reports
 * the failure at once and the tier goes on.
 */
public abstract class AdWorkerLoader extends AdLoader {

    protected final String sourceName;
    protected final String adType;

    protected AdWorkerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                             IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, item, adListener, params, requestId);
        this.sourceName = adSource == null ? null : adSource.getSourceType();
        this.adType = item == null ? null : String.valueOf(item.getAdType());
    }

    @Override
    protected void loadAfterInit() {
        String message = "no ad network for " + sourceName + " type " + adType;
        onLoadAdFailed(message);
        loadFailStat(message);
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {
    }
}
