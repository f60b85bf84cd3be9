package unnamed;

/** Base of the typed result callbacks. */
public interface BaseCallback<T> {
}
