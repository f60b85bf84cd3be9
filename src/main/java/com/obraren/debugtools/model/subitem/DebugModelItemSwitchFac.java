/*
 * Makes check-box items: create passes the setting to the inherited createItem, whose buildItem
 * hook returns a new switch item. The item's view takes its text, starting state and enabled state
 * from the setting, and reports each toggle back to the setting together with the context.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/** Makes switch items: a check box that stores its state through the setting. */
public class DebugModelItemSwitchFac extends ItemFactory<DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch> {

    public DebugModelItem create(DebugModelItemSwitch.ISettingSwitch setting) {
        return createItem(setting);
    }

    @Override
    protected DebugModelItem<DebugModelItemSwitch.ISettingSwitch> buildItem(DebugModelItemSwitch.ISettingSwitch setting) {
        // Returns an item without a setting; createView reads the setting, so one must be set
        // through setIDebugModelItemSetting first.
        return new DebugModelItemSwitch();
    }

    public static class DebugModelItemSwitch extends DebugModelItem<DebugModelItemSwitch.ISettingSwitch> {

        @Override
        public View createView(Context context) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(setting.showTitle());
            // The starting state is set before the listener is attached, so it does not trigger
            // onChangeValue.
            checkBox.setChecked(setting.defaultValue());
            checkBox.setEnabled(setting.canClick());
            // Each toggle calls onChangeValue with the new state; storing that state is left to
            // the setting.
            checkBox.setOnCheckedChangeListener((button, checked) -> setting.onChangeValue(context, checked));
            return checkBox;
        }

        public interface ISettingSwitch extends IDebugModelItemSetting {

            boolean defaultValue();

            void onChangeValue(Context context, boolean value);

            boolean canClick();
        }
    }
}
