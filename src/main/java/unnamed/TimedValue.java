/*
 * An immutable holder that pairs a value with a time and its TimeUnit; equality and hashing use
 * all three fields.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class TimedValue<T> {

    final T value;

    final long time;

    final TimeUnit unit;

    public TimedValue(@NonNull T value, long time, @NonNull TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Only the unit is checked here, so a null unit fails at construction, while a null value
        // is kept and handled as null by equals and hashCode.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof TimedValue) {
            TimedValue<?> that = (TimedValue<?>) other;
            return ObjectHelper.equals(value, that.value)
                    && time == that.time
                    && ObjectHelper.equals(unit, that.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        T o = value;
        int h = (o != null ? o.hashCode() : 0);
        long time2 = time;
        // Folds the 64-bit time into the int hash by XOR-ing it with itself shifted right 31 bits
        // and then truncating. For example, time 1 gives 1 ^ 0 = 1.
        h = h * 31 + (int) (time2 ^ (time2 >>> 31));
        h = h * 31 + unit.hashCode();
        return h;
    }

    @NonNull
    public T getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
