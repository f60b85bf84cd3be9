/*
 * A menu entry with a numeric tag that is unique within the process, a title, an optional click
 * action and an ordered list of items that can keep growing. The tag lets the pages pass an entry
 * through an intent as a long and then find it again.
 */
package com.obraren.debugtools.model;

import android.content.Context;

import com.obraren.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** One entry of the debug menu: a page of items, or an action run when it is picked. */
public class DebugModel {

    /**
     * Shared by every instance; incrementAndGet gives each new model a distinct tag, 1 for the
     * first and 2 for the next, even when models are created on different threads.
     */
    private static final AtomicLong NEXT_TAG = new AtomicLong();

    private final long debugModelTag = NEXT_TAG.incrementAndGet();
    private final String title;
    private final OnDebugModelClick clickAction;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title, OnDebugModelClick clickAction) {
        this.title = title;
        this.clickAction = clickAction;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, OnDebugModelClick clickAction) {
        return new DebugModel(title, clickAction);
    }

    /**
     * Returns this so calls can chain: appendItem(a).appendItem(b) leaves the items in the order
     * a, b.
     */
    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    public long getDebugModelTag() {
        return debugModelTag;
    }

    public String getTitle() {
        return title;
    }

    public List<DebugModelItem> getItems() {
        return items;
    }

    public OnDebugModelClick getClickAction() {
        return clickAction;
    }

    public interface OnDebugModelClick {
        void onClick();
    }
}
