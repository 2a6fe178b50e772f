/*
 * Lazily created singleton that turns each ISayHelloModel call into one Retrofit request through
 * the private Api interface, then adapts the ServiceResult response with an RxHelper transformer.
 * The holder class builds the instance, and with it the Api proxy, on the first getInstance call.
 * Some methods read the signed-in uid from AuthModel, and the rest send whatever uid the caller
 * passes.
 */
package com.dratavan.xchat_android_core.say_hello.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.EmojiInfo;
import com.dratavan.xchat_android_core.say_hello.bean.CheckChatInfo;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class SayHelloModel implements ISayHelloModel {

    /**
     * The JVM initializes this holder only when getInstance first touches it, and class
     * initialization runs once even under concurrent calls, so the instance is created lazily
     * without explicit locking.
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
        // The proxy is built once here and reused by every method below.
        api = ServiceFactory.create(Api.class);
    }

    @Override
    public Single<SayHelloInfo> getSayHelloModelList() {
        // Sends status 1 with the current uid. The uid is read when this method runs, not when the
        // Single is subscribed, so a Single built before a sign-in change keeps the old uid.
        return api.getSayHelloModelList(AuthModel.get().getCurrentUid(), 1L).compose(RxHelper.handleCommon(SayHelloInfo::new));
    }

    /**
     * 获取SayHello所有提供的模版列表列表
     */
    @Override
    public Single<SayHelloInfo> getAllSayHelloModelList() {
        // Same path as the call above, but through the one-argument overload, so no status
        // parameter is sent.
        return api.getSayHelloModelList(AuthModel.get().getCurrentUid()).compose(RxHelper.handleCommon(SayHelloInfo::new));
    }

    @Override
    public Single<String> saveSayHello(int voiceLength, String voiceUrl,String textTemplate) {
        // All four values travel as query parameters on a POST, so Retrofit URL-encodes voiceUrl
        // and textTemplate rather than sending a body.
        return api.saveSayHello(AuthModel.get().getCurrentUid(), voiceLength, voiceUrl,textTemplate).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> deleteSayHello(long id) {
        return api.deleteSayHello(id, AuthModel.get().getCurrentUid()).compose(RxHelper.handleStringData());
    }


    @Override
    public Single<Integer> getSayHelloStatus(long uid, long anchorUid) {
        // This is the only call that also composes handleSchedulers, applied after handleBeanData
        // has unwrapped the Integer.
        return api.getSayHelloStatus(uid, anchorUid).compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }


    @Override
    public Single<String> saveSayHelloRecord(long uid, long anchorUid, int id) {
        // Here uid comes from the caller, not AuthModel, and the template id goes out as the
        // templateId parameter.
        return api.saveSayHelloRecord(uid, anchorUid, id).compose(RxHelper.handleStringData());
    }


    @Override
    public Single<String> playStatusFix(long uid, long anchorUid, int id) {
        return api.playStatusFix(uid,anchorUid, id).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<List<EmojiInfo>> getEmojiQuickChatList(long type) {
        // type is passed through unchanged, and handleCommon receives ArrayList::new for the list
        // result type.
        return api.getEmojiQuickChatList(type).compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<Object> saveUserChat(long accountUid) {
        // This call uses handleSchAndExce instead of the transformers used elsewhere, and its
        // result is typed only as Object.
        return api.saveUserChat(AuthModel.get().getCurrentUid(), accountUid).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<CheckChatInfo> checkUserChat(long accountUid) {
        return api.checkUserChat(AuthModel.get().getCurrentUid(), accountUid).compose(RxHelper.handleCommon(CheckChatInfo::new));
    }


    /**
     * Every endpoint sends its arguments as query parameters, including the POST and DELETE calls.
     */
    private interface Api {

        @GET("sayhello/listUid")
        Single<ServiceResult<SayHelloInfo>> getSayHelloModelList(@Query("uid") long uid);

        /**
         * Overload of the listUid request that adds the status parameter.
         */
        @GET("sayhello/listUid")
        Single<ServiceResult<SayHelloInfo>> getSayHelloModelList(@Query("uid") long uid, @Query("status") long status);

        @POST("sayhello/saveByUid")
        Single<ServiceResult<String>> saveSayHello(@Query("uid") long uid, @Query("voiceLength") int voiceLength, @Query("voiceUrl") String voiceUrl, @Query("textTemplate") String textTemplate);

        @DELETE("sayhello/del")
        Single<ServiceResult<String>> deleteSayHello(@Query("id") long id, @Query("uid") long uid);

        @GET("sayHelloRecord/status")
        Single<ServiceResult<Integer>> getSayHelloStatus(@Query("uid") long uid, @Query("anchorUid") long anchorUid);


        @POST("sayHelloRecord/save")
        Single<ServiceResult<String>> saveSayHelloRecord(@Query("uid") long uid, @Query("anchorUid") long anchorUid, @Query("templateId") int id);

        @POST("sayHelloRecord/playStatusFix")
        Single<ServiceResult<String>> playStatusFix(@Query("uid") long uid, @Query("anchorUid") long anchorUid, @Query("templateId") int id);

        @GET("bottle/emoji/list")
        Single<ServiceResult<List<EmojiInfo>>> getEmojiQuickChatList(@Query("type") long type);

        /**
         * Records the chat with a GET request; accountUid is sent as receiveUid.
         */
        @GET("userChat/record")
        Single<ServiceResult<Object>> saveUserChat(@Query("uid") long uid, @Query("receiveUid") long accountUid);

        @GET("userChat/check")
        Single<ServiceResult<CheckChatInfo>> checkUserChat(@Query("uid") long uid, @Query("receiveUid") long accountUid);


    }
}
