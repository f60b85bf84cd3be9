/*
 * Keeps one process-wide registry of debug entries and opens the page that shows them. Callers get
 * the instance through getInstance and add entries to an ordered list. They can also cache entries
 * by tag for later lookup. openDebugPage reads the list to decide which activity to start.
 */
package com.obraren.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obraren.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 调试工具管理类
 */
public class DebugToolManager {

    /**
     * This field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile DebugToolManager instance;
    // 应用上下文
    private Context appContext;

    // 记录当前添加的工具条目
    private List<DebugModel> models;

    // 条目缓存，以条目唯一标识id为key
    private HashMap<Long, DebugModel> modelMap;

    private DebugToolManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.models = new ArrayList<>();
        this.modelMap = new HashMap<>();
    }

    /**
     * 静态方法获取本对象
     * @param context 应用上下文
     * @return 返回本对象
     */
    public static DebugToolManager getInstance(Context context) {
        // The first caller's context is the one stored. Context arguments passed after the
        // instance exists are ignored.
        if (instance == null) {
            synchronized (DebugToolManager.class) {
                if (instance == null) {
                    instance = new DebugToolManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 清除所有条目
     * @return 返回本对象
     */
    public DebugToolManager clearModels() {
        // Only the list is cleared. Entries cached in modelMap can still be reached through
        // getModel.
        models.clear();
        return this;
    }

    /**
     * 添加条目
     * @param model 条目
     * @return 返回本对象
     */
    public DebugToolManager addModel(DebugModel model) {
        models.add(model);
        return this;
    }

    /**
     * 获取当前已设置的条目列表
     * @return 返回条目列表
     */
    public List<DebugModel> getModels() {
        // Returns the live list, not a copy, so changes the caller makes affect what openDebugPage
        // sees.
        return models;
    }

    /**
     * 根据id获取条目
     * @param tag id
     * @return 返回条目
     */
    public DebugModel getModel(long tag) {
        return modelMap.containsKey(tag) ?
                modelMap.get(tag) :
                null;
    }

    /**
     * 对某个条目进行缓存
     * @param model 条目
     */
    public void cacheModel(DebugModel model) {
        // A later model with the same tag replaces the earlier one.
        modelMap.put(model.getDebugModelTag(), model);
    }

    /**
     * 打开调试页面
     */
    public void openDebugPage() {
        // 检查调试条目可用数量，如果只有一种调试条目可用则直接打开二级页
        List<DebugModel> models = getInstance(appContext).getModels();
        // With exactly one entry, the first-level page is skipped. With zero or several entries,
        // DebugToolPageActivity opens.
        if (models.size() == 1) {
            DebugToolSecondPageActivity.start(appContext, models.get(0));
        } else {
            // 打开一级页面
            Intent intent = new Intent(appContext, DebugToolPageActivity.class);

            // 如果当前上下文是Activity，则不需要添加标识
            if (!(appContext instanceof Activity)) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                // appContext is the application context, so this branch is the one taken here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            appContext.startActivity(intent);
        }
    }

}
