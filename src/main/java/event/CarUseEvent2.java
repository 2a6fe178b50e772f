package event;

/**
 * EventBus event from my decoration list: drive or park a car.
 */
public class CarUseEvent2 {
    public final long carId;
    public final boolean used;

    public CarUseEvent2(long carId, boolean used) {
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
