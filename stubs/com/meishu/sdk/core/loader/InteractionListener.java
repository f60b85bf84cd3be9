package com.meishu.sdk.core.loader;

/** Stand-in for the Meishu click listener. */
public interface InteractionListener {
    void onAdClicked();
}
