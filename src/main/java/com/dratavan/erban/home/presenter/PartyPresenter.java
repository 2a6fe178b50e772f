/*
 * Builds the party home feed for a HomeItemView. refreshHome resets the page counter to 1 and uses
 * Single.zip to fetch, in parallel, a top banner source, the first room page, a second banner list
 * and rank data. It merges these into one ordered item list. refreshRoomList fetches a room page
 * using whatever the counter holds now. The shared pageIndex is read when a request is built and
 * only advances after a successful, non-empty result, so the next call asks for the following
 * page.
 */
package com.dratavan.erban.home.presenter;

import android.annotation.SuppressLint;

import app.home.view.HomeItemView;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.home.bean.RankDataInfo;
import com.dratavan.xchat_android_core.home.model.HomeModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PartyPresenter extends BaseMvpPresenter<HomeItemView> {

    /**
     * Holds the next page to request. It starts at 1 and is reset to 1 only by refreshHome.
     */
    private AtomicInteger pageIndex = new AtomicInteger(1);
    /**
     * Collects every room received since the last page-1 load. toRoomItems fills it.
     */
    private List<HomeRoom> roomList = new ArrayList<>();

    private Single<HomeItem<ArrayList<BannerInfo>>> loadBannerItem() {
        return HomeModel.get().getGodBannerInfo()
                .map(PartyPresenter::wrapBannerItem)
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    private Single<ArrayList<HomeItem>> loadDefaultRoomList() {
        // Uses the fixed tag id 99, passed as a string.
        return loadRoomList(String.valueOf(99));
    }

    private Single<ArrayList<HomeItem>> loadRoomList(String tagId) {
        // pageIndex is read here, when the Single is built and not when it runs. Any reset must
        // therefore happen before this call.
        return HomeModel.get().getTabRoomList(pageIndex.get(), 20, tagId)
                .map(this::toRoomItems)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    private Single<RankDataInfo> loadRankData() {
        return HomeModel.get().getRankData()
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    /**
     * If CollectionUtils.isEmpty reports the banner list empty, it is replaced with a new list.
     * The item then always carries a list, and the merge step leaves it out through its own
     * isEmpty check.
     */
    private static HomeItem<ArrayList<BannerInfo>> wrapBannerItem(ArrayList<BannerInfo> banners) throws Throwable {
        if (CollectionUtils.isEmpty(banners)) {
            banners = new ArrayList<>();
        }
        return new HomeItem<>(HomeItem.TYPE_BANNER_NO_TOP_BG, banners);
    }

    /**
     * The view gets the page number that was just loaded. The counter moves on only if the page
     * had items, so an empty page leaves it unchanged and a later call asks for the same page
     * again.
     */
    private void onRoomListResult(ArrayList<HomeItem> itemArrayList, Throwable throwable) throws Throwable {
        if (throwable == null) {
            getMvpView().onGetData(itemArrayList, pageIndex.get());
            if (!CollectionUtils.isEmpty(itemArrayList)) {
                pageIndex.incrementAndGet();
            }
        } else {
            getMvpView().onError(throwable);
        }
    }

    private ArrayList<HomeItem> toRoomItems(ArrayList<HomeRoom> roomInfos) throws Throwable {
        ArrayList<HomeItem> result = new ArrayList<>();
        // An empty response maps to an empty list and leaves roomList untouched.
        if (CollectionUtils.isEmpty(roomInfos)) {
            return new ArrayList<>();
        }
        for (HomeRoom ri : roomInfos) {
            result.add(new HomeItem<>(HomeItem.TYPE_GRID_TWO_COLUMN, ri));
        }

        // On page 1 the accumulated rooms are replaced. Later pages append to them.
        if (pageIndex.get() == 1) {
            roomList.clear();
            roomList.addAll(roomInfos);
        } else {
            roomList.addAll(roomInfos);
        }

        return result;
    }

    /**
     * Orders the feed as follows: the top banners (if any), then the rooms, with the second banner
     * item placed after the fourth room. Example: 6 rooms give banner, r0 to r3, second banner,
     * r4, r5. With 3 rooms the result is r0 to r2 followed by the second banner. hasMore is an
     * out-parameter, because the zip function can return only the list.
     */
    private static List mergeHomeItems(AtomicBoolean hasMore, HomeBannerInfo info, ArrayList<HomeItem> roomItems, HomeItem<ArrayList<BannerInfo>> bannerItem, RankDataInfo rankDataInfo) throws Throwable {
        ArrayList<BannerInfo> melreVikBanners = info.getFirstPageBannerVos();
        ArrayList<BannerInfo> godbannerInfos = bannerItem.getData();

        List<HomeItem> result = new ArrayList<>();
        // 打包横幅到HomeItem
        if (!CollectionUtils.isEmpty(melreVikBanners)) {
            result.add(new HomeItem<>(HomeItem.TYPE_BANNER, melreVikBanners));
        }


        if (roomItems.size() > 4) {
            ArrayList<HomeItem> roomsBeforeBanner = new ArrayList<>();
            ArrayList<HomeItem> roomsAfterBanner = new ArrayList<>();
            for (int i = 0; i < roomItems.size(); i++) {
                HomeItem homeItem = roomItems.get(i);
                if (i < 4) {
                    roomsBeforeBanner.add(homeItem);
                } else {
                    roomsAfterBanner.add(homeItem);
                }
            }
            result.addAll(roomsBeforeBanner);
            if (!CollectionUtils.isEmpty(bannerItem.getData())) {
                result.add(bannerItem);
            }

            result.addAll(roomsAfterBanner);
        } else {
            if (!CollectionUtils.isEmpty(roomItems)) {
                result.addAll(roomItems);
            }

            if (!CollectionUtils.isEmpty(bannerItem.getData())) {
                result.add(bannerItem);
            }
        }

        // Any room at all counts as "more". So a page with a single room still advances the
        // counter.
        hasMore.set(!CollectionUtils.isEmpty(roomItems));
        return result;
    }


    /**
     * Same paging rule as onRoomListResult, but driven by the hasMore flag that mergeHomeItems
     * set.
     */
    private void onMergedResult(AtomicBoolean hasMoreRoom, List result, Throwable throwable) throws Throwable {
        if (throwable == null) {
            getMvpView().onGetData(result, pageIndex.get());
            if (hasMoreRoom.get()) {
                pageIndex.incrementAndGet();
            }
        } else {
            getMvpView().onError(throwable);
        }
    }

    @SuppressLint("CheckResult")
    public void refreshRoomList() {
        loadDefaultRoomList().subscribe(this::onRoomListResult);
    }

    @SuppressLint("CheckResult")
    public void refreshHome() {
        // The reset must come before loadDefaultRoomList below, because that call reads pageIndex
        // immediately.
        pageIndex.set(1);
        // Created fresh for each refresh, so concurrent refreshes don't share a flag. The merge
        // step writes it, and the subscriber reads it after the zip emits.
        final AtomicBoolean hasMoreRoom = new AtomicBoolean(false);
        // zip emits only when all four sources succeed. If any one fails, the whole refresh goes
        // to onError.
        Single.zip(HomeModel.get().getMelreVikBannerInfo(),
                loadDefaultRoomList(),
                loadBannerItem(),
                loadRankData(),
                (info, roomItems, bannerItem, rankDataInfo) -> {
                    return mergeHomeItems(hasMoreRoom, info, roomItems, bannerItem, rankDataInfo);
                }

        )
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((o, throwable) -> {
                    onMergedResult(hasMoreRoom, o, throwable);
                });
    }

}
