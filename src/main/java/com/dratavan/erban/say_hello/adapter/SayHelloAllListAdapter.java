/*
 * Renders each VoiceMatchInfo either as a filled greeting row or as an empty placeholder row, with
 * isEmpty() deciding which. A filled row shows its text, delete icon, review state and a voice
 * bar. A placeholder row shows only the add controls and entry tips.
 */
package com.dratavan.erban.say_hello.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.audio.widget.VoiceBar;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

public class SayHelloAllListAdapter extends BaseRecyclerViewAdapter<VoiceMatchInfo> {

    public SayHelloAllListAdapter() {
        super(R.layout.item_say_hello_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VoiceMatchInfo item) {
        super.convert(helper, item);
        if (item == null) {
            return;
        }

        final VoiceBar voiceBar = helper.getView(R.id.voice_bar);

        // Views for a filled greeting are hidden on the empty placeholder.
        helper.setGone(R.id.tv_content, item.isEmpty());
        helper.setGone(R.id.img_del, item.isEmpty());
        // The state label appears only for a filled item that has not yet been approved. It is
        // hidden for empty items and approved ones.
        helper.setGone(R.id.tv_state, item.isEmpty() || item.hasApproved());
        helper.setText(R.id.tv_content, item.getTextTemplate() != null ? item.getTextTemplate() : "");

        // These add controls are the exact inverse of the group above, so each row shows one set
        // or the other.
        helper.setGone(R.id.tv_entry_tips, !item.isEmpty());
        helper.setGone(R.id.view_add, !item.isEmpty());
        helper.setGone(R.id.img_add, !item.isEmpty());

        // The voice bar receives data only for filled items. Placeholders hide it instead of
        // binding an empty record.
        if (!item.isEmpty()) {
            voiceBar.setVisibility(View.VISIBLE);
            voiceBar.setVoiceMatchInfo(item);
        } else {
            voiceBar.setVisibility(View.GONE);
        }
    }
}
