package tempdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.rxjava3.EmptyResultSetException;

import com.dratavan.tutu.database.AppDataBase;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;

/**
 * The moment drafts (table moment_temp_data): one per user, kept as JSON; a query for a user
 * with none fails with EmptyResultSetException, as Room's Single queries do.
 */
public final class TempDataDao {

    private final AppDataBase db;
    private final Gson gson = new Gson();

    public TempDataDao(AppDataBase db) {
        this.db = db;
    }

    public Single<TempData> query(long uid) {
        return Single.fromCallable(() -> {
            try (Cursor c = db.getDatabase().query("SELECT data FROM moment_temp_data WHERE uid = ?", new Object[]{uid})) {
                if (!c.moveToFirst()) {
                    throw new EmptyResultSetException("Query returned empty result set");
                }
                return gson.fromJson(c.getString(0), TempData.class);
            }
        });
    }

    /** Saves the draft in place of the user's earlier one. */
    public Single<Long> save(TempData tempData) {
        return Single.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("uid", tempData.getUid());
            values.put("data", gson.toJson(tempData));
            return db.getDatabase().insert("moment_temp_data", SQLiteDatabase.CONFLICT_REPLACE, values);
        });
    }

    /** The number of drafts deleted (0 or 1). */
    public Single<Integer> delete(long uid) {
        return Single.fromCallable(() -> db.getDatabase().delete("moment_temp_data", "uid = ?", new Object[]{uid}));
    }
}
