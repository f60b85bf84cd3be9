/*
 * Keeps a single process-wide list of download URLs, letting callers record a URL once and later
 * check whether it was recorded.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载url的存储仓库
 *
 */
public class DownloadUrlSet {

    private DownloadUrlSet() {

    }

    private static volatile DownloadUrlSet instance;

    private List<String> urls = new ArrayList<>();

    public static DownloadUrlSet getInstance() {
        if (instance == null) {
            synchronized (DownloadUrlSet.class) {
                if (instance == null) {
                    instance = new DownloadUrlSet();
                }
            }
        }
        return instance;
    }

    public boolean containsUrl(String url) {
        // The list is initialized at construction, so this null check only matters if the field is
        // reassigned.
        if (urls == null) {
            return false;
        }
        return urls.contains(url);
    }

    public void addUrl(String url) {
        // Duplicate URLs and empty or null URLs are ignored, so the list never holds an empty
        // entry twice or at all.
        if (!urls.contains(url) && !TextUtils.isEmpty(url)) {
            urls.add(url);
        }
    }

}
