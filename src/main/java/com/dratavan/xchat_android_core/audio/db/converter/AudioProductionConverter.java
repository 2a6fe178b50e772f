/*
 * Copies every field of a production between MediaInfo, used by the player, and
 * AudioProductionBean, the stored row, in both directions. The two methods mirror each other field
 * for field. A new field must be added to both, and to the DAO's column mapping, or it is lost on
 * a round trip. Boolean flags become 1/0 ints for storage and turn back into booleans when read.
 */
package com.dratavan.xchat_android_core.audio.db.converter;

import com.dratavan.xchat_android_core.audio.db.bean.AudioProductionBean;
import com.solnobex.android.asmr.bean.MediaInfo;

/**
 * Converts a production between the player's MediaInfo and its audio_production row.
 */
public final class AudioProductionConverter {

    private AudioProductionConverter() {
    }

    public static AudioProductionBean toBean(MediaInfo info) {
        AudioProductionBean bean = new AudioProductionBean();
        // The bean's id is left at 0, which makes the DAO omit the id column so SQLite assigns a
        // new one on insert.
        bean.setMediaId(info.getMediaId());
        bean.setCover(info.getCover());
        // The like and collect flags are stored as 1 or 0.
        bean.setIsLike(info.isLike() ? 1 : 0);
        bean.setLikeCount(info.getLikeCount());
        bean.setCollectCount(info.getCollectCount());
        bean.setIsCollect(info.getIsCollect() ? 1 : 0);
        bean.setCmtCount(info.getCmtCount());
        bean.setSeconds(info.getSeconds());
        bean.setPlayCount(info.getPlayCount());
        bean.setLocalUri(info.getLocalUri());
        bean.setSourceUrl(info.getSourceUrl());
        // MediaInfo's audioUrl is stored in the bean's url field.
        bean.setUrl(info.getAudioUrl());
        bean.setTitle(info.getTitle());
        bean.setUid(info.getUid());
        bean.setShareCount(info.getShareCount());
        bean.setLabel(info.getLabel());
        bean.setTime(info.getTime());
        bean.setName(info.getName());
        bean.setVip(info.getVip());
        bean.setHead(info.getHead());
        bean.setMediaLength(info.getMediaLength());
        bean.setLoadLength(info.getLoadLength());
        bean.setTags(info.getTags());
        bean.setMediaState(info.getMediaState());
        bean.setTaskId(info.getTaskId());
        return bean;
    }

    public static MediaInfo toInfo(AudioProductionBean bean) {
        MediaInfo info = new MediaInfo();
        info.setMediaId(bean.getMediaId());
        info.setCover(bean.getCover());
        // Any non-zero value reads back as true, so both 1 and 2 mean liked.
        info.setLike(bean.getIsLike() != 0);
        info.setLikeCount(bean.getLikeCount());
        info.setCollectCount(bean.getCollectCount());
        info.setIsCollect(bean.getIsCollect() != 0);
        info.setCmtCount(bean.getCmtCount());
        info.setSeconds(bean.getSeconds());
        info.setPlayCount(bean.getPlayCount());
        info.setLocalUri(bean.getLocalUri());
        info.setSourceUrl(bean.getSourceUrl());
        // This reverses the url/audioUrl mapping in toBean.
        info.setAudioUrl(bean.getUrl());
        info.setTitle(bean.getTitle());
        info.setUid(bean.getUid());
        info.setShareCount(bean.getShareCount());
        info.setLabel(bean.getLabel());
        info.setTime(bean.getTime());
        info.setName(bean.getName());
        info.setVip(bean.getVip());
        info.setHead(bean.getHead());
        info.setMediaLength(bean.getMediaLength());
        info.setLoadLength(bean.getLoadLength());
        info.setTags(bean.getTags());
        info.setMediaState(bean.getMediaState());
        info.setTaskId(bean.getTaskId());
        return info;
    }
}
