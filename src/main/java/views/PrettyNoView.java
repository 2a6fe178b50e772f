/*
 * Receives the pretty-number store's items as adapter entities, and a failed purchase's code and
 * message.
 */
package views;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import mvp.ToastView;

/**
 * The pretty-number store tab.
 */
public interface PrettyNoView extends ToastView {

    void setPrettyNoList(List<MultiItemEntity> list);

    void onBuyPrettyNoFail(int code, String message);
}
