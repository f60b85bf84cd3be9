package com.obraren.sceneadsdk.privacyAgreement;

public interface PrivacyCallback {
    /**
     * 同意隐私协议
     */
    void onPrivacyAgreed();
    
    /**
     * 隐私协议回调
     * @param type 隐私授权操作
     */
    void onPrivacyResult(int type);
    
}
