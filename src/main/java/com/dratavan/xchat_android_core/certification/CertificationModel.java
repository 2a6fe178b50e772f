/*
 * Holds two process-wide int settings in one shared instance, a certification type and a
 * comment-guide value, along with constants for audit states and certification types. Callers
 * write the values through the setters and read them back through the getters. Nothing here
 * fetches or persists them.
 */
package com.dratavan.xchat_android_core.certification;

import com.dratavan.xchat_android_core.base.BaseModel;

public class CertificationModel extends BaseModel implements ICertificationModel {

    /**
     * The instance is built the first time Helper is touched, so class initialization guarantees a
     * single creation without locks.
     */
    public static CertificationModel get() {
        return CertificationModel.Helper.INSTANCE;
    }


    /**
     * 未认证
     */
    public static final int AUDIT_NOT = -1;
    /**
     * 系统异常，认证审核失败
     */
    public static final int AUDIT_EXCEPTION = -2;
    /**
     * 审核失败
     */
    public static final int AUDIT_FAIL = 1;
    /**
     * 审核中
     */
    public static final int AUDIT_IN_AUDIT = 0;
    /**
     * 审核成功
     */
    public static final int AUDIT_PASS = 2;

    /**
     * 没有认证类型
     */
    public static final int CER_TYPE_NONE = 0;
    public static final int CER_TYPE_FORCE = 1;
    public static final int CER_TYPE_GUIDE = 2;

    /**
     * 认证类型
     */
    private int certificationType;

    /**
     * 评论引导
     */
    private int commentGuide;

    @Override
    public int getCertificationType() {
        // This is 0, which equals CER_TYPE_NONE, until setCertificationType is called.
        return certificationType;
    }

    @Override
    public int getCommentGuide() {
        return commentGuide;
    }

    @Override
    public void setCertificationType(int type) {
        this.certificationType = type;
    }

    @Override
    public void setCommentGuide(int type) {
        this.commentGuide = type;
    }

    private CertificationModel() {
    }


    private static final class Helper {
        public static final CertificationModel INSTANCE = new CertificationModel();
    }
}
