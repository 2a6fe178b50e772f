/*
 * Maps each CommentInfo item type to either the comment layout or the shared title layout and
 * fills the row in convert: comment rows get avatar, nick, content, time, like count and a delete
 * button, and every other type is a title row whose text comes from title(). A type must be
 * registered before items of that type are shown, so init() has to run before an album list gets
 * its title and "more" rows. setOwnerUid redraws all rows because the delete rule depends on it;
 * setAlbumMode triggers no redraw, so rows already bound keep their delete button until rebound.
 */
package com.dratavan.erban.audio.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;
import com.my.onichat.R;

import app.image.ImageLoader2;

/**
 * Comments and their replies, with the list's titles, "more" rows and empty placeholder
 * (CommentInfo's item types). The comment, reply and detail rows are known from the start (the
 * reply dialog, which calls no {@link #init()}, lists replies as hot or all comments); init() adds
 * the titles and "more" rows of an album's comment list.
 * The owner (the album's or moment's author) and a comment's own author may delete it, except in
 * album mode.
 */
public class CommentListAdapter extends BaseMultiItemRecyclerViewAdapter<CommentInfo> {

    /**
     * Used only for string lookups in title().
     */
    private final Context context;
    /**
     * Stays 0 until setOwnerUid is called.
     */
    private long ownerUid;
    private boolean albumMode;

    public CommentListAdapter(Context context) {
        // Starts with no items.
        super(null);
        this.context = context;
        // Title rows and both empty placeholders share item_comment_list_title; convert and
        // title() tell them apart by item type.
        addItemType(CommentInfo.TYPE_REPLY_COMMENT_TITLE, R.layout.item_comment_list_title);
        addItemType(CommentInfo.TYPE_REPLY_TITLE, R.layout.item_comment_list_title);
        addItemType(CommentInfo.TYPE_REPLY_CONTENT, R.layout.item_comment_list_comment);
        addItemType(CommentInfo.TYPE_COMMENT_DETAIL_CURRENT, R.layout.item_comment_list_comment);
        addItemType(CommentInfo.TYPE_EMPTY_VIEW, R.layout.item_comment_list_title);
        addItemType(CommentInfo.TYPE_DYNAMIC_EMPTY_VIEW, R.layout.item_comment_list_title);
        addItemType(CommentInfo.TYPE_HOT_COMMENT, R.layout.item_comment_list_comment);
        addItemType(CommentInfo.TYPE_ALL_COMMENT, R.layout.item_comment_list_comment);
    }

    /**
     * Registers the four album-only title and "more" types; without this call such items have no
     * layout registered.
     */
    public void init() {
        addItemType(CommentInfo.TYPE_TITLE_HOT_COMMENT, R.layout.item_comment_list_title);
        addItemType(CommentInfo.TYPE_TITLE_ALL_COMMENT, R.layout.item_comment_list_title);
        addItemType(CommentInfo.TYPE_CHECK_MORE_HOT_COMMENT, R.layout.item_comment_list_title);
        addItemType(CommentInfo.TYPE_CHECK_ABOVE_HOT_COMMENT, R.layout.item_comment_list_title);
    }

    public void setOwnerUid(long ownerUid) {
        this.ownerUid = ownerUid;
        notifyDataSetChanged();
    }

    public void setAlbumMode() {
        albumMode = true;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        switch (item.getItemType()) {
            case CommentInfo.TYPE_HOT_COMMENT:
            case CommentInfo.TYPE_ALL_COMMENT:
            case CommentInfo.TYPE_REPLY_CONTENT:
            case CommentInfo.TYPE_COMMENT_DETAIL_CURRENT:
                ImageLoader2.loadAvatar(helper.getView(R.id.head_img), item.getAvatar());
                long me = AuthModel.get().getCurrentUid();
                // With current uid 7, a comment by 9 and owner 7, mayDelete is true outside album
                // mode; in album mode it is false whatever the uids.
                boolean mayDelete = !albumMode && (item.getUid() == me || ownerUid == me);
                // The relative time wins when present; otherwise the raw creation time is shown.
                helper.setText(R.id.tv_nick, item.getNick())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_time, item.getTimeAgo() != null ? item.getTimeAgo() : item.getCreateTime())
                        .setText(R.id.like_tv, String.valueOf(item.getLikesNum()))
                        .setImageResource(R.id.img_like, item.isLike() ? R.drawable.icon_moment_like_true : R.drawable.icon_moment_like_false)
                        .setGone(R.id.tv_delete, !mayDelete);
                break;
            default:
                // Only the all-comments title shows the write button, and only the two "more"
                // types show the check-more text; every other title row hides both.
                helper.setText(R.id.tv_title, title(item))
                        .setGone(R.id.iv_write_comment, item.getItemType() != CommentInfo.TYPE_TITLE_ALL_COMMENT)
                        .setGone(R.id.tv_check_more_hot_comment, item.getItemType() != CommentInfo.TYPE_CHECK_MORE_HOT_COMMENT
                                && item.getItemType() != CommentInfo.TYPE_CHECK_ABOVE_HOT_COMMENT);
                break;
        }
    }

    private String title(CommentInfo item) {
        switch (item.getItemType()) {
            case CommentInfo.TYPE_TITLE_HOT_COMMENT:
                return context.getString(R.string.hot_comments);
            case CommentInfo.TYPE_TITLE_ALL_COMMENT:
                return context.getString(R.string.all_comments);
            case CommentInfo.TYPE_REPLY_COMMENT_TITLE:
                return context.getString(R.string.more_replies);
            case CommentInfo.TYPE_REPLY_TITLE:
                // The reply count fills the string's placeholder as text.
                return context.getString(R.string.comment_reply_total_count, String.valueOf(item.getReplySum()));
            case CommentInfo.TYPE_EMPTY_VIEW:
            case CommentInfo.TYPE_DYNAMIC_EMPTY_VIEW:
                return context.getString(R.string.no_comments);
            // The two "more" types land here with an empty title; their row relies on the
            // check-more view that convert shows.
            default:
                return "";
        }
    }
}
