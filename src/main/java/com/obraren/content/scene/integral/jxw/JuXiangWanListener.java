package com.obraren.content.scene.integral.jxw;

/** Outcome of starting the JuXiangWan task wall. */
public interface JuXiangWanListener {

    void onError(String msg);

    void onSuccess();
}
