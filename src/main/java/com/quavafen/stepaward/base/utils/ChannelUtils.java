/*
 * Resolves the app's distribution channel and caches it in the static channel field. getChannel
 * returns the cached value if present, then a value from LocalFileStore when ProxyState is
 * enabled, then the result of ChannelReader. If that is empty, findChannelEntry scans the
 * installed package archive for an entry whose name starts with a decoded prefix. The text after
 * the first separator in that entry name becomes the channel, with defaultChannel as the last
 * fallback.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.DebugLog;
import com.obraren.tool.utils.ProxyState;
import unnamed.ChannelReader;
import unnamed.LocalFileStore;

/**
 * 渠道包读取工具类
 */
public class ChannelUtils {

    private static final String VALUE_APP_CHANNEL = StringDecoder.decode("");

    private static final String VALUE_MARKET_CHANNEL = StringDecoder.decode("");

    /** 默认渠道 (当获取渠道为空时使用) */
    private static String channel, channelEntry, defaultChannel = StringDecoder.decode("");

    private static int channelEntryType = -1;

    /**
     * 获取当前应用的分发渠道
     *
     * @param context 上下文
     * @return 渠道
     */
    public static String getChannel(Context context) {
        // Once channel holds a non-empty value, later calls return it without reading the package
        // again; if every source yields empty, the whole lookup repeats on each call.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // The stored value is returned directly and never written to channel, so it is fetched
        // again on every call while the cache is empty.
        if (ProxyState.isEnabled()) {
            String virtualChannel = LocalFileStore.getFirstStoredValue();
            if (!TextUtils.isEmpty(virtualChannel)) {
                DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + channel);
                return virtualChannel;
            }
        }

        channel = ChannelReader.readChannel(context);
        DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + channel);

        if (TextUtils.isEmpty(channel)) {
            // findChannelEntry leaves channelEntry non-null, as an empty string when nothing
            // matched or the archive failed to open, so the split below never sees null and the
            // archive is scanned at most once.
            if (channelEntry == null) {
                findChannelEntry(context);
            }
            // Limit 2 splits only at the first separator, so the rest of the entry name, later
            // separators included, becomes the channel; a name without the separator gives a
            // one-element array and leaves channel empty.
            String[] split = channelEntry.split(StringDecoder.decode(""), 2);
            if (split.length >= 2) {
                channel = split[1];
            }
            if (TextUtils.isEmpty(channel)) {
                channel = defaultChannel;
            }

            DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + channel);
        }

        return channel;
    }

    /**
     * Opens the APK at sourceDir as a zip and walks every entry; when several names match the
     * prefix, the last one in enumeration order is kept.
     */
    private synchronized static void findChannelEntry(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String startKey = StringDecoder.decode("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();

                if (entryName.startsWith(startKey)) {
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelEntry == null) {
                channelEntry = "";
            }
        }
    }
}
