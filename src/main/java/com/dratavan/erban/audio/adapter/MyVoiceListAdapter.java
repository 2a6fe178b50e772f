package com.dratavan.erban.audio.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.erban.audio.widget.VoiceBar;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.my.onichat.R;

/**
 * My recorded voices: the card read, the voice to play, whether it is still in review, and a
 * button to record it again.
 */
public class MyVoiceListAdapter extends BaseQuickAdapter<VoiceMatchInfo, BaseViewHolder> {

    public MyVoiceListAdapter() {
        super(R.layout.item_my_voice);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VoiceMatchInfo item) {
        helper.setText(R.id.tv_content, item.getTextTemplate() != null ? item.getTextTemplate() : "")
                .setGone(R.id.tv_state, item.hasApproved());
        ((VoiceBar) helper.getView(R.id.voice_bar)).setVoiceMatchInfo(item);
    }
}
