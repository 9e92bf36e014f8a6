/*
 * Fetches banner details through RestAPIManager and publishes them as LiveData. One lazily created
 * instance holds an error MutableLiveData and a result MediatorLiveData; view models get fresh
 * ones from the getters and pass them back through setCurrentLiveData before loadBanner. Each
 * response first reaches handleResponse on the IO thread. Then, on the main thread, its error code
 * is posted and its data is bound as a new mediator source. Stream errors post the throwable's
 * message.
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
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DiscoverBannerRepository {
    private static final String TAG = DiscoverBannerRepository.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in init publish a fully built instance.
     */
    public static volatile DiscoverBannerRepository instance;
    public RestAPIManager apiManager;
    public MutableLiveData<String> errorMessage= new MutableLiveData<>();
    public MediatorLiveData resultLiveData= new MediatorLiveData<>();

    public DiscoverBannerRepository(Context context) {
        this.apiManager = RestAPIManager.getInstance();
    }

    /**
     * Creates the instance with the application context on first use, so init need not be called
     * beforehand.
     */
    public static DiscoverBannerRepository getInstance() {
        if (instance == null) {
            init(HonorApplication.getInstance());
        }
        return instance;
    }

    public static void init(Context ctx) {
        if (instance == null) {
            // Locks the same HomeDatabase.class monitor as DiscoverDetailRepository.init. The
            // inner check stops a thread that waited on the lock from making a second instance.
            synchronized (HomeDatabase.class) {
                if (instance == null) {
                    instance = new DiscoverBannerRepository(ctx);
                }
            }
        }
    }

    /**
     * Each call replaces the field, and loadBanner reads the field, so only the latest returned
     * mediator gets later results.
     */
    public LiveData getResultLiveData() {
        resultLiveData = new MediatorLiveData<>();
        return resultLiveData;
    }

    public LiveData<String> getErrorLiveData() {
        errorMessage = new MutableLiveData<>();
        return errorMessage;
    }

    /**
     * A null or non-MutableLiveData first argument changes nothing. Otherwise the error field is
     * always taken, and the result field is taken only from a MediatorLiveData.
     */
    public void setCurrentLiveData(LiveData liveData, LiveData resultLiveData) {
        if (!(liveData instanceof MutableLiveData)) {
            LogUtil.logWarn(TAG, "setCurrentLiveData requestStatus !instanceof");
            return;
        }
        this.errorMessage = (MutableLiveData<String>) liveData;
        if (!(resultLiveData instanceof MediatorLiveData)) {
            LogUtil.logWarn(TAG, "setCurrentLiveData result !instanceof");
        } else {
            this.resultLiveData = (MediatorLiveData) resultLiveData;
        }
    }

    public final void setEmptyResult(Object obj, MediatorLiveData mediatorLiveData) {
    }

    public final void handleResponse(Object obj) {
    }

    public static void dispatchResult(DiscoverBannerRepository discoverBannerRepository, Object obj) {
        discoverBannerRepository.handleResponse(obj);
    }

    /**
     * Reads the mediator once, so later swaps do not redirect this request. A null Flowable means
     * no subscription, and the mediator comes back as is.
     */
    public LiveData loadBanner(int savedInstanceState) {
        MediatorLiveData mediatorLiveData = this.resultLiveData;
        Flowable discoverBanner = this.apiManager.getBannerDetail(savedInstanceState);
        if (discoverBanner == null) {
            setEmptyResult(new DiscoverBannerInfo(), mediatorLiveData);
            return mediatorLiveData;
        }
        discoverBanner
            .subscribeOn(Schedulers.io())
            .doOnNext(new Consumer<ResponseEntity<DiscoverBannerDetail>>() {
                @Override
                public void accept(ResponseEntity<DiscoverBannerDetail> responseEntity) throws Exception {
                    dispatchResult(DiscoverBannerRepository.this, responseEntity);
                }

            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new io.reactivex.rxjava3.functions.Consumer<ResponseEntity>() {
                    @Override
                    public void accept(ResponseEntity responseEntity) throws Throwable {
                        handleBannerSuccess(mediatorLiveData, responseEntity);
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        handleBannerError(throwable);
                    }
                });
        return mediatorLiveData;
    }

    /**
     * Posts the error code even on success, then wraps the data, which must be a
     * DiscoverBannerDetail or null for the cast.
     */
    public final void handleBannerSuccess(MediatorLiveData mediatorLiveData, ResponseEntity responseEntity)
            throws Throwable {
        postError(responseEntity.getErrorCode());
        MutableUniqueData mutableUniqueData = new MutableUniqueData();
        mutableUniqueData.setValue((DiscoverBannerDetail) responseEntity.getData());
        bindSource(mutableUniqueData, mediatorLiveData);
    }

    public final void handleBannerError(Throwable th) throws Throwable {
        postError(th.getMessage());
    }

    /**
     * postValue works from any thread. Values posted before the main thread runs are merged, so
     * observers see only the last one.
     */
    public final void postError(String str) {
        MutableLiveData<String> mutableLiveData = this.errorMessage;
        if (mutableLiveData != null) {
            mutableLiveData.postValue(str);
        }
    }

    /**
     * Each call adds one more source. The mediator observes its sources only while it has active
     * observers, and it re-posts their values.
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
