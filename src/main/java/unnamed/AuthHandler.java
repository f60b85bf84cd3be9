package unnamed;

import com.obraren.tool.auth.AuthResult;

/** Receives the result of an authorisation. */
public interface AuthHandler {
    void onAuthResult(AuthResult result);
}
