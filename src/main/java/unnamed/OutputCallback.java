package unnamed;

/** Gives a value out (ResultCallback). */
public interface OutputCallback<R> {
}
