package unnamed;

/** A call back with no argument that gives a value. */
public interface Callback<T> {

    T invoke();
}
