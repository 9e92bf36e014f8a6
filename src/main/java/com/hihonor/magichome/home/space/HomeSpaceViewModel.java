/*
 * Backs a space screen that shows login status and two groups of operation content, top and
 * bottom. Each group is loaded in two stages. A load call chains two OperationApi callbacks inside
 * an RxJava Single on the io scheduler, stores the first-stage OperationInfoData in a field and
 * posts the final item to a DataViewModel. A later refresh call filters that stored data down to
 * floors that match the operation service's cycle and queries them again. Refreshing before the
 * matching load has produced data does nothing. Account changes reach updateViewStatus through a
 * listener that onCleared unregisters.
 */
package com.hihonor.magichome.home.space;

import android.os.RemoteException;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.home.helper.DataViewModel;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.base.basemodel.OperationInfoData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackOperation;
import com.hihonor.operation.magichome.ICallbackOperationPre;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.model.OperationInfoBean;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧空间 viewmodel
 */
public class HomeSpaceViewModel extends ViewModel {

    private static final String TAG = "HomeSpaceViewModel";

    /**
     * Holds no value until the constructor's first postValue is applied on the main thread.
     */
    public final MutableLiveData<ViewStatus> viewStatus = new MutableLiveData<>();
    /**
     * Disposed in onCleared only when non-null; nothing in this class assigns it.
     */
    public Disposable disposable;
    /**
     * 底部楼层卡片 运营位
     */
    public final DataViewModel<OperationInfoLItemData> bottomOperation = new DataViewModel<>();
    /**
     * 底部楼层卡片 列表
     */
    public final DataViewModel<OperationInfoLItemData> bottomFloorList = new DataViewModel<>();
    /**
     * First-stage result of fetchBottomOperation, written on the callback's thread and read by
     * refreshBottomFloorList; null until that callback has fired.
     */
    public OperationInfoData bottomOperationData;
    /**
     * 顶部楼层卡片 运营位
     */
    public final DataViewModel<OperationInfoLItemData> topOperation = new DataViewModel<>();
    /**
     * 顶部楼层卡片 列表
     */
    public final DataViewModel<OperationInfoLItemData> topFloorList = new DataViewModel<>();
    /**
     * Counterpart of bottomOperationData for the top group, written by fetchTopOperation and read
     * by refreshTopFloorList.
     */
    public OperationInfoData topOperationData;
    /**
     * Disposed in onCleared; after that, RxJava's CompositeDisposable disposes anything added to
     * it at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This anonymous listener holds a reference to this ViewModel, so onCleared must unregister it
     * or LoginManager keeps the ViewModel reachable; account events other than login changes are
     * ignored.
     */
    public final HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountChanged(HonorAccountInfo account, boolean login) {
            HomeSpaceViewModel.onLoginChanged(HomeSpaceViewModel.this, login);
        }

        @Override
        public void onAccountEvent(String eventId, String eventMsg) {

        }
    };
    /**
     * Built from the application context rather than an activity, so the repository does not hold
     * a screen's context.
     */
    public final HomeRepository homeRepository =
            HomeRepository.getInstance(HonorApplication.getAppContext());
    public final MutableLiveData<List<SpaceDeviceBean>> spaceDevices = new MutableLiveData<>();

    /**
     * The initial status is posted before the listener is registered, so the screen gets a status
     * even if no account change ever arrives.
     */
    public HomeSpaceViewModel() {
        updateViewStatus(LoginManager.getInstance().isLogin2());
        LoginManager.getInstance().registerAccountListener(accountChangeListener);
    }

    /**
     * Static bridge used by the anonymous listener to reach the instance method.
     */
    public static void onLoginChanged(HomeSpaceViewModel model, boolean login) {
        model.updateViewStatus(login);
    }

    /**
     * Posts only when the status actually changes; for example, LOGIN then login=true posts
     * nothing, while login=false posts NO_LOGIN. The comparison reads getValue, which reflects
     * only values already applied on the main thread, not pending posts.
     */
    public final void updateViewStatus(boolean login) {
        LogUtil.logInfo(TAG, "changeViewStatus() called with: isLogin = [" + login + "]");
        ViewStatus oldStatus = viewStatus.getValue();
        ViewStatus newStatus = login ? ViewStatus.LOGIN : ViewStatus.NO_LOGIN;
        if (oldStatus == newStatus) {
            return;
        }
        viewStatus.postValue(newStatus);
    }

    /**
     * Disposing the previous subscription first means a repeated call replaces the earlier request
     * instead of running beside it. Errors are only logged, so the LiveData keeps its last value.
     */
    public void loadBottomOperation() {
        bottomOperation.dispose();
        bottomOperation.disposable = Single.create(this::fetchBottomOperation)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onBottomOperationLoaded, HomeSpaceViewModel::onBottomOperationError);
    }

    public LiveData<OperationInfoLItemData> getBottomOperation() {
        return bottomOperation.liveData;
    }

    public void loadTopOperation() {
        topOperation.dispose();
        topOperation.disposable = Single.create(this::fetchTopOperation)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onTopOperationLoaded, HomeSpaceViewModel::onTopOperationError);
    }

    public LiveData<OperationInfoLItemData> getTopOperation() {
        return topOperation.liveData;
    }



    /**
     * The Single succeeds only when the second callback fires: queryOperationDatePreOnce with
     * identifier "37000" yields the slot data, which is stored and then passed to
     * queryFloorContentPre2. If either callback never fires, the Single never emits. The inner
     * callback's data parameter shadows the outer one.
     */
    public final void fetchBottomOperation(SingleEmitter<? super OperationInfoLItemData> emitter)
            throws Throwable {
        LogUtil.logInfo(TAG, "mBottomOperation start ");
        OperationApi.queryOperationDatePreOnce("37000", "", new ICallbackOperationPre.Stub() {
            @Override
            public void onResultPre(OperationInfoData data) throws RemoteException {
                bottomOperationData = data;
                OperationApi.queryFloorContentPre2(data, new ICallbackOperation.Stub() {
                    @Override
                    public void onResult(OperationInfoLItemData data) throws RemoteException {
                        emitter.onSuccess(data);
                    }
                });
            }
        });
    }

    /**
     * Runs on an io thread because no observeOn is applied, which is why postValue is used instead
     * of setValue.
     */
    public final void onBottomOperationLoaded(OperationInfoLItemData data) throws Throwable {
        LogUtil.logInfo(TAG, "mBottomOperation end ");
        bottomOperation.liveData.postValue(data);
    }

    /**
     * Only logs; subscribers of bottomOperation see no change on failure.
     */
    public static void onBottomOperationError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "mBottomOperation: throwable ", throwable);
    }

    /**
     * Same two-step chain as fetchBottomOperation, using identifier "38000" and storing the first
     * result in topOperationData.
     */
    public final void fetchTopOperation(final SingleEmitter<? super OperationInfoLItemData> emitter)
            throws Throwable {
        LogUtil.logInfo(TAG, "loadTopOperation start ");
        OperationApi.queryOperationDatePreOnce("38000", "", new ICallbackOperationPre.Stub() {
            @Override
            public void onResultPre(OperationInfoData data) throws RemoteException {
                topOperationData = data;
                OperationApi.queryFloorContentPre2(data, new ICallbackOperation.Stub() {
                    @Override
                    public void onResult(OperationInfoLItemData data) throws RemoteException {
                        emitter.onSuccess(data);
                    }
                });
            }
        });
    }

    /**
     * Also runs on the io thread, hence postValue.
     */
    public final void onTopOperationLoaded(OperationInfoLItemData data) throws Throwable {
        LogUtil.logInfo(TAG, "loadTopOperation end ");
        topOperation.liveData.postValue(data);
    }

    /**
     * Only logs; topOperation's LiveData keeps its previous value.
     */
    public static void onTopOperationError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadTopOperation: throwable ", throwable);
    }

    /**
     * Skips one refresh after a floor card click, then refreshes only floors that match the
     * current cycle.
     */
    public void refreshBottomFloorList() {
        LogUtil.logInfo(TAG, "queryBottomFloorListJustNeedCycle...");
        // 如果楼层卡片点击刷新，则重玩返回重建页面的时候，不再刷新
        IOperationService iOperationService = Server.operationService.get();
        // The clicked flag is consumed here. Since refreshTopFloorList reads and clears the same
        // flag, whichever refresh runs first skips and the other proceeds.
        if (iOperationService != null && iOperationService.isFloorCardClicked()) {
            LogUtil.logInfo(TAG, "queryBottomFloorListJustNeedCycle...but from card click back");
            iOperationService.setFloorCardClicked(false);
            return;
        }

        // Returns null when bottomOperationData has not arrived yet, so the refresh ends below
        // without a request.
        OperationInfoData data = filterFloorList(bottomOperationData);
        if (data == null || data.getData() == null
                || data.getData().getFloorInfoDtoList() == null
                || data.getData().getFloorInfoDtoList().isEmpty()) {
            return;
        }

        // Cancels an in-flight floor query so only the newest filtered result is posted.
        bottomFloorList.dispose();
        bottomFloorList.disposable = Single.create((SingleEmitter<OperationInfoLItemData> emitter) -> queryBottomFloorList(data, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(this::onBottomFloorListLoaded, HomeSpaceViewModel::onBottomFloorListError);
    }

    /**
     * Builds a new response that copies code, message, cnMessage, errorCode, errorDesc and
     * operationId from the input. It keeps, in their original order, only the floors whose id
     * passes isFloorMatchedCycle. For example, floors A, B, C where only B matches give [B]. If
     * the operation service is absent the list is empty, which callers treat as nothing to
     * refresh. The input's list is not modified, though the kept FloorInfoBean objects are shared.
     */
    public final OperationInfoData filterFloorList(OperationInfoData data) {
        if (data == null || data.getData() == null || data.getData().getFloorInfoDtoList() == null || data.getData().getFloorInfoDtoList().isEmpty()) {
            return null;
        }

        List<FloorInfoBean> list = data.getData().getFloorInfoDtoList();
        OperationInfoData operationInfoData = new OperationInfoData();
        OperationInfoBean operationInfoBean = new OperationInfoBean();
        List<FloorInfoBean> newList = new ArrayList<>();
        IOperationService iOperationService = Server.operationService.get();
        if (iOperationService != null) {
            for (int i = 0; i < list.size(); i++) {
                FloorInfoBean floorInfoBean = list.get(i);
                if (iOperationService.isFloorMatchedCycle(floorInfoBean.getFloorId())) {
                    newList.add(floorInfoBean);
                }
            }
        }
        operationInfoBean.setOperationId(data.getData().getOperationId());
        operationInfoBean.setFloorInfoDtoList(newList);

        operationInfoData.setCode(data.getCode());
        operationInfoData.setMessage(data.getMessage());
        operationInfoData.setCnMessage(data.getCnMessage());
        operationInfoData.setErrorCode(data.getErrorCode());
        operationInfoData.setErrorDesc(data.getErrorDesc());
        operationInfoData.setData(operationInfoBean);
        return operationInfoData;
    }

    /**
     * Runs one content query on the already filtered data; the Single succeeds when its callback
     * fires.
     */
    public final void queryBottomFloorList(OperationInfoData data, SingleEmitter<? super OperationInfoLItemData> emitter)
            throws Throwable {
        LogUtil.logInfo(TAG, "queryBottomFloorListJustNeedCycle start ");
        OperationApi.queryFloorContentPre2(data, new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData data) throws RemoteException {
                emitter.onSuccess(data);
            }
        });
    }

    /**
     * Called on the io thread, so the value is posted.
     */
    public final void onBottomFloorListLoaded(OperationInfoLItemData data) throws Throwable {
        LogUtil.logInfo(TAG, "queryBottomFloorListJustNeedCycle end ");
        bottomFloorList.liveData.postValue(data);
    }

    /**
     * Only logs; bottomFloorList keeps its last posted value.
     */
    public static void onBottomFloorListError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "queryBottomFloorListJustNeedCycle: throwable ", throwable);
    }
    public LiveData<OperationInfoLItemData> getBottomFloorList() {
        return bottomFloorList.liveData;
    }

    /**
     * Mirrors refreshBottomFloorList for the top group, including consuming the shared clicked
     * flag.
     */
    public void refreshTopFloorList() {
        LogUtil.logInfo(TAG, "queryTopFloorListJustNeedCycle...");
        // 如果楼层卡片点击刷新，则重玩返回重建页面的时候，不再刷新
        IOperationService iOperationService = Server.operationService.get();
        if (iOperationService != null && iOperationService.isFloorCardClicked()) {
            LogUtil.logInfo(TAG, "queryTopFloorListJustNeedCycle...but from card click back");
            iOperationService.setFloorCardClicked(false);
            return;
        }

        // Null until fetchTopOperation has stored data, or when no top floor matches the cycle.
        OperationInfoData data = filterFloorList(topOperationData);
        if (data == null || data.getData() == null
                || data.getData().getFloorInfoDtoList() == null
                || data.getData().getFloorInfoDtoList().isEmpty()) {
            return;
        }

        // Cancels any earlier top floor query before starting a new one.
        topFloorList.dispose();
        topFloorList.disposable = Single.create((SingleEmitter<OperationInfoLItemData> emitter) -> queryTopFloorList(data, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(this::onTopFloorListLoaded, HomeSpaceViewModel::onTopFloorListError);
    }

    /**
     * Second query on the filtered top data; the Single succeeds with whatever item the callback
     * delivers.
     */
    public final void queryTopFloorList(OperationInfoData data, SingleEmitter<? super OperationInfoLItemData> emitter)
            throws Throwable {
        LogUtil.logInfo(TAG, "queryTopOperationFloorListJustNeedCycle start ");
        OperationApi.queryFloorContentPre2(data, new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData data) throws RemoteException {
                emitter.onSuccess(data);
            }
        });
    }

    /**
     * Runs on the io thread, hence postValue.
     */
    public final void onTopFloorListLoaded(OperationInfoLItemData data) throws Throwable {
        LogUtil.logInfo(TAG, "queryTopOperationFloorListJustNeedCycle end ");
        topFloorList.liveData.postValue(data);
    }

    /**
     * Only logs; topFloorList is left unchanged.
     */
    public static void onTopFloorListError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "queryTopOperationFloorListJustNeedCycle: throwable ", throwable);
    }
    public LiveData<OperationInfoLItemData> getTopFloorList() {
        return topFloorList.liveData;
    }

    /**
     * Disposing every holder means late io callbacks hit disposed emitters, which RxJava ignores,
     * so nothing is posted after the ViewModel is gone. Unregistering the listener stops further
     * status posts.
     */
    @Override
    public void onCleared() {
        KExt.ifPresent(disposable, Disposable::dispose);
        bottomOperation.dispose();
        topOperation.dispose();
        bottomFloorList.dispose();
        topFloorList.dispose();
        disposables.dispose();
        LoginManager.getInstance().unregisterAccountListener(accountChangeListener);
        super.onCleared();
    }

    public LiveData<ViewStatus> getViewStatus() {
        return viewStatus;
    }

    /**
     * Derived only from the boolean login flag: true gives LOGIN and false gives NO_LOGIN.
     */
    public enum ViewStatus {
        LOGIN,
        NO_LOGIN
    }

    /**
     * Element type of spaceDevices; it declares no members.
     */
    public static class SpaceDeviceBean {

    }
}
