/*
 * Pairs a string type, which can only be read, with an int count that can be both read and
 * replaced.
 */
package com.quavafen.stepaward.business.event;

public class TypedCountEvent {
    private String type;
    private int count;

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
