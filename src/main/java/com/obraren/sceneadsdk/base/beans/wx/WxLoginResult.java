/*
 * Mutable holder of the open id, the union id and a nested user profile from an authorisation. All
 * three start null until they are set.
 */
package com.obraren.sceneadsdk.base.beans.wx;

/** What a WeChat authorisation gives back. */
public class WxLoginResult {

    private String openId;
    private String unionId;
    private UserInfo userInfo;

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

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Being static nested, it can be created and filled without a WxLoginResult. It holds only the
     * nickname and icon URL strings.
     */
    public static class UserInfo {

        private String nickName;
        private String iconUrl;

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
}
