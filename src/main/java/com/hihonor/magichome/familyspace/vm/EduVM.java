/*
 * Backs the education part of a family space screen with LiveData holders for the child's
 * education devices, tasks, screen-time duration, privacy agreement, card order, feature lists and
 * square tasks. Most loads build an RxJava Single that does its work on the io scheduler and
 * delivers on the main thread. The Single's disposable is stored in the matching DataViewModel,
 * and its isLoading or dispose call decides whether an overlapping call is skipped or replaces the
 * earlier one. Failures go to pageEvent.showLoadError together with a retry lambda. Two bus
 * observers hold shared state: networkObserver runs pendingRetry once when a network appears, and
 * eduApiInitObserver restarts the feature load after the education plugin reports it is
 * initialized.
 */
package com.hihonor.magichome.familyspace.vm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.EducationApiInitializedEvent;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.BindUserId;
import com.hihonor.magichome.edu.bean.SquareTask;
import com.hihonor.magichome.edu.bean.SquareTaskRequest;
import com.hihonor.magichome.edu.bean.SquareTaskResponse;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.EduDurationDomain;
import com.hihonor.magichome.familyspace.domain.EduEditCardDomain;
import com.hihonor.magichome.familyspace.domain.EduTaskDomain;
import com.hihonor.magichome.familyspace.domain.bean.EduCardComponent;
import com.hihonor.magichome.familyspace.domain.bean.EduCardRemoteBean;
import com.hihonor.magichome.familyspace.domain.bean.EduDurationComponent;
import com.hihonor.magichome.familyspace.domain.bean.EduPrivacyComponent;
import com.hihonor.magichome.familyspace.domain.bean.EduTaskComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyCurrentMemberInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberEduDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.domain.bean.FunctionComponentNew;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.familyspace.domain.bean.SquareCardComponent;
import com.hihonor.magichome.familyspace.helper.EducationManager;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.home.family.bean.ParentHelperEduDeviceItemBean;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class EduVM extends ViewModel {
    private static final String TAG = "EduVM";
    /**
     * Carries page-level signals such as START_LOAD and LOAD_SUCCESS, plus load errors paired with
     * a retry action, to the UI.
     */
    public final PageEventViewModel pageEvent = new PageEventViewModel();
    public final DataViewModel<FamilyMemberEduDevice> eduDevice = new DataViewModel<>();

    public final DataViewModel<EduTaskComponent> eduTask = new DataViewModel<>();
    public final DataViewModel<EduDurationComponent> eduDuration = new DataViewModel<>();
    public final DataViewModel<EduPrivacyComponent> eduPrivacy = new DataViewModel<>();
    public final EduTaskDomain taskDomain = new EduTaskDomain();
    public final EduEditCardDomain editCardDomain = new EduEditCardDomain();
    public final EduDurationDomain durationDomain = new EduDurationDomain();
    //卡片排序
    public DataViewModel<EduCardComponent> cardSort = new DataViewModel<>();
    //功能列表
    public DataViewModel<FunctionComponentNew> eduFunction = new DataViewModel<>();
    /**
     * Set only by onCardSortLoadError. The network onAvailable callback runs it once and then
     * clears it, so a card-order load that failed is retried when connectivity returns. A later
     * failure overwrites an earlier pending retry.
     */
    private Runnable pendingRetry;

    //多个绑定用户的功能列表
    public DataViewModel<FunctionComponentNew> featureFunction = new DataViewModel<>();


    public DataViewModel<SquareCardComponent> squareCard = new DataViewModel<>();

    /**
     * Assigned in the instance initializer below, so it is non-null for the whole life of the view
     * model.
     */
    public IObserver<NetworkStateChangedEvent> networkObserver;

    /**
     * Edu Api初始化监听器
     */
    public final IObserver<EducationApiInitializedEvent> eduApiInitObserver = new IObserver<EducationApiInitializedEvent>() {
        @SuppressLint("MissingPermission")
        @Override
        public void watchedEventOccur(EducationApiInitializedEvent event) {
            // An init event that arrives after a non-empty feature list is already shown is
            // ignored, so a repeated plugin-initialized event does not reload the list.
            if (eduFunction.liveData.getValue() != null && eduFunction.liveData.getValue().list != null && !eduFunction.liveData.getValue().list.isEmpty()) {
                return;
            }
            // Reads the id that initFunctionLoad stored through putBindUserId just before it
            // registered this observer.
            String bindUserId = EducationApiInitializedEvent.paramMap.get(EducationApiInitializedEvent.bindUserIdKey);

            // The event carries no Context, so the application context is used.
            initFunctionLoad(HonorApplicationUtil.getContext(), bindUserId);
        }
    };


    {
        // Runs during construction. Of the three callbacks, only onAvailable does work beyond
        // calling super.
        networkObserver = new NetworkStateChangedObserver( new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                LogUtil.logInfo(TAG, "onAvailable: ");

                // The retry is run before the field is cleared. The load it starts reports its
                // result asynchronously through the main-thread scheduler.
                if (pendingRetry != null) {
                    pendingRetry.run();
                    pendingRetry = null;
                }
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
            }
        });

        // Registered under the network event type here and unregistered under the same type in
        // onCleared.
        SimpleEventBus.registerAll(networkObserver, "event_type_network_state_changed");
    }

    /**
     * Splits bindUserId into its user id and IM id with StringUtil and asks the education API
     * whether the feature is supported. It throws ResponseException code "1003" when no API is
     * bound. It is called inside loadEduDevice's Single.create, so that exception reaches
     * onEduDeviceError as the load's error.
     */
    private boolean isSupportEduFeature(String bindUserId) {
        IEduApi eduApi = FamilySpaceService.inst().getEduApi();
        if (eduApi == null) {
            throw ResponseException.createAppErrorCode("1003");
        }
        boolean supportEduFeature = eduApi.isSupportEduFeature(StringUtil.extractUserId(bindUserId), StringUtil.extractImId(bindUserId));
        LogUtil.logInfo(TAG, "isSupportEduFeature: supportEduFeature " + supportEduFeature);
        // The raw bindUserId goes only to the debug log. The info log carries just the flag.
        LogUtil.logDebug(TAG, "isSupportEduFeature: supportEduFeature " + supportEduFeature + " bindUserId:" + bindUserId);
        return supportEduFeature;
    }

    /**
     * 保存卡片优先级
     *
     * @param bindUserId 学生家长关系唯一标识
     * @param cards      按顺序排列后的卡片数据
     */
    public void saveCardSort(String bindUserId, List<Card> cards) {
        // Fire-and-forget: no disposable is kept, so onCleared does not cancel the upload. Success
        // is ignored through emptyAction, and any exception from saveCardSortRemote ends in
        // onCardSortError's toast.
        Completable.create((CompletableEmitter emitter) -> saveCardSortRemote(cards, bindUserId, emitter)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(EduVM::emptyAction, EduVM::onCardSortError);
    }

    /**
     * Loads the combined feature list for several bound users into featureFunction. When isNext is
     * true, the current list is emptied in place before the ongoing-load check, without notifying
     * observers. A new FunctionComponentNew is filled by loadFunctionList on each run.
     */
    public void loadFunction(Context context, List<String> userIdList, boolean isNext) {


        if (isNext && featureFunction.getLiveData().getValue() != null) {
            featureFunction.getLiveData().getValue().list.clear();
        }
        if (featureFunction.isLoading()) {
            LogUtil.logInfo(TAG, "loadFunction: isOngoing");
            return;
        }

        FunctionComponentNew component = new FunctionComponentNew();
        if (!featureFunction.isLoading()) {
            featureFunction.disposable = Single.create((SingleEmitter<FunctionComponentNew> emitter) -> loadFunctionList(userIdList, component, context, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((functionComponents) -> onFunctionSuccessFeature(functionComponents), throwable -> onLoadFunctionError(context, userIdList, isNext, throwable));
        }
    }

    private void onFunctionSuccessFeature(FunctionComponentNew functionComponents) throws Throwable {
        LogUtil.logInfo(TAG, "loadFunction: onSuccess ");
        // isFirst is true only for the very first delivery, when featureFunction had no value yet.
        // setValue is used because this runs on the main thread.
        functionComponents.isFirst = featureFunction.liveData.getValue() == null;
        featureFunction.liveData.setValue(functionComponents);

    }


    private void retryLoadFunction(Context context, List<String> userIdList, boolean isNext) {
        loadFunction(context, userIdList, isNext);
    }

    private void onLoadFunctionError(Context context, List<String> userIdList, boolean isNext, Throwable throwable) throws Throwable {

        LogUtil.logErrorWithThrowable(TAG, "loadFunction: throwable", throwable);
        // The retry repeats the call with the same user list and isNext flag.
        pageEvent.showLoadError(throwable, () -> retryLoadFunction(context, userIdList, isNext));
    }


    /**
     * 加载卡片优先级
     *
     * @param bindUserId 学生家长关系唯一标识
     * @param isNext     是否为后续加载，加载成功后是否需要重置状态
     */
    public void loadCardSort(String bindUserId, boolean isNext) {
        LogUtil.logInfo(TAG, "loadCardSort: start");
        // A call made while a previous card-order load is still running is dropped rather than
        // queued.
        if (cardSort.isLoading()) {
            LogUtil.logInfo(TAG, "loadCardSort: isOngoing");
            return;
        }
        // isNext decides whether a successful load also posts LOAD_SUCCESS. Both retry paths pass
        // true.
        cardSort.disposable = Single.create((SingleEmitter<EduCardComponent> emitter) -> loadCardComponent(bindUserId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> onCardLoaded(isNext, component), throwable -> onCardSortLoadError(bindUserId, throwable));
    }

    /**
     * Keeps only the remote card names that match an entry of Card.getEduList(), in remote order,
     * and maps them to Card constants. Filtering first also keeps Card.valueOf from throwing on
     * unknown names. For example, remote [A, X, B] with edu cards {A, B} gives [A, B]. Duplicates
     * in the remote list are kept. An empty remote list yields an empty card list, not an error.
     */
    private void loadCardComponent(String bindUserId, SingleEmitter<EduCardComponent> emitter) throws Throwable {
        EduCardComponent eduCardComponent = new EduCardComponent();
        EduCardRemoteBean cardRemote = editCardDomain.getCard(bindUserId);
        if (ListUtil.isEmpty(cardRemote.list)) {
            eduCardComponent.list = new ArrayList<>();
            emitter.onSuccess(eduCardComponent);
            return;
        }
        List<String> defaultEduEnumNameList = Card.getEduList().stream()
                .map(Enum::name)
                .collect(Collectors.toList());

        List<Card> cardList = cardRemote.list.stream()
                .filter(defaultEduEnumNameList::contains)
                .map(Card::valueOf)
                .collect(Collectors.toList());
        eduCardComponent.list = cardList;
        emitter.onSuccess(eduCardComponent);
    }

    private void onCardLoaded(boolean isNext, EduCardComponent component) throws Throwable {
        // postValue is used even though delivery is already on the main thread, so observers see
        // the value on a later main-loop pass.
        cardSort.liveData.postValue(component);
        if (isNext) {
            pageEvent.postEvent(Event.LOAD_SUCCESS);
        }
    }

    private void onCardSortLoadError(String bindUserId, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadCardSort: throwable", throwable);
        // Registers two retries for the same load: one behind the UI error action and one for when
        // the network returns. Because loadCardSort checks isLoading, firing both close together
        // starts only one load.
        pageEvent.showLoadError(throwable, () -> retryLoadCardSort(bindUserId));
        this.pendingRetry = () -> retryLoadCards(bindUserId);
    }

    /**
     * Same effect as retryLoadCardSort. The parameter is passed on as the bindUserId.
     */
    private void retryLoadCards(String deviceId) {
        loadCardSort(deviceId, true);
    }

    private void retryLoadCardSort(String bindUserId) {
        loadCardSort(bindUserId, true);
    }

    /**
     * 加载教育设备
     */
    public void loadEduDevices(FamilyCurrentMemberInfoComponent familyCurrentMember) {
        // START_LOAD is signalled only when no device data has been shown yet, so later refreshes
        // keep the current content on screen.
        if (eduDevice.liveData.getValue() == null) {
            pageEvent.setEvent(Event.START_LOAD);
        }
        // Any in-flight device load is cancelled, so the latest call wins. This differs from the
        // skip-if-loading rule used by the card and feature loads.
        eduDevice.dispose();


        eduDevice.disposable = Single.create((SingleEmitter<FamilyMemberEduDevice> emitter) -> loadEduDevice(familyCurrentMember, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((item) -> onEduDeviceLoaded(item), throwable -> onEduDeviceError(familyCurrentMember, throwable));
    }

    /**
     * Checks run in this order. With no parent devices, or with education disabled, it succeeds
     * with an empty FamilyMemberEduDevice carrying the family id. If the education API is not
     * bound yet, it waits for the bind result and fails with code "1003" when binding did not
     * succeed. Otherwise it maps each parent device into an item whose selected flag tells whether
     * that binding supports the education feature.
     */
    private void loadEduDevice(FamilyCurrentMemberInfoComponent familyCurrentMember, SingleEmitter<FamilyMemberEduDevice> emitter) throws Throwable {


        FamilyMemberDevice familyMemberDevice = familyCurrentMember.getFamilyMemberDevice();
        if (null == familyMemberDevice || familyMemberDevice.getParentList().isEmpty()) {
            LogUtil.logInfo(TAG, "loadEduDevice: no familyMemberDevice");
            emitter.onSuccess(new FamilyMemberEduDevice(familyCurrentMember.getFamilyId()));
            return;
        }
        if (!IFamilySpaceOutService.get().isEduEnable()) {
            emitter.onSuccess(new FamilyMemberEduDevice(familyCurrentMember.getFamilyId()));
            return;
        }
        if (FamilySpaceService.inst().getEduApi() == null) {
            // blockingGet holds this io worker until EducationManager reports the bind status.
            // Blocking here is acceptable only because Single.create runs on Schedulers.io.
            Boolean isBindSuccess = (Boolean) EducationManager.getInstance().getStatusMaybeBindServer().subscribeOn(Schedulers.io()).blockingGet();
            LogUtil.logInfo(TAG, "loadEduDevice: isBindSuccess " + isBindSuccess);
            if (!isBindSuccess) {
                emitter.onError(ResponseException.createAppErrorCode("1003"));
                return;
            }
        }
        LogUtil.logInfo(TAG, "loadEduDevice: eduApi service enable");
        List<ParentHelperEduDeviceItemBean> parentList = familyMemberDevice.getParentList().stream()
                .map(item -> toParentHelperItem(item)).collect(Collectors.toList());
        // On this path the family id comes from the device bean. The early returns above use the
        // member component's family id.
        FamilyMemberEduDevice familyMemberEduDevice = new FamilyMemberEduDevice(familyMemberDevice.getFamilyId());
        familyMemberEduDevice.setDevice(parentList);

        emitter.onSuccess(familyMemberEduDevice);
    }

    private ParentHelperEduDeviceItemBean toParentHelperItem(FamilyParentHelperDevice device) {
        ParentHelperEduDeviceItemBean item = new ParentHelperEduDeviceItemBean();
        item.device = device;
        // May throw ResponseException "1003" from isSupportEduFeature, which fails the whole
        // device load.
        item.selected = isSupportEduFeature(device.getBindUserId());
        // Only a masked form of the binding id is logged at info level.
        LogUtil.logInfo(TAG, "current bid：" + SecurityUtil.maskContact(device.getBindUserId()));
        return item;
    }

    private void onEduDeviceError(FamilyCurrentMemberInfoComponent familyCurrentMember, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadEduDevice: throwable ", throwable);
        // A TimeoutException is replaced by app error code "1006" before being shown. All other
        // errors are passed to the UI unchanged.
        if (throwable instanceof TimeoutException) {
            throwable = ResponseException.createAppErrorCode("1006");
        }
        pageEvent.showLoadError(throwable, () -> retryLoadEduDevice(familyCurrentMember));
    }

    private void onEduDeviceLoaded(FamilyMemberEduDevice familyMemberEduDevice) throws Throwable {
        LogUtil.logInfo(TAG, "loadEduDevice: success");
        eduDevice.liveData.postValue(familyMemberEduDevice);
        // LOAD_SUCCESS is posted on every successful device load, refreshes included.
        pageEvent.postEvent(Event.LOAD_SUCCESS);
    }

    private void retryLoadEduDevice(FamilyCurrentMemberInfoComponent component) {
        loadEduDevices(component);
    }

    public void loadEduTask(List<String> childIdList) {
        // With no children, an empty-state component is posted and any running task load is
        // cancelled, so a late result cannot overwrite the empty state.
        if (ListUtil.isEmpty(childIdList)) {
            LogUtil.logInfo(TAG, "loadEduTask: childIdList is empty");
            EduTaskComponent component = new EduTaskComponent();
            component.isEmpty = true;
            eduTask.liveData.postValue(component);
            eduTask.dispose();
            return;
        }
        // Cancels the previous task load so only the latest child list's result is delivered.
        eduTask.dispose();


        eduTask.disposable = taskDomain.getTasks(childIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEduTaskLoaded, EduVM::onEduTaskError);
    }

    /**
     * Failures are only logged, and eduTask keeps whatever value it had before.
     */
    private static void onEduTaskError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadEduTask: throwable", throwable);
    }

    private void onEduTaskLoaded(EduTaskComponent component) throws Throwable {
        LogUtil.logInfo(TAG, "loadEduTask: success");
        eduTask.liveData.postValue(component);
    }

    public void loadEduDuration(List<String> childIdList) {
        // Unlike loadEduTask, the empty case posts a default component without setting any empty
        // flag, then cancels a running duration load.
        if (ListUtil.isEmpty(childIdList)) {
            LogUtil.logError(TAG, "childId is null");
            EduDurationComponent component = new EduDurationComponent();
            eduDuration.liveData.postValue(component);
            eduDuration.dispose();

            return;
        }
        eduDuration.dispose();


        eduDuration.disposable = durationDomain.getDuration(childIdList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEduDurationLoaded, EduVM::onEduDurationError);
    }

    /**
     * Failures are only logged, and eduDuration keeps its previous value.
     */
    private static void onEduDurationError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadEduDuration: throwable", throwable);
    }

    private void onEduDurationLoaded(EduDurationComponent component) throws Throwable {
        LogUtil.logInfo(TAG, "loadEduDuration: success");
        eduDuration.liveData.postValue(component);
    }

    /**
     * 加载教育功能列表
     */
    public void initFunctionLoad(Context context, String bindUserId) {

        // If the education plugin is not initialized yet, a connection is started and the id is
        // stashed in the event's static map. The method then returns without loading. The actual
        // load happens later, when eduApiInitObserver receives the plugin-initialized event and
        // calls back here.
        if (!EducationManager.initialized.get()) {
            EducationManager.getInstance().tryConnect();
            EducationApiInitializedEvent.putBindUserId(bindUserId);
            SimpleEventBus.registerAll(eduApiInitObserver, "event_type_education_plugin_inited");
            return;
        }
        LogUtil.logInfo(TAG, "loadFunction: start");
        // A second call while a feature load is running is ignored.
        if (eduFunction.isLoading()) {
            LogUtil.logInfo(TAG, "loadFunction: isOngoing");
            return;
        }
        eduFunction.disposable = Single.create((SingleEmitter<FunctionComponentNew> emitter) -> loadFunctionForBind(bindUserId, context, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFunctionSuccess, throwable -> onFunctionLoadError(context, bindUserId, throwable));
    }

    private void onFunctionSuccess(FunctionComponentNew component) throws Throwable {
        LogUtil.logInfo(TAG, "loadFunction: onSuccess ");
        // isFirst marks the first value ever delivered to eduFunction, which lets observers tell
        // the initial list from a refresh.
        component.isFirst = eduFunction.liveData.getValue() == null;
        eduFunction.liveData.postValue(component);
        pageEvent.postEvent(Event.LOAD_SUCCESS);
    }

    private void onFunctionLoadError(Context context, String bindUserId, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadFunction: throwable", throwable);
        // The retry goes through initFunctionLoad again, so the plugin-initialized check is
        // repeated before loading.
        pageEvent.showLoadError(throwable, () -> retryLoadFunctionForBind(context, bindUserId));
    }

    private void retryLoadFunctionForBind(Context context, String bindUserId) {
        initFunctionLoad(context, bindUserId);
    }

    /**
     * Fails with an IllegalStateException when either the education API or the parent-helper
     * service is absent. The API is checked only for presence. The feature list itself comes from
     * the parent-helper service, using the user id and IM id split out of bindUserId.
     */
    private static void loadFunctionForBind(String bindUserId, Context context, SingleEmitter<FunctionComponentNew> emitter) throws Throwable {
        FunctionComponentNew component = new FunctionComponentNew();
        IEduApi eduApi = FamilySpaceService.inst().getEduApi();
        if (eduApi == null) {
            LogUtil.logInfo(TAG, "navigate: eduApi is null");
            emitter.onError(new IllegalStateException("eduApi is null"));
            return;
        }
        ParentHelperSdkCompatibleService impl = Server.parentHelperService.get();
        if (impl == null) {
            emitter.onError(new IllegalStateException("service is null"));
            return;
        }
        String imId = StringUtil.extractImId(bindUserId);
        String userId = StringUtil.extractUserId(bindUserId);
        component.list = impl.getStudyFeatureTypeNew(context, userId, imId);
        component.list.forEach(item -> LogUtil.logInfo(TAG, "loadFunction loadFunction: component.list bean: " + item));
        LogUtil.logInfo(TAG, "loadFunction: fun filter list: " + component.print());
        emitter.onSuccess(component);
    }


    /**
     * Same preconditions as loadFunctionForBind. It appends each bound user's features into the
     * caller's component, so features of all users end up in one list in input order. Features
     * returned for more than one user appear once per user.
     */
    private static void loadFunctionList(List<String> bindUserIdList, FunctionComponentNew component, Context context, SingleEmitter<FunctionComponentNew> emitter) throws Throwable {
        IEduApi eduApi = FamilySpaceService.inst().getEduApi();
        if (eduApi == null) {
            LogUtil.logInfo(TAG, "navigate: eduApi is null");
            emitter.onError(new IllegalStateException("eduApi is null"));
            return;
        }
        ParentHelperSdkCompatibleService impl = Server.parentHelperService.get();
        if (impl == null) {
            emitter.onError(new IllegalStateException("service is null"));
            return;
        }
        for (String bindUserId : bindUserIdList) {
            String imId = StringUtil.extractImId(bindUserId);
            String userId = StringUtil.extractUserId(bindUserId);
            component.list.addAll(impl.getStudyFeatureTypeNew(context, userId, imId));
            // Logs the whole accumulated list on every iteration, so items from earlier users are
            // logged again.
            component.list.forEach(item -> LogUtil.logInfo(TAG, "loadFunction loadFunction: component.list bean: " + item));
            LogUtil.logInfo(TAG, "loadFunction: fun filter list: " + component.print());
        }
        emitter.onSuccess(component);

    }

    public void loadPrivacy() {

        // Uses the API held by EducationManager rather than FamilySpaceService. With none bound,
        // it returns without posting anything.
        IEduApi eduApi = EducationManager.getInstance().getEduApi();
        if (eduApi == null) {
            LogUtil.logInfo(TAG, "loadPrivacy: eduApi is null");
            return;
        }
        if (eduPrivacy.isLoading()) {
            LogUtil.logInfo(TAG, "loadPrivacy: isOngoing");
            return;
        }
        LogUtil.logInfo(TAG, "loadPrivacy: execute ");
        // There is no subscribeOn, so fetchPrivacy runs on the calling thread. Only the result is
        // moved to the main thread.
        eduPrivacy.disposable = Single.create((SingleEmitter<Boolean> emitter) -> fetchPrivacy(eduApi, emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPrivacyLoaded, EduVM::onPrivacyError);
    }

    /**
     * The Boolean from the privacy callback becomes isAgree. setValue is safe here because
     * delivery is on the main thread.
     */
    private void onPrivacyLoaded(Boolean integer) throws Throwable {
        LogUtil.logInfo(TAG, "loadPrivacy: result " + integer);
        EduPrivacyComponent component = new EduPrivacyComponent();
        component.isAgree = integer;
        eduPrivacy.liveData.setValue(component);
    }

    /**
     * The Single completes only when tryOpenPrivacyPage invokes its callback. Until then
     * eduPrivacy stays pending.
     */
    private static void fetchPrivacy(IEduApi eduApi, SingleEmitter<Boolean> emitter) throws Throwable {
        eduApi.tryOpenPrivacyPage(emitter::onSuccess);
    }

    private static void onPrivacyError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadPrivacy: throwable ", throwable);
    }

    /**
     * No-op completion handler, so a successful card-order upload produces no UI feedback.
     */
    private static void emptyAction() throws Throwable {
    }

    private static void onCardSortError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "updateCardSort: throwable ", throwable);
        // The only user-visible result of a failed card-order upload is this network-error toast.
        ToastUtil.showToast(R.string.network_error);
    }

    /**
     * Stores the cards as enum names in their display order. These are the same names that
     * loadCardComponent maps back with Card.valueOf. An exception from uploadCard is routed to
     * onError by Completable.create.
     */
    private void saveCardSortRemote(List<Card> cards, String bindUserId, CompletableEmitter emitter) throws Throwable {
        EduCardRemoteBean remoteBean = new EduCardRemoteBean();
        List<String> enumNameList = cards.stream().map(Card::name).collect(Collectors.toList());
        remoteBean.list = enumNameList;
        editCardDomain.uploadCard(bindUserId, remoteBean);
        emitter.onComplete();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        eduTask.dispose();
        eduDevice.dispose();
        eduPrivacy.dispose();

        SimpleEventBus.unregisterAll(networkObserver, "event_type_network_state_changed");
        SimpleEventBus.unregisterAll(eduApiInitObserver, "event_type_education_plugin_inited");
    }


    public void loadSquareTasks(List<String> userIdList) {


        // With no ids, an empty-state square card is posted and any running square load is
        // cancelled.
        if (ListUtil.isEmpty(userIdList)) {
            LogUtil.logInfo(TAG, "loadEduTask: childIdList is empty");
            SquareCardComponent component = new SquareCardComponent();
            component.isEmpty = true;
            squareCard.liveData.postValue(component);
            squareCard.dispose();
            return;
        }
        IEduApi eduApi = FamilySpaceService.inst().getEduApi();
        SquareTaskRequest request = new SquareTaskRequest();
        request.startTime = -1L;
        request.endTime = -1L;


        List<BindUserId> bindUserIdList = new ArrayList<>();
        // Removes duplicates by the user-id part. When two ids share the same extracted user id,
        // only the first one is kept, along with its IM id. For example, ids resolving to (u1, a),
        // (u1, b) and (u2, c) give [(u1, a), (u2, c)].
        for (String bindUserIdItem : userIdList) {
            String userIdWithoutImid = StringUtil.extractUserId(bindUserIdItem);
            String imid = StringUtil.extractImId(bindUserIdItem);
            boolean contains = false;
            for (BindUserId userId : bindUserIdList) {
                String childId = userId.childId;
                if (childId != null && childId.equals(userIdWithoutImid)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                BindUserId bindUserId = new BindUserId(userIdWithoutImid, imid);
                bindUserIdList.add(bindUserId);
            }
        }
        request.newChildIds = bindUserIdList;
        // Holds the deduplicated child ids in request order. The callback uses it to filter and
        // order the returned tasks.
        List<String> requestBinderUserIdList = new ArrayList<>();
        for (BindUserId userId : bindUserIdList) {
            requestBinderUserIdList.add(userId.childId);
        }
        LogUtil.logDebug(TAG, "loadSquareTaskList requestBinderUserIdList :" + requestBinderUserIdList);
        // Without an API, nothing is posted, so squareCard keeps its previous value.
        if (eduApi != null) {
            LogUtil.logInfo(TAG, "loadSquareTaskList eduApi not null");
            // postValue is used inside the callback, so the result reaches LiveData whichever
            // thread the API calls back on.
            eduApi.getTaskSquareList(request, new Consumer<SquareTaskResponse>() {
                @Override
                public void accept(SquareTaskResponse response) {
                    LogUtil.logInfo(TAG, "loadSquareTaskList accept");
                    SquareCardComponent component = new SquareCardComponent();
                    // A null response and an empty task list both produce an empty component with
                    // an empty list.
                    if (response != null) {
                        if (ListUtil.isEmpty(response.list)) {
                            component.isEmpty = true;
                            component.list = new ArrayList<>();
                        } else {
                            // isEmpty is set to false below even if filtering leaves no tasks.
                            component.list = EduVM.this.filterTasksByChildIds(requestBinderUserIdList, response.list);
                            LogUtil.logDebug(TAG, "loadSquareTaskList task start ");
                            for (SquareTask taskItem : component.list) {
                                LogUtil.logDebug(TAG, "loadSquareTaskList taskItem==taskId:" + taskItem.taskId + ";taskName:" + taskItem.taskTitle + ";taskDesc:" + taskItem.taskDesc + ";childId" + taskItem.childId+";taskImid:"+taskItem.imId);


                            }
                            LogUtil.logDebug(TAG, "loadSquareTaskList task end ");


                            component.isEmpty = false;
                        }
                        squareCard.liveData.postValue(component);

                    } else {
                        component.isEmpty = true;
                        component.list = new ArrayList<>();
                        squareCard.liveData.postValue(component);
                    }

                }
            });
        }else {
            LogUtil.logInfo(TAG, "loadSquareTaskList eduApi is null");
        }
    }

    /**
     * Groups tasks by childId, keeping their original order within each group, then concatenates
     * the groups in the order of childIds. Tasks whose childId was not requested are dropped. For
     * example, tasks [t1(c2), t2(c1), t3(c2)] with childIds [c1, c2] give [t2, t1, t3]. An empty
     * childIds list returns the tasks unfiltered.
     */
    private List<SquareTask> filterTasksByChildIds(List<String> childIds, List<SquareTask> tasks) {
        if (ListUtil.isEmpty(childIds)) {
            return tasks;
        }
        Map<String, List<SquareTask>> childIdToTasks = new HashMap<>();
        for (SquareTask task : tasks) {
            String childId = task.childId;
            if (!childIdToTasks.containsKey(childId)) {
                childIdToTasks.put(childId, new ArrayList<>());
            }
            Objects.requireNonNull(childIdToTasks.get(childId)).add(task);
        }
        List<SquareTask> filteredTasks = new ArrayList<>();
        for (String childId : childIds) {
            // The ids are passed through extractUserId again before lookup, because tasks are
            // grouped by the bare user id.
            String userIdTemp = StringUtil.extractUserId(childId);
            if (childIdToTasks.containsKey(userIdTemp)) {
                filteredTasks.addAll(Objects.requireNonNull(childIdToTasks.get(userIdTemp)));
            }
        }
        return filteredTasks;
    }
}
