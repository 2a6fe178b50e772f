package roomview;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;

import mvp.ToastView;

/**
 * The view of RoomAnnouncementPresenter: the room title/announcement editor.
 */
public interface RoomAnnouncementView extends ToastView {

    void onTitleSaved(RoomInfo roomInfo);
}
