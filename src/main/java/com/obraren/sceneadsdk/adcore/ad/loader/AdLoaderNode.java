package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

/** The start of a position's chain of loader tiers, as an ad request drives it. */
public interface AdLoaderNode {

    void startLoad();

    boolean isLoaded();

    void show(Activity activity, int index);

    AdLoader getBestLoader();

    void release();
}
