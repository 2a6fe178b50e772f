package roomgame;

/** Asks the open room-game web dialog to close. */
public class CloseRoomGameWebViewEvent {
}
