package com.dratavan.tutu.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The room music library (table local_music): the songs a user added from the phone or from the
 * shared songs, newest first; a file is in it at most once.
 */
public final class LocalMusicDao {

    private final AppDataBase db;

    LocalMusicDao(AppDataBase db) {
        this.db = db;
    }

    /** Page 1 is the newest pageSize songs. */
    public List<LocalMusicBean> list(int page, int pageSize) {
        List<LocalMusicBean> list = new ArrayList<>();
        try (Cursor c = db.getDatabase().query("SELECT * FROM local_music ORDER BY id DESC LIMIT ? OFFSET ?",
                new Object[]{pageSize, (Math.max(page, 1) - 1) * pageSize})) {
            while (c.moveToNext()) {
                LocalMusicBean bean = new LocalMusicBean();
                bean.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                bean.setSongName(c.getString(c.getColumnIndexOrThrow("song_name")));
                bean.setLocalUri(c.getString(c.getColumnIndexOrThrow("local_uri")));
                bean.setArtistName(c.getString(c.getColumnIndexOrThrow("artist_name")));
                bean.setDuration(c.getLong(c.getColumnIndexOrThrow("duration")));
                list.add(bean);
            }
        }
        return list;
    }

    public int count() {
        try (Cursor c = db.getDatabase().query("SELECT COUNT(*) FROM local_music")) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public boolean contains(String localUri) {
        try (Cursor c = db.getDatabase().query("SELECT id FROM local_music WHERE local_uri = ?",
                new Object[]{localUri})) {
            return c.moveToFirst();
        }
    }

    /** Adds the song unless its file is in the library already; sets and returns its id (-1 if not added). */
    public long insert(LocalMusicBean bean) {
        if (bean.getLocalUri() == null || contains(bean.getLocalUri())) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("song_name", bean.getSongName());
        values.put("local_uri", bean.getLocalUri());
        values.put("artist_name", bean.getArtistName());
        values.put("duration", bean.getDuration());
        long id = db.getDatabase().insert("local_music", SQLiteDatabase.CONFLICT_ABORT, values);
        bean.setId(id);
        return id;
    }

    /** The ids of the songs added (files already in the library are skipped). */
    public List<Long> insertAll(List<LocalMusicBean> beans) {
        List<Long> ids = new ArrayList<>();
        db.beginTransaction();
        try {
            for (LocalMusicBean bean : beans) {
                long id = insert(bean);
                if (id != -1) {
                    ids.add(id);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }

    public int delete(long id) {
        return db.getDatabase().delete("local_music", "id = ?", new Object[]{id});
    }
}
