/*
 * Callback for an asynchronous operation, receiving either an error message or a string result.
 */
package app.network;

public interface ResultCallback {
    void onFailure(String msg);

    void onSuccess(String data);
}
