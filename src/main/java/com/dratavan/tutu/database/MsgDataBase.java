/*
 * Opens one process-wide SQLite database, msg_database.db, through androidx.sqlite and hands out
 * the DAO for its msg_recent_contacts table. getInstance builds the open helper on its first call,
 * using the application context from AppContextHolder. The DAO holds a reference back to this
 * object and reaches the database only through getDatabase, so every query asks the helper for its
 * writable database.
 */
package com.dratavan.tutu.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.solnobex.android.asmr.app.AppContextHolder;

/**
 * The local database of the IM sessions (SQLite through androidx.sqlite): the chats the user
 * has had, which the message screen records (table msg_recent_contacts).
 */
public final class MsgDataBase {

    private static final String NAME = "msg_database.db";
    private static final int VERSION = 1;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile MsgDataBase instance;

    private final SupportSQLiteOpenHelper helper;
    private final MsgRecentContactsDao msgRecentContactsDao = new MsgRecentContactsDao(this);

    private MsgDataBase(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static MsgDataBase getInstance() {
        if (instance == null) {
            synchronized (MsgDataBase.class) {
                if (instance == null) {
                    // Building the helper does not open the file; the file is opened, and onCreate
                    // runs, at the first getWritableDatabase call.
                    instance = new MsgDataBase(new FrameworkSQLiteOpenHelperFactory().create(
                            SupportSQLiteOpenHelper.Configuration.builder(AppContextHolder.get())
                                    .name(NAME)
                                    .callback(new SupportSQLiteOpenHelper.Callback(VERSION) {
                                        @Override
                                        public void onCreate(SupportSQLiteDatabase db) {
                                            db.execSQL("CREATE TABLE IF NOT EXISTS `msg_recent_contacts` (`id` INTEGER PRIMARY KEY"
                                                    + " AUTOINCREMENT NOT NULL, `uid` TEXT, `session_id` TEXT)");
                                        }

                                        @Override
                                        public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                                            // Running onCreate again keeps an existing table and
                                            // its rows, because the statement uses IF NOT EXISTS.
                                            onCreate(db);
                                        }
                                    })
                                    .build()));
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so only classes in this package reach the raw database.
     */
    SupportSQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public MsgRecentContactsDao msgRecentContactsDao() {
        return msgRecentContactsDao;
    }
}
