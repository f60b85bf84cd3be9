/*
 * Adapts a Baidu NativeResponse to the SDK's NativeAd model. The getters map title, description,
 * icon, images, brand and the app-versus-detail button text straight from the response. Click
 * handling goes through the list form of doRegister, which picks a container when none is given
 * and registers the views with the Baidu SDK. Its exposure and click callbacks record an
 * impression and forward to notifyAdShow and notifyAdClick. The single-view doRegister delegates
 * to the list form only when a reflective lookup on NativeAd fails.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {
    public BaiduNativeAd(NativeResponse adObj, IAdListener adResponseListener) {
        super(adObj, adResponseListener);
    }
    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        // Looks up a method on the base NativeAd class by reflection; the list overload is called
        // here only when that lookup throws NoSuchMethodException.
        boolean isHasMethodDoRegister;
        try {
            NativeAd.class.getDeclaredMethod(com.obraren.step_obraren.StringDecoder.decode(""), ViewGroup.class, List.class);
            isHasMethodDoRegister = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            isHasMethodDoRegister = false;
        }
        if (!isHasMethodDoRegister) {
            LogUtils.logw(null, com.obraren.step_obraren.StringDecoder.decode(""));
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            doRegister(adContainer, clickViewList);
        }

    }
    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }
    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }
    @Override
    public String getBtnText() {
        int resId;
        // isIsApp is true for action type 2, which selects the download label; every other type
        // gets the detail label.
        if(isIsApp()) {
            resId = R.string.baidu_ad_btn_ad_download;
        } else{
            resId = R.string.baidu_ad_btn_ad_detail;
        }

        return SceneAdSdk.getApplication().getResources().getString(resId);
    }
    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }
    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }
    @Override
    public List<String> getImageUrlList() {
        // Built once and cached in mImageUrlList. A single image URL takes priority over the
        // multi-picture list, and if neither is present the cached list stays empty.
        if(mImageUrlList == null){
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if(mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0){
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }

        return mImageUrlList;
    }
    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }
    @Override
    public String getSourceType() {
        return com.obraren.step_obraren.StringDecoder.decode("");
    }
    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }
    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getAdActionType() == 2;
    }
    @Override
    public void unRegisterView() {

    }


    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViewList) {
        // Without a response or any click view, nothing is registered and no interaction callbacks
        // will fire.
        if (mNativeAdObj != null && clickViewList != null && clickViewList.size() > 0) {
            // With no container, the first click view is used if it is a ViewGroup, else its
            // parent cast to ViewGroup; a view with no parent leaves the container null.
            if (adContainer == null) {
                View clickView = clickViewList.get(0);
                if (clickView instanceof ViewGroup) {
                    adContainer = (ViewGroup) clickView;
                } else if (clickView.getParent() != null) {
                    adContainer = (ViewGroup) clickView.getParent();
                } else {
                    adContainer = null;
                }
            }

            // Copied to a final local so the anonymous listener can pass the chosen container to
            // recordImpression.
            final ViewGroup finalAdContainer = adContainer;
            // The same click-view list is passed for both view-list arguments.
            mNativeAdObj.registerViewForInteraction(adContainer, clickViewList, clickViewList, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    LogUtils.logw(null,com.obraren.step_obraren.StringDecoder.decode(""));
                    // On exposure the impression is recorded on the chosen container first, then
                    // the SDK show callback fires.
                    mNativeAdObj.recordImpression(finalAdContainer);
                    notifyAdShow();
                }
                @Override
                public void onADExposureFailed(int i) {}
                @Override
                public void onADStatusChanged() {}
                @Override
                public void onAdClick() {
                    LogUtils.logw(null,com.obraren.step_obraren.StringDecoder.decode(""));
                    notifyAdClick();
                }
                @Override
                public void onAdUnionClick() {}
            });
        }

    }
    @Override
    public View getAdvancedView() {
        return null;
    }
}
