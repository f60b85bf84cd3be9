/*
 * Adds nothing to KsVideo; it gives style 3 its own class, loading the same content page.
 */
package unnamed;

import com.obraren.content.model.ContentConfig;

/** Kuaishou video content, style 3. */
public class KsVideoStyle3 extends KsVideo {

    public KsVideoStyle3(ContentConfig config) {
        super(config);
    }
}
