/*
 * Shows one list of audio records chosen by a type extra. The title comes from the type, and an
 * AudioRecordListFragment for that type and user is placed into fl_content. onCreate asks the
 * presenter to load the media list. The two view callbacks pass records and deletions on to
 * AudioRecordDispatcher along with this activity. A LogoutEvent closes the screen.
 */
package com.solnobex.android.asmr.audio.record.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.audio.record.presenter.AudioRecordPresenter;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.xchat_android_core.audio.view.IAudioRecordView;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ng.AudioRecordDispatcher;

import org.greenrobot.eventbus.ThreadMode;

import com.solnobex.android.asmr.audio.record.fragment.AudioRecordListFragment;

@CreatePresenter(AudioRecordPresenter.class)
public class AudioRecordListActivity extends BaseMvpActivity<IAudioRecordView, AudioRecordPresenter> implements IAudioRecordView {

    @BindView(R.id.title)
    TextView title;

    /**
     * Read from the key_uid extra; it is 0 when the extra is missing.
     */
    private long userId;
    /**
     * Read from the type extra in onCreate, and -1 when missing. By the titles in updateTitle: 0
     * is attention, 1 collection, 2 history and 3 cache.
     */
    private int listType = 0;

    /**
     * commitAllowingStateLoss lets the transaction commit even if the activity state was already
     * saved.
     */
    private void addListFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content,
                        AudioRecordListFragment.newInstance(listType, userId),
                        "audioRecordListFragment")
                .commitAllowingStateLoss();
    }

    /**
     * -1 or any other unknown type leaves the layout's title text unchanged.
     */
    private void updateTitle() {
        switch (listType) {
            case 0:
                title.setText(R.string.title_attention);
                break;
            case 2:
                title.setText(R.string.title_history);
                break;
            case 1:
                title.setText(R.string.title_collection);
                break;
            case 3:
                title.setText(R.string.title_cache);
                break;
            default:
                break;
        }
    }

    /**
     * These launchers set only the type extra, so the started activity reads userId as 0.
     */
    public static void startAttention(Context context) {
        startWithType(context, 0);
    }

    public static void startCache(Context context) {
        startWithType(context, 3);
    }

    public static void startWithType(Context context, int listType) {
        Intent intent = new Intent(context, AudioRecordListActivity.class);
        intent.putExtra("type", listType);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record_list);
        ButterKnife.bind(this);
        // Read before addListFragment and the presenter call, since both use listType and userId.
        listType = getIntent().getIntExtra("type", -1);
        userId = getIntent().getLongExtra("key_uid", 0);
        updateTitle();
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy under the same tag.
        if (savedInstanceState == null) {
            addListFragment();
        }
        EventBus.getDefault().register(this);
        // Loads with the same type and user that the fragment was created with.
        getMvpPresenter().loadMediaList(userId, listType);
    }

    @Override
    public void onDeleteRecord(long recordId, int position) {
        // Passes the deleted record's id and position straight through to AudioRecordDispatcher.
        AudioRecordDispatcher.notifyDeleteRecord(this, recordId, position);
    }

    @Override
    public void onGetData(List list, int position) {
        // Passes the loaded list and position on in the same way.
        AudioRecordDispatcher.notifyGetData(this, list, position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        finish();
    }
}
