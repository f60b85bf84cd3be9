/*
 * A process-wide singleton that rewrites the font scale on a Resources object. The first call
 * records the system scale once and maps it to one of three levels; applyScaleLevel reuses that
 * level, while applyDefaultScale forces 1.0.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.math.BigDecimal;

public class FontScaleHelper {

    private float scaleLevel = -1;

    private double scaleLevelValue;

    private float systemFontScale = -1;

    private void initScaleLevel(Resources res) {

        // A systemFontScale of -1 means it has not been read yet, so only the first Resources
        // passed in is measured.
        if (systemFontScale != -1) {
            return;
        }

        systemFontScale = res.getConfiguration().fontScale;

        if (scaleLevel == -1) {
            // The bands are: up to 1.04 gives 1.0, up to 1.29 gives 1.15, and anything above gives
            // 1.3. For example, a system scale of 1.2 gives level 1.15, and 1.5 gives 1.3.
            if ((double) systemFontScale <= 1.04) {
                scaleLevel = 1.0f;
            } else if ((double) systemFontScale <= 1.29) {
                scaleLevel = 1.15f;
            } else {
                scaleLevel = 1.3f;
            }
            BigDecimal bigDecimal = new BigDecimal(scaleLevel);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            scaleLevelValue = bigDecimal.doubleValue();

        }
    }

    public static FontScaleHelper getInstance() {
        return Holder.INSTANCE;
    }

    private FontScaleHelper() {
    }

    private static class Holder {
        private static final FontScaleHelper INSTANCE = new FontScaleHelper();
    }


    public Resources applyDefaultScale(Resources res) {
        return applyFontScale(res, 1.0f);
    }

    public Resources applyFontScale(Resources res, float fontScale) {
        initScaleLevel(res);
        // Calls updateConfiguration only when the current scale differs from the requested one.
        if (res.getConfiguration().fontScale != fontScale) {
            Configuration conf = res.getConfiguration();
            conf.fontScale = fontScale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        return res;
    }

    public Resources applyScaleLevel(Resources res) {
        return applyFontScale(res, scaleLevel);
    }
}
