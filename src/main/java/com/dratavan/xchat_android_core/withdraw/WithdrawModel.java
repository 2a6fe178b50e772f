package com.dratavan.xchat_android_core.withdraw;

import ci.b_2;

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

import di.u_2;

import fi.g;

import java.util.ArrayList;
import java.util.List;

import jk.c_2;

import pk.f_2;
import pk.o_2;
import pk.t_2;

import zg.a_2;

public class WithdrawModel extends BaseModel implements IWithdrawModel {

    /**
     * Server result code that requestExchange turns into NotRealNameYetException, which keeps both
     * the server message and this code.
     */
    public static final int NOT_REAL_NAME_BEFORE_WITHDRAW = 10111;

    private final Api api = a_2.b(Api.class);

    /**
     * Helper builds the instance on the first call; class initialisation runs only once even when
     * first calls overlap.
     */
    public static WithdrawModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public u_2<String> addAliPlay(String aliAccount, String name, String idCardNum, String code) {
        // uid always comes from AuthModel's current user, never from the caller.
        return api.addAliPlay(AuthModel.get().getCurrentUid(), aliAccount, name, idCardNum, code)
                .e(RxHelper.handleStringData());
    }

    @Override
    public u_2<String> deleteAliPlay(String aliAccount, boolean used) {
        return api.deleteAliPlay(AuthModel.get().getCurrentUid(), aliAccount, used).e(RxHelper.handleStringData());
    }

    @Override
    public u_2<List<WithdrawInfo>> getUserAliList() {
        return api.getUserAliList(AuthModel.get().getCurrentUid())
                .e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<List<WithdrwaListInfo>> getWithdrawList() {
        return api.getWithdrawList()
                .e(RxHelper.handleBeanData())
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<WithdrawInfo> getWithdrawUserInfo(long uid) {
        // uid goes out as a decimal string, e.g. 12345 becomes "12345".
        return api.getWithdrawInfo(String.valueOf(uid))
                .e(RxHelper.handleBeanData())
                .I(io.reactivex.rxjava3.schedulers.a_2.d())
                .z(b_2.e());
    }

    @Override
    public u_2<ExchangerInfo> requestExchange(long uid, int pid, String paymentPwd, String alipayAccount) {
        // The ticket is read from AuthModel at call time. It is sent with uid and pid, both
        // converted to strings, e.g. pid 3 becomes "3".
        return api.requestExchange(String.valueOf(uid), String.valueOf(pid), paymentPwd, AuthModel.get().getTicket(), alipayAccount)
                .<ExchangerInfo>v(result -> {
                    // A null result fails with a Throwable that has no message.
                    if (result == null) {
                        return u_2.t(new Throwable());
                    }
                    // Success is tested before the code, so a successful result is never matched
                    // against the real-name code.
                    if (result.isSuccess()) {
                        return u_2.x((ExchangerInfo) result.getData());
                    }
                    // This code gets its own exception type so callers can tell it apart from
                    // other failures. Any other code fails with the server message.
                    if (result.getCode() == NOT_REAL_NAME_BEFORE_WITHDRAW) {
                        return u_2.t(new NotRealNameYetException(result.getMessage(), result.getCode()));
                    }
                    return u_2.t(new Throwable(result.getMessage()));
                })
                .I(io.reactivex.rxjava3.schedulers.a_2.d())
                .z(b_2.e())
                .r(new g<ExchangerInfo>() {
                    @Override
                    public void accept(ExchangerInfo exchangerInfo) throws Exception {
                        c_2.c().m(new ExchangeInfoEvent(exchangerInfo));
                    }
                });
    }

    @Override
    public u_2<String> usedAliPlay(int id, String aliAccount, String aliName) {
        return api.usedAliPlay(id, AuthModel.get().getCurrentUid(), aliAccount, aliName).e(RxHelper.handleStringData());
    }

    /**
     * uid is a long in the user/ali calls but a String in the withDraw calls, so the model
     * converts with String.valueOf where needed.
     */
    interface Api {
        @o_2("withDraw/getSms")
        u_2<ServiceResult> getSms(
                @t_2("params") String params,
                @t_2("sign") String sign
        );

        @o_2("withDraw/bound")
        u_2<ServiceResult<BindAliInfo>> bindAlipay(
                @t_2("uid") String uid,
                @t_2("aliPayAccount") String aliPayAccount,
                @t_2("aliPayAccountName") String aliPayAccountName,
                @t_2("code") String code,
                @t_2("ticket") String ticket
        );

        @f_2("withDraw/exchange")
        u_2<WithdrawUserInfoResult> getWithdrawInfo(@t_2("uid") String uid);

        @o_2("withDraw/withDrawCashV2")
        u_2<ExchangeInfoResult> requestExchange(@t_2("uid") String uid,
                                                @t_2("pid") String pid,
                                                @t_2("paymentPwd") String paymentPwd,
                                                @t_2("ticket") String ticket,
                                                @t_2("alipayAccount") String alipayAccount
        );

        @f_2("withDraw/findList")
        u_2<WithdrawListResult> getWithdrawList();

        @f_2("user/ali/list")
        u_2<ServiceResult<List<WithdrawInfo>>> getUserAliList(@t_2("uid") long uid);

        @pk.b_2("user/ali/delete")
        u_2<ServiceResult<String>> deleteAliPlay(@t_2("uid") long uid,
                                                 @t_2("aliAccount") String aliAccount,
                                                 @t_2("used") boolean used);

        @o_2("user/ali/used")
        u_2<ServiceResult<String>> usedAliPlay(@t_2("id") int id,
                                               @t_2("uid") long uid,
                                               @t_2("aliAccount") String aliAccount,
                                               @t_2("aliName") String aliName);

        @o_2("user/ali/add")
        u_2<ServiceResult<String>> addAliPlay(@t_2("uid") long uid,
                                              @t_2("aliAccount") String aliAccount,
                                              @t_2("name") String name,
                                              @t_2("idCardNum") String idCardNum,
                                              @t_2("code") String code);
    }

    /**
     * Same holder pattern as VipModel: creation is deferred until get() first touches this class.
     */
    private static final class Helper {
        public static final WithdrawModel INSTANCE = new WithdrawModel();
    }
}
