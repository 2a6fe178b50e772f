/*
 * Shows one voice-match user as a card, plays that user's voice clip through the shared
 * AudioPlayerManager, and lets the user drag the card away to move to the next one. The
 * constructor sizes the card from the screen width and places it with layout margins. setData
 * fills the views and wires up click handlers, and startPlayback registers this card's listeners
 * and starts the clip. Touch handling moves the card by rewriting its margins. On release the card
 * either animates back or slides off screen, and per-user swipe counters in shared preferences can
 * block the slide. slideOut sets busy, which blocks touches until 200 ms after the slide ends, and
 * pageListener hears about both finished swipes and blocked ones.
 */
package com.dratavan.erban.audio.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.my.onichat.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.media.AudioPlayerManager;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.DateUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.image.ImageLoader;
import app.playertimer.RoomAudioMuter;

import kotlin.Unit;

import screen.ScreenUtil2;

import voicebottle.VoiceBottleConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class BottleLayout extends FrameLayout {

    @BindView(R.id.civ_avatar_bg)
    CircleImageView civAvatarBg;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.svga_voice_bubble)
    SVGAImageView svgaVoiceBubble;
    @BindView(R.id.svga_voice_bottle)
    SVGAImageView svgaVoiceBottle;

    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.stv_constellation)
    TextView stvConstellation;
    @BindView(R.id.stv_location)
    TextView stvLocation;
    @BindView(R.id.pliv_play)
    PlayLoadingImageView plivPlay;
    @BindView(R.id.tv_like_value)
    TextView tvLikeValue;
    @BindView(R.id.iv_report)
    TextView ivReport;
    @BindView(R.id.tv_user_in_room)
    TextView userInRoomView;

    /**
     * Card size in pixels is the screen width minus 80 dp, with a height 1.495 times that width.
     * On a 1080 px screen at density 3, the card is 840 by 1255 px.
     */
    int cardWidth;
    int cardHeight;
    int smallWidth;
    int smallHeight;
    /**
     * Also used as the target left margin when the card slides out to the right.
     */
    int screenWidth;
    /**
     * dragLeft and dragTop hold the last margins written during a drag. dragLeft starts at the
     * centered left margin.
     */
    int dragTop;
    /**
     * If the card is released within this horizontal distance of initLeft, it snaps back instead
     * of sliding out.
     */
    int snapDistance;
    int dragLeft;
    /**
     * Rest position: horizontally centered, with a top margin of 0. animateBackToInit and
     * applyLayoutParams return the card here.
     */
    int initLeft;
    int initTop;
    /**
     * Raw screen coordinates of the previous touch event. They are updated after every move, so
     * each move applies only the new delta.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;

    /**
     * Returns false while slideOut is running and for 200 ms after its animation ends.
     */
    public boolean isNotBusy() {
        return !busy;
    }

    public int getInitLeft() {
        return initLeft;
    }

    public int getInitTop() {
        return initTop;
    }

    /**
     * When false, touches get default handling, startPlayback returns early, and the card is
     * scaled to zero.
     */
    private boolean canDrag;
    private boolean busy;
    /**
     * Time of the last accepted play click, or of the last setData call. Play clicks within 400 ms
     * of it are ignored.
     */
    private long lastClickTime = 0;
    /**
     * Set when playback ends or goes idle, and cleared 150 ms later. While it is set, play clicks
     * are ignored.
     */
    private boolean playLocked = false;

    /**
     * The clip length in seconds times 1000. It is the ring's maximum and the value the ring is
     * filled to when playback ends.
     */
    private long voiceDurationMs;

    private PageListener pageListener;
    private Context context;

    public BottleLayout(@NonNull Context context, boolean canDrag) {
        super(context);
        this.context = context;
        this.canDrag = canDrag;

        // Inflation must come before binding, or the ids looked up by the binding would not exist
        // yet.
        View.inflate(context, R.layout.layout_item_voice_bottle, this);
        ButterKnife.bind(this);
        cardWidth = ScreenUtil2.getScreenWidth(context) - DensityUtils.dip2px(80);
        cardHeight = (int) (cardWidth * 1.495);
        smallWidth = cardWidth / 3;
        smallHeight = cardHeight / 3;
        screenWidth = ScreenUtil2.getScreenWidth(context);
        dragTop = 0;
        snapDistance = ScreenUtil2.dip2px(context, 80);
        // On a 1080 px screen with an 840 px card, this gives (1080 - 840) / 2 = 120.
        dragLeft = (screenWidth - cardWidth) / 2;
        initLeft = dragLeft;
        initTop = dragTop;
        applyLayoutParams();

    }

    /**
     * Runs two separate 150 ms animators. Each writes only its own margin into the shared
     * LayoutParams, so both run at the same time.
     */
    private void animateBackToInit() {
        ValueAnimator animator = ValueAnimator.ofInt(getLeft(), initLeft);
        animator.setDuration(150);
        animator.addUpdateListener(this::onAnimateLeft);
        animator.start();

        ValueAnimator topAnimator = ValueAnimator.ofInt(getTop(), initTop);
        topAnimator.setDuration(150);
        topAnimator.addUpdateListener(this::onAnimateTop);
        topAnimator.start();

    }

    /**
     * Replaces the layout params with new ones at the rest position. Each call therefore undoes
     * any drag offset. Cards that cannot be dragged are scaled to zero.
     */
    private void applyLayoutParams() {
        LayoutParams params = new LayoutParams(cardWidth, cardHeight);
        params.leftMargin = initLeft;
        params.topMargin = initTop;
        setLayoutParams(params);
        if (!canDrag) {
            setScaleX(0f);
            setScaleY(0f);
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifyPageListener(boolean toNext) {
        if (pageListener != null) {
            pageListener.onPageNext(toNext);
        }

    }

    /**
     * Negative counts show "0", and counts below 10000 show as-is. Larger counts are divided by
     * 1000, rounded half-up to two places and given a "K" suffix, so 12345 becomes "12.35K". Above
     * about 99,990,000 the rounded value passes 99990 and a fixed string resource is shown instead.
     */
    private String formatLikeCount(int count) {
        String countText;
        if (count < 0) {
            countText = "0";
        } else if (count < 10000) {
            countText = String.valueOf(count);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // The division is done in double before rounding. 99,990,000 gives 99990.0 and stays
            // on the K path, while 99,995,000 gives 99995.0 and shows the resource string.
            double likeValue = new BigDecimal(count / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (likeValue > 99990) {
                countText = AppContextHolder.getContext().getString(R.string.md5_4d387907d1b1f8ae0c6030d371904ebb);
            } else {
                countText = decimalFormat.format(likeValue) + "K";
            }

        }
        return countText;
    }

    /**
     * Reads the raw count that startPlayback stores in the tag and shows that count plus one as a
     * plain number, without K formatting. Does nothing if no Integer tag has been set.
     */
    private void incrementLikeCount() {
        if (tvLikeValue.getTag() instanceof Integer) {
            int count = (Integer) tvLikeValue.getTag();
            tvLikeValue.setText(String.valueOf(++count));
        }
    }

    /**
     * Changes the existing params and sets them back, so the parent lays the card out again at the
     * new left margin.
     */
    private void onAnimateLeft(ValueAnimator animation) {
        int left = (int) animation.getAnimatedValue();
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.leftMargin = left;
        setLayoutParams(params);
    }

    private void onAnimateTop(ValueAnimator animation) {
        int left = (int) animation.getAnimatedValue();
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.topMargin = left;
        setLayoutParams(params);
    }

    private void openRoom(VoiceMatchInfo userInfo, View v) {
        AVRoomActivity.openRoom(getContext(), userInfo.getRoomUid());
    }

    /**
     * Checks run in this order: the 400 ms debounce, then the lock. lastClickTime is updated only
     * for accepted clicks. The shared player then decides the branch: pause if playing, resume if
     * ready, otherwise start this card's clip from scratch.
     */
    private void onPlayClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 400) {
            return;
        }
        if (playLocked) {
            return;
        }
        lastClickTime = now;
        AudioPlayerManager player = AudioPlayerManager.INSTANCE;
        if (player.isPlaying()) {
            player.pause();
            plivPlay.setImageResource(R.drawable.icon_voice_to_start);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_SUSPEND,
                    "暂停播放按钮-暂停");

        } else if (player.isPlaybackReady()) {
            player.play();
            plivPlay.setImageResource(R.drawable.icon_voice_to_stop);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_SUSPEND,
                    "暂停播放按钮-继续播放");
        } else {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_SUSPEND,
                    "暂停播放按钮-播放");
            startPlayback();
        }

    }

    private void openUserProfile(VoiceMatchInfo userInfo, View v) {
        PageNavigator.openUserReport(context, userInfo.getUid(), "voice");

    }

    /**
     * Returns Unit because the player takes this as a Kotlin function. It forwards each progress
     * tick to the ring.
     */
    private Unit onPlayProgress(Long progressMs, Long durationMs) {
        plivPlay.setProgress(progressMs, durationMs);
        return Unit.INSTANCE;
    }

    /**
     * Does nothing when the bottle config is disabled. It starts only the animations that are not
     * already running.
     */
    public void resumeSvga() {
        if (!VoiceBottleConfig.getInstance().isEnabled()) {
            return;
        }
        if (!svgaVoiceBottle.isAnimating()) {

            svgaVoiceBottle.startAnimation();

        }

        if (!svgaVoiceBubble.isAnimating()) {
            svgaVoiceBubble.startAnimation();
        }
    }

    /**
     * A progress of 0 out of 1000 empties the ring and also resets the ring's maximum to 1000.
     */
    public void resetPlayButton() {
        plivPlay.setImageResource(R.drawable.icon_voice_to_start);
        plivPlay.setProgress(0, 1000);
    }

    /**
     * Requires canDrag and non-null data. It replaces the shared player's listener and progress
     * callback, so only the card that called this most recently gets playback events.
     */
    public void startPlayback() {
        if (!canDrag) {
            return;
        }

        if (matchInfo == null) {
            return;
        }
        // The raw count is kept in the tag for incrementLikeCount, because the displayed text may
        // be K-formatted.
        tvLikeValue.setTag(matchInfo.getLikeCount());
        tvLikeValue.setText(formatLikeCount(matchInfo.getLikeCount()));
        plivPlay.setImageResource(R.drawable.icon_voice_to_stop);
        // For example, a clip length of 15 becomes 15000 ms.
        voiceDurationMs = matchInfo.getVoiceLength() * 1000L;
        plivPlay.setMaxProgress(voiceDurationMs);

        AudioPlayerManager player = AudioPlayerManager.INSTANCE;
        player.setListener(new AudioPlayerManager.PlaybackListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // When playback ends or goes idle, the ring is filled and clicks are locked. After
                // 150 ms on the main thread, the button resets and the lock is released.
                if (state == Player.STATE_ENDED || state == Player.STATE_IDLE) {
                    plivPlay.setProgress(voiceDurationMs, voiceDurationMs);
                    playLocked = true;
                    io.reactivex.rxjava3.core.Single.timer(150, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .compose(RxHelper.bindContext(context))
                            .subscribe(new DontWarnObserver<Long>() {
                                @Override
                                public void acceptThrowable(Long aLong, Throwable throwable) {
                                    super.acceptThrowable(aLong, throwable);
                                    resetPlayButton();
                                    playLocked = false;

                                }
                            });
                }
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                // Passes every change in playing state to RoomAudioMuter.
                RoomAudioMuter.getInstance().updateMuteState(isPlaying);
            }

            @Override
            public void onError(@NonNull PlaybackException error) {
                // Resets the button and shows the error message as a toast. playLocked is left
                // unchanged.
                resetPlayButton();
                ToastUtils2.show(error.getMessage());
            }
        });
        player.setProgressCallback(this::onPlayProgress);
        player.playUrlLooped(getContext(), matchInfo.getVoiceUrl(), true);


    }

    public void stopSvga() {
        svgaVoiceBottle.stopAnimation();
        svgaVoiceBubble.stopAnimation();
    }

    /**
     * Stops the shared player first, then animates only the left margin, so the top stays where
     * the drag left it. The duration is half the pixel distance, clamped to 100–300 ms. For
     * example, going from 600 to 1080 gives 240 ms, and going from 120 to -840 gives 480, which is
     * clamped to 300.
     */
    public void slideOut(boolean alongRight) {
        AudioPlayerManager player = AudioPlayerManager.INSTANCE;
        player.stop();
        busy = true;
        int targetLeft = alongRight ? screenWidth : -cardWidth;
        int duration = Math.abs(getLeft() - targetLeft) / 2;
        if (duration < 100) {
            duration = 100;
        } else if (duration > 300) {
            duration = 300;
        }
        ValueAnimator animator = ValueAnimator.ofInt(getLeft(), targetLeft);
        animator.setDuration(duration);
        animator.addUpdateListener(this::onSlideLeft);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (pageListener != null) {
                    // The listener hears the direction once the card is off screen. busy is
                    // cleared 200 ms after that, and touches are ignored until then.
                    pageListener.onPageSwiped(alongRight);
                }
                io.reactivex.rxjava3.core.Single.timer(200, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new DontWarnObserver<Long>() {
                            @Override
                            public void accept(Long aLong, String message) {
                                super.accept(aLong, message);
                                busy = false;
                            }
                        });
            }
        });
        animator.start();
    }

    /**
     * Posts the increment to the view's message queue, so it runs on the UI thread after any
     * pending work.
     */
    public void scheduleLikeIncrement() {
        tvLikeValue.post(this::incrementLikeCount);
    }

    private void onSlideLeft(ValueAnimator animation) {
        int left = (int) animation.getAnimatedValue();
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.leftMargin = left;
        setLayoutParams(params);
    }

    /**
     * The counters are stored per current user id, and the must-limit flag defaults to true. A
     * true argument means a right swipe: it is allowed while its counter is below 3, so the fourth
     * is blocked. Left swipes use their own counter with a limit of 10. A blocked swipe snaps back
     * and reports its direction through onPageNext. An allowed swipe slides out first and then
     * increments its counter.
     */
    public void onSwipeLimited(boolean isLimitSlideRight) {
        boolean isMustLimit = (boolean) SharedPreferenceUtils.get("voice_must_limit_" + AuthModel.get().getCurrentUid(), true);
        if (isLimitSlideRight) {
            //左右限制滑动
            int isLimitSlideRightCount = (int) SharedPreferenceUtils.get("voice_limit_count_of_" + AuthModel.get().getCurrentUid(), 0);
            //3次以内左右限制滑动，第4次起不能滑动
            boolean isUnSlide = isMustLimit && isLimitSlideRightCount >= 3;
            if (isUnSlide) {
                //禁止滑动
                boolean left = true;
                animateBackToInit();
                notifyPageListener(left);
            } else {
                slideOut(true);
                //左右限制滑动
                SharedPreferenceUtils.put("voice_limit_count_of_" + AuthModel.get().getCurrentUid(), isLimitSlideRightCount + 1);
            }
        } else {
            //左右自由滑动
            int isUnLimitSlideRightCount = (int) SharedPreferenceUtils.get("voice_un_limit_count_of_" + AuthModel.get().getCurrentUid(), 0);
            //10次以内左右自由滑动，第11次起不能滑动
            boolean isUnSlide = isMustLimit && isUnLimitSlideRightCount >= 10;
            if (isUnSlide) {
                //禁止滑动
                boolean left = false;
                animateBackToInit();
                notifyPageListener(left);
            } else {
                slideOut(false);
                //左右自由滑动
                SharedPreferenceUtils.put("voice_un_limit_count_of_" + AuthModel.get().getCurrentUid(), isUnLimitSlideRightCount + 1);
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns true for every event it handles, so this view keeps receiving the rest of the
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag || busy) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // This is the delta since the previous event, added to the current position. For
                // example, a card at left 120 whose finger moves 30 px right gets a margin of 150.
                int moveX = (int) (event.getRawX() - touchDownX);
                int moveY = (int) (event.getRawY() - touchDownY);

                int left = getLeft();
                int top = getTop();

                dragLeft = left + moveX;
                dragTop = top + moveY;

                // New params are built on each move, with the card size fixed and the margins set
                // to the dragged position.
                LayoutParams lp = new LayoutParams(cardWidth, cardHeight);
                lp.leftMargin = dragLeft;
                lp.topMargin = dragTop;
                setLayoutParams(lp);

                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Only horizontal distance counts. With a 240 px snap distance, left 300 against
                // an initLeft of 120 is 180 away, so the card animates back.
                if (Math.abs(getLeft() - initLeft) <= snapDistance) {
                    animateBackToInit();
                    break;
                }

                //满足条件则进行下一个

                boolean isSwipeRight = true;
                // A release exactly at initLeft never gets here, because the snap check above
                // already handled it.
                if (getLeft() <= initLeft) {
                    isSwipeRight = false;
                }
                //小于初始位置的是向左边滑动
                //大于初始位置向右边滑动
                boolean mustLimit = (boolean) SharedPreferenceUtils.get("voice_must_limit_" + AuthModel.get().getCurrentUid(), true);
                if (mustLimit) {
                    //打开受限制滑动
                    onSwipeLimited(isSwipeRight);
                } else {
                    //非限制滑动
                    slideOut(isSwipeRight);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Besides changing the flag, this resets the position to the rest margins and sets the scale
     * to match.
     */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
        applyLayoutParams();
    }

    /**
     * Null until setData is called. While null, startPlayback does nothing.
     */
    private VoiceMatchInfo matchInfo;

    /**
     * A null argument clears matchInfo and leaves the views as they were. A nick of 6 or more
     * characters is cut to 5 plus an ellipsis, so "abcdefg" shows "abcde…". A location of 5 or
     * more characters is cut to 4 plus an ellipsis.
     */
    public void setData(VoiceMatchInfo userInfo) {
        this.matchInfo = userInfo;
        if (userInfo == null) {
            return;
        }
        ImageLoader.loadAvatarDefault(userInfo.getAvatar(), civAvatar);
        ImageLoader.loadWithTransform(ImageLoader.thumbnailUrl(userInfo.getAvatar()), civAvatarBg,20,2);
        String nick = userInfo.getNick() == null ? "" : userInfo.getNick();
        if (nick.length() >= 6) {
            nick = nick.substring(0, 5) + "…";
        }
        tvNick.setText(nick);

        ivGender.setImageResource(userInfo.getGenderIcon());

        stvConstellation.setText(DateUtils.getConstellation(userInfo.getBirth()));
        String location = userInfo.getLocation();
        if (TextUtils.isEmpty(location)) {
            stvLocation.setVisibility(GONE);
        } else {
            stvLocation.setVisibility(VISIBLE);

            String startText = location;
            if (startText.length() >= 5) {
                startText = startText.substring(0, 4) + "…";
            }
            stvLocation.setText(startText);
        }
        // Resetting the click time means a play tap within 400 ms of new data is ignored.
        lastClickTime = System.currentTimeMillis();

        userInRoomView.setVisibility(userInfo.isInRoom() ? VISIBLE : GONE);

        userInRoomView.setOnClickListener(v -> openRoom(userInfo, v));
        plivPlay.setOnClickListener(this::onPlayClick);

        ivReport.setOnClickListener(v -> openUserProfile(userInfo, v));
    }

    public void setOnNextPageListener(PageListener listener) {
        this.pageListener = listener;
    }


    /**
     * When disabled, only the bottle view gets a static drawable. Otherwise the limited or
     * unlimited pair of drawables is chosen. Each drawable is applied only if it is non-null, with
     * the same loop and detach settings.
     */
    public void setSvga(boolean isLimitSlide) {
        if (!VoiceBottleConfig.getInstance().isEnabled()) {
            svgaVoiceBottle.setImageResource(R.drawable.bg_voice_match_android_6);
            return;
        }

        if (isLimitSlide) {
            if (VoiceBottleConfig.getInstance().getBottleDrawable() != null) {
                svgaVoiceBottle.setLoops(0);
                svgaVoiceBottle.setClearsAfterDetached(false);
                svgaVoiceBottle.setImageDrawable(VoiceBottleConfig.getInstance().getBottleDrawable());
            }

            if (VoiceBottleConfig.getInstance().getBubbleDrawable() != null) {
                svgaVoiceBubble.setLoops(0);
                svgaVoiceBubble.setClearsAfterDetached(false);
                svgaVoiceBubble.setImageDrawable(VoiceBottleConfig.getInstance().getBubbleDrawable());
            }

        } else {

            if (VoiceBottleConfig.getInstance().getBottleUnlimitedDrawable() != null) {
                svgaVoiceBottle.setLoops(0);
                svgaVoiceBottle.setClearsAfterDetached(false);
                svgaVoiceBottle.setImageDrawable(VoiceBottleConfig.getInstance().getBottleUnlimitedDrawable());
            }

            if (VoiceBottleConfig.getInstance().getBubbleUnlimitedDrawable() != null) {
                svgaVoiceBubble.setLoops(0);
                svgaVoiceBubble.setClearsAfterDetached(false);
                svgaVoiceBubble.setImageDrawable(VoiceBottleConfig.getInstance().getBubbleUnlimitedDrawable());
            }
        }

    }


    /**
     * onPageNext gets the direction of a blocked swipe, and onPageSwiped gets the direction once
     * the slide-out animation ends.
     */
    public interface PageListener {
        void onPageNext(boolean toStart);

        void onPageSwiped(boolean isSlideRight);
    }

    public void setPlayIcon(boolean isPlaying) {
        plivPlay.setImageResource(isPlaying ? R.drawable.icon_voice_to_stop : R.drawable.icon_voice_to_start);
    }
}
