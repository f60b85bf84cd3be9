/*
 * Root of the check tree: it owns the result lists and builds its child steps with itself as
 * parent, so every result they record lands here. check() asks the children in order and stops at
 * the first that returns true. runChecks() runs all children once the process and package gates
 * pass, then logs what was gathered. Callers read results through getPlainResults and
 * getCodedResults.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试检测链中的第一个代理
 */
public class DebugCheckChain extends CheckStep {

    private final List<CheckStep> checkers = new ArrayList<>();

    private DebugCheckChain() {
        super(null);
        // This insertion order is the order used by both check() and runChecks().
        checkers.add(new ClassMethodCheck(this));
        checkers.add(new ServiceCheck(this));
        checkers.add(new AdVersionCheck(this));
        checkers.add(new EmptyCheck(this));
    }

    public static DebugCheckChain create() {
        return new DebugCheckChain();
    }

    /**
     * Logs three sections, each after a decoded header line: plain results, then coded results
     * still at Integer.MIN_VALUE, then coded results with a real code. An entry with an empty key
     * is logged as its value alone.
     */
    void logResults() {
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        for (CheckResult result : plainResults) {
            if (TextUtils.isEmpty(result.key)) {
                LogUtils.logd(StringDecoder.decode(""), result.value);
            } else {
                LogUtils.logd(StringDecoder.decode(""), result.key + StringDecoder.decode("") + result.value);
            }
        }
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        for (CheckResult result : codedResults) {
            // Integer.MIN_VALUE is the unset default from CheckResult. This pass keeps only
            // uncoded entries and the next pass takes the rest, so AdVersionCheck's 100 or -1
            // entries appear in the third section.
            if (result.code != Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(result.key)) {
                LogUtils.logd(StringDecoder.decode(""), result.value);
            } else {
                LogUtils.logd(StringDecoder.decode(""), result.key + StringDecoder.decode("") + result.value);
            }
        }
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        for (CheckResult result : codedResults) {
            if (result.code == Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(result.key)) {
                LogUtils.logd(StringDecoder.decode(""), result.value);
            } else {
                LogUtils.logd(StringDecoder.decode(""), result.key + StringDecoder.decode("") + result.value);
            }
        }
    }

    @Override
    public boolean check(Context context) {
        for (CheckStep checkStep : checkers) {
            if (checkStep.check(context)) {
                return true;
            }
        }

        return false;
    }

    public List<CheckResult> getCodedResults() {
        return codedResults;
    }

    @Override
    public void runChecks(Context context) {
        // Both gates must pass before any child runs, and nothing is logged when either one
        // returns early.
        if (!SceneAdSdk.isInitialized() && !SceneAdSdk.isMainProcess()) {
            // sdk未初始化，不执行校验
            return;
        }
        if (!SceneAdSdk.isMainPackage(context)) {
            return;
        }
        for (CheckStep checkStep : checkers) {
            checkStep.runChecks(context);
        }

        // Logging runs only after all children have finished, so it includes every result they
        // forwarded here.
        logResults();
    }

    /**
     * Returns the root's own list directly, so callers see later additions.
     */
    public List<CheckResult> getPlainResults() {
        return plainResults;
    }

    @Override
    String getKey() {
        return null;
    }
}
