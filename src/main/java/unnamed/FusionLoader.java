/*
 * Callback type whose requestFusion takes a position id and returns an int.
 */
package unnamed;

public interface FusionLoader<T> extends BaseCallback<T> {

    int requestFusion(int positionId);
}
