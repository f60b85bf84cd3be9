package com.obraren.step_obraren;

/** Another name the code calls its string hider by: gives back its argument, decodes nothing. */
public final class o000o0oo {

    private o000o0oo() {
    }

    public static String oO00OooO(String text) {
        return text;
    }
}
