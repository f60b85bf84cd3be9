package com.obraren.step_obraren;

/** Another name the code calls its string hider by: gives back its argument, decodes nothing. */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(String text) {
        return text;
    }
}
