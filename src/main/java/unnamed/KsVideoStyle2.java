/*
 * Adds nothing to KsVideo; it gives style 2 its own class, loading the same content page.
 */
package unnamed;

import com.obraren.content.model.ContentConfig;

/** Kuaishou video content, style 2. */
public class KsVideoStyle2 extends KsVideo {

    public KsVideoStyle2(ContentConfig config) {
        super(config);
    }
}
