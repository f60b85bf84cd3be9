/*
 * Interface for reporting load and error events and for asking whether an ad position may proceed,
 * answered as an int.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

public interface EventTracker {

    /**
     * Interface fields are implicitly public static final, so this is one shared constant.
     */
    String defaultValue = StringDecoder.decode("");

    void reportLoad(String category, String action, String label);

    void reportError(String category, String action, String label, int code, String message);

    int checkAllowed(String positionId, String positionNo, String positionLabel, boolean isSdkExist, boolean isInit);


}
