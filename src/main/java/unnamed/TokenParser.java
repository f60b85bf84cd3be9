package unnamed;

import android.text.TextUtils;

import kotlin.Pair;

/** Reads a cached token: whether there is one, and its text without surrounding blanks. */
public final class TokenParser {

    private TokenParser() {
    }

    public static Pair<Boolean, String> parse(String token) {
        boolean hasToken = !TextUtils.isEmpty(token) && !TextUtils.isEmpty(token.trim());
        return new Pair<>(hasToken, hasToken ? token.trim() : "");
    }
}
