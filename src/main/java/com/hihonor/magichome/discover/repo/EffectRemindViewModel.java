/*
 * Requests an effect-reminder item for a list of online device identifiers through RestAPIManager,
 * moves the response onto the Android main thread and publishes non-null data through
 * remindLiveData, while failures are only logged. The subscription for each request is collected
 * in disposables.
 */
package com.hihonor.magichome.discover.repo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.discover.EffectRemindItemBean;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class EffectRemindViewModel extends ViewModel {
    private final static String TAG = "EffectRemindViewModel";
    public final MutableLiveData<EffectRemindItemBean> remindLiveData = new MutableLiveData<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Each call starts a separate request and adds its subscription to disposables, so all
     * outstanding requests can be disposed together.
     */
    public void loadRemindItem(List<Integer> onlineDevices) {
        Disposable disposable =
                RestAPIManager.getInstance().queryEffectRemind(onlineDevices)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleResponse, EffectRemindViewModel::onLoadError);
        disposables.add(disposable);
    }

    public LiveData<EffectRemindItemBean> getRemindLiveData() {
        return remindLiveData;
    }

    /**
     * Runs on the main thread because of observeOn, and that is what allows setValue here; a
     * response whose data is null is logged and leaves the current LiveData value unchanged.
     */
    public final void handleResponse(ResponseEntity entity) throws Throwable {
        EffectRemindItemBean operationInfo = (EffectRemindItemBean) entity.getData();
        if (operationInfo != null) {
            remindLiveData.setValue(operationInfo);
        } else {
            LogUtil.logInfo(TAG, "data is null");
        }
    }

    public static void onLoadError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadOperationInfoHomeTop: error ", throwable);
    }
}
