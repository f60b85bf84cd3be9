package com.obraren.content.video;

/** Outcome of loading a video content. */
public interface VideoListener {

    void onLoaded(VideoLoader videoLoader);

    void onLoadedError(String message);
}
