/*
 * Mutable rectangle plus layout fields; width and center derive from left and right.
 */
package unnamed;

public class ViewBounds {
    public int spacing;

    public int margin;
    public int padding;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int gravity;

    public int getWidth() {
        return right - left;
    }

    public int getCenterX() {
        // Integer division: left 10, right 25 gives width 15, center 17.
        return left + getWidth() / 2;
    }
}
