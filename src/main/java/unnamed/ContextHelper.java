package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/** Small helpers of the red-packet screen: amounts as numbers, and the install's experiment bucket. */
public final class ContextHelper {

    private static final String PREFS = "context_helper";
    private static final String KEY_BUCKET = "bucket";

    private ContextHelper() {
    }

    /** The amount as a number; 0 when it is not one. */
    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** The install's bucket, 0..199, drawn once and kept; ProbabilityGate hits buckets 1..100. */
    public static int resolve(Application application) {
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_BUCKET)) {
            prefs.edit().putInt(KEY_BUCKET, new Random().nextInt(200)).apply();
        }
        return prefs.getInt(KEY_BUCKET, 0);
    }
}
