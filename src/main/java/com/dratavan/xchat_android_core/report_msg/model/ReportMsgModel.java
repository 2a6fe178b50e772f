package com.dratavan.xchat_android_core.report_msg.model;

/**
 * The message-report model, made once the start-up configuration turns reporting on.
 */
public final class ReportMsgModel {

    private static volatile ReportMsgModel instance;

    private ReportMsgModel() {
    }

    public static ReportMsgModel getInstance() {
        if (instance == null) {
            synchronized (ReportMsgModel.class) {
                if (instance == null) {
                    instance = new ReportMsgModel();
                }
            }
        }
        return instance;
    }
}
