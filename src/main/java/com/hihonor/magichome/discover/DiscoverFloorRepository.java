/*
 * Loads operation info and floor content through the shared OperationRepository and hands the
 * results to the UI as LiveData. One process-wide instance holds a status LiveData and a
 * MediatorLiveData, which callers reset or bind before fetching. Each fetch captures the current
 * mediator and runs the request chain. On success it wraps the response data in a new
 * MutableUniqueData added as a source of that mediator, and the response error code (or, on
 * failure, the throwable message) goes to the status LiveData current when the callback runs.
 */
package com.hihonor.magichome.discover;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.mvvm.MutableUniqueData;
import com.hihonor.magichome.operation.network.litembean.OperationInfoLItemData;
import com.hihonor.magichome.operation.network.request.FloorContentRequestBean;
import com.hihonor.magichome.operation.network.request.OperationRequestBean;
import com.hihonor.magichome.operation.network.response.FloorTemplateInfoBean;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DiscoverFloorRepository {
    public static final String TAG = "DiscoverFloorRepository";
    /**
     * Declared volatile and written only inside the lock, so the unlocked null checks in
     * getInstance and initInstance see a fully built object.
     */
    public static volatile DiscoverFloorRepository instance;
    /**
     * Read by postStatus at callback time, not captured by the fetch, so replacing it while a
     * request is pending sends that request's status to the new instance.
     */
    public MutableLiveData<String> statusLiveData;
    public MediatorLiveData mediatorLiveData;
    
    public OperationRepository operationRepository;

    public DiscoverFloorRepository(Context context) {
        this.statusLiveData = new MutableLiveData();
        this.mediatorLiveData = new MediatorLiveData();

        this.operationRepository = OperationRepository.getInstance();
    }

    /**
     * Falls back to the application context when initInstance has not run yet.
     */
    public static DiscoverFloorRepository getInstance() {
        if (instance == null) {
            initInstance(HonorApplication.getAppContext());
        }
        return instance;
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            // Double-checked locking: the second null test stops two threads that both passed the
            // first from each creating an instance. The lock is the HomeDatabase class object.
            synchronized (HomeDatabase.class) {
                if (instance == null) {
                    instance = new DiscoverFloorRepository(context);
                }
            }
        }
    }
    /**
     * Anyone still holding the previous instance stops receiving statuses from postStatus.
     */
    public LiveData<String> resetStatusLiveData() {
        this.statusLiveData = new MutableLiveData();
        return this.statusLiveData;
    }
    public LiveData resetMediatorData() {
        this.mediatorLiveData = new MediatorLiveData<>();
        return this.mediatorLiveData;
    }
    /**
     * Both arguments are cast, so a non-MutableLiveData status or non-MediatorLiveData mediator
     * throws ClassCastException. Null is stored as is, after which postStatus skips posting and
     * addSourceData returns early.
     */
    public void bindLiveData(LiveData liveData, LiveData mediatorLiveData) {
        this.statusLiveData = (MutableLiveData<String>) liveData;
        this.mediatorLiveData = (MediatorLiveData) mediatorLiveData;
    }

    /**
     * The observer reposts each source value with postValue. The mediator only forwards while it
     * has an active observer, and values posted before the main thread runs collapse to the last
     * one.
     */
    public final void addSourceData(LiveData liveData, final MediatorLiveData mediatorLiveData) {
        if (liveData == null || mediatorLiveData == null) {
            return;
        }
        mediatorLiveData.addSource(liveData, new Observer() {
            @Override
            public void onChanged(Object obj) {
                mediatorLiveData.postValue(obj);
            }
        });
    }

    public final void handleEntityWithSource(Object obj, MediatorLiveData mediatorLiveData) {
    }

    public final void handleEntity(Object obj) {
    }

    public final void postStatus(String status) {
        MutableLiveData<String> mutableLiveData = this.statusLiveData;
        if (mutableLiveData != null) {
            mutableLiveData.postValue(status);
        }
    }

    public LiveData fetchOperationInfo(boolean flag) {
        // Captured now so the response lands in this call's mediator even if bindLiveData or
        // resetMediatorData replaces the field before it arrives.
        final MediatorLiveData mediatorLiveData = this.mediatorLiveData;
        OperationRequestBean operationRequestBean = new OperationRequestBean();
        operationRequestBean.setCode("15000");
        Flowable<ResponseEntity<OperationInfoLItemData>> flowable = operationRepository.getOperationInfo(operationRequestBean);
        // No Flowable means no request runs, and the mediator is returned with no source added by
        // this call.
        if (flowable == null) {
            handleEntityWithSource(new OperationInfoLItemData(), mediatorLiveData);
        } else {
            flowable.b(Schedulers.b()).b(new Consumer<ResponseEntity<OperationInfoLItemData>>() {
                @Override
                public void accept(ResponseEntity<OperationInfoLItemData> responseEntity) throws Exception {
                    handleEntity(responseEntity);
                }
            }).a(AndroidSchedulers.mainThread()).a(new Consumer<ResponseEntity<OperationInfoLItemData>>() {
                @Override
                public void accept(ResponseEntity<OperationInfoLItemData> responseEntity) throws Exception {
                    LogUtil.log(TAG, responseEntity.toString());
                    postStatus(responseEntity.getErrorCode());
                    MutableUniqueData mutableUniqueData = new MutableUniqueData();
                    mutableUniqueData.setValue(responseEntity.getData());
                    // Every response adds another source, so earlier sources stay attached to a
                    // reused mediator. Because the new source already holds a value, the mediator
                    // reposts it once active.
                    addSourceData(mutableUniqueData, mediatorLiveData);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the message, possibly null, becomes the status and nothing is
                    // added to the mediator.
                    LogUtil.log(TAG, throwable.getMessage());
                    postStatus(throwable.getMessage());
                }
            });
        }
        return mediatorLiveData;
    }

    /**
     * Same flow as fetchOperationInfo with the template and card codes, without logging the
     * response.
     */
    public LiveData fetchFloorContent(String templateCode, String cardCode) {
        FloorContentRequestBean floorContentRequestBean = new FloorContentRequestBean(templateCode, cardCode);
        final MediatorLiveData mediatorLiveData = this.mediatorLiveData;
        Flowable<ResponseEntity<FloorTemplateInfoBean>> flowable = operationRepository.getFloorContent(floorContentRequestBean);
        if (flowable == null) {
            handleEntityWithSource(new DiscoverBannerInfo(), mediatorLiveData);
        } else {
            flowable.b(Schedulers.b()).b(new Consumer<ResponseEntity<FloorTemplateInfoBean>>() {
                @Override
                public void accept(ResponseEntity<FloorTemplateInfoBean> responseEntity) throws Exception {
                    handleEntity(responseEntity);
                }
            }).a(AndroidSchedulers.mainThread()).a(new Consumer<ResponseEntity<FloorTemplateInfoBean>>() {
                @Override
                public void accept(ResponseEntity<FloorTemplateInfoBean> responseEntity) throws Exception {
                    postStatus(responseEntity.getErrorCode());
                    MutableUniqueData mutableUniqueData = new MutableUniqueData();
                    mutableUniqueData.setValue(responseEntity.getData());
                    addSourceData(mutableUniqueData, mediatorLiveData);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    postStatus(throwable.getMessage());
                }
            });
        }
        return mediatorLiveData;
    }
}
