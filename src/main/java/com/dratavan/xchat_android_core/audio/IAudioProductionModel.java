package com.dratavan.xchat_android_core.audio;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.xchat_android_core.audio.bean.AudioPlayInfo;
import com.dratavan.xchat_android_core.audio.bean.AllPlayerInfo;
import com.dratavan.xchat_android_core.audio.bean.UserProductionListInfo;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.home.bean.PersonalWork;

import di.RxSingle;

import java.util.List;

/**
 * Every method returns an RxSingle instead of a plain value; the cache and download methods below
 * work on stored MediaInfo records.
 */
public interface IAudioProductionModel extends IModel {

    RxSingle<MediaInfo> getMediaInfoById(long id);

    /**
     * Here tagId is a String; in the overload below the tag is an int and the user id comes first.
     */
    RxSingle<List<MediaInfo>> getUserProductionByTag(String tagId, int page, int pageSize);

    /**
     * This overload is picked only by its four arguments, so swapping uid and tagId types changes
     * which method is called.
     */
    RxSingle<List<MediaInfo>> getUserProductionByTag(String uid, int tagId, int page, int pageSize);

    RxSingle<UserProductionListInfo> getUserProductionTags(String uid);

    RxSingle<List<MediaInfo>> getMediaRankList(String rankType, int page, String day);

    RxSingle<List<MediaInfo>> getExceptionalMediaRankList(int page, int pageSize);

    RxSingle<Object> shareInfo(int id, int type);

    RxSingle<Object> editCollectAlbumStatus(long id, boolean isEdit);

    RxSingle<HomeAlbumInfo> addAlbum(String name, boolean isPrivacy);

    RxSingle<HomeAlbumInfo> editAlbum(String name, long id, String cover, String introduce, boolean isPrivacy);

    RxSingle<PersonalWork> getPersonalWork(long uid);

    RxSingle<List<HomeAlbumInfo>> getCreateAudioList(long uid, long id);

    RxSingle<List<HomeAlbumInfo>> getCollectAudioList(long uid);

    RxSingle<List<HomeAlbumInfo>> getRecommendAudioList(long uid, int limit, int style);

    RxSingle<String> delAlbum(long id);

    RxSingle<String> addAudioListToLike(long id, String ids);

    /**
     * Unlike addAudioListToLike, this returns an AudioPlayInfo rather than a String.
     */
    RxSingle<AudioPlayInfo> delAudioListToLike(long id, String ids);

    RxSingle<List<MediaInfo>> getAudioHistoryList(int pageSize);

    RxSingle<String> deleteAudioHistory(long audioId);

    RxSingle<List<MediaInfo>> getAudioCollectionList(long albumId, int pageSize);

    RxSingle<String> deleteAudioCollect(long audioId);

    RxSingle<List<MediaInfo>> getAudioCacheList(int pageSize);

    RxSingle<Long> insertCache(MediaInfo info);

    RxSingle<Integer> deleteCache(long audioId);

    RxSingle<Boolean> isExistAudio(long auidoId);

    RxSingle<Integer> updateDownloadTaskId(long id, long downloadId);

    RxSingle<Integer> updateLocalUri(long id, String uri);

    RxSingle<Integer> updateDownloadTotalLength(long id, long downloadTotalLength);

    RxSingle<Integer> updateDownloadLength(long id, long downloadLength);

    RxSingle<Integer> updateDownloadState(long id, int state);

    RxSingle<Integer> updateAudioProductionBean(MediaInfo bean);

    RxSingle<AllPlayerInfo> getAllPlayerInfo();
}
