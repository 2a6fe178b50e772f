/*
 * Works on the search-word DAO of the app database singleton, clearing every row first so that
 * rows left by other tests don't count. It inserts "moon" and then "sun", expects "sun" to be read
 * first, deletes it by its text and finds "moon" at the head.
 */
package com.dratavan.xchat_android_core.search.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.xchat_android_core.search.db.bean.SearchWordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The search history: words are stored, read back newest first, and removed by word. */
@RunWith(RobolectricTestRunner.class)
public class SearchWordDaoTest {

    private static SearchWordBean word(String words) {
        SearchWordBean bean = new SearchWordBean();
        bean.setWords(words);
        return bean;
    }

    @Test
    public void storesReadsBackNewestFirstAndDeletesByWord() {
        SearchWordDao dao = AppDataBase.getInstance().searchWordDao();
        dao.clearAll();
        // The insert returns a value above zero when a row is stored.
        assertTrue(dao.insertSearchWords(word("moon")) > 0);
        dao.insertSearchWords(word("sun"));

        List<SearchWordBean> list = dao.getSearchWordList().blockingGet();
        assertEquals(2, list.size());
        assertEquals("sun", list.get(0).getWords());

        // Deleting by word returns the number of rows removed, here the single "sun".
        assertEquals(1, dao.deleteByWords("sun"));
        assertEquals("moon", dao.getSearchWordList().blockingGet().get(0).getWords());
    }
}
