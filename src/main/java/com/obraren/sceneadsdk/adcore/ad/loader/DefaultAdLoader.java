/*
 * Wraps an ad source in an AdWorkerLoader that adds logging and statistics around the inherited
 * load flow. The constructor and loadAfterInit log the source name, and loadAfterInit also reports
 * an event built from sourceName and adType. On a failed load, onLoadAdFailed writes an error line
 * to AD_LOG_TAG.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;

import unnamed.StatReporter;

/**
 * 默认情况下代理AdWorker实现
 */
public class DefaultAdLoader extends AdWorkerLoader {

    protected DefaultAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params,
                              String requestId) {
        super(context, adSource, item, adListener, params, requestId);
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + sourceName);
    }

    @Override
    public void loadAfterInit() {
        // The inherited load step runs first, so logging and reporting happen only after it
        // returns.
        super.loadAfterInit();
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + sourceName);
        String message = StringDecoder.decode("") + sourceName + StringDecoder.decode("") + adType + StringDecoder.decode("");
        // Sends the message composed from sourceName and adType as a statistics event for this
        // context.
        StatReporter.reportEventMessage(context, message);
    }

    @Override
    protected void onLoadAdFailed(String s) {
        // A local copy lets the fallback to adType change only the logged name, not the field.
        String sourceName = this.sourceName;
        if (TextUtils.isEmpty(sourceName) || StringDecoder.decode("").equals(sourceName)) {
            sourceName = adType;
        }
        // The format fills in this class's simple name, sceneAdId, positionId and the chosen name.
        String message = String.format(Locale.CHINA, StringDecoder.decode(""),
                DefaultAdLoader.class.getSimpleName(), sceneAdId, positionId, sourceName);
        LogUtils.loge(AD_LOG_TAG, message);
    }
}
