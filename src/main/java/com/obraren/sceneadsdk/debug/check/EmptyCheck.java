/*
 * A step that records nothing and keeps the default check() result of false.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;

final class EmptyCheck extends CheckStep {

    EmptyCheck(CheckStep parent) {
        super(parent);
    }

    @Override
    String getKey() {
        return null;
    }

    @Override
    public void runChecks(Context context) {
    }
}
