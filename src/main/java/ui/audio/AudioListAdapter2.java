/*
 * Binds a list of MediaInfo audio entries into recycled rows, each showing cover, title, duration,
 * name and a today-update tip. getView inflates the layout from getLayoutId once per fresh row,
 * caches its child views in a ViewHolder stored as the view tag, then rebinds every field on each
 * call. The mode field switches the row behaviour. In mode 0, tapping the content opens
 * AudioPlayingActivity with the whole list and logs a favorites or history analytics event chosen
 * by type. In mode 1, bindDownloadState shows the size and a start/pause action. Subclasses hook
 * in through getLayoutId, initViewHolder and onItemBound.
 */
package ui.audio;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import app.util.SizeFormatter;
import app.image.ImageLoader;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio list adapter based on BaseAdapter.
 * Displays audio items from music history/favorites pages.
 */
public class AudioListAdapter2 extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setItems is called.
     */
    private List<MediaInfo> items = new ArrayList<>();
    private LayoutInflater inflater;
    private int numColor, topThreeColor;
    private Activity activity;
    private Typeface typeface;
    
    // Display mode: 0 = click to play, 1 = download list
    protected int mode = 0;
    
    // Interface for item actions (currently defined but not used)
    public interface ItemActionListener {
    }

    // Audio type: 1 = favorites, 2 = history (used for analytics tracking)
    private int type = 1;

    /**
     * Loads the rank font from the application's assets and resolves both rank colors once, up
     * front.
     */
    public AudioListAdapter2(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        typeface = Typeface.createFromAsset(
                VoiceApplication.getInstance().getAssets(), 
                "fonts/rank_font.TTF"
        );
        Resources resources = activity.getResources();
        numColor = resources.getColor(R.color.rank_num_color);
        topThreeColor = resources.getColor(R.color.rank_top_three_color);
    }

    /**
     * Keeps the caller's list itself and does not call notifyDataSetChanged, so callers must do
     * that for the list to redraw.
     */
    public void setItems(List<MediaInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // saved in its tag, so every field below must be reset on each bind or values from a
        // previous item remain.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), null);
            viewHolder = new ViewHolder();
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.head_img);
            viewHolder.durationText = (TextView) convertView.findViewById(R.id.video_duration_tv);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.contentLayout = (ConstraintLayout) convertView.findViewById(R.id.content_ll);
            viewHolder.tipText = (TextView) convertView.findViewById(R.id.tv_tip);
            viewHolder.actionButton = (TextView) convertView.findViewById(R.id.btn_action);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.audio_size_tv);
            
            // Runs after the base views are found and before the holder is stored, so a subclass
            // can fill extra views into the same holder.
            initViewHolder(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MediaInfo item = items.get(position);
        ImageLoader.loadImage(VoiceApplication.getInstance(), item.getCover(), viewHolder.cover, 10);
        
        // A null title becomes an empty string so a recycled row does not keep the previous item's
        // title.
        String title = item.getTitle() != null ? item.getTitle() : "";
        viewHolder.titleText.setText(title);
        viewHolder.durationText.setText(DateUtils.formatDuration(item.getSeconds()));
        
        // A new listener replaces the old one on every bind; it captures this position but reads
        // mode and type when tapped, not when bound.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {
                    // Passes the full list and the tapped index so playback starts at that item.
                    AudioPlayingActivity.start(activity, items, position);
                    // type 1 logs the favorites play event and 2 the history play event; any other
                    // value logs nothing.
                    if (type == 1) {
                        StatisticManager.Instance().onEvent(
                                StatisticsProtocol.Event.EVENT_TRACK_FAVORITE_PLAY, 
                                "点击播放收藏页任意音频的总次数"
                        );
                    } else if (type == 2) {
                        StatisticManager.Instance().onEvent(
                                StatisticsProtocol.Event.EVENT_TRACK_HISTORY_PLAY, 
                                "点击播放历史页任意音频的总次数"
                        );
                    }
                } else if (mode == 1) {
                    // Download mode has no action on the content click
                }
            }
        });

        String name = item.getName() != null ? item.getName() : "";
        viewHolder.nameText.setText(name);
        // GONE rather than INVISIBLE, so the tip takes no space unless the item is flagged as
        // updated today.
        viewHolder.tipText.setVisibility(item.isTodayUpdate() ? View.VISIBLE : View.GONE);
        
        onItemBound();
        bindDownloadState(position, viewHolder, item);
        
        return convertView;
    }

    /**
     * Returns at once unless mode is 1, leaving sizeText and the action button as the layout sets
     * them. For example, a paused item (state 3) with 1 MB loaded of 4 MB shows both formatted
     * sizes in the downloading text, plus a start button.
     */
    private void bindDownloadState(final int position, ViewHolder viewHolder, final MediaInfo item) {
        if (mode != 1) {
            return;
        }
        
        viewHolder.sizeText.setVisibility(View.VISIBLE);
        // The action click forwards the bound position and item to onItemClick; the clicked view
        // is dropped.
        viewHolder.actionButton.setOnClickListener(v -> handleItemClick(position, item, v));
        
        // State 1 shows the total size and hides the action. State 2 shows the failed text with a
        // start action. State 3 shows progress with start. Any other value, including 0, shows
        // progress with pause.
        if (item.getMediaState() == 1) {
            // Completed state
            viewHolder.sizeText.setText(activity.getString(R.string.text_audio_size, SizeFormatter.formatSize(item.getMediaLength())));
            setActionVisible(viewHolder, false);
        } else if (item.getMediaState() == 2) {
            // Failed state
            viewHolder.sizeText.setText(R.string.text_download_failed);
            setActionVisible(viewHolder, true);
            viewHolder.actionButton.setText(R.string.text_start);
        } else if (item.getMediaState() == 3) {
            // Paused state
            viewHolder.sizeText.setText(activity.getString(
                    R.string.text_audio_downloading_size, 
                    SizeFormatter.formatSize(item.getLoadLength()), 
                    SizeFormatter.formatSize(item.getMediaLength())
            ));
            setActionVisible(viewHolder, true);
            viewHolder.actionButton.setText(R.string.text_start);
        } else {
            // Downloading or waiting state
            viewHolder.sizeText.setText(activity.getString(
                    R.string.text_audio_downloading_size, 
                    SizeFormatter.formatSize(item.getLoadLength()), 
                    SizeFormatter.formatSize(item.getMediaLength())
            ));
            setActionVisible(viewHolder, true);
            viewHolder.actionButton.setText(R.string.text_pause);
        }
    }

    private void handleItemClick(int position, MediaInfo item, View actionView) {
        onItemClick(position, item);
    }

    private void onItemClick(int position, MediaInfo item) {
    }

    /**
     * Called once per fresh row, before setTag.
     */
    public void initViewHolder(ViewHolder viewHolder, View convertView) {
        // Override in subclass if needed
    }

    public void onItemBound() {
        // Override in subclass if needed
    }

    /**
     * Used only when inflating a fresh row. An override must supply a layout containing all eight
     * ids looked up in getView, because those views are used without null checks.
     */
    public int getLayoutId() {
        return R.layout.list_item_main_audio_play;
    }

    /**
     * GONE removes the button's layout space when hidden.
     */
    private void setActionVisible(ViewHolder viewHolder, boolean visible) {
        viewHolder.actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Protected so subclasses can receive it in initViewHolder; fields are filled once per
     * inflated row and reused across rebinds.
     */
    protected class ViewHolder {
        ImageView cover;
        TextView durationText;
        TextView titleText;
        TextView nameText;
        TextView tipText;
        TextView actionButton;
        TextView sizeText;
        ConstraintLayout contentLayout;
    }
}
