package app.home.view;

import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;

import java.util.List;

import mvp.ToastView;

public interface SearchRoomView extends ToastView {
    void showFootprintsCleared(String message);

    void showSearchResult(List<SearchRoomInfo> searchRoomInfos);

    /**
     * The room id arrives as a String, while the uid is an int.
     */
    void showRoomPage(String roomId, int uid);

    void showClearFootprintError(String s);

    void showRoomListError(String s);

    void showCancelCollectError(String tip);
}
