package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.StandInAds;

/** Stand-in for the Baidu native loader: fills a request with one native ad (see standin.StandInAds). */
public class BaiduNativeManager {

    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /**
     * The cacheVideo flag is dropped here, and onVideoDownloadSuccess comes straight after the
     * load with nothing downloaded, unlike Baidu, which calls it once the video is cached.
     */
    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this(context, adPlaceId);
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StandInAds.post(() -> {
            if (!StandInAds.fills(adPlaceId)) {
                listener.onNoAd(StandInAds.NO_CODE_ID, "no ad place id");
                return;
            }
            List<NativeResponse> ads = Collections.singletonList(new XAdNativeResponse(adPlaceId));
            listener.onNativeLoad(ads);
            listener.onVideoDownloadSuccess();
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
