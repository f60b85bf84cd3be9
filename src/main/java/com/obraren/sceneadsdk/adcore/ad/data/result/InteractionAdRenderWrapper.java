/*
 * Decorator over IInteractionAdRender: getAdContainer forwards to the render given at
 * construction, and subclasses can reach that render through the protected field.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;

/** Passes every call to the interaction render it wraps. */
public class InteractionAdRenderWrapper implements IInteractionAdRender {

    protected final IInteractionAdRender wrappedRender;

    public InteractionAdRenderWrapper(IInteractionAdRender wrappedRender) {
        this.wrappedRender = wrappedRender;
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // T is inferred at the call site, so a wrong container type fails only where the caller
        // uses the result.
        return wrappedRender.getAdContainer();
    }
}
