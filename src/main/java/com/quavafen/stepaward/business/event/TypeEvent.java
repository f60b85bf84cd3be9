/*
 * Extends CodeEvent with a private int type exposed through getType.
 */
package com.quavafen.stepaward.business.event;

public class TypeEvent extends CodeEvent {
    private int type;

    public int getType() {
        return type;
    }
}
