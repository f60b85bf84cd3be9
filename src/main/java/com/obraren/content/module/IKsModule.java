/*
 * Contract for loading a video content in an activity from its request and the server's
 * configuration.
 */
package com.obraren.content.module;

import android.app.Activity;

import com.obraren.content.model.ContentConfig;
import com.obraren.content.video.VideoParams;

/** The Kuaishou short-video module. */
public interface IKsModule {
    void loadVideo(Activity activity, VideoParams params, ContentConfig config);
}
