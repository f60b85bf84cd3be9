package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu native request; the picture size wanted does not change the stand-in's ad. */
public class RequestParameters {

    public static class Builder {

        private final RequestParameters parameters = new RequestParameters();

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
