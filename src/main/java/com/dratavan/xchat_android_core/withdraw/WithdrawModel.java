/*
 * Implements IWithdrawModel by sending each call to a Retrofit Api proxy and shaping the reply
 * with RxHelper transformers or by hand. The ali account calls take the uid from AuthModel, so
 * they rely on a logged-in session. getWithdrawUserInfo and requestExchange take the uid from the
 * caller instead. requestExchange unwraps its reply itself, maps one server code to
 * NotRealNameYetException, and posts an ExchangeInfoEvent on the EventBus after success. One
 * shared instance comes from the Helper holder class.
 */
package com.dratavan.xchat_android_core.withdraw;

import retrofit2.http.DELETE;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.ExchangeInfoResult;
import com.dratavan.xchat_android_core.bean.response.result.WithdrawListResult;
import com.dratavan.xchat_android_core.bean.response.result.WithdrawUserInfoResult;
import com.dratavan.xchat_android_core.pay.bean.NotRealNameYetException;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.withdraw.bean.BindAliInfo;
import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo;
import com.dratavan.xchat_android_core.withdraw.event.ExchangeInfoEvent;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class WithdrawModel extends BaseModel implements IWithdrawModel {

    /**
     * requestExchange turns this server result code into NotRealNameYetException so callers can
     * tell it apart from other failures.
     */
    public static final int NOT_REAL_NAME_BEFORE_WITHDRAW = 10111;

    /**
     * Built by a field initializer, so the proxy exists once the Helper singleton is constructed.
     */
    private final Api api = ServiceFactory.create(Api.class);

    public static WithdrawModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public Single<String> addAliPlay(String aliAccount, String name, String idCardNum, String code) {
        return api.addAliPlay(AuthModel.get().getCurrentUid(), aliAccount, name, idCardNum, code)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> deleteAliPlay(String aliAccount, boolean used) {
        return api.deleteAliPlay(AuthModel.get().getCurrentUid(), aliAccount, used).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<List<WithdrawInfo>> getUserAliList() {
        // ArrayList::new is passed to RxHelper.handleCommon as the factory for the list type.
        return api.getUserAliList(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<WithdrwaListInfo>> getWithdrawList() {
        // Unlike the ali account calls, this chain also applies RxHelper.handleSchedulers;
        // getWithdrawUserInfo sets its threads explicitly instead.
        return api.getWithdrawList()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<WithdrawInfo> getWithdrawUserInfo(long uid) {
        // The uid is sent as a String because the endpoint's query parameter is typed that way.
        // The request is subscribed on the io scheduler and its result is delivered on the Android
        // main thread.
        return api.getWithdrawInfo(String.valueOf(uid))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ExchangerInfo> requestExchange(long uid, int pid, String paymentPwd, String alipayAccount) {
        // uid and pid are converted to strings for the form fields, and the session ticket is read
        // from AuthModel at call time.
        return api.requestExchange(String.valueOf(uid), String.valueOf(pid), paymentPwd, AuthModel.get().getTicket(), alipayAccount)
                .<ExchangerInfo>flatMap(result -> {
                    // A null reply fails with a Throwable that carries no message.
                    if (result == null) {
                        return Single.error(new Throwable());
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData());
                    }
                    // For example, a reply with code 10111 fails with NotRealNameYetException,
                    // which holds the server message and code. Any other unsuccessful code falls
                    // through to a plain Throwable with the server message.
                    if (result.getCode() == NOT_REAL_NAME_BEFORE_WITHDRAW) {
                        return Single.error(new NotRealNameYetException(result.getMessage(), result.getCode()));
                    }
                    return Single.error(new Throwable(result.getMessage()));
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<ExchangerInfo>() {
                    @Override
                    public void accept(ExchangerInfo exchangerInfo) throws Exception {
                        EventBus.getDefault().post(new ExchangeInfoEvent(exchangerInfo));
                    }
                });
    }

    @Override
    public Single<String> usedAliPlay(int id, String aliAccount, String aliName) {
        return api.usedAliPlay(id, AuthModel.get().getCurrentUid(), aliAccount, aliName).compose(RxHelper.handleStringData());
    }

    interface Api {
        @POST("withDraw/getSms")
        Single<ServiceResult> getSms(
                @Query("params") String params,
                @Query("sign") String sign
        );

        @POST("withDraw/bound")
        Single<ServiceResult<BindAliInfo>> bindAlipay(
                @Query("uid") String uid,
                @Query("aliPayAccount") String aliPayAccount,
                @Query("aliPayAccountName") String aliPayAccountName,
                @Query("code") String code,
                @Query("ticket") String ticket
        );

        @GET("withDraw/exchange")
        Single<WithdrawUserInfoResult> getWithdrawInfo(@Query("uid") String uid);

        @FormUrlEncoded
        @POST("withDraw/withDrawCashV2")
        Single<ExchangeInfoResult> requestExchange(@Field("uid") String uid,
                                                @Field("pid") String pid,
                                                @Field("paymentPwd") String paymentPwd,
                                                @Field("ticket") String ticket,
                                                @Field("alipayAccount") String alipayAccount
        );

        @GET("withDraw/findList")
        Single<WithdrawListResult> getWithdrawList();

        @GET("user/ali/list")
        Single<ServiceResult<List<WithdrawInfo>>> getUserAliList(@Query("uid") long uid);

        /**
         * A DELETE request carrying its arguments, including the used flag, in the query string.
         */
        @DELETE("user/ali/delete")
        Single<ServiceResult<String>> deleteAliPlay(@Query("uid") long uid,
                                                 @Query("aliAccount") String aliAccount,
                                                 @Query("used") boolean used);

        @POST("user/ali/used")
        Single<ServiceResult<String>> usedAliPlay(@Query("id") int id,
                                               @Query("uid") long uid,
                                               @Query("aliAccount") String aliAccount,
                                               @Query("aliName") String aliName);

        @POST("user/ali/add")
        Single<ServiceResult<String>> addAliPlay(@Query("uid") long uid,
                                              @Query("aliAccount") String aliAccount,
                                              @Query("name") String name,
                                              @Query("idCardNum") String idCardNum,
                                              @Query("code") String code);
    }

    /**
     * Holder idiom: WithdrawModel is built when get first touches this class.
     */
    private static final class Helper {
        public static final WithdrawModel INSTANCE = new WithdrawModel();
    }
}
