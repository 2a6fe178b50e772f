package com.evveza.wy.audio.constant;

/** Stand-in for the com.evveza.wy audio engine's recording qualities. */
public enum AudioRecordQuality {
    LOW, MEDIUM, HIGH
}
