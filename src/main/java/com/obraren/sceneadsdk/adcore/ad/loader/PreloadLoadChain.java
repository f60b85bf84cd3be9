/*
 * Bidding tier for preloads that never shows anything: isLoaded() is always false and show() does
 * nothing. When bidding ends, the winner and the fallback are registered under adKey for later
 * requests to use.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

/** The bidding tier of a preload: its winner goes to the cache (the counterpart of {@link ShowOnlyStratifyGroup}). */
public class PreloadLoadChain extends BiddingStratifyGroup {

    public PreloadLoadChain(AdLoadRequest request) {
        super(request);
        logPrefix = "[preload bidding " + groupName + " " + request.getRequestTag() + " " + slotType + "] ";
    }

    @Override
    protected void applyBiddingResult(AdLoader winner, AdLoader fallback) {
        if (winner != null) {
            registerLoader(adKey, winner);
        }
        if (fallback != null) {
            // The fallback is taken out of the group it was in before it is registered under
            // adKey.
            if (fallback.getParentAdLoaderStratifyGroup() != null) {
                fallback.getParentAdLoaderStratifyGroup().dropLoader(fallback);
            }
            registerLoader(adKey, fallback);
        }
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void show(Activity activity, int index) {
    }
}
