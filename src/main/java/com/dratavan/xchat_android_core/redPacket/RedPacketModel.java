/*
 * Singleton that turns the red packet and activity HTTP endpoints into Singles of their payloads.
 * Each public method calls one endpoint of the inner Api interface and strips the ServiceResult
 * wrapper with RxHelper.handleBeanData. It runs the request on the io scheduler and delivers the
 * result on the Android main thread. Red packet info is also broadcast on the EventBus as a
 * GetRedInfoEvent, and withdrawal adds the ticket held by AuthModel, so callers never pass it.
 */
package com.dratavan.xchat_android_core.redPacket;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedDrawListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedSucceedInfo;
import com.dratavan.xchat_android_core.redPacket.event.GetRedInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

/**
 * 红包相关
 *
 */
public class RedPacketModel extends BaseModel implements IRedPacketModel {

    /**
     * Returns the one instance held by Helper, which is built when Helper is first loaded; the JVM
     * runs that class initialisation exactly once.
     */
    public static RedPacketModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Created once in the constructor from ServiceFactory and shared by every request this model
     * makes.
     */
    private final Api api;

    private RedPacketModel() {
        api = ServiceFactory.create(Api.class);
    }

    @Override
    public Single<List<ActivityInfo>> getActionDialog(int type) {
        // The int type is sent as a string query parameter, e.g. type 2 becomes type=2.
        return api.getRedBagDialogType(String.valueOf(type))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<RedDrawListInfo>> getRedDrawList() {
        return api.getRedDrawList()
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取提现红包列表
     *
     * @return 提现红包列表
     */
    @Override
    public Single<List<WithdrawRedListInfo>> getRedList() {
        return api.getRedBagList()
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取红包信息，结果同时通过 GetRedInfoEvent 发出
     *
     * @return 红包信息
     */
    @Override
    public Single<RedPacketInfo> getRedPacketInfo() {
        // Always asks about the logged-in user from AuthModel. Both side effects sit after
        // observeOn, so the GetRedInfoEvent is posted on the main thread, carrying either the
        // result or the error message, which may be null. They only run when something subscribes,
        // and each subscription makes a new request and posts a new event.
        return api.getRedPacket(String.valueOf(AuthModel.get().getCurrentUid()))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<RedPacketInfo>() {
                    @Override
                    public void accept(RedPacketInfo redPacketInfo) throws Exception {
                        EventBus.getDefault().post(new GetRedInfoEvent(redPacketInfo));
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventBus.getDefault().post(new GetRedInfoEvent(throwable.getMessage()));
                    }
                });
    }

    /**
     * 提现红包领取
     *
     * @param uid         uid
     * @param id          红包id
     * @param paymentPwd  支付密码
     * @return 领取成功回显信息
     */
    @Override
    public Single<WithdrawRedSucceedInfo> getRedWithdraw(long uid, int id, String paymentPwd) {
        // Unlike getRedPacketInfo, the uid comes from the caller; the id goes out as the packetId
        // form field.
        return api.getRedWithdraw(String.valueOf(uid), String.valueOf(id), paymentPwd, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Retrofit endpoint declarations whose return types keep the ServiceResult wrapper, which the
     * model's public methods strip.
     */
    interface Api {
        @GET("/redpacket/drawlist")
        Single<ServiceResult<List<RedDrawListInfo>>> getRedDrawList();

        /**
         * 获取提现红包列表
         *
         * @return 提现红包列表
         */
        @GET("/redpacket/list")
        Single<ServiceResult<List<WithdrawRedListInfo>>> getRedBagList();

        /**
         * 获取红包信息
         *
         * @param uid uid
         * @return 红包信息
         */
        @GET("/statpacket/get")
        Single<ServiceResult<RedPacketInfo>> getRedPacket(@Query("uid") String uid);

        /**
         * 提现红包领取
         *
         * @param uid        uid
         * @param id         红包id
         * @param paymentPwd 支付密码
         * @param ticket     ticket
         * @return 领取成功回显信息
         */
        @FormUrlEncoded
        @POST("/redpacket/withdraw")
        Single<ServiceResult<WithdrawRedSucceedInfo>> getRedWithdraw(@Field("uid") String uid,
                                                                       @Field("packetId") String id,
                                                                       @Field("paymentPwd") String paymentPwd,
                                                                       @Field("ticket") String ticket);

        /**
         * 按类型查询活动信息
         *
         * @param type         type
         * @return 活动信息列表
         */
        @GET("/activity/query")
        Single<ServiceResult<List<ActivityInfo>>> getRedBagDialogType(@Query("type") String type);
    }

    /**
     * Lazy holder: INSTANCE is created on the first get() call, not when RedPacketModel itself is
     * loaded.
     */
    private static final class Helper {
        public static final RedPacketModel INSTANCE = new RedPacketModel();
    }
}
