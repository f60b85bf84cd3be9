/* Stand-in for DSBridge (wendu.dsbridge, served on JitPack only): how a Java method answers a JS call. */
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);
}
