package com.evveza.wy.audio.constant;

/** Stand-in for the com.evveza.wy audio engine's echo-cancellation modes. */
public enum AECMode {
    SOFT, HARD
}
