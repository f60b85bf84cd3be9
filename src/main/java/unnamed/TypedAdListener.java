/*
 * Joins FusionLoader and BaseCallback over one type T and adds no members.
 */
package unnamed;

public interface TypedAdListener<T> extends FusionLoader<T>, BaseCallback<T> {
}
