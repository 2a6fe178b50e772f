package com.dratavan.tutu.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavan.xchat_android_core.bean.MsgRecentContactsInfo;

import java.util.ArrayList;
import java.util.List;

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

    /** The chats recorded for the user uid. */
    public List<MsgRecentContactsInfo> queryByUid(String uid) {
        List<MsgRecentContactsInfo> list = new ArrayList<>();
        try (Cursor cursor = db.getDatabase().query("SELECT uid, session_id FROM msg_recent_contacts WHERE uid = ?", new Object[]{uid})) {
            while (cursor.moveToNext()) {
                MsgRecentContactsInfo info = new MsgRecentContactsInfo();
                info.setUid(cursor.getString(0));
                info.setSessionId(cursor.getString(1));
                list.add(info);
            }
        }
        return list;
    }

    public long insert(MsgRecentContactsInfo info) {
        ContentValues values = new ContentValues();
        values.put("uid", info.getUid());
        values.put("session_id", info.getSessionId());
        return db.getDatabase().insert("msg_recent_contacts", SQLiteDatabase.CONFLICT_ABORT, values);
    }
}
