/*
 * Declares share actions for images, audio, H5 pages, rooms and the end-of-live summary, each
 * returning a Single<String>.
 */
package com.dratavan.xchat_android_core.share;

import com.dratavan.xchat_android_core.room.bean.LiveCloseInfo;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;

import io.reactivex.rxjava3.core.Single;

public interface IShareModel {
    Single<String> getShareImg(String shareUrl);

    Single<String> shareAudio(String expert, String title, String popularity, String avatar, String shareUrl, String activityName);

    /**
     * 分享
     */
    Single<String> shareH5(int bindRoomId, WebJsBeanInfo.DataBean jsData);

    /**
     * Takes the same arguments as the two-argument form plus a flag; ShareModel routes the shorter
     * overload here with false.
     */
    Single<String> shareH5(int bindRoomId, WebJsBeanInfo.DataBean jsData, boolean boo);

    /**
     * 音頻結束之後分享
     */
    Single<String> shareLiveEndInfo(long targetUid, LiveCloseInfo liveCloseInfo);

    Single<String> shareRoom(long targetUid, String shareUrl);

    Single<String> shareRoom(long targetUid, String shareUrl, boolean is888LiveEnd);


}
