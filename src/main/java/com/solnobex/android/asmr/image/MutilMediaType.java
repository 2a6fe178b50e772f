/*
 * Three constants naming media kinds: userHead, feedback and callAudio.
 */
package com.solnobex.android.asmr.image;

public enum MutilMediaType {
    userHead,
    feedback,
    callAudio
}
