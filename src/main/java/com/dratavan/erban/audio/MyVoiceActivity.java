/*
 * Shows the user's recorded voice clips in a list and lets them record a new clip or re-record an
 * existing one. onCreate sets up the list and back button, then asks the presenter to load clips;
 * the result arrives through showVoiceList, which either fills the adapter or shows an empty-state
 * fragment whose button starts a new recording. Both recording paths first ask for the
 * RECORD_AUDIO permission and open the recording page with request code 1 only when it is granted.
 * A successful result with that code is passed on to this activity's caller and triggers a reload.
 * The shared audio player is paused in onPause and released in onDestroy.
 */
package com.dratavan.erban.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.audio.adapter.MyVoiceListAdapter;
import com.dratavan.erban.audio.presenter.MyVoicePresenter;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.common.NoDataFragment;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.log.L;

import java.util.List;

import player.AudioPlayerManager2;

import app.asmr.view.MyVoiceView;

@CreatePresenter(MyVoicePresenter.class)
public class MyVoiceActivity extends BaseMvpActivity<MyVoiceView, MyVoicePresenter> implements MyVoiceView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    private MyVoiceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullBlackStatuBar(this, false);
        setContentView(R.layout.activity_my_voice);
        initView();
        // initView must run first, because showVoiceList writes to adapter, which stays null until
        // initView creates it.
        getMvpPresenter().loadMyVoices();
    }

    @SuppressLint("CheckResult")
    private void initView() {

        adapter = new MyVoiceListAdapter();
        // Only views whose ids are registered here raise child clicks, so onVoiceItemChildClick
        // runs just for taps on the re-record view.
        adapter.addChildClickViewIds(R.id.tv_re_recording);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this::onVoiceItemChildClick);

        // The cast assumes the back button sits directly in a ConstraintLayout. Any other parent
        // throws ClassCastException. A top margin equal to the status bar height keeps the button
        // below the status bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgBack.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        imgBack.setLayoutParams(layoutParams);
        imgBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player here and pausing it in onPause keeps audio from playing after the
        // screen is hidden or gone.
        AudioPlayerManager2.getInstance().release();
        getDialogManager().dismissDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayerManager2.getInstance().pause();
    }

    @Override
    public void showVoiceList(List<VoiceMatchInfo> voiceMatchInfoList) {
        // A null or empty list shows the empty-state fragment together with the tips text; a
        // non-empty list hides both.
        if (CollectionUtils.isEmpty(voiceMatchInfoList)) {
            showNoData();
            tvTips.setVisibility(View.VISIBLE);
        } else {
            hideStatus();
            adapter.setList(voiceMatchInfoList);
            tvTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        // When checkActivityValid reports false, no fragment transaction is attempted.
        if (!checkActivityValid()) {
            return;
        }
        // The layout must contain status_layout. If it does not, the method only logs an error and
        // shows nothing.
        View statusLayout = findViewById(R.id.status_layout);
        if (statusLayout == null) {
            L.e(MyVoiceActivity.this, "coder, had not set layout id ");
            return;
        }
        // The fragment's button calls requestNewRecord, so the empty state leads straight to
        // recording a first clip.
        NoDataFragment fragment = NoDataFragment.newInstance(
                R.layout.fragment_no_data_green_with_button,
                R.drawable.icon_common_failure_purple,
                AppContextHolder.get().getString(R.string.md5_3050bc7af35071560c18415f50305e38),
                this::requestNewRecord);
        fragment.setBgColorRes(R.color.white);
        // Replacing under one tag means repeated calls swap the fragment instead of stacking
        // copies. commitAllowingStateLoss avoids an exception if this runs after the activity
        // state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(statusLayout.getId(), fragment, "STATUS_TAG")
                .commitAllowingStateLoss();
    }

    private void onVoiceItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read now and captured by the lambda, so it is the clip that was tapped when
        // the permission result arrives.
        VoiceMatchInfo voiceMatchInfo = (VoiceMatchInfo) adapter.getItem(position);
        checkPermission(Manifest.permission.RECORD_AUDIO).subscribe(aBoolean -> startRerecord(voiceMatchInfo, aBoolean));
    }

    private void startRerecord(VoiceMatchInfo voiceMatchInfo, Boolean aBoolean) throws Throwable {
        // If the permission is denied, nothing happens and no page opens.
        if (aBoolean) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_SOUND_RERECORD, "重新录制");
            // Request code 1 is the value onActivityResult checks. The clip id tells the recording
            // page which clip to replace.
            PageNavigator.openRecordingVoice(this, 1, voiceMatchInfo.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and request code 1 are required. The data is handed on unchanged to
        // whoever started this activity, and the list is reloaded.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                setResult(Activity.RESULT_OK, data);
                getMvpPresenter().loadMyVoices();
            }
        }
    }

    @Override
    public void dismissDialog() {
        getDialogManager().dismissDialog();
    }

    @Override
    public void showProgressDialog() {
        getDialogManager().showProgressDialog(context, AppContextHolder.get().getString(R.string.md5_9d9b5a79010b6c50349fa0c5f6ed7bfd));
    }

    private void requestNewRecord() {
        checkPermission(Manifest.permission.RECORD_AUDIO).subscribe(this::startNewRecord);
    }

    private void startNewRecord(Boolean aBoolean) throws Throwable {
        if (aBoolean) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_SOUND_RECORD, "去录制");
            // Passes -1L in place of a clip id, unlike the re-record path, which passes the tapped
            // clip's id.
            PageNavigator.openRecordingVoice(this, 1, -1L);
        }
    }
}
