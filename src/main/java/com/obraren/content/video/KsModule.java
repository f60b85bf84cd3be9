/*
 * Serves short-video content through the KuaiShou SDK. nativeInit registers a lifecycle callback
 * once per module instance. It then lets a ContentSourceInspector check the target SDK version,
 * initialise the ad side and confirm that the host passed a KuaiShou app id, and it returns what
 * the inspector concludes. loadVideo maps the config's platform and style to a KsVideo subclass,
 * gives it the VideoParams and hands it to the listener. Unsupported combinations are reported
 * through onLoadedError instead.
 */
package com.obraren.content.video;

import android.app.Activity;
import android.app.Application;

import com.obraren.content.ContentParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.ContentConfigPlatform;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IKsModule;
import com.obraren.content.utils.ContentSourceInspector;
import com.obraren.content.utils.SourceCompat;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.KsVideoStyle1;
import unnamed.KsVideoStyle2;
import unnamed.KsVideoStyle3;
import unnamed.KsVideo;
import unnamed.KsLifecycleCallbacks;

public final class KsModule extends BaseContentModule implements IKsModule {

    public static final String TAG = "video_kuaishou";

    private boolean pendingRegister = true;

    @Override
    public void loadVideo(Activity activity, VideoParams params, ContentConfig config) {
        VideoListener contentLoadCallback = params.getListener();
        // With no listener there is nobody to report to, so a missing listener and a failed
        // checkInit both end the call quietly.
        if (contentLoadCallback == null || !checkInit()) {
            return;
        }

        KsVideo video;
        String platform = config.platform;
        // Shop content is rejected outright; only the video platform goes on to style selection.
        if (ContentConfigPlatform.KS_SHOP.getPlatform().equals(platform)) {
            contentLoadCallback.onLoadedError("暂不支持该类型类型");
            return;
        } else if (ContentConfigPlatform.KS_VIDEO.getPlatform().equals(platform)) {
            // The style picks the layout class from "1", "2" or "3". Any other value, for example
            // "4" or null, falls through to onLoadedError.
            String style = config.style;

            //  视频流
            if ("2".equals(style)) {
                video = new KsVideoStyle2(config);
            } else if ("3".equals(style)) {
                video = new KsVideoStyle3(config);
            } else if ("1".equals(style)) {
                video = new KsVideoStyle1(config);
            } else {
                contentLoadCallback.onLoadedError("暂不支持该类型类型");
                return;
            }

        } else {
            contentLoadCallback.onLoadedError("暂不支持该类型类型");
            return;
        }

        if (video != null) {
            // The params are set before onLoaded, so the listener receives a video that already
            // carries them.
            video.setParams(params);
            contentLoadCallback.onLoaded(video);
        }
    }

    /**
     * 初始化快手
     */
    @Override
    public boolean nativeInit(Application context, ContentParams params) {
        if (context == null || params == null) {
            return false;
        }

        // The flag lives on the instance, so repeated nativeInit calls on the same module register
        // the callback only once.
        if (pendingRegister) {
            pendingRegister = false;
            context.registerActivityLifecycleCallbacks(KsLifecycleCallbacks.create());
        }

        // The inspector is keyed to the KuaiShou platform and to a target version, given both as a
        // code (20661) and as a name. checkAndInitAd and checkEmpty run on it before initEnable
        // supplies this method's result.
        ContentSourceInspector inspector = SourceCompat.targetPlatform("KuaiShou")
                .adTargetVersionCode(20661)
                .adTargetVersionName("2.6.6.1");

        inspector.checkAndInitAd(context);

        // The app id comes from the ad SDK's params, not from ContentParams. The message tells the
        // host to pass it in when it initialises that SDK.
        String appKey = SceneAdSdk.getSceneAdParams().getKuaiShouAppId();
        inspector.checkEmpty(appKey, "请在商业化sdk初始化时传入快手的AppId");
        return inspector.initEnable();
    }

    @Override
    public String codeName() {
        return "2.1.9.1";
    }

    @Override
    public int getCode() {
        return 219;
    }
}
