/*
 * Exposes topic browsing, topic following and per-topic moment feeds as RxJava Singles backed by
 * the TopicApi Retrofit proxy. Most methods attach the current login uid from AuthModel themselves
 * and fix the page size, so callers pass only ids and page numbers. Responses pass through an
 * RxHelper transformer. The two moment-feed methods then wrap the list they receive in a fresh
 * MomentListResult. The object keeps no state besides the proxy, so calls can be made in any
 * order.
 */
package com.bralavan.melrevik.core.moments.topic

import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.MomentListResult
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.core.moments.bean.TopicTitleInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.manager.BaseMvpModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import network.ServiceFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object TopicModel : BaseMvpModel(), IModel {

    /** Callers reach the model as `instance` (Java: a static field). */
    @JvmField
    val instance = this
    /**
     * Created once on first use of the object and shared by every method below.
     */
    private val api = ServiceFactory.create(TopicApi::class.java)

    /**
     * Declared public, so the interface type is visible outside this object, though the proxy
     * built from it stays private.
     */
    interface TopicApi {
        @GET("topic/type")
        fun getTopicTypeList(@Query("businessPosition") businessPosition: Int): Single<ServiceResult<List<TopicTitleInfo?>>>

        //按类型获取话题列表
        @GET("topic/listByType")
        fun getTopicListByType(@Query("typeId") typeId: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<ServiceResult<MomentBean>>

        //话题详情
        @GET("topic/detail")
        fun apiGetTopicDetail(@Query("uid") uid: Long, @Query("topicId") topicId: Long): Single<ServiceResult<Topic>>

        //关注话题
        @FormUrlEncoded
        @POST("topic/follow")
        fun apiAttentionTopic(@Field("topicId") topicId: Long, @Field("uid") uid: Long, @Field("follow") follow: Int): Single<ServiceResult<String>>

        //关注话题列表
        @GET("topic/follow/list")
        fun apiGetAttentionTopic(@Query("uid") uid: Long, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<ServiceResult<List<Topic>>>

        //推荐话题列表
        @GET("topic/recommend")
        fun apiGetRecommendTopic(@Query("uid") uid: Long, @Query("type") type: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<ServiceResult<List<Topic>>>

        // The recommended feed sends no uid, while the newest feed below sends the current one.
        // topicId is a String here but a Long in the detail and follow calls.
        @GET("dynamic/v3/recommendTopicDynamics")
        fun apiTopicRecommendMoments(@Query("topicId") topicId: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<ServiceResult<MutableList<MomentBean>>>

        @GET("dynamic/v3/newest/d4topic")
        fun apiTopicNewestMoments(@Query("uid") uid: Long, @Query("topicId") topicId: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<ServiceResult<MutableList<MomentBean>>>
    }

    fun getTopicTypes(businessPosition: Int): Single<List<TopicTitleInfo?>> {
        return api.getTopicTypeList(businessPosition).compose(RxHelper.handleCommon { mutableListOf() })
    }

    /**
     * Page size is fixed at 20, and handleCommon gets a factory for an empty MomentBean.
     */
    fun getTopicListByType(typeId: Int, page: Int): Single<MomentBean> {
        return api.getTopicListByType(typeId, page, 20).compose(RxHelper.handleCommon { MomentBean() })
    }

    //根据话题id获取详情
    fun getTopicDetail(topicId: Long): Single<Topic> {
        // The current uid is read from AuthModel at call time, not cached, so a change of login
        // shows in the next request.
        return api.apiGetTopicDetail(AuthModel.get().currentUid, topicId).compose(RxHelper.handleCommon { Topic() })
    }

    //关注话题
    fun followTopic(topicId: Long, follow: Boolean): Single<String> {
        // The Boolean is sent as an Int flag: true becomes 1 and false becomes 0, so the same call
        // both follows and unfollows.
        return api.apiAttentionTopic(topicId, AuthModel.get().currentUid, if (follow) 1 else 0).compose(RxHelper.handleStringData())
    }

    //关注话题列表
    fun getAttentionTopics(currentPage: Int): Single<List<Topic>> {
        return api.apiGetAttentionTopic(AuthModel.get().currentUid, currentPage, 20).compose(RxHelper.handleCommon { mutableListOf() })
    }

    //推荐话题列表
    fun getRecommendTopics(currentPage: Int): Single<List<Topic>> {
        // This always asks for Topic.TYPE_TOPIC_RECOMMEND with only 5 per page.
        // getTypedRecommendTopics takes the type from the caller and asks for 20.
        return api.apiGetRecommendTopic(AuthModel.get().currentUid, Topic.TYPE_TOPIC_RECOMMEND, currentPage, 5).compose(RxHelper.handleCommon { mutableListOf() })
    }

    //推荐话题列表
    fun getTypedRecommendTopics(type: Int, currentPage: Int): Single<List<Topic>> {
        return api.apiGetRecommendTopic(AuthModel.get().currentUid, type, currentPage, 20).compose(RxHelper.handleCommon { mutableListOf() })
    }

    //话题详情-推荐moments
    fun getTopicRecommendMoments(topicId: String, page: Int): Single<MomentListResult> {
        val result = api.apiTopicRecommendMoments(topicId, page, 20).compose(RxHelper.handleCommon { ArrayList<MomentBean>() })
        // flatMap only repackages: the list from handleCommon becomes dynamicList of a new
        // MomentListResult. A page of 20 moments yields one result holding those 20, and no other
        // field is set here.
        return result.flatMap { data: MutableList<MomentBean> ->
            val momentList = MomentListResult()
            momentList.dynamicList = data
            Single.just(momentList)
        }
    }

    //话题详情-最新moments
    fun getTopicNewestMoments(topicId: String, page: Int): Single<MomentListResult> {
        // The wrapping is the same as in getTopicRecommendMoments, but this request also carries
        // the current uid.
        val result = api.apiTopicNewestMoments(AuthModel.get().currentUid, topicId, page, 20).compose(RxHelper.handleCommon { ArrayList<MomentBean>() })
        return result.flatMap { data: MutableList<MomentBean> ->
            val momentList = MomentListResult()
            momentList.dynamicList = data
            Single.just(momentList)
        }
    }
}
