package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.view.ViewGroup;

/** Renders an interaction (pop-up) ad. */
public interface IInteractionAdRender {

    <T extends ViewGroup> T getAdContainer();
}
