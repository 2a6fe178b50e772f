/*
 * Shows a voice clip as a tappable bar that plays the clip's URL through the shared
 * AudioPlayerManager. The player's callbacks come back through playerListener into setPlaying,
 * which keeps the playing flag, the bound VoiceMatchInfo and the icon and wave animation in step.
 * While a clip plays, MusicController music is paused and room audio is muted, and both are
 * restored when it stops. setVoiceMatchInfo must be called before a tap does anything. Between
 * attach and detach an EventBus subscription stops this bar when a play-state event reports
 * playing.
 */
package com.dratavan.erban.audio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.PlaybackException;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.audio.MusicController;
import com.solnobex.android.asmr.databinding.LayoutVoiceBarBinding;
import com.solnobex.android.asmr.media.AudioPlayerManager;
import com.solnobex.android.asmr.media.PlaybackListenerDefaults;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;

import app.playertimer.RoomAudioMuter;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import playstate.AudioPlayStateEvent;

import org.greenrobot.eventbus.ThreadMode;

import player.OnPlayListener;

/**
 * <p> 语音条</p>
 */
public class VoiceBar extends LinearLayout {

    private LayoutVoiceBarBinding binding;
    private VoiceMatchInfo matchInfo;
    private OnPlayListener playListener;
    /**
     * Set only in setPlaying from player callbacks; read on tap and on EventBus events to decide
     * whether to stop.
     */
    private volatile boolean playing;
    /**
     * True only when pauseOtherPlayback actually paused MusicController, so resumeOtherPlayback
     * restarts music only if this bar stopped it.
     */
    private volatile boolean resumeOtherPlayback;
    /**
     * Read from attribute index 0; the value 1 switches to the SVGA animation with a static icon,
     * and any other value uses waveView.
     */
    private int mode = 0;// 样式

    /**
     * One listener instance is handed to the shared player, and its identity is compared on detach
     * to tell whether this bar still owns the player.
     */
    private final AudioPlayerManager.PlaybackListener playerListener = new AudioPlayerManager.PlaybackListener() {
        @Override
        public void onPlayingChanged(boolean isPlaying) {
            setPlaying(isPlaying);
        }

        @Override
        public void onError(@NonNull PlaybackException error) {
            // An error is handled as a stop, so music and room audio are restored and onCompletion
            // fires before onError.
            onPlayingChanged(false);
            if (playListener != null) {
                playListener.onError(error.getMessage());
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            PlaybackListenerDefaults.onPlaybackStateChanged(this, playbackState);
        }
    };

    public VoiceBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The layout is inflated before any attribute is read, because every later step writes
        // into binding views.
        binding = LayoutVoiceBarBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.VoiceBar);
        // A zero dimension counts as unset and leaves the layout's default in place.
        float lineW = typed.getDimension(2, 0);
        if (lineW != 0f) {
            binding.waveView.setLineWidth(lineW);
        }
        boolean hideDuration = typed.getBoolean(1, false);
        if (hideDuration) {
            binding.durationText.setVisibility(View.GONE);
        } else {
            binding.durationText.setVisibility(View.VISIBLE);
            // Falls back to the sp_18 dimension; the value is already in pixels, hence
            // COMPLEX_UNIT_PX.
            float durationSize = typed.getDimension(4, getContext().getResources().getDimension(com.my.onichat.R.dimen.sp_18));
            binding.durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, durationSize);
        }
        float voiceLineW = typed.getDimension(5, 0f);
        if (voiceLineW != 0f) {
            ViewGroup.LayoutParams params = binding.waveView.getLayoutParams();
            // The float pixel width is truncated, e.g. 120.7 becomes 120.
            params.width = (int) voiceLineW;
            binding.waveView.setLayoutParams(params);
        }

        int playIconSize = (int) typed.getDimension(3, 0);
        if (playIconSize > 0) {
            // The cast requires playIcon's parent to be a ConstraintLayout; only the width is
            // changed.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.playIcon.getLayoutParams();
            params.width = playIconSize;
            binding.playIcon.setLayoutParams(params);
        }

        mode = typed.getInt(0, 0);
        if (mode == 1) { // SVGA 波频
            binding.svgaView.setVisibility(VISIBLE);
            binding.staticIcon.setVisibility(VISIBLE);
            binding.waveView.setVisibility(GONE);
        }
        typed.recycle();

        setOnClickListener(v -> onBarClicked(v));
    }

    /**
     * bar点击事件处理
     *
     * @param v this
     */
    private void onBarClicked(View v) {
        if (playing) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * 更新时间
     */
    private void updateDuration(VoiceMatchInfo matchInfo) {
        if (this.matchInfo != null) {
            // Refreshes the icon and animation from the stored info's flag, so a bar bound to a
            // clip that is already playing shows the playing state.
            updateViewState(this.matchInfo.isPlaying());
        }
        // e.g. a length of 12 is shown as "12s".
        binding.durationText.setText(String.format(Locale.getDefault(), "%ds", matchInfo.getVoiceLength()));
    }

    public void setTextSize(int size) {
        binding.durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    // Pauses the MusicController playback and remembers to resume it afterwards
    private void pauseOtherPlayback() {
        resumeOtherPlayback = false;
        // Reset first so a true left over from an earlier clip never resumes music that this clip
        // didn't pause.
        if (MusicController.getInstance().isPlaying()) {
            resumeOtherPlayback = true;
            MusicController.getInstance().pause();
        }
    }

    /**
     * 开始播放语音
     */
    private void startPlayback() {
        if (matchInfo == null) {
            return;
        }
        AudioPlayerManager player = AudioPlayerManager.INSTANCE;
        // Claims the shared player so its callbacks reach this bar; nothing changes here until the
        // player reports back through setPlaying.
        player.setListener(playerListener);
        player.playUrl(getContext(), matchInfo.getVoiceUrl());
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        if (matchInfo != null) {
            // The state is written into the info as well, so binding the same info again restores
            // the right look.
            matchInfo.setPlaying(playing);
        }
        updateViewState(playing);

        // Starting pauses other music and mutes the room before onPrepared; stopping reverses both
        // before onCompletion.
        if (this.playing) {
            pauseOtherPlayback();
            RoomAudioMuter.getInstance().applyRoomMute();
            if (playListener != null) {
                playListener.onPrepared();
            }
        } else {
            resumeOtherPlayback();
            RoomAudioMuter.getInstance().restoreRoomAudio();
            if (playListener != null) {
                playListener.onCompletion();
            }
        }
    }

    private void resumeOtherPlayback() {
        if (resumeOtherPlayback) {
            MusicController.getInstance().play();
            resumeOtherPlayback = false;
        }
    }

    private void pausePlayback() {
        // Leaves playing and the views untouched; those are only updated through playerListener.
        AudioPlayerManager.INSTANCE.stop();
    }

    private void updateViewState(boolean playing) {
        //播放状态
        binding.playIcon.setImageResource(playing ? com.my.onichat.R.drawable.ic_voice_bar_play : com.my.onichat.R.drawable.ic_voice_bar_pause);
        // 波频
        if (mode == 1) { // SVGA
            if (playing) {
                binding.svgaView.startAnimation();
                binding.staticIcon.setVisibility(GONE);
            } else {
                binding.svgaView.stopAnimation();
                binding.staticIcon.setVisibility(VISIBLE);
            }
        } else {
            if (playing) {
                binding.waveView.startAnimation();
            } else {
                binding.waveView.stopAnimation();
            }
        }
    }

    /**
     * 获取语音条波频SVGA控件
     */
    public SVGAImageView getSVGAView() {
        return binding.svgaView;
    }

    /**
     * 设置语音播放监听
     */
    public void setOnPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * 设置语音数据
     */
    public void setVoiceMatchInfo(VoiceMatchInfo matchInfo) {
        if (matchInfo == null) {
            return;
        }
        this.matchInfo = matchInfo;
        // Reattaches this bar's listener so callbacks from a clip that is already playing update
        // this view.
        if (matchInfo.isPlaying()) {
            AudioPlayerManager.INSTANCE.setListener(playerListener);
        }
        // Posted to run on the UI thread; the lambda uses the argument, not the field.
        post(() -> updateDuration(matchInfo));
    }

    //设置播放线段宽度
    public void setLineWidth(int w) {
        binding.waveView.setLineWidth(w);
    }

    // 设置语音条容器长度，实现动态长度效果
    public void setVoiceLineWidth(int w) {
        ViewGroup.LayoutParams params = binding.waveView.getLayoutParams();
        params.width = w;
        binding.waveView.setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioPlayEvent(AudioPlayStateEvent event) {
        // Stops only when this bar is playing and the event also reports a playing state.
        if (playing && event.isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        AudioPlayerManager player = AudioPlayerManager.INSTANCE;
        // Stops only if this bar's listener is still the player's, so detaching one bar leaves
        // playback started by another bar alone.
        if (player.getListener() == playerListener) {
            player.stop();
        }
    }
}
