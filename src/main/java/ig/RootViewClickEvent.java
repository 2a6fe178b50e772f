package ig;

/**
 * EventBus event: the room chat's outer area was tapped, so the room message screens close.
 */
public class RootViewClickEvent {
}
