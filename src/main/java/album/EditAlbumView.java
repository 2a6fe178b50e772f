package album;

import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;

import mvp.ToastView;

/** The album editing screen (EditAlbumInfoActivity) as EditAudioListPresenter drives it. */
public interface EditAlbumView extends ToastView {
    void onEditSuccess(HomeAlbumInfo homeAlbumInfo);

    void onEditFailed(String message);
}
