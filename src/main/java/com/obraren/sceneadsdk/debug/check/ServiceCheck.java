/*
 * Reports whether the support service resolves to a real implementation. If it does, the step also
 * records the version name read from a class named by decoded text.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

final class ServiceCheck extends CheckStep {

    ServiceCheck(CheckStep parent) {
        super(parent);
    }

    @Override
    String getKey() {
        return StringDecoder.decode("");
    }

    String getResultKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void runChecks(Context context) {
        ISupportService supportService = ModuleService.getService(ISupportService.class);
        // An EmptyService instance means no implementation is bound, so the step records its key
        // as missing instead.
        if (!(supportService instanceof ISupportService.EmptyService)) {
            AdVersionRegistry.VersionInfo info = readVersionInfo(StringDecoder.decode(""));
            // When the version class cannot be read, only the addValue entry is recorded.
            if (info != null) {
                addInfo(getKey(), info.name);
            }
            addValue(getResultKey());
        } else {
            addMissing(getKey());
        }
    }
}
