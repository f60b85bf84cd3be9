package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad request: the code id; the shape wanted does not change the stand-in's ad. */
public class AdSlot {

    public static final int TYPE_FULL_SCREEN = 8;

    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        /**
         * The bid response is dropped here; in CSJ it makes the load return the ad won by that
         * server bid.
         */
        public Builder withBid(String bidAdm) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
