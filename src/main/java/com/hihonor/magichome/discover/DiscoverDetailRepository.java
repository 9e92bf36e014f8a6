/*
 * Fetches a discovered scene's detail through RestAPIManager.getDiscoverDetailV1 and publishes it
 * as LiveData. A single lazily created instance holds an error MutableLiveData and a result
 * MediatorLiveData, which view models swap in with setCurrentLiveData before loadDetail. The
 * request runs on the IO scheduler, and each response goes to handleResponse there first. Then, on
 * the main thread, the error code is posted and the DiscoverDetail is bound as a new source of the
 * result mediator. Stream errors post the throwable's message.
 */
package com.hihonor.magichome.discover;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.Util.MutableUniqueData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DiscoverDetailRepository {
    private static final String TAG = "DiscoverDetailRepository";
    /**
     * volatile lets the double-checked locking in init publish a fully built instance.
     */
    public static volatile DiscoverDetailRepository instance;
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MediatorLiveData resultLiveData = new MediatorLiveData<>();
    public RestAPIManager apiManager;

    public DiscoverDetailRepository(Context context) {
        this.apiManager = RestAPIManager.getInstance();
    }

    public static DiscoverDetailRepository getInstance() {
        if (instance == null) {
            init(HonorApplication.getInstance());
        }

        return instance;
    }

    public static void init(Context ctx) {
        if (instance == null) {
            // Shares the HomeDatabase.class monitor with DiscoverBannerRepository.init. The inner
            // check keeps a thread that waited on the lock from making a second instance.
            synchronized (HomeDatabase.class) {
                if (instance == null) {
                    instance = new DiscoverDetailRepository(ctx);
                }
            }
        }
    }

    /**
     * Replaces the field on each call. loadDetail reads the field, so only the latest returned
     * mediator gets later results.
     */
    public LiveData getResultLiveData() {
        this.resultLiveData = new MediatorLiveData<>();
        return this.resultLiveData;
    }

    public LiveData<String> getErrorLiveData() {
        this.errorMessage = new MutableLiveData<>();
        return this.errorMessage;
    }

    /**
     * Returns early, changing nothing, when the first argument is null or not a MutableLiveData.
     * The result field is replaced only by a MediatorLiveData.
     */
    public void setCurrentLiveData(LiveData liveData, LiveData liveData2) {
        if (!(liveData instanceof MutableLiveData)) {
            LogUtil.logWarn(TAG, "setCurrentLiveData requstStatus !instanceof");
            return;
        }
        this.errorMessage = (MutableLiveData<String>) liveData;
        if (!(liveData2 instanceof MediatorLiveData)) {
            LogUtil.logWarn(TAG, "setCurrentLiveData result !instanceof");
        } else {
            this.resultLiveData = (MediatorLiveData) liveData2;
        }
    }

    public final void setEmptyResult(Object DiscoverDetailInfo, MediatorLiveData mediatorLiveData) {
    }

    public final void handleResponse(Object DiscoverDetailInfo) {
    }

    @Deprecated
    public LiveData loadDetail(String sceneId) {
        // Captures the current mediator once, so later swaps do not redirect this request. A null
        // Flowable means no subscription, and the mediator comes back unchanged.
        MediatorLiveData<?> mediatorLiveData = this.resultLiveData;

        Flowable<ResponseEntity<DiscoverDetail>> detailFlowable = apiManager.getDiscoverDetailV1(sceneId);
        if (detailFlowable == null) {
            setEmptyResult(new DiscoverDetailInfo(), mediatorLiveData);
        } else {
            detailFlowable.subscribeOn(Schedulers.io())
            .doOnNext(responseEntity -> {
                        handleDetailResponse(responseEntity);
                    })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    responseEntity -> {
                        handleDetailSuccess(mediatorLiveData, responseEntity);
                    }, throwable -> {
                        handleDetailError(throwable);
                    });
        }
        return mediatorLiveData;
    }

    public final void handleDetailResponse(ResponseEntity result) throws Throwable {
        handleResponse(result);
    }

    /**
     * Logs the whole response, then posts its error code even on success. The data must be a
     * DiscoverDetail or null for the cast.
     */
    public final void handleDetailSuccess(MediatorLiveData mediatorLiveData, ResponseEntity result) throws Throwable {
        LogUtil.logDebug(TAG, result.toString());
        postError(result.getErrorCode());
        MutableUniqueData<DiscoverDetail> mutableUniqueData = new MutableUniqueData<>();
        mutableUniqueData.setValue((DiscoverDetail) result.getData());

        bindSource(mutableUniqueData, mediatorLiveData);
    }

    /**
     * Posts the message before logging it. getMessage may be null, in which case null is posted.
     */
    public final void handleDetailError(Throwable th) throws Throwable {
        postError(th.getMessage());
        LogUtil.logDebug(TAG, th.getMessage());
    }

    public final void postError(String str) {
        MutableLiveData<String> mutableLiveData = this.errorMessage;
        if (mutableLiveData != null) {
            mutableLiveData.postValue(str);
        }
    }

    /**
     * Each call adds one more source to the mediator, whose observer re-posts every value with
     * postValue.
     */
    public final void bindSource(LiveData liveData, MediatorLiveData mediatorLiveData) {
        if (liveData != null && mediatorLiveData != null) {
            mediatorLiveData.addSource(liveData, new Observer() {
                @Override
                public void onChanged(Object o) {
                    mediatorLiveData.postValue(o);
                }
            });
        }
    }
}
