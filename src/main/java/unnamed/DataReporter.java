/*
 * Keeps one process-wide reporter that forwards each statistics event, and each flush request, to
 * a single XmsensorsHostLoader built on the application context.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Uploads statistics events: through the statistics host's loader, which queues and batches them. */
public final class DataReporter {

    private static DataReporter instance;

    private final XmsensorsHostLoader loader;

    private DataReporter(Context context) {
        loader = new XmsensorsHostLoader(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized DataReporter getInstance(Context context) {
        if (instance == null) {
            instance = new DataReporter(context);
        }
        return instance;
    }

    public void report(String eventName, JSONObject json) {
        loader.track(eventName, json);
    }

    public void flush() {
        loader.flush();
    }
}
