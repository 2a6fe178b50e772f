package event;

/**
 * Posted on the EventBus when the "join the fans club" row of the room's public screen is tapped.
 */
public class JoinFansClubClickEvent {
}
