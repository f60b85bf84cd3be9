package unnamed;

import org.json.JSONObject;

/**
 * Contract to record an event name with JSON parameters, plus a flush call.
 */
public interface EventTracker2 {
    void track(String how, JSONObject param);

    void flush();
}
