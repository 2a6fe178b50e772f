package com.solnobex.android.asmr.bean;

/**
 * A message on EventBus to the player's screens: its type is one of PlayerConstants' codes,
 * operation says what happened (MusicService: 2 collected, 3 uncollected).
 */
public class EventMessage {
    private int type;
    private int operation;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }
}
