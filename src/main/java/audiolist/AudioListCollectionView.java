/*
 * Callbacks through which the screen receives its created, collected and liked album lists,
 * removes an album from the created or collected list by id, and shows why a load or action
 * failed.
 */
package audiolist;

import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;

import java.util.List;

import mvp.ToastView;

/** The audio lists screen (AlbumCollectionActivity) as AudioListCollectionPresenter drives it. */
public interface AudioListCollectionView extends ToastView {
    void showCreatedList(List<HomeAlbumInfo> list);

    void showCollectionList(List<HomeAlbumInfo> list);

    void onCollectionActionFailed(String error);

    void removeCollectedAlbum(long albumId);

    void removeCreatedAlbum(long albumId);

    void onAlbumActionFailed(String error);

    void onLikeListLoaded(List<HomeAlbumInfo> list, int page);

    void onLoadError(String error);
}
