/*
 * Contract for loading a novel content in an activity from its request and the server's
 * configuration.
 */
package com.obraren.content.module;

import android.app.Activity;

import com.obraren.content.model.ContentConfig;
import com.obraren.content.novel.NovelParams;

/** The Xiaoman novel module. */
public interface IXiaomanNovelModule {
    void loadNovel(Activity activity, NovelParams params, ContentConfig config);
}
