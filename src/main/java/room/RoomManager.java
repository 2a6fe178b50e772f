package room;

import android.content.Context;

import com.dratavan.erban.room.service.RoomIntentService;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * The rooms the room pager shows: loaded by the uid of a room's owner until one is held, and left
 * again with the room.
 */
public class RoomManager {
    private static final RoomManager INSTANCE = new RoomManager();

    private List<RoomInfo> rooms = new ArrayList<>();

    public static RoomManager get() {
        return INSTANCE;
    }

    public boolean needLoadRoomInfo() {
        return rooms.isEmpty();
    }

    public Single<List<RoomInfo>> loadRoomInfoList(Context context, long uid) {
        return ChatRoomManager.getModel().requestRoomInfo(String.valueOf(uid))
                .map(room -> rooms = Collections.singletonList(room));
    }

    public void exitRoom(Context context) {
        RoomIntentService.exitRoomStatic(context, AvRoomDataManager.get().getRoomUid());
        rooms = new ArrayList<>();
    }
}
