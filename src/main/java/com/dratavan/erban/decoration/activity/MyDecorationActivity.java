/*
 * Shows the user's decorations as one list loaded by the presenter. It reloads the list on each
 * resume and after each successful put-on or take-off. Use requests arrive as EventBus events on
 * the main thread and go to the presenter. The presenter's success callbacks come back here, and
 * the reloaded result replaces the list through onLoadDataSuccess.
 */
package com.dratavan.erban.decoration.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.decoration.adapter.mine.MyDecorationAdapter;
import com.dratavan.erban.decoration.presenter.MyDecorationPresenter;
import com.dratavan.xchat_android_core.decoration.bean.UserDress;
import com.my.onichat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import event.CarUseEvent2;
import event.DressUseEvent2;
import event.HeadWearUseEvent2;
import view.MyDecorationView;

/**
 * My decorations, a section per kind: putting one on or off (the list's use buttons), and each
 * kind's full list (its "more" link) where they are renewed.
 */
@CreatePresenter(MyDecorationPresenter.class)
public class MyDecorationActivity extends BaseMvpActivity<MyDecorationView, MyDecorationPresenter> implements MyDecorationView {

    private MyDecorationAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDecorationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_decoration);
        initTitleBar(getString(R.string.my_decoration));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyDecorationAdapter();
        // Only a row's "more" view reports child clicks; it opens the full list for that row's
        // dress type.
        adapter.addChildClickViewIds(R.id.tv_more);
        adapter.setOnItemChildClickListener((a, view, position) ->
                MyDecorationMoreActivity.start(this, adapter.getItem(position).getDressType()));
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroy, so events reach the activity for its
        // whole life, even while it is not in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // also shows what the full lists changed
        getMvpPresenter().loadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDressUse(DressUseEvent2 event) {
        // Each kind has its own event and presenter call: dresses pass id, type and the new state,
        // while cars and headwear pass only id and state.
        getMvpPresenter().useDress(event.getId(), event.getType(), event.isUsed());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarUse(CarUseEvent2 event) {
        getMvpPresenter().driveCar(event.getCarId(), event.isUsed());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadWearUse(HeadWearUseEvent2 event) {
        getMvpPresenter().useHeadWear(event.getHeadwearId(), event.isUsed());
    }

    @Override
    public void onLoadDataSuccess(List<UserDress> list) {
        // setList replaces the whole list, so a reload shows every section in its new state.
        adapter.setList(list);
    }

    @Override
    public void onDriveCarSuccess(int carId, boolean isUsing) {
        // Rather than changing one row, the activity reloads the list so every section shows the
        // state the server now holds.
        getMvpPresenter().loadData();
    }

    @Override
    public void onUseDressSuccess(int dressId, int dressType, boolean isUsing) {
        // The same full reload as after a car change.
        getMvpPresenter().loadData();
    }

    @Override
    public void onUseHeadWearSuccess(int headWearId, boolean isUsing) {
        // The same full reload as after a car change.
        getMvpPresenter().loadData();
    }
}
