/*
 * Holds three vendor credentials, a token and an app key with its secret key, through plain
 * getters and setters; each field stays null until its setter runs, so code that reads a key must
 * allow for one that was never given.
 */
package com.obraren.content;

/** The content vendors' keys a product gives the content SDK. */
public class ContentKeyConfig {

    private String juxiangwanToken;
    private String xiaomanContentAppKey;
    private String xiaomanContentSecretKey;

    public String getJuxiangwanToken() {
        return juxiangwanToken;
    }

    public void setJuxiangwanToken(String juxiangwanToken) {
        this.juxiangwanToken = juxiangwanToken;
    }

    public String getXiaomanContentAppKey() {
        return xiaomanContentAppKey;
    }

    public void setXiaomanContentAppKey(String xiaomanContentAppKey) {
        this.xiaomanContentAppKey = xiaomanContentAppKey;
    }

    public String getXiaomanContentSecretKey() {
        return xiaomanContentSecretKey;
    }

    public void setXiaomanContentSecretKey(String xiaomanContentSecretKey) {
        this.xiaomanContentSecretKey = xiaomanContentSecretKey;
    }
}
