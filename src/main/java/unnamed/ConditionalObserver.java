/*
 * Adds tryOnNext, a boolean-returning value hand-off, to RxJava's FlowableSubscriber contract.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;

public interface ConditionalObserver<T> extends FlowableSubscriber<T> {

    boolean tryOnNext(T value);
}
