/*
 * Static helpers for configuring and tracking WebViews. setupWebView turns on JavaScript, storage,
 * zoom and caching, blocks mixed content, registers the view in a shared weakly held list and
 * removes some JavaScript interfaces on old platforms. openExternalUrl decides whether a URL is
 * handed to another app rather than loaded in the WebView. The registry is static state that is
 * guarded by the class lock.
 */
package com.quavafen.stepaward.business.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

    /**
     * Weak references let registered WebViews be garbage collected; the list is created lazily and
     * cleared entries are pruned when a new view is added.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    /**
     * A null URL counts as special, as does any URL starting with one of three decoded prefixes.
     */
    private static boolean isSpecialUrl(String url) {
        return url == null
                || url.startsWith(StringDecoder.decode(""))
                || url.startsWith(StringDecoder.decode(""))
                || url.startsWith(StringDecoder.decode(""))
        ;
    }

    public static void evaluateJs(DWebView webView, String js) {
        try {
            // Skips null, empty or whitespace-only scripts; any exception from evaluation is
            // printed rather than thrown to the caller.
            if (webView != null && js != null && !TextUtils.isEmpty(js.trim())) {
                webView.evaluateJavascript(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void removeJavascriptInterfaces(WebView webView) {
        if (webView != null) {
            // The three interfaces are removed only below API 17; on newer versions this method
            // does nothing.
            if (Build.VERSION.SDK_INT < 17) {
                webView.removeJavascriptInterface(StringDecoder.decode(""));
                webView.removeJavascriptInterface(StringDecoder.decode(""));
                webView.removeJavascriptInterface(StringDecoder.decode(""));
            }

        }
    }

    public static boolean isTargetUrl(String url) {
        if (url != null) {
            // True when the URL contains either decoded substring; a null URL gives false.
            if (url.contains(StringDecoder.decode(""))
                    || url.contains(StringDecoder.decode(""))) {
                return true;
            }

        }
        return false;
    }

    /**
     * The URL must be non-null. It returns false for URLs starting with either of two decoded
     * prefixes, which leaves them to the caller, and true for every other URL.
     */
    public static boolean openExternalUrl(Context context, String url) {
        if (!url.startsWith(StringDecoder.decode("")) && !url.startsWith(StringDecoder.decode(""))) {
            // Special URLs are reported as handled without starting anything.
            if (isSpecialUrl(url)) {
                return true;
            } else {
                // Any failure to start the activity is swallowed, so the URL is still reported as
                // handled.
                try {
                    Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {

                }

                return true;
            }
        } else {
            return false;
        }
    }

    public static void registerWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // The list is only created, scanned and changed inside this lock.
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                webViews = new ArrayList<WeakReference<WebView>>();
            }
            ArrayList<WeakReference<WebView>> deadItems = new ArrayList<WeakReference<WebView>>();
            // This loop collects cleared or null references. It returns early if the view is
            // already present, so each view is registered at most once and no pruning happens in
            // that case.
            for (WeakReference<WebView> ref : webViews) {
                if (ref == null) {
                    deadItems.add(ref);
                } else if (ref.get() == null) {
                    deadItems.add(ref);
                } else if (ref.get() == webView) {
                    return;
                }
            }
            webViews.removeAll(deadItems);
            webViews.add(new WeakReference<WebView>(webView));
        }
    }

    @TargetApi(19)
    public static void setupWebView(final Context context, final WebView webView, boolean debug) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging is a process-wide switch, so the latest call decides it for every
            // WebView.
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings s = webView.getSettings();
        if (s == null) {
            return;
        }
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setAppCacheEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        s.setAllowFileAccess(true);
        s.setLoadsImagesAutomatically(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setSupportMultipleWindows(false);
        s.setDatabaseEnabled(true);
        // 设置数据库缓存路径
        s.setDatabasePath(context.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath());
        s.setGeolocationEnabled(true);
        // A view is registered only when getSettings returned non-null, after its settings are
        // applied.
        registerWebView(webView);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 onward, secure pages are never allowed to load insecure subresources.
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 移除webView中存在的一些js对象
        removeJavascriptInterfaces(webView);
        SensorsTracker.showX5WebView(webView);
    }
}
