/*
 * Receives the headwear store's items as mixed adapter entities, or an error text.
 */
package views;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import mvp.ToastView;

/**
 * The headwear store tab.
 */
public interface HeadWearView2 extends ToastView {

    void setHeadWearList(List<MultiItemEntity> list);

    void onError(String error);
}
