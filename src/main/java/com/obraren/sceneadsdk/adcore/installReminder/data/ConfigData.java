package com.obraren.sceneadsdk.adcore.installReminder.data;

import com.alibaba.fastjson.annotation.JSONField;

/** Server settings of the install reminder: whether it is on, and how long after a download it reminds. */
public class ConfigData {

    @JSONField(name = "open")
    private boolean open;

    @JSONField(name = "delaySeconds")
    private int delaySeconds;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }
}
