/*
 * A splash-type media ad worker that replaces the base render with a SplashStyle bound to the
 * banner container. At most one SplashStyle is held: a new render destroys the previous one, and
 * destroy clears the current one. Without a container, rendering falls back to the parent's
 * wrapper.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.SplashStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * 开屏透传
 */
public class SplashRenderAdWorker extends MediaAdWorker {

    private SplashStyle splashStyle;

    public SplashRenderAdWorker(
            Context context,
            AdSource ration,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener,
            AdWorkerParams adWorkerParams,
            String appId
    ) {
        super(context, ration, positionConfigItem, adListener, adWorkerParams, appId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    /**
     * 重写该方法，实现自己的渲染
     *
     * @param nativeAdRender 原渲染器
     */
    @Override
    protected INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        ViewGroup container = params == null ? null : params.getBannerContainer();
        // With no params or container, SplashStyle has nowhere to draw, so the parent's render is
        // used.
        if (container == null) {
            return super.wrapperRender(nativeAdRender);
        }

        // The new style is built before the old one is destroyed, then swapped in, so the field is
        // never left pointing at a destroyed style.
        SplashStyle tmp = new SplashStyle(application, container);
        if (splashStyle != null) {
            splashStyle.destroy();
        }
        this.splashStyle = tmp;
        return splashStyle;
    }
}
