/*
 * Fetches a JSON list of location-type detail entries from a URL supplied by the caller and
 * publishes it through LiveData. getNavigationAbilitySpecification sends a GET request for a
 * String body, parses that body into WatchLocationTypeDetailBean objects and posts the list to
 * mLocationTypeLiveData for observers. Both network failures and parse failures are only logged,
 * so observers keep whatever value they last saw.
 */
package com.dorbebex.kidswatch.app.business.position.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.business.position.bean.WatchLocationTypeDetailBean;
import com.dorbebex.kidswatch.app.common.netowrk.ICallback;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.netowrk.Response;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.util.List;

public class WatchLocationTypeDetailViewModel extends ViewModel {

    public static final String TAG = "WatchLocationTypeDetailViewModel";

    /**
     * Filled only by a successful parse; postValue lets the update come from any thread while
     * observers receive it on the main thread.
     */
    public final MutableLiveData<List<WatchLocationTypeDetailBean>> mLocationTypeLiveData = new MutableLiveData<>();

    public void getNavigationAbilitySpecification(String url) {
        CommonRequest<String> request = new CommonRequest<>(String.class, url, new ICallback<String>() {
            @Override
            public void onFail(int i, Throwable throwable) {
                // Nothing is posted on failure; only the numeric code is logged.
                Console.log.d(TAG, "getNavigationAbilitySpecification onFail::code::" + i);
            }

            @Override
            public void onSuccess(@NonNull Response<String> response) {
                try {
                    // The TypeReference keeps the generic element type for fastjson; a body that
                    // cannot be read as a list of these beans throws and is caught below, leaving
                    // the LiveData unchanged.
                    List<WatchLocationTypeDetailBean> list = JSON.parseObject(response.getEntity(), new TypeReference<List<WatchLocationTypeDetailBean>>() {
                    });
                    mLocationTypeLiveData.postValue(list);
                } catch (Exception e) {
                    Console.log.e(TAG, "getNavigationAbilitySpecification e = " + e.getMessage());
                }
            }
        });

        NetworkHelper.getInstance().get(request);
    }

}
