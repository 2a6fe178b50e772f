/*
 * Shows someone else's audio list with a switch for collecting it. The starting state comes from
 * the "type" extra, and a tap sends the list id and the last confirmed state to the presenter. The
 * presenter's answers then set the state back onto the switch.
 */
package com.solnobex.android.asmr.audio.record.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;
import com.my.onichat.R;
import com.solnobex.android.asmr.audio.record.presenter.EditCollectionAlbumPresenter;

import albumview.EditCollectionAlbumView;

/**
 * An audio list of someone else that I may collect: its name ("title") and a switch for whether I
 * collect it ("type"); "tagId" is the list.
 */
@CreatePresenter(EditCollectionAlbumPresenter.class)
public class EditCollectionAlbumActivity extends BaseMvpActivity<EditCollectionAlbumView, EditCollectionAlbumPresenter>
        implements EditCollectionAlbumView {

    private IOSSwitchView collectSwitch;
    private long albumId;
    /**
     * The last confirmed collection state, from the intent or setEditEnabled; a tap does not
     * change it.
     */
    private boolean collected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_collection_album);
        initTitleBar(getString(R.string.album_edit_title));
        albumId = getIntent().getLongExtra("tagId", 0);
        collected = getIntent().getBooleanExtra("type", false);
        TextView name = findViewById(R.id.tv_album_name);
        name.setText(getIntent().getStringExtra("title"));
        collectSwitch = findViewById(R.id.switch_collect);
        collectSwitch.setOn(collected);
        // The request carries collected, the state before this tap, rather than the switch's new
        // isOn.
        collectSwitch.setOnSwitchStateChangeListener(isOn -> getMvpPresenter().updateCollectAlbumStatus(albumId, collected));
    }

    @Override
    public void setEditEnabled(boolean collected) {
        this.collected = collected;
        // setOn does not call the listener, so showing the confirmed state sends no new request.
        collectSwitch.setOn(collected);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        // After any toast the switch goes back to the last confirmed state, so a tap the presenter
        // has not confirmed is undone on screen.
        collectSwitch.setOn(collected);
    }
}
