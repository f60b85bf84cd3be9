/*
 * A template for building second-page debug entries. Subclasses create the item in buildItem, and
 * createItem then attaches the same setting to it, so each returned item carries the setting it
 * was built from.
 */
package com.obraren.debugtools.model.subitem;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/**
 * 调试条目每区域的二级页面的调试条目factory
 */
public abstract class ItemFactory<T extends IDebugModelItemSetting> {

    // 创建仅提供给具体调试条目工厂创建调试条目用
    protected abstract DebugModelItem<T> buildItem(T setting);

    /**
     * 创建调试条目
     * @param setting 调试条目setting
     * @return 返回创建好的条目对象
     */
    public DebugModelItem createItem(T setting) {
        DebugModelItem<T> item = buildItem(setting);
        item.setIDebugModelItemSetting(setting);
        return item;
    }

}
