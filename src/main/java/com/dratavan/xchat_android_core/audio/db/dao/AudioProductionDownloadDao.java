/*
 * Room data-access interface for the audio_production table, which keys download records by
 * media_id. Callers insert whole records, look them up by media id, and then patch single columns
 * (state, loaded size, total size, local path, task id) in place. Each UPDATE or DELETE returns
 * how many rows it changed, so 0 means no row had that media id.
 */
package com.dratavan.xchat_android_core.audio.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dratavan.xchat_android_core.audio.db.bean.AudioProductionBean;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

@Dao
public interface AudioProductionDownloadDao {
    /**
     * Room's ABORT strategy throws on a conflicting row and Room rolls back its transaction, so the
     * list is stored all or nothing. Returned row ids follow list order.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public List<Long> backupData(List<AudioProductionBean> productionList);

    /**
     * Room's Single signals an error rather than emitting null when no row matches, so callers
     * must handle the empty case in onError.
     */
    @Query("SELECT * FROM audio_production WHERE media_id = :mediaId limit 1")
    Single<AudioProductionBean> findByMediaId(long mediaId);

    /**
     * Synchronous variant that returns null when no row matches, so it must not run on the main
     * thread.
     */
    @Query("SELECT * FROM audio_production WHERE media_id = :mediaId limit 1")
    AudioProductionBean mediaIsExist(long mediaId);

    @Insert(onConflict = OnConflictStrategy.ROLLBACK)
    Long insertAudioProduction(AudioProductionBean bean);

    @Update
    int updateAudioProductionBean(AudioProductionBean bean);

    @Query("delete from audio_production where media_id=:mediaId")
    int deleteAudioProduction(long mediaId);

    /**
     * Moves every row in oldState to newState in one statement, regardless of media id.
     */
    @Query("UPDATE audio_production set media_state = :newState WHERE media_state = :oldState")
    int resetDownloadState(int newState, int oldState);

    @Query("UPDATE audio_production set media_state = :mediaDownloadState WHERE media_id = :mediaId")
    int updateDownloadState(long mediaId, int mediaDownloadState);

    @Query("UPDATE audio_production set load_size = :loadLength WHERE media_id = :mediaId")
    int updateDownloadLength(long mediaId, long loadLength);

    @Query("UPDATE audio_production set total_size = :totalLength WHERE media_id = :mediaId")
    int updateTotalLength(long mediaId, long totalLength);

    @Query("UPDATE audio_production set local_uri = :localUri WHERE media_id = :mediaId")
    int updateLocalUri(long mediaId, String localUri);

    /**
     * SQLite reads LIMIT a, b as offset a and count b, so page is a row offset. For example page
     * 20 and size 10 return the 21st to 30th rows, newest ID first.
     */
    @Query("SELECT * FROM audio_production ORDER BY ID DESC LIMIT :page, :size")
    Single<List<AudioProductionBean>> getAudioProductionList(int page, int size);

    @Query("UPDATE audio_production set  task_id = :taskId WHERE media_id = :mediaId")
    int updateDownloadTaskId(long mediaId, long taskId);
}
