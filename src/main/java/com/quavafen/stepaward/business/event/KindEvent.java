/*
 * Extends CodeEvent with a private int type, read through getType.
 */
package com.quavafen.stepaward.business.event;

public class KindEvent extends CodeEvent {
    private int type;

    public int getType() {
        return type;
    }

}
