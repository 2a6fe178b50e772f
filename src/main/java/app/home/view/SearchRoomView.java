package app.home.view;

import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;

import java.util.List;

import mvp.ToastView;

public interface SearchRoomView extends ToastView {
    void showFootprintsCleared(String result);

    void showSearchResult(List<SearchRoomInfo> searchRoomInfos);

    /**
     * The response arrives as a String, with the room's position in the list.
     */
    void showCollectCancelled(String result, int position);

    void showClearFootprintError(String message);

    void showRoomListError(String message);

    void showCancelCollectError(String message);
}
