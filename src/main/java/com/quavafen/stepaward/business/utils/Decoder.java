package com.quavafen.stepaward.business.utils;

import android.util.Base64;

/** Turns cipher bytes into text for transport. */
public final class Decoder {

    private Decoder() {
    }

    /** Writes bytes as Base64 text, without line breaks. */
    public static final class BytesDecoder {

        public String decode(byte[] bytes) {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    }
}
