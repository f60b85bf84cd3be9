package com.kwad.sdk.api;

import java.util.Map;

/** Stand-in for the Kuaishou ad request. */
public class KsScene {

    private long posId;
    private int adNum = 1;

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {

        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        /**
         * Width is dropped here; the Kuaishou scene keeps it for sizing the ad.
         */
        public Builder width(int width) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
