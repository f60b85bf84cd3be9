/*
 * For every CheckAdType constant, reads the version that the constant's named class holds in
 * static fields. check() reacts to the first type whose code is below that type's minimum.
 * runChecks() records found and missing types through the parent chain. Both methods use
 * readVersionInfo, so a class that is absent or lacks the fields counts as not present rather than
 * as outdated.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;

/**
 * 检查广告版本号
 */
class AdVersionCheck extends CheckStep {

    /**
     * Holds all enum constants in declaration order, and that order decides which outdated type is
     * reported first.
     */
    private final List<CheckAdType> adTypes = Arrays.asList(CheckAdType.values());

    AdVersionCheck(CheckStep parent) {
        super(parent);
    }

    @Override
    public boolean check(Context context) {
        for (CheckAdType adType : adTypes) {
            AdVersionRegistry.VersionInfo info = readVersionInfo(adType.getFileName());
            // Types whose class cannot be read are skipped here, so only a version that is present
            // but too old triggers the alert.
            if (info != null) {
                // For example, a read code of 5 against a minimum of 6 enters this branch, while a
                // code equal to the minimum passes.
                if (info.code < adType.getMinVersionCode()) {
                    String adName = adType.getName();
                    String content = StringDecoder.decode("") + adName + StringDecoder.decode("") + adType.getVersion();

                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();

                    // After 10000 ms, a ThrowRunnable on the UI thread throws VersionAccessError
                    // carrying the same message.
                    ThreadUtils.runInUIThreadDelayed(new ThrowRunnable(content), 10000L);

                    // Returns at the first outdated type, so later types are not checked and one
                    // delayed throw is scheduled per call.
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void runChecks(Context context) {
        // Collects the keys of types whose version class could not be read, each with decoded text
        // before it and a comma after it.
        StringBuilder missing = new StringBuilder();
        for (CheckAdType adType : adTypes) {
            String fileName = adType.getFileName();
            AdVersionRegistry.VersionInfo info = readVersionInfo(fileName);
            String key = adType.getName() + StringDecoder.decode("");
            if (info != null) {
                addInfo(key, info.getName());
            } else {
                addMissing(key);
                missing.append(StringDecoder.decode(""));
                missing.append(key);
                missing.append(',');
            }
        }

        // With nothing missing, the coded result gets code 100. Otherwise it gets code -1 and the
        // list without its final comma, so two missing keys end as "k1,k2" rather than "k1,k2,".
        if (TextUtils.isEmpty(missing)) {
            addCodedResult(StringDecoder.decode(""), 100, StringDecoder.decode(""));
        } else {
            addCodedResult(StringDecoder.decode(""), -1, missing.substring(0, missing.length() - 1));
        }
    }

    @Override
    String getKey() {
        return null;
    }
}
