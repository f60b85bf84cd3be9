/*
 * Adapts one of the app's native ad renders to the Sigmob render interface. The constructor moves
 * the wrapped render's container view into a new WindNativeAdContainer, then hands this wrapper to
 * the view binder. createView gives Sigmob the original inner container, while getAdContainer
 * gives callers the outer Sigmob container. The remaining INativeAdRender methods forward to the
 * wrapped render.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.BaseNativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;

public class NativeAdRenderWrapper implements INativeAdRender, WindNativeAdRender<NativeADData> {

    /**
     * The outer container that becomes the parent of adContainerView; getAdContainer returns it.
     */
    protected final WindNativeAdContainer windAdContainer;
    protected final INativeAdRender wrappedRender;
    private final ViewGroup adContainerView;

    public NativeAdRenderWrapper(INativeAdRender wrapped, NativeAdViewBinder osViewBinder) {
        this.wrappedRender = wrapped;
        // Only a BaseNativeAdRender whose banner render is an AdvancedBannerRender is switched;
        // other renders keep their mode.
        if (wrapped instanceof BaseNativeAdRender) {
            BaseNativeAdRender render = (BaseNativeAdRender) wrapped;
            if (render.getBannerRender() instanceof AdvancedBannerRender) {
                // 视频模式是1
                render.getBannerRender().setVideoMode(1);
            }
        }
        this.adContainerView = wrapped.getAdContainer();
        // Takes its context from the inner container, so the wrapped render must already return a
        // non-null container here.
        this.windAdContainer = new WindNativeAdContainer(adContainerView.getContext());
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.windAdContainer.setLayoutParams(layoutParams);
        // An Android view can have only one parent, so the container is detached from its current
        // parent first; otherwise addView below would throw IllegalStateException.
        if (adContainerView.getParent() != null) {
            ((ViewGroup) adContainerView.getParent()).removeView(adContainerView);
        }
        windAdContainer.addView(this.adContainerView);

        // Binding runs last, once the outer and inner containers are already linked.
        osViewBinder.bindRender(this);
    }

    @Override
    public View createView(Context context, int viewType) {
        // Ignores context and viewType and returns the same inner view on every call.
        return this.adContainerView;
    }

    @Override
    public void renderAdView(View view, NativeADData nativeADData) {

    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // An unchecked cast: the caller's T must be a supertype of WindNativeAdContainer, or a
        // ClassCastException follows where the result is used.
        return (T) windAdContainer;
    }

    @Override
    public int getAdContainerLayout() {
        // The layout id comes from the wrapped render, not from the outer container.
        return this.wrappedRender.getAdContainerLayout();
    }

    @Override
    public ImageView getAdTagIV() {
        return this.wrappedRender.getAdTagIV();
    }

    @Override
    public TextView getAdTitleTV() {
        return this.wrappedRender.getAdTitleTV();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return this.wrappedRender.getBannerContainer();
    }

    @Override
    public ImageView getBannerIV() {
        return this.wrappedRender.getBannerIV();
    }

    @Override
    public TextView getBtnTV() {
        return this.wrappedRender.getBtnTV();
    }

    @NonNull
    @Override
    public View getClickView() {
        return this.wrappedRender.getClickView();
    }

    @Override
    public View getCloseBtn() {
        return this.wrappedRender.getCloseBtn();
    }

    @Override
    public Context getContext() {
        return this.wrappedRender.getContext();
    }

    @Override
    public TextView getDesTV() {
        return this.wrappedRender.getDesTV();
    }

    @Override
    public ImageView getIconIV() {
        return this.wrappedRender.getIconIV();
    }
    @Override
    public void setDisplayMarquee(boolean b) {
        this.wrappedRender.setDisplayMarquee(b);
    }

    @Override
    public void setEnableDownloadGuide(boolean b) {
        this.wrappedRender.setEnableDownloadGuide(b);
    }


    @Override
    public void setNativeDate(NativeAd<?> nativeData) {
        this.wrappedRender.setNativeDate(nativeData);
    }

    @Override
    public void setWrapHeight(boolean b) {
        this.wrappedRender.setWrapHeight(b);
    }

}
