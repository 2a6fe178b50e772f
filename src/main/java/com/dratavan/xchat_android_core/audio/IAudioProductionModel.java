/*
 * Declares the data operations for audio works, user tags, rankings, albums, likes, play history,
 * collections and a local MediaInfo cache with download tracking. Callers subscribe to each
 * returned Single to receive the value or an error.
 */
package com.dratavan.xchat_android_core.audio;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.xchat_android_core.audio.bean.AudioPlayInfo;
import com.dratavan.xchat_android_core.audio.bean.AllPlayerInfo;
import com.dratavan.xchat_android_core.audio.bean.UserProductionListInfo;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.home.bean.PersonalWork;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Every method returns an Single instead of a plain value; the cache and download methods below
 * work on stored MediaInfo records.
 */
public interface IAudioProductionModel extends IModel {

    Single<MediaInfo> getMediaInfoById(long id);

    /**
     * This overload takes a String tag id and no uid, while the next one takes a String uid and an
     * int tag id, so callers pick the overload by argument types.
     */
    Single<List<MediaInfo>> getUserProductionByTag(String tagId, int page, int pageSize);

    Single<List<MediaInfo>> getUserProductionByTag(String uid, int tagId, int page, int pageSize);

    Single<UserProductionListInfo> getUserProductionTags(String uid);

    Single<List<MediaInfo>> getMediaRankList(String rankType, int page, String day);

    Single<List<MediaInfo>> getExceptionalMediaRankList(int page, int pageSize);

    Single<Object> shareInfo(int id, int type);

    Single<Object> editCollectAlbumStatus(long id, boolean isEdit);

    Single<HomeAlbumInfo> addAlbum(String name, boolean isPrivacy);

    Single<HomeAlbumInfo> editAlbum(String name, long id, String cover, String introduce, boolean isPrivacy);

    Single<PersonalWork> getPersonalWork(long uid);

    Single<List<HomeAlbumInfo>> getCreateAudioList(long uid, long id);

    Single<List<HomeAlbumInfo>> getCollectAudioList(long uid);

    Single<List<HomeAlbumInfo>> getRecommendAudioList(long uid, int limit, int style);

    Single<String> delAlbum(long id);

    /**
     * Adding and removing take the same album id and String of audio ids, but removing yields an
     * AudioPlayInfo where adding yields a String.
     */
    Single<String> addAudioListToLike(long id, String ids);

    Single<AudioPlayInfo> delAudioListToLike(long id, String ids);

    Single<List<MediaInfo>> getAudioHistoryList(int pageSize);

    Single<String> deleteAudioHistory(long audioId);

    Single<List<MediaInfo>> getAudioCollectionList(long albumId, int pageSize);

    Single<String> deleteAudioCollect(long audioId);

    Single<List<MediaInfo>> getAudioCacheList(int pageSize);

    /**
     * Adds one MediaInfo to the cache and yields a Long, whereas the cache updates below each
     * yield an Integer.
     */
    Single<Long> insertCache(MediaInfo info);

    Single<Integer> deleteCache(long audioId);

    Single<Boolean> isExistAudio(long auidoId);

    /**
     * Each update from here to updateDownloadState takes a record id and sets one download field,
     * so progress can be stored one field at a time.
     */
    Single<Integer> updateDownloadTaskId(long id, long downloadId);

    Single<Integer> updateLocalUri(long id, String uri);

    Single<Integer> updateDownloadTotalLength(long id, long downloadTotalLength);

    Single<Integer> updateDownloadLength(long id, long downloadLength);

    Single<Integer> updateDownloadState(long id, int state);

    /**
     * Writes a whole MediaInfo at once instead of one field, for when several values change
     * together.
     */
    Single<Integer> updateAudioProductionBean(MediaInfo bean);

    Single<AllPlayerInfo> getAllPlayerInfo();
}
