/*
 * Pages the user's music library out of the local_music table, reports the total song count, plays
 * a song through PlayerModel and deletes songs. refreshData starts over at page 1 and fetches the
 * count alongside it. loadMoreData asks for the page after the last one loaded. Each database call
 * runs in an RxJava Single tied to the presenter's DESTROY event, and the view hears back only
 * while attached.
 */
package com.dratavan.tutu.music.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.dratavan.xchat_android_core.music.model.PlayerModel;
import com.dratavan.xchat_android_core.music.view.ILocalMusicListView;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * The user's room music library, paged newest first from the local database, and playing or
 * deleting one of its songs.
 */
public class LocalMusicListPresenter extends BaseMvpPresenter<ILocalMusicListView> {

    static final int PAGE_SIZE = 20;

    /**
     * The last page delivered to the view; it advances only when a load succeeds, so a failed
     * loadMoreData is retried with the same page number.
     */
    private int page = 1;

    public void refreshData() {
        page = 1;
        load(page);
        loadCount();
    }

    public void loadMoreData() {
        // With PAGE_SIZE 20 and page 2 loaded, this asks for page 3, which the DAO reads at offset
        // (3 - 1) * 20 = 40.
        load(page + 1);
    }

    @SuppressLint("CheckResult")
    private void load(int pageToLoad) {
        Single.fromCallable(() -> AppDataBase.getInstance().localMusicDao().list(pageToLoad, PAGE_SIZE))
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((List<LocalMusicBean> list, Throwable throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().onGetListFail(throwable.getMessage());
                        return;
                    }
                    // Set here rather than before the query, so page never points past data the
                    // view actually received.
                    page = pageToLoad;
                    getMvpView().onGetListSuccess(list, pageToLoad);
                });
    }

    @SuppressLint("CheckResult")
    private void loadCount() {
        Single.fromCallable(() -> AppDataBase.getInstance().localMusicDao().count())
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((Integer count, Throwable throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().onGetCountFail(throwable.getMessage());
                    } else {
                        getMvpView().onGetCountSuccess(count);
                    }
                });
    }

    /** Plays the song into the room; a failure is told as a toast. */
    public void playMusic(LocalMusicBean bean, int position) {
        // A negative status means the song did not start; ERROR_NO_SONG gets its own message and
        // every other negative value the generic one.
        int status = PlayerModel.get().play(bean);
        if (status < 0 && getMvpView() != null) {
            getMvpView().showToast(AppContextHolder.getContext().getString(status == PlayerModel.ERROR_NO_SONG
                    ? R.string.text_music_status_no_song : R.string.text_music_status_play_failed));
        }
    }

    /** Removes the song from the library (the player stops it first if it is the one playing). */
    @SuppressLint("CheckResult")
    public void deleteMusic(LocalMusicBean bean, int position) {
        LocalMusicBean current = PlayerModel.get().getCurrent();
        // Songs are matched by id, and the playing song is stopped before its row is removed.
        if (current != null && current.getId() == bean.getId()) {
            PlayerModel.get().stop();
        }
        Single.fromCallable(() -> AppDataBase.getInstance().localMusicDao().delete(bean.getId()))
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((Integer deleted, Throwable throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().onDeleteFail(throwable.getMessage());
                    } else {
                        // Success is reported with the position given by the caller, whatever
                        // number of rows the delete removed.
                        getMvpView().onDeleteSuccess(bean, position);
                    }
                });
    }
}
