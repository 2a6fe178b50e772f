package com.dratavan.erban.utils;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web-view helpers of the web screens and their JS bridge.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * Frees a web view whose screen is closing: stops it, takes it out of its parent and destroys it.
     */
    public static void release(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.removeAllViews();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    /**
     * The current room's seats for an H5 party game, as JSON: [{"position":p,"uid":u}], one entry
     * per seat with a member on it.
     */
    public static String getRoomMicNumberInfo() {
        JSONArray seats = new JSONArray();
        SparseArray<RoomQueueInfo> queue = AvRoomDataManager.get().mMicQueueMemberMap;
        try {
            for (int i = 0; queue != null && i < queue.size(); i++) {
                RoomQueueInfo info = queue.valueAt(i);
                if (info != null && info.mChatRoomMember != null) {
                    seats.put(new JSONObject().put("position", queue.keyAt(i)).put("uid", info.mChatRoomMember.getUserId()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return seats.toString();
    }
}
