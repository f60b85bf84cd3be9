package com.obraren.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/** A reply whose envelope carries an error code instead of data. */
public class QuavafenServerError extends VolleyError {

    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
