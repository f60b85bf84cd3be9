package unnamed;

import com.quavafen.stepaward.base.utils.EventTracker;

import org.json.JSONObject;

/** Sends the app's tracking events: an event with one value, or with its properties. */
public final class JsCallbackSender {

    private JsCallbackSender() {
    }

    public static void sendEvent(String event, String value) {
        EventTracker.trackPairs(event, EventTracker.defEvent, value);
    }

    public static void sendEventWithProperties(String event, JSONObject properties) {
        EventTracker.track2(event, properties);
    }
}
