package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Two-argument test that may throw any exception; both arguments are non-null.
 */
public interface ThrowingBiPredicate<T1, T2> {
    boolean test(@NonNull T1 ex, @NonNull T2 m) throws Exception;
}
