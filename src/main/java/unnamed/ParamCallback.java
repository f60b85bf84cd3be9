package unnamed;

/** A call back with one argument that gives a value. */
public interface ParamCallback<P, R> {

    R invoke(P param);
}
