package bus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Static face of the app's Rx event bus (EventBusManager): what is posted reaches each consumer
 * registered for its type, until the consumer's CompositeDisposable is cleared.
 */
public final class RxBus {

    private RxBus() {
    }

    public static void post(Object event) {
        EventBusManager.get().post(event);
    }

    public static <T> void register(Class<T> type, CompositeDisposable disposables, Consumer<T> consumer) {
        disposables.add(EventBusManager.get().toObservable(type).subscribe(consumer));
    }
}
