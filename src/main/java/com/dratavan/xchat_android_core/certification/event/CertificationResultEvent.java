package com.dratavan.xchat_android_core.certification.event;

/**
 * EventBus event: the real-name certification reached a status, which the certification web
 * page renders.
 */
public class CertificationResultEvent {
    private final int status;

    public CertificationResultEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
