/*
 * Holds one mutable boolean flag, which is false until setFlag is called.
 */
package com.quavafen.stepaward.business.event;

public class FlagEvent {

    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
