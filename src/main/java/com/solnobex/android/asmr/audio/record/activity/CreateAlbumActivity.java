/*
 * Screen for creating an album from a name and an open/private switch, and optionally adding the
 * audio items passed in the opusIds extra. Save sends the trimmed name and the switch state to
 * CreateAudioListPresenter.createAlbum while a wait dialog shows. The presenter answers through
 * the CreateAlbumView callbacks. onAlbumCreated posts a RefreshEvent and statistics events, then
 * either asks the presenter to add the opus ids to the new album or closes the screen at once.
 */
package com.solnobex.android.asmr.audio.record.activity;

import event.RefreshEvent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.audio.record.presenter.CreateAudioListPresenter;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.ToastUtils2;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import album.CreateAlbumView;

@CreatePresenter(CreateAudioListPresenter.class)
public class CreateAlbumActivity extends BaseMvpActivity<CreateAlbumView, CreateAudioListPresenter> implements CreateAlbumView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.switch_open)
    IOSSwitchView switchOpen;

    /**
     * Ids from the opusIds extra; when null or empty, creating the album alone finishes the
     * screen.
     */
    private String opusIds;
    /**
     * Mirrors the switch, which initView turns on, so both start as open; it is read on save and
     * when picking the statistics event.
     */
    private boolean albumOpen = true;
    /**
     * Stays empty until onAlbumCreated takes the album name on the add path; onCreateSuccess
     * formats it into the success toast.
     */
    private String albumName= "";

    private void initView() {
        opusIds = getIntent().getStringExtra("opusIds");
        switchOpen.setOn(true);
        switchOpen.setOnSwitchStateChangeListener(isOpen -> setAlbumOpen(isOpen));
    }

    private void setAlbumOpen(boolean isOpen) {
        albumOpen = isOpen;
    }

    @Override
    public void onAlbumCreated(HomeAlbumInfo homeAlbumInfo) {
        EventBus.getDefault().post(new RefreshEvent());
        if (albumOpen) {
            //点击开启创建收藏夹
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_CREATE_COLLECTION_ON);
        } else {
            //点击仅自己可见创建收藏夹
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_CREATE_COLLECTION_OFF);
        }
        // Logged only when the created album came back, with its id as the album parameter.
        if (homeAlbumInfo != null) {
        //猜你喜欢加入的收藏夹
        Map<String, String> params = new HashMap<>();
        params.put("album", String.valueOf(homeAlbumInfo.getAlbumId()));
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_GUESS_LOVE_COLLECTION, params);
        }
        // Adding items needs both the opus ids and the album info; if either is missing there is
        // nothing left to wait for, so the dialog closes and the screen finishes here.
        if (!TextUtils.isEmpty(opusIds) && homeAlbumInfo != null) {
            albumName = homeAlbumInfo.getAlbumName();
            getMvpPresenter().addAudioListToLike(homeAlbumInfo.getAlbumId(), opusIds);
        } else {
            getDialogManager().dismissWaitDialog();
            finish();
        }
    }

    @Override
    public void onCreateFailed(String message) {
        getDialogManager().dismissWaitDialog();
        ToastUtils2.showToast(message);
    }

    @Override
    public void onRequestFailed(String message) {
        getDialogManager().dismissWaitDialog();
        ToastUtils2.showToast(message);
    }

    @Override
    public void onCreateSuccess() {
        getDialogManager().dismissWaitDialog();
        VoiceApplication.getInstance().showToast(getString(R.string.audio_list_collection_success_tips, albumName));
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_save,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // A blank or whitespace-only name does nothing, with no dialog and no message; for
                // example "  " trims to empty.
                if (etName.getText() != null && !TextUtils.isEmpty(etName.getText().toString().trim())) {
                    getDialogManager().showWaitDialog(this);
                    getMvpPresenter().createAlbum(etName.getText().toString().trim(), albumOpen);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_create);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a wait dialog that is still showing if the screen goes away while a request is
        // pending.
        getDialogManager().dismissWaitDialog();
    }

}
