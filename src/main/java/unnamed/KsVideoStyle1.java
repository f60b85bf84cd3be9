/*
 * Adds nothing to KsVideo; it gives style 1 its own class, loading the same content page.
 */
package unnamed;

import com.obraren.content.model.ContentConfig;

/** Kuaishou video content, style 1. */
public class KsVideoStyle1 extends KsVideo {

    public KsVideoStyle1(ContentConfig config) {
        super(config);
    }
}
