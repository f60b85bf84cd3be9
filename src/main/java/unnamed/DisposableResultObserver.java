package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * FusionLoader<T>与Disposable的组合
 */
public interface DisposableResultObserver<T> extends FusionLoader<T>, Disposable {
}
