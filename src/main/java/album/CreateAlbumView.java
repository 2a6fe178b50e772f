package album;

import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;

import mvp.ToastView;

/** The album creation screen (CreateAlbumActivity) as CreateAudioListPresenter drives it. */
public interface CreateAlbumView extends ToastView {
    void onAlbumCreated(HomeAlbumInfo homeAlbumInfo);

    void onCreateFailed(String message);

    void onRequestFailed(String message);

    void onCreateSuccess();
}
