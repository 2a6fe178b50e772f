/*
 * Lays out the two partners of a blind-date match, filled by setCPDate, with a save button whose
 * click only tells the listener. saveImg draws the view as it stands into a bitmap and writes it
 * under the app's files folder. Only a successful write reports the file path back through the
 * same listener. release drops the listener and the avatar images.
 */
package com.dratavan.erban.avroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.onichat.R;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo;
import com.dratavan.xchat_android_core.utils.BitmapUtils;

import java.io.File;

import app.image.ImageLoader;

/**
 * The hand-holding ceremony of a blind-date match: both partners, and a button that saves the
 * picture (to share it).
 */
public class CouplingView extends RelativeLayout {

    /**
     * The click and the finished save both go through this one listener, so the class saving the
     * picture decides when saveImg runs.
     */
    public interface SaveImgListener {
        void onSaveImgClick();

        void onSaveImgSuccess(String localUrl);
    }

    private final ImageView avatarView;
    private final ImageView heartAvatarView;
    private final TextView nickText;
    private final TextView heartNickText;
    private final TextView timeText;
    private SaveImgListener saveImgListener;

    public CouplingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_coupling_view, this);
        avatarView = findViewById(R.id.iv_avatar);
        heartAvatarView = findViewById(R.id.iv_heart_avatar);
        nickText = findViewById(R.id.tv_nick);
        heartNickText = findViewById(R.id.tv_heart_nick);
        timeText = findViewById(R.id.tv_time);
        findViewById(R.id.tv_save_img).setOnClickListener(v -> {
            if (saveImgListener != null) saveImgListener.onSaveImgClick();
        });
    }

    /**
     * Every field is read from info without a null check, so info must not be null.
     */
    public void setCPDate(BlindDateRoomDataInfo info) {
        ImageLoader.loadCircleDefault(info.getAvatar(), avatarView);
        ImageLoader.loadCircleDefault(info.getHeartAvatar(), heartAvatarView);
        nickText.setText(info.getNick());
        heartNickText.setText(info.getHeartNick());
        timeText.setText(info.getHeartTime());
    }

    public void setSaveImgListener(SaveImgListener saveImgListener) {
        this.saveImgListener = saveImgListener;
    }

    /**
     * Draws the ceremony into a picture in the app's pictures folder.
     */
    public void saveImg() {
        // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out is drawn
        // into a 1x1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        // getExternalFilesDir returns null when shared storage is not available, and the picture
        // then goes to the internal files folder.
        File dir = getContext().getExternalFilesDir("coupling");
        if (dir == null) dir = getContext().getFilesDir();
        // The time in milliseconds keeps repeated saves from overwriting one another.
        String fileName = "coupling_" + System.currentTimeMillis() + ".jpg";
        // The reported path is rebuilt from dir and fileName, so it matches where saveBitmap was
        // told to write.
        if (BitmapUtils.saveBitmap(getContext(), bitmap, dir.getPath(), fileName) && saveImgListener != null) {
            saveImgListener.onSaveImgSuccess(new File(dir, fileName).getPath());
        }
    }

    public void release() {
        saveImgListener = null;
        avatarView.setImageDrawable(null);
        heartAvatarView.setImageDrawable(null);
    }
}
