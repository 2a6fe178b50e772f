/*
 * Room entity for table search_word, holding an auto id and the saved words.
 */
package com.dratavan.xchat_android_core.search.db.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import lombok.Data;

/**
 * One saved search word (table search_word).
 */
@Data
@Entity(tableName = "search_word")
public class SearchWordBean {
    /**
     * An id of 0 lets SQLite assign one on insert; insertSearchWords relies on this by leaving 0
     * out.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "words")
    private String words;
}
