// Stand-in for NIM UIKit: the view holder of image messages: it shows the image file the message carries.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView imageView;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        imageView = new ImageView(context);
        contentContainer.addView(imageView);
    }

    @Override
    protected void bindContentView() {
        imageView.setImageBitmap(BitmapFactory.decodeFile(((FileAttachment) message.getAttachment()).getPath()));
    }
}
