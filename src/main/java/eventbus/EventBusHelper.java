package eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an event on the default EventBus.
 */
public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
