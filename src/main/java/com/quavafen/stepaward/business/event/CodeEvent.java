/*
 * Pairs an int code with an optional data object of any type; the subclasses here reuse its
 * constructors and getters.
 */
package com.quavafen.stepaward.business.event;

public class CodeEvent {
    protected int code;
    protected Object data;

    /**
     * Leaves code at 0 and data null.
     */
    public CodeEvent() {
    }

    public int getCode() {
        return code;
    }

    /**
     * Delegates to the two-argument constructor with data null.
     */
    public CodeEvent(int code) {
        this(code, null);
    }

    public CodeEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

}
