/*
 * Converts a dp value to whole pixels using the display density.
 */
package unnamed;

import android.content.Context;

public final class DensityUtils {
    public static int dpToPx(Context context, double dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (int) (dp * scale + 0.5);
    }
}
