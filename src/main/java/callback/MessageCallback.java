/*
 * Implementers receive one asynchronous request's outcome through these two calls.
 */
package callback;

/**
 * 异步请求的结果回调：成功给数据，失败给错误码和说明
 */
public interface MessageCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String error);
}
