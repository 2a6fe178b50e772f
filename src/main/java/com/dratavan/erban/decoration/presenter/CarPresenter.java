/*
 * Loads the store's car data for a user and flattens it into one list for the view. Each non-empty
 * group of normal, noble and activity cars is preceded by a TitleItem, and a lone EmptyItem is
 * used when all three groups are empty. The request is bound to the presenter's DESTROY event.
 * Results go to onCarListLoaded, and any error's message goes to onError.
 */
package com.dratavan.erban.decoration.presenter;

import android.annotation.SuppressLint;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.bean.StoreCar;
import com.dratavan.xchat_android_core.decoration.bean.EmptyItem;
import com.dratavan.xchat_android_core.decoration.bean.TitleItem;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import views.CarShopView;

public class CarPresenter extends BaseMvpPresenter<CarShopView> {

    @SuppressLint("CheckResult")
    public void loadCars(long uid){
        CarModel.get()
                .loadStoreCars(uid)
                .compose(RxHelper.handleCommon())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map(car -> buildCarItems(car))
                .subscribe(list -> onCarsLoaded(list), e -> onCarsError(e));
    }

    private static List buildCarItems(StoreCar car) throws Throwable {
        List list = new ArrayList();
        // Groups are added in a fixed order: normal, noble, then activity. Only the normal group's
        // title is built with true as its second argument.
        if(!CollectionUtils.isEmpty(car.getNormalCars())){
            list.add(new TitleItem(VoiceApplication.getInstance().getString(R.string.store_dress), true));
            list.addAll(car.getNormalCars());
        }

        if(!CollectionUtils.isEmpty(car.getNobleCars())){
            list.add(new TitleItem(VoiceApplication.getInstance().getString(R.string.get_by_noble), false));
            list.addAll(car.getNobleCars());
        }

        if(!CollectionUtils.isEmpty(car.getActiveCars())){
            list.add(new TitleItem(VoiceApplication.getInstance().getString(R.string.official_activity), false));
            list.addAll(car.getActiveCars());
        }

        // With no cars at all, the list is [EmptyItem] rather than empty, so the view always gets
        // at least one row.
        if(CollectionUtils.isEmpty(list)){
            list.add(new EmptyItem());
        }

        return list;
    }

    private void onCarsLoaded(List list)throws Throwable{
        getMvpView().onCarListLoaded(list);
    }

    private void onCarsError(Throwable throwable)throws Throwable{
        // Only the message text reaches the view, and it may be null if the throwable carries
        // none.
        getMvpView().onError(throwable.getMessage());
    }
}
