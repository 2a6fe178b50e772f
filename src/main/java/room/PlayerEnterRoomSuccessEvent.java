package room;

/**
 * 从播放器进入了房间
 */
public class PlayerEnterRoomSuccessEvent {
}
