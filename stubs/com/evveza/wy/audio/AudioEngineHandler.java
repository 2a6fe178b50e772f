package com.evveza.wy.audio;

/**
 * Stand-in for the audio SDK's callback class (the SDK is not served): the app subclasses it to
 * hear the engine's events; the stand-in engine raises none.
 */
public abstract class AudioEngineHandler {
}
