/*
 * Splash-type ad loader that wraps rendering in a SplashStyle bound to the banner container when
 * the worker params carry one. It keeps the one style it created so that destroy can release it
 * along with the base loader.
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

public class SplashAdLoader extends AdLoaderType4 {

    private SplashStyle splashStyle;

    public SplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                          IAdListener adListener, AdWorkerParams params, String ecpmPercent) {
        super(context, adSource, positionConfig, adListener, params, ecpmPercent);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Nulled after destroy so that a later destroy call does not release the style twice.
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender adRender) {
        // Without params or a container, the base render is returned and no style is kept.
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container == null) {
            return super.wrapperRender(adRender);
        }

        SplashStyle splashStyle = new SplashStyle(application, container);
        // Release the previous style before replacing it
        if (this.splashStyle != null) {
            this.splashStyle.destroy();
        }
        this.splashStyle = splashStyle;
        return splashStyle;
    }

}
