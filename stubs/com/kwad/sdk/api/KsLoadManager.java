package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAds;

/** Stand-in for the Kuaishou ad loader (see standin.StandInAds): a request with a position fills. */
public class KsLoadManager {

    /** A token naming the position, for the server's bid request. */
    public String getBidRequestToken(KsScene scene) {
        return scene.getPosId() > 0 ? "ks:" + scene.getPosId() : null;
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        StandInAds.post(() -> {
            if (scene.getPosId() <= 0) {
                listener.onError(StandInAds.NO_CODE_ID, "no position id");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                ads.add(new KsFeedAd(scene.getPosId()));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    /** The content page of a position; none without one. */
    public KsContentPage loadContentPage(KsScene scene) {
        return scene.getPosId() > 0 ? new KsContentPage(scene.getPosId()) : null;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }
}
