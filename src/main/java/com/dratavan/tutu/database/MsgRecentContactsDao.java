package com.dratavan.tutu.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dratavan.xchat_android_core.bean.MsgRecentContactsInfo;

/**
 * The recorded chats (table msg_recent_contacts): one row per session of a user.
 */
public final class MsgRecentContactsDao {

    private final MsgDataBase db;

    MsgRecentContactsDao(MsgDataBase db) {
        this.db = db;
    }

    /** Removes the rows of the chat with the user uid (the session id). */
    public int deleteByUid(String uid) {
        return db.getDatabase().delete("msg_recent_contacts", "session_id = ?", new Object[]{uid});
    }

    public long insert(MsgRecentContactsInfo info) {
        ContentValues values = new ContentValues();
        values.put("uid", info.getUid());
        values.put("session_id", info.getSessionId());
        return db.getDatabase().insert("msg_recent_contacts", SQLiteDatabase.CONFLICT_ABORT, values);
    }
}
