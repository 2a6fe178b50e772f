/*
 * Callbacks a publish screen implements to receive results: a publish failure with its message,
 * publish success, loaded topic tags and loaded share text.
 */
package com.bralavan.melrevik.moments.publish.view;

import com.bralavan.melrevik.core.moments.bean.ShareTextInfo;
import com.bralavan.melrevik.core.moments.bean.Topic;

import java.util.List;

import mvp.ToastView;

public interface MomentPublishView extends ToastView {
    void onPublishFailed(String message);

    void onPublishSuccess();

    void onTopicsLoaded(List<Topic> topicTags);

    void onShareTextLoaded(ShareTextInfo data);
}
