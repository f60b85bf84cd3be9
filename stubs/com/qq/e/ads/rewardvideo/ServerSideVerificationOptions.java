package com.qq.e.ads.rewardvideo;

/** Stand-in for the GDT reward check options: the user that the reward names. */
public class ServerSideVerificationOptions {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public static class Builder {

        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) {
            options.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
