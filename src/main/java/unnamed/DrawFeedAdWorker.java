/*
 * Loads one draw-feed video ad through the TTAdNative SDK and exposes it to the ad core. On
 * success, the first returned ad is stored, given the request id and wrapped in
 * DrawFeedNativeAdData, and the listener is told it loaded. An error or empty result moves on with
 * loadNext and records a failure stat. doShow and getAdvertisersInformation both use the stored
 * ad, so they depend on a prior successful load. destroy releases the SDK ad before the parent
 * cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.DrawFeedNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.VideoDrawStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * 头条短视频广告
 */
public class DrawFeedAdWorker extends TouTiaoAdLoader {


    /**
     * Assigned only in onDrawFeedAdLoad, so it stays null until a load succeeds; destroy checks
     * for that.
     */
    private TTDrawFeedAd drawFeedAd;
    public DrawFeedAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionName) {
        super(context, source, positionConfigItem, adListener, params, positionName);
    }

    @Override
    public void destroy() {
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        // With a non-null activity, drawFeedAd is used without a null check, so this needs a
        // completed load first.
        if(activity!=null){
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    @Override
    protected void doLoad() {
        createAdNative2().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // The next source is triggered before the failure is recorded; the stat joins the
                // error code and message with a decoded separator.
                loadNext();
                loadFailStat(i + com.obraren.step_obraren.StringDecoder.decode("") + s);
                LogUtils.logi(AD_LOG_TAG, com.obraren.step_obraren.StringDecoder.decode(""));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(com.obraren.step_obraren.StringDecoder.decode(""));
                    return;
                }

                // Only the first ad is used; any further ads in the list are ignored.
                drawFeedAd = list.get(0);

                applyRequestId(drawFeedAd.getMediaExtraInfo());
                // 可中断视频播放
                drawFeedAd.setCanInterruptVideoPlay(true);


                // nativeAdData is set before onAdLoaded so the listener finds the data ready when
                // notified.
                nativeAdData = new DrawFeedNativeAdData(drawFeedAd, adListener, DrawFeedAdWorker.this);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }


    @Override
    protected String getBiddingToken2() {
        // Builds a fresh ad slot for the token rather than reusing one from a load.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Field adresultobject = null;

        // Reads a declared field two superclass levels above the ad's runtime class, then invokes
        // a no-argument method on its value and casts the result to JSONObject. Any missing field
        // or method, a null ad or a wrong result type is thrown to the caller.
        adresultobject = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(com.obraren.step_obraren.StringDecoder.decode(""));
        adresultobject.setAccessible(true);

        Object result = adresultobject.get(drawFeedAd);

        return (JSONObject) result.getClass().
                getDeclaredMethod(com.obraren.step_obraren.StringDecoder.decode("")).
                invoke(result);
    }


    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeAdRender) {

        // Base wrapping runs first; a result that is already a VideoDrawStyle is returned
        // unchanged.
        iNativeAdRender = super.wrapperRender(iNativeAdRender);

        if (iNativeAdRender instanceof VideoDrawStyle) {
            return iNativeAdRender;
        }

        ViewGroup bannerContainer = null;

        if(this.params !=null){
            bannerContainer = this.params.getBannerContainer();
        }

        // Without params or a banner container, the base render is kept.
        if (bannerContainer == null) {
            return iNativeAdRender;
        }

        VideoDrawStyle drawStyle = new VideoDrawStyle(application,bannerContainer);

        // Button colors apply only when non-null and the text color only when non-zero, so 0
        // leaves the style's default.
        if (params.getDrawVideoBtnColors() != null) {
            drawStyle.setBtnBackgroundColors(params.getDrawVideoBtnColors());
        }

        if( params.getDrawVideoBtnTextColor() !=0){
            drawStyle.setBtnTextColor(params.getDrawVideoBtnTextColor());
        }

        return drawStyle;
    }
}
