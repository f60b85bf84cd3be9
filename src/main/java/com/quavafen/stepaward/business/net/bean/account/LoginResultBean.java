/*
 * A mutable holder for a login's result code and token, filled by the two-argument constructor or
 * by setters; the no-argument constructor leaves code 0 and token null until set.
 */
package com.quavafen.stepaward.business.net.bean.account;

/** A login's result: the account's token. */
public class LoginResultBean {

    private int code;
    private String token;

    public LoginResultBean() {
    }

    public LoginResultBean(int code, String token) {
        this.code = code;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
