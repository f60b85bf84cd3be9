/*
 * Shows one debug model's items. start caches the model in DebugToolManager and puts only its
 * numeric tag in the intent; onCreate looks the model up again by that tag, titles the page with
 * it and adds each item's own view to a scrolling vertical list.
 */
package com.obraren.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;

/** The items of one debug entry. */
public class DebugToolSecondPageActivity extends Activity {

    private static final String EXTRA_TAG = "debug_model_tag";

    public static void start(Context context, DebugModel model) {
        // The model is cached before launch because the intent carries only its tag, not the model
        // itself.
        DebugToolManager.getInstance(context).cacheModel(model);
        Intent intent = new Intent(context, DebugToolSecondPageActivity.class);
        intent.putExtra(EXTRA_TAG, model.getDebugModelTag());
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // The fallback -1 is never a DebugModel tag, since tags count up from 1.
        DebugModel model = DebugToolManager.getInstance(this).getModel(getIntent().getLongExtra(EXTRA_TAG, -1));
        // If no model is found, the page still opens, empty and untitled.
        if (model != null) {
            setTitle(model.getTitle());
            for (DebugModelItem item : model.getItems()) {
                list.addView(item.createView(this));
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
