/*
 * Wraps the background endpoints for listing, buying, donating, applying and cancelling through
 * one Retrofit Api. Buy and donate fill in the current uid and ticket from AuthModel, then
 * translate the server result into a localized success string or a typed error. Apply and cancel
 * also add uid and ticket but return the raw ServiceResult, as the three list calls do. Every call
 * goes through RxHelper.handleSchedulers.
 */
package com.dratavan.xchat_android_core.decoration.backgroud;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import network.ServiceFactory;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class BackgroundModel extends BaseModel implements IBackgroundModel {

	private static volatile IBackgroundModel model;

	private BackgroundModel() {
	}

	/**
	 * Lazily creates the single instance with double-checked locking; the volatile field lets
	 * threads that skip the lock see a fully constructed object.
	 */
	public static IBackgroundModel get() {
		if (model == null) {
			synchronized (BackgroundModel.class) {
				if (model == null) {
					model = new BackgroundModel();
				}
			}
		}
		return model;
	}

	private static final String TAG = "BackgroundModel";

	private Api api = ServiceFactory.create(Api.class);
	@Override
	public Single<String> buyBg(String backgroundId) {
		// uid and ticket are read when buyBg is called, not when the Single is subscribed. A
		// re-subscribed Single therefore keeps sending the values captured at that call.
		long uid = AuthModel.get().getCurrentUid();
		String ticket = AuthModel.get().getTicket();
		return api.buyBg(String.valueOf(uid), backgroundId, ticket)
				.flatMap(stringServiceResult -> {
					// A successful result emits a localized confirmation. Code 2103 becomes
					// BalanceNotEnoughExeption and code 6202 becomes
					// HeadwearPulledOffShelvesException, each carrying the server message, so
					// subscribers can branch on the exception type. Any other failure becomes a
					// plain Throwable with that message.
					if (stringServiceResult.isSuccess())
						return Single.just(AppContextHolder.getContext().getString(R.string.md5_8d1f23958781e2358f40524217ecc0fe));
					else if (2103 == stringServiceResult.getCode())
						return Single.error(new BalanceNotEnoughExeption(stringServiceResult.getMessage()));
					else if (6202 == stringServiceResult.getCode())
						return Single.error(new HeadwearPulledOffShelvesException(stringServiceResult.getMessage()));
					return Single.error(new Throwable(stringServiceResult.getMessage()));
				}).compose(RxHelper.handleSchedulers());
	}

	@Override
	public Single<ServiceResult<String>> cancelBg(String roomUid, String backgroundId) {
		long uid = AuthModel.get().getCurrentUid();
		String ticket = AuthModel.get().getTicket();
		// Unlike buyBg, this does not check the result; callers must test isSuccess on the
		// returned ServiceResult themselves.
		return api.cancelBg(roomUid, String.valueOf(uid), backgroundId, ticket)
				.compose(RxHelper.handleSchedulers());
	}

	@Override
	public Single<ServiceResult<List<BgInfo>>> getBgList(String uid, String page, String pageSize) {
		// The list calls use the uid passed in rather than the current user's, and page and
		// pageSize are sent as the given strings.
		return api.getBgList(uid, page, pageSize).compose(RxHelper.handleSchedulers());
	}

	@Override
	public Single<ServiceResult<List<BgInfo>>> getBgListByUser(String uid) {
		return api.getBgListByUser(uid).compose(RxHelper.handleSchedulers());
	}

	@Override
	public Single<ServiceResult<List<BgInfo>>> getBgListCanUse(String uid) {
		return api.getBgListCanUse(uid)
				.compose(RxHelper.handleSchedulers());
	}

	@Override
	public Single<String> sendBg(String backgroundId, String targetUid) {
		long uid = AuthModel.get().getCurrentUid();
		String ticket = AuthModel.get().getTicket();
		// Uses the same result mapping as buyBg but its own success string; targetUid is sent
		// alongside the current uid.
		return api.sendBg(String.valueOf(uid), backgroundId, targetUid, ticket)
				.flatMap(stringServiceResult -> {
					if (stringServiceResult.isSuccess())
						return Single.just(AppContextHolder.getContext().getString(R.string.md5_0e1dc6d9293527d58e2c7fa3e0e5454f));
					else if (2103 == stringServiceResult.getCode())
						return Single.error(new BalanceNotEnoughExeption(stringServiceResult.getMessage()));
					else if (6202 == stringServiceResult.getCode())
						return Single.error(new HeadwearPulledOffShelvesException(stringServiceResult.getMessage()));
					return Single.error(new Throwable(stringServiceResult.getMessage()));
				})
				.compose(RxHelper.handleSchedulers());
	}

	@Override
	public Single<ServiceResult<String>> userBg(String roomUid, String backgroundId) {
		long uid = AuthModel.get().getCurrentUid();
		String ticket = AuthModel.get().getTicket();
		// Posts to background/doUse for roomUid and, like cancelBg, leaves the result unchecked.
		return api.userBg(roomUid, String.valueOf(uid), backgroundId, ticket)
				.compose(RxHelper.handleSchedulers());
	}

	/**
	 * Every parameter is sent as a query parameter, including on the POST endpoints, rather than
	 * in a request body.
	 */
	public interface Api {
		//背景列表
		@GET("background/list")
		Single<ServiceResult<List<BgInfo>>> getBgList(
				@Query("uid") String uid,
				@Query("page") String page,
				@Query("pageSize") String pageSize);

		//已购列表
		@GET("background/listByUser")
		Single<ServiceResult<List<BgInfo>>> getBgListByUser(
				@Query("uid") String uid);

		//可用背景列表
		@GET("background/listByAvailable")
		Single<ServiceResult<List<BgInfo>>> getBgListCanUse(
				@Query("uid") String uid);

		//购买背景
		@POST("background/buy")
		Single<ServiceResult<String>> buyBg(
				@Query("uid") String uid,
				@Query("backgroundId") String backgroundId,
				@Query("ticket") String ticket);

		//取消使用背景
		@POST("background/cancel")
		Single<ServiceResult<String>> cancelBg(
				@Query("roomUid") String roomUid,
				@Query("uid") String uid,
				@Query("backgroundId") String backgroundId,
				@Query("ticket") String ticket);

		//背景送人
		@POST("background/donate")
		Single<ServiceResult<String>> sendBg(
				@Query("uid") String uid,
				@Query("backgroundId") String backgroundId,
				@Query("targetUid") String targetUid,
				@Query("ticket") String ticket);

		//使用背景
		@POST("background/doUse")
		Single<ServiceResult<String>> userBg(
				@Query("roomUid") String roomUid,
				@Query("uid") String uid,
				@Query("backgroundId") String backgroundId,
				@Query("ticket") String ticket);
	}
}
