package com.dratavan.erban.base;

/**
 * Lifecycle events of a presenter, for bindUntilEvent.
 */
public enum PresenterEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
