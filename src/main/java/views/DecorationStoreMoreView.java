package views;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import mvp.ToastView;

/**
 * One store category's full, paged list.
 */
public interface DecorationStoreMoreView extends ToastView {

    void onGetDataSuccess(List<MultiItemEntity> list, int type);

    void onGetDataFail();
}
