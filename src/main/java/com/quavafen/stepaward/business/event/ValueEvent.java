/*
 * A CodeEvent subclass whose two constructors forward code and optional data unchanged.
 */
package com.quavafen.stepaward.business.event;

public class ValueEvent extends CodeEvent {

    public ValueEvent(int code) {
        super(code);
    }

    public ValueEvent(int code, Object data) {
        super(code, data);
    }

}
