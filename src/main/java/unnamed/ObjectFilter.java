/*
 * Generic single-method predicate that reports whether a value of type T passes.
 */
package unnamed;

public interface ObjectFilter<T> {
	boolean test(T key);
}
