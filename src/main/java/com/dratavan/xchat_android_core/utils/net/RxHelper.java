/*
 * Builds RxJava SingleTransformer pipelines that bind a Single to an Android lifecycle, subscribe
 * on the io scheduler with results observed on the main thread, turn IOException into a readable
 * error, and unwrap ServiceResult envelopes into their data or into an error. Most unwrapping
 * transformers also apply handleSchedulers themselves, so a caller composes one of them rather
 * than stacking scheduling separately. Failures carrying a nonzero code become FailReasonException
 * or ServerException with that code, while others become plain Throwables. The static strings are
 * read from AppContextHolder when the class first loads, so the holder must already have a context
 * by then.
 */
package com.dratavan.xchat_android_core.utils.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.RxActivity;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.teen_mode.exception.PmRoomLimitException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleTransformer;

import bus.EventBusManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle4.LifecycleProvider;

/**
 * <p>描述：RxJava及RxAndroid的封装</p>
 */

public class RxHelper {
	/**
	 * Not final; handleBeanData uses it both as the log text and as the error message when a
	 * successful response has null data.
	 */
	public static String ERROR_TIPS = AppContextHolder.getInstance().getString(R.string.md5_527636d0032fceab0a1687ef567a3528);
	/**
	 * Fallback text from getValidMessage when the response is null or its message is empty.
	 */
	public static final String DEFAULT_MSG = AppContextHolder.getInstance().getString(R.string.md5_0bffc62bb355794e6f48a651cddf205b);

	/**
	 * 绑定Activity生命周期，DESTROY时结束
	 */
	public static <T> SingleTransformer<T, T> bindActivity(LifecycleProvider<ActivityEvent> provider) {
		// The Single stops at the Activity's DESTROY event, so its callbacks do not reach a
		// destroyed Activity.
		return single -> single.compose(provider.bindUntilEvent(ActivityEvent.DESTROY));
	}

	/**
	 * 若context为Rx生命周期Activity，则绑定其生命周期，否则不处理
	 */
	public static <T> SingleTransformer<T, T> bindContext(Context context) {
		// The Context type is checked when the transformer is applied; null, an Application, a
		// Service or any non-Rx Activity leaves the Single unbound.
		return single -> {
			if (context == null) {
				return single;
			}
			if (context instanceof RxAppCompatActivity) {
				return single.compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
			}
			if (context instanceof RxActivity) {
				return single.compose(((RxActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
			}
			return single;
		};
	}

	/**
	 * 绑定Fragment生命周期，DESTROY_VIEW时结束
	 */
	public static <T> SingleTransformer<T, T> bindFragment(LifecycleProvider<FragmentEvent> provider) {
		return single -> single.compose(provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
	}

	/**
	 * 线程调度
	 *
	 * @param <T> 泛型
	 * @return SingleTransformer
	 */
	public static <T> SingleTransformer<T, T> handleSchedulers() {
		// subscribeOn moves the upstream work, such as the network call, to io; everything
		// composed after this runs on the main thread.
		return single -> single.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * 网络错误判断处理
	 *
	 * @param <T> 泛型
	 * @return
	 */
	public static <T> SingleTransformer<T, T> handleException() {
		// Only IOException is replaced with a localized message; the replacement drops the
		// original cause, and every other error passes through unchanged.
		return single -> single.onErrorResumeNext(e -> {
			if (e instanceof IOException) {
				return Single.error(new Throwable(AppContextHolder.getInstance().getString(R.string.md5_a134c46511cdd21669dc5aa1b89e430a)));
			} else {
				return Single.error(e);
			}
		});
	}

	/**
	 * 加入异常处理和线程调度
	 *
	 * @param <T> 泛型
	 * @return
	 */
	public static <T> SingleTransformer<T, T> handleSchAndExce() {
		// Exception mapping is applied after observeOn, so the onErrorResumeNext callback runs on
		// the main thread.
		return single -> single.compose(handleSchedulers())
				.compose(handleException());
	}

	/**
	 * 忽略data字段，成功时返回空字符串
	 *
	 * @return SingleTransformer
	 */
	public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData() {
		return handleIgnoreData("");
	}

	/**
	 * 忽略data字段，成功时返回传入的字符串
	 *
	 * @return SingleTransformer
	 */
	public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData(String success) {
		// The failure branch ignores the response code and always yields a plain Throwable whose
		// message comes from getValidMessage; a null success string is emitted as an empty one.
		return single ->
				single.compose(handleSchAndExce())
						.flatMap((ServiceResult<JsonElement> response) -> {
							if (response.isSuccess()) {
								return Single.just(success == null ? "" : success);
							} else {
								return Single.error(createThrowable(response));
							}
						});

	}

	/**
	 * A successful response with null data emits the server message instead. A failure with a
	 * nonzero code keeps that code in FailReasonException, while a failure with code 0 uses the
	 * raw message without the getValidMessage fallback.
	 */
	public static SingleTransformer<ServiceResult<String>, String> handleNullData() {
		return single ->
				single.compose(handleSchAndExce())
						.flatMap(response -> {
							if (response.isSuccess()) {
								if (response.getData() == null) {
									return Single.just(response.getMessage());
								}
								return Single.just(response.getData());
							} else {
								if (response.getCode() != 0) {
									return Single.error(new FailReasonException(response.getMessage(),
											response.getCode()));
								} else {
									return Single.error(new Throwable(response.getMessage()));
								}
							}
						});
	}

	/**
	 * Same as handleNullData, except that null data on success yields a fixed localized string
	 * instead of the server message.
	 */
	public static SingleTransformer<ServiceResult<String>, String> handleStringData() {
		return single ->
				single.compose(handleSchAndExce())
						.flatMap(response -> {
							if (response.isSuccess()) {
								if (response.getData() == null) {
									return Single.just(AppContextHolder.getInstance().getString(R.string.md5_330363dfc524cff2488f2ebde0500896));
								}
								return Single.just(response.getData());
							} else {
								if (response.getCode() != 0) {
									return Single.error(new FailReasonException(response.getMessage(),
											response.getCode()));
								} else {
									return Single.error(new Throwable(response.getMessage()));
								}
							}
						});
	}

	public static Throwable createThrowable(ServiceResult response) {
		return new Throwable(getValidMessage(response));
	}

	/**
	 * TextUtils.isEmpty only treats null or zero length as empty, so a message of "" becomes
	 * DEFAULT_MSG while " " is returned as is.
	 */
	public static String getValidMessage(ServiceResult response) {
		if (response == null || TextUtils.isEmpty(response.getMessage())) {
			return DEFAULT_MSG;
		}
		return response.getMessage();
	}

	/**
	 * 脱掉外层，直接返回data，data为空时按错误处理
	 *
	 * @param <T> 泛型
	 * @return SingleTransformer
	 */
	public static <T> SingleTransformer<ServiceResult<T>, T> handleBeanData() {

		// No scheduling or IOException mapping is applied here, so the flatMap runs on whatever
		// thread the upstream uses; callers add handleSchAndExce themselves if they need it.
		return single ->
				single.flatMap((ServiceResult<T> response) -> {
					if (response.isSuccess()) {
						if (response.getData() == null) {
							Logger.e(ERROR_TIPS);
							return Single.error(new Throwable(ERROR_TIPS));
						}
						return Single.just(response.getData());
					} else {
						return Single.error(new Throwable(response.getMessage()));
					}
				});
	}

	/**
	 * 脱掉外层，直接返回data，并加入线程调度和异常处理
	 *
	 * @param <T> 泛型
	 * @return SingleTransformer
	 */
	public static <T> SingleTransformer<ServiceResult<T>, T> handleCommon() {
		// With no NullHandle, a successful response with null data always ends in an error.
		return handleCommon(null);
	}

	public static <T> SingleTransformer<ServiceResult<T>, T> handleCommon(NullHandle<T> nullHandle) {
		// The flatMap comes before handleSchedulers, so unwrapping runs on the io thread. createT
		// is called twice when it returns non-null, and the second result is the one emitted.
		return single ->
				single.flatMap((ServiceResult<T> response) -> {
					if (response.isSuccess()) {
						if (response.getData() != null) {
							return Single.just(response.getData());
						} else {
							if (nullHandle != null && nullHandle.createT() != null) {
								return Single.just(nullHandle.createT());
							}
							Logger.e("成功情况下接口返回data字段可以为空，不适合使用此方法脱掉外层。");
							return Single.error(new Throwable(AppContextHolder.getInstance().getString(R.string.md5_6bef162d6f40a13fc7d5f55ac6b01ee2)));
						}
					} else {
						if (response.getCode() != 0) {
							return Single.error(new FailReasonException(response.getMessage(), response.getCode()));
						} else {
							return Single.error(new Throwable(getValidMessage(response)));
						}
					}
				}).compose(handleSchedulers())
						.compose(handleException());
	}

	/**
	 * 需要app单独处理balance not enough的情况
	 *
	 * @param <T> 泛型
	 * @return SingleTransformer
	 */
	public static <T> SingleTransformer<ServiceResult<T>, ServiceResult<T>> handleGoods() {
		// Code 2103 becomes BalanceNotEnoughExeption and 881201 becomes RadishNotEnoughException;
		// any other response, failed or not, passes on unchanged, so this is composed before an
		// unwrapping transformer.
		return single -> single.flatMap(response -> {
			if (2103 == response.getCode()) {
				return Single.error(new BalanceNotEnoughExeption(response.getMessage()));
			} else if (881201 == response.getCode()) {
				return Single.error(new RadishNotEnoughException(response.getMessage()));
			}
			return Single.just(response);
		});
	}


	/**
	 * 错误码30000时转为PmRoomLimitException
	 *
	 * @param <T> 泛型
	 * @return SingleTransformer
	 */
	public static <T> SingleTransformer<ServiceResult<T>, ServiceResult<T>> handleRoomPmLimit() {
		// A null response is turned into an error here, code 30000 becomes PmRoomLimitException
		// with a fallback message, and any other response passes on for later unwrapping.
		return s -> s.flatMap(
				(ServiceResult<T> response) -> {
					if (response == null) return Single.error(new Throwable("null result"));
					if (30000 == response.getCode()) {
						return Single.error(new PmRoomLimitException(RxHelper.getValidMessage(response)));
					} else {
						return Single.just(response);
					}
				});
	}

	/**
	 * Used by handleCommon to supply a substitute value when successful data is null; returning
	 * null falls through to the error path.
	 */
	public interface NullHandle<T> {
		T createT();
	}

	/**
	 * 主线程处理结果，出错时交给ErrorConsumer处理
	 * @param <T>
	 * @return
	 */
	public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult() {
		// Passes false, so no dialog events are posted.
		return single -> single.compose(handleSchedulers())
				.compose(singleResult(false));
	}

	public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResultNoToast() {
		// "show" is posted when this method is called, not when the Single is subscribed. On
		// error, "hide" is posted from both doOnError and doFinally.
		EventBusManager.getInstance().post("show");
		return single -> single.compose(handleSchedulers())
				.compose(singleResult(false))
				.doFinally(()->EventBusManager.getInstance().post("hide"))
				.doOnError(error-> EventBusManager.getInstance().post("hide"));
	}

	/**
	 * "show" is posted at call time, but the matching "hide" is posted only when a ServiceResult
	 * reaches singleResult's flatMap.
	 */
	public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult(boolean needDialog) {
		if (needDialog) {
			EventBusManager.getInstance().post("show");
		}
		return single -> single.compose(handleSchedulers())
				.compose(singleResult(needDialog));
	}

	/**
	 * Runs after handleSchedulers, so the emitter fires on the main thread. Null data on success
	 * emits an empty String under an unchecked cast to T. Failures become ServerException with the
	 * message and code, and ErrorConsumer sees both these errors and any upstream ones.
	 */
	private static <T> SingleTransformer<ServiceResult<T>, T> singleResult(boolean needDialog) {
		return single -> single.flatMap((ServiceResult<T> result) -> {
			return Single.create((SingleEmitter<T> emitter) -> {
				if (needDialog) {
					EventBusManager.getInstance().post("hide");
				}
				if (result.isSuccess()) {
					if (result.getData() == null) {
						emitter.onSuccess((T)"");
						return;
					}
					emitter.onSuccess(result.getData());
				} else {
					emitter.onError(new ServerException(result.getMessage(), result.getCode()));
				}
			});
		}).doOnError(new ErrorConsumer(needDialog));
	}
}
