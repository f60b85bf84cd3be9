package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

/** Stand-in for the Sigmob splash listener. */
public interface WindSplashADListener {
    void onSplashAdSuccessLoad();

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdSuccessPresent();

    void onSplashAdClicked();

    void onSplashClosed();
}
