/*
 * Queries the phone's media store for audio flagged as music, and writes the songs the user picks
 * into the local_music table through AppDataBase. Both jobs run inside an RxJava Single with the
 * schedulers from RxHelper and are disposed when the presenter sees its DESTROY event. Results
 * reach the view only while one is attached.
 */
package com.dratavan.tutu.music.presenter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.dratavan.xchat_android_core.music.view.IAddLocalMusicListView;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.solnobex.android.asmr.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * Finds the music files on the phone (the media store's audio marked as music) and adds the
 * chosen ones to the room music library.
 */
public class AddLocalMusicListPresenter extends BaseMvpPresenter<IAddLocalMusicListView> {

    @SuppressLint("CheckResult")
    public void scanLocalMusic() {
        if (getMvpView() != null) {
            getMvpView().startAnimation();
        }
        // Each callback gets either a list or a throwable; onScanningComplete follows in both
        // cases so the view can end its scanning state.
        Single.fromCallable(AddLocalMusicListPresenter::queryMusic)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((List<LocalMusicBean> list, Throwable throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().onScanningLocalMusicFail(throwable);
                    } else {
                        getMvpView().onScanningLocalMusicSuccess(list);
                    }
                    getMvpView().onScanningComplete();
                });
    }

    private static List<LocalMusicBean> queryMusic() {
        List<LocalMusicBean> list = new ArrayList<>();
        ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
        // The order of these columns fixes the cursor indexes 0 to 3 read below: title, artist,
        // file path (DATA) and duration.
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // Keeps only rows with a non-zero IS_MUSIC, sorted by title; query can return null, which
        // try-with-resources accepts and the loop checks for.
        try (Cursor c = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (c != null && c.moveToNext()) {
                LocalMusicBean bean = new LocalMusicBean();
                bean.setSongName(c.getString(0));
                bean.setArtistName(c.getString(1));
                // The file path becomes localUri, which the library uses to tell songs apart.
                bean.setLocalUri(c.getString(2));
                bean.setDuration(c.getLong(3));
                list.add(bean);
            }
        }
        return list;
    }

    /** Adds the songs (those already in the library are skipped); the view gets the new ids. */
    @SuppressLint("CheckResult")
    public void addAll(List<LocalMusicBean> songs) {
        // insertAll runs in one transaction and skips songs whose file is already stored, so the
        // id list can be shorter than songs, or empty.
        Single.fromCallable(() -> AppDataBase.getInstance().localMusicDao().insertAll(songs))
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((List<Long> ids, Throwable throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().addAllFail(throwable);
                    } else {
                        getMvpView().addAllSuccess(ids);
                    }
                });
    }
}
