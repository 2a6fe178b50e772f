/*
 * Loads the templates through SayHelloPresenter and loads them again after each saved recording
 * and each delete. onCreate wires the row buttons and registers on EventBus before the first load.
 * showSayHelloList fills the adapter and may open one recording, so the list must be set before
 * that search.
 */
package com.dratavan.erban.say_hello.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.say_hello.adapter.SayHelloAllListAdapter;
import com.dratavan.erban.say_hello.dialog.RecordSayHelloDialog;
import com.dratavan.erban.say_hello.presenter.SayHelloPresenter;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.SayHelloEvent;
import sayhello.SayHelloView;

/**
 * 一键招呼列表: each greeting template, recorded (played, deleted) or still to record (a tap
 * records it). Opened with KEY_SHOW_DIALOG, the first template still to record opens its recording.
 */
@CreatePresenter(SayHelloPresenter.class)
public class SayHelloListActivity extends BaseMvpActivity<SayHelloView, SayHelloPresenter> implements SayHelloView {
    private final SayHelloAllListAdapter adapter = new SayHelloAllListAdapter();
    private boolean showDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        initTitleBar(getString(R.string.say_hello_list));
        showDialog = getIntent().getBooleanExtra("KEY_SHOW_DIALOG", false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only these three views report clicks; img_del deletes, and both add views record through
        // the listener's else branch.
        adapter.addChildClickViewIds(R.id.img_del, R.id.view_add, R.id.img_add);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The position indexes the adapter's current data, which setList replaces on each
            // reload.
            VoiceMatchInfo info = adapter.getData().get(position);
            if (view.getId() == R.id.img_del) {
                getMvpPresenter().deleteSayHello(info);
            } else {
                record(info);
            }
        });
        // Paired with unregister in onDestroy; without it the bus keeps calling the destroyed
        // activity.
        EventBus.getDefault().register(this);
        getMvpPresenter().loadSayHelloList();
    }

    private void record(VoiceMatchInfo info) {
        RecordSayHelloDialog dialog = new RecordSayHelloDialog(this);
        // The dialog gets the shared audio manager and this template's text.
        dialog.setParams(AudioPlayAndRecordManager.getInstance(), info.getTextTemplate());
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayHelloEvent(SayHelloEvent event) {
        // Only saved recordings reload the list; other events change nothing.
        if (event.isSaved()) {
            getMvpPresenter().loadSayHelloList();
        }
    }

    @Override
    public void showSayHelloList(SayHelloInfo sayHelloInfo) {
        adapter.setList(sayHelloInfo.getDatalist());
        if (showDialog) {
            // Cleared before the search, so later reloads after a save or delete never open a
            // recording, even when none was found this time.
            showDialog = false;
            for (VoiceMatchInfo info : adapter.getData()) {
                // isEmpty marks a template with no recording yet; only the first in list order
                // opens, and none opens when all are recorded.
                if (info.isEmpty()) {
                    record(info);
                    break;
                }
            }
        }
    }

    @Override
    public void showListError(String message) {
        toast(message);
    }

    @Override
    public void showDeleteError(String message) {
        toast(message);
    }

    @Override
    public void onDeleteSuccess(VoiceMatchInfo deleteInfo) {
        // Reloads the whole list instead of removing the row, so the shown rows come from a fresh
        // load.
        getMvpPresenter().loadSayHelloList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
