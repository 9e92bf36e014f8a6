/*
 * Backs the family space screen with LiveData for the family list, network connectivity, an
 * operation info item and a parent helper app update result. The constructor registers a network
 * observer on SimpleEventBus that flips networkConnected, and onCleared unregisters it and
 * disposes the requests collected in disposables. Each load or refresh method starts an Rx request
 * whose result lands in one of the LiveData fields, or, for families, in FamilyRepository, whose
 * families LiveData getFamilyList exposes. Nothing is fetched until a caller invokes one of these
 * methods.
 */
package com.hihonor.magichome.home.family;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.family.network.FamilyNetCore;
import com.hihonor.magichome.family.network.request.QueryFamiliesRequestBean;
import com.hihonor.magichome.family.network.response.QueryFamiliesResponseBean;
import com.hihonor.magichome.family.network.service.FamilyService;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.magichome.operation.network.request.OperationRequestBean;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

@NBSInstrumented
public class FamilySpaceViewModel extends ViewModel {
    public static final String TAG = "FamilySpaceViewModel";

    /**
     * Holds the subscriptions from loadOperationInfo and loadParentHelperUpdateInfo so that
     * onCleared can cancel them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<OperationInfoLItemData> operationInfo = new MutableLiveData<>();
    public MutableLiveData<AppUpdateInfo> parentHelperUpdateInfo = new MutableLiveData<>();

    /**
     * Starts from the connectivity state read at construction, and after that the network callback
     * below updates it.
     */
    public final MutableLiveData<Boolean> networkConnected = new MutableLiveData<>(SysUtil.isNetworkConnected());

    /**
     * Kept as a field because onCleared must pass this same instance to unregisterAll.
     */
    public IObserver<NetworkStateChangedEvent> networkStateObserver;

    public FamilySpaceViewModel() {
        networkStateObserver = new NetworkStateChangedObserver(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // postValue may be called from any thread and delivers to observers on the main
                // thread, whichever thread runs this callback.
                networkConnected.postValue(true);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                networkConnected.postValue(false);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                // Capability changes leave networkConnected as it is; only onAvailable and onLost
                // change it.
                super.onCapabilitiesChanged(network, networkCapabilities);
            }
        });
        // The same event type string is passed to unregisterAll in onCleared.
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }

    public LiveData<List<FamilyBean>> getFamilyList() {
        return FamilyRepository.getInstance().families;
    }

    public LiveData<Boolean> getNetworkConnected() {
        return networkConnected;
    }

    public LiveData<OperationInfoLItemData> getOperationInfo() {
        return operationInfo;
    }

    public LiveData<AppUpdateInfo> getParentHelperUpdateInfo() {
        return parentHelperUpdateInfo;
    }

    public void loadOperationInfo() {
        OperationRequestBean bean = new OperationRequestBean();
        // The request code is fixed, and results are observed on the main thread, so the
        // subscriber may call setValue directly.
        bean.setCode("14000");
        Disposable disposable = OperationRepository.getInstance().queryOperation(bean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    LogUtil.info(TAG, "loadOperationInfoByFamilySpace success");
                    operationInfo.setValue(entity.getData());
                }, throwable -> {
                    // On error operationInfo keeps whatever value it had before.
                    LogUtil.error(TAG, "loadOperationInfoByFamilySpace: error ", throwable);
                });
        disposables.add(disposable);
    }

    public void loadParentHelperUpdateInfo() {
        // When the code is "1" and data is present, doOnNext in buildParentHelperUpdateRequest has
        // already set parentHelperUpdateInfo. This subscriber then sets it to entity.getData() for
        // every response, whatever the code, so null data clears it, and a code "1" response with
        // data notifies observers twice with the same object.
        Disposable disposable = buildParentHelperUpdateRequest()
                .subscribe(entity -> {
                    LogUtil.info(TAG, "loadParentHelperUpdateInfo errorCode = " + entity.getErrorCode() + " ,code = " + entity.getCode());
                    parentHelperUpdateInfo.setValue(entity.getData());
                    if (entity.getData() != null) {
                        LogUtil.debug(TAG, "loadParentHelperUpdateInfo info= " + JSON.toJSONString(entity.getData()));
                    }
                }, throwable -> {
                    // A failed request sets the update info to null, so observers receive null.
                    parentHelperUpdateInfo.setValue(null);
                    LogUtil.warn(TAG, "loadParentHelperUpdateInfo fail: ", throwable.getMessage());
                });
        disposables.add(disposable);
    }

    public final Flowable<ResponseEntity<AppUpdateInfo>> buildParentHelperUpdateRequest() {
        // Checks for updates to the parent helper package, passing the version code string of the
        // installed copy. The call runs on the io scheduler, and each response is handled on the
        // main thread, which lets both doOnNext and the subscriber use setValue.
        return RestAPIManager.getInstance().checkAppUpdate(FamilySpaceManager.PARENT_HELPER_PACKAGE,
                        ApkUtil.getPackageVersionCodeString(HonorApplication.getContext(), FamilySpaceManager.PARENT_HELPER_PACKAGE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(updateBeanResponseEntity -> {
                    LogUtil.info(TAG, "loadParentHelperUpdateInfo queryAppUpdate errorCode = " + updateBeanResponseEntity.getErrorCode() + " ,code = " + updateBeanResponseEntity.getCode());
                    // Only a response whose code is "1" and whose data is non-null is published at
                    // this step.
                    if ("1".equals(updateBeanResponseEntity.getCode()) && updateBeanResponseEntity.getData() != null) {
                        parentHelperUpdateInfo.setValue(updateBeanResponseEntity.getData());
                    }
                });
    }

    public void refreshFamilyListBySpace() {
        LogUtil.info(TAG, "refreshFamilyListBySpace send request");
        QueryFamiliesRequestBean bean = new QueryFamiliesRequestBean();
        bean.setFamilyImageTask("Y");
        Single<ResponseEntity<QueryFamiliesResponseBean>> familyListFlowable = FamilyNetCore
                .getSharedInstance()
                .createService(FamilyService.class)
                .queryFamilies(bean);
        // If the service returns no Single, the repository is updated with null, the same outcome
        // as a failed request.
        if (familyListFlowable == null) {
            LogUtil.warn(TAG, "refreshFamilyListBySpace entity is null");
            FamilyRepository.getInstance().updateFamilyList((QueryFamiliesResponseBean) null);
            return;
        }
        // Subscribing and observing both use the io scheduler, so updateFamilyList runs off the
        // main thread. This subscription is not added to disposables, so onCleared does not cancel
        // it.
        familyListFlowable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(responseEntity -> {
                    LogUtil.info(TAG, "refreshFamilyListBySpace errorCode: " + responseEntity.getErrorCode());
                    QueryFamiliesResponseBean data = responseEntity.getData();
                    // data may be null when the response carries none, and it is passed to the
                    // repository as it is.
                    FamilyRepository.getInstance().updateFamilyList(data);
                }, throwable -> {
                    LogUtil.info(TAG, "refreshFamilyListBySpace throwable.");
                    FamilyRepository.getInstance().updateFamilyList((QueryFamiliesResponseBean) null);
                });
    }

    @Override
    public void onCleared() {
        // Disposing first stops pending callbacks from setting LiveData after clearing; once
        // disposed, the composite also disposes anything added to it later.
        disposables.dispose();
        SimpleEventBus.unregisterAll(networkStateObserver, "event_type_network_state_changed");
        super.onCleared();
    }
}
