package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** A statistics record: its type and message. */
public class StatisticsBean {

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "message")
    public String message;
}
