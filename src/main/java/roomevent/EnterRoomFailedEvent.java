package roomevent;

/**
 * Entering a room failed: the error's code (-1 when it has none) and message.
 */
public class EnterRoomFailedEvent {
    private int code;
    private String errorMessage;

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public EnterRoomFailedEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public EnterRoomFailedEvent setMessage(String message) {
        this.errorMessage = message;
        return this;
    }
}
