/*
 * Builds in code a vertical LinearLayout holding a close mark, icon, title, description, banner
 * picture, ad tag and button, then fills it from a NativeAd. setNativeDate copies the texts, loads
 * the icon and the first image through Glide, and finally registers the container with the ad,
 * using getClickView as the click target. The container is never attached here; callers take it
 * through getAdContainer and place it themselves. Subclasses reach the views through the protected
 * fields.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;

import java.util.List;

/** Default native render: icon, title, description, picture and button in one column. */
public class BaseNativeAdRender implements INativeAdRender {

    protected final Context context;
    protected final ViewGroup bannerContainer;
    protected final LinearLayout adContainer;
    protected final ImageView iconIV;
    protected final ImageView adTagIV;
    protected final ImageView bannerIV;
    protected final TextView titleTV;
    protected final TextView desTV;
    protected final TextView btnTV;
    protected final TextView closeBtn;
    private final AdvancedBannerRender bannerRender;
    private boolean enableDownloadGuide;
    private boolean wrapHeight;

    public BaseNativeAdRender(Context context, ViewGroup bannerContainer) {
        this.context = context;
        this.bannerContainer = bannerContainer;
        adContainer = new LinearLayout(context);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        iconIV = new ImageView(context);
        adTagIV = new ImageView(context);
        titleTV = new TextView(context);
        desTV = new TextView(context);
        bannerIV = new ImageView(context);
        btnTV = new TextView(context);
        closeBtn = new TextView(context);
        closeBtn.setText("×");
        // The array order is the top-to-bottom order of the column, so the close mark comes first
        // and the button last.
        for (View v : new View[]{closeBtn, iconIV, titleTV, desTV, bannerIV, adTagIV, btnTV}) {
            adContainer.addView(v);
        }
        // The banner render wraps the same bannerIV, so its video mode changes the scale type of
        // the view that setNativeDate loads into.
        bannerRender = new AdvancedBannerRender(bannerIV);
    }

    public AdvancedBannerRender getBannerRender() {
        return bannerRender;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeData) {
        // A null ad leaves every view as it was and registers nothing.
        if (nativeData == null) {
            return;
        }
        titleTV.setText(nativeData.getTitle());
        desTV.setText(nativeData.getDescription());
        btnTV.setText(nativeData.getBtnText());
        // A tag of 0 means there is no resource, so the tag view keeps whatever image it already
        // had.
        if (nativeData.getAdTag() != 0) {
            adTagIV.setImageResource(nativeData.getAdTag());
        }
        loadImage(nativeData.getIconUrl(), iconIV);
        List<String> images = nativeData.getImageUrlList();
        // Only the first URL is shown: three URLs load just the first. A null or empty list leaves
        // the banner picture untouched.
        if (images != null && !images.isEmpty()) {
            loadImage(images.get(0), bannerIV);
        }
        // Registration runs last, once the views hold their content. A subclass that overrides
        // getClickView changes the view passed here.
        nativeData.registerView(adContainer, getClickView());
    }

    private void loadImage(String url, ImageView target) {
        // A null or empty URL skips Glide, leaving the target's old image in place.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(target);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // This cast is unchecked. The caller chooses T, and any type other than LinearLayout or
        // one of its supertypes fails with ClassCastException where the result is assigned.
        return (T) adContainer;
    }

    @Override
    public int getAdContainerLayout() {
        // No layout resource backs this render, because the views are created in the constructor.
        return 0;
    }

    @Override
    public ImageView getAdTagIV() {
        return adTagIV;
    }

    @Override
    public TextView getAdTitleTV() {
        return titleTV;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public ImageView getBannerIV() {
        return bannerIV;
    }

    @Override
    public TextView getBtnTV() {
        return btnTV;
    }

    @Override
    public View getClickView() {
        return btnTV;
    }

    @Override
    public View getCloseBtn() {
        return closeBtn;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public TextView getDesTV() {
        return desTV;
    }

    @Override
    public ImageView getIconIV() {
        return iconIV;
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        // A TextView only scrolls as a marquee when it is selected, single-line and ellipsized
        // with MARQUEE. Passing false clears all three again.
        titleTV.setSelected(displayMarquee);
        titleTV.setSingleLine(displayMarquee);
        titleTV.setEllipsize(displayMarquee ? TextUtils.TruncateAt.MARQUEE : null);
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        this.enableDownloadGuide = enable;
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        this.wrapHeight = wrapHeight;
        // The width always matches the parent; only the height switches between wrapping the
        // content and filling the parent. Fresh LayoutParams replace any that were set before.
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                wrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
