/*
 * Binds each Relationship row. The relation type selects the header image, the level badge
 * background, the title string and its colour. Every row then gets a background drawable from
 * RelationshipBgProvider, the avatar, a two-digit level badge, the nickname and a day count. Types
 * 4 and 5 share one branch.
 */
package com.dratavan.erban.ui.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import relationship.RelationshipBgProvider;

import app.image.ImageLoader;

public class RelationshipAdapter extends BaseRecyclerViewAdapter<Relationship> {

    public RelationshipAdapter() {
        super(R.layout.item_relationship);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Relationship relationship) {

        TextView titleView = holder.getView(R.id.tv_relation_name);
        // A type outside 1 to 5 skips every case, so header, badge background and title keep what
        // a recycled holder last showed. Nothing resets them here.
        switch (relationship.getRelationType()) {
            case 1:
                holder.setImageResource(R.id.iv_relationship_header, R.drawable.img_relationship_header_lover);
                holder.setBackgroundResource(R.id.tv_relationship_level, R.drawable.bg_relationship_level_couple);
                titleView.setText(getContext().getString(R.string.md5_d15cf2d97b2f814c3d590e52e2f4afbb));
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E82E67));
                break;
            case 2:
                holder.setImageResource(R.id.iv_relationship_header, R.drawable.img_relationship_header_bromance);
                holder.setBackgroundResource(R.id.tv_relationship_level, R.drawable.bg_relationship_level_bromance);
                titleView.setText(getContext().getString(R.string.md5_66120cb6f7930180b99ac95f364da8b8));
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0483C1));
                break;
            case 3:
                holder.setImageResource(R.id.iv_relationship_header, R.drawable.img_relationship_header_bestie);
                holder.setBackgroundResource(R.id.tv_relationship_level, R.drawable.bg_relationship_level_bestie);
                titleView.setText(getContext().getString(R.string.md5_690c5f3d7e2bbd954befe0f428fea662));
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_CF7400));
                break;
            case 4:
            // Case 4 falls through into case 5, so both get the same header, badge, title and
            // colour.
            case 5:
                holder.setImageResource(R.id.iv_relationship_header, R.drawable.img_relationship_header_teacher);
                holder.setBackgroundResource(R.id.tv_relationship_level, R.drawable.bg_relationship_level_teacher_student);
                titleView.setText(getContext().getString(R.string.md5_87560841dd19e242f71ff6871f6af09b));
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2477ca));
                break;
        }

        // A new provider is created per bind, and the drawable it returns depends on the whole
        // relationship object.
        holder.setImageResource(R.id.iv_relationship_bg, new RelationshipBgProvider().getBackground(relationship));
        ImageLoader.loadDefault(relationship.getRelationAvatar(), (ImageView) holder.getView(R.id.iv_avatar));

        // The level is zero-padded to two digits: level 3 gives "LV.03", level 12 gives "LV.12",
        // and level 123 gives "LV.123". The text goes on the same view whose background the switch
        // set.
        holder.setText(R.id.tv_relationship_level, String.format("LV.%02d", relationship.getRelationLevel()));
        holder.setText(R.id.tv_name, relationship.getRelationNick());
        // The day count is passed as the format argument of the what_day_is_today string resource.
        holder.setText(R.id.tv_days, getContext().getString(R.string.what_day_is_today, relationship.getRelationDays()));
    }
}
