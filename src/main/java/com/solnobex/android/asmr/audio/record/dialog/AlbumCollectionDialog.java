package com.solnobex.android.asmr.audio.record.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;

import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Picks one of my audio lists for an audio (or for the audios selected in a list): the first row
 * creates a new list (id 1), each other row is a list, checked when the audio is in it already.
 * The choice goes to the listener as (list id, whether the audio is in that list).
 */
public class AlbumCollectionDialog extends BottomSheetDialog {

    /** The create-a-new-list row's id, which every caller tests for. */
    public static final long CREATE_ALBUM_ID = 1L;

    /** Gets (id, add): add is true when the audio is not in the list yet. */
    public interface OnCollectionSelectListener {
        void onCollectionChoice(long collectionId, boolean addCollection);
    }

    /** Gets (id, inAlbum): true when the audio is in the list already (so it is to be removed). */
    public interface OnCollectionListener {
        void onCollectionChosen(long collectionId, boolean inAlbum);
    }

    /**
     * Gets (id, inAlbum) as OnCollectionListener does. Its implementers name this one callback
     * differently, so each name has an empty default and the dialog calls all of them.
     */
    public interface AlbumCollectionDialogListener {
        default void onCollectOperation(long albumId, boolean inAlbum) {
        }

        default void onAlbumActionConfirmed(long albumId, boolean inAlbum) {
        }

        default void onLikeChanged(long albumId, boolean inAlbum) {
        }
    }

    private OnCollectionSelectListener selectListener;
    private OnCollectionListener collectionListener;
    private AlbumCollectionDialogListener dialogListener;
    private final Adapter adapter = new Adapter();
    private Disposable loading;

    public AlbumCollectionDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(OnCollectionSelectListener listener) {
        this.selectListener = listener;
    }

    public void setListener(AlbumCollectionDialogListener listener) {
        this.dialogListener = listener;
    }

    public void setOnCollectionListener(OnCollectionListener listener) {
        this.collectionListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_album_collection);
        RecyclerView list = findViewById(R.id.rv_album);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            HomeAlbumInfo album = adapter.getItem(position);
            choose(album.getAlbumId(), album.isCollectVoice());
        });
        findViewById(R.id.tv_create_album).setOnClickListener(v -> choose(CREATE_ALBUM_ID, false));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /** Lists my audio lists, each marked by whether this audio is in it. */
    public void setMediaId(long mediaId) {
        loadAlbums(mediaId);
    }

    /** Lists my audio lists; 0 marks none (several audios are being added). */
    public void loadAlbums(long mediaId) {
        if (loading != null) {
            loading.dispose();
        }
        loading = AudioProductionModel.getInstance()
                .getCreateAudioList(AuthModel.get().getCurrentUid(), mediaId)
                .compose(RxHelper.handleSchedulers())
                .subscribe(this::showAlbums, e -> {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    public void loadData(long mediaId) {
        loadAlbums(mediaId);
    }

    /** The lists an audio can join: not the favourite videos. */
    private void showAlbums(List<HomeAlbumInfo> albums) {
        adapter.setList(albums.stream().filter(album -> !album.isVideoType()).collect(Collectors.toList()));
    }

    private void choose(long albumId, boolean inAlbum) {
        dismiss();
        if (selectListener != null) {
            selectListener.onCollectionChoice(albumId, !inAlbum);
        }
        if (collectionListener != null) {
            collectionListener.onCollectionChosen(albumId, inAlbum);
        }
        if (dialogListener != null) {
            dialogListener.onCollectOperation(albumId, inAlbum);
            dialogListener.onAlbumActionConfirmed(albumId, inAlbum);
            dialogListener.onLikeChanged(albumId, inAlbum);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
    }

    private static final class Adapter extends BaseQuickAdapter<HomeAlbumInfo, BaseViewHolder> {
        Adapter() {
            super(R.layout.item_album_collection);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HomeAlbumInfo album) {
            holder.setText(R.id.tv_name, album.getAlbumName());
            TextView count = holder.getView(R.id.tv_num);
            count.setText(String.valueOf(album.getChildNum()));
            holder.getView(R.id.iv_check).setVisibility(album.isCollectVoice() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
