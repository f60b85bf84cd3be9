package unnamed;

import com.obraren.tool.auth.AuthResult;

/** Hands authorisation results to their handlers (AuthResultCallbackAdapter). */
public final class AuthManager {

    private AuthManager() {
    }

    public static void access$4600(AuthHandler handler, AuthResult result) {
        handler.onAuthResult(result);
    }
}
