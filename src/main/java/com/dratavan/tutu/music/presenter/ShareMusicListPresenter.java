/*
 * Loads the shared songs from the server page by page, from music/share/search when a keyword is
 * given and from music/share/list otherwise. It also adds a shared song whose file is on the phone
 * to the local_music table. The Retrofit interface Api is created once through ServiceFactory.
 * Replies pass through RxHelper.handleCommon, and each request is disposed on the presenter's
 * DESTROY event. Search and plain results reach the view through separate callbacks.
 */
package com.dratavan.tutu.music.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.music.bean.ShareMusicInfo;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.dratavan.xchat_android_core.music.view.IShareMusicListView;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import network.ServiceFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The songs users share (music/share/list, or music/share/search with a keyword), paged, and
 * adding a downloaded shared song to the user's own library.
 */
public class ShareMusicListPresenter extends BaseMvpPresenter<IShareMusicListView> {

    interface Api {
        @GET("music/share/list")
        Single<ServiceResult<List<ShareMusicInfo>>> list(@Query("page") int page, @Query("pageSize") int pageSize);

        @GET("music/share/search")
        Single<ServiceResult<List<ShareMusicInfo>>> search(@Query("key") String key, @Query("page") int page,
                                                          @Query("pageSize") int pageSize);
    }

    static final int PAGE_SIZE = 20;

    private final Api api = ServiceFactory.create(Api.class);
    /**
     * One counter serves both modes: it holds the last page delivered, whether from a search or
     * from the plain list.
     */
    private int page = 1;

    public void refreshData(String keyword) {
        load(keyword, 1);
    }

    public void loadMoreData(String keyword) {
        // Pass the same keyword as the last refresh, since page counts the pages of whichever mode
        // loaded last.
        load(keyword, page + 1);
    }

    @SuppressLint("CheckResult")
    private void load(String keyword, int pageToLoad) {
        // TextUtils.isEmpty is true for both null and "", so either one loads the plain list.
        boolean search = !TextUtils.isEmpty(keyword);
        (search ? api.search(keyword, pageToLoad, PAGE_SIZE) : api.list(pageToLoad, PAGE_SIZE))
                .compose(RxHelper.handleCommon(ArrayList::new))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((List<ShareMusicInfo> list, Throwable throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().onGetDataFail(throwable.getMessage());
                        return;
                    }
                    // Advanced only on success, so the next loadMoreData requests a failed page
                    // again.
                    page = pageToLoad;
                    if (search) {
                        getMvpView().onSearchSongSuccess(list, pageToLoad);
                    } else {
                        getMvpView().onGetDataSuccess(list, pageToLoad);
                    }
                });
    }

    /** Adds the song (its file already downloaded to localUri) to my library. */
    @SuppressLint("CheckResult")
    public void addMusic(ShareMusicInfo info) {
        Single.fromCallable(() -> {
            LocalMusicBean bean = new LocalMusicBean();
            // Only the name and the file are known for a shared song; artist and duration stay
            // unset.
            bean.setSongName(info.fileName());
            bean.setLocalUri(info.getLocalUri());
            // insert returns -1 when localUri is null or the file is already in the library;
            // throwing turns that into onAddFail with a readable message.
            if (AppDataBase.getInstance().localMusicDao().insert(bean) == -1) {
                throw new IllegalStateException(AppContextHolder.getContext().getString(R.string.music_already_in_library));
            }
            return bean;
        })
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((LocalMusicBean bean, Throwable throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().onAddFail(info, throwable);
                    } else {
                        // The flag is set before the view is told, so a rebind draws the add
                        // button as added and disabled.
                        info.setInLocalList(true);
                        getMvpView().onAddSuccess(info, bean);
                    }
                });
    }
}
