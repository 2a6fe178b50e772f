/*
 * Feeds a marquee view with rows built from VMTopMessage entries, each row showing up to two
 * headline texts with optional tag icons and one picture. onCreateViewHolder inflates the row
 * layout, and MessageViewHolder2 looks up its five views once. onBindViewHolder then fills those
 * views from the message at the given position.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.ui.widget.marqueeview.BetterMarqueeView;
import com.dratavan.xchat_android_core.home.bean.TopMessage;
import com.dratavan.xchat_android_core.home.bean.VMTopMessage;

import java.util.List;

public class TopMessageMarqueeAdapter extends BetterMarqueeView.MarqueeAdapter<TopMessageMarqueeAdapter.MessageViewHolder2> {

    private Context context;
    private List<VMTopMessage> messages;

    public TopMessageMarqueeAdapter(Context context, List<VMTopMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder2 holder, int position) {
        VMTopMessage message = messages.get(position);
        // Both slots are cleared and their icons hidden before filling. Any slot not set below
        // stays blank instead of keeping content from an earlier bind of the same holder.
        TextView[] msgs = new TextView[]{holder.msgText1, holder.msgText2};
        for (int i = 0; i < 2; i++) {
            msgs[i].setText("");
        }
        ImageView[]tips =new ImageView[]{holder.msgIcon1, holder.msgIcon2};
        for (int i = 0; i < 2; i++) {
            tips[i].setVisibility(View.GONE);
        }
        String pic = null;
        // Only the first two entries of the message's list are read. Extra entries are ignored,
        // and a list of one leaves the second slot empty.
        for (int i = 0; i < message.getTopMessageList().size() && i < 2; i++) {
            TopMessage topMessage = message.getTopMessageList().get(i);
            // The picture comes from the first of those entries that has a non-empty image, even
            // if that entry has no title. Once pic is set, later images are skipped.
            if (!TextUtils.isEmpty(topMessage.getImg()) && pic == null) {
                pic = topMessage.getImg();
            }
            // An entry with an empty title leaves its slot blank and its icon hidden, whatever its
            // tip type. A tip type other than 1, 2 or 3 shows the text with no icon.
            if (!TextUtils.isEmpty(topMessage.getTitle())) {
                msgs[i].setText(topMessage.getTitle());
                if (topMessage.getTipType() == 1) {
                    tips[i].setVisibility(View.VISIBLE);
                    tips[i].setImageResource(R.drawable.erban_toutiao_tag_about_me);
                } else if (topMessage.getTipType() == 2) {
                    tips[i].setVisibility(View.VISIBLE);
                    tips[i].setImageResource(R.drawable.erban_toutiao_tag_new);
                } else if (topMessage.getTipType() == 3) {
                    tips[i].setVisibility(View.VISIBLE);
                    tips[i].setImageResource(R.drawable.erban_toutiao_tag_monster);
                }
            }
        }
        // Example: entries [title "A", tip 2, no image] and [empty title, image u] give slot one
        // "A" with its tag icon, a blank slot two, and picture u. With no image in either entry,
        // the picture view is removed from the layout.
        if (pic != null) {
            holder.picImage.setVisibility(View.VISIBLE);
            ImageLoader.loadWithPlaceholder( pic,  holder.picImage, com.my.onichat.R.drawable.default_cover);
        } else {
            holder.picImage.setVisibility(View.GONE);
        }
    }

    @Override
    public MessageViewHolder2 onCreateViewHolder(ViewGroup parent) {
        return new MessageViewHolder2(LayoutInflater.from(context).inflate(com.my.onichat.R.layout.item_erban_top_message, parent, false));
    }

    class MessageViewHolder2 extends BetterMarqueeView.MarqueeViewHolder {

        private ImageView msgIcon1;
        private ImageView msgIcon2;
        private TextView msgText1;
        private TextView msgText2;
        private ImageView picImage;

        public MessageViewHolder2(View root) {
            super(root);
            msgIcon1 = (ImageView) root.findViewById(com.my.onichat.R.id.iv_msg1);
            msgIcon2 = (ImageView) root.findViewById(com.my.onichat.R.id.iv_msg2);
            msgText1 = (TextView) root.findViewById(com.my.onichat.R.id.tv_msg1);
            msgText2 = (TextView) root.findViewById(com.my.onichat.R.id.tv_msg2);
            picImage = (ImageView) root.findViewById(com.my.onichat.R.id.iv_pic);
        }
    }
}
