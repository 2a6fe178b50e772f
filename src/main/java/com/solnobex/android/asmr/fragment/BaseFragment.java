/*
 * Abstract fragment base that sets up shared state across the lifecycle. onAttach creates an
 * RxPermissions instance, and onCreate caches the activity and the display's pixel size.
 * onCreateView inflates getLayoutId() into contentView and then runs initViews. onResume toggles
 * actionButton and progressBar from the application's playlist state, and onDestroy releases
 * releaseHelper. Each StateListener callback packs its arguments into a Message and posts it to a
 * main-looper Handler, which passes it to handleMessage for subclasses to override.
 */
package com.solnobex.android.asmr.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.network.StateListener;

import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.EventMessage;
import com.solnobex.android.asmr.widget.ReleaseHelper;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements StateListener {
    public ProgressBar progressBar;
    public ImageButton actionButton;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected View contentView;

    protected Activity activity;

    /**
     * 屏幕宽度
     */
    public int screenWidth;

    /**
     * 屏幕高度
     */
    public int screenHeight;

    public boolean loading = false;

    public ReleaseHelper releaseHelper;

    private RxPermissions permissions;

    /**
     * A null or empty playlist shows the button and hides the progress bar. With a playlist,
     * playing swaps them so that only the progress bar is visible. This runs only when
     * autoToggleEnabled is set and actionButton is non-null, and it then touches progressBar
     * without a check, so a subclass that sets actionButton must set progressBar too.
     */
    private void updateButtonVisibility() {
        if (autoToggleEnabled && actionButton != null) {
            if (VoiceApplication.getInstance().playlist == null || VoiceApplication.getInstance().playlist.size() == 0) {
                actionButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                if (VoiceApplication.getInstance().isPlaying()) {
                    actionButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    public void releaseResources() {
        if (releaseHelper != null) {
            releaseHelper.release();
        }
    }

    @Override
    public void onRangeChanged(Object source, Object data1, Object data2, Object data3, int model, int status, int player, int time) {
        // Maps the callback onto Message slots: what = model, obj = source, arg1 = status, arg2 =
        // player, with time in the data bundle. Each non-null data object is cast to Serializable,
        // so a value that is not Serializable throws ClassCastException here. Null ones are left
        // out of the bundle rather than stored as null.
        Message msg = new Message();
        msg.what = model;
        msg.obj = source;
        msg.arg1 = status;
        msg.arg2 = player;
        msg.getData().putInt(keyCallBackDataInt, time);
        if (data1 != null) {
            msg.getData().putSerializable(keyCallBackData1, (Serializable) data1);
        }
        if (data2 != null) {
            msg.getData().putSerializable(keyCallBackData2, (Serializable) data2);
        }
        if (data3 != null) {
            msg.getData().putSerializable(keyCallBackData3, (Serializable) data3);
        }
        handler.sendMessage(msg);
    }

    @Override
    public void onItemUpdated(String source, Object data1, int player, int status, int messageType, int time) {
        Message msg = new Message();
        // Uses a fixed what of 100000 in place of a model code. The arg and bundle layout match
        // onRangeChanged, but only data1 is carried.
        msg.what = 100000;
        msg.obj = source;
        msg.arg1 = status;
        msg.arg2 = player;
        msg.getData().putInt(keyCallBackDataInt, time);
        if (data1 != null) {
            msg.getData().putSerializable(keyCallBackData1, (Serializable) data1);
        }
        handler.sendMessage(msg);
    }

    /**
     * Both callbacks post their message here, so it reaches handleMessage on the main thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });

    /**
     * Receives the callbacks' messages on the main thread; does nothing unless a subclass
     * overrides it.
     */
    protected void handleMessage(Message msg) {
    }

    /**
     * Bundle keys the callbacks write under; a subclass's handleMessage must read with these same
     * fields to find the values.
     */
    public String keyCallBackData1 = "call_back_data1";
    public String keyCallBackData2 = "call_back_data2";
    public String keyCallBackData3 = "call_back_data3";
    public String keyCallBackDataInt = "call_back_data_int";

    /**
     * Set to false to stop onResume from changing the visibility of actionButton and progressBar.
     */
    public boolean autoToggleEnabled = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        permissions = new RxPermissions(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // 获得屏幕的尺寸
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Measured once per onCreate from the default display, so the values keep the size seen at
        // creation until the fragment is created again.
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, since the returned view is added by the fragment machinery. initViews
        // runs after contentView is set, so subclasses look up their views on contentView.
        contentView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and does nothing when no releaseHelper was assigned.
        releaseResources();
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateButtonVisibility();
    }

}
