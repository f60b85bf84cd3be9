/*
 * Holds the server's answer to a WeChat bind as a success flag, a numeric code, a message and a
 * payload. Each is read and written through plain getters and setters, so it can be filled from
 * JSON by property name.
 */
package com.obraren.sceneadsdk.base.wx;

/** Result of binding a WeChat user to the SDK account (fastjson bean). */
public class WxBindResult {

    private boolean success;
    private int code;
    private String msg;
    /**
     * Typed as Object, so the payload's shape is not fixed here, and callers must check its
     * runtime type before casting.
     */
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
