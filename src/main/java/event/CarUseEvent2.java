package event;

/**
 * EventBus event from my decoration list: drive or park a car.
 */
public class CarUseEvent2 {
    public final int carId;
    public final boolean used;

    public CarUseEvent2(int carId, boolean used) {
        this.carId = carId;
        this.used = used;
    }

    public int getCarId() {
        return carId;
    }

    public boolean isUsed() {
        return used;
    }
}
