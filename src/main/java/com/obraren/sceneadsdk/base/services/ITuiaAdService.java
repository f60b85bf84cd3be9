package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/** The Tuia module: its ad source and its activity pages. */
public interface ITuiaAdService {

    Object generateTuiaFoxAdSource();

    void launchTuia(Context context, String key, int keyType, SceneAdPath path);
}
