package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

import standin.StandInAds;

/** Base of the CSJ stand-in ads: the slot they answer, their request id and download listener. */
public abstract class TTAd {

    protected final AdSlot slot;
    protected TTAppDownloadListener downloadListener;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    protected TTAd(AdSlot slot) {
        this.slot = slot;
        mediaExtraInfo.put("request_id", StandInAds.newRequestId());
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }
}
