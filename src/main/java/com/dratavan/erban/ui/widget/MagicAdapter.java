/*
 * A deprecated single-choice list of magic items. Each row shows an icon loaded with Glide, a
 * name, and a price whose label depends on the consume type. selectedIndex is the one selection
 * shared by all rows. It starts at 0, a row click moves it to that row, and the whole list is
 * redrawn to move the highlight. getSelectedMagic reads it back and returns null when the index
 * has no item.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

/**
 * <p> 魔法表情的adapter </p>
 *
 */
@Deprecated
public class MagicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int selectedIndex;

    private Context context;
    private List<MagicInfo> magics;

    public MagicAdapter(Context context, List<MagicInfo> magics) {
        this.magics = magics;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return magics == null ? 0 : magics.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is taken from each item's magic type. This call indexes the list directly,
        // so it expects a non-null list.
        return magics.get(position).getMagicType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MagicViewHolder) {
            ((MagicViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View decor = LayoutInflater.from(context).inflate(R.layout.list_item_magic, parent, false);
        return new MagicViewHolder(decor, viewType);
    }

    public MagicInfo getSelectedMagic() {
        // Returns null for a null or empty list, or when the index lies beyond the list, e.g.
        // index 4 with 3 items.
        if (CollectionUtils.isEmpty(magics) || selectedIndex >= magics.size()) {
            return null;
        }
        return magics.get(selectedIndex);
    }

    class MagicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View selectView;
        private ImageView iconView;
        private TextView nameView;
        private TextView goldView;

        private MagicInfo magic;
        /**
         * Set on every bind, so a recycled holder reports the position it currently shows.
         */
        int position;

        MagicViewHolder(View itemView, int viewType) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_magic_icon);
            nameView = itemView.findViewById(R.id.tv_magic_name);
            goldView = itemView.findViewById(R.id.tv_magic_gold);
            itemView.setOnClickListener(this);
            selectView = itemView.findViewById(R.id.view_room_gift_select);
        }

        public void bind(int position) {
            this.position = position;
            magic = magics.get(position);
            Glide.with(iconView.getContext().getApplicationContext())
                    .load(magic.getMagicIcon()).into(iconView);
            nameView.setText(magic.getMagicName());
            // Type 1 and type 2 format the price into different string resources. Any other
            // consume type shows the unknown label.
            switch (magic.getConsumeType()) {
                case 1:
                    // 金币
                    goldView.setText(context.getResources().getString(R.string.how_much_gold, magic.getMagicPrice()));
                    break;
                case 2:
                    // 萝卜
                    goldView.setText(context.getResources().getString(R.string.how_much_radish, magic.getMagicPrice()));
                    break;
                default:
                    goldView.setText(R.string.unknown);
                    break;
            }
            selectView.setSelected(position == selectedIndex);
        }

        @Override
        public void onClick(View v) {
            // A full redraw is used because both the old and the new selected rows must update
            // their selectView.
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }

    public interface MagicListener {
    }
}
