package com.mcto.sspsdk;

/** Stand-in for the iQiyi ad request. */
public class QyAdSlot {

    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder();
    }

    public static Builder newQySplashAdSlot() {
        return new Builder();
    }

    public static class Builder {

        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * Ignored, like the four settings below; only the code id is kept, unlike iQiyi's builder.
         */
        public Builder rewardVideoAdOrientation(int orientation) {
            return this;
        }

        public Builder isMute(boolean mute) {
            return this;
        }

        public Builder supportPreRequest(boolean support) {
            return this;
        }

        public Builder splashLogo(int logoRes) {
            return this;
        }

        public Builder timeout(int timeout) {
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
