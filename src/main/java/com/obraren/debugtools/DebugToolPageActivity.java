/*
 * Builds its layout in code: a vertical list inside a ScrollView with one button for each
 * DebugModel from DebugToolManager. A button runs the model's click action when it has one, and
 * otherwise opens the second page, which lists that model's items.
 */
package com.obraren.debugtools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obraren.debugtools.model.DebugModel;

/** The debug menu: one button for each entry of the {@link DebugToolManager}. */
public class DebugToolPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (DebugModel model : DebugToolManager.getInstance(this).getModels()) {
            Button button = new Button(this);
            button.setText(model.getTitle());
            button.setOnClickListener(v -> {
                // A click action takes precedence, so a model that has one never opens its items
                // page from this menu.
                if (model.getClickAction() != null) {
                    model.getClickAction().onClick();
                } else {
                    DebugToolSecondPageActivity.start(this, model);
                }
            });
            list.addView(button);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
