/*
 * Backs a device message settings screen: it loads the user's families, loads device message
 * settings for a chosen family, and sends setting updates. Each runs as an RxJava job on the io
 * scheduler and reports back on the main thread. Families go to familyComponentData, settings to
 * settingComponentData and load states to pageStatus, all read through the getters. The caller
 * passes the family whose settings to load, so loading families and loading settings are separate
 * calls. Family and update jobs are held in disposables, while the settings load keeps its own
 * handle so a second request can be skipped while one runs.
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
import com.hihonor.magichome.msgcenter.domain.FamilyUserCase;
import com.hihonor.magichome.msgcenter.domain.QuerySettingMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.UpdateSettingMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceSettingComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamily;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamilyComponent;
import com.hihonor.magichome.msgcenter.helper.LiveDataUtils;
import com.hihonor.magichome.msgcenter.helper.PageStatusHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.function.Consumer;

public class DeviceMsgSettingVM extends ViewModel {
    private static final String TAG = "DeviceMsgSettingVM";

    /**
     * Handle of the latest settings load, checked with SummaryMsgVM.isOngoing so
     * loadDeviceMsgSetting does not start a second one; it is not added to disposables.
     */
    public Disposable loadSettingDisposable;

    public final FamilyUserCase familyUserCase = new FamilyUserCase();

    public final UpdateSettingMsgUserCase updateSettingUserCase = new UpdateSettingMsgUserCase();

    public final QuerySettingMsgUserCase querySettingUserCase = new QuerySettingMsgUserCase();

    public final MutableLiveData<Pair<Event, PageContext>> pageStatus = new MutableLiveData<>();

    public final MutableLiveData<UserFamilyComponent> familyComponentData = new MutableLiveData<>();

    public final MutableLiveData<UserDeviceSettingComponent> settingComponentData = new MutableLiveData<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runs on the io scheduler: the caller's consumer performs the update with the shared use
     * case, and any exception it throws skips onComplete and reaches updateMsgSetting's error
     * branch.
     */
    public final void updateMsgSettingAsync(Consumer<UpdateSettingMsgUserCase> consumer,
                                            CompletableEmitter emitter) throws Throwable {
        LogUtil.logInfo(TAG, "deviceMsg updateMsgSetting create");
        consumer.accept(updateSettingUserCase);
        emitter.onComplete();
    }

    /**
     * An empty family list counts as a failure. Single.create turns the ResponseException thrown
     * here into an error, so the page goes through onLoadFamilyListError instead of receiving an
     * empty list.
     */
    public final void fetchFamilyList(SingleEmitter<UserFamilyComponent> emitter) throws Throwable {
        List<UserFamily> familyList = familyUserCase.getUserFamilies();
        if (familyList.isEmpty()) {
            throw new ResponseException("deviceMsg familyList is empty");
        }

        UserFamilyComponent component = new UserFamilyComponent();
        component.familyList = familyList;
        emitter.onSuccess(component);
    }

    /**
     * The retry reruns loadFamilyList, which sends START_LOAD again before fetching.
     */
    public final void onLoadFamilyListError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "deviceMsg loadFamilyList: throwable", throwable);
        PageStatusHelper.handleExceptionEvent(TAG, pageStatus, throwable, this::loadFamilyList);
    }

    public final void fetchSettingMsg(UserFamily currentFamily, SingleEmitter<UserDeviceSettingComponent> emitter) throws Throwable {
        UserDeviceSettingComponent component =
                querySettingUserCase.loadDeviceSettings(currentFamily);
        emitter.onSuccess(component);
    }

    public final void retryLoadSetting(UserFamily currentFamily, boolean showLoading) {
        loadDeviceMsgSetting(currentFamily, showLoading);
    }

    /**
     * The retry keeps the family and the showLoading flag of the failed call, so a reload without
     * the loading state stays without it when retried.
     */
    public final void onLoadSettingError(UserFamily currentFamily, boolean showLoading,
                                         Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG,
                "deviceMsg loadDeviceMsgSetting: throwable", throwable);
        PageStatusHelper.handleExceptionEvent(TAG, pageStatus, throwable,
                () -> retryLoadSetting(currentFamily, showLoading));
    }

    /**
     * LOAD_SUCCESS is set before the component is published.
     */
    public final void onLoadSettingSuccess(UserDeviceSettingComponent component) throws Throwable {
        LogUtil.logInfo(TAG, "deviceMsg loadDeviceMsgSetting success");
        handleEvent(Event.LOAD_SUCCESS);
        settingComponentData.setValue(component);
    }

    /**
     * Writes pageStatus directly with an empty PageContext; setValue requires the main thread, so
     * the public load methods that reach this must be called on it.
     */
    private void handleEvent(Event state) {
        LogUtil.logInfo(TAG, "deviceMsg handleEvent" + state);
        pageStatus.setValue(Pair.create(state,
                PageContext.newBuilder().build()));
    }

    /**
     * The LiveData from LiveDataUtils.observeOnce feeds onChanged: true when the consumer's update
     * finishes, false after a failure, with the ResponseException message or the generic network
     * error text shown as a toast.
     */
    public void updateMsgSetting(LifecycleOwner lifecycleOwner,
                                 Consumer<UpdateSettingMsgUserCase> consumer, Observer<Boolean> onChanged) {
        LogUtil.logInfo(TAG, "deviceMsg updateMsgSetting start");
        MutableLiveData<Boolean> completeStatus = LiveDataUtils.observeOnce(lifecycleOwner, onChanged);

        Disposable updateDisposable = Completable.create(emitter -> updateMsgSettingAsync(consumer, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> completeStatus.setValue(true),
                        throwable -> {
                            ResponseException exception = throwable instanceof ResponseException
                                    ? (ResponseException) throwable : null;
                            LogUtil.logInfo(TAG, "deviceMsg updateMsgSetting throwable");
                            if (exception != null) {
                                ToastUtil.showToast(exception.getMessage());
                            } else {
                                ToastUtil.showToastRes(R.string.network_error);
                            }
                            completeStatus.setValue(false);
                        });

        disposables.add(updateDisposable);
        LogUtil.logInfo(TAG, "deviceMsg updateMsgSetting end");
    }

    public void loadFamilyList() {
        LogUtil.logInfo(TAG, "deviceMsg loadFamilyList start");
        handleEvent(Event.START_LOAD);
        // postValue queues the family component for the main thread instead of setting it at once;
        // no LOAD_SUCCESS is sent here, so pageStatus stays at START_LOAD after a successful
        // family load.
        Disposable loadFamilyDisposable = Single.create(this::fetchFamilyList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(familyComponentData::postValue, this::onLoadFamilyListError);

        disposables.add(loadFamilyDisposable);
        LogUtil.logInfo(TAG, "deviceMsg loadFamilyList end");
    }

    /**
     * With showLoading false, no START_LOAD is sent and the page state is left as it was. The
     * in-flight check comes after that and drops a call while a load runs, even for another
     * family: loading family A and then B before A returns leaves A's settings in
     * settingComponentData.
     */
    public void loadDeviceMsgSetting(UserFamily currentFamily, boolean showLoading) {
        LogUtil.logInfo(TAG, "deviceMsg loadDeviceMsgSetting: start");
        if (showLoading) {
            handleEvent(Event.START_LOAD);
        }

        if (SummaryMsgVM.isOngoing(loadSettingDisposable)) {
            LogUtil.logInfo(TAG, "deviceMsg loadDeviceMsgSetting: is working");
            return;
        }

        loadSettingDisposable = Single.<UserDeviceSettingComponent>create(emitter -> fetchSettingMsg(currentFamily, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadSettingSuccess,
                        throwable -> onLoadSettingError(currentFamily, showLoading, throwable));
        LogUtil.logInfo(TAG, "deviceMsg loadDeviceMsgSetting end");
    }


    public LiveData<Pair<Event, PageContext>> getPageStatus() {
        return pageStatus;
    }

    public LiveData<UserDeviceSettingComponent> getSettingComponentData() {
        return settingComponentData;
    }

    public LiveData<UserFamilyComponent> getFamilyComponentData() {
        return familyComponentData;
    }
}
