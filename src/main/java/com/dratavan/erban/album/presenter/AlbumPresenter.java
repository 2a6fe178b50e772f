/*
 * Drives an album screen's HomeView. It adds or removes selected media from a like list, loads
 * album detail, album lists and paged recommended audio, sets the collect state and shares an
 * album. Every request is tied to the presenter's DESTROY event, and most handlers check that the
 * view is attached before calling it. The red bag notification goes to EventBus instead of the
 * view. The only shared state is currentPage, which loadRecommendAudios reads and
 * filterRecommendMedia advances after each response.
 */
package com.dratavan.erban.album.presenter;

import android.annotation.SuppressLint;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.melrevik.core.red_bag.bean.RedBagAllServiceNotifyInfo;
import com.bralavan.melrevik.core.red_bag.model.RedBagModel;
import com.bralavan.xchat_android_core.audio.bean.AudioPlayInfo;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.utils.CacheManager;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMediaInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import redpacket.HomeRedPacketIconEvent;

import app.home.HomeView;

public class AlbumPresenter extends BaseMvpPresenter<HomeView> {

    /**
     * Page to ask for in the next recommend request; it starts at 1 and is changed only by
     * filterRecommendMedia.
     */
    private int currentPage = 1;


    /**
     * Success calls showLoading; failure sends the message to showTitle and prints the stack trace
     * even if no view is attached.
     */
    private void handleAddToLikeResult(String media, Throwable e) throws Throwable {
        if (e == null) {
            if (getMvpView() != null)
                getMvpView().showLoading();
        } else {
            if (getMvpView() != null) {
                getMvpView().showTitle(e.getMessage());
            }
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public void addAudiosToLike(long albumId, List<MediaInfo> media) {
        // A null or empty list sends no request.
        if (CollectionUtils.isEmpty(media)) {
            return;
        }
        // Joins the ids of selected, non-null items with commas; selected ids 5 and 9 give "5,9,".
        StringBuilder sb = new StringBuilder();
        for (MediaInfo info : media) {
            if (info != null) {
                if (info.isSelect()) {
                    sb.append(info.getMediaId()).append(",");
                }
            }
        }
        // An empty builder means nothing was selected, so no request is made. Otherwise the
        // trailing comma is cut, turning "5,9," into "5,9".
        if (sb.toString().length() > 0) {
            String newMedia = sb.toString().substring(0, sb.toString().length() - 1);
            AudioProductionModel.getInstance().addAudioListToLike(albumId, newMedia)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(this::handleAddToLikeResult);
        }
    }

    /**
     * Same shape as handleAddToLikeResult, but success calls hideLoading.
     */
    private void handleRemoveFromLikeResult(AudioPlayInfo info, Throwable e) throws Throwable {
        if (e == null) {
            if (getMvpView() != null)
                getMvpView().hideLoading();
        } else {
            if (getMvpView() != null) {
                getMvpView().showTitle(e.getMessage());
            }
            e.printStackTrace();
        }

    }

    @SuppressLint("CheckResult")
    public void removeAudiosFromLike(long albumId, List<MediaInfo> media) {
        if (CollectionUtils.isEmpty(media)) {
            return;
        }
        // Builds the same comma-joined id string as addAudiosToLike.
        StringBuilder sb = new StringBuilder();
        for (MediaInfo info : media) {
            if (info != null) {
                if (info.isSelect()) {
                    sb.append(info.getMediaId()).append(",");
                }
            }
        }
        if (sb.toString().length() > 0) {
            String newMedia = sb.toString().substring(0, sb.toString().length() - 1);
            AudioProductionModel.getInstance().delAudioListToLike(albumId, newMedia)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(this::handleRemoveFromLikeResult);
        }
    }

    private void handleAlbumInfoResult(HomeAlbumInfo info, Throwable e) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (e == null) {
            getMvpView().showAlbumDetail(info);
        } else {
            getMvpView().showHint(e.getMessage());
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public void loadAlbumInfo(long albumId, long uid, int latitude, int longitude) {
        // Argument order differs from this method's parameters: latitude, then a fixed 100, then
        // longitude.
        NewHomeFragmentModel.getInstance().getAlbumInfo(albumId, uid, latitude, 100, longitude)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleAlbumInfoResult);
    }

    /**
     * The raw List goes to showAlbumList unchecked; a failure's message goes to showRecommendUrl.
     */
    private void handleAlbumListResult(List data, Throwable e) throws Throwable {
        if (e == null) {
            if (getMvpView() != null)
                getMvpView().showAlbumList(data);
        } else {
            if (getMvpView() != null)
                getMvpView().showRecommendUrl(e.getMessage());
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public void loadAlbumList(int type, int album, int contentAudio, int category) {
        // The user id always comes from AuthModel rather than a parameter, and 20 is passed as the
        // fourth argument.
        NewHomeFragmentModel.getInstance().getAlbumList(AuthModel.get().getCurrentUid(), type, album, 20,
                contentAudio, category)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((list, s) -> handleAlbumListResult(list, s));
    }

    /**
     * Only success reaches the view; an error causes no view call and no log.
     */
    private void handleRecommendAudioResult(List data, Throwable e) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (e == null) {
            getMvpView().showRecommendList(data);
        }
    }

    // Advances the page (or wraps to 1 on the last page) and drops locally hidden media
    private List filterRecommendMedia(HomeRecommendMediaInfo data) throws Throwable {
        // The page moves when a response is mapped, even if every item is later hidden. From page
        // 3 on a non-last page the next call asks for 4; a last page resets it to 1.
        if (data.isLastPage()) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        List items = new ArrayList<>();
        List<MediaInfo> list = data.getList();
        if (!CollectionUtils.isEmpty(list)) {
            // The iterator removes items from data's own list, so the wrapped data carries the
            // filtered list.
            Iterator<MediaInfo> mediaInfoIterator = list.iterator();
            while (mediaInfoIterator.hasNext()) {
                long hideMedia = mediaInfoIterator.next().getMediaId();
                // Here the cache key is just the media id as a decimal string, e.g. "1234".
                if (CacheManager.getInstance().get(String.valueOf(hideMedia)) != null) {
                    mediaInfoIterator.remove();
                }
            }
            // If filtering empties the list, an empty result is returned; otherwise it is a
            // one-element list wrapping the whole data object with type byte 13.
            if (!CollectionUtils.isEmpty(list))
                items.add(new HomeRecommendMultiInfo((byte) 13, data));
        }
        return items;
    }

    @SuppressLint("CheckResult")
    public void loadRecommendAudios() {
        // currentPage is read when the call is made; the map step advances it once the response
        // arrives.
        NewHomeFragmentModel.getInstance().getHomeRecommendAudioList(currentPage, 6)
                .map(this::filterRecommendMedia)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((data, s) -> handleRecommendAudioResult(data, s));
    }

    @SuppressLint("CheckResult")
    public void loadRedBagNotify() {
        RedBagModel.INSTANCE.getHomeRedBagMsg()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((data, s) -> handleRedBagNotifyResult(data, s));
    }

    /**
     * Failures are only logged. On success the data is wrapped in a HomeRedPacketIconEvent and passed
     * to EventBus.
     */
    private static void handleRedBagNotifyResult(RedBagAllServiceNotifyInfo data, Throwable e) throws Throwable {
        if (e != null) {
            e.printStackTrace();
            return;
        }
        EventBus.getDefault().post(new HomeRedPacketIconEvent(data));
    }

    /**
     * isLike is captured from collectAlbum and handed to setRefreshing on success; a failure goes
     * to showBanner with no stack trace.
     */
    private void handleCollectResult(boolean isLike, String s, Throwable e) throws Throwable {
        if (e == null) {
            if (getMvpView() != null)
                getMvpView().setRefreshing(isLike);
        } else if (getMvpView() != null) {
            getMvpView().showBanner(e.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    public void collectAlbum(long albumId, boolean isLike) {
        NewHomeFragmentModel.getInstance().setAlbumCollect(albumId, isLike)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, e) -> handleCollectResult(isLike, s, e));
    }

    public void shareAlbum(int albumId, int platform) {
        // The response is neither inspected nor passed to the view.
        AudioProductionModel.getInstance().shareInfo(albumId, platform)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe();
    }
}
