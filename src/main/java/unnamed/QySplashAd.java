/*
 * Loads and shows an iQIYI splash ad as one ad source, forwarding its lifecycle to the shared
 * IAdListener. loadAfterInit builds a splash slot from positionId and bestWaiting and asks the SDK
 * client to load it, with this class as the listener. onSplashAdLoad keeps the splash and its view
 * and reports loaded, while onError and onTimeout both go to loadFailed. doShow must follow a
 * successful load: it attaches the interaction listener and adds the view to the banner container
 * from params. Every interaction callback is posted to the UI thread before it reaches adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQySplash;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.iqiyicore.R;
import com.obraren.step_obraren.StringDecoder;

public final class QySplashAd extends QyBaseAd implements IQYNative.SplashAdListener {

    private IQySplash splashAd;

    private View splashView;

    public QySplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    /**
     * 展示
     */
    @Override
    public void doShow(Activity activity) {
        // Returns silently unless a load has succeeded and the view is still detached; the parent
        // check keeps the view from being added twice, which ViewGroup.addView rejects with an
        // exception.
        if (splashAd == null || splashView == null || splashView.getParent() != null) {
            return;
        }

        // Without a container in the worker params nothing is shown and no callback fires.
        if (params == null || params.getBannerContainer() == null) {
            return;
        }

        // The interaction listener is set only at show time, so interactions are forwarded only
        // after doShow has got past its checks.
        splashAd.setSplashInteractionListener(new IQySplash.IAdInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            // A click is reported as clicked followed by closed, so the listener
                            // treats a click as ending the splash.
                            adListener.onAdClicked();
                            adListener.onAdClosed();
                        }
                    }
                });
            }

            @Override
            public void onAdShow() {
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
            }

            @Override
            public void onAdSkip() {
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            // The end of the countdown is reported as a video finish, not as a
                            // close.
                            adListener.onVideoFinish();
                        }
                    }
                });
            }
        });

        ViewGroup viewGroup = params.getBannerContainer();
        viewGroup.addView(splashView);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAfterInit() {
        // The slot allows a pre-request, uses positionId as the code id and takes its timeout from
        // bestWaiting narrowed to an int.
        QyAdSlot adSlot = QyAdSlot.newQySplashAdSlot()
                .supportPreRequest(true)
                .codeId(positionId)
                .splashLogo(R.drawable.sceneadsdk_iqiyi_logo)
                .timeout(Long.valueOf(bestWaiting).intValue())
                .build();
        QyClient qyClient = QySdk.getAdClient();
        // When the SDK has no client the method returns without any callback, so neither loaded
        // nor failed is reported.
        if (qyClient != null) {
            IQYNative qyNative = qyClient.createAdNative(context);
            qyNative.loadSplashAd(adSlot, this);
        }
    }


    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + code);
        loadFailed(code, null);
    }

    @Override
    public void onSplashAdLoad(IQySplash iQySplash) {
        // A result with no splash or no view is treated as error -1 and reaches loadFailed through
        // onError.
        if (iQySplash == null || iQySplash.getSplashView() == null) {
            onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
        splashAd = iQySplash;
        splashView = iQySplash.getSplashView();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onTimeout() {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
        // A timeout is also reported as -1, but with a message, whereas onError passes null.
        loadFailed(-1, StringDecoder.decode(""));
    }
}
