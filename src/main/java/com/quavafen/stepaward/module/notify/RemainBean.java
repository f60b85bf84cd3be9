package com.quavafen.stepaward.module.notify;

/** The server's unclaimed amount, shown in the step notification. */
public class RemainBean {

    private String remain;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
