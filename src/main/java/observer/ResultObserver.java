package observer;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A SingleObserver whose subscription and error steps do nothing unless overridden.
 */
public interface ResultObserver <T> extends SingleObserver<T> {
    @Override
    default void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    default void onError(@NonNull Throwable e) {
    }
}
