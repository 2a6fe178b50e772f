package patriarch;

/**
 * Parent mode was switched on or off; the home lists load again.
 */
public class PatriarchModeSwitchEvent {
}
