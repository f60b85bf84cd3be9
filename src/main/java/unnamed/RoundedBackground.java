/*
 * Builds a rounded-rectangle drawable that is either solid or outlined in one color.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class RoundedBackground {

    /**
     * All eight radii, an x and y per corner, equal radius; fill gives a solid color with no
     * stroke, otherwise a transparent body with a strokeWidth outline.
     */
    public static GradientDrawable createBackground(int radius, int color, boolean fill, int strokeWidth) {
        float r = (float) radius;
        float[] radii = new float[] { r, r, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius };
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(fill ? color : 0);
        gradientDrawable.setStroke(fill ? 0 : strokeWidth, color);
        return gradientDrawable;
    }
}
