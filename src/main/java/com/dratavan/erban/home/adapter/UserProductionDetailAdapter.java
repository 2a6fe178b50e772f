/*
 * Binds a list of MediaInfo items to rows showing cover, title, up to three tags, author name, VIP
 * badge, a label for items updated today, and either the duration or a playback state. convert
 * runs for each row and reads the application's current media and playing flag to choose between
 * duration and playback state. Tapping a row opens the audio player with the whole list and that
 * row's position. Tapping the first tag opens the author's user center, while the second and third
 * open their category tag pages.
 */
package com.dratavan.erban.home.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.PageNavigator;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.solnobex.android.asmr.bean.TagInfo;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.xchat_android_library.adapters.AbstractBaseAdapter;

import app.util.DateUtils;
import app.image.ImageLoader;

import java.util.List;

public class UserProductionDetailAdapter extends AbstractBaseAdapter<MediaInfo, UserProductionDetailAdapter.MainAudioViewHolder> {

    /**
     * Loaded once per adapter and shared by every row holder, which applies it to num_tv.
     */
    private Typeface typeface;

    public UserProductionDetailAdapter() {
        super(R.layout.list_item_use_info_production);
        // Typeface.createFromAsset throws if the asset is missing, so building the adapter needs
        // fonts/rank_font.TTF in the app's assets.
        typeface = Typeface.createFromAsset(VoiceApplication.getInstance().getAssets(), "fonts/rank_font.TTF");
    }

    private View.OnClickListener createTagClickListener(final TagInfo tagInfo) {
        return v -> onTagClicked(tagInfo, v);
    }

    private void openPlayer(MainAudioViewHolder holder, View view) {
        // The adapter's context must be an Activity, or the cast throws ClassCastException.
        // getAdapterPosition is read when the row is tapped, so it gives the item's current place
        // in the list.
        AudioPlayingActivity.start((Activity) getContext(), getData(), holder.getAdapterPosition());
    }

    private void onTagClicked(TagInfo tagInfo, View view) {
        // A null element in the tag list turns the click into a no-op.
        if (tagInfo != null) {
            PageNavigator.openCategoryTagItem(getContext(), tagInfo.getTagId());
        }
    }

    @Override
    protected void convert(MainAudioViewHolder helper, final MediaInfo media) {
        ImageLoader.loadRounded(media.getCover(), helper.head_img, 5);
        // A null title shows as empty text; any other title is trimmed of surrounding whitespace.
        helper.title_tv.setText(media.getTitle() == null ? "" : media.getTitle().trim());
        final List<TagInfo> tagInfoList = media.getTagInfoList();
        int tagSize = tagInfoList.size();
        // All three tags are hidden first and shown again below according to the tag count, so a
        // reused row never keeps tags from its previous item. Example: with two tags, tag_tv1 and
        // tag_tv2 show names 0 and 1, while tag_tv3 stays hidden and has no listener.
        helper.tag_tv1.setVisibility(View.GONE);
        helper.tag_tv2.setVisibility(View.GONE);
        helper.tag_tv3.setVisibility(View.GONE);
        // The first tag's click ignores its TagInfo and opens the user center for the media's uid.
        helper.tag_tv1.setOnClickListener(tagInfoList.size() < 1 ? null : new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCenterActivity.Companion.start(getContext(), media.getUid());
            }
        });
        helper.tag_tv2.setOnClickListener(tagInfoList.size() > 1 ? createTagClickListener(tagInfoList.get(1)) : null);
        helper.tag_tv3.setOnClickListener(tagInfoList.size() > 2 ? createTagClickListener(tagInfoList.get(2)) : null);
        if (tagSize >= 3) {
            helper.tag_tv1.setVisibility(View.VISIBLE);
            helper.tag_tv2.setVisibility(View.VISIBLE);
            helper.tag_tv3.setVisibility(View.VISIBLE);
            helper.tag_tv1.setText(tagInfoList.get(0).getTagName());
            helper.tag_tv2.setText(tagInfoList.get(1).getTagName());
            helper.tag_tv3.setText(tagInfoList.get(2).getTagName());
        } else if (tagSize == 2) {
            helper.tag_tv1.setVisibility(View.VISIBLE);
            helper.tag_tv2.setVisibility(View.VISIBLE);
            helper.tag_tv1.setText(tagInfoList.get(0).getTagName());
            helper.tag_tv2.setText(tagInfoList.get(1).getTagName());
        } else if (tagSize == 1) {
            helper.tag_tv1.setVisibility(View.VISIBLE);
            helper.tag_tv1.setText(tagInfoList.get(0).getTagName());
        }
        helper.vip_img.setVisibility(media.getVip() > 0 ? View.VISIBLE : View.GONE);
        // Only the row whose mediaId equals the application's current media gets the playback
        // state. Its duration text is blanked, and it shows either the progress bar while playing
        // or playing_an_img when not.
        if (VoiceApplication.getInstance().currentMedia != null && media.getMediaId() == VoiceApplication.getInstance().currentMedia.getMediaId()) {
            helper.video_duration_tv.setText("");
            if (VoiceApplication.getInstance().isPlaying()) {
                helper.playing_progress.setVisibility(View.VISIBLE);
                helper.playing_an_img.setVisibility(View.GONE);
            } else {
                helper.playing_progress.setVisibility(View.GONE);
                helper.playing_an_img.setVisibility(View.VISIBLE);
            }
        } else {
            // Every other row shows its formatted duration and hides both playback views.
            helper.video_duration_tv.setText(DateUtils.formatDurationShort(media.getSeconds()));
            helper.playing_progress.setVisibility(View.GONE);
            helper.playing_an_img.setVisibility(View.GONE);
        }
        helper.content_ll.setOnClickListener(v -> openPlayer(helper, v));
        helper.name_tv.setText(media.getName() != null ? media.getName() : "");
        // top_fl is always hidden and the duration view always left visible here, whatever the
        // branch above chose.
        helper.top_fl.setVisibility(View.GONE);
        helper.video_duration_tv.setVisibility(View.VISIBLE);
        helper.new_label_img.setVisibility(media.isTodayUpdate() ? View.VISIBLE : View.GONE);
    }

    class MainAudioViewHolder extends BaseViewHolder {
        @BindView(R.id.head_img)
        ImageView head_img;
        @BindView(R.id.video_duration_tv)
        TextView video_duration_tv;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.tag_tv1)
        TextView tag_tv1;
        @BindView(R.id.tag_tv2)
        TextView tag_tv2;
        @BindView(R.id.tag_tv3)
        TextView tag_tv3;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.playing_progress)
        ProgressBar playing_progress;
        @BindView(R.id.vip_img)
        ImageView vip_img;
        @BindView(R.id.playing_an_img)
        ImageView playing_an_img;
        @BindView(R.id.top_fl)
        FrameLayout top_fl;
        @BindView(R.id.top_three_img)
        ImageView top_three_img;
        @BindView(R.id.num_tv)
        TextView num_tv;
        @BindView(R.id.content_ll)
        LinearLayout content_ll;

        @BindView(R.id.tv_tip)
        TextView new_label_img;


        MainAudioViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the matching _ViewBinding class. It must come
            // before num_tv is used, since num_tv is null until this call.
            ButterKnife.bind(this, view);
            num_tv.setTypeface(typeface);
        }
    }
}
