package com.kwad.sdk.core.response.model;

/** Stand-in for the Kuaishou ad information: who advertises what. */
public class AdInfo {

    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
