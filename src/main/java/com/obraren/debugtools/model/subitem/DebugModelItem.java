package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/** One item of a debug page; by default a line of text with the setting's title. */
public class DebugModelItem<T extends IDebugModelItemSetting> {

    protected T setting;

    public void setIDebugModelItemSetting(T setting) {
        this.setting = setting;
    }

    public T getIDebugModelItemSetting() {
        return setting;
    }

    public View createView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(setting.showTitle());
        return textView;
    }
}
