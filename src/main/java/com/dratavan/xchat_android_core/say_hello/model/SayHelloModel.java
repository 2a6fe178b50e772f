package com.dratavan.xchat_android_core.say_hello.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.EmojiInfo;
import com.dratavan.xchat_android_core.say_hello.bean.CheckChatInfo;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.ArrayList;
import java.util.List;

import pk.b_2;
import pk.f_2;
import pk.o_2;
import pk.t_2;

import zg.a_2;

public class SayHelloModel implements ISayHelloModel {

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * built lazily, only once, and without locking.
     */
    private static class SingletonHolder {
        private static final SayHelloModel INSTANCE = new SayHelloModel();

        static SayHelloModel getInstance() {
            return INSTANCE;
        }
    }

    public static SayHelloModel getInstance() {
        return SingletonHolder.getInstance();
    }

    private Api api;

    private SayHelloModel() {
        // One Api proxy built here serves every call below.
        api = a_2.b(Api.class);
    }

    @Override
    public u_2<SayHelloInfo> getSayHelloModelList() {
        // Same path as getAllSayHelloModelList but with status 1; the literal is long to select
        // the two-argument overload.
        return api.getSayHelloModelList(AuthModel.get().getCurrentUid(), 1L).e(RxHelper.handleCommon(SayHelloInfo::new));
    }

    /**
     * 获取SayHello所有提供的模版列表列表
     */
    @Override
    public u_2<SayHelloInfo> getAllSayHelloModelList() {
        return api.getSayHelloModelList(AuthModel.get().getCurrentUid()).e(RxHelper.handleCommon(SayHelloInfo::new));
    }

    @Override
    public u_2<String> saveSayHello(int voiceLength, String voiceUrl,String textTemplate) {
        return api.saveSayHello(AuthModel.get().getCurrentUid(), voiceLength, voiceUrl,textTemplate).e(RxHelper.handleStringData());
    }

    @Override
    public u_2<String> deleteSayHello(long id) {
        // Api takes id first and uid second; swapping these two longs would still compile.
        return api.deleteSayHello(id, AuthModel.get().getCurrentUid()).e(RxHelper.handleStringData());
    }


    @Override
    public u_2<Integer> getSayHelloStatus(long uid, long anchorUid) {
        // Unlike its neighbours, this chain also applies handleSchedulers after handleBeanData.
        return api.getSayHelloStatus(uid, anchorUid).e(RxHelper.handleBeanData()).e(RxHelper.handleSchedulers());
    }


    @Override
    public u_2<String> saveSayHelloRecord(long uid, long anchorUid, int id) {
        // Here uid comes from the caller, not from AuthModel, and id goes out as templateId.
        return api.saveSayHelloRecord(uid, anchorUid, id).e(RxHelper.handleStringData());
    }


    @Override
    public u_2<String> playStatusFix(long uid, long anchorUid, int id) {
        return api.playStatusFix(uid,anchorUid, id).e(RxHelper.handleStringData());
    }

    @Override
    public u_2<List<EmojiInfo>> getEmojiQuickChatList(long type) {
        return api.getEmojiQuickChatList(type).e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<Object> saveUserChat(long accountUid) {
        // The response passes through handleSchAndExce rather than a typed handler, and the result
        // type stays Object.
        return api.saveUserChat(AuthModel.get().getCurrentUid(), accountUid).e(RxHelper.handleSchAndExce());
    }

    @Override
    public u_2<CheckChatInfo> checkUserChat(long accountUid) {
        return api.checkUserChat(AuthModel.get().getCurrentUid(), accountUid).e(RxHelper.handleCommon(CheckChatInfo::new));
    }


    private interface Api {

        @f_2("sayhello/listUid")
        u_2<ServiceResult<SayHelloInfo>> getSayHelloModelList(@t_2("uid") long uid);

        /**
         * Overload of the same path; the version without status serves getAllSayHelloModelList.
         */
        @f_2("sayhello/listUid")
        u_2<ServiceResult<SayHelloInfo>> getSayHelloModelList(@t_2("uid") long uid, @t_2("status") long status);

        @o_2("sayhello/saveByUid")
        u_2<ServiceResult<String>> saveSayHello(@t_2("uid") long uid, @t_2("voiceLength") int voiceLength, @t_2("voiceUrl") String voiceUrl, @t_2("textTemplate") String textTemplate);

        @b_2("sayhello/del")
        u_2<ServiceResult<String>> deleteSayHello(@t_2("id") long id, @t_2("uid") long uid);

        @f_2("sayHelloRecord/status")
        u_2<ServiceResult<Integer>> getSayHelloStatus(@t_2("uid") long uid, @t_2("anchorUid") long anchorUid);


        @o_2("sayHelloRecord/save")
        u_2<ServiceResult<String>> saveSayHelloRecord(@t_2("uid") long uid, @t_2("anchorUid") long anchorUid, @t_2("templateId") int id);

        @o_2("sayHelloRecord/playStatusFix")
        u_2<ServiceResult<String>> playStatusFix(@t_2("uid") long uid, @t_2("anchorUid") long anchorUid, @t_2("templateId") int id);

        @f_2("bottle/emoji/list")
        u_2<ServiceResult<List<EmojiInfo>>> getEmojiQuickChatList(@t_2("type") long type);

        /**
         * accountUid is sent as receiveUid.
         */
        @f_2("userChat/record")
        u_2<ServiceResult<Object>> saveUserChat(@t_2("uid") long uid, @t_2("receiveUid") long accountUid);

        @f_2("userChat/check")
        u_2<ServiceResult<CheckChatInfo>> checkUserChat(@t_2("uid") long uid, @t_2("receiveUid") long accountUid);


    }
}
