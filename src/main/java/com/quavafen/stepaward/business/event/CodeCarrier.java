/*
 * Wraps a single int code in a public field, set at construction.
 */
package com.quavafen.stepaward.business.event;

public class CodeCarrier {
    public int code;

    public CodeCarrier(int code) {
        this.code = code;
    }
}
