/*
 * Polls the server for a partner token until the bind data shows a usable token or ten attempts
 * have passed, and posts the result to LiveData. fetchPartnerToken first posts the RESET marker so
 * that observers can clear old results, and then starts polling on an IO thread. Each polling
 * subscription is added to a CompositeDisposable that onCleared disposes.
 */
package com.hihonor.magichome.thirdplatforms.viewmodel;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerTokenInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PartnerBindViewModel extends ViewModel {
    private static final String TAG = "CloudConTag_" + PartnerBindViewModel.class.getSimpleName();
    public final MutableLiveData<PartnerTokenInfo> partnerToken = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the latest polling subscription; a new fetch replaces it without disposing the earlier
     * one, so two polls can run at once and both post.
     */
    public Disposable requestDisposable;

    public void fetchPartnerToken(String partnerId) {
        LogUtil.logInfo(TAG, "getPartnerToken...");
        // A request still running is only logged, not stopped.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "last request is doing...");
        }
        partnerToken.postValue(PartnerTokenInfo.RESET);
        subscribeTokenPolling(partnerId);
    }

    public final void subscribeTokenPolling(String partnerId) {
        requestDisposable = Single.just(1)
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> {
                    PartnerTokenInfo info = null;
                    // Each attempt blocks the IO thread on the request and then sleeps one second,
                    // so a full run takes about ten seconds plus request time. The loop stops
                    // early only when the error code is "0", data is present, bind_status is 0 and
                    // the token is non-empty.
                    for (int i = 0; i < 10; i++) {
                        ResponseEntity<PartnerTokenInfo> entity = RestAPIManager.getInstance().getPartnerToken(partnerId).blockingGet();
                        LogUtil.logInfo(TAG, "getPartnerTokenInner errorCode = " + (entity == null ? "null" : entity.getErrorCode()));
                        if (entity != null && StringUtil.isSameString(entity.getErrorCode(), "0") && (info = entity.getData()) != null && info.getBind_status() == 0 && StringUtil.isNotEmpty(info.getToken())) {
                            //可以直接停止
                            break;
                        }
                        //每秒一次，超时10秒
                        SystemClock.sleep(1000);
                    }

                    // After ten misses, info holds the data from the last response whose error
                    // code was "0", or null if none had one, so observers must check bind_status
                    // and the token themselves.
                    partnerToken.postValue(info);
                }, throwable -> {
                    // A request error inside the loop ends polling and posts null.
                    partnerToken.postValue(null);
                    LogUtil.logError(TAG, "getPartnerTokenInner error ", throwable.getMessage());
                });
        disposables.add(requestDisposable);
    }

    public LiveData<PartnerTokenInfo> getPartnerToken() {
        return partnerToken;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposes every subscription that subscribeTokenPolling added.
        disposables.dispose();
    }
}
