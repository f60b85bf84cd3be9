/*
 * Builds the "Edit" debug model with one text field, prefilled with SceneAdSdk's current channel
 * override. When the field loses focus, its text is saved into PropertiesStore under a key given
 * by StringDecoder. Nothing is written while the field keeps focus.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.IDebugModelItemSetting;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecoder;

/** Debug entry to override the channel, kept in the {@link PropertiesStore} that the SDK reads it from. */
class InformationEdit {

    static DebugModel createModel(Activity activity) {
        DebugModelItem<IDebugModelItemSetting> item = new DebugModelItem<IDebugModelItemSetting>() {
            @Override
            public View createView(Context context) {
                EditText editText = new EditText(context);
                editText.setHint(setting.showTitle());
                // Prefilling with the current override means leaving the field untouched saves the
                // same value back.
                editText.setText(SceneAdSdk.getChannelOverride());
                editText.setOnFocusChangeListener((v, hasFocus) -> {
                    // Writes once per loss of focus, not per keystroke.
                    if (!hasFocus) {
                        // Whatever is typed is stored, an empty text included.
                        PropertiesStore.getInstance().save(StringDecoder.decode(""), editText.getText().toString());
                    }
                });
                return editText;
            }
        };
        item.setIDebugModelItemSetting(() -> "Channel override");
        return DebugModel.newDebugModel(activity, "Edit").appendItem(item);
    }
}
