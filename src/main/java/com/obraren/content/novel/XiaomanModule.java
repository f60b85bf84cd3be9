/*
 * Connects a novel content source to the content module framework. nativeInit checks the app key
 * and secret from the ContentKeyConfig, starts NovelSdk with them and registers a lifecycle
 * callback. Once that has happened, loadNovel wraps the activity, params and config in a
 * NovelContent and passes it to the caller's listener.
 */
package com.obraren.content.novel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IXiaomanNovelModule;

import iwangzha.com.novel.manager.NovelSdk;

import unnamed.NovelLifecycleCallbacks;
import unnamed.NovelContent;

/**
 * 小满小说模块
 */
public final class XiaomanModule extends BaseContentModule implements IXiaomanNovelModule {

    @Override
    public void loadNovel(Activity activity, NovelParams params, ContentConfig config) {
        // When checkInit reports false the call returns quietly, and the listener is not told.
        if (!checkInit()) {
            return;
        }

        NovelListener listener = params.getListener();
        if (listener == null) {
            return;
        }

        NovelContent novelContent = new NovelContent(activity, params, config);
        listener.onLoaded(novelContent);
    }

    /**
     * 初始化小说
     */
    @Override
    public boolean nativeInit(Application context, ContentParams params) {
        if (context == null || params == null) {
            return false;
        }

        ContentKeyConfig keyConfig = params.getContentKeyConfig();

        if (keyConfig == null) {
            return false;
        }

        String id = keyConfig.getXiaomanContentAppKey();
        String key = keyConfig.getXiaomanContentSecretKey();

        // Both values must be non-empty, because TextUtils.isEmpty treats null and "" the same
        // way. Otherwise init reports false and NovelSdk is never started.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            return false;
        }

        NovelSdk.init(context, id, key);
        // The debug mode follows the host's ContentParams flag and is applied after init.
        NovelSdk.setDebug(params.isDebug());

        // A new callback is registered on each successful call, so calling nativeInit twice
        // registers two callbacks.
        context.registerActivityLifecycleCallbacks(new NovelLifecycleCallbacks());

        return true;
    }

    @Override
    public String codeName() {
        return "2.1.9.1";
    }

    @Override
    public int getCode() {
        return 219;
    }
}
