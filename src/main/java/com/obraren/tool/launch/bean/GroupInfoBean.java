package com.obraren.tool.launch.bean;

import com.alibaba.fastjson.JSON;

/** One test group the server puts the app in (fastjson bean). */
public class GroupInfoBean {

    private String desc;
    private String groupId;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
