/*
 * Binds a mixed list of album entries, where the item type decides both the row layout and how the
 * entry's data is read. Types 1 and 2 share one layout: type 1 shows a user's avatar and nickname,
 * and type 2 shows a media cover, title and full-format duration. Type 3 uses an audio-play row
 * with cover, title, author, short duration and compacted play and collect counts. convert
 * dispatches on the type, and each bind method casts the data and returns quietly when it is null.
 */
package com.dratavan.erban.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.format.CountFormatter;
import app.image.ImageLoader;
import app.image.ImageLoader2;
import app.util.DateUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_core.home.bean.AlbumMultiInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;

import java.util.List;

public class AlbumInfoAdapter extends BaseMultiItemRecyclerViewAdapter<AlbumMultiInfo> {
    public AlbumInfoAdapter(List<AlbumMultiInfo> data) {
        super(data);
        // The same numbers are switched on in convert, so a new type needs both a layout here and
        // a case there.
        addItemType(1, R.layout.item_home_recommend_media);
        addItemType(2, R.layout.item_home_recommend_media);
        addItemType(3, R.layout.list_item_main_audio_play);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumMultiInfo item) {
        // Null entries, and types other than 1 to 3, leave the row's views as they were last
        // bound.
        if (item == null) return;
        switch (item.getItemType()) {
            case 3:
                bindMediaItem(helper, item);
                break;
            case 2:
                bindAvatarMediaItem(helper, item);
                break;
            case 1:
                bindUserItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindMediaItem(BaseViewHolder helper, AlbumMultiInfo item) {
        // Type 3 entries must carry a MediaInfo; any other data type throws ClassCastException.
        MediaInfo mediaInfo = (MediaInfo) item.getData();
        if (mediaInfo == null) return;
        
        helper.setVisible(R.id.img_more, true);
        TextView tvPlay = helper.getView(R.id.tv_play);
        TextView tvCollection = helper.getView(R.id.tv_collection);
        ImageLoader.loadRoundedWithRadius
                (
                        mediaInfo.getCover(),(ImageView) helper.getView(R.id.head_img),10);
        ImageLoader2.loadCover((ImageView) helper.getView(R.id.head_img),mediaInfo.getCover() );

        TextView tvTitle =helper.getView(R.id.title_tv);
        TextView tvName =helper.getView(R.id.name_tv);
        TextView tvDuration = helper.getView(R.id.video_duration_tv);

        helper.setVisible(R.id.tv_tip,mediaInfo.isTodayUpdate());
        // Only a positive length in seconds is shown; zero or less hides the label entirely with
        // GONE.
        if (mediaInfo.getSeconds() > 0) {
            tvDuration.setVisibility(View.VISIBLE);
            tvDuration.setText(DateUtils.formatDurationShort(mediaInfo.getSeconds()));
        } else {
            tvDuration.setVisibility(View.GONE);
        }

        tvTitle.setText(mediaInfo.getTitle() != null ? mediaInfo.getTitle() : "");
        tvName.setText(mediaInfo.getName() != null ? mediaInfo.getName() : "");
        // The play count is compacted by CountFormatter and then inserted into the frequency
        // string resource, while the collect count is shown compacted with no extra text.
        String playCount = CountFormatter.formatCount(mediaInfo.getPlayCount());
        tvPlay.setText(getContext().getString(R.string.frequency, playCount));
        tvCollection.setText(CountFormatter.formatCount(mediaInfo.getCollectCount()));
    }

    private void bindAvatarMediaItem(BaseViewHolder helper, AlbumMultiInfo item) {
        MediaInfo mediaInfo = (MediaInfo) item.getData();
        if (mediaInfo == null) return;

        RoundedImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvDuration = helper.getView(R.id.tvDuration);
        helper.setVisible(R.id.tv_tip,mediaInfo.isTodayUpdate());
        ImageLoader.loadIfNotEmpty(mediaInfo.getCover(), ivAvatar, R.drawable.default_cover);
        if (mediaInfo.getSeconds() > 0) {
            tvDuration.setVisibility(View.VISIBLE);
            // The full duration format is used here, against the short format used in type 3 rows.
            tvDuration.setText(DateUtils.formatDurationFull(mediaInfo.getSeconds()));
        } else {
            tvDuration.setVisibility(View.GONE);
        }

        tvName.setText(mediaInfo.getTitle() != null ? mediaInfo.getTitle() : "");
    }

    private void bindUserItem(BaseViewHolder helper, AlbumMultiInfo item) {
        // Type 1 entries must carry a UserInfo, unlike types 2 and 3, which carry MediaInfo.
        UserInfo userInfo = (UserInfo) item.getData();
        if (userInfo == null) return;

        RoundedImageView ivAvatar =  helper.getView(R.id.ivAvatar);
        TextView tvName =  helper.getView(R.id.tvName);

        ImageLoader.loadIfNotEmpty(userInfo.getAvatar(), ivAvatar, R.drawable.default_cover);
        // A null nickname becomes empty text, so a recycled row never keeps an older name.
        tvName.setText(userInfo.getNick() != null ? userInfo.getNick() : "");
    }
}
