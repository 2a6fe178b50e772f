/*
 * Renders a LevelUpAttachment message as one line of text and makes its container open a web page
 * chosen by the attachment's second value. The views looked up in inflateContentView are read in
 * bindContentView, so inflation has to happen before binding.
 */
package com.dratavan.erban.ui.im.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.attachment.LevelUpAttachment;

public class MsgViewHolderLevel extends MsgViewHolderBase {

    private ImageView avatar;
    private LinearLayout container;
    private TextView giftName;

    public MsgViewHolderLevel(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void bindContentView() {
        LevelUpAttachment attachment = (LevelUpAttachment) message.getAttachment();
        // Only second values 241 and 242 are handled; for any other value neither the text nor the
        // click listener is set in this bind.
        if (attachment.getSecond()== 241){
            // The text is two resource strings and then levelName, joined directly with no
            // separator added between them.
            giftName.setText(AppContextHolder.get().getString(R.string.md5_02aa1214f017fccff9d29ea21ed70438)+ AppContextHolder.get().getString(R.string.md5_eaa76bb5be84fb59fd533e6613842a26) + attachment.levelName);
            // The uid is read when the container is tapped, not when it is bound. It is appended
            // with "&" rather than "?", which fits a base URL that already carries a query string.
            container.setOnClickListener(view ->
                    CommonWebViewActivity.start(context, UriProvider.getUserLevelUrl()+"&uid="+ AuthModel.get().getCurrentUid()));
        }else if (attachment.getSecond()== 242){
            giftName.setText(AppContextHolder.get().getString(R.string.md5_ee107058716e51497a5510feda84ab7a)+ AppContextHolder.get().getString(R.string.md5_995e6cca90bbd323e2a1b9c8714ae520) + attachment.levelName);
            // Same pattern as the 241 branch, but the base URL comes from getUserCharmLevelUrl.
            container.setOnClickListener(view ->
                    CommonWebViewActivity.start(context, UriProvider.getUserCharmLevelUrl()+"&uid="+ AuthModel.get().getCurrentUid()));
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_level;
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        container = findViewById(R.id.layout_container);
        giftName = findViewById(R.id.gift_name);
    }
}
