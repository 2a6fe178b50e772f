/*
 * Searches the current user's fans by keyword through a Retrofit GET. It hands back the raw
 * ServiceResult list of SearchRoomInfo, with threading applied by RxHelper.handleSchedulers.
 */
package com.dratavan.xchat_android_core.contacts;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import network.ServiceFactory;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class ContactModel implements IContactModel{

    /**
     * The field is already set when the class loads, so get normally returns it directly; the
     * locked null check only creates a new instance if the field is null.
     */
    private volatile static ContactModel instance = new ContactModel();

    private ContactModel() {
    }

    public static ContactModel get() {
        if (instance == null) {
            synchronized (ContactModel.class) {
                if (instance == null) {
                    instance = new ContactModel();
                }
            }
        }
        return instance;
    }

    private Api api = ServiceFactory.create(Api.class);


    interface Api {
        @GET("/fans/search/fans")
        Single<ServiceResult<List<SearchRoomInfo>>> searchContact(
                @Query("uid") String uid,
                @Query("searchKey") String searchKey);
    }

    @Override
    public Single<ServiceResult<List<SearchRoomInfo>>> searchContacts(String searchKey) {
        // The current uid is converted to a decimal string for the query; searchKey is forwarded
        // as given.
        return api.searchContact(String.valueOf(AuthModel.get().getCurrentUid()), searchKey).compose(RxHelper.handleSchedulers());
    }
}
