package unnamed;

/** Takes a value in (ResultCallback). */
public interface InputCallback<T> {
}
