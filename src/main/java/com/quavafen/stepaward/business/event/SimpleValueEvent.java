/*
 * Adds only a code-only constructor to CodeEvent, so data stays null.
 */
package com.quavafen.stepaward.business.event;

public class SimpleValueEvent extends CodeEvent {

    public SimpleValueEvent(int code) {
        super(code);
    }

}
