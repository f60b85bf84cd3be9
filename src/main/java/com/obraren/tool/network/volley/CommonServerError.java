/*
 * Holds the details of a failed tool-server reply for Volley: a message, two numeric codes and a
 * message for the user. The codes are 0 and the message null until their setters are called.
 */
package com.obraren.tool.network.volley;

import com.android.volley.VolleyError;

/** A tool-server reply that says the request failed. */
public class CommonServerError extends VolleyError {

    private int code;
    private int errorCode;
    private String toastMsg;

    public CommonServerError(String message) {
        // The message passes to VolleyError and is read back with getMessage.
        super(message);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
