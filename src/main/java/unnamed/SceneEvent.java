/*
 * An event holding an int type and a source string, both passed straight to BaseEvent.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

public class SceneEvent extends BaseEvent {
    public SceneEvent(int type, String from) {
        super(type, from);
    }
}
