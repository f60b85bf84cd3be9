/*
 * Runs the DebugCheckChain against the activity, then reads its two result lists. Plain results
 * are listed as key and value, and coded results have their code in brackets between them.
 * Everything is opened as a single "Checks" debug page. The checks run before any result is read,
 * so the page reflects this run.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;

import com.obraren.debugtools.DebugToolFacade;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.sceneadsdk.debug.check.CheckResult;
import com.obraren.sceneadsdk.debug.check.DebugCheckChain;

/** Debug entry that runs the integration checks and lists their results. */
class CheckShowDebug {

    private final Activity activity;

    CheckShowDebug(Activity activity) {
        this.activity = activity;
    }

    void show() {
        DebugCheckChain chain = DebugCheckChain.create();
        chain.runChecks(activity);
        DebugModel model = DebugModel.newDebugModel(activity, "Checks");
        for (CheckResult result : chain.getPlainResults()) {
            model.appendItem(line(result.key + " " + result.value));
        }
        for (CheckResult result : chain.getCodedResults()) {
            // For example, a result with key "CSJ", code 2 and value "old" is listed as "CSJ [2]
            // old".
            model.appendItem(line(result.key + " [" + result.code + "] " + result.value));
        }
        DebugToolFacade.getFreshManager(activity).addModel(model).openDebugPage();
    }

    /**
     * The item carries only a title text, so it shows in the tool's default view with nothing to
     * edit.
     */
    private static DebugModelItem line(String text) {
        DebugModelItem item = new DebugModelItem<>();
        item.setIDebugModelItemSetting(() -> text);
        return item;
    }
}
