/*
 * Drives a device's message page: it loads the first page, refreshes, loads further pages, removes
 * messages and marks them read, each as an RxJava job on the io scheduler. Every job except
 * marking reports back on the main thread. Results go to componentData and page states to
 * pageStatus, which observers read through the two getters. The component in componentData also
 * holds the paging state: first load and refresh reset its totalCount to 1, and load more reads it
 * to choose the next page. The first load keeps its own handle so repeat calls can be skipped, the
 * other jobs go into disposables, and onCleared disposes both.
 */
package com.hihonor.magichome.msgcenter.vm;

import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.domain.MarkMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.MsgListUserCase;
import com.hihonor.magichome.msgcenter.domain.RemoveMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceMsgComponent;
import com.hihonor.magichome.msgcenter.helper.LiveDataUtils;
import com.hihonor.magichome.msgcenter.helper.PageStatusHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.function.Consumer;

public class DeviceDetailMsgVM extends ViewModel {
    private static final String TAG = "DeviceDetailMsgVM";

    /**
     * Handle of the latest first load, kept apart from disposables so firstLoadMsgList can pass it
     * to SummaryMsgVM.isOngoing and skip a second request while one runs; onCleared disposes it
     * separately.
     */
    public Disposable loadDisposable;

    public final MsgListUserCase msgListUserCase = new MsgListUserCase();

    public final RemoveMsgUserCase removeMsgUserCase = new RemoveMsgUserCase();

    public final MarkMsgUserCase markMsgUserCase = new MarkMsgUserCase();

    /**
     * Latest published message component; its totalCount is the page number last loaded and is the
     * base for the next load-more request.
     */
    public final MutableLiveData<UserDeviceMsgComponent> componentData = new MutableLiveData<>();

    public final MutableLiveData<Pair<Event, PageContext>> pageStatus = new MutableLiveData<>();

    /**
     * Collects the refresh, load-more, remove and mark jobs so onCleared can cancel them together;
     * once it is disposed, RxJava disposes any later add at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runs on the main thread. An empty msgsByDate reports LOAD_EMPTY and leaves componentData as
     * it was; otherwise the paging state is reset to page 1 with hasMore false before the value is
     * published.
     */
    public final void onFirstLoadSuccess(UserDeviceMsgComponent value) {
        LogUtil.logInfo(TAG, "deviceDetail firstLoadMsgList: end");
        if (value.msgsByDate.isEmpty()) {
            LogUtil.logInfo(TAG, "deviceDetail firstLoadMsgList linkMap is null");
            PageStatusHelper.handlePageEvent(pageStatus, Event.LOAD_EMPTY);
            return;
        }

        LogUtil.logInfo(TAG, "deviceDetail firstLoadMsgList success");
        PageStatusHelper.handlePageEvent(pageStatus, Event.LOAD_SUCCESS);
        value.totalCount = 1;
        value.hasMore = false;
        componentData.setValue(value);
    }

    public final void retryFirstLoadMsgList(String deviceId) {
        firstLoadMsgList(deviceId);
    }

    /**
     * Hands the error to PageStatusHelper with a retry action that reruns the whole first load for
     * the same device.
     */
    public final void onFirstLoadError(String deviceId, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG,
                "deviceDetail firstLoadMsgList: throwable", throwable);
        PageStatusHelper.handleExceptionEvent(TAG, pageStatus, throwable,
                () -> retryFirstLoadMsgList(deviceId));
    }

    /**
     * Called on the io scheduler and always requests page 1, the same as the first load; an
     * exception from queryDeviceMsgs skips onSuccess and reaches the Single's error path.
     */
    public final void fetchRefreshMsgList(String deviceId, SingleEmitter<UserDeviceMsgComponent> emitter)
            throws Throwable {
        LogUtil.logInfo(TAG, "deviceDetail refreshLoadMsgList getDeviceMsgList");
        UserDeviceMsgComponent component = msgListUserCase.queryDeviceMsgs(1, deviceId);
        emitter.onSuccess(component);
    }

    public final void fetchFirstMsgList(String deviceId, SingleEmitter<UserDeviceMsgComponent> emitter)
            throws Throwable {
        LogUtil.logInfo(TAG, "deviceDetail firstLoadMsgList: getDeviceMsgList");
        UserDeviceMsgComponent component = msgListUserCase.queryDeviceMsgs(1, deviceId);
        emitter.onSuccess(component);
    }

    /**
     * Derives the next page from the published component: with totalCount 1 after a first load, it
     * asks for page 2 and stamps 2 on the result, so the following call asks for 3. With no
     * published component there is no page to follow, so it fails with "no last data". The counter
     * only advances when onLoadMoreSuccess publishes a non-empty result, so after an empty or
     * failed page the same page is requested again.
     */
    public final void fetchMoreMsgList(String deviceId, SingleEmitter<UserDeviceMsgComponent> emitter)
            throws Throwable {
        UserDeviceMsgComponent oldComponent = componentData.getValue();
        if (oldComponent == null) {
            LogUtil.logInfo(TAG, "deviceDetail loadMoreMsgList oldComponent is null");
            emitter.onError(new Throwable("no last data"));
            return;
        }

        int requestCount = oldComponent.totalCount + 1;
        LogUtil.logInfo(TAG, "deviceDetail loadMoreMsgList getDeviceMsgList");
        UserDeviceMsgComponent newComponent = msgListUserCase.queryDeviceMsgs(requestCount, deviceId);
        newComponent.totalCount = requestCount;
        LogUtil.logInfo(TAG, "deviceDetail loadMoreMsgList onSuccess");
        emitter.onSuccess(newComponent);
    }

    public final void retryRefreshMsgList(String deviceId, Runnable runnable) {
        refreshLoadMsgList(deviceId, runnable);
    }

    /**
     * The caller's runnable runs before the error is handled, as it also does on success, so the
     * caller's completion step runs whether or not the refresh worked; the retry action passes the
     * same runnable on.
     */
    public final void onRefreshError(Runnable runnable, String deviceId, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG,
                "deviceDetail refreshLoadMsgList: throwable", throwable);
        runnable.run();
        PageStatusHelper.handleExceptionEvent(TAG, pageStatus, throwable,
                () -> retryRefreshMsgList(deviceId, runnable));
    }

    /**
     * Same outcome as onFirstLoadSuccess, except that the caller's runnable runs first in both
     * branches; an empty result keeps the previous componentData.
     */
    public final void onRefreshSuccess(Runnable runnable, UserDeviceMsgComponent value) throws Throwable {
        if (value.msgsByDate.isEmpty()) {
            LogUtil.logInfo(TAG, "deviceDetail refreshLoadMsgList linkMap is null");
            PageStatusHelper.handlePageEvent(pageStatus, Event.LOAD_EMPTY);
            runnable.run();
            return;
        }

        LogUtil.logInfo(TAG, "deviceDetail refreshLoadMsgList success");
        runnable.run();
        PageStatusHelper.handlePageEvent(pageStatus, Event.LOAD_SUCCESS);

        value.totalCount = 1;
        value.hasMore = false;
        componentData.setValue(value);
    }

    /**
     * Errors, including the missing-component case from fetchMoreMsgList, pass true to the
     * consumer, the same value a non-empty page gets; only an empty page passes false.
     */
    public static void onLoadMoreError(Consumer<Boolean> consumer, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "deviceDetail loadMoreMsgList: throwable", throwable);
        consumer.accept(true);
    }

    /**
     * A non-empty page is flagged hasMore true and replaces the previous value in componentData;
     * an empty one leaves componentData unchanged and tells the consumer false.
     */
    public final void onLoadMoreSuccess(Consumer<Boolean> consumer, UserDeviceMsgComponent newComponent)
            throws Throwable {
        if (!newComponent.msgsByDate.isEmpty()) {
            LogUtil.logInfo(TAG, "deviceDetail loadMoreMsgList success");
            consumer.accept(true);
            newComponent.hasMore = true;
            componentData.setValue(newComponent);
        } else {
            LogUtil.logInfo(TAG, "deviceDetail loadMoreMsgList linkMap is null");
            consumer.accept(false);
        }
    }

    /**
     * Runs the caller's removal against the shared use case on the io scheduler; if the consumer
     * throws, onComplete is skipped and removeMsg's error branch runs.
     */
    public final void doRemoveMsg(Consumer<RemoveMsgUserCase> consumer, CompletableEmitter emitter)
            throws Throwable {
        LogUtil.logInfo(TAG, "deviceDetail removeMsg mRemoveMsgUserCase");
        consumer.accept(removeMsgUserCase);
        emitter.onComplete();
    }

    /**
     * Runs on the io scheduler; a failure from markDeviceMsgRead is passed to logMarkMsgError.
     */
    public final void doMarkMsg(String deviceId, CompletableEmitter emitter) throws Throwable {
        markMsgUserCase.markDeviceMsgRead(deviceId);
    }

    /**
     * Reports the outcome through the LiveData that LiveDataUtils.observeOnce ties to onChanged.
     * It is true once the removal completes and false after a failure, which also shows either the
     * ResponseException message or the generic network error text as a toast.
     */
    public void removeMsg(LifecycleOwner lifecycleOwner, Consumer<RemoveMsgUserCase> consumer,
                          Observer<Boolean> onChanged) {
        LogUtil.logInfo(TAG, "deviceDetail removeMsg start");
        MutableLiveData<Boolean> completeStatus = LiveDataUtils.observeOnce(lifecycleOwner, onChanged);

        Disposable removeDisposable = Completable.create(emitter ->
                        doRemoveMsg(consumer, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> completeStatus.setValue(true),
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG,
                                    "deviceDetail removeMsg: throwable ", throwable);
                            ResponseException exception = throwable instanceof ResponseException
                                    ? (ResponseException) throwable : null;
                            if (exception != null) {
                                ToastUtil.showToast(exception.getMessage());
                            } else {
                                ToastUtil.showToastRes(R.string.network_error);
                            }
                            completeStatus.setValue(false);
                        }
                );

        disposables.add(removeDisposable);
        LogUtil.logInfo(TAG, "deviceDetail removeMsg end");
    }

    /**
     * Unlike the first load, this has no in-flight check, so overlapping refreshes each run, each
     * calls the runnable, and each writes componentData in the order they finish.
     */
    public void refreshLoadMsgList(String deviceId, Runnable runnable) {
        LogUtil.logInfo(TAG, "deviceDetail refreshLoadMsgList: start");

        Disposable mLoadRefreshDisposable = Single.<UserDeviceMsgComponent>create(emitter ->
                        fetchRefreshMsgList(deviceId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> onRefreshSuccess(runnable, value),
                        throwable -> onRefreshError(runnable, deviceId, throwable));

        disposables.add(mLoadRefreshDisposable);
        LogUtil.logInfo(TAG, "deviceDetail refreshLoadMsgList: end");
    }

    /**
     * There is no observeOn here, so the completion and error callbacks run on the io thread;
     * neither of them touches LiveData.
     */
    public void markMsg(String deviceId) {
        Disposable markDisposable = Completable.create(emitter -> doMarkMsg(deviceId, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(DeviceDetailMsgVM::onMarkMsgComplete, DeviceDetailMsgVM::logMarkMsgError);
        disposables.add(markDisposable);
    }

    public static void logMarkMsgError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "markMsg: throwable ", throwable);

    }

    public static void onMarkMsgComplete() throws Throwable {
        // Nothing to do once the message is marked.
    }

    public void loadMoreMsgList(String deviceId, Consumer<Boolean> consumer) {
        LogUtil.logInfo(TAG, "deviceDetail loadMoreMsgList: start");

        Disposable mLoadMoreDisposable = Single.create((SingleOnSubscribe<UserDeviceMsgComponent>)
                        emitter -> fetchMoreMsgList(deviceId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> onLoadMoreSuccess(consumer, value),
                        throwable -> onLoadMoreError(consumer, throwable));

        disposables.add(mLoadMoreDisposable);
        LogUtil.logInfo(TAG, "deviceDetail loadMoreMsgList: start");
    }

    /**
     * START_LOAD is sent before the in-flight check, so a call made while a first load is running
     * still shows the loading state, then returns and leaves the running load to end that state.
     */
    public void firstLoadMsgList(String deviceId) {
        LogUtil.logInfo(TAG, "deviceDetail firstLoadMsgList: start");
        PageStatusHelper.handlePageEvent(pageStatus, Event.START_LOAD);

        if (SummaryMsgVM.isOngoing(loadDisposable)) {
            LogUtil.logInfo(TAG, "deviceDetail firstLoadMsgList: is working");
            return;
        }
        loadDisposable = Single.create((SingleOnSubscribe<UserDeviceMsgComponent>)
                        emitter -> fetchFirstMsgList(deviceId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstLoadSuccess, throwable -> onFirstLoadError(deviceId, throwable));
    }

    /**
     * Disposing both the composite and the separate first-load handle stops pending callbacks from
     * writing LiveData after the ViewModel is cleared.
     */
    @Override
    public void onCleared() {
        LogUtil.logInfo(TAG, "deviceDetail onCleared");
        super.onCleared();
        disposables.dispose();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    /**
     * Exposes the mutable field to observers only as read-only LiveData.
     */
    public LiveData<UserDeviceMsgComponent> getComponentData() {
        return componentData;
    }

    public LiveData<Pair<Event, PageContext>> getPageStatus() {
        return pageStatus;
    }
}
