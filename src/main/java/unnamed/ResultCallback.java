/*
 * Joins an input callback for T and an output callback for R into one type.
 */
package unnamed;

public interface ResultCallback<T, R> extends InputCallback<T>, OutputCallback<R> {
}
