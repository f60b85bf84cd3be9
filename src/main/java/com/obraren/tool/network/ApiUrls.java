package com.obraren.tool.network;

/** URLs on the tool server. */
public final class ApiUrls {

    private ApiUrls() {
    }

    public static String getFullUrl(String path) {
        return ApiParams.buildApiUrl(path);
    }
}
