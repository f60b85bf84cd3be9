/*
 * Helpers for statistics records. They create Handlers on new HandlerThreads, build Stat records
 * that start with both upload flags false, and pack a list of records into one JSON upload body.
 * In that body, each record's stored content is parsed again and tagged with a batch session id,
 * the send time and the record's own session id, then paired with the record's age since it was
 * cached. parseStringList pulls one string from each object in a JSON array.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    @NonNull
    public static Handler createHandler(@NonNull String threadName) {
        return createHandlerWithCallback(threadName, null);
    }

    @NonNull
    public static Handler createHandlerWithCallback(@NonNull String threadName, @Nullable Handler.Callback callback) {
        // Each call starts a new thread, and it is not quit here, so the caller owns stopping its
        // looper.
        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    public static void logError(String msg) {
    }

    @NonNull
    public static Stat createStat(String eventName, JSONObject data) {
        Stat stat = new Stat();
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = eventName;
        // Null data is stored as empty content, which buildUploadBody later turns into a new
        // JSONObject through its isEmpty check.
        stat.content = data == null ? "" : data.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @Nullable
    public static JSONObject buildUploadBody(List<Stat> statList, long sendTime) {
        JSONObject result = new JSONObject();
        JSONArray statArray = new JSONArray();
        try {
            // The current time and batch session id are taken once before the loop, so every item
            // in one upload shares them.
            long currentTimeMillis = TimeCompat.currentTimeMillis();
            String mBatchSessionId = SceneUtil.newSessionId();

            for (Stat stat : statList) {
                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode(""), stat.eventName);
                item.put(StringDecoder.decode(""), stat.sessionId);
                
                JSONObject content = TextUtils.isEmpty(stat.content)
                        ? new JSONObject()
                        : new JSONObject(stat.content);
                
                // The content object gets three extra keys besides the record's own data, and the
                // record's session id appears both in the item and inside the content.
                content.put(StringDecoder.decode(""), mBatchSessionId);
                content.put(StringDecoder.decode(""), sendTime);
                content.put(StringDecoder.decode(""), stat.sessionId);
                
                item.put(StringDecoder.decode(""), content);
                // The record's age is the shared current time minus its cache time: cached at 1000
                // with the time now 4000, the age is 3000.
                item.put(StringDecoder.decode(""), currentTimeMillis - stat.statCacheTime);
                statArray.put(item);
            }
            result.put(StringDecoder.decode(""), statArray);
        } catch (JSONException e) {
            logError(StringDecoder.decode("") + e);
        }
        return result.has(StringDecoder.decode("")) ? result : null;
    }

    @Nullable
    public static List<String> parseStringList(JSONObject json) {
        // A null json, or a missing or empty array, gives null rather than an empty list, so
        // callers must check for null.
        if (json == null) {
            return null;
        }
        JSONArray jsonArray = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        List<String> result = new ArrayList<>(jsonArray.length());
        // Each array element adds exactly one entry, so the list has as many entries as the array
        // has elements, even when the key is missing from an object.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            String value = jsonObject.optString(StringDecoder.decode(""));
            result.add(value);
        }
        return result;
    }
}
