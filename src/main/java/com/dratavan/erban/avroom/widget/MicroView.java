/*
 * Draws the room's microphone seats in a RecyclerView and stacks overlay ImageViews on each seat
 * for sent faces, partner headwear, and PK and team-battle punishment animations. About 500 ms
 * after binding or a size change, setMicCenterPoint measures each seat's window position, adds one
 * overlay per adapter position to this layout, and stores seat centre points in
 * AvRoomDataManager's mic point map. Input comes from three sources: EventBus, registered on
 * attach; the ChatRoomEventNotice stream, for queue changes and seat joins and leaves; and the
 * chat message processor, which drives text bubbles over the speaker's seat. All of these are torn
 * down in onDetachedFromWindow. Punishment overlays are filled by posting failure events that this
 * same view handles, loading SVGA files that loop until an expiry time.
 */
package com.dratavan.erban.avroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import animation.MediaAnimationHelper;

import callback.AnimationEndCallback;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.dratavan.erban.avroom.adapter.BaseMicroViewAdapter;
import com.dratavan.erban.avroom.adapter.MicroViewAdapter;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.event.ReceiveFaceEvent;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo;
import com.dratavan.xchat_android_core.room.pk.bean.RoomVO;
import com.dratavan.xchat_android_core.room.pk.event.PkDataUpdateEvent;
import com.dratavan.xchat_android_core.room.pk.event.PkFailedEvent;
import com.dratavan.xchat_android_core.room.pk.model.PkModel;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.room.relationship.event.RelationEffectEvent;
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattleDataInfo;
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleFailedEvent;
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.image.ImageLoader2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.listener.IndexListener;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.core.Observable;

import com.zyyoona7.popup.EasyPopup;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import screen.ScreenUtil2;

import media.svga.SvgaLoader;

/**
 * 语音房间 里 8个麦上面的 视图 不包括礼物动效播放View
 */
public class MicroView extends RelativeLayout implements RecyclerViewProvider {

    private static final String TAG = "MicroView";

    /**
     * Kept for building overlay views, popups and animations outside the constructor.
     */
    private Context mContext;
    /**
     * Several methods index children directly as seat numbers: onSpeakQueueUpdate and
     * showChatBubble call getChildAt with a mic position.
     */
    public RecyclerView recyclerView;

    /**
     * Registered with observeForever on attach and removed on detach; every room info change
     * re-runs the rule that decides whether chat bubbles are subscribed.
     */
    private Observer<RoomInfo> mRoomInfoObserver;
    // 发表情动效
    private SparseArray<ImageView> faceImageViews;
    /**
     * Both sizes are 80 dp and only shift the stored seat centre points, so that a box of this
     * size would be centred on the seat.
     */
    private int giftWidth;
    private int giftHeight;
    /**
     * Subtracted from window y coordinates so stored points are measured from below the status
     * bar.
     */
    private int statusBarHeight = 0;
    /**
     * Headwear overlays keyed by adapter position; each headwear image is cleared 3 seconds after
     * it is shown.
     */
    private SparseArray<ImageView> loverHeadWearViews;
    /**
     * Holds SVGAImageViews built with customSvg true; stays null until setupPkFailedViews runs,
     * which is why readers check for null.
     */
    private SparseArray<ImageView> pkFailedViews;
    /**
     * Also SVGAImageViews; null until the first onSizeChanged pass calls
     * setupTeamBattleFailedViews.
     */
    private SparseArray<ImageView> teamBattleFailedViews;
    /**
     * Subscription to the room event stream, replaced every time subMsg resubscribes.
     */
    private Disposable subscribe;

    public MicroView(Context context) {
        this(context, null);
    }

    public MicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so init runs exactly once per instance.
     */
    public MicroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Empty 8-capacity arrays are created here so faceAnima and release can run before the delayed
     * first overlay build replaces them.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.layout_micro_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // micro view adapter
        BaseMicroViewAdapter adapter = new MicroViewAdapter(mContext);
        // Binding also schedules the first delayed overlay build, so no seat overlays exist during
        // roughly the first 500 ms.
        bindAdapter(adapter);

        giftWidth = ScreenUtil2.dp2px(mContext, 80.0);
        giftHeight = ScreenUtil2.dp2px(mContext, 80.0);
        faceImageViews = new SparseArray<>(8);
        loverHeadWearViews = new SparseArray<>(8);
        statusBarHeight = TitleBar.getStatusBarHeight();
        // Only re-evaluates the chat subscription; the RoomInfo value itself is not read.
        mRoomInfoObserver = new Observer<RoomInfo>() {
            @Override
            public void onChanged(RoomInfo roomInfo) {
                subscribeRoomChatMsg();
            }
        };
    }


    /**
     * The 500 ms delay lets the RecyclerView lay out its children before they are measured. Old
     * overlays are detached first because setMicCenterPoint always adds fresh views; skipping that
     * would stack duplicates on every resize.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        recyclerView.postDelayed(() -> {
            removeFaceAndDragonView(faceImageViews); // 发表情容器
            removeFaceAndDragonView(loverHeadWearViews); // 头饰容器
            removeFaceAndDragonView(pkFailedViews); // pk 失败图片 容器
            removeFaceAndDragonView(teamBattleFailedViews); // 组队pk 失败图片 容器
            // 需要重新算下位置
            faceImageViews = setMicCenterPoint();
            // A second, separate set of plain ImageViews is built for headwear, so faces and
            // headwear never share a view.
            loverHeadWearViews = setMicCenterPoint();
            setupPkFailedViews();
            setupTeamBattleFailedViews();
        }, 500);
    }

    /**
     * At construction onMicroItemClickListener is still null; setOnMicroItemClickListener pushes
     * the real callback into the adapter later.
     */
    private void bindAdapter(BaseMicroViewAdapter adapter) {
        adapter.setupRecyclerView(recyclerView);
        adapter.setCallback(onMicroItemClickListener);
        recyclerView.postDelayed(() -> {
            removeFaceAndDragonView(faceImageViews); // 发表情容器，8个微表情落点
            faceImageViews = setMicCenterPoint();
            loverHeadWearViews = setMicCenterPoint();
            // This first pass builds face, headwear and PK overlays; team-battle overlays are
            // first built by onSizeChanged.
            setupPkFailedViews();
        }, 500);
    }


    private IndexListener onMicroItemClickListener;

    /**
     * Also updates an adapter that is already attached, because bindAdapter copied the field
     * before any listener was set.
     */
    public void setOnMicroItemClickListener(IndexListener onMicroItemClickListener) {
        this.onMicroItemClickListener = onMicroItemClickListener;
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseMicroViewAdapter) {
            BaseMicroViewAdapter adapter = (BaseMicroViewAdapter) recyclerView.getAdapter();
            adapter.setCallback(onMicroItemClickListener);
        }
    }

    public BaseMicroViewAdapter getAdapter() {
        return (BaseMicroViewAdapter) recyclerView.getAdapter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * For each changed seat, the previous halo is cleared and then re-chosen. Another user who
     * owns a halo gets that halo. Otherwise, if AvRoomDataManager reports the seat user as owner,
     * the cached login user's halo is used when present. Any other case clears the halo.
     */
    @SuppressLint("CheckResult")
    public void onSpeakQueueUpdate(List<Integer> mNeedPlayMicPositionList) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < mNeedPlayMicPositionList.size(); i++) {
            int index = mNeedPlayMicPositionList.get(i);
            // Positions outside the laid-out children are skipped; for example, with 8 children a
            // position of 8 is ignored.
            if (index >= childCount) {
                continue;
            }
            ImageView imageView = (ImageView) recyclerView.getChildAt(index).findViewById(R.id.iv_halo);
            if (imageView == null) {
                continue;
            }
            // Resets the halo background before a new one is chosen, so an empty seat ends up with
            // no background halo.
            imageView.setBackgroundResource(0);
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(mNeedPlayMicPositionList.get(i));
            // Seats with no member, or a user id of 0 or below, get only the background reset
            // above.
            if (roomQueueInfo != null && roomQueueInfo.getMChatRoomMember() != null &&
                    roomQueueInfo.getMChatRoomMember().getUserId() > 0) {
                UserInfo userInfo = ChatRoomExtUtil.getUserInfo(roomQueueInfo.getMChatRoomMember().getCustomInfo());
                // The current user's own seat never takes the first branch, even if that user has
                // a halo.
                if (AuthModel.get().getCurrentUid() != userInfo.getUid() && userInfo.hasMicHalo()) {
                    MediaAnimationHelper.loadMicHalo(mContext, imageView, userInfo.getDressInfo().getMicHalo());
                } else if (AvRoomDataManager.get().isOwner(userInfo.getUid())) {
                    UserInfo loginUserInfo = UserModel.get().getCacheLoginUserInfo();
                    if (loginUserInfo != null && loginUserInfo.hasMicHalo()) {
                        MediaAnimationHelper.loadMicHalo(mContext, imageView, loginUserInfo.getDressInfo().getMicHalo());
                    } else {
                        MediaAnimationHelper.clearMicHalo(mContext, imageView);
                    }
                } else {
                    MediaAnimationHelper.clearMicHalo(mContext, imageView);
                }
            }
        }
    }

    /**
     * 移除发表情、座驾、pk失败容器内容
     */
    private void removeFaceAndDragonView(SparseArray<ImageView> imageViews) {
        if (imageViews == null) {
            return;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(imageViews.keyAt(i));
            if (imageView == null) {
                continue;
            }
            imageView.setImageDrawable(null);
            imageView.clearAnimation();
            if (this == imageView.getParent()) {
                removeView(imageView);
            }
        }
    }

    /**
     * Fixed list of 8 slots indexed by mic position. Arrays.asList permits set but not add, so
     * positions must fall within 0 to 7.
     */
    private final List<EasyPopup> bubblePopups = Arrays.asList(null, null, null, null, null, null, null, null);
    /**
     * Kept per seat so onDetachedFromWindow can cancel pending auto-dismiss posts.
     */
    private final List<Runnable> bubbleDismissRunnables = Arrays.asList(null, null, null, null, null, null, null, null);

    /**
     * Replaces any bubble already on the seat with a non-touchable popup anchored to the seat
     * avatar. The bubble dismisses itself after 2000 ms.
     */
    private void showChatBubble(ChatRoomMessage message, int position) {
        EasyPopup bubblePopup = bubblePopups.get(position);
        if (bubblePopup != null) {
            bubblePopup.dismiss();
        }
        View avatar = recyclerView.getChildAt(position).findViewById(R.id.avatar);
        EasyPopup popup = new EasyPopup(mContext)
                .setContentView(R.layout.popup_room_chat_bubble)
                .setTouchable(false)
                .setOutsideTouchable(false)
                .apply();
        // Turning off focus keeps the popup from taking input focus from the room screen.
        popup.getPopupWindow().setFocusable(false);
        // Positions 0 to 3 count as the top row, for example position 3 is top and position 4 is
        // bottom. This picks the background and the sign of the 6 dp vertical offset.
        boolean inTop = position < 4;
        TextView textView = (TextView) popup.findViewById(R.id.tv_text);
        textView.setBackgroundResource(inTop
                ? R.drawable.bg_room_chat_mic_bubble_top
                : R.drawable.bg_room_chat_mic_bubble_bottom);
        textView.setText(message.getText());
        int offsetY = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        // 上排麦位与下排麦位使用不同的对齐方式
        popup.showAtAnchorView(avatar,
                inTop ? 1 : 2,
                0, 0, inTop ? offsetY : -offsetY);
        bubblePopups.set(position, popup);

        // The same runnable is stored and posted so it can be removed later with removeCallbacks.
        Runnable dismissRunnable = popup::dismiss;
        bubbleDismissRunnables.set(position, dismissRunnable);
        recyclerView.postDelayed(dismissRunnable, 2000);
    }

    /**
     * Only text messages produce bubbles. A sender id of 0 is mapped to the current user, and
     * senders who are not on a seat (-1 or Integer.MIN_VALUE) are ignored.
     */
    private void onReceiveChatMsg(ChatRoomMessage message) {
        if (message.getMsgType() != MsgTypeEnum.text) {
            return;
        }
        long uid = message.getFrom();

        if (uid == 0) {
            uid = AuthModel.get().getCurrentUid();
        }
        int position = AvRoomDataManager.get().getMicPosition(uid);
        if (position == -1 || position == Integer.MIN_VALUE) {
            return;
        }
        showChatBubble(message, position);
    }

    /**
     * Null events and event code 0 are ignored. Code 13 carries a list of seat positions for halo
     * refresh; codes 63 and 64 carry one position, and only 63 counts as going up. All other codes
     * are ignored.
     */
    private void onReceiveRoomEvent(RoomEvent event) {
        if (event == null || event.getEvent() == 0)
            return;
        switch (event.getEvent()) {
            case 13:
                // 排麦序列变化了~~~
                List<Integer> needPlayMicPositionList = event.getMicPositionList();
                onSpeakQueueUpdate(needPlayMicPositionList);
                break;
            case 63:
            case 64:
                // 上麦 / 下麦
                onOtherUpOrDown(event.getMicPosition(), event.getEvent() == 63);
                break;
        }
    }

    /**
     * Negative indexes are ignored so that no overlay lookup runs for a missing seat.
     */
    private void onOtherUpOrDown(int mLastMicIndex, boolean isUp) {
        if (mLastMicIndex > -1) {
            if (isUp) {
                onUpMic(mLastMicIndex);
            } else {
                onDownMic(mLastMicIndex);
            }
        }
    }

    /**
     * 上麦
     *
     * @param micPosition 麦位置
     */
    private void onUpMic(int micPosition) {
        SVGAImageView webPImageView = pkFailedViews == null ? null : (SVGAImageView) pkFailedViews.get(micPosition);
        if (webPImageView != null) {
            PkDataInfo info = PkModel.INSTANCE.getPkDataInfo();
            if (info != null && info.getRoomVO() != null) {
                long svgExpireTime = info.getRoomVO().getMagicSvgExpire();
                String url = info.getRoomVO().getMagicSvgUrl();
                loadPkFailImage(url, svgExpireTime, webPImageView);
            }
        }
        SVGAImageView teamBattleImageView = teamBattleFailedViews == null ? null : (SVGAImageView) teamBattleFailedViews.get(micPosition);
        TeamBattleModel model = TeamBattleModel.INSTANCE;
        TeamBattleDataInfo teamBattleInfo = model.getData();
        if (teamBattleImageView != null && teamBattleInfo != null) {
            long svgExpireTime = teamBattleInfo.getPunishmentExpireTime();
            String url = teamBattleInfo.getPunishmentLink();
            // Blue team won and this seat belongs to the red team, so the red seat shows the
            // losing animation.
            if (teamBattleInfo.isBlueTeamWin() && model.isInRedTeam(micPosition)) {
                loadPkFailImage(url, svgExpireTime, teamBattleImageView);
            }
            //红队取胜，更新蓝队失败图片
            if (teamBattleInfo.isRedTeamWin() && model.isInBlueTeam(micPosition)) {
                loadPkFailImage(url, svgExpireTime, teamBattleImageView);
            }
        }
    }

    /**
     * pk失败图片
     */
    protected void loadPkFailImage(String url, long svgExpireTime, SVGAImageView webPImageView) {
        if (!TextUtils.isEmpty(url) && svgExpireTime >= 0 && svgExpireTime >= CurrentTimeUtils.getCurrentTime()) {
            AbsNimLog.e(TAG, "magicSvgUrl: " + url
                    + ", magicSvgExpire: " + svgExpireTime
                    + ", time: " + (svgExpireTime - CurrentTimeUtils.getCurrentTime()));
            // Parsing runs on the io scheduler while view changes happen on the main thread.
            compositeDisposable.add(SvgaLoader.getInstance().loadObservable(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        throwable.printStackTrace();
                        // On load failure the URL is shown as a plain image with a placeholder,
                        // then cleared after the remaining lifetime.
                        ImageLoader2.loadImageWithPlaceholder(webPImageView, url, R.drawable.ic_pk_failed_pic);
                        // The timer delay is the remaining milliseconds until expiry; the error
                        // branch clears the view as well.
                        compositeDisposable.add(Observable.timer(svgExpireTime - CurrentTimeUtils.getCurrentTime(), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    webPImageView.clearAnimation();
                                    webPImageView.clear();
                                }, timerError -> {
                                    timerError.printStackTrace();
                                    webPImageView.clearAnimation();
                                    webPImageView.clear();
                                }));
                    })
                    .subscribe(videoItem -> {
                        // A parsed item with no movie data is skipped and leaves the view
                        // unchanged.
                        if (videoItem.getMovieItem() == null) {
                            return;
                        }
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        // Each pass plays one loop; the end callback below restarts playback until
                        // expiry, which gives time-bounded looping.
                        webPImageView.setLoops(1);
                        // Keeping the last frame after stop avoids a blank flash between restarts;
                        // detaching clears it.
                        webPImageView.setClearsAfterStop(false);
                        webPImageView.setClearsAfterDetached(true);
                        webPImageView.setImageDrawable(drawable);
                        webPImageView.setCallback(new AnimationEndCallback() {
                            @Override
                            public void onAnimationEnd() {
                                super.onAnimationEnd();
                                if (svgExpireTime - CurrentTimeUtils.getCurrentTime() > 0) {
                                    //SVGA 循环播放直到过期
                                    webPImageView.startAnimation();
                                } else {
                                    // Passing true clears the frame once the expiry has passed.
                                    webPImageView.stopAnimation(true);
                                }
                            }
                        });
                        webPImageView.startAnimation();
                    }));
        }
    }

    /**
     * Maps each face sender to their seat and plays a one-shot frame animation on that seat's face
     * overlay. The animation is sized to the overlay's current width and height.
     */
    private void faceAnima(List<FaceReceiveInfo> faceReceiveInfoList, boolean borderGlow, boolean innerGlow,
                           boolean shadow) {
        for (int i = 0; i < faceReceiveInfoList.size(); i++) {
            FaceReceiveInfo info = faceReceiveInfoList.get(i);
            int desPos = AvRoomDataManager.get().getMicPosition(info.getUid());
            // Senders who are not on a seat, or who have no overlay yet, are skipped.
            if (desPos <= -1) {
                continue;
            }

            ImageView imageView = faceImageViews.get(desPos);
            if (imageView == null) {
                continue;
            }
            MediaAnimationHelper.createFaceAnimation(
                    info,
                    mContext,
                    imageView.getWidth(),
                    imageView.getHeight(),
                    borderGlow,
                    innerGlow,
                    shadow)
                    .subscribe((drawable, throwable) -> {
                        // A null drawable, which is the failure case of the callback pair, leaves
                        // the overlay as it was.
                        if (drawable != null) {
                            Drawable oldDrawable = imageView.getDrawable();
                            // A still-running frame animation is stopped before it is replaced, so
                            // two faces never animate on one overlay.
                            if (oldDrawable instanceof AnimationDrawable) {
                                ((AnimationDrawable) oldDrawable).stop();
                                imageView.clearAnimation();
                            }
                            imageView.setImageDrawable(drawable);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            drawable.setOneShot(true);
                            drawable.start();
                        }
                    });
        }
    }

    /**
     * Resets every visible NormalMicroViewHolder, empties face and headwear overlays, and clears
     * both kinds of punishment SVGA. The overlays stay attached to this layout.
     */
    public void release() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View itemView = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
            if (viewHolder instanceof BaseMicroViewAdapter.NormalMicroViewHolder) {
                BaseMicroViewAdapter.NormalMicroViewHolder holder = (BaseMicroViewAdapter.NormalMicroViewHolder) viewHolder;
                holder.reset();
            }
        }
        for (int i = 0; i < faceImageViews.size(); i++) {
            ImageView imageView = faceImageViews.get(i);
            if (imageView != null) {
                imageView.setImageDrawable(null);
                imageView.clearAnimation();
            }
        }
        for (int i = 0; i < loverHeadWearViews.size(); i++) {
            ImageView imageView = loverHeadWearViews.get(i);
            if (imageView != null) {
                imageView.setImageDrawable(null);
                imageView.clearAnimation();
            }
        }
        //清除svg
        releasePkFailedViews();
        releaseTeamBattleFailedViews();
    }

    /**
     * 释放pk失败图片
     */
    protected void releasePkFailedViews() {
        if (pkFailedViews == null || pkFailedViews.size() == 0) {
            return;
        }
        for (int i = 0; i < pkFailedViews.size(); i++) {
            ImageView imageView = pkFailedViews.get(i);
            SVGAImageView webPImageView = (SVGAImageView) imageView;
            if (webPImageView != null) {
                webPImageView.clearAnimation();
                webPImageView.clear();
            }
        }
    }

    /**
     * 释放组队pk失败图片
     */
    protected void releaseTeamBattleFailedViews() {
        if (teamBattleFailedViews == null || teamBattleFailedViews.size() == 0) {
            return;
        }
        for (int i = 0; i < teamBattleFailedViews.size(); i++) {
            ImageView imageView = teamBattleFailedViews.get(i);
            SVGAImageView webPImageView = (SVGAImageView) imageView;
            if (webPImageView != null) {
                webPImageView.clearAnimation();
                webPImageView.clear();
            }
        }
    }


    /**
     * The overlay side length equals the seat view's width, giving square overlays as wide as the
     * seat.
     */
    private int getFaceSize(View item) {
        int width = item.getWidth();
        return width;
    }

    /**
     * 计算8个微表情位置坐标的参考点(参考某麦坐标)
     */
    public SparseArray<ImageView> setMicCenterPoint() {
        return setMicCenterPoint(false);
    }

    // 设置8个麦位置坐标参考点
    public SparseArray<ImageView> setMicCenterPoint(boolean customSvg) {
        SparseArray<ImageView> faceMap = new SparseArray<>(8);
        SparseArray<Point> points = AvRoomDataManager.get().getMicPointMap();
        int childCount = recyclerView.getChildCount();
        // 得到每个item的位置
        for (int i = 0; i < childCount; i++) {
            View item = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(item);
            int[] ints = new int[2];
            View microLayout = item.findViewById(R.id.micro_layout);
            if (microLayout != null) {
                item = microLayout;
            }
            item.getLocationInWindow(ints);
            int x = ints[0];
            x = x + item.getWidth() / 2;
            x = x - giftWidth / 2;
            int y = ints[1] + item.getHeight() / 2 - giftHeight / 2;
            y = y - statusBarHeight; // 减去状态栏高度
            int size = getFaceSize(item);
            if (customSvg) {
                // SVGA overlays use a fixed 45 dp square instead of the seat width.
                size = DensityUtils.dpToPx(45.0F);
            }

            // Only the first child seen for a given adapter position gets an overlay.
            if (faceMap.get(position) == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
                item.getLocationInWindow(ints);
                int[] parentLocation = new int[2];
                getLocationInWindow(parentLocation);
                // Subtracting this layout's own window position turns window coordinates into
                // margins inside this RelativeLayout.
                layoutParams.leftMargin = ints[0] - parentLocation[0] + item.getWidth() / 2 - size / 2;
                layoutParams.topMargin = ints[1] - parentLocation[1] + item.getHeight() / 2 - size / 2;
                ImageView imageView;
                if (customSvg) {
                    imageView = new SVGAImageView(mContext);
                } else {
                    imageView = new ImageView(mContext);
                }
                imageView.setLayoutParams(layoutParams);
                faceMap.put(position, imageView);
                addView(imageView);
            }
            // Points are written into the map returned by AvRoomDataManager and assigned back
            // below, so other readers see the new positions.
            points.put(position, new Point(x, y));
        }
        AvRoomDataManager.get().mMicPointMap = points;
        return faceMap;
    }

    /**
     * Clears the face, PK and team-battle overlays of a seat being left and dismisses its chat
     * bubble. The index must fit the 8-slot bubble list.
     */
    private void onDownMic(int mLastMicIndex) {
        ImageView imageView = faceImageViews.get(mLastMicIndex);
        if (imageView != null) {
            imageView.clearAnimation();
            imageView.setImageDrawable(null);
        }
        SVGAImageView webPImageView = pkFailedViews == null ? null : (SVGAImageView) pkFailedViews.get(mLastMicIndex);
        if (webPImageView != null) {
            webPImageView.clearAnimation();
            webPImageView.clear();
        }
        SVGAImageView teamBattleImageView = teamBattleFailedViews == null ? null : (SVGAImageView) teamBattleFailedViews.get(mLastMicIndex);
        if (teamBattleImageView != null) {
            teamBattleImageView.clearAnimation();
            teamBattleImageView.clear();
        }
        EasyPopup bubblePopup = bubblePopups.get(mLastMicIndex);
        if (bubblePopup != null) {
            bubblePopup.dismiss();
        }
    }

    /**
     * Created on each attach and disposed on detach; it holds SVGA loads and expiry timers.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Backpressure drops excess room events instead of buffering them. On error the method calls
     * itself, so the stream is resubscribed and the field replaced.
     */
    private void subMsg() {
        subscribe = ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .onBackpressureDrop()
                .subscribe(roomEvent -> {
                    onReceiveRoomEvent(roomEvent);
                }, throwable -> {
                    subMsg();
                });
    }


    /**
     * Runs on the main thread and always requests every glow and shadow effect; empty or null
     * lists are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFace(ReceiveFaceEvent receiveFaceEvent) {
        List<FaceReceiveInfo> faceReceiveInfoList = receiveFaceEvent.getFaceReceiveInfos();
        if (faceReceiveInfoList != null && faceReceiveInfoList.size() > 0) {
            faceAnima(faceReceiveInfoList, true, true, true);
        }
    }

    /**
     * 配偶关系更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelationEffectEvent(RelationEffectEvent event) {
        List<Relationship> relations = event.getRelations();
        if (relations == null) return;
        Map<Relationship, RoomQueueInfo> roomQueueInfoMap = new HashMap<>();
        for (Iterator<Relationship> iterator = relations.iterator(); iterator.hasNext(); ) {
            Relationship relationship = iterator.next();
            RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(relationship.getRelationUid());
            if (info == null) {
                iterator.remove();
            } else {
                roomQueueInfoMap.put(relationship, info);
            }
        }
        // When no partner is seated, nothing is shown, not even on the event user's seat.
        if (relations.isEmpty()) return;
        dealRelations(roomQueueInfoMap);

        //展示自己在麦上的动效
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(event.getUid());
        if (roomQueueInfo == null) return;
        String headWear = event.getHeadwear();
        showRelationsEffect(roomQueueInfo.mRoomMicInfo.getPosition(), headWear);
    }

    /**
     * Entries with a negative seat position are skipped.
     */
    private void dealRelations(Map<Relationship, RoomQueueInfo> dealRelationsEffectMap) {
        if (dealRelationsEffectMap == null) return;
        for (Map.Entry<Relationship, RoomQueueInfo> entry : dealRelationsEffectMap.entrySet()) {
            RoomQueueInfo queueInfo = entry.getValue();
            int position = queueInfo.mRoomMicInfo.getPosition();
            String headWear = entry.getKey().getHeadwear();
            if (position < 0) continue;
            showRelationsEffect(position, headWear);
        }
    }

    /**
     * Positions beyond the overlay count are ignored. A seat that already shows headwear is left
     * alone, so repeated events within 3 seconds do not restart the display.
     */
    private void showRelationsEffect(int position, String headWear) {
        if (position < 0 || position > loverHeadWearViews.size() - 1) return;
        ImageView imageView = loverHeadWearViews.get(position);
        if (imageView == null) return;
        if (imageView.getDrawable() != null) return;
        NobleUtil.loadHeadWear(headWear, imageView);
        // The delayed clear is posted on the overlay itself and empties it after 3000 ms.
        imageView.postDelayed(() -> imageView.setImageDrawable(null), 3000);
    }

    /**
     * Chat bubble subscription; it is active only in entertainment mode while no PK is running.
     */
    private Disposable mReceiveChatMsgDisposable;

    /**
     * Can be called repeatedly: it disposes when the mode or PK state forbids bubbles, and returns
     * early when a live subscription already exists.
     */
    private void subscribeRoomChatMsg() {
        if (!AvRoomDataManager.get().isEntertainmentMode()) {
            disposeRoomChatMsg();
            return;
        }
        PkDataInfo pkDataInfo = PkModel.INSTANCE.getPkDataInfo();
        if (pkDataInfo != null && pkDataInfo.isPkStart()) {
            disposeRoomChatMsg();
            return;
        }
        if (mReceiveChatMsgDisposable != null && !mReceiveChatMsgDisposable.isDisposed()) {
            return;
        }
        mReceiveChatMsgDisposable = AvRoomDataManager.get().getChatRoomMsgProcessor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    onReceiveChatMsg(message);
                }, error -> {
                    error.printStackTrace();
                });
    }

    private void disposeRoomChatMsg() {
        if (mReceiveChatMsgDisposable != null && !mReceiveChatMsgDisposable.isDisposed()) {
            mReceiveChatMsgDisposable.dispose();
        }
    }

    /**
     * VISIBLE resubscribes and GONE unsubscribes; INVISIBLE leaves the current subscription
     * unchanged.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (visibility == View.VISIBLE) {
            subscribeRoomChatMsg();
        }
        if (visibility == View.GONE) {
            disposeRoomChatMsg();
        }
    }

    /**
     * Order matters here: compositeDisposable must exist before any EventBus handler calls
     * loadPkFailImage. observeForever also delivers the current room info right away when one is
     * set.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        compositeDisposable = new CompositeDisposable();
        subMsg();
        AvRoomDataManager.get().getRoomData().getRoomInfoLiveData().observeForever(mRoomInfoObserver);
    }

    /**
     * PK start hides bubbles by unsubscribing, and PK end tries to subscribe again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkDataUpdateEvent(PkDataUpdateEvent event) {
        if (event.getData().isPkStart()) {
            disposeRoomChatMsg();
        }
        if (event.getData().isPkEnd()) {
            subscribeRoomChatMsg();
        }
    }


    /**
     * 收到PK结束事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkFailedEvent(PkFailedEvent event) {
        String magicSvgUrl = event.getMagicSvgUrl();
        long magicSvgExpire = event.getMagicSvgExpire();

        if (TextUtils.isEmpty(magicSvgUrl)) {
            return;
        }
        //展示自己在麦上的动效
        SparseArray<RoomQueueInfo> micQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; i < micQueueMemberMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = micQueueMemberMap.get(i);
            if (roomQueueInfo == null || roomQueueInfo.getMChatRoomMember() == null) {
                continue;
            }
            RoomMicInfo roomMicInfo = roomQueueInfo.getMRoomMicInfo();
            if (roomMicInfo == null) continue;
            if (pkFailedViews != null && pkFailedViews.size() > 0) {
                SVGAImageView webPImageView = (SVGAImageView) pkFailedViews.get(roomMicInfo.getPosition());
                loadPkFailImage(magicSvgUrl, magicSvgExpire, webPImageView);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamBattleFailedEvent(TeamBattleFailedEvent event) {
        String link = event.getLink();
        long time = event.getExpiredTime();

        if (TextUtils.isEmpty(link)) {
            return;
        }
        int teamWin[] = new int[]{};
        boolean redTeamWin = event.isRedTeamWin();
        boolean blueTeamWin = event.isBlueTeamWin();
        if (!redTeamWin && !blueTeamWin) {
            return;
        }
        //蓝队获胜
        if (blueTeamWin) {
            teamWin = new int[]{0, 1, 4, 5};
        }
        //红队获胜
        if (redTeamWin) {
            teamWin = new int[]{2, 3, 6, 7};
        }
        //展示自己在麦上的动效
        SparseArray<RoomQueueInfo> micQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;

        // Only occupied seats with mic info are loaded, and only after team-battle overlays have
        // been built.
        for (int i : teamWin) {
            RoomQueueInfo roomQueueInfo = micQueueMemberMap.get(i);
            if (roomQueueInfo == null || roomQueueInfo.getMChatRoomMember() == null) {
                continue;
            }
            RoomMicInfo roomMicInfo = roomQueueInfo.getMRoomMicInfo();
            if (roomMicInfo == null) continue;
            if (teamBattleFailedViews != null && teamBattleFailedViews.size() > 0) {
                SVGAImageView webPImageView = (SVGAImageView) teamBattleFailedViews.get(roomMicInfo.getPosition());
                loadPkFailImage(link, time, webPImageView);
            }
        }
    }

    /**
     * Undoes everything started in onAttachedToWindow, dismisses open bubbles and drops their
     * pending dismiss posts before the view detaches.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
        disposeRoomChatMsg();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        for (EasyPopup bubblePopup : bubblePopups) {
            if (bubblePopup == null) continue;
            bubblePopup.dismiss();
        }
        for (Runnable abubbleDismissRunnable : bubbleDismissRunnables) {
            recyclerView.removeCallbacks(abubbleDismissRunnable);
        }
        AvRoomDataManager.get().getRoomData().getRoomInfoLiveData().removeObserver(mRoomInfoObserver);
        super.onDetachedFromWindow();
    }

    /**
     * 设置pk结果
     */
    protected void setupPkFailedViews() {
        releasePkFailedViews();
        pkFailedViews = setMicCenterPoint(true);
        PkDataInfo pkDataInfo = PkModel.INSTANCE.getPkDataInfo();
        if (pkDataInfo == null) {
            return;
        }
        if (pkDataInfo.getRoomVO() != null) {
            RoomVO roomVO = pkDataInfo.getRoomVO();
            EventBus.getDefault().post(new PkFailedEvent()
                    .setMagicSvgaUrl(roomVO.getMagicSvgUrl())
                    .setMagicSvgaExpire(roomVO.getMagicSvgExpire()));
        }
    }

    /**
     * 设置组队pk结果
     */
    protected void setupTeamBattleFailedViews() {
        releaseTeamBattleFailedViews();
        teamBattleFailedViews = setMicCenterPoint(true);
        TeamBattleDataInfo teamBattleDataInfo = TeamBattleModel.INSTANCE.getData();
        if (teamBattleDataInfo == null) {
            return;
        }
        EventBus.getDefault().post(new TeamBattleFailedEvent()
                .setLink(teamBattleDataInfo.getPunishmentLink())
                .setTime(teamBattleDataInfo.getPunishmentExpireTime())
                .setWinner(teamBattleDataInfo.getWinner()));
    }
}
