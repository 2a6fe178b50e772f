/*
 * Builds the home recommend tab as a pull-to-refresh list whose header view, inflated once in
 * initiate, carries banners, an interest section, a horizontal game row and either a live-room row
 * or a matching module with animated avatars. loadHomeData asks the presenter for every section at
 * once. Each presenter answer arrives through one of the show methods, which fills an adapter and
 * toggles visibility of the matching views. Three RxJava interval timers drive the cover flow, the
 * avatar trio and the paired-room rotation; they share the resumed flag, which makes ticks do
 * nothing while the fragment is paused, and they end with the view. EventBus subscriptions,
 * registered in onCreateView and dropped in onDestroyView, trigger reloads on login, list,
 * parent-mode and match events.
 */
package com.dratavan.erban.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.view.HomeRecommendView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.Util;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.solnobex.android.asmr.databinding.FragmentHomeRecommendBinding;
import com.solnobex.android.asmr.databinding.LayoutHeadLiveViewBinding;
import com.solnobex.android.asmr.databinding.LayoutHomeRecommendMediaBinding;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.box.activity.BlindBoxMatchActivity;
import com.dratavan.erban.box.activity.BlindBoxMatchShopActivity;
import com.dratavan.erban.box.bean.DayLoveInfo;
import com.dratavan.erban.home.adapter.BannerAdapter;
import com.dratavan.erban.home.adapter.HeadLivingRoomAdapter;
import com.dratavan.erban.home.adapter.HomeLivingRoomAdapter;
import com.dratavan.erban.home.adapter.HomeRecommendAdapter;
import com.dratavan.erban.home.adapter.HomeRecommendGameAdapter;
import com.dratavan.erban.home.adapter.HomeRecommendRoomPageAdapter;
import com.dratavan.erban.home.dialog.LoopAvatarAdapter;
import com.dratavan.erban.home.presenter.HomeRecommendFragmentPresenter;
import com.dratavan.erban.home.widget.PartScaleInAnimator;
import com.dratavan.erban.home.widget.coverflow.CoverFlowLayoutManger;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.HomeRecommendListEvent;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.game.bean.GameInfo;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendRoomInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.home.event.SwitchMainSelectedTabEvent;
import com.dratavan.xchat_android_core.market_verify.MarketVerifyModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.event.DayLoveMatchSuccessEvent;
import com.dratavan.xchat_android_core.room.event.ShowAllServiceRedPacketEvent;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserRecommendRoomInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;
import com.dratavan.xchat_android_core.utils.ActivityUtil;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import block.BlockEvent;

import media.svga.SvgaLoader;

import org.greenrobot.eventbus.ThreadMode;

import patriarch.PatriarchModeSwitchEvent;

import animation.MediaAnimationHelper;

import app.image.ImageLoader;
import app.image.ImageLoader2;

import screen.ScreenUtil2;

@CreatePresenter(HomeRecommendFragmentPresenter.class)
public class HomeRecommendFragment extends BaseMvpFragment<HomeRecommendView, HomeRecommendFragmentPresenter>
        implements HomeRecommendView {

    /**
     * recommendBinding is created in onCreateView and must exist before initiate runs;
     * mediaBinding and headBinding are inflated in initiate without a parent and are shown only as
     * adapter header views.
     */
    private FragmentHomeRecommendBinding recommendBinding;
    private LayoutHomeRecommendMediaBinding mediaBinding;
    private LayoutHeadLiveViewBinding headBinding;

    /**
     * 兴趣推荐列表
     */
    private HomeRecommendAdapter gridAdapter;
    /**
     * 对对碰房间
     */
    private HeadLivingRoomAdapter headLiveAdapter;
    /**
     * 推荐房间列表
     */
    private HomeLivingRoomAdapter liveRoomAdapter;
    /**
     * 推荐列表
     */
    private HomeRecommendAdapter recommendAdapter;
    /**
     * 小游戏
     */
    private HomeRecommendGameAdapter gameAdapter;
    /**
     * 对对碰心动榜列表
     */
    private LoopAvatarAdapter avatarAdapter;
    /**
     * banner
     */
    private BannerAdapter bannerAdapter;
    /**
     * Starts as the empty list handed to BannerAdapter in initiate and is later pointed at the
     * filtered list from each banner response before that list goes to setBanners.
     */
    private List<BannerInfo> bannerList;
    /**
     * 防重点
     */
    private long lastRedPacketTime;
    /**
     * Holds the next page number: loadHomeData resets it to 1 and showRecommendList stores the
     * page it received plus one.
     */
    private int pageIndex = 1;

    /**
     * Uid seen by the last loadHomeData call, including zero or negative when logged out;
     * onLoginEvent compares against it to decide whether to reload.
     */
    private long currentUid;
    /**
     * Drives the cover-flow scroll of the avatar column; started by startCoverFlowScroll and
     * stopped whenever the matching module is hidden.
     */
    private Disposable intervalTask;
    /**
     * Drives the paired-room rotation inside the live-room header; started by startRoomRotation
     * and stopped before each new room list and when the matching module is shown.
     */
    private Disposable roomTask;
    /**
     * Drives the three-avatar carousel; started by startAvatarRotation, which stops any earlier
     * one first.
     */
    private Disposable avatarTask;
    /**
     * Decoded entry animation, kept after the first successful parse so later room loads replay it
     * without decoding the asset again.
     */
    private SVGADrawable svgaDrawable;

    /**
     * Set in onResume and cleared in onPause; timer callbacks check it, so ticks while paused
     * change nothing but still advance the tick counter.
     */
    private boolean resumed = false;
    // 是否是主播
    private boolean anchorMode = false;

    /**
     * 加载对对碰入口动画
     */
    @SuppressLint("CheckResult")
    private void loadLoveMatchSvga() {
        // A cached drawable is shown after a 500 ms delay through showSvga, which checks that the
        // activity is still alive before touching the view.
        if (svgaDrawable != null) {
            headBinding.svgaImageView.postDelayed(() -> showSvga(), 500);
        } else {
            SVGAParser parser = SvgaLoader.getInstance().getParser();
            // Decoding is asynchronous and svgaDrawable stays null until onComplete runs, so any
            // call made before then decodes the asset again.
            parser.decodeFromAssets("icon_day_love_match_enter.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    // Cached before starting so later calls take the delayed path above.
                    svgaDrawable = new SVGADrawable(svgaVideoEntity);
                    headBinding.svgaImageView.setImageDrawable(svgaDrawable);
                    headBinding.svgaImageView.startAnimation();
                }

                // A failed decode leaves svgaDrawable null, so the next room load tries the asset
                // again.
                @Override
                public void onError() {
                }
            }, null);
        }
    }

    /**
     * 加载数据
     */
    private void loadHomeData() {
        // Stored before the login check so onLoginEvent can later see whether the uid changed.
        currentUid = AuthModel.get().getCurrentUid();
        // 未登录时不加载数据
        if (currentUid <= 0) {
            // Stops the pull-to-refresh spinner here because no presenter request is sent that
            // could stop it later.
            recommendBinding.refreshLayout.finishRefresh();
            return;
        }
        // Page 1 makes showRecommendList replace the list rather than append to it.
        pageIndex = 1;
        getMvpPresenter().loadRecommendInfo(currentUid, pageIndex);
        getMvpPresenter().loadBanner();
        getMvpPresenter().loadDayLoveInfo();
        getMvpPresenter().loadRecommendRooms();
        getMvpPresenter().resetPaging();
        getMvpPresenter().loadRedBagNotify();
    }

    /**
     * 头像轮播图
     */
    private void startAvatarRotation(List<String> anchorList) {
        // Any earlier carousel is stopped first, so repeated day-love responses never leave two
        // timers rotating the same views.
        disposeTask(avatarTask);
        // rotateAvatars reads indexes 0 to 2, so fewer than three anchors leaves the avatars
        // static.
        if (anchorList == null || anchorList.size() < 3) return;
        // Sizes are read once here and handed to every tick for the animation.
        final float centerSize = getResources().getDimension(R.dimen.dp_40);
        final float spread = getResources().getDimension(R.dimen.dp_11);
        final float sideSize = getResources().getDimension(R.dimen.dp_22);
        // First tick comes 5 s after subscribing, then every 5 s; bindUntilEvent ends the stream
        // when the view is destroyed, and results are delivered on the main thread because they
        // touch views.
        avatarTask = Observable.interval(5, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    rotateAvatars(anchorList, centerSize, sideSize, spread, aLong);
                }, Throwable::printStackTrace);
    }

    /**
     * cover flow 滚动
     */
    private void startCoverFlowScroll(List<String> avatars) {
        // Stopping the old timer first keeps at most one scroll loop running.
        disposeTask(intervalTask);
        int scrollDx = getResources().getDimensionPixelSize(R.dimen.dp_25);
        // One immediate 25 dp nudge happens for any list size, before the size check below.
        mediaBinding.rvRightAvatar.smoothScrollBy(scrollDx, 0);
        // With three or fewer avatars the column is nudged once but never loops.
        if (avatars == null || avatars.size() <= 3) return;
        avatarAdapter.startLoopAt(0);
        CoverFlowLayoutManger coverFlowLayout = mediaBinding.rvRightAvatar.getCoverFlowLayout();
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // First scroll after 3 s, then every 5 s, observed on the main thread.
        intervalTask = Observable.interval(3, 5, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    scrollCoverFlow(coverFlowLayout, scrollDx, linearInterpolator, aLong);
                }, Throwable::printStackTrace);
    }

    /**
     * 房间轮播
     */
    private void startRoomRotation(List<RoomInfo> roomInfos) {
        // The caller must pass a non-null list; a single room is shown without rotation.
        if (roomInfos.size() <= 1) return;
        // Ticks every 2 s; moveRoomItem alternates between adding and removing a tile by tick
        // parity.
        roomTask = Observable.interval(2, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    moveRoomItem(roomInfos, aLong);
                }, Throwable::printStackTrace);
    }

    /**
     * 显示banner
     */
    private void showBanners(HomeBannerInfo bannerInfo) {
        // bannerInfo is dereferenced before the adapter check, so a null response is not accepted
        // here.
        ArrayList<BannerInfo> firstPageBanner = bannerInfo.getFirstPageBannerVos();
        if (recommendAdapter == null) return;
        if (!CollectionUtils.isEmpty(firstPageBanner)) {
            // Filtering edits the response's own list in place.
            if (MarketVerifyModel.get().isMarketChecking()) {
                // 市场审核模式下移除 skipType 为 2 的轮播图
                Iterator<BannerInfo> iterator = firstPageBanner.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getSkipType() == 2) {
                        iterator.remove();
                    }
                }
            }

            // Checked again because the market filter can remove every banner.
            if (!CollectionUtils.isEmpty(firstPageBanner)) {
                //banner
                mediaBinding.bannerView.setVisibility(View.VISIBLE);
                bannerList = firstPageBanner;
                bannerAdapter.setBanners(bannerList);
            } else {
                mediaBinding.bannerView.setVisibility(View.GONE);
            }
        } else {
            mediaBinding.bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Null-safe and repeatable, so it can be called on a task that was never started or has
     * already ended.
     */
    private void disposeTask(Disposable task) {
        if (task != null && !task.isDisposed()) {
            task.dispose();
        }
    }

    /**
     * The spinner is stopped by showRecommendList or showRoomError once the presenter answers.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadHomeData();
    }

    private void onBlindBoxLoversClick(View v) {
        // anchorMode comes from the last showDayLove call and is false before any day-love data
        // arrives.
        if (anchorMode) {
            BlindBoxMatchActivity.start(getActivity());
        } else {
            BlindBoxMatchShopActivity.start(getActivity());
        }
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_BLIND_BOX_LOVERS);
    }

    private void onBlindBoxRoomClick(View v) {
        // The dialog is dismissed in showUserRecommend or showMatchError once the match
        // request answers.
        getDialogManager().showProgressDialog(getActivity());// 开始加载dialog
        getMvpPresenter().requestMatchInfo();
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_BLIND_BOX_ROOM);
    }

    private void onChoiceInterestClick(View v) {
        PageNavigator.openHobbySetting(getContext(), true);
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_CHOICE_INTEREST);// 统计
    }

    private void onRefreshClick(View v) {
        getMvpPresenter().loadRecommendMedia();
    }

    /**
     * position indexes headLiveAdapter's current data, which shifts as the rotation adds and
     * removes tiles.
     */
    private void onPairRoomItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
        RoomInfo roomInfo = headLiveAdapter.getData().get(position);
        AVRoomActivity.openRoom(requireContext(), roomInfo.getRoomId());
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_PAIR_ROOM);
    }

    private void onLiveRoomItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
        RoomInfo roomInfo = liveRoomAdapter.getData().get(position);
        // Rooms with a positive id open directly; other tiles are counted under a separate
        // statistics event.
        if (roomInfo.getRoomId() > 0) {
            AVRoomActivity.openRoom(requireContext(), roomInfo.getRoomId());
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_LIVE_BROADCAST);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SwitchMainSelectedTabEvent(0, 0, 1));

            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_LIVE_BROADCAST_SQUARE);
        }
    }

    /**
     * Registered as the child click for R.id.iv_avatar in the game row, so it opens the profile of
     * the item's uid instead of its room.
     */
    private void onAvatarItemClick(BaseQuickAdapter adapter, View view, int position) {
        PageNavigator.openUserCenter(mContext, gameAdapter.getItem(position).getUid());
    }

    /**
     * Opens the game's room, then reports the click with its position in the row and logs the game
     * id.
     */
    private void onGameItemClick(BaseQuickAdapter adapter, View view, int position) {
        GameInfo gameInfo = gameAdapter.getData().get(position);
        AVRoomActivity.openRoom(mContext, gameInfo.getRoomId());

        // 游戏点击量上报
        getMvpPresenter().reportRoomClick(gameInfo.getGameId(), gameInfo.getRoomId(), gameInfo.getUid(), position);

        ArrayMap<String, String> arrayMap = new ArrayMap<>(1);
        arrayMap.put("gameId", gameInfo.getGameId());
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_SMALL_GAME, arrayMap);
    }

    /**
     * Returning true for every event means a touch that no child view claims ends at the header
     * root instead of being handled by the list behind it.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Runs after a 500 ms delay, so the activity may have finished meanwhile.
     */
    private void showSvga() {
        if (!ActivityUtil.isActivityAlive(getActivity())) return;
        headBinding.svgaImageView.setImageDrawable(svgaDrawable);
        headBinding.svgaImageView.startAnimation();
    }

    /**
     * Each tick takes the first three urls and moves them to the end of the list, which is edited
     * in place; for [a,b,c,d,e] the avatars show a,b,c and the list becomes [d,e,a,b,c], so the
     * next tick shows d,e,a. With exactly three urls the same three are shown every time.
     */
    private void rotateAvatars(List<String> anchorList, float centerSize, float sideSize, float spread, Long aLong) throws Throwable {
        if (!resumed) return;
        // 头像轮播
        String leftAvatar = anchorList.get(0);
        String centerAvatar = anchorList.get(1);
        String rightAvatar = anchorList.get(2);
        anchorList.add(leftAvatar);
        anchorList.add(centerAvatar);
        anchorList.add(rightAvatar);
        anchorList.remove(0);
        anchorList.remove(0);
        anchorList.remove(0);
        ImageLoader.loadBitmap(leftAvatar, mediaBinding.ivAvatarLeft);
        ImageLoader.loadBitmap(centerAvatar, mediaBinding.ivAvatarCenter);
        ImageLoader.loadBitmap(rightAvatar, mediaBinding.ivAvatarRight);
        MediaAnimationHelper.startAnimation(mediaBinding.firstAnimView, mediaBinding.secondAnimView,
                mediaBinding.fourthAnimView, mediaBinding.thirdAnimView,
                mediaBinding.ivAvatarLeft, mediaBinding.ivAvatarCenter, mediaBinding.ivAvatarRight,
                centerSize, sideSize, spread);
    }

    /**
     * Called 1000 ms after a scroll starts; the null check guards the adapter field.
     */
    private void setAvatarPosition(int position) {
        if (avatarAdapter != null) {
            avatarAdapter.startLoopAt(position);
        }
    }

    private void scrollCoverFlow(CoverFlowLayoutManger coverFlowLayout,
                                 int scrollDx, LinearInterpolator linearInterpolator, Long aLong) throws Throwable {
        if (!resumed) return;
        // The position is read before the scroll and applied 1000 ms later, a delay longer than
        // the 950 ms linear scroll, so the loop restarts from the item that was current before
        // scrolling.
        final int currentPosition = coverFlowLayout.getCurrentPosition();
        mediaBinding.rvRightAvatar.smoothScrollBy(scrollDx, 0, linearInterpolator, 950);
        mediaBinding.rvRightAvatar.postDelayed(() -> setAvatarPosition(currentPosition), 1000);
    }

    private void moveRoomItem(List<RoomInfo> roomInfos, Long aLong) throws Throwable {
        if (!resumed) return;
        // Tick 0 moves the first queued room into the adapter, tick 1 moves the adapter's first
        // tile to the end of the queue, and so on; because paused ticks are skipped but still
        // counted, the first tick handled after resuming may be either kind.
        int type = (int) (aLong % 2);
        // 房间轮播
        if (type == 1) {
            RoomInfo info = headLiveAdapter.getData().get(0);
            headLiveAdapter.removeAt(0);
            roomInfos.add(info);
        } else {
            RoomInfo info = roomInfos.get(0);
            headLiveAdapter.addData(info);
            roomInfos.remove(0);
        }
    }

    @Override
    public void showRecommendRoom(HomeRecommendRoomInfo homeRecommendRoomInfo) {
        // 隐藏对对碰模块
        mediaBinding.groupDayLove.setVisibility(View.GONE);
        // The matching module above is hidden even when this response is null.
        if (liveRoomAdapter != null && homeRecommendRoomInfo != null) {
            if (!CollectionUtils.isEmpty(homeRecommendRoomInfo.getFirstTabRoomVos())) {
                // 房间列表
                List<RoomInfo> roomList = homeRecommendRoomInfo.getFirstTabRoomVos();
                // The extra empty RoomInfo is the trailing "more" tile. onLiveRoomItemClick sends
                // any item without a positive roomId to the square tab instead of opening a room.
                // This adds to the list held by the info object, so it grows on each call with the
                // same object.
                roomList.add(new RoomInfo());   // “更多”
                liveRoomAdapter.setList(roomList);
            }
            // Visibility follows the adapter, so an empty room list in the response keeps whatever
            // rooms were shown before.
            mediaBinding.rvLiveRoom.setVisibility(liveRoomAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            // 取消旧任务
            disposeTask(intervalTask);
            // Stops the cover-flow and avatar timers of the matching module hidden above; roomTask
            // is not touched here.
            disposeTask(avatarTask);
        } else {
            // 隐藏推荐房间
            mediaBinding.rvLiveRoom.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDayLove(DayLoveInfo info) {
        // Read by onBlindBoxLoversClick to choose which activity to start.
        anchorMode = info.getAnchorFlag();
        // 隐藏推荐房间
        mediaBinding.rvLiveRoom.setVisibility(View.GONE);
        // 展示对对碰模块
        mediaBinding.groupDayLove.setVisibility(View.VISIBLE);
        // 设置数据
        ImageLoader2.loadImageDefault(mediaBinding.roundImgLeft, info.getLeftVO().getCoverLink());
        ImageLoader2.loadImageDefault(mediaBinding.roundImgRight, info.getRightVO().getCoverLink());
        mediaBinding.tvRightNumber.setText(info.getRightVO().getCopywriting());
        // 心动榜
        List<String> avatars = info.getRightVO().getAvatars();
        // startCoverFlowScroll checks the size of this same list to decide whether to loop.
        avatarAdapter.setList(avatars);
        startCoverFlowScroll(avatars);
        // 取消旧任务
        disposeTask(roomTask);
        // The room rotation was just stopped because the live-room row holding it is hidden above;
        // the anchor list passed here is reordered in place on each carousel tick.
        startAvatarRotation(info.getLeftVO().getAnchorList());
    }

    @Override
    public void showRoomList(List<RoomInfo> list) {
        // A new page adapter is built for every response; list must be non-null.
        recommendBinding.rollPager.setAdapter(new HomeRecommendRoomPageAdapter(getContext(), recommendBinding.rollPager, list));
        recommendBinding.rollPager.setHintView(null);
        // Auto-play every 10000 ms is set only when there is more than one page.
        if (list.size() > 1) {
            recommendBinding.rollPager.setPlayDelay(10000);
        }
    }

    @Override
    public void showRecommendList(List<HomeRecommendMultiInfo> list, int pageIndex) {
        // Stops the refresh spinner before the adapter check, so it stops even when the list
        // cannot be filled.
        recommendBinding.refreshLayout.finishRefresh();
        if (recommendAdapter == null) return;
        // Example: a page-1 response replaces the rows and leaves the field at 2; a page-2
        // response with an empty list keeps the rows and still moves the field to 3.
        this.pageIndex = pageIndex;
        if (pageIndex == 1) {
            recommendAdapter.setList((List) list);
        } else if (!CollectionUtils.isEmpty(list)) {
            recommendAdapter.addData((List) list);
        }
        this.pageIndex++;
    }

    @Override
    public void showUserRecommend(UserRecommendRoomInfo roomInfo) {
        // A null answer or a non-positive room id closes the dialog without opening anything.
        getDialogManager().dismissDialog();
        // 跳转到推荐房间
        if (roomInfo != null && roomInfo.getRoomId() > 0) {
            AVRoomActivity.openRoom(getActivity(), roomInfo.getRoomId());
        }
    }

    @Override
    public void showRecommendError(String errorMsg) {
        // Hides both modules; roomTask keeps running.
        mediaBinding.rvLiveRoom.setVisibility(View.GONE);
        mediaBinding.groupDayLove.setVisibility(View.GONE);
        // 取消旧任务
        disposeTask(intervalTask);
        disposeTask(avatarTask);
    }

    @Override
    public void showMatchError(String error) {
        getDialogManager().dismissDialog();
        ToastUtils2.show(error);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initiate() {
        // Adapters and bindings are all assigned in this method, and loadHomeData is called last
        // so every presenter callback finds them set.
        this.recommendAdapter = new HomeRecommendAdapter();
        // recommendAdapter添加底部留白view
        View footerView = new View(mContext);
        // Full width (-1 is MATCH_PARENT) and 50 dp high, leaving blank space below the last row.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(-1, ScreenUtil.dip2px(50)));
        recommendAdapter.setFooterView(footerView);
        // 设置属性
        recommendBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendBinding.recyclerView.setAdapter(recommendAdapter);
        // Only pull-to-refresh is enabled; no load-more callback is wired.
        recommendBinding.refreshLayout.setEnableLoadMore(false);
        recommendBinding.refreshLayout.setOnRefreshListener(this::onRefresh);
        // 列表滚动事件
        recommendBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // mediaBinding is null-checked because this listener is added before mediaBinding
                // is assigned further down in this method.
                super.onScrollStateChanged(recyclerView, newState);
                // 停止且房间列表可见
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mediaBinding != null
                        && mediaBinding.rvLiveRoom.getVisibility() == View.VISIBLE) {
                    // 恢复入口动画
                    if (!headBinding.svgaImageView.isAnimating()) {
                        // Restarts the entry animation only when it has stopped.
                        headBinding.svgaImageView.startAnimation();
                    }
                }
            }
        });
        // 对对碰模块控件组
        mediaBinding = LayoutHomeRecommendMediaBinding.inflate(LayoutInflater.from(getActivity()));
        // The Group toggles all of these views together, so showing or hiding groupDayLove affects
        // only the listed ids.
        int[] referenceIds = {
                R.id.round_img_left,
                R.id.round_img_right,
                R.id.tv_left_title,
                R.id.tv_left_match,
                R.id.tv_right_number,
                R.id.rv_right_avatar,
                R.id.view_right_title,
                R.id.view_left_title,
                R.id.playing_progress};
        mediaBinding.groupDayLove.setReferencedIds(referenceIds);
        mediaBinding.groupDayLove.setVisibility(View.GONE);
        // 盲盒点击事件
        mediaBinding.roundImgLeft.setOnClickListener(this::onBlindBoxLoversClick);
        mediaBinding.roundImgRight.setOnClickListener(this::onBlindBoxRoomClick);
        // cover flow 动画
        mediaBinding.rvRightAvatar.setTouchEnabled(false);
        mediaBinding.rvRightAvatar.setLoop();
        mediaBinding.rvRightAvatar.setIntervalRatio(0.6f);
        avatarAdapter = new LoopAvatarAdapter();
        mediaBinding.rvRightAvatar.setAdapter(avatarAdapter);
        // 选兴趣模块控件组
        int[] rootId = {
                R.id.tv_change,
                R.id.recycler_view,
                R.id.tv_title,
                R.id.tv_choosing_interests};
        // groupInterest stays hidden until showRecommendMulti receives a non-empty list.
        mediaBinding.groupInterest.setReferencedIds(rootId);
        mediaBinding.groupInterest.setVisibility(View.GONE);
        // 选兴趣初始化
        mediaBinding.tvChoosingInterests.setOnClickListener(this::onChoiceInterestClick);
        // 兴趣推荐列表
        mediaBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        gridAdapter = new HomeRecommendAdapter();
        mediaBinding.recyclerView.setAdapter(gridAdapter);
        // tvChange 点击事件
        mediaBinding.tvChange.setOnClickListener(this::onRefreshClick);
        // banner 初始化
        mediaBinding.bannerView.getViewPager().setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp_10));
        // The focus dot is an 8 by 4 dp opaque white shape and the normal dots are 4 by 4 dp in
        // the translucent color, both with 2 dp corners.
        mediaBinding.bannerView.setHintView(new com.jude.rollviewpager.hintview.ColorPointHintView(getContext(), -1, getResources().getColor(R.color.color_66FFFFFF)) {
            @Override
            public Drawable makeFocusDrawable() {
                GradientDrawable back = new GradientDrawable();
                back.setColor(-1);
                back.setCornerRadius(Util.dip2px(getContext(), 2));
                back.setSize(Util.dip2px(getContext(), 8), Util.dip2px(getContext(), 4));
                return back;
            }

            @Override
            public Drawable makeNormalDrawable() {
                GradientDrawable back = new GradientDrawable();
                back.setColor(getResources().getColor(R.color.color_66FFFFFF));
                back.setCornerRadius(Util.dip2px(getContext(), 2));
                back.setSize(Util.dip2px(getContext(), 4), Util.dip2px(getContext(), 4));
                return back;
            }

        });
        bannerList = new ArrayList<>();
        // Cast because the constructor takes an ArrayList; bannerList was just created as one.
        bannerAdapter = new BannerAdapter((ArrayList<BannerInfo>) bannerList, getContext(), mediaBinding.bannerView);
        bannerAdapter.setBannerType(2);
        mediaBinding.bannerView.setAdapter(bannerAdapter);
        mediaBinding.bannerView.setAnimationDurtion(500);
        // 房间列表初始化
        liveRoomAdapter = new HomeLivingRoomAdapter();
        // headBinding becomes the header of liveRoomAdapter in showRoomsLoaded, so the paired
        // rooms appear inside the live-room row.
        headBinding = LayoutHeadLiveViewBinding.inflate(LayoutInflater.from(getActivity()));
        headBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        headLiveAdapter = new HeadLivingRoomAdapter();
        // 设置动画
        PartScaleInAnimator animator = new PartScaleInAnimator();
        // Add and remove animations last 500 ms, shorter than the 2 s rotation period.
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        headBinding.recyclerView.setItemAnimator(animator);
        headBinding.recyclerView.setAdapter(headLiveAdapter);
        headLiveAdapter.setOnItemClickListener(this::onPairRoomItemClick);
        headBinding.svgaImageView.setClearsAfterDetached(false);
        liveRoomAdapter.setOnItemClickListener(this::onLiveRoomItemClick);
        mediaBinding.rvLiveRoom.setAdapter(liveRoomAdapter);
        mediaBinding.rvLiveRoom.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // 游戏房间初始化
        gameAdapter = new HomeRecommendGameAdapter();
        mediaBinding.rvGame.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mediaBinding.rvGame.setAdapter(gameAdapter);
        // Example: on a 1080 px wide screen where dp_88 gives 264 px, each game tile is (1080 -
        // 264) / 2 = 408 px wide; integer division drops any odd pixel.
        int itemRealWidth = (ScreenUtil2.getScreenWidth(mContext)
                - getResources().getDimensionPixelOffset(R.dimen.dp_88)) / 2;
        gameAdapter.setItemWidth(itemRealWidth);
        // 事件初始化
        gameAdapter.addChildClickViewIds(R.id.iv_avatar);
        gameAdapter.setOnItemChildClickListener(this::onAvatarItemClick);
        gameAdapter.setOnItemClickListener(this::onGameItemClick);
        // 拦截头部视图的触摸事件
        mediaBinding.getRoot().setOnTouchListener(HomeRecommendFragment::consumeTouch);
        // 家长模式下不添加头部
        UserInfo loginUserInfo = UserModel.get().getCacheLoginUserInfo();
        // The header is added when no user info is cached yet or parent mode is off;
        // onLoginUserInfoUpdateEvent later adds or removes it to match.
        if (loginUserInfo == null || !loginUserInfo.isParentMode()) {
            recommendAdapter.addHeaderView(mediaBinding.getRoot());
        }
        // 数据初始化
        loadHomeData();
    }

    @Override
    public void showBanner(HomeBannerInfo bannerInfo) {
        // 展示首页banner
        showBanners(bannerInfo);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockEvent(BlockEvent blockEvent) {
        // 收到该事件时直接抛出异常
        throw null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered when the view is created and unregistered in onDestroyView, so these
        // subscribers fire only while a view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        recommendBinding = FragmentHomeRecommendBinding.inflate(getLayoutInflater());
        return recommendBinding.getRoot();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onDayLoveMatchSuccessEvent(DayLoveMatchSuccessEvent event) {
        // Only the matching module is reloaded.
        getMvpPresenter().loadDayLoveInfo();
    }

    @Override
    public void onDestroyView() {
        // Timers are also bound to DESTROY_VIEW; disposing here ends them before super runs.
        disposeTask(intervalTask);
        disposeTask(roomTask);
        disposeTask(avatarTask);
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRecommendListEvent(HomeRecommendListEvent event) {
        loadHomeData();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Reloads only when the uid differs from the one recorded at the last load, so repeated
        // events for the same account are ignored.
        if (currentUid != AuthModel.get().getCurrentUid()) {
            loadHomeData();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        UserInfo loginUserInfo = UserModel.get().getCacheLoginUserInfo();
        if (loginUserInfo != null && recommendAdapter != null) {
            // The header count checks keep the header from being added twice or removed when
            // absent; mediaBinding is set here because initiate assigns it along with
            // recommendAdapter.
            if (!loginUserInfo.isParentMode() && recommendAdapter.getHeaderLayoutCount() == 0) {
                // 非家长模式下添加
                recommendAdapter.addHeaderView(mediaBinding.getRoot());
            } else if (loginUserInfo.isParentMode() && recommendAdapter.getHeaderLayoutCount() > 0) {
                // 家长模式下移除
                recommendAdapter.removeAllHeaderView();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers keep ticking while paused; only this flag stops their work.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAllServiceRedPacketEvent(ShowAllServiceRedPacketEvent event) {
        // Example: lastRedPacketTime starts at 0, so the first event passes; after one accepted at
        // time t, an event at t+400 ms is dropped without moving the timestamp and one at t+1200
        // ms loads again.
        long betweenLastTime = System.currentTimeMillis() - lastRedPacketTime;
        if (betweenLastTime < 1000) {
            return;
        }
        lastRedPacketTime = System.currentTimeMillis();
        getMvpPresenter().loadRedBagNotify();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchPatriarchMode(PatriarchModeSwitchEvent event) {
        // Full reload, the same as a pull-to-refresh.
        loadHomeData();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void showRecommendMulti(List<HomeRecommendMultiInfo> list) {
        // Section visibility follows the new list.
        gridAdapter.setList((List) list);
        if (!CollectionUtils.isEmpty(list)) {
            mediaBinding.groupInterest.setVisibility(View.VISIBLE);
        } else {
            mediaBinding.groupInterest.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRoomError(String msg) {
        // Stops the spinner started by pull-to-refresh, then shows the message.
        recommendBinding.refreshLayout.finishRefresh();
        ToastUtils2.show(msg);
    }

    @Override
    public void showRecommendMediaError(String msg) {
        // On failure the interest section stays visible only if it still holds earlier data.
        if (gridAdapter == null) return;
        if (!CollectionUtils.isEmpty(gridAdapter.getData())) {
            mediaBinding.groupInterest.setVisibility(View.VISIBLE);
        } else {
            mediaBinding.groupInterest.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRoomsLoaded(List<RoomInfo> roomInfos) {
        // 取消房间轮播任务
        disposeTask(roomTask);
        // 显示对对碰数据
        headLiveAdapter.setList(roomInfos);
        // The old rotation was stopped before the list changed, so no earlier timer keeps moving
        // tiles in the replaced data.
        if (!CollectionUtils.isEmpty(roomInfos)) {
            if (liveRoomAdapter.getHeaderLayoutCount() == 0) {
                // The paired-room header goes at index 0 of the live-room row and is added only
                // once.
                liveRoomAdapter.setHeaderView(headBinding.getRoot(), 0, 0);
            }
            // 加载入口动画
            loadLoveMatchSvga();
            // 开始房间轮播
            startRoomRotation(roomInfos);
        } else {
            if (liveRoomAdapter.getHeaderLayoutCount() > 0) {
                // An empty room list removes the live-room row's headers, taking the paired-room
                // header away.
                liveRoomAdapter.removeAllHeaderView();
            }
        }
    }
}
