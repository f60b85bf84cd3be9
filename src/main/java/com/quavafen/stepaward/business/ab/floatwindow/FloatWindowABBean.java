/*
 * Holds one string field and converts it to and from JSON with fastjson, so a group can be cached
 * as text and read back with parse.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.alibaba.fastjson.JSON;

/** The float-window A/B group the server gives; cached as JSON. */
public class FloatWindowABBean {

    private String group;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * fastjson reads the getter, so the output is an object with a single group key.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public static FloatWindowABBean parse(String json) {
        return JSON.parseObject(json, FloatWindowABBean.class);
    }
}
