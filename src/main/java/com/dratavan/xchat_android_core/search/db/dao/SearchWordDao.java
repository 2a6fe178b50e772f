package com.dratavan.xchat_android_core.search.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dratavan.xchat_android_core.search.db.bean.SearchWordBean;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * ClassName     SearchWordDao
 * <p>
 * Description   搜索记录词数据库操作类
 */
@Dao
public interface SearchWordDao {

    /**
     * 获取搜索记录
     *
     * @return 搜索记录列表
     */
    @Query("SELECT * FROM search_word ORDER BY ID DESC  LIMIT 10")
    Single<List<SearchWordBean>> getSearchWordList();

    /**
     * 插入记录
     *
     * @param bean 关键字base
     */
    @Insert(onConflict = 2)
    Long insertSearchWords(SearchWordBean bean);

    /**
     * 删除某条
     *
     * @param words 关键字base
     */
    @Query("delete from search_word where words=:words")
    int deleteByWords(String words);


    /**
     * 清空所有搜索记录
     */
    @Query("DELETE FROM search_word")
    int clearAll();

}
