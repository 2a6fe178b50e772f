package app.home.view;

import com.dratavan.erban.box.bean.DayLoveInfo;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendRoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserRecommendRoomInfo;

import java.util.List;

import mvp.ToastView;

/**
 * Contract for the home recommend screen: rooms, banner, day love, and recommend-list states.
 */
public interface HomeRecommendView extends ToastView{
    /**
     * 推荐推荐房间
     *
     * @param userRecommendRoomInfo
     */
    void showRecommendRoom(HomeRecommendRoomInfo userRecommendRoomInfo);

    /**
     * 用户推荐房间
     *
     * @param userRecommendRoomInfo
     */
    void showUserRecommend(UserRecommendRoomInfo userRecommendRoomInfo);

    /**
     * 男神、女神
     *
     * @param dayLoveInfo
     */
    void showDayLove(DayLoveInfo dayLoveInfo);

    /**
     * 推荐房间
     *
     * @param roomList
     */
    void showRoomList(List<RoomInfo> roomList);

    /**
     * Rooms loaded
     *
     * @param rooms room list
     */
    void showRoomsLoaded(List<RoomInfo> rooms);

    /**
     * get error message
     *
     * @param error error message
     */
    void showRoomError(String error);

    /**
     * banner
     *
     * @param homeBannerInfo
     */
    void showBanner(HomeBannerInfo homeBannerInfo);

    /**
     * 推荐列表,支持多类型
     *
     * @param multiList
     * @param offset
     */
    void showRecommendList(List<HomeRecommendMultiInfo> multiList, int offset);

    /**
     * A recommend-list failure arrives as a message string, not a Throwable.
     */
    void showRecommendError(String msg);

    void showMatchError(String message);

    /**
     * Takes the same element type as showRecommendList, but is delivered without an offset.
     */
    void showRecommendMulti(List<HomeRecommendMultiInfo> rooms);

    void showRecommendMediaError(String message);
}
