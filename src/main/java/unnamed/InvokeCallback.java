package unnamed;

/** A one-argument function (Kotlin lambda shape). */
public interface InvokeCallback {
    Object invoke(Object arg);
}
