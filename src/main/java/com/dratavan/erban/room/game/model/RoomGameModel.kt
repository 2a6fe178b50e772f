/*
 * Keeps a per-device record of room game ids and also fetches the room activity list. The record
 * is one JSON array string stored in SP under key_room_game_id_list_record. saveRoomGameId reads,
 * extends and rewrites that string, while getSavedGameIdCount and isGameIdSaved only read it.
 */
package com.dratavan.erban.room.game.model

import com.google.gson.Gson
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.room.bean.Activities
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_core.utils.sp.SP
import io.reactivex.rxjava3.core.Single
import network.ServiceFactory
import retrofit2.http.GET
import retrofit2.http.Query

object RoomGameModel : BaseModel() {

    interface GameApi {
        @GET("/wj/charge/activity/v2/list")
        fun getGameList(@Query("type") type: Int, @Query("roomId") roomId: Long): Single<ServiceResult<Activities>>
    }

    /**
     * The Retrofit proxy is built through ServiceFactory on first use, not when the object loads.
     */
    private val api by lazy { ServiceFactory.get(GameApi::class.java) }

    /**
     * Always requests type 1, and hands RxHelper.handleCommon a factory for an empty Activities.
     */
    fun getRoomGameList(roomId: Long): Single<Activities> = api.getGameList(1, roomId).compose(RxHelper.handleCommon { Activities() })

    fun saveRoomGameId(gameId: String?) {
        gameId ?: return
        //不重复保存
        val gameIdListStr = SP.instance.getString("key_room_game_id_list_record", "") ?: return
        // Gson returns null for the empty default, so the first save starts from a new list. An id
        // that is already stored ends the method without writing.
        val gameIdListOld = Gson().fromJson(gameIdListStr, List::class.java)
        gameIdListOld?.takeIf { it.contains(gameId) }?.also { return }

        val gameIdList =
            gameIdListOld?.mapNotNull {
                it?.toString()
            }?.toMutableList() ?: arrayListOf()

        if (!gameIdList.contains(gameId)) {
            gameIdList.add(gameId)
        }
        val gameIdListNew = Gson().toJson(gameIdList)
        SP.instance.put("key_room_game_id_list_record", gameIdListNew)
    }

    fun getSavedGameIdCount(): Int {
        val gameIdListStr = SP.instance.getString("key_room_game_id_list_record", "") ?: return 0
        val gameIdList = Gson().fromJson(gameIdListStr, List::class.java)
        return gameIdList?.size ?: 0
    }

    fun isGameIdSaved(gameId: String?): Boolean {
        gameId ?: return false
        val gameIdListStr = SP.instance.getString("key_room_game_id_list_record", "")
        if (gameIdListStr.isNullOrEmpty()) return false
        val gameIdList = Gson().fromJson(gameIdListStr, List::class.java)
        return gameIdList?.contains(gameId) == true
    }
}
