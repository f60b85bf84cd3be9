package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

/**
 * Event carrying only an integer code, passed straight to BaseEvent.
 */
public class CodedEvent extends BaseEvent {
    public CodedEvent(int what) {
        super(what);
    }
}
