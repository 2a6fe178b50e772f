/*
 * Shows the voice-bottle matching page. It requests a match list from the presenter for a gender
 * filter saved per user id, shows a loading, error or empty status in a status frame, and hands
 * non-empty lists to the bottle container. Like and dislike taps pass a per-user limit flag before
 * they animate and advance the container. Three flags coordinate the flow: requestInFlight blocks
 * overlapping loads until the presenter calls back, hasBeenVisible holds back audio and playback
 * handling until the page is first shown, and isUserVisible drives pausing and resuming.
 */
package com.dratavan.erban.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import app.home.view.VoiceMatchView;

import com.my.onichat.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.audio.widget.HomeBottleContainer;
import com.dratavan.erban.audio.widget.VoiceBottleFilterGenderBottomDialog;
import com.dratavan.erban.audio.widget.VoiceLine;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.presenter.VoiceMatchPresenter;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.xchat_android_core.audio.AudioModel;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import events.SelectGenderEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import player.AudioPlayerManager2;
import voicebottle.LikeAnimator;

/**
 * Description :语音匹配 的fragment
 */
@CreatePresenter(VoiceMatchPresenter.class)
public class VoiceMatchFragment extends BaseMvpFragment<VoiceMatchView, VoiceMatchPresenter> implements VoiceMatchView {

    //男性
    private final int GENDER_MEN = 1;
    //女性
    private final int GENDER_WOMEN = 2;

    /**
     * Value for no gender filter; onGenderSelected labels any value other than men or women this
     * way.
     */
    private final int GENDER_ALL = 3;
    @BindView(R.id.fl_group_content)
    HomeBottleContainer bottleContainer;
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
    View layoutMyVoiceEntrance;
    @BindView(R.id.tv_my_voice_entrance)
    TextView tvMyVoiceEntrance;

    private VoiceLine voiceLine;
    private VoiceBottleFilterGenderBottomDialog genderDialog;

    /**
     * Last visibility passed to onVisibilityChanged; the container is resumed only while this is
     * true.
     */
    private boolean isUserVisible;
    /**
     * Becomes true on the first visible hint and never resets, so lifecycle callbacks before that
     * skip audio and playback work.
     */
    private boolean hasBeenVisible;
    /**
     * Set before loadMatchList and cleared by showMatchList or showMatchError, so repeated
     * refreshes cannot start a second load.
     */
    private boolean requestInFlight;
    private LikeAnimator likeAnimator = new LikeAnimator();
    /**
     * Default used when nothing is saved for the current user id.
     */
    private int filterGender = GENDER_WOMEN;
    /**
     * Snapshots of the audio engine's remote and mic mute state, taken in onResume and passed to
     * applyRoomAudioState when the page hides or stops.
     */
    private boolean remoteMuted = true;
    private boolean micMuted = true;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_voice_match;
    }

    @Override
    public void showMatchStart() {
        requestMatch(filterGender);
    }

    @Override
    public void initiate() {
        EventBus.getDefault().register(this);
        // The saved filter is keyed by the current uid, so each account keeps its own choice.
        filterGender = (int) SharedPreferenceUtils.get("voice_match_filter_gender_" + AuthModel.get().getCurrentUid(), GENDER_WOMEN);
        bottleContainer.setOpListener(new BottleOpListener(this));
        requestMatch(filterGender);
    }
    @SuppressLint("CheckResult")
    private void requestMatch(int gender) {
        // Skips while a load is pending, after the views were unbound (the binding nulls
        // groupVoiceLayout), or when no user is logged in; in those cases the flag keeps its
        // value.
        if (requestInFlight || groupVoiceLayout == null || AuthModel.get().getCurrentUid() <= 0) {
            return;
        }
        requestInFlight = true;
        groupVoiceLayout.setVisibility(View.INVISIBLE);
        showLoadingStatus();
        getMvpPresenter().loadMatchList(gender);
    }

    void handleLikeAction(boolean liked, boolean moveNext) {
        // Each branch returns early while its own animation is still running, so repeated taps
        // neither restart it nor advance the container twice.
        if (!liked) {
            if (likeAnimator.isRunning()) {
                return;
            }
            likeAnimator.animate(ivDontLike);
        } else {
            if (svgaGroupVoiceLike.isAnimating()) {
                return;
            }
            // A like first dismisses the current bottle, then plays the icon animation and the
            // SVGA effect.
            bottleContainer.dismissCurrent();
            likeAnimator.animate(ivLike);
            svgaGroupVoiceLike.startAnimation();
        }
        // Taps routed through requestLike pass true and advance the container; callbacks from
        // BottleOpListener pass false.
        if (moveNext) {
            bottleContainer.performOp(liked);
        }
    }

    private void applyVisibility() {
        if (bottleContainer == null) {
            return;
        }
        // When the page becomes visible, any playback running through the application instance is
        // paused.
        bottleContainer.setVisibleState(isUserVisible);
        if (isUserVisible) {
            VoiceApplication app = VoiceApplication.getInstance();
            if (app.isPlaying()) {
                app.pausePlayback();
            }
        }
    }

    private void showLoadingStatus() {
        if (flStatusParent == null) {
            return;
        }
        flStatusParent.removeAllViews();
        View statusView = View.inflate(getActivity(), R.layout.fragment_voice_status_loading, null);
        // The old line animation is stopped before its view is replaced, and the new one starts
        // from a posted runnable once the view is attached; -1 is MATCH_PARENT.
        if (voiceLine != null) {
            voiceLine.stopAnimation();
        }
        voiceLine = statusView.findViewById(R.id.voice_line);
        voiceLine.post(voiceLine::startAnimation);
        flStatusParent.addView(statusView, new ViewGroup.LayoutParams(-1, -1));
    }

    private void showStatus(@DrawableRes int statusImage, String statusText) {
        if (flStatusParent == null) {
            return;
        }
        flStatusParent.removeAllViews();
        View statusView = View.inflate(getActivity(), R.layout.fragment_voice_status, null);
        ImageView imageView = statusView.findViewById(R.id.iv_status_image);
        imageView.setImageResource(statusImage);
        TextView textView = statusView.findViewById(R.id.tv_status_text);
        textView.setText(statusText);
        // The refresh button reruns requestMatch with the current filter.
        statusView.findViewById(R.id.stv_refresh).setOnClickListener(this::onRefreshClicked);
        flStatusParent.addView(statusView, new ViewGroup.LayoutParams(-1, -1));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code passed when opening the my-voice page
        if (requestCode == 3){
            // Returning from the my-voice page replays the entrance animation whatever the result.
            getMvpPresenter().playAnimations(layoutMyVoiceEntrance, tvMyVoiceEntrance);
        }
        if (resultCode == Activity.RESULT_OK) {
            // 1 is the request code passed when opening the recording page
            if (requestCode == 1 && data != null) {

                // A successful result with data clears the per-user limit flag, so later like taps
                // skip the limit dialog in requestLike.
                SharedPreferenceUtils.put("voice_must_limit_" + AuthModel.get().getCurrentUid(), false);
            } else if (requestCode == 3 && data != null) {

                SharedPreferenceUtils.put("voice_must_limit_" + AuthModel.get().getCurrentUid(), false);
            }
        }
    }


    private void resumeBottle() {
        if (bottleContainer != null && isUserVisible) {
            bottleContainer.setPaused(false);
        }
    }

    private void pauseBottle() {
        if (bottleContainer == null) {
            return;
        }
        bottleContainer.setPaused(true);
    }

    private void requestLike(boolean liked) {
        // Defaults to true, so a user with no stored flag sees the limit dialog until a recording
        // or my-voice result clears it.
        boolean mustLimit = (boolean) SharedPreferenceUtils.get("voice_must_limit_" + AuthModel.get().getCurrentUid(), true);
        if (mustLimit){
            bottleContainer.showLikeLimitDialog(liked);
        }else {

            handleLikeAction(liked, true);
        }
    }

    @OnClick({R.id.iv_group_dont_like, R.id.iv_group_like, R.id.svga_group_voice_like,
            R.id.iv_chat_him, R.id.tv_chat_him, R.id.layout_my_voice_entrance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_group_dont_like:
                requestLike(false);
                break;
            case R.id.iv_group_like:
            case R.id.svga_group_voice_like:
                requestLike(true);
                break;
            case R.id.tv_chat_him:
            case R.id.iv_chat_him:
                VoiceMatchInfo currentData = bottleContainer.getCurrentData();
                if (currentData != null) {
                    // The chatHim request is fired without handling its result and is disposed
                    // when the fragment is destroyed; the chat screen opens at once with the
                    // bottle owner's uid.
                    AudioModel.get().chatHim(currentData.getId()).compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribe();
                    NimP2PMessageActivity.start(getActivity(), String.valueOf(currentData.getUid()));
                }
                break;
            case R.id.layout_my_voice_entrance:
                // Ignored while a match list is loading.
                if(requestInFlight)return;
                Map<String, String> map = new HashMap<String, String>();
                map.put("from", "声音瓶子");
                StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.EVENT_MY_SOUND, "我的声音", map);
                PageNavigator.openMyVoiceForResult(getActivity(), 3);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration made in initiate, then stops and clears the like effect
        // and closes the dialogs and the audio player.
        EventBus.getDefault().unregister(this);
        if (svgaGroupVoiceLike != null) {
            if (svgaGroupVoiceLike.isAnimating()) {
                svgaGroupVoiceLike.stopAnimation();
            }
            svgaGroupVoiceLike.clear();
        }
        if (genderDialog != null) {
            genderDialog.dismiss();
            genderDialog = null;
        }
        getDialogManager().dismissAll();
        AudioPlayerManager2.getInstance().stop();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        if (getMvpPresenter() == null) {
            return;
        }
        // After login the filter is reloaded for the new uid before a list is requested.
        filterGender = (int) SharedPreferenceUtils.get("voice_match_filter_gender_" + AuthModel.get().getCurrentUid(), GENDER_WOMEN);
        requestMatch(filterGender);

    }

    @Override
    public void onPause() {
        super.onPause();
        applyVisibility();
        // Pausing stops both the container and the presenter's voice player.
        pauseBottle();
        getMvpPresenter().stopVoicePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AuthModel.get().getCurrentUid() <= 0) {
            return;
        }
        // Mute states are captured on every resume with a logged-in user, even before the page has
        // been visible.
        remoteMuted = AudioEngineManager.get().isRemoteMute();
        micMuted = AudioEngineManager.get().isMute();
        if (!hasBeenVisible) {
            return;
        }
        applyVisibility();
        resumeBottle();
        getMvpPresenter().playAnimations(layoutMyVoiceEntrance, tvMyVoiceEntrance);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!hasBeenVisible) {
            return;
        }
        // Only after first visibility does stopping pass the saved mute states on, with false as
        // the first argument as when the page hides.
        getMvpPresenter().applyRoomAudioState(false, remoteMuted, micMuted);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceMatchSelectGenderEvent(SelectGenderEvent event) {
        // The dialog is built once with the filter at that moment and reused until onDestroyView
        // clears it.
        if (genderDialog == null) {
            genderDialog = new VoiceBottleFilterGenderBottomDialog(getContext(), filterGender, this::onGenderSelected);
        }
        genderDialog.show();
    }

    private void onGenderSelected(int gender) {
        String text = "";
        if (gender == GENDER_MEN) {
            text = getString(R.string.text_gender_men);
        } else if (gender == GENDER_WOMEN) {
            text = getString(R.string.text_gender_women);
        } else {
            text = getString(R.string.voice_filter_gender_all);
        }
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_CHOICE_SEX, "选择性别-" + text);
        // The choice is saved per uid, and the current voice stops before a new list is requested.
        filterGender = gender;
        SharedPreferenceUtils.put("voice_match_filter_gender_" + AuthModel.get().getCurrentUid(), filterGender);
        getMvpPresenter().stopVoicePlayer();
        requestMatch(gender);

    }

    /**
     * Does nothing without a logged-in user; visible passes true and the saved mute states to
     * applyRoomAudioState, replays the entrance animation and resumes the container, while hidden
     * passes false and pauses it.
     */
    public void onVisibilityChanged(boolean visible) {
        if (AuthModel.get().getCurrentUid() <= 0) {
            return;
        }
        isUserVisible = visible;
        applyVisibility();
        if (visible) {
            getMvpPresenter().applyRoomAudioState(true, remoteMuted, micMuted);
            getMvpPresenter().playAnimations(layoutMyVoiceEntrance, tvMyVoiceEntrance);
            resumeBottle();
        } else {
            getMvpPresenter().applyRoomAudioState(false, remoteMuted, micMuted);
            pauseBottle();
        }
    }

    private void onRefreshClicked(View view) {
        requestMatch(filterGender);
    }

    @Override
    public void showMatchError(String msg) {
        // The flag is cleared even when the views are gone; otherwise every later requestMatch
        // would return early.
        if (groupVoiceLayout == null) {
            requestInFlight = false;
            return;
        }
        groupVoiceLayout.setVisibility(View.INVISIBLE);
        showStatus(R.drawable.icon_voice_net_error, AppContextHolder.get().getString(R.string.md5_216e06800b0906df632b2950484d6d60));
        requestInFlight = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (AuthModel.get().getCurrentUid() <= 0) {
            return;
        }
        // Hints that arrive before the first visible one are ignored; after that each hint is
        // forwarded to onVisibilityChanged.
        if (isVisibleToUser) {
            hasBeenVisible = true;
        }
        if (!hasBeenVisible) {
            return;
        }
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void showMatchList(List<VoiceMatchInfo> list) {
        if (groupVoiceLayout == null || AuthModel.get().getCurrentUid() <= 0) {
            requestInFlight = false;
            return;
        }
        // An empty list shows the no-bottle status with a refresh button; otherwise the status
        // frame is cleared and the container gets the list.
        if (CollectionUtils.isEmpty(list)) {

            groupVoiceLayout.setVisibility(View.INVISIBLE);
            showStatus(R.drawable.icon_voice_no_bottle, AppContextHolder.get().getString(R.string.md5_0ba1f136e06d6c299f6c159c93fb545c));
        } else {
            flStatusParent.removeAllViews();
            groupVoiceLayout.setVisibility(View.VISIBLE);
            bottleContainer.setData(list);
        }
        requestInFlight = false;
    }
}
