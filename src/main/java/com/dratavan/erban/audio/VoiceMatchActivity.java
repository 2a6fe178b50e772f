/*
 * Runs the voice-matching screen: it loads a batch of voice cards filtered by gender, shows them
 * in the bottle container, and sends like or dislike choices to the server. One loading flag gates
 * reloads, the gender filter dialog and the my-voice entrance, so only one load runs at a time. A
 * per-user preference flag decides whether the like buttons act directly or only show a limit tip,
 * and a successful result from the recording or my-voice page clears that flag. Loading, empty and
 * error views are swapped in and out of one status frame, and audio playback follows the
 * activity's resume and stop.
 */
package com.dratavan.erban.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.media.AudioPlayerManager;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.audio.view.BottleContainer;
import com.dratavan.erban.audio.widget.VoiceBottleFilterGenderBottomDialog;
import com.dratavan.erban.audio.widget.VoiceLine;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.xchat_android_core.audio.AudioModel;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.ActivityUtil;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import guide.GuideHelper;

import dialog.DialogConfirmListener;

import voicebottle.LikeAnimator;
import voicebottle.Refreshable;
import voicebottle.VoiceBottleManager;

import app.asmr.view.OpListener;

public class VoiceMatchActivity extends BaseActivity {

    /**
     * Views are injected by the generated binding when onCreate calls ButterKnife.bind, so every
     * bound field below is null until then.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fl_group_content)
    BottleContainer bottleContainer;
    @BindView(R.id.fl_status_parent)
    FrameLayout flStatusParent;

    @BindView(R.id.iv_group_dont_like)
    ImageView ivDontLike;
    @BindView(R.id.iv_group_like)
    ImageView ivLike;
    @BindView(R.id.group_voice_layout)
    Group groupVoiceLayout;
    @BindView(R.id.svga_group_voice_like)
    SVGAImageView svgaGroupVoiceLike;
    @BindView(R.id.layout_my_voice_entrance)
    FrameLayout layoutMyVoiceEntrance;
    @BindView(R.id.tv_my_voice_entrance)
    TextView tvMyVoiceEntrance;


    /**
     * Gender code sent with each list request; 1 and 2 get their own labels in the filter handler,
     * and any other value falls back to a third. It is saved under a key that includes the current
     * uid.
     */
    private int filterGender;
    private VoiceBottleFilterGenderBottomDialog filterDialog;
    /**
     * One animator serves both buttons; only the dislike path checks whether it is still running
     * before reusing it.
     */
    private LikeAnimator likeAnimator = new LikeAnimator();
    /**
     * Waveform in the current loading view, kept so it can be stopped before a new loading view
     * replaces it and again on destroy.
     */
    private VoiceLine loadingVoiceLine;
    private VoiceLine voiceLine;
    /**
     * Built on the first entrance run and then reused, so the slide distance reflects the entrance
     * width at that first run.
     */
    private TranslateAnimation entranceTranslateAnim;
    private AlphaAnimation entranceAlphaAnim;
    /**
     * True from the start of loadMatches until its success or error callback; while set, new
     * loads, the filter dialog and the my-voice page are all ignored.
     */
    private boolean loading;

    @Override
    protected int getStatusBarType() {
        return 5;
    }

    @Override
    public void initTitleBar(String title, boolean hasBack) {
        super.initTitleBar(title, hasBack);
        // The filter icon opens a gender dialog; choosing a gender saves it, stops playback and
        // reloads the cards.
        this.titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_voice_match_filter_gender) {
            private void onFilterGenderSelected(int gender) {
                // Picks the statistics label: 1 and 2 each map to their own string, and any other
                // code maps to a third one.
                String genderStr = gender == 1 ? AppContextHolder.get().getString(R.string.md5_73e33631bd6e7c7c5435fdc9135d8db4) : gender == 2 ? AppContextHolder.get().getString(R.string.md5_b378bf8ab8c0260c046e179aaa211976) : AppContextHolder.get().getString(R.string.md5_8441b348c3a6ecdfb0f15d2ad43fedc3);
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_CHOICE_SEX, "选择性别-" + genderStr);
                VoiceMatchActivity.this.filterGender = gender;
                // The key includes the current uid, so each account on the device keeps its own
                // filter; onCreate reads the same key.
                SharedPreferenceUtils.put("voice_match_filter_gender_" + AuthModel.get().getCurrentUid(), VoiceMatchActivity.this.filterGender);
                // Playback of the current card is stopped before the list is replaced.
                AudioPlayerManager.INSTANCE.stop();
                VoiceMatchActivity.this.loadMatches(gender);
            }

            @Override
            public void performAction(View view) {
                // Ignored while a load is in flight, so the filter cannot change mid-request.
                if (VoiceMatchActivity.this.loading) {
                    return;
                }
                // The dialog is built lazily and then reused; it receives the filter value current
                // at the moment it is created.
                if (VoiceMatchActivity.this.filterDialog == null) {
                    VoiceMatchActivity.this.filterDialog = new VoiceBottleFilterGenderBottomDialog(VoiceMatchActivity.this.context, VoiceMatchActivity.this.filterGender, gender -> onFilterGenderSelected(gender));
                }
                VoiceMatchActivity.this.filterDialog.show();
            }
        });
        this.titleBar.setLeftImageResource(R.mipmap.ic_back_white);
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }


    private void initView() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 is the my-voice page opened from the entrance; on any result the entrance
        // slide and fade are replayed from the start.
        if (requestCode == 3) {
            restartEntranceAnimation();
        }
        // -1 is Activity.RESULT_OK; cancelled or other results leave the record limit untouched.
        if (resultCode != -1) {
            return;
        }
        // Request 1 comes from openVoiceRecordPage and 3 from the my-voice page; either one
        // returning data clears the limit flag, after which handleLikeClick applies likes directly
        // instead of showing the tip.
        if (requestCode == 1 && data != null) {
            SharedPreferenceUtils.put("voice_must_limit_" + AuthModel.get().getCurrentUid(), false);
        } else if (requestCode == 3 && data != null) {
            SharedPreferenceUtils.put("voice_must_limit_" + AuthModel.get().getCurrentUid(), false);
        }
    }

    @OnClick({R.id.iv_chat_him, R.id.tv_chat_him, R.id.iv_group_dont_like, R.id.iv_group_like, R.id.layout_my_voice_entrance, R.id.svga_group_voice_like})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_him:
            case R.id.tv_chat_him:
                // Both chat views act on the card currently on top; with no current card they do
                // nothing.
                VoiceMatchInfo currentData = this.bottleContainer.getCurrentData();
                if (currentData != null) {
                    // The chat request is subscribed with no handlers and is cut off at DESTROY;
                    // the chat page opens without waiting for it.
                    AudioModel.get().chatHim(currentData.getId()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
                    NimP2PMessageActivity.start(this.context, String.valueOf(currentData.getUid()));
                    return;
                }
                return;
            case R.id.iv_group_dont_like:
                this.handleLikeClick(false);
                return;
            case R.id.svga_group_voice_like:
            case R.id.iv_group_like:
                // The SVGA view shares the like handling with the like button.
                handleLikeClick(true);
                return;
            case R.id.layout_my_voice_entrance:
                // Blocked while loading, in the same way as the filter action.
                if (this.loading) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("from", "声音瓶子");
                StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.EVENT_MY_SOUND, "我的声音", params);
                // Request code 3 is matched in onActivityResult, which restarts the entrance
                // animation and may clear the limit flag.
                PageNavigator.openMyVoiceForResult(this, 3);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_match);
        // Views must be bound before initTitleBar, which uses titleBar, and before anything else
        // touches the bound fields.
        ButterKnife.bind(this);
        // The bottle manager is initialised before loadMatches, whose chain starts with the
        // manager's load.
        VoiceBottleManager.getInstance().init();
        String title = AppContextHolder.get().getString(R.string.md5_30fa3d4fa8fdea60d2f74591bc70d41e);
        initTitleBar(title, true);
        initView();
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        // Without a cached login user there is no gender to derive a default from, so the screen
        // calls hideStatus, shows a toast and closes.
        if (cacheLoginUserInfo == null) {
            hideStatus();
            toast(AppContextHolder.get().getString(R.string.md5_6cb6a07fcab51c6e85a12661937f2016));
            finish();
            return;
        }
        // The default filter is the opposite gender: a user with gender 1 gets 2, and anyone else
        // gets 1. A value already stored for this uid overrides the default.
        this.filterGender = ((Integer) SharedPreferenceUtils.get("voice_match_filter_gender_" + AuthModel.get().getCurrentUid(), Integer.valueOf(cacheLoginUserInfo.getGender() == 1 ? 2 : 1))).intValue();
        loadMatches(this.filterGender);
        restartEntranceAnimation();
        // Card gestures report back here. A record prompt opens the record dialog, and a like
        // change sends the choice and plays the button animation with isLock false, so applyLikeUi
        // does not call swipe.
        this.bottleContainer.setOpListener(new OpListener() {
            @Override
            public void onRecordPrompt(boolean isLike) {
                VoiceMatchActivity.this.showRecordDialog(isLike);
            }

            @Override
            public void onLikeChanged(final VoiceMatchInfo info, final boolean like, final boolean showAni) {
                // When showAni is set, the card group is hidden right away; sendLikeOrUnlike then
                // reloads only after a successful request.
                if (showAni) {
                    VoiceMatchActivity.this.groupVoiceLayout.setVisibility(View.INVISIBLE);
                }
                VoiceMatchActivity.this.sendLikeOrUnlike(info, like, showAni);
                VoiceMatchActivity.this.applyLikeUi(like, false);
            }
        });
    }


    /**
     * 发送功能：喜欢或者不喜欢
     *
     * @param info    用户信息
     * @param isLike  是否喜欢
     * @param showAni 是否显示锁屏动画
     */
    @SuppressLint("CheckResult")
    private void sendLikeOrUnlike(final VoiceMatchInfo info, final boolean isLike, final boolean showAni) {
        if (isLike) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_LIKE, "喜欢");
        } else {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_UNLIKE, "不喜欢");
        }
        // A like is sent as 1 and a dislike as 0. For a like, the follow-up text is sent to the
        // card owner as a P2P message. For a dislike, the built message is only wrapped in
        // Single.just and never sent, so both branches return the same type.
        AudioModel.get().likeOrUnlikeVoice(info.getId(), isLike ? 1 : 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(response -> {
                    IMMessage message = MessageBuilder.createTextMessage(String.valueOf(info.getUid()), SessionTypeEnum.P2P, AppContextHolder.get().getString(R.string.md5_11b10f1bf0b153a37bfb75ab093d83b6));
                    return isLike ? IMNetEaseManager.get().sendMessageSingle(message) : Single.just(message);
                })
                .subscribe((object, throwable) -> {
                    if (throwable == null && showAni) {
                        loadMatches(filterGender);
                    }
                });
    }

    /**
     * 加载声音卡片
     *
     * @param filterGender 筛选类型类型
     */
    @SuppressLint("CheckResult")
    private void loadMatches(int filterGender) {
        // A call made during a load is dropped, not queued.
        if (this.loading) {
            return;
        }
        // The cards are hidden and the loading view replaces any status view before the flag is
        // set.
        this.groupVoiceLayout.setVisibility(View.INVISIBLE);
        showLoadingStatus();
        this.loading = true;
        // The manager's load emits a String that is discarded; only its completion gates the
        // request for 10 cards of the given gender. delay runs on RxJava's computation scheduler,
        // so the second observeOn brings results back to the main thread for UI work, 300 ms after
        // the list arrives.
        VoiceBottleManager.getInstance().load(this.context)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((String s) -> AudioModel.get().getVoiceMatchList(filterGender, 10))
                .delay(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(voiceMatchInfos -> {
                    // No UI work is done once the activity is finishing or destroyed.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // The guide is scheduled only when GuideHelper.get reports true for its key
                    // and there is at least one card for it to point at.
                    if (GuideHelper.get("key_guide_voice_match") && !CollectionUtils.isEmpty(voiceMatchInfos)) {
                        scheduleGuide();
                    }
                    // A null list is shown as a network error and an empty list as the no-bottle
                    // state; both offer a refresh that reloads with the current filter.
                    if (voiceMatchInfos != null) {
                        if (voiceMatchInfos.size() == 0) {
                            this.groupVoiceLayout.setVisibility(View.INVISIBLE);
                            showStatusView(new RefreshAction(), R.drawable.icon_voice_no_bottle, AppContextHolder.get().getString(R.string.md5_0ba1f136e06d6c299f6c159c93fb545c));
                        } else {
                            clearStatusViews();
                            this.groupVoiceLayout.setVisibility(View.VISIBLE);
                            this.bottleContainer.setData(voiceMatchInfos);
                        }
                    } else {
                        this.groupVoiceLayout.setVisibility(View.INVISIBLE);
                        showStatusView(new RefreshAction(), R.drawable.icon_voice_net_error, AppContextHolder.get().getString(R.string.md5_216e06800b0906df632b2950484d6d60));
                    }

                    this.loading = false;
                }, (Throwable e) -> {
                    e.printStackTrace();
                    AbsNimLog.e("VoiceMatchActivity", "loadingData failed: " + e.getMessage());
                    this.loading = false;
                    if (!isFinishing() && !isDestroyed()) {
                        showStatusView(new RefreshAction(), R.drawable.icon_voice_net_error, AppContextHolder.get().getString(R.string.md5_216e06800b0906df632b2950484d6d60));
                    }
                });
    }

    /**
     * isLock is true when the action comes from a button, so the card is also swiped; gesture
     * callbacks pass false. Each branch returns early while its own animation is still running,
     * which also skips the swipe. A like additionally dismisses the current card and plays the
     * SVGA animation.
     */
    private void applyLikeUi(final boolean isLike, boolean isLock) {
        if (!isLike) {
            if (this.likeAnimator.isRunning()) {
                return;
            }
            likeAnimator.animate(ivDontLike);
        } else {
            if (this.svgaGroupVoiceLike.isAnimating()) {
                return;
            }
            bottleContainer.dismissCurrent();
            likeAnimator.animate(ivLike);
            svgaGroupVoiceLike.startAnimation();
        }
        if (isLock) {
            bottleContainer.swipe(isLike);
        }
    }

    /**
     * Refresh hook for the status views; it reloads with the filter held by the activity at tap
     * time.
     */
    public class RefreshAction implements Refreshable {
        @Override
        public void refresh() {
            VoiceMatchActivity.this.loadMatches(VoiceMatchActivity.this.filterGender);
        }
    }

    @Override
    protected void onDestroy() {
        this.bottleContainer.release();
        if (this.svgaGroupVoiceLike != null) {
            if (this.svgaGroupVoiceLike.isAnimating()) {
                this.svgaGroupVoiceLike.stopAnimation();
            }
            this.svgaGroupVoiceLike.clear();
        }
        super.onDestroy();
        AudioPlayerManager.INSTANCE.release();
        VoiceBottleManager.getInstance().release();
        // The cancelled animations are set to null so they no longer hold the entrance views.
        if (this.entranceTranslateAnim != null) {
            this.entranceTranslateAnim.cancel();
            this.entranceTranslateAnim = null;
        }
        if (this.entranceAlphaAnim != null) {
            this.entranceAlphaAnim.cancel();
            this.entranceAlphaAnim = null;
        }
        stopLoadingAnimation();
        if (this.voiceLine != null) {
            this.voiceLine.stopAnimation();
        }
    }

    /**
     * Does nothing until a loading view has been shown.
     */
    private void stopLoadingAnimation() {
        if (this.loadingVoiceLine != null) {
            this.loadingVoiceLine.stopAnimation();
        }
    }


    /**
     * 显示录制弹框
     */
    private void showRecordDialog(boolean isLike) {
        if (isLike) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_RECORD_POP, "去录制弹窗-喜欢");
        } else {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_RECORD_POP, "去录制弹窗-不喜欢");
        }
        String title = isLike ? AppContextHolder.get().getString(R.string.md5_b81ae5b4a5c762108ef8098b1f0aa3fd) : AppContextHolder.get().getString(R.string.md5_c6e85a133cb26558fb2ce2dcef42f18f);
        String desc = AppContextHolder.get().getString(R.string.md5_ceb3a34f3d5e5613adcf73ad9d9ba844);
        getDialogManager().showOkCancelDialog(title, desc, new DialogConfirmListener(this));
    }

    private void openVoiceRecordPage() {
        // Request code 1 is matched in onActivityResult; -1L is passed through as given.
        PageNavigator.openRecordingVoice(this, 1, -1L);
    }

    /**
     * Public static entry that opens the record page for the given activity.
     */
    public static void onRecordConfirmed(VoiceMatchActivity activity) {
        activity.openVoiceRecordPage();
    }


    private void startEntranceAnimation() {
        if (this.entranceTranslateAnim == null) {
            int width = this.layoutMyVoiceEntrance.getWidth();
            // Slides the entrance right by 1.8 thirds of its width, with integer division first:
            // width 300 gives 100 * 1.8 = 180 px, and width 10 gives 3 * 1.8 = 5.4 px. Y stays at
            // 1 px throughout. The width is read only here, so it must already be laid out, which
            // the post in restartEntranceAnimation arranges.
            this.entranceTranslateAnim = new TranslateAnimation(0.0f, (((float) (width / 3)) * 1.8f) * 1.0f, 1.0f, 1.0f);
            this.entranceTranslateAnim.setStartOffset(2000);
            this.entranceTranslateAnim.setDuration(600);
            this.entranceTranslateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            this.entranceTranslateAnim.setFillAfter(true);
        }
        if (this.entranceAlphaAnim == null) {
            // Runs in step with the slide, with the same 2000 ms offset, 600 ms duration and
            // fillAfter, fading the label from opaque to invisible and leaving it there.
            this.entranceAlphaAnim = new AlphaAnimation(1.0f, 0.0f);
            this.entranceAlphaAnim.setStartOffset(2000);
            this.entranceAlphaAnim.setDuration(600);
            this.entranceAlphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            this.entranceAlphaAnim.setFillAfter(true);
        }
        // The cached animations restart from their beginning on every call.
        this.layoutMyVoiceEntrance.startAnimation(this.entranceTranslateAnim);
        this.tvMyVoiceEntrance.startAnimation(this.entranceAlphaAnim);
    }


    private void clearStatusViews() {
        flStatusParent.removeAllViews();
    }

    /**
     * The refresh button is visible only when a Refreshable is given; the inflated view fills the
     * frame, since -1 is MATCH_PARENT.
     */
    private void showStatusView(final Refreshable refreshable, int imgRes, String tip) {
        clearStatusViews();
        View view = View.inflate(context, R.layout.fragment_voice_status, null);
        ImageView ivStatusImage = view.findViewById(R.id.iv_status_image);
        ivStatusImage.setImageResource(imgRes);
        TextView tvStatusText = view.findViewById(R.id.tv_status_text);
        tvStatusText.setText(tip);
        View viewRefresh = view.findViewById(R.id.stv_refresh);
        if (refreshable != null) {
            viewRefresh.setVisibility(View.VISIBLE);
            viewRefresh.setOnClickListener((View v) -> refreshable.refresh());
        } else {
            viewRefresh.setVisibility(View.GONE);
        }
        flStatusParent.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    private void showLoadingStatus() {
        clearStatusViews();
        View view = View.inflate(context, R.layout.fragment_voice_status_loading, null);
        // The previous loading waveform is stopped before its reference is replaced, so the old
        // one is not left running.
        stopLoadingAnimation();
        loadingVoiceLine = view.findViewById(R.id.voice_line);
        // Started through post so it runs after the view has been attached and laid out.
        loadingVoiceLine.post(loadingVoiceLine::startAnimation);
        TextView tvStatusText = view.findViewById(R.id.tv_status_text);
        tvStatusText.setText(AppContextHolder.get().getString(R.string.md5_c99690da998db7920cfa7d693fdf437a));
        flStatusParent.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if the player reports it is ready; otherwise the container stays
        // paused as onStop left it.
        if (AudioPlayerManager.INSTANCE.isPlaybackReady()) {
            AudioPlayerManager.INSTANCE.play();
            this.bottleContainer.setPaused(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AudioPlayerManager.INSTANCE.pause();
        this.bottleContainer.setPaused(true);
    }

    private void restartEntranceAnimation() {
        // Running animations are cancelled and cleared so the next start begins from the original
        // position rather than the filled-after end state.
        if (this.layoutMyVoiceEntrance.getAnimation() != null) {
            this.layoutMyVoiceEntrance.getAnimation().cancel();
            this.layoutMyVoiceEntrance.clearAnimation();
        }
        if (this.tvMyVoiceEntrance.getAnimation() != null) {
            this.tvMyVoiceEntrance.getAnimation().cancel();
            this.tvMyVoiceEntrance.clearAnimation();
        }
        // Posted so the entrance has been measured before startEntranceAnimation reads its width.
        this.layoutMyVoiceEntrance.post(() -> startEntranceAnimation());
    }



    private void showGuide() {
        // This runs from a delayed post and may arrive after the activity is gone; the context
        // check stops it in that case.
        if (!ActivityUtil.isValidContext(context)) {
            return;
        }
        GuideHelper guideHelper = new GuideHelper(context);
        // The targets are the like animation view and the my-voice entrance, collected by the
        // supplier when the guide needs them.
        guideHelper.show(() -> {
            return guideHelper.collectTargets(
                    svgaGroupVoiceLike, layoutMyVoiceEntrance
            );
        });
        // Marked as shown right after show is called, so later loads do not schedule the guide
        // again.
        GuideHelper.markShown("key_guide_voice_match");
    }

    private void scheduleGuide() {
        // Waits 500 ms after the cards are set before showing the guide.
        svgaGroupVoiceLike.postDelayed(() -> {
            showGuide();
        }, 500);
    }

    /**
     * 处理喜欢点击
     *
     * @param isLike 是否喜欢
     */
    private void handleLikeClick(boolean isLike) {
        // The flag defaults to true when unset, so a user sees the limit tip until a successful
        // record or my-voice result clears it.
        boolean hasRecord = (boolean) SharedPreferenceUtils.get("voice_must_limit_" + AuthModel.get().getCurrentUid(), true);
        if (hasRecord) {
            this.bottleContainer.showLimitTip(isLike);
        } else {
            applyLikeUi(isLike, true);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VoiceMatchActivity.class);
        context.startActivity(intent);
    }

}
