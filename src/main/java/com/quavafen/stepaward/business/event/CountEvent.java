/*
 * A CodeEvent subclass whose two constructors pass code and optional data straight upward.
 */
package com.quavafen.stepaward.business.event;

public class CountEvent extends CodeEvent {
    public CountEvent(int code) {
        super(code);
    }

    public CountEvent(int code, Object data) {
        super(code, data);
    }
}
