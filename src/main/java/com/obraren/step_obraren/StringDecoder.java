package com.obraren.step_obraren;

/**
 * Where the shipped build decoded its hidden strings. Here each call gives back its argument as it
 * stands: nothing is decoded.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}
