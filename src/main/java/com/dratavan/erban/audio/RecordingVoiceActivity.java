/*
 * Runs the voice recording screen. The top half is a swipeable stack of text cards and the bottom
 * half holds the record, discard and playback controls. The activity is the presenter's view: it
 * forwards clicks and the granted microphone permission to the presenter, and the presenter calls
 * back into it through methods such as setRecordState, startTimer, updateVolume and
 * onVoiceCardsLoaded. Cards leave the stack when swiped by finger or by the adapter's switch
 * action, and the presenter is asked for more once fewer than three remain. A chronometer counts
 * seconds out of 60, fills the ring progress and asks the presenter to stop recording at 60
 * seconds.
 */
package com.dratavan.erban.audio;

import swipe.SwipeListener;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.onichat.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.audio.adapter.CardAdapter;
import com.dratavan.erban.audio.presenter.RecordingVoicePresenter;
import com.dratavan.erban.audio.widget.RingProgressView;
import com.dratavan.erban.audio.widget.VoiceCardItemTouchHelperCallback;
import com.dratavan.erban.audio.widget.VoiceCardLayoutManager;
import com.dratavan.erban.audio.widget.VoiceCardRecyclerView;
import com.dratavan.erban.audio.widget.VoiceRecordSaveDialog;
import com.dratavan.erban.audio.widget.VoiceWave;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.xchat_android_core.audio.bean.VoiceCardInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import permission.PermissionCallback;

import dialog.DialogManager;

import app.asmr.view.RecordingVoiceView2;

@CreatePresenter(RecordingVoicePresenter.class)
public class RecordingVoiceActivity extends BaseMvpActivity<RecordingVoiceView2, RecordingVoicePresenter> implements RecordingVoiceView2, View.OnClickListener {
    /**
     * 编辑声音时的id
     */
    private long voiceId = -1L;
    /**
     * RecordingVoiceActivity_ViewBinding fills these view fields, and its unbind sets them back to
     * null, which is why a few methods below return early on a null view.
     */
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.iv_voice_card_no_data)
    ImageView ivVoiceCardNoData;
    @BindView(R.id.recycler_view_card)
    VoiceCardRecyclerView recyclerViewCard;
    @BindView(R.id.tv_record_hint)
    TextView tvRecordHint;
    @BindView(R.id.tv_record_chronometer)
    Chronometer tvRecordChronometer;
    @BindView(R.id.view_progress)
    RingProgressView viewProgress;
    @BindView(R.id.iv_record_center_icon)
    ImageView ivRecordCenterIcon;
    @BindView(R.id.img_record_right_icon)
    ImageView imgRecordRightIcon;
    @BindView(R.id.tv_record_right_icon)
    TextView tvRecordRightIcon;
    @BindView(R.id.voice_wave)
    VoiceWave voiceWave;
    @BindView(R.id.tv_synchro)
    TextView tvSynchro;
    @BindView(R.id.group)
    Group group;
    @BindView(R.id.tv_record_time_not_enough)
    TextView tvRecordRemind;


    /**
     * Card data handed to the adapter at creation; onVoiceCardsLoaded appends to it, while swipes
     * remove cards through adapter.removeItem.
     */
    private List<VoiceCardInfo> cardList;
    private CardAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private VoiceCardItemTouchHelperCallback touchHelperCallback;
    private VoiceRecordSaveDialog saveDialog;
    /**
     * Wall-clock time of the last accepted switch action, used to drop any further switch request
     * arriving within 1000 ms.
     */
    private long lastSwipeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullBlackStatuBar(this, false);
        setContentView(R.layout.activity_recording_voice);
        // showEmptyState and initView both dereference bound views, so they must run after
        // setContentView; the empty image stays up until the first batch of cards arrives.
        showEmptyState(true);
        initView();
    }

    private void initView() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imgBack.getLayoutParams();
        // Pushes the back button down by the status bar height so it is not drawn underneath the
        // status bar.
        lp.topMargin = StatusBarUtil.getStatusBarHeight(this);
        imgBack.setLayoutParams(lp);
        // Sync starts selected; onGranted later reads this selected state and passes it to
        // onSaveOrRecord.
        tvSynchro.setSelected(true);

        Intent intent = getIntent();
        if (intent != null) {
            // Without a voice_id extra, voiceId keeps its -1 default, which getVoiceId reports as
            // null.
            voiceId = intent.getLongExtra("voice_id", voiceId);
        }

        // Ties the left and right controls and their labels into one group, so setRecordState can
        // show or hide all four with a single visibility call.
        group.setReferencedIds(new int[]{R.id.tv_record_left_icon, R.id.img_record_left_icon, R.id.img_record_right_icon, R.id.tv_record_right_icon});

        cardList = new ArrayList<>();
        adapter = new CardAdapter(cardList);
        recyclerViewCard.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCard.setAdapter(adapter);
        touchHelperCallback = new VoiceCardItemTouchHelperCallback();
        // Swipe callbacks fade the card while it is dragged and remove it once it leaves the
        // screen.
        touchHelperCallback.setSwipeListener(new SwipeListener() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                Log.e("OnSwipeListener", "onSwiping--->VH = " + viewHolder +
                        "   滑动进度的比例 = " + ratio +
                        "   卡片的滑动方向 = " + (direction == ItemTouchHelper.LEFT ? "左边" :
                        (direction == ItemTouchHelper.RIGHT ? "右边" : "未知方向")));
                // The fade depends only on distance, not direction: ratio 0.5 or -0.5 gives alpha
                // 0.9, and a full swipe gives 0.8.
                viewHolder.itemView.setAlpha(1 - 0.2f * Math.abs(ratio));
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int index, int direction) {
                Log.e("OnSwipeListener", "onSwiped--->VH = " + viewHolder +
                        "   滑出去的卡片的索引 = " + index +
                        "   卡片的滑动方向 = " + (direction == 1 ? "左边" :
                        (direction == 4 ? "右边" : "未知方向")));
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_SOUND_TEXT_SWITCH, "切换文案");
                // Restores full opacity because the view holder may be reused for another card.
                viewHolder.itemView.setAlpha(1f);
                adapter.removeItem(index);
                if (adapter.getItemCount() < 3) {
                    // With fewer than three cards left, more are requested after the current
                    // removal has been processed, and they arrive through onVoiceCardsLoaded.
                    recyclerViewCard.post(this::reloadCards);
                }
            }

            private void reloadCards() {
                getMvpPresenter().loadVoiceCards();
            }
        });
        // The same ItemTouchHelper is passed to the layout manager before it is attached, so both
        // work on the one instance.
        itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        VoiceCardLayoutManager cardLayoutManager = new VoiceCardLayoutManager(recyclerViewCard, itemTouchHelper);
        recyclerViewCard.setLayoutManager(cardLayoutManager);
        itemTouchHelper.attachToRecyclerView(recyclerViewCard);

        // Plays a swipe to the left in code when the adapter's switch action fires, using the same
        // callback path as a finger swipe.
        adapter.setOnSwitchListener(new CardAdapter.OnSwitchListener() {
            @Override
            public void onSwitch(RecyclerView.ViewHolder viewHolder) {
                long now = System.currentTimeMillis();
                // Debounce: a second switch less than 1000 ms after the last accepted one is
                // ignored.
                if ((now - lastSwipeTime) < 1000) return;
                lastSwipeTime = System.currentTimeMillis();
                //代码执行swipe操作
                recyclerViewCard.setLayoutFrozen(true);
                // Layout is frozen for the animation's duration so the card being moved by hand is
                // not re-laid out. The animation is posted so it starts after the current frame.
                recyclerViewCard.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs for 500 ms from 0 to 1; each frame maps the fraction to a
                        // horizontal offset for the card.
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                        valueAnimator.setTarget(viewHolder.itemView);
                        valueAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                // Registers the card with the ItemTouchHelper as the item being
                                // swiped before any update frame is drawn.
                                itemTouchHelper.startSwipe(viewHolder);
                            }
                        });
                        valueAnimator.addUpdateListener(animation -> {
                            float fraction = animation.getAnimatedFraction();
                            // The last frame acts as the release: onSwiped removes the card and
                            // may trigger a reload, and layout is unfrozen again.
                            if (fraction == 1.0f) {
                                //模拟执行一个松开手的操作
                                touchHelperCallback.onSwiped(viewHolder, ItemTouchHelper.LEFT);
                                recyclerViewCard.setLayoutFrozen(false);
                            } else {
                                //模拟一个拖动动画
                                touchHelperCallback.onChildDraw(recyclerViewCard.getCanvas(), recyclerViewCard, viewHolder, -viewHolder.itemView.getWidth() * fraction, viewHolder.itemView.getTranslationY(), ItemTouchHelper.ACTION_STATE_SWIPE, false);
                            }
                        });
                        valueAnimator.setDuration(500);
                        valueAnimator.start();
                    }
                });
            }
        });

        // Starts the controls in the not-recording state before the presenter is set up.
        setRecordState(0);

        // The audio manager is set up first, then the first card batch and the publish info are
        // requested.
        getMvpPresenter().initAudioManager();

        getMvpPresenter().loadVoiceCards();
        getMvpPresenter().loadPublishInfo(4);

    }

    @OnClick({R.id.iv_back, R.id.iv_record_center_icon, R.id.tv_record_left_icon, R.id.img_record_left_icon, R.id.tv_record_right_icon, R.id.img_record_right_icon, R.id.tv_synchro})
    @Override
    public void onClick(View v) {
        // The center button goes through the microphone permission check, the left controls
        // discard the recording, the right controls toggle playback, and sync only flips its own
        // selected state.
        switch (v.getId()) {
            case R.id.iv_back:
                getMvpPresenter().onLeave();
                break;
            case R.id.iv_record_center_icon:
                requestRecordPermission();
                break;
            case R.id.tv_record_left_icon:
            case R.id.img_record_left_icon:
                getMvpPresenter().onDiscardPreview();
                break;
            case R.id.img_record_right_icon:
            case R.id.tv_record_right_icon:
                getMvpPresenter().togglePlayback();
                break;
            case R.id.tv_synchro:
                tvSynchro.setSelected(!tvSynchro.isSelected());
                break;
        }
    }

    /**
     * Called only when the record permission is granted; the presenter decides between saving and
     * recording and receives the current sync choice.
     */
    PermissionCallback recordingListener = new PermissionCallback() {
        @Override
        public void onGranted() {
            getMvpPresenter().onSaveOrRecord(tvSynchro.isSelected());
        }
    };

    private void requestRecordPermission() {
        checkPermission(recordingListener, R.string.ask_again, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onVoiceCardsLoaded(List<VoiceCardInfo> infoList) {
        // Any result, even an empty list, hides the empty image. Cards are appended after the ones
        // still on screen and the whole list is refreshed.
        showEmptyState(false);
        cardList.addAll(infoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateVolume(double volume) {
        // Volume updates can arrive after unbind has cleared the view, so they are dropped then.
        // The double is truncated to an int.
        if (voiceWave == null) {
            return;
        }
        voiceWave.setVolume((int) volume);
    }

    @Override
    public void setRecordState(int state) {
        // States 0 to 3 mean not recording, recording, finished and too short; any other value
        // leaves the UI unchanged.
        switch (state) {
            // not recording yet
            case 0:
                viewProgress.setVisibility(View.INVISIBLE);
                ivRecordCenterIcon.setImageResource(R.drawable.selector_ic_recording);
                tvRecordHint.setText(AppContextHolder.getContext().getString(R.string.md5_2fe696ffb60c84bf4989fc67b2b604c0));
                tvRecordHint.setVisibility(View.VISIBLE);
                tvRecordChronometer.setVisibility(View.INVISIBLE);
                group.setVisibility(View.GONE);
                break;
            // recording
            case 1:
                viewProgress.setVisibility(View.VISIBLE);
                ivRecordCenterIcon.setImageResource(R.drawable.selector_ic_recording_end);
                tvRecordHint.setVisibility(View.GONE);
                tvRecordRemind.setVisibility(View.GONE);
                tvRecordChronometer.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
                break;
            // recording finished
            case 2:
                // Only the finished state shows the left/right control group, and it always resets
                // the right control to its listen icon and text.
                viewProgress.setVisibility(View.INVISIBLE);
                ivRecordCenterIcon.setImageResource(R.drawable.ic_recording_finish);
                tvRecordHint.setVisibility(View.GONE);
                tvRecordRemind.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
                imgRecordRightIcon.setImageResource(R.drawable.selector_ic_recording_listener);
                tvRecordRightIcon.setText(AppContextHolder.getContext().getString(R.string.md5_f4a35245eee07b06991ee4f6f417d177));
                break;
            // recording too short
            case 3:
                // Same start icon as state 0, but the too-short reminder replaces the hint text.
                viewProgress.setVisibility(View.INVISIBLE);
                ivRecordCenterIcon.setImageResource(R.drawable.selector_ic_recording);
                tvRecordHint.setText(AppContextHolder.getContext().getString(R.string.md5_2fe696ffb60c84bf4989fc67b2b604c0));
                tvRecordHint.setVisibility(View.GONE);
                tvRecordRemind.setVisibility(View.VISIBLE);
                tvRecordChronometer.setVisibility(View.INVISIBLE);
                group.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setRightIconPaused(boolean pause) {
        // pause true shows the pause icon and text; false returns to the listen icon and text used
        // in state 2.
        if (tvRecordRightIcon == null) return;
        tvRecordRightIcon.setText(AppContextHolder.getContext().getString(pause ? R.string.md5_8d63ef388eb6e92d013f955579a7807d : R.string.md5_f4a35245eee07b06991ee4f6f417d177));
        imgRecordRightIcon.setImageResource(pause ? R.drawable.selector_ic_recording_pause : R.drawable.selector_ic_recording_listener);
    }

    @Override
    public void startTimer() {
        tvRecordHint.setVisibility(View.GONE);
        tvRecordChronometer.setVisibility(View.VISIBLE);
        tvRecordChronometer.setOnChronometerTickListener(this::updateTimer);
        // Resetting the base to now makes each tick measure from the start of this recording; the
        // tick listener is set before start so the first tick is formatted.
        tvRecordChronometer.setBase(SystemClock.elapsedRealtime());
        tvRecordChronometer.start();
    }

    @Override
    public void stopTimer() {
        tvRecordChronometer.stop();
    }

    @Override
    public void showRecordTime(int time) {
        tvRecordChronometer.setVisibility(View.VISIBLE);
        // Shows a fixed duration against the same 60 s cap, for example time 45 gives "45s / 60s".
        String text = String.format(Locale.getDefault(), "%ds / %ds", time, 60);
        tvRecordChronometer.setText(text);
    }

    @Override
    public void showVoiceWave() {
        if (voiceWave == null) return;
        voiceWave.setVisibility(View.VISIBLE);
        voiceWave.start();
        // Starts the wave from zero volume so no earlier level is shown before updateVolume runs.
        voiceWave.setVolume(0);
    }

    @Override
    public void hideVoiceWave() {
        voiceWave.stop();
        voiceWave.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWaitingDialog() {
        getDialogManager().showProgressDialog(this);
    }

    @Override
    public void dismissWaitingDialog() {
        getDialogManager().dismissDialog();
    }

    @Override
    public Long getCurrentCardId() {
        // Returns null when the adapter has no current card.
        VoiceCardInfo voiceCardInfo = adapter.getCurrentCard();
        if (voiceCardInfo == null) {
            return null;
        }
        return voiceCardInfo.getId();
    }

    @Override
    public void showSaveDialog() {
        // One dialog instance is created lazily and reused; its save callback closes the screen
        // with no result.
        if (saveDialog == null) {
            saveDialog = new VoiceRecordSaveDialog(this);
        }
        saveDialog.show();
        saveDialog.setSaveCallback(this::finishWithoutResult);
    }

    @Override
    public void finishWithResult(Intent intent) {
        // A null intent finishes the activity without setting RESULT_OK.
        if (intent != null) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void updateTimer(Chronometer chronometer) {
        // Converts elapsed time to whole seconds, for example 12,345 ms gives 12 and the text "12s
        // / 60s". The ring update is posted, and recording is stopped once 60 seconds are reached.
        long time = SystemClock.elapsedRealtime() - chronometer.getBase();
        int seconds = (int) (time / 1000);
        String text = String.format(Locale.getDefault(), "%ds / %ds", seconds, 60);
        chronometer.setText(text);

        viewProgress.post(() -> updateProgress(seconds));
        if (seconds >= 60) {
            getMvpPresenter().stopRecording();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMvpPresenter().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources, then dismisses any progress, confirm or save
        // dialog that is still open.
        getMvpPresenter().onDestroyView();
        getDialogManager().dismissDialog();
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    private void showEmptyState(boolean show) {
        // Shows either the empty image or the card stack, never both.
        ivVoiceCardNoData.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerViewCard.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showExitRoomDialog() {
        // Confirming leaves the audio room through AvRoomModel with a null callback; cancel does
        // nothing.
        getDialogManager().showOkCancelDialog(AppContextHolder.getContext().getString(R.string.md5_3cdcf8ecaa28c35d254dec9252f64ef8), true, new DialogManager.ConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                AbsNimLog.e("RecordingVoiceActivity", "showConfirmDialogWithExitRoom -> exitRoom");
                AvRoomModel.get().exitRoom(null);
            }
        });
    }

    @Override
    public void dismissDialogs() {
        getDialogManager().dismissDialog();
    }

    @Override
    public Long getVoiceId() {
        // Maps the -1 sentinel to null so callers can tell a new recording from an edit.
        return voiceId == -1L ? null : voiceId;
    }

    private void updateProgress(int seconds) {
        // Integer percentage of the 60 s cap: 30 s gives 50, 59 s gives 98 because the division is
        // truncated, and 60 s gives 100.
        int progress = seconds * 100 / 60;
        viewProgress.setCurrentProgress(progress);
    }

    /**
     * Returns Unit so it fits the save dialog's callback type; the null intent means no result is
     * set.
     */
    private Unit finishWithoutResult() {
        finishWithResult(null);
        return null;
    }
}
