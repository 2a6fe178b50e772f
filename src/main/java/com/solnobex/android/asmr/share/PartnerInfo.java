/*
 * Serializable holder of string values, grouped by name prefix into general text and links, token
 * fields, sina fields, qzone fields, action fields and topic fields. Every member besides the
 * fields is a plain getter or setter that reads or stores one field with no check, conversion or
 * side effect, so null and empty strings pass through unchanged. With no declared constructor, the
 * implicit no-argument one leaves every field null until a setter runs.
 */
package com.solnobex.android.asmr.share;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class's structure. Changing its
 * fields or non-private methods changes that value, and instances serialized before such a change
 * fail to deserialize after it.
 */
public class PartnerInfo implements Serializable {
    private String message;

    private String name;

    private String caption;

    private String description;

    private String imageUrl;

    /**
     * token, expires_in and openid are kept as strings like the rest. expires_in is not converted
     * to a number, so any arithmetic on it needs the caller to parse it first.
     */
    private String token;

    private String expires_in;

    private String openid;

    /**
     * sina_uid keeps its underscore in getSina_uid and setSina_uid, as expires_in does in its
     * accessors. Renaming a field means renaming its accessors by hand to match.
     */
    private String sina_uid;

    private String sinaContent;

    private String sinaType;

    private String sinaImageUrl;

    /**
     * The qzone fields are split into two runs: these five here, and four more, qzoneComment
     * through qzonePlayurl, declared after their accessors.
     */
    private String qzoneType;

    private String qzoneTitle;

    private String qzoneSummary;

    private String qzoneImages;

    private String qzoneUrl;

    public String getQzoneType() {
        return qzoneType;
    }

    public void setQzoneType(String qzoneType) {
        this.qzoneType = qzoneType;
    }

    public String getQzoneTitle() {
        return qzoneTitle;
    }

    public void setQzoneTitle(String qzoneTitle) {
        this.qzoneTitle = qzoneTitle;
    }

    public String getQzoneSummary() {
        return qzoneSummary;
    }

    public void setQzoneSummary(String qzoneSummary) {
        this.qzoneSummary = qzoneSummary;
    }

    public String getQzoneImages() {
        return qzoneImages;
    }

    public void setQzoneImages(String qzoneImages) {
        this.qzoneImages = qzoneImages;
    }

    public String getQzoneUrl() {
        return qzoneUrl;
    }

    public void setQzoneUrl(String qzoneUrl) {
        this.qzoneUrl = qzoneUrl;
    }

    /**
     * Reads a field declared further down, which Java allows for instance fields; the value is
     * null until setQzoneComment runs.
     */
    public String getQzoneComment() {
        return qzoneComment;
    }

    public void setQzoneComment(String qzoneComment) {
        this.qzoneComment = qzoneComment;
    }

    public String getQzoneSite() {
        return qzoneSite;
    }

    public void setQzoneSite(String qzoneSite) {
        this.qzoneSite = qzoneSite;
    }

    public String getQzoneFromurl() {
        return qzoneFromurl;
    }

    public void setQzoneFromurl(String qzoneFromurl) {
        this.qzoneFromurl = qzoneFromurl;
    }

    public String getQzonePlayurl() {
        return qzonePlayurl;
    }

    public void setQzonePlayurl(String qzonePlayurl) {
        this.qzonePlayurl = qzonePlayurl;
    }

    private String qzoneComment;

    private String qzoneSite;

    private String qzoneFromurl;

    private String qzonePlayurl;

    /**
     * url, actionName and actionLink sit between the qzone and topic groups but share no prefix
     * with either.
     */
    private String url;

    private String actionName;

    private String actionLink;

    private String topicId;

    private String topicIdnm;

    private String topicContent;

    /**
     * topicLongit and topicLatit hold whatever string is set; nothing here parses or range-checks
     * them.
     */
    private String topicLongit;

    private String topicLatit;

    private String topicAdress;

    private String topicType;

    private String topicPIcWidth;

    private String topicPicHeight;

    private String topicValue;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stores the reference as given. Since String is immutable, the holder cannot be changed
     * through it afterwards.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSina_uid() {
        return sina_uid;
    }

    public void setSina_uid(String sina_uid) {
        this.sina_uid = sina_uid;
    }

    public String getSinaContent() {
        return sinaContent;
    }

    public void setSinaContent(String sinaContent) {
        this.sinaContent = sinaContent;
    }

    public String getSinaType() {
        return sinaType;
    }

    public void setSinaType(String sinaType) {
        this.sinaType = sinaType;
    }

    public String getSinaImageUrl() {
        return sinaImageUrl;
    }

    public void setSinaImageUrl(String sinaImageUrl) {
        this.sinaImageUrl = sinaImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionLink() {
        return actionLink;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicIdnm() {
        return topicIdnm;
    }

    public void setTopicIdnm(String topicIdnm) {
        this.topicIdnm = topicIdnm;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getTopicLongit() {
        return topicLongit;
    }

    public void setTopicLongit(String topicLongit) {
        this.topicLongit = topicLongit;
    }

    public String getTopicLatit() {
        return topicLatit;
    }

    public void setTopicLatit(String topicLatit) {
        this.topicLatit = topicLatit;
    }

    public String getTopicAdress() {
        return topicAdress;
    }

    public void setTopicAdress(String topicAdress) {
        this.topicAdress = topicAdress;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTopicPIcWidth() {
        return topicPIcWidth;
    }

    public void setTopicPIcWidth(String topicPIcWidth) {
        this.topicPIcWidth = topicPIcWidth;
    }

    public String getTopicPicHeight() {
        return topicPicHeight;
    }

    public void setTopicPicHeight(String topicPicHeight) {
        this.topicPicHeight = topicPicHeight;
    }

    public String getTopicValue() {
        return topicValue;
    }

    public void setTopicValue(String topicValue) {
        this.topicValue = topicValue;
    }
}
