package views;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import mvp.ToastView;

/**
 * A store tab that lists one kind of decoration (bubbles, effects, halos, radish items,
 * backgrounds, homepage floats).
 */
public interface DressListView extends ToastView {

    void showList(List<MultiItemEntity> list);
}
