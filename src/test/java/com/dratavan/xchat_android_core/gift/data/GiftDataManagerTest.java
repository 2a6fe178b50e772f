/*
 * Each test takes the shared GiftDataManager singleton, loads it with gifts built by gift() that
 * carry only an id and a seqNo, and reads lists back as id arrays through ids(). The instance
 * lives across tests, so each test clears or reloads the parts it checks before asserting. The
 * selection check idles the main looper before it reads the mark.
 */
package com.dratavan.xchat_android_core.gift.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The gift panel's lists as the data manager keeps them: a loaded category replaces what it held
 * and is shown by its order number, the backpack gathers what is loaded into it, magic joins the
 * cache, and selecting marks the cached gift.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDataManagerTest {

    /**
     * Only the id and the seqNo are set, because the assertions compare ids and their order
     * depends on seqNo.
     */
    private static GiftInfo gift(int id, int seqNo) {
        GiftInfo gift = new GiftInfo();
        gift.setGiftId(id);
        gift.setSeqNo(seqNo);
        return gift;
    }

    /**
     * Keeps list order, so that Arrays.equals checks the order too; for example [gift(22,3),
     * gift(21,7)] gives {22, 21}.
     */
    private static int[] ids(List<GiftInfo> gifts) {
        int[] ids = new int[gifts.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = gifts.get(i).getGiftId();
        return ids;
    }

    @Test
    public void aLoadedCategoryReplacesTheOldOneAndIsOrderedBySeqNo() {
        GiftDataManager data = GiftDataManager.getInstance();
        // Loaded as seqNo 7 then seqNo 3, yet read back as 22 before 21, so ascending seqNo wins
        // over load order.
        data.cacheGift(2, Arrays.asList(gift(21, 7), gift(22, 3)));
        assertTrue(Arrays.equals(new int[]{22, 21}, ids(data.getSpecialGiftList())));

        // A second load of category 2 leaves only 23, with none of the earlier two.
        data.cacheGift(2, Collections.singletonList(gift(23, 1)));
        assertTrue(Arrays.equals(new int[]{23}, ids(data.getSpecialGiftList())));
        // a category nobody loaded has no list at all
        assertNull(data.getRelationGiftList());
    }

    @Test
    public void theBackpackGathersAndMagicIsCached() {
        GiftDataManager data = GiftDataManager.getInstance();
        // The backpack survives between tests on the singleton, so it is emptied first or other
        // tests' gifts would show.
        data.clearBackpackGiftList();
        data.cacheBackpackGift(Collections.singletonList(gift(31, 2)));
        // This second load adds to the first; the expected {32, 31} puts seqNo 1 before seqNo 2.
        data.cacheBackpackGift(Collections.singletonList(gift(32, 1)));
        assertTrue(Arrays.equals(new int[]{32, 31}, ids(data.getBackpackGiftList())));

        MagicInfo magic = new MagicInfo();
        magic.setMagicId(5);
        data.cacheMagic(Collections.singletonList(magic));
        assertEquals(1, data.getMagicList().size());
    }

    @Test
    public void selectingAGiftMarksTheCachedOne() {
        GiftDataManager data = GiftDataManager.getInstance();
        GiftInfo cached = gift(41, 1);
        data.cacheGift(1, Collections.singletonList(cached));
        // After these two steps the backpack is empty, so the category-1 gift is the only cached
        // gift with id 41.
        data.clearBackpackGiftList();
        data.cacheBackpackGift(Collections.<GiftInfo>emptyList());

        // This is a new object with the same id and seqNo, yet the cached instance is expected to
        // be marked.
        data.selectGift(gift(41, 1));
        // The mark is only read after queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, cached.getSelectData().getValue());
    }
}
