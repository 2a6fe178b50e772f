/*
 * Reads and writes saved search words in table search_word through the AppDataBase it is given.
 * The list query runs lazily inside a Single. The insert and both deletes run at once on the
 * calling thread and return a row id or an affected-row count.
 */
package com.dratavan.xchat_android_core.search.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.xchat_android_core.search.db.bean.SearchWordBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * SearchWordDao on SQLite, written as Room would generate it (no annotation processor runs here).
 */
public final class SearchWordDao_Impl implements SearchWordDao {

    private final AppDataBase db;

    public SearchWordDao_Impl(AppDataBase db) {
        this.db = db;
    }

    @Override
    public Single<List<SearchWordBean>> getSearchWordList() {
        // fromCallable runs the query only when the Single is subscribed, on whatever scheduler
        // the caller picks. An empty table yields an empty list.
        return Single.fromCallable(() -> {
            List<SearchWordBean> list = new ArrayList<>();
            // ORDER BY ID matches column id because SQLite names ignore case. The ten highest ids
            // come first, and try-with-resources closes the cursor even on error.
            try (Cursor c = db.getDatabase().query("SELECT * FROM search_word ORDER BY ID DESC  LIMIT 10")) {
                while (c.moveToNext()) {
                    SearchWordBean bean = new SearchWordBean();
                    bean.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                    bean.setWords(c.getString(c.getColumnIndexOrThrow("words")));
                    list.add(bean);
                }
            }
            return list;
        });
    }

    @Override
    public Long insertSearchWords(SearchWordBean bean) {
        ContentValues values = new ContentValues();
        // Leaving out an id of 0 lets SQLite assign the next row id. A nonzero id is inserted as
        // given, and if that id already exists, the ABORT rule fails the insert.
        if (bean.getId() != 0) {
            values.put("id", bean.getId());
        }
        values.put("words", bean.getWords());
        // onConflict = 2 is Room's ABORT.
        return db.getDatabase().insert("search_word", SQLiteDatabase.CONFLICT_ABORT, values);
    }

    @Override
    public int deleteByWords(String words) {
        try (SupportSQLiteStatement statement = db.getDatabase().compileStatement("delete from search_word where words=?")) {
            // A null word binds SQL NULL. Because words=NULL is never true in SQL, nothing is
            // deleted and 0 is returned.
            if (words == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, words);
            }
            return statement.executeUpdateDelete();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int clearAll() {
        try (SupportSQLiteStatement statement = db.getDatabase().compileStatement("DELETE FROM search_word")) {
            return statement.executeUpdateDelete();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
