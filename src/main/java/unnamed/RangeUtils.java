package unnamed;

import kotlin.ranges.IntRange;

/** Ranges of whole numbers. */
public final class RangeUtils {

    private RangeUtils() {
    }

    /** The numbers from {@code from} to {@code to}, both included. */
    public static IntRange between(int from, int to) {
        return new IntRange(from, to);
    }
}
