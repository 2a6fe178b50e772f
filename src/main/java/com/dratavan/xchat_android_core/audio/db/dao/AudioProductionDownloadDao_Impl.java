/*
 * Implements the production download DAO directly on the SupportSQLiteDatabase from AppDataBase.
 * values and read map between AudioProductionBean and the audio_production columns. Every method
 * goes through them or through the two helpers: query for SELECTs that return full rows, and
 * update for statements that return a changed-row count. Single-returning methods wrap their work
 * in Single.fromCallable, so nothing runs until subscription and errors go to the subscriber. The
 * other methods run at once on the caller's thread.
 */
package com.dratavan.xchat_android_core.audio.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.rxjava3.EmptyResultSetException;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.xchat_android_core.audio.db.bean.AudioProductionBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * AudioProductionDownloadDao on SQLite, written as Room would generate it (no annotation
 * processor runs here): the given SQL with its values bound; a Single query that finds no row
 * fails with EmptyResultSetException, as Room's does.
 */
public final class AudioProductionDownloadDao_Impl implements AudioProductionDownloadDao {

    private final AppDataBase db;

    public AudioProductionDownloadDao_Impl(AppDataBase db) {
        this.db = db;
    }

    private static ContentValues values(AudioProductionBean bean) {
        ContentValues values = new ContentValues();
        // An id of 0 is left out so SQLite picks the row id on insert; a non-zero id is written as
        // given and fails the insert if it is already taken.
        if (bean.getId() != 0) {
            values.put("id", bean.getId());
        }
        values.put("media_id", bean.getMediaId());
        values.put("cover", bean.getCover());
        values.put("is_like", bean.getIsLike());
        // Column names differ from field names: likeCount maps to like, collectCount to collect,
        // seconds to mins, mediaLength to total_size and loadLength to load_size. read uses the
        // same names.
        values.put("like", bean.getLikeCount());
        values.put("collect", bean.getCollectCount());
        values.put("is_collect", bean.getIsCollect());
        values.put("comment_count", bean.getCmtCount());
        values.put("mins", bean.getSeconds());
        values.put("play_count", bean.getPlayCount());
        values.put("local_uri", bean.getLocalUri());
        values.put("source_url", bean.getSourceUrl());
        values.put("url", bean.getUrl());
        values.put("title", bean.getTitle());
        values.put("uid", bean.getUid());
        values.put("share_count", bean.getShareCount());
        values.put("label", bean.getLabel());
        values.put("time", bean.getTime());
        values.put("name", bean.getName());
        values.put("vip", bean.getVip());
        values.put("head", bean.getHead());
        values.put("total_size", bean.getMediaLength());
        values.put("load_size", bean.getLoadLength());
        values.put("tags", bean.getTags());
        values.put("media_state", bean.getMediaState());
        values.put("task_id", bean.getTaskId());
        return values;
    }

    private static AudioProductionBean read(Cursor c) {
        AudioProductionBean bean = new AudioProductionBean();
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so queries
        // passed to read must select every column, as SELECT * does.
        bean.setId(c.getLong(c.getColumnIndexOrThrow("id")));
        bean.setMediaId(c.getLong(c.getColumnIndexOrThrow("media_id")));
        bean.setCover(c.getString(c.getColumnIndexOrThrow("cover")));
        bean.setIsLike(c.getInt(c.getColumnIndexOrThrow("is_like")));
        bean.setLikeCount(c.getInt(c.getColumnIndexOrThrow("like")));
        bean.setCollectCount(c.getInt(c.getColumnIndexOrThrow("collect")));
        bean.setIsCollect(c.getInt(c.getColumnIndexOrThrow("is_collect")));
        bean.setCmtCount(c.getInt(c.getColumnIndexOrThrow("comment_count")));
        bean.setSeconds(c.getInt(c.getColumnIndexOrThrow("mins")));
        bean.setPlayCount(c.getInt(c.getColumnIndexOrThrow("play_count")));
        bean.setLocalUri(c.getString(c.getColumnIndexOrThrow("local_uri")));
        bean.setSourceUrl(c.getString(c.getColumnIndexOrThrow("source_url")));
        bean.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
        bean.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        bean.setUid(c.getLong(c.getColumnIndexOrThrow("uid")));
        bean.setShareCount(c.getInt(c.getColumnIndexOrThrow("share_count")));
        bean.setLabel(c.getInt(c.getColumnIndexOrThrow("label")));
        bean.setTime(c.getString(c.getColumnIndexOrThrow("time")));
        bean.setName(c.getString(c.getColumnIndexOrThrow("name")));
        bean.setVip(c.getInt(c.getColumnIndexOrThrow("vip")));
        bean.setHead(c.getString(c.getColumnIndexOrThrow("head")));
        bean.setMediaLength(c.getLong(c.getColumnIndexOrThrow("total_size")));
        bean.setLoadLength(c.getLong(c.getColumnIndexOrThrow("load_size")));
        bean.setTags(c.getString(c.getColumnIndexOrThrow("tags")));
        bean.setMediaState(c.getInt(c.getColumnIndexOrThrow("media_state")));
        bean.setTaskId(c.getString(c.getColumnIndexOrThrow("task_id")));
        return bean;
    }

    private List<AudioProductionBean> query(String sql, Object... args) {
        List<AudioProductionBean> list = new ArrayList<>();
        // Try-with-resources closes the cursor even if read throws partway through.
        try (Cursor c = db.getDatabase().query(new SimpleSQLiteQuery(sql, args))) {
            while (c.moveToNext()) {
                // Each row becomes a new bean, and a query with no rows gives an empty list.
                list.add(read(c));
            }
        }
        return list;
    }

    private int update(String sql, Object... args) {
        // The statement is compiled and closed on every call, and bind fills the placeholders in
        // the order of args.
        try (SupportSQLiteStatement statement = db.getDatabase().compileStatement(sql)) {
            SimpleSQLiteQuery.bind(statement, args);
            return statement.executeUpdateDelete();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<Long> backupData(List<AudioProductionBean> productionList) {
        SupportSQLiteDatabase database = db.getDatabase();
        List<Long> ids = new ArrayList<>();
        // All inserts share one transaction. If any insert throws, for example on an id conflict
        // under CONFLICT_ABORT, endTransaction runs without setTransactionSuccessful and the whole
        // batch is undone. The returned ids follow the input order.
        database.beginTransaction();
        try {
            for (AudioProductionBean bean : productionList) {
                ids.add(database.insert("audio_production", SQLiteDatabase.CONFLICT_ABORT, values(bean)));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return ids;
    }

    @Override
    public Single<AudioProductionBean> findByMediaId(long mediaId) {
        return Single.fromCallable(() -> {
            // This reuses mediaIsExist, and a null result becomes an error because a Single cannot
            // emit null.
            AudioProductionBean bean = mediaIsExist(mediaId);
            if (bean == null) {
                throw new EmptyResultSetException("Query returned empty result set: SELECT * FROM audio_production WHERE media_id = ? limit 1");
            }
            return bean;
        });
    }

    @Override
    public AudioProductionBean mediaIsExist(long mediaId) {
        // LIMIT 1 returns a single row even when several rows share the media_id.
        List<AudioProductionBean> list = query("SELECT * FROM audio_production WHERE media_id = ? limit 1", mediaId);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Long insertAudioProduction(AudioProductionBean bean) {
        // Under CONFLICT_ROLLBACK, a constraint conflict rolls back any open transaction and the
        // insert fails.
        return db.getDatabase().insert("audio_production", SQLiteDatabase.CONFLICT_ROLLBACK, values(bean));
    }

    @Override
    public int updateAudioProductionBean(AudioProductionBean bean) {
        // Rows are matched by primary id, not media_id, so the bean must have been read from the
        // table with a non-zero id; every column is rewritten from the bean.
        return db.getDatabase().update("audio_production", SQLiteDatabase.CONFLICT_ABORT, values(bean),
                "id = ?", new Object[]{bean.getId()});
    }

    @Override
    public int deleteAudioProduction(long mediaId) {
        // Returns the number of rows deleted, which is 0 when no row has that media_id.
        return update("delete from audio_production where media_id=?", mediaId);
    }

    @Override
    public int resetDownloadState(int newState, int oldState) {
        // Moves every row in oldState to newState in one statement, for example all rows at state
        // 1 to state 0, and returns how many rows changed.
        return update("UPDATE audio_production set media_state = ? WHERE media_state = ?", newState, oldState);
    }

    @Override
    public int updateDownloadState(long mediaId, int mediaDownloadState) {
        return update("UPDATE audio_production set media_state = ? WHERE media_id = ?", mediaDownloadState, mediaId);
    }

    @Override
    public int updateDownloadLength(long mediaId, long loadLength) {
        return update("UPDATE audio_production set load_size = ? WHERE media_id = ?", loadLength, mediaId);
    }

    @Override
    public int updateTotalLength(long mediaId, long totalLength) {
        return update("UPDATE audio_production set total_size = ? WHERE media_id = ?", totalLength, mediaId);
    }

    @Override
    public int updateLocalUri(long mediaId, String localUri) {
        return update("UPDATE audio_production set local_uri = ? WHERE media_id = ?", localUri, mediaId);
    }

    @Override
    public Single<List<AudioProductionBean>> getAudioProductionList(int page, int size) {
        // In SQLite's LIMIT offset, count form, page is a row offset rather than a page number:
        // page 20 with size 10 returns the 21st to 30th rows, with the highest id first.
        return Single.fromCallable(() -> query("SELECT * FROM audio_production ORDER BY ID DESC LIMIT ?, ?", page, size));
    }

    @Override
    public int updateDownloadTaskId(long mediaId, long taskId) {
        // The taskId is bound as a number, and read loads task_id with getString, where SQLite
        // turns a stored integer into its text form.
        return update("UPDATE audio_production set  task_id = ? WHERE media_id = ?", taskId, mediaId);
    }
}
