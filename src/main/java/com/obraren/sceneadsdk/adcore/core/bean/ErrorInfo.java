/*
 * Immutable code and message set once in the constructor; toString renders them as, for example,
 * "404: not found", printing a null message as "null".
 */
package com.obraren.sceneadsdk.adcore.core.bean;

/** Why an ad could not be shown. */
public class ErrorInfo {

    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
