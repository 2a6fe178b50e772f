package listener;

import com.dratavan.erban.album.activity.AlbumCommentActivity;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;

import dialog.DialogManager;

/**
 * OK on the block question hides the comment from the album's comment list.
 */
public final class BlockCommentListener implements DialogManager.OkCancelDialogListener {
    private final AlbumCommentActivity activity;
    private final CommentInfo comment;

    public BlockCommentListener(AlbumCommentActivity activity, CommentInfo comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onOk() {
        AlbumCommentActivity.handleCommentDelete(activity, comment);
    }
}
