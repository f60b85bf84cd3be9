package com.meishu.sdk.core.loader;

/** Stand-in for a Meishu platform error: code and message. */
public class AdPlatformError {

    private final Integer code;
    private final String message;

    public AdPlatformError(String message, Integer code) {
        this.message = message;
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
