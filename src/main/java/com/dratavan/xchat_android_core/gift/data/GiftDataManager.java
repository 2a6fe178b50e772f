/*
 * Keeps an in-memory cache of gift and magic entries in one lazily created shared instance, with
 * one map per category, each keyed by the id as a string. The cache methods fill the maps, and the
 * list getters hand out copies sorted by seqNo. The select methods turn off any selected entry and
 * then set the observable selected flag on one cached entry. All maps except the magic map start
 * null until their first cache call, so their getters can return null.
 */
package com.dratavan.xchat_android_core.gift.data;

import androidx.lifecycle.MutableLiveData;

import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftDataManager {


    /**
     * Returns the one shared instance; the holder class, and so the instance, is only loaded on
     * the first call, and class loading runs once.
     */
    public static GiftDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final GiftDataManager INSTANCE = new GiftDataManager();
    }

    private GiftDataManager() {
    }

    /**
     * 礼物盒道具列表map
     */
    private Map<String, GiftInfo> backpackGiftInfoMap;

    private Map<String, GiftInfo> countryGiftInfoMap;

    /**
     * Holds the normal gifts (type 1), filled by both cacheGift overloads; it is the only gift map
     * that selectGift searches.
     */
    private Map<String, GiftInfo> giftInfoMap;

    /**
     * Created eagerly, so the magic methods need no null check; nothing in this class ever clears
     * it.
     */
    private Map<String, MagicInfo> magicInfoMap = new HashMap<>();

    private Map<String, GiftInfo> privilegesGiftInfoMap;

    private Map<String, GiftInfo> relationGiftInfoMap;

    private Map<String, GiftInfo> specialGiftInfoMap;

    /**
     * Adds or replaces one normal gift without clearing the others; a later gift with the same id
     * overwrites the earlier one.
     */
    public void cacheGift(GiftInfo giftInfo) {
        if (giftInfoMap == null) {
            giftInfoMap = new HashMap<>();
        }
        giftInfoMap.put(String.valueOf(giftInfo.getGiftId()), giftInfo);
    }

    /**
     * Merges into the magic map, so entries missing from the list stay; a null list throws on
     * iteration.
     */
    public void cacheMagic(List<MagicInfo> magicInfo) {
        for (MagicInfo info : magicInfo) {
            magicInfoMap.put(String.valueOf(info.getMagicId()), info);
        }
    }

    /**
     * Merges like cacheMagic; clearBackpackGiftList is the only way here to drop stale backpack
     * entries.
     */
    public void cacheBackpackGift(List<GiftInfo> gifts) {
        if (backpackGiftInfoMap == null) {
            backpackGiftInfoMap = new HashMap<>();
        }
        for (GiftInfo info : gifts) {
            backpackGiftInfoMap.put(String.valueOf(info.getGiftId()), info);
        }
    }

    /**
     * @param type  礼物类型 1 普通礼物 2 特殊礼物 3 关系礼物 4 贵族礼物 5 国家
     * @param gifts
     */
    public void cacheGift(int type, List<GiftInfo> gifts) {
        // The switch picks the map for the type, creating it if needed; any type outside 1 to 5
        // leaves giftMap null, so the call returns without touching a cache. For example, type 3
        // with gifts of ids 7 and 9 leaves the relation map holding exactly the keys "7" and "9".
        Map<String, GiftInfo> giftMap = null;
        switch (type) {
            case 1:
                if (giftInfoMap == null)
                    giftInfoMap = new HashMap<>();
                giftMap = giftInfoMap;
                break;
            case 2:
                if (specialGiftInfoMap == null)
                    specialGiftInfoMap = new HashMap<>();
                giftMap = specialGiftInfoMap;
                break;
            case 3:
                if (relationGiftInfoMap == null)
                    relationGiftInfoMap = new HashMap<>();
                giftMap = relationGiftInfoMap;
                break;
            case 4:
                if (privilegesGiftInfoMap == null)
                    privilegesGiftInfoMap = new HashMap<>();
                giftMap = privilegesGiftInfoMap;
                break;
            case 5:
                if (countryGiftInfoMap == null)
                    countryGiftInfoMap = new HashMap<>();
                giftMap = countryGiftInfoMap;
                break;
        }
        if (giftMap == null) {
            return;
        }
        // Clearing first makes this a full replace, unlike the merging cache methods.
        giftMap.clear();
        for (GiftInfo info : gifts) {
            giftMap.put(String.valueOf(info.getGiftId()), info);
        }
    }

    /**
     * Clears selection only in the normal, magic and backpack maps; special, relation, privileges
     * and country entries keep their flags. postValue delivers the new value to observers later,
     * on the main thread.
     */
    private void clearSelected() {
        if (giftInfoMap != null)
        for (String gid : giftInfoMap.keySet()) {
            GiftInfo giftInfo = giftInfoMap.get(gid);
            if (giftInfo == null) continue;
            MutableLiveData<Boolean> selectData = giftInfo.getSelectData();
            if (selectData == null) continue;
            Boolean data = selectData.getValue();
            // Only entries that are currently true get a post; getValue keeps showing the old
            // value until the post is delivered.
            if (data != null && data) {
                selectData.postValue(false);
            }
        }

        for (String gid : magicInfoMap.keySet()) {
            MagicInfo magicInfo = magicInfoMap.get(gid);
            if (magicInfo == null) continue;
            MutableLiveData<Boolean> selectData = magicInfo.getSelectData();
            if (selectData == null) continue;
            Boolean data = selectData.getValue();
            if (data != null && data) {
                selectData.postValue(false);
            }
        }

        if (backpackGiftInfoMap != null)
        for (String gid : backpackGiftInfoMap.keySet()) {
            GiftInfo giftInfo = backpackGiftInfoMap.get(gid);
            if (giftInfo == null) continue;
            MutableLiveData<Boolean> selectData = giftInfo.getSelectData();
            if (selectData == null) continue;
            Boolean data = selectData.getValue();
            if (data != null && data) {
                selectData.postValue(false);
            }
        }
    }

    /**
     * 删除 道具管理里的背包道具列表
     */
    public void clearBackpackGiftList() {
        if (backpackGiftInfoMap != null) {
            backpackGiftInfoMap.clear();
        }
    }

    public void clearSpecialGiftList() {
        if (specialGiftInfoMap != null) {
            specialGiftInfoMap.clear();
        }
    }

    /**
     * Clearing comes first, so a null or uncached argument leaves nothing selected. The cached
     * entry is flagged, not the argument. If that entry was already true, its pending false and
     * true posts collapse, and only the last one, true, is delivered.
     */
    public void selectMagic(MagicInfo magicInfo) {
        clearSelected();
        if (magicInfo == null) return;
        MagicInfo cacheInfo = magicInfoMap.get(String.valueOf(magicInfo.getMagicId()));
        if (cacheInfo == null) return;
        MutableLiveData<Boolean> selectData = cacheInfo.getSelectData();
        if (selectData == null) return;
        selectData.postValue(true);
    }

    public void selectGift(GiftInfo giftInfo) {
        clearSelected();
        if (giftInfo == null) return;
        GiftInfo info = giftInfoMap.get(String.valueOf(giftInfo.getGiftId()));
        if (info == null) return;
        MutableLiveData<Boolean> selectData = info.getSelectData();
        if (selectData == null) return;
        selectData.postValue(true);
    }

    public void selectBackpackGift(GiftInfo gift) {
        clearSelected();
        if (gift == null) return;
        // Searches only the backpack map, so a gift cached only as a normal gift stays unselected.
        GiftInfo info = backpackGiftInfoMap.get(String.valueOf(gift.getGiftId()));
        if (info == null) return;
        MutableLiveData<Boolean> selectData = info.getSelectData();
        if (selectData == null) return;
        selectData.postValue(true);
    }


    /**
     * Returns the cache map itself, so a caller's changes alter the cache; it is null before the
     * first backpack caching.
     */
    public Map<String, GiftInfo> getBackpackGiftInfoMap() {
        return backpackGiftInfoMap;
    }

    public List<GiftInfo> getBackpackGiftList() {
        return convertToList(backpackGiftInfoMap);
    }

    public Map<String, GiftInfo> getCountryGiftInfoMap() {
        return countryGiftInfoMap;
    }

    public List<GiftInfo> getCountryGiftList() {
        return convertToList(countryGiftInfoMap);
    }

    public Map<String, GiftInfo> getGiftInfoMap() {
        return giftInfoMap;
    }

    public List<GiftInfo> getNormalGiftList() {
        return convertToList(giftInfoMap);
    }

    public Map<String, MagicInfo> getMagicInfoMap() {
        return magicInfoMap;
    }

    /**
     * Never returns null, and unlike the gift lists it is not sorted, so the order follows the
     * hash map.
     */
    public List<MagicInfo> getMagicList() {
        if (!magicInfoMap.isEmpty()) {
            return new ArrayList<>(magicInfoMap.values());
        }
        return new ArrayList<>();
    }

    public Map<String, GiftInfo> getPrivilegesGiftInfoMap() {
        return privilegesGiftInfoMap;
    }

    public List<GiftInfo> getPrivilegesGiftList() {
        return convertToList(privilegesGiftInfoMap);
    }

    public Map<String, GiftInfo> getRelationGiftInfoMap() {
        return relationGiftInfoMap;
    }

    public List<GiftInfo> getRelationGiftList() {
        return convertToList(relationGiftInfoMap);
    }

    public Map<String, GiftInfo> getSpecialGiftInfoMap() {
        return specialGiftInfoMap;
    }

    public List<GiftInfo> getSpecialGiftList() {
        return convertToList(specialGiftInfoMap);
    }

    /**
     * Returns null for a category that was never cached, and otherwise a new list in ascending
     * seqNo order. For example, seqNo values 5, 2 and 9 come out as 2, 5, 9. Editing the list does
     * not change the map.
     */
    private List<GiftInfo> convertToList(Map<String, GiftInfo> map) {
        if (map == null) return null;
        List<GiftInfo> list = new ArrayList<>(map.values());

        Collections.sort(list, (o1, o2) -> o1.getSeqNo() - o2.getSeqNo());
        return list;
    }

}
