package com.obraren.sceneadsdk.base.common.events;

import com.obraren.sceneadsdk.base.common.BaseEvent;

/** The number of gold-bean pendant clicks left today changed. */
public class JindouReminChangeEvent extends BaseEvent<Integer> {

    public JindouReminChangeEvent(int what, Integer remaining) {
        super(what, remaining);
    }

    @Override
    public Integer getData() {
        Integer data = super.getData();
        return data == null ? 0 : data;
    }
}
