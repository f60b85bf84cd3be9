/*
 * Marks a SimpleQueue's poll() as possibly returning null.
 */
package unnamed;

import io.reactivex.annotations.Nullable;

public interface NullablePollable<T> extends io.reactivex.internal.fuseable.SimpleQueue<T> {
    @Override
    @Nullable
    T poll();
}
