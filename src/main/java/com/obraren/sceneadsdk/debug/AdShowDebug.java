/*
 * Opens a debug page with one row holding a text field for an ad position id and a Load button.
 * Pressing the button builds an AdWorker for the typed position and loads it. The ad is shown as
 * soon as the worker reports it loaded, or the failure message is toasted. The page opens at once
 * from the activity given to the constructor.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obraren.debugtools.DebugToolFacade;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.IDebugModelItemSetting;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

/** Debug entry that loads the ad of a typed position and shows it once loaded. */
class AdShowDebug {

    private final Activity activity;

    AdShowDebug(Activity activity) {
        this.activity = activity;
    }

    void show() {
        // An anonymous subclass supplies a custom row. createView reads setting, which is only
        // assigned at the setIDebugModelItemSetting call below, so the view must not be built
        // before that call.
        DebugModelItem<IDebugModelItemSetting> item = new DebugModelItem<IDebugModelItemSetting>() {
            @Override
            public View createView(Context context) {
                LinearLayout row = new LinearLayout(context);
                EditText position = new EditText(context);
                position.setHint(setting.showTitle());
                Button load = new Button(context);
                load.setText("Load");
                // The context the debug tool passes is cast to Activity, so the row must live in
                // an activity. The position text is read when the button is pressed, not when the
                // row is built.
                load.setOnClickListener(v -> loadAndShow((Activity) context, position.getText().toString()));
                row.addView(position);
                row.addView(load);
                return row;
            }
        };
        // The title given here becomes the field's hint through setting.showTitle() in createView.
        item.setIDebugModelItemSetting(() -> "Position id");
        DebugToolFacade.getFreshManager(activity)
                .addModel(DebugModel.newDebugModel(activity, "Ads").appendItem(item))
                .openDebugPage();
    }

    private static void loadAndShow(Activity activity, String positionId) {
        // A one-element array lets the listener reach a worker that is only assigned after the
        // listener object exists; a plain local cannot be captured before it is assigned.
        AdWorker[] worker = new AdWorker[1];
        worker[0] = new AdWorker(activity, new SceneAdRequest(positionId), null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Uses the worker stored at construction; it runs only after load() below reports
                // success.
                worker[0].show(activity);
            }

            @Override
            public void onAdFailed(String message) {
                ToastUtils.showSingleToast(activity, message);
            }
        });
        // Loading starts only after the array holds the worker, so no callback sees an empty slot.
        worker[0].load();
    }
}
