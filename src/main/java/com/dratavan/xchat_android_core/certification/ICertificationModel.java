package com.dratavan.xchat_android_core.certification;

/**
 * The start-up settings for identity checks and comment guides.
 */
public interface ICertificationModel {

    int getCertificationType();

    int getCommentGuide();

    void setCertificationType(int type);

    void setCommentGuide(int type);
}
