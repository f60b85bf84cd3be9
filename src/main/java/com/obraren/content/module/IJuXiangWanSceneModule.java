/*
 * Contract for the task wall: setters for its listener and its tab choice, and startSdk, which
 * takes an activity and a scene's configuration.
 */
package com.obraren.content.module;

import android.app.Activity;

import com.obraren.content.model.SceneConfig;
import com.obraren.content.scene.integral.jxw.JuXiangWanLabel;
import com.obraren.content.scene.integral.jxw.JuXiangWanListener;

/** The JuXiangWan task-wall module. */
public interface IJuXiangWanSceneModule {

    void setListener(JuXiangWanListener listener);

    void setShowModule(JuXiangWanLabel label);

    void startSdk(Activity activity, SceneConfig sceneConfig);
}
