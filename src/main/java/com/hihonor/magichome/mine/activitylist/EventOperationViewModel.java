/*
 * Fetches two lists of event operations, ongoing and ended, from the REST layer and publishes them
 * through LiveData for the activity list screens. Each load method subscribes to
 * getEventOperations with its own numeric kind and moves delivery to the main thread. It then
 * routes the result to a response or error handler, and that handler first runs the caller's
 * finish callback. A successful response is unwrapped to a list that is never null and set on the
 * matching LiveData; a failure only logs and leaves the list unchanged. Refresh and loading flags
 * are kept alongside, so fragments that scope this view model to their activity share them.
 */
package com.hihonor.magichome.mine.activitylist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class EventOperationViewModel extends ViewModel {
    private static final String TAG = "EventOperationViewModel";

    public final MutableLiveData<List<EventOperationsItemBean>> ongoingList;

    public final MutableLiveData<List<EventOperationsItemBean>> endedList;

    public final MutableLiveData<Boolean> loading;

    /**
     * Collects every ongoing request subscription; each call to loadOngoingActivities adds one,
     * and ongoingRequest points only at the most recent.
     */
    public final CompositeDisposable ongoingDisposables = new CompositeDisposable();

    public Disposable ongoingRequest;

    public final CompositeDisposable endedDisposables = new CompositeDisposable();

    public Disposable endedRequest;

    public final MutableLiveData<Boolean> refreshEnabled;

    public EventOperationViewModel() {
        this.ongoingList = new MutableLiveData<>();
        this.endedList = new MutableLiveData<>();
        this.refreshEnabled = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
    }

    public void loadEndedActivities(Runnable loadEndedFinish) {
        // Kind 4 selects the ended list; observeOn puts both handlers on the main thread, which
        // setValue in handleEndedResponse requires.
        endedRequest =
            RestAPIManager.getInstance().getEventOperations(4).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleEndedResponse(loadEndedFinish, response),
                    throwable -> onEndedLoadError(loadEndedFinish, throwable));

        endedDisposables.add(endedRequest);
    }

    public void loadOngoingActivities(Runnable loadOnGoingFinish) {
        ongoingRequest =
            RestAPIManager.getInstance().getEventOperations(3).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleOngoingResponse(loadOnGoingFinish, response),
                    throwable -> onOngoingLoadError(loadOnGoingFinish, throwable));

        ongoingDisposables.add(ongoingRequest);
    }

    public LiveData<List<EventOperationsItemBean>> getOngoingActivities() {
        return ongoingList;
    }

    public LiveData<List<EventOperationsItemBean>> getEndedActivities() {
        return endedList;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getRefreshEnabled() {
        return refreshEnabled;
    }

    /**
     * Runs the finish callback even on failure, so the caller can stop its loading UI; endedList
     * keeps whatever value it had before.
     */
    public static void onEndedLoadError(Runnable loadEndedFinish, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "LoadOnGoingEventOperationInfo: error ", throwable);
        loadEndedFinish.run();
    }

    public final void handleEndedResponse(Runnable loadEndedFinish,
                                     ResponseEntity<EventOperationsBean> response) throws Throwable {
        loadEndedFinish.run();
        EventOperationsBean eventOpper = response.getData();
        // A null data body or a null activity list both map to an empty list, so observers never
        // receive null from this handler.
        List<EventOperationsItemBean> endedItemList =
            Optional.ofNullable(eventOpper).map(EventOperationsBean::getActivityInfoDtoList)
                .orElse(Collections.emptyList());
        endedList.setValue(endedItemList);
    }

    public static void onOngoingLoadError(Runnable loadOnGoingFinish, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "LoadOnGoingEventOperationInfo: error ", throwable);
        loadOnGoingFinish.run();
    }

    public final void handleOngoingResponse(Runnable loadOnGoingFinish,
                                       ResponseEntity<EventOperationsBean> response) throws Throwable {
        loadOnGoingFinish.run();
        EventOperationsBean eventOpper = response.getData();
        List<EventOperationsItemBean> ongoingItemList =
            Optional.ofNullable(eventOpper).map(EventOperationsBean::getActivityInfoDtoList)
                .orElse(Collections.emptyList());
        ongoingList.setValue(ongoingItemList);
    }

    /**
     * postValue may be called from any thread; if it is called twice before the main thread
     * dispatches, only the last value reaches observers.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled.postValue(refreshEnabled);
    }

    public void setLoading(boolean loading) {
        this.loading.postValue(loading);
    }
}
