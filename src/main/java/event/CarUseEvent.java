package event;

/**
 * EventBus event: a car was driven or parked.
 */
public class CarUseEvent {
    public final long carId;
    public final boolean used;

    public CarUseEvent(long carId, boolean used) {
        this.carId = carId;
        this.used = used;
    }

    public long getCarId() {
        return carId;
    }

    public boolean isUsed() {
        return used;
    }
}
