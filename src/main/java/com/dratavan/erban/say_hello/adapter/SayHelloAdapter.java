/*
 * Binds each VoiceMatchInfo row of the item_say_hello_model layout, showing the greeting's voice
 * length with a trailing apostrophe and its text template.
 */
package com.dratavan.erban.say_hello.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.Locale;

public class SayHelloAdapter extends BaseRecyclerViewAdapter<VoiceMatchInfo> {

    public SayHelloAdapter() {
        super(R.layout.item_say_hello_model);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VoiceMatchInfo item) {
        super.convert(helper, item);
        if (item == null) {
            return;
        }
        // Formatted with the device locale, so a voice length of 12 shows as "12'".
        helper.setText(R.id.tv_time, String.format(Locale.getDefault(), "%d'", item.getVoiceLength()));
        // A null template is written as an empty string so a recycled row never keeps the previous
        // item's text.
        helper.setText(R.id.tv_content, item.getTextTemplate() != null ? item.getTextTemplate() : "");
    }
}
