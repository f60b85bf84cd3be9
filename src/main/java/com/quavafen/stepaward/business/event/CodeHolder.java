/*
 * Stores one int code in a private field set only by its constructor.
 */
package com.quavafen.stepaward.business.event;

public class CodeHolder {
    private int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
