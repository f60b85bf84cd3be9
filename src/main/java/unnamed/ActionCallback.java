package unnamed;

/** A callback of three arguments with a result. */
public interface ActionCallback<A, B, C, R> {

    R invoke(A first, B second, C third);
}
