/*
 * Carries the outcome of an authorisation as a success flag and a text payload, which are false
 * and null until they are set.
 */
package com.obraren.tool.auth;

/** Result of an authorisation, handed to an AuthHandler. */
public class AuthResult {

    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
