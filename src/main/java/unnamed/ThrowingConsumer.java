/*
 * Consumer whose accept may throw a checked Exception to its caller.
 */
package unnamed;

/**
 * @description 可抛出异常的消费者接口
 */
public interface ThrowingConsumer<T> {

    void accept(T t) throws Exception;
}
