/*
 * Holds one lazily built open helper for the app database file and hands out DAOs over it. The
 * first getInstance builds the helper, and SQLite's callback creates or extends the tables when
 * the file is first opened. Most DAOs are looked up once per interface and cached in a concurrent
 * map; two are built new on each call. The transaction methods wrap those of the writable
 * database.
 */
package com.dratavan.tutu.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.dratavan.xchat_android_core.audio.db.dao.AudioProductionDownloadDao;
import com.dratavan.xchat_android_core.search.db.dao.SearchWordDao;
import com.solnobex.android.asmr.app.AppContextHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tempdata.TempDataDao;

/**
 * The app's local database (SQLite through androidx.sqlite). No annotation processor runs in
 * this build, so each DAO interface has a hand-written implementation named like Room's
 * generated one (SearchWordDao_Impl, ...) next to it, which this class finds by name.
 */
public final class AppDataBase {

    private static final String NAME = "app_database.db";
    /**
     * The callback compares this with the version stored in the file: a new file runs onCreate and
     * a lower stored version runs onUpgrade.
     */
    private static final int VERSION = 3;
    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile AppDataBase instance;

    private final SupportSQLiteOpenHelper helper;
    private final Map<Class<?>, Object> daos = new ConcurrentHashMap<>();

    private AppDataBase(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static AppDataBase getInstance() {
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    // Building the helper does not open the file; that happens at the first
                    // getWritableDatabase.
                    instance = new AppDataBase(new FrameworkSQLiteOpenHelperFactory().create(
                            SupportSQLiteOpenHelper.Configuration.builder(AppContextHolder.get())
                                    .name(NAME)
                                    .callback(new SupportSQLiteOpenHelper.Callback(VERSION) {
                                        @Override
                                        public void onCreate(SupportSQLiteDatabase db) {
                                            createTables(db);
                                        }

                                        @Override
                                        public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                                            // Every statement uses IF NOT EXISTS, so on an
                                            // existing file this adds only the tables and index
                                            // that are missing and leaves existing ones and their
                                            // rows untouched.
                                            createTables(db);
                                        }
                                    })
                                    .build()));
                }
            }
        }
        return instance;
    }

    private static void createTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_word` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `words` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_production` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " `media_id` INTEGER NOT NULL, `cover` TEXT, `is_like` INTEGER NOT NULL, `like` INTEGER NOT NULL,"
                + " `collect` INTEGER NOT NULL, `is_collect` INTEGER NOT NULL, `comment_count` INTEGER NOT NULL,"
                + " `mins` INTEGER NOT NULL, `play_count` INTEGER NOT NULL, `local_uri` TEXT, `source_url` TEXT,"
                + " `url` TEXT, `title` TEXT, `uid` INTEGER NOT NULL, `share_count` INTEGER NOT NULL,"
                + " `label` INTEGER NOT NULL, `time` TEXT, `name` TEXT, `vip` INTEGER NOT NULL, `head` TEXT,"
                + " `total_size` INTEGER NOT NULL, `load_size` INTEGER NOT NULL, `tags` TEXT,"
                + " `media_state` INTEGER NOT NULL, `task_id` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_audio_production_media_id` ON `audio_production` (`media_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " `song_name` TEXT, `local_uri` TEXT, `artist_name` TEXT, `duration` INTEGER NOT NULL)");
        // Keyed by uid without autoincrement, so each user has at most one row here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `moment_temp_data` (`uid` INTEGER PRIMARY KEY NOT NULL, `data` TEXT)");
    }

    public SupportSQLiteDatabase getDatabase() {
        // Opens the file on first use; later calls return the database already open.
        return helper.getWritableDatabase();
    }

    /**
     * beginTransaction, setTransactionSuccessful and endTransaction must run in that order on one
     * thread; ending without marking success rolls the work back.
     */
    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    @SuppressWarnings("unchecked")
    private <T> T dao(Class<T> type) {
        // computeIfAbsent builds one implementation per interface, and the concurrent map gives
        // all threads that same object. For SearchWordDao it loads SearchWordDao_Impl and calls
        // its constructor taking this database. If loading or construction fails, nothing is
        // cached and the next call tries again.
        return (T) daos.computeIfAbsent(type, t -> {
            try {
                return Class.forName(t.getName() + "_Impl").getConstructor(AppDataBase.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no implementation of " + t.getName(), e);
            }
        });
    }

    public SearchWordDao searchWordDao() {
        return dao(SearchWordDao.class);
    }

    public AudioProductionDownloadDao audioProductionDao() {
        return dao(AudioProductionDownloadDao.class);
    }

    public LocalMusicDao localMusicDao() {
        // Built directly and new on each call, not cached like the looked-up DAOs.
        return new LocalMusicDao(this);
    }

    public TempDataDao tempDataDao() {
        return new TempDataDao(this);
    }
}
