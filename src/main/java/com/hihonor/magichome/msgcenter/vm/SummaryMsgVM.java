/*
 * Loads the user's families and a message summary on an RxJava io thread, then hands the results
 * to the main thread through LiveData. It also runs mark-message actions and reports each outcome
 * as one boolean to a caller-supplied observer. loadFamilyList and loadUserSummary both write load
 * events into the shared pageState; failures go through PageStatusHelper together with a retry
 * callback. The summary subscription is held alone in loadDisposable so an overlapping call can be
 * dropped, while all other subscriptions go into disposables. onCleared cancels both kinds and
 * clears the repository's device-info list cache, which the constructor also clears.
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
import com.hihonor.magichome.msgcenter.data.MsgRepository;
import com.hihonor.magichome.msgcenter.domain.FamilyUserCase;
import com.hihonor.magichome.msgcenter.domain.MarkMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.SummaryUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamily;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamilyComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSummaryComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSummaryRequest;
import com.hihonor.magichome.msgcenter.helper.CollectionUtil;
import com.hihonor.magichome.msgcenter.helper.LiveDataUtils;
import com.hihonor.magichome.msgcenter.helper.PageStatusHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.function.Consumer;

/**
 * 摘要消息列表ViewModel
 */
public class SummaryMsgVM extends ViewModel {
    private static final String TAG = "SummaryMsgVM";
    public final SummaryUserCase summaryUserCase = new SummaryUserCase();
    public final MarkMsgUserCase markMsgUserCase = new MarkMsgUserCase();
    public final FamilyUserCase familyUserCase = new FamilyUserCase();
    /**
     * Shared page status for the family and summary loads. The summary load sets START_LOAD only
     * when request.loaded is true.
     */
    public final MutableLiveData<Pair<Event, PageContext>> pageState = new MutableLiveData<>();
    public final MutableLiveData<UserSummaryComponent> summaryLiveData = new MutableLiveData<>();
    public final MutableLiveData<UserFamilyComponent> familyLiveData = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept outside the composite so isOngoing can tell whether a summary load is still running.
     * Each new load replaces it.
     */
    public Disposable loadDisposable;

    public SummaryMsgVM() {
        // The repository's device-info list cache is cleared here and again in onCleared.
        MsgRepository.getInstance().clearDeviceInfoListCache();
    }

    /**
     * 摘要消息列表页面状态
     *
     * @return 摘要消息列表页面状态
     */
    public LiveData<Pair<Event, PageContext>> getPageState() {
        return pageState;
    }

    /**
     * 获取关联的家庭list
     *
     * @return 家庭List
     */
    public LiveData<UserFamilyComponent> getFamilyLiveData() {
        return familyLiveData;
    }

    /**
     * 摘要消息
     *
     * @return 摘要消息数据
     */

    public LiveData<UserSummaryComponent> getSummaryLiveData() {
        return summaryLiveData;
    }

    /**
     * 获取关联的家庭list
     */
    public void loadFamilyList() {
        LogUtil.logInfo("SummaryMsgVM", "sunmmary loadFamilyList start");
        PageStatusHelper.handlePageEvent(pageState, Event.START_LOAD);

        // The lambda runs on the io thread. An empty family list is thrown as ResponseException,
        // which Single.create sends to the error consumer instead of emitting an empty component.
        // The page therefore shows the exception state, and its retry calls loadFamilyList again.
        Disposable disposable = Single.<UserFamilyComponent>create(emitter -> {
                    List<UserFamily> list = familyUserCase.getUserFamilies();
                    if (list.isEmpty()) {
                        throw new ResponseException("sunmmary familyList is empty");
                    } else {
                        UserFamilyComponent component = new UserFamilyComponent();
                        component.familyList = list;
                        emitter.onSuccess(component);
                    }
                })
                .subscribeOn(Schedulers.io())//切换到子线程执行任务
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        familyLiveData::postValue,
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "sunmmary loadFamilyList: throwable", throwable);
                            // The retry callback re-runs this whole load, including a fresh
                            // START_LOAD event.
                            PageStatusHelper.handleExceptionEvent(TAG, pageState, throwable, this::loadFamilyList);
                        }
                );
        // Tracked so that onCleared can cancel a load still in flight.
        disposables.add(disposable);
        LogUtil.logInfo("SummaryMsgVM", "sunmmary loadFamilyList end");
    }

    @Override
    public void onCleared() {
        LogUtil.logInfo("SummaryMsgVM", "sunmmary onCleared");
        super.onCleared();
        // Cancels every pending family and mark subscription. A CompositeDisposable that is
        // already disposed also disposes anything added to it later.
        disposables.dispose();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        MsgRepository.getInstance().clearDeviceInfoListCache();
    }

    /**
     * 加载消息摘要
     *
     * @param request 加载消息摘要request
     */
    public void loadUserSummary(UserSummaryRequest request) {
        LogUtil.logInfo("SummaryMsgVM", "sunmmary loadUserSummary: start");

        // START_LOAD is emitted before the in-flight check, so a call rejected as a duplicate
        // still moves the page to loading when request.loaded is true.
        if (request.loaded) {
            PageStatusHelper.handlePageEvent(pageState, Event.START_LOAD);
        }
        // The subscriber disposes itself once the Single succeeds or fails. This guard therefore
        // rejects only calls made while the previous load is still running.
        if (isOngoing(loadDisposable)) {
            LogUtil.logInfo("SummaryMsgVM", "sunmmary loadUserSummary: is working");
            return;
        }

        loadDisposable = Single.<UserSummaryComponent>create(
                        emitter -> {
                            // loadSummaryComponent runs on the io thread. Any exception it throws
                            // reaches the error consumer below.
                            emitter.onSuccess(summaryUserCase.loadSummaryComponent(request));
                            LogUtil.logInfo("SummaryMsgVM", "sunmmary loadUserSummary getUserSummary");
                        })
                .subscribeOn(Schedulers.io())//切换到子线程执行任务
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> {
                    // The result counts as empty only when all three parts are absent. For
                    // example, a component with null system and scene summaries but one device
                    // summary counts as a success. When it is empty, summaryLiveData is left
                    // unchanged.
                    if (component.systemSummary == null && component.sceneSummary == null && CollectionUtil.isEmpty(component.deviceSummaries)) {
                        LogUtil.logInfo("SummaryMsgVM", "sunmmary loadUserSummary LOAD_EMPTY");
                        PageStatusHelper.handlePageEvent(pageState, Event.LOAD_EMPTY);
                    } else {
                        LogUtil.logInfo("SummaryMsgVM", "sunmmary loadUserSummary success");
                        PageStatusHelper.handlePageEvent(pageState, Event.LOAD_SUCCESS);
                        // LOAD_SUCCESS is posted before the data is set, so page-state observers
                        // run first.
                        summaryLiveData.setValue(component);
                    }
                }, throwable -> {
                    LogUtil.logErrorWithThrowable(TAG, "sunmmary loadUserSummary: throwable", throwable);
                    // The retry re-issues the same request object through reloadSummary.
                    PageStatusHelper.handleExceptionEvent(TAG, pageState, throwable, () -> reloadSummary(request));
                });
        LogUtil.logInfo("SummaryMsgVM", "sunmmary loadUserSummary: end");

    }

    public final void reloadSummary(UserSummaryRequest request) {
        loadUserSummary(request);
    }

    /**
     * 执行消息标记操作
     *
     * @param owner      生命周期
     * @param action     业务操作
     * @param observable 处理后结果观察者
     */

    public void markMsg(LifecycleOwner owner, Consumer<MarkMsgUserCase> action, Observer<Boolean> observable) {
        LogUtil.logInfo("SummaryMsgVM", "sunmmary markMsg start");
        // The boolean outcome written below is delivered to the observer through this LiveData,
        // which is bound to the owner.
        MutableLiveData<Boolean> liveData = LiveDataUtils.observeOnce(owner, observable);

        // The caller's action runs against the shared markMsgUserCase on the io thread. Any
        // exception it throws turns the outcome into false.
        Disposable disposable = Completable.create(emitter -> {
                    action.accept(markMsgUserCase);
                    emitter.onComplete();
                    LogUtil.logInfo("SummaryMsgVM", "sunmmary markMsg create");
                })
                .subscribeOn(Schedulers.io())//切换到子线程执行任务
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> liveData.setValue(true),
                        throwable -> {
                            LogUtil.logInfo("SummaryMsgVM", "sunmmary markMsg throwable");
                            // A toast is shown only for ResponseException. Other errors just
                            // report false.
                            if (throwable instanceof ResponseException) {
                                ResponseException e = (ResponseException) throwable;
                                if (e != null) {
                                    ToastUtil.showToast(e.getMessage());
                                }
                            }
                            liveData.setValue(false);

                        }
                );
        disposables.add(disposable);
        LogUtil.logInfo("SummaryMsgVM", "sunmmary markMsg end");
    }

    /**
     * 任务是否正在执行
     *
     * @param disposable disposable
     * @return boolean
     */
    public static boolean isOngoing(Disposable disposable) {
        LogUtil.logInfo("SummaryMsgVM", "sunmmary isOngoing");
        // Returns false for null, so the first load is never blocked. The method is static and is
        // reused by SystemDetailMsgVM.
        return disposable != null && !disposable.isDisposed();
    }

}
