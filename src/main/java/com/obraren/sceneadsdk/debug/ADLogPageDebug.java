/*
 * Shows a debug page of on/off switches, one per log category, and keeps the chosen categories as
 * a set of enum names in shared preferences. Each switch takes its starting state from
 * LogManagement. Each toggle rewrites the stored set and then pushes the whole enabled list back
 * into LogManagement through getEnabledLogs. getEnabledLogs also seeds three default categories
 * the first time it finds nothing stored. The Activity given to the constructor is not kept.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.debugtools.DebugToolFacade;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.base.log.LogManagement;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日志列表调试页面
 *
 */
public class ADLogPageDebug {

    /**
     * Preference file and key read by getEnabledLogs; the switch callback passes its own decoded
     * names instead of these constants.
     */
    private static final String PREFS_NAME = StringDecoder.decode("");
    private static final String ENABLED_LOGS_KEY = StringDecoder.decode("");

    public ADLogPageDebug(Activity activity) {
    }

    private DebugModelItem createLogSwitchItem(LogConfigE logConfigE) {

        DebugModelItem switchItem = new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean defaultValue() {
                        // The switch starts on unless LogManagement reports this category's value
                        // as disabled.
                        return !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
                    }

                    @Override
                    public void onChangeValue(Context context, boolean b) {
                        // A missing stored set is treated as empty, so the first toggle starts a
                        // new set.
                        Set<String> enabledLogsSet = SPUtils.getInstance(StringDecoder.decode(""))
                                .getStringSet(StringDecoder.decode(""), null);
                        if (enabledLogsSet == null) {
                            enabledLogsSet = new HashSet<>();
                        }

                        // The stored set is copied before editing, because SharedPreferences
                        // forbids changing the set instance it returns.
                        Set<String> newEnabledLogsSet = new HashSet<>(enabledLogsSet);
                        if (b) {
                            newEnabledLogsSet.add(logConfigE.name());
                        } else {
                            newEnabledLogsSet.remove(logConfigE.name());
                        }
                        // The final true commits synchronously, so the getEnabledLogs call right
                        // after reads the updated set.
                        SPUtils.getInstance(StringDecoder.decode(""))
                                .put(StringDecoder.decode(""), newEnabledLogsSet, true);
                        LogManagement.getInstance().initEnableLog(getEnabledLogs());
                    }

                    @Override
                    public String showTitle() {
                        // The title shows the enum name with its description on a second line.
                        return logConfigE.name() + "\n" + logConfigE.getDesc();
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }
                });

        return switchItem;
    }

    public static LogConfigE[] getEnabledLogs() {
        Set<String> enabledLogsSet = SPUtils.getInstance(PREFS_NAME).getStringSet(ENABLED_LOGS_KEY, null);
        // On the first call with nothing stored, USER_TAG, AD_LOAD and AD_SOURCE are saved as
        // defaults, so later toggles build on these three.
        if (enabledLogsSet == null) {
            enabledLogsSet = new HashSet<>();
            enabledLogsSet.add(LogConfigE.USER_TAG.name());
            enabledLogsSet.add(LogConfigE.AD_LOAD.name());
            enabledLogsSet.add(LogConfigE.AD_SOURCE.name());
            SPUtils.getInstance(PREFS_NAME).put(ENABLED_LOGS_KEY, enabledLogsSet, true);
        }

        List<LogConfigE> enabledLogs = new ArrayList<>();
        // A HashSet has no fixed order, so the order of the returned array is not guaranteed.
        for (String logName : enabledLogsSet) {
            LogConfigE logConfig = null;
            // A stored name that matches no LogConfigE constant is dropped instead of failing the
            // whole list.
            try {
                logConfig = LogConfigE.valueOf(logName);
            } catch (IllegalArgumentException e) {
                // 如果logName不是有效的枚举名称，忽略
            }
            if (logConfig != null) {
                enabledLogs.add(logConfig);
            }
        }

        return enabledLogs.toArray(new LogConfigE[0]);
    }


    /**
     * Builds a fresh debug manager with one model listing fourteen categories in a fixed order,
     * then opens that page.
     */
    void show () {
        DebugToolFacade.getFreshManager(Utils.getApp())
                .addModel(DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                        .appendItem(createLogSwitchItem(LogConfigE.USER_TAG))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_LOAD))
                        .appendItem(createLogSwitchItem(LogConfigE.HIGH_ECPM))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_SOURCE))
                        .appendItem(createLogSwitchItem(LogConfigE.NET_REQUEST))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_STATIST_LOG))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                        .appendItem(createLogSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                        .appendItem(createLogSwitchItem(LogConfigE.INNER_SENSORS_DATA))
                        .appendItem(createLogSwitchItem(LogConfigE.WIND_CONTROL))
                        .appendItem(createLogSwitchItem(LogConfigE.PUSH))
                        .appendItem(createLogSwitchItem(LogConfigE.BEHAVIOR))
                        .appendItem(createLogSwitchItem(LogConfigE.PLUGIN))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_LOADER_INTERCEPT))
                ).openDebugPage();
    }

}
