/*
 * Receives the car store's items as mixed adapter entities, or an error text.
 */
package views;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import mvp.ToastView;

/**
 * The car store tab.
 */
public interface CarShopView extends ToastView {

    void onCarListLoaded(List<MultiItemEntity> list);

    void onError(String error);
}
