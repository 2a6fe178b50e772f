/*
 * Holds one process-wide processor that every post goes through; subscribers filter it by class.
 */
package bus;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.processors.FlowableProcessor;
import io.reactivex.rxjava3.processors.PublishProcessor;

/**
 * The app's Rx event bus: what is posted reaches every subscriber of its type.
 */
public final class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();
    /**
     * Serialized so posts from several threads reach subscribers one at a time; a publish
     * processor replays nothing, so a subscriber gets only events posted after it subscribes.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    private EventBusManager() {
    }

    public static EventBusManager get() {
        return INSTANCE;
    }

    /**
     * Both getInstance and instance return the same object as get.
     */
    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public static EventBusManager instance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
