package unnamed;

import android.os.Handler;

import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDao;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics queue: events are kept in the local database, sent in batches through the
 * callback, and the events of a batch the server took are marked uploaded and removed. All work
 * runs on one background thread.
 */
final class ResponseHandler2 {

    /** Pending events that make a batch worth sending at once. */
    static final int BATCH_SIZE = 20;

    private final JsonResultCallback callback;
    private final Handler handler = StatUtils.createHandler("sceneadsdk-stat");

    ResponseHandler2(JsonResultCallback callback) {
        this.callback = callback;
        handler.post(() -> dao().resetUploading());
    }

    private static StatDao dao() {
        return StatDatabaseProvider.getStatDao();
    }

    void track(String key, JSONObject value) {
        handler.post(() -> {
            dao().insert(StatUtils.createStat(key, value));
            if (dao().countNotUploaded() >= BATCH_SIZE) {
                uploadPending();
            }
        });
    }

    void flush() {
        handler.post(this::uploadPending);
    }

    private void uploadPending() {
        List<Stat> stats = dao().getPendingStats();
        if (stats.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (Stat stat : stats) {
            ids.add(stat.sessionId);
        }
        dao().markUploading(ids);
        JSONObject body = StatUtils.buildUploadBody(stats, TimeCompat.currentTimeMillis());
        if (body != null) {
            callback.onJsonResult(body);
        }
    }

    /** The server took the batch sent as {@code request}: its events are done. */
    void handleResponse(JSONObject request) {
        handler.post(() -> {
            List<String> ids = StatUtils.parseStringList(request);
            if (ids != null) {
                dao().markUploaded(ids);
                dao().deleteUploaded();
            }
        });
    }
}
