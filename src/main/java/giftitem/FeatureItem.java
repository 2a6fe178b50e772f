/*
 * A gift-panel grid tile built from a FeatureData holder of icon resource, name and position. It
 * inflates item_gift_feature and bind writes the icon and name straight into the views. Selection
 * starts false, on a flag that each tile owns.
 */
package giftitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;

import com.my.onichat.R;

import griditem.SelectableItem;

/**
 * A store entry tile of the gift panel (rides, headwear, ...): its icon, its name and the store
 * page it opens.
 */
public class FeatureItem extends SelectableItem<FeatureItem.FeatureData> {

    /**
     * Of these fields, only position has a getter. The enclosing class's bind reads iconRes and
     * name directly.
     */
    public static class FeatureData {
        private final int iconRes;
        private final String name;
        private final int position;

        public FeatureData(int iconRes, String name, int position) {
            this.iconRes = iconRes;
            this.name = name;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public FeatureItem(Context context, FeatureData featureData) {
        // context is not used here. The fresh ObservableBoolean gives every tile its own selection
        // state.
        super(featureData, new ObservableBoolean(), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gift_feature;
    }

    @Override
    public void bind(View view) {
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(data.iconRes);
        ((TextView) view.findViewById(R.id.tv_name)).setText(data.name);
    }
}
