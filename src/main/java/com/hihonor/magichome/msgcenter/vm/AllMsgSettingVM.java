/*
 * Loads message settings and applies changes to them for a settings screen, running the use cases
 * on the IO scheduler and delivering the results on the main thread. A load posts START_LOAD and
 * then LOAD_SUCCESS, or an exception event that carries a retry, to eventLiveData, and puts the
 * data in settingLiveData. Updates run a caller-supplied action against updateSettingUseCase and
 * report true or false to an observer through the LiveData that LiveDataUtils.observeOnce returns.
 * Loads and updates are tracked apart, and both are disposed in onCleared.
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
import com.hihonor.magichome.msgcenter.domain.QuerySettingMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.UpdateSettingMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserCommonSettingComponent;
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

import java.util.function.Consumer;

public class AllMsgSettingVM extends ViewModel {
    private static final String TAG = "AllMsgSettingVM";
    public final QuerySettingMsgUserCase querySettingUseCase = new QuerySettingMsgUserCase();
    public final UpdateSettingMsgUserCase updateSettingUseCase = new UpdateSettingMsgUserCase();
    public final MutableLiveData<Pair<Event, PageContext>> eventLiveData = new MutableLiveData<>();
    public final MutableLiveData<UserCommonSettingComponent> settingLiveData = new MutableLiveData<>();

    /**
     * Kept apart from disposables so that SummaryMsgVM.isOngoing can tell whether a load is still
     * running.
     */
    public Disposable loadDisposable;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<UserCommonSettingComponent> getSettingLiveData() {
        return settingLiveData;
    }
    public LiveData<Pair<Event, PageContext>> getEventLiveData() {
        return eventLiveData;
    }

    @Override
    public void onCleared() {
        LogUtil.logInfo(TAG, "allMsg onCleared");
        super.onCleared();
        disposables.dispose();
        if (this.loadDisposable != null) {
            this.loadDisposable.dispose();
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread. The subscriptions here observe on
     * the main thread for that reason.
     */
    public final void postEvent(Event event) {
        LogUtil.logInfo(TAG, "allMsg handleEvent");
        eventLiveData.setValue(Pair.create(event, PageContext.newBuilder().build()));
    }

    /**
     * Always reloads the common settings, never the device settings.
     */
    public void refresh() {
        loadSetting(false);
    }

    /**
     * START_LOAD is posted before the ongoing check, so a call made during a running load still
     * posts the event but starts no new load. Its isDev value is also ignored in that case.
     */
    public void loadSetting(boolean isDev) {
        LogUtil.logInfo(TAG, "allMsg loadUserCommonSetting: start");
        postEvent(Event.START_LOAD);

        if (SummaryMsgVM.isOngoing(loadDisposable)) {
            LogUtil.logInfo(TAG, "allMsg loadUserCommonSetting: is working");
            return;
        }

        loadDisposable =
                Single.create((SingleEmitter<UserCommonSettingComponent> emitter) -> {
                    UserCommonSettingComponent data;
                    // isDev picks the device message settings over the common settings.
                    if (isDev) {
                        data = querySettingUseCase.loadDevMsgSetting();
                    } else {
                        data = querySettingUseCase.loadCommonSettings();
                    }
                    emitter.onSuccess(data);
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onLoadSuccess, e -> onLoadError(isDev, e));
        LogUtil.logInfo(TAG, "allMsg loadUserCommonSetting end");
    }

    public final void onLoadSuccess(UserCommonSettingComponent component) throws Throwable {
        LogUtil.logInfo(TAG, "allMsg loadUserCommonSetting success");
        postEvent(Event.LOAD_SUCCESS);
        settingLiveData.setValue(component);
    }

    /**
     * The retry action passed to the helper keeps the same isDev, so retrying reloads the same
     * kind of settings.
     */
    public final void onLoadError(boolean isDev, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "allMsg loadUserCommonSetting: throwable", throwable);
        PageStatusHelper.handleExceptionEvent(TAG, eventLiveData, throwable, () -> retryLoad(isDev));
    }

    public final void retryLoad(boolean isDev) {
        loadSetting(isDev);
    }

    /**
     * The action runs on the IO thread against the shared updateSettingUseCase. The observer is
     * attached through LiveDataUtils.observeOnce before the work starts.
     */
    public void updateMsgSetting(
            LifecycleOwner lifecycleOwner,
            Consumer<UpdateSettingMsgUserCase> userCaseConsumer,
            Observer<Boolean> observer) {
        LogUtil.logInfo(TAG, "allMsg updateMsgSetting start");

        final MutableLiveData<Boolean> liveData = LiveDataUtils.observeOnce(lifecycleOwner, observer);

        Disposable disposable = Completable.create((CompletableEmitter emitter) -> {
                    userCaseConsumer.accept(updateSettingUseCase);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onUpdateSuccess(liveData), e -> onUpdateError(liveData, e));
        // Update subscriptions pile up in the composite until onCleared, so several updates can
        // run at once.
        disposables.add(disposable);
        LogUtil.logInfo(TAG, "allMsg updateMsgSetting end");
    }

    public static void onUpdateSuccess(MutableLiveData<Boolean> liveData) throws Throwable {
        liveData.setValue(Boolean.TRUE);
    }

    /**
     * A ResponseException shows its own message in the toast, and any other failure shows the
     * network error string. The observer then receives false.
     */
    public static void onUpdateError(MutableLiveData<Boolean> liveData, Throwable throwable) throws Throwable {
        ResponseException exception =
                throwable instanceof ResponseException ? (ResponseException) throwable : null;
        LogUtil.logInfo(TAG, "allMsg updateMsgSetting throwable");
        if (exception != null) {
            ToastUtil.showToast(exception.getMessage());
        } else {
            ToastUtil.showToastById(R.string.network_error);
        }

        liveData.setValue(false);
    }
}
