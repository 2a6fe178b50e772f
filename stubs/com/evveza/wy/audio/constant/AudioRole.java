package com.evveza.wy.audio.constant;

/** Stand-in for the com.evveza.wy audio engine's channel roles. */
public enum AudioRole {
    BROADCASTER, AUDIENCE
}
