package unnamed;

import io.reactivex.annotations.Nullable;

public interface NullablePollable<T> extends PollableQueue<T> {
    @Override
    @Nullable
    T poll();
}
