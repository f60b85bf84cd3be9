/*
 * Generic event holding an int what-code and data of type T. The no-argument form leaves what at 0
 * and data null, and setData replaces both together.
 */
package com.obraren.sceneadsdk.base.common;

/** An EventBus event: a what-code and its data. */
public class BaseEvent<T> {

    private int what;
    private T data;

    public BaseEvent() {
    }

    public BaseEvent(int what) {
        this.what = what;
    }

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }

    public void setData(int what, T data) {
        this.what = what;
        this.data = data;
    }
}
