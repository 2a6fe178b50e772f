/*
 * Lets the user pick music files found on the phone and add them to the room music library, then
 * returns to the fragment that started it. onCreate wires the list and buttons and asks the
 * presenter to scan. The presenter calls back startAnimation, then either
 * onScanningLocalMusicSuccess or onScanningLocalMusicFail, then onScanningComplete. Taps toggle
 * songs in the selected set, which both the row binding and the add button read. Adding hands a
 * copy of that set to the presenter, and addAllSuccess finishes with RESULT_OK.
 */
package com.dratavan.tutu.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.tutu.music.presenter.AddLocalMusicListPresenter;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.dratavan.xchat_android_core.music.view.IAddLocalMusicListView;
import com.my.onichat.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks music files from the phone for the room music library. Adding returns RESULT_OK; the
 * "shared songs" button, shown when the phone has none, returns 1 so the library opens that page.
 */
@CreatePresenter(AddLocalMusicListPresenter.class)
public class AddLocalMusicListActivity extends BaseMvpActivity<IAddLocalMusicListView, AddLocalMusicListPresenter>
        implements IAddLocalMusicListView {

    /**
     * Value 1 equals Activity.RESULT_FIRST_USER, so the caller's onActivityResult can't confuse it
     * with RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public static final int RESULT_SHOW_SHARED = 1;

    /**
     * Songs picked so far; membership decides each row's label and whether the add button is
     * enabled.
     */
    private final Set<LocalMusicBean> selected = new HashSet<>();
    private final SongAdapter adapter = new SongAdapter();
    private TextView addButton;
    private TextView scanState;
    private View sharedButton;

    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), AddLocalMusicListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_local_music);
        initTitleBar(getString(R.string.music_add_local));
        RecyclerView list = findViewById(R.id.rv_local_music);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            LocalMusicBean bean = adapter.getItem(position);
            // remove returns false when the song was not picked, so one tap toggles: a picked song
            // is dropped and any other is added.
            if (!selected.remove(bean)) {
                selected.add(bean);
            }
            // Rebinds only this row, so convert redraws its select label and colour.
            adapter.notifyItemChanged(position);
            addButton.setEnabled(!selected.isEmpty());
        });
        scanState = findViewById(R.id.tv_scan_state);
        addButton = findViewById(R.id.tv_add_music);
        addButton.setEnabled(false);
        // The set is copied into a list, so taps made while the insert runs don't alter what is
        // being added.
        addButton.setOnClickListener(v -> getMvpPresenter().addAll(new ArrayList<>(selected)));
        sharedButton = findViewById(R.id.tv_go_shared_music);
        sharedButton.setOnClickListener(v -> {
            setResult(RESULT_SHOW_SHARED);
            finish();
        });
        getMvpPresenter().scanLocalMusic();
    }

    @Override
    public void toastMessage(String error) {
        toast(error);
    }

    @Override
    public void startAnimation() {
        scanState.setText(R.string.music_scanning);
    }

    @Override
    public void onScanningLocalMusicSuccess(List<LocalMusicBean> result) {
        adapter.setList(result);
        // The shared-songs button appears only when the scan found nothing, offering the shared
        // page instead.
        sharedButton.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScanningLocalMusicFail(Throwable throwable) {
        toastMessage(throwable.getMessage());
        // After a failed scan the button is shown as well, so the user still has a way forward.
        sharedButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanningComplete() {
        // Reports how many rows the list holds; after a failed scan this is whatever the adapter
        // already had.
        scanState.setText(getString(R.string.music_scan_found, adapter.getData().size()));
    }

    @Override
    public void addAllSuccess(List<Long> result) {
        // Finishes even when every song was already in the library and the id list is empty.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void addAllFail(Throwable throwable) {
        toastMessage(throwable.getMessage());
    }

    private final class SongAdapter extends BaseQuickAdapter<LocalMusicBean, BaseViewHolder> {
        SongAdapter() {
            super(R.layout.item_local_music);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, LocalMusicBean bean) {
            // The label and accent colour follow the selected set, which is why a toggle must
            // notify the row.
            boolean checked = selected.contains(bean);
            holder.setText(R.id.tv_song_name, bean.getSongName())
                    .setText(R.id.tv_artist_name, bean.getArtistName())
                    .setText(R.id.tv_delete, checked ? R.string.music_selected : R.string.music_select)
                    .setTextColor(R.id.tv_delete, checked ? 0xFF7B5CFF : 0xFF999999);
        }
    }
}
