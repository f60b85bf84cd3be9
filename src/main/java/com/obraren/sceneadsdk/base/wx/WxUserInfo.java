/*
 * Carries one WeChat user's open id, union id, nickname and avatar URL as plain properties. It is
 * what IWxLoginResultCallback.onLoginSuccess hands over, and it is filled through its setters.
 */
package com.obraren.sceneadsdk.base.wx;

/** A WeChat user as WeChat's login gives it. */
public class WxUserInfo {

    private String openId;
    private String unionId;
    private String nickName;
    /**
     * Only a URL string; nothing in this class loads or checks it.
     */
    private String iconUrl;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
