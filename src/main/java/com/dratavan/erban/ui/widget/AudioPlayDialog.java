/*
 * Bottom-sheet dialog that offers actions on one audio item: download, share, add to an album,
 * queue it as the next track, open the anchor's page, and remove it. Callers call show(), which
 * runs onCreate to inflate the layout and find the views, and bindData, which fills the views and
 * stores the position, media and list id. onClick dispatches the taps; download, share and delete
 * report to the PlayActionListener with action codes 1, 2 and 3, then close the dialog. The album
 * choice opens a nested AlbumCollectionDialog, whose onLikeChanged callback adds the item to a
 * list or removes it, and whose dismissal also closes this dialog.
 */
package com.dratavan.erban.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.solnobex.android.asmr.audio.MusicController;
import com.solnobex.android.asmr.audio.record.dialog.AlbumCollectionDialog;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.xchat_android_core.audio.bean.AudioPlayInfo;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.image.ImageLoader;
import app.util.AudioDownloadManager;

public class AudioPlayDialog extends AppCompatDialog implements View.OnClickListener, AlbumCollectionDialog.AlbumCollectionDialogListener {
    /**
     * These type codes are sent to shareInfo and are separate from the action codes given to the
     * PlayActionListener.
     */
    private final int SHARE_TYPE = 3; // 对播放的音频进行分享
    private final int DOWNLOAD_TYPE = 4;// 对播放的音频进行下载

    private TextView tvCancel, tvDownload, tvShare, tvCollection, tvNext, tvAnchor, tvContent, tvName, tvDelete;
    private RoundedImageView coverImage;
    private AlbumCollectionDialog collectionDialog;
    private MediaInfo mediaInfo;
    /**
     * Index handed back to the listener so the caller can find the item it acted on.
     */
    private int position;
    /**
     * A value of 0 means the item was opened from the collected page, and a positive value means a
     * specific album; it decides the delete path and whether delete is shown.
     */
    private long listId;
    private PlayActionListener actionListener;
    private Context context;

    /**
     * Action codes are 1 for download, 2 for share and 3 for delete.
     */
    public static interface PlayActionListener {
        public void onAction(int pos, MediaInfo mediaInfo, int action);
    }

    public AudioPlayDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    /**
     * Must run after setContentView, or every lookup returns null; this dialog is the click
     * listener for every button.
     */
    private void initViews() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvDownload = findViewById(R.id.tv_download);
        tvShare = findViewById(R.id.tv_share);
        tvCollection = findViewById(R.id.tv_collection);
        tvNext = findViewById(R.id.tv_next);
        tvAnchor = findViewById(R.id.tv_anchor);
        tvContent = findViewById(R.id.tv_content);
        tvName = findViewById(R.id.tv_name);
        coverImage = findViewById(R.id.round_img);
        tvDelete = findViewById(R.id.tv_delete);
        tvCancel.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvAnchor.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    public void removeFromLike(long listId, String mediaId) {
        // Removes the media from album listId; RxHelper.bindContext ties the request to the
        // context's lifecycle.
        AudioProductionModel.getInstance().delAudioListToLike(listId, mediaId)
                .compose(RxHelper.bindContext(context))
                .subscribe(this::onRemoveLikeResult);
    }

    /**
     * Success or failure is told by t alone: null shows the cancelled toast, otherwise the error
     * message is shown.
     */
    private void onRemoveLikeResult(AudioPlayInfo o, Throwable t) throws Throwable {
        if (t == null) {
            ToastUtils2.show(context.getString(R.string.collection_cancelled_successfully));
        } else {
            ToastUtils2.show(t.getMessage());
            t.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void deleteCollection(MediaInfo mediaInfo) {
        // Removes the item from the collected set by media id, and the result is reported with the
        // like_cancel string.
        AudioProductionModel.getInstance().deleteAudioCollect(mediaInfo.getMediaId())
                .compose(RxHelper.bindContext(context))
                .subscribe(this::onCancelLikeResult);
    }

    /**
     * Closing the nested album dialog also closes this one, which then drops the collectionDialog
     * reference in dismiss.
     */
    private void onCollectionDismissed(DialogInterface dialog) {
        dismiss();
    }

    @SuppressLint("CheckResult")
    private void toggleLike(long listId, boolean likeStatus) {
        if (mediaInfo == null) {
            return;
        }
        // If likeStatus is true the item is removed from list listId, and if it is false it is
        // added.
        if (likeStatus) {
            AudioProductionModel.getInstance().delAudioListToLike(listId, String.valueOf(mediaInfo.getMediaId()))
                    .compose(RxHelper.bindContext(context))
                    .subscribe(this::onCollectionCancelResult);
        } else {
            AudioProductionModel.getInstance().addAudioListToLike(listId, String.valueOf(mediaInfo.getMediaId()))
                    .compose(RxHelper.bindContext(context))
                    .subscribe(this::onLikeResult);
        }
    }

    private void onLikeResult(String o, Throwable t) throws Throwable {
        if (t == null) {
            ToastUtils2.show( context.getString(R.string.like_success));

        } else {
            ToastUtils2.show( t.getMessage());
            t.printStackTrace();
        }
    }

    private void onCollectionCancelResult(AudioPlayInfo o, Throwable t) throws Throwable {
        if (t == null) {
            ToastUtils2.show( context.getString(R.string.collection_cancelled_successfully));
        } else {
            ToastUtils2.show( t.getMessage());
            t.printStackTrace();
        }

    }

    private void onCancelLikeResult(String o, Throwable t) throws Throwable {
        if (t == null) {
            ToastUtils2.show( context.getString(R.string.like_cancel));
        } else {
            ToastUtils2.show( t.getMessage());
            t.printStackTrace();
        }
    }

    @Override
    public void onLikeChanged(long id, boolean likeStatus) {
        // Id 1 does not toggle but opens album creation for this media; for example
        // onLikeChanged(1, false) opens that page, while onLikeChanged(7, true) removes the item
        // from list 7.
        if (id == 1 && mediaInfo != null) {
            PageNavigator.openCreateAlbum(context, String.valueOf(mediaInfo.getMediaId()));
        } else {
            toggleLike(id, likeStatus);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The nested dialog is closed and dropped, so the next album tap builds a new one with
        // this dialog as its listener.
        if (collectionDialog != null) {
            collectionDialog.dismiss();
            collectionDialog = null;
        }
    }

    @SuppressLint("CheckResult")
    private void share(int type) {
        // Sends a share or download event; the second argument is fixed at 1 and the result is
        // ignored.
        AudioProductionModel.getInstance().shareInfo(type, 1)
                .compose(RxHelper.bindContext(context))
                .subscribe();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_download:
                if (actionListener != null) {
                    // The listener is told before the event is sent and the dialog closes;
                    // mediaInfo can still be null here.
                    actionListener.onAction(position, mediaInfo, 1);
                }
                share(DOWNLOAD_TYPE);
                dismiss();
                break;
            case R.id.tv_share:
                if (actionListener != null) {
                    actionListener.onAction(position, mediaInfo, 2);
                }
                share(SHARE_TYPE);
                dismiss();
                break;
            case R.id.tv_anchor:
                if (mediaInfo != null) {
                    PageNavigator.openUserCenter(context, mediaInfo.getUid());
                }
                dismiss();
                break;
            case R.id.tv_collection:
                if (this.mediaInfo != null && this.context != null) {
                    // Built once and reused until dismiss clears it.
                    if (collectionDialog == null) {
                        collectionDialog = new AlbumCollectionDialog(this.context);
                        collectionDialog.setListener(this);
                    }
                    // Shown first, then given the media id; the dismiss listener is set again on
                    // every tap.
                    collectionDialog.show();
                    collectionDialog.setMediaId(this.mediaInfo.getMediaId());
                    collectionDialog.setOnDismissListener(this::onCollectionDismissed);
                }
                break;
            case R.id.tv_next:
                // 添加到播放下一首
                if (mediaInfo != null) {
                    // A null item skips queueing, but the dialog still closes.
                    MusicController.getInstance().addNextToQueue(mediaInfo);
                }
                dismiss();
                break;
            case R.id.tv_delete:
                // Leaves the dialog open and does not notify the listener.
                if (mediaInfo == null) {
                    return;
                }
                // A negative listId runs neither request, yet the listener is still told and the
                // dialog closes.
                if (this.listId == 0L) { // 移除从喜欢页面移除
                    deleteCollection(mediaInfo);
                } else if (this.listId > 0) { // 从合集移除
                    removeFromLike(this.listId, String.valueOf(mediaInfo.getMediaId()));
                }
                if (actionListener != null) {
                    actionListener.onAction(position, mediaInfo, 3);
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_play);
        initViews();
        // The dialog closes on back press and on taps outside it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // super.show() comes first because it creates the dialog, so the window attributes are set
        // on a built window.
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Full width, wrapped height, set at the bottom, with the screen behind dimmed to
            // half.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.windowAnimations = R.style.ErbanCommonWindowAnimationStyle;
            wlp.gravity = Gravity.BOTTOM;
            wlp.dimAmount = 0.5f;
            window.setAttributes(wlp);
        }
    }

    public void setPlayActionListener(PlayActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * A null mediaInfo is stored and the method returns, which keeps the previous position, listId
     * and view contents.
     */
    public void bindData(int pos, MediaInfo mediaInfo, boolean showDelete, long listId) {
        this.mediaInfo = mediaInfo;
        if (this.mediaInfo == null) {
            return;
        }
        this.position = pos;
        this.listId = listId;
        // Views are null until onCreate has run, so each one is checked before use.
        if (coverImage != null) {
            ImageLoader.loadIfNotEmpty(mediaInfo.getCover(), coverImage, R.drawable.default_cover);
        }
        if (tvName != null && this.mediaInfo.getName() != null) {
            tvName.setText(this.mediaInfo.getName());
        }
        if (tvContent != null && this.mediaInfo.getTitle() != null) {
            tvContent.setText(this.mediaInfo.getTitle());
        }
        if (tvAnchor != null && this.mediaInfo.getName() != null) {
            tvAnchor.setText(getContext().getString(R.string.see_anchor, this.mediaInfo.getName()));
        }
        if (tvDownload != null) {
            boolean downloaded = AudioDownloadManager.getInstance().isDownloaded(this.mediaInfo.getMediaId());
            // The selected state marks whether this media id is already downloaded.
            tvDownload.setSelected(downloaded);
        }
        if (tvDelete != null) {
            // Delete is shown only when showDelete is set and either listId is 0 and the item is
            // collected, or listId is positive; for example showDelete true with listId 0 and an
            // item that is not collected hides it, while listId 5 shows it.
            if (showDelete && listId == 0L && this.mediaInfo.isCollected()) {
                tvDelete.setVisibility(View.VISIBLE);
            } else if (showDelete && listId > 0) { // 从合集移除
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
        }
    }

}
