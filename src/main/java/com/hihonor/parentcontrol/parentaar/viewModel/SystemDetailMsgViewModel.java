/*
 * Keeps the system-message list and the page-state events for a message detail screen in LiveData,
 * fetching pages from MsgCenterRepository on an IO thread through RxJava and handling the results
 * on the main thread. The student and IM ids come from an Intent or the current bound account
 * (updateFromIntent, loadAccountIds), and every fetch passes them to MsgCenterHelper.queryDeviceId
 * and getMsgList, so they should be set before any load runs. loadFirstMsgList and refreshMsgList
 * fetch page 1 and reset the page index, while loadMoreMsgList reads the last posted component to
 * pick the next page. Deleting and marking messages report through a one-shot LiveData per call,
 * and onCleared disposes every subscription.
 */
package com.hihonor.parentcontrol.parentaar.viewModel;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.MsgCenterRepository;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.MsgItemResp;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.UserSystemMsgComponent;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResponseEntity;
import com.hihonor.parentcontrol.parentaar.helper.MsgCenterHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.ui.state.PageEvent;
import com.hihonor.parentcontrol.parentaar.ui.state.PageStateInfo;
import com.hihonor.parentcontrol.parentaar.ui.state.PageStatusHelper2;
import com.hihonor.parentcontrol.parentaar.utils.ResponseException2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public class SystemDetailMsgViewModel extends ViewModel {
    private static final String TAG = "SystemDetailMsgVM";

    /**
     * Latest page handed to the screen; isAdd tells observers to append (load more) or replace
     * (first load or refresh), and its pageIndex decides which page load-more asks for next.
     */
    @NonNull
    private final MutableLiveData<UserSystemMsgComponent> msgListData = new MutableLiveData<>();

    /**
     * Page events posted through PageStatusHelper2: start of load, empty, success, or an exception
     * carrying a retry action.
     */
    @NonNull
    private final MutableLiveData<Pair<PageEvent, PageStateInfo>> stateLiveData = new MutableLiveData<>();

    /**
     * Holds the refresh, load-more, delete and mark subscriptions so onCleared can cancel them
     * together; the first-load subscription is tracked separately.
     */
    @NonNull
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Kept apart from disposables so loadFirstMsgList can tell whether a first load is still in
     * flight and skip a duplicate request.
     */
    private Disposable firstLoadDisposable;

    /**
     * Null until updateFromIntent or loadAccountIds sets it; passed to every repository call.
     */
    private String imId = null;

    private String stuId = null;

    @NonNull
    private final MsgCenterRepository msgRepository = MsgCenterRepository.getInstance();

    /**
     * 检查查询是否进行中
     *
     * @param disposable 可处置对象
     * @return 是否进行中
     */
    public static boolean isQueryOngoing(@Nullable Disposable disposable) {
        // Logs on every call, even when no query is running.
        Logger2.info("SystemDetailMsgVM", "msg query isOngoing");
        // Null means no query was started, and a disposed subscription has finished or been
        // cancelled, so only a live, undisposed one counts as ongoing.
        return disposable != null && !disposable.isDisposed();
    }

    /**
     * 获取消息列表数据
     *
     * @return 消息列表数据
     */
    @NonNull
    public LiveData<UserSystemMsgComponent> getMsgListData() {
        return msgListData;
    }

    private void retryRefreshMsgList2(@NonNull final Runnable refreshSuccess,
        @NonNull final Runnable exceptionHandle) {
        refreshMsgList(refreshSuccess, exceptionHandle);
    }

    private void loadAccountIds() {
        BindingAccount accountInfo = AccountLoginClient.getInstance().getCurBindAccountInfo();
        // Without a bound account both ids keep their earlier values, which may still be null.
        if (accountInfo == null) {
            Logger2.error(TAG, "parseIdFromMainActivity fail, accountInfo is null");
            return;
        }
        stuId = accountInfo.getBindingUserId();
        imId = accountInfo.getImId();
        // Ids are logged masked except for their last four characters.
        Logger2.info(TAG, "parseIdFromMainActivity,"
            + "imId:" + StringUtils2.maskExceptLast4(imId) + ","
            + "stuId:" + StringUtils2.maskExceptLast4(stuId));
    }

    public LiveData<Pair<PageEvent, PageStateInfo>> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * Creates a fresh LiveData for each call, with an observer that removes itself after the first
     * value, so a delete or mark caller gets one result; LiveData.observe must run on the main
     * thread.
     */
    @MainThread
    private static <T> MutableLiveData<T> observeOnce(@NonNull LifecycleOwner owner,
        @NonNull final Observer<T> observer) {
        final MutableLiveData<T> liveData = new MutableLiveData<>();
        // A lambda cannot refer to itself, so the wrapper is stored in this reference and read
        // back when a value arrives, letting notifyOnceObserver remove exactly that observer.
        final AtomicReference<Observer<T>> wrappedObserverRef = new AtomicReference<>();
        wrappedObserverRef.set(value -> {
            notifyOnceObserver(observer, liveData, wrappedObserverRef, value);
        });
        // The observation is bound to the owner's lifecycle; if the owner is destroyed before a
        // result arrives, the observer is removed and the callback never fires.
        liveData.observe(owner, wrappedObserverRef.get());
        return liveData;
    }

    private void loadMoreMsgList(@NonNull SingleEmitter<UserSystemMsgComponent> emitter) throws Throwable {
        // Null when nothing has been posted yet, including after a first load that came back
        // empty, because the empty branch never sets msgListData.
        UserSystemMsgComponent oldMsgInfo = msgListData.getValue();
        if (null == oldMsgInfo) {
            emitter.onError(new Throwable("system no last data"));
            return;
        }

        Logger2.info(TAG, "loadMoreMsgList");
        // Example: after the first load sets pageIndex 1, this requests page 2; that result is
        // stamped 2 and posted, so the next call requests page 3.
        int newPageIndex = oldMsgInfo.getPageIndex() + 1;

        String deviceId = MsgCenterHelper.queryDeviceId(stuId, imId);
        // Failing the emitter here sends the error to handleLoadMoreError instead of making a
        // request with a missing id.
        if (TextUtils.isEmpty(stuId) || TextUtils.isEmpty(deviceId)) {
            emitter.onError(ResponseException2.fromErrorCode("DeviceId is null."));
            return;
        }

        ResponseEntity<List<MsgItemResp>> listMsgResp = msgRepository
                .getMsgList(imId, stuId, deviceId, newPageIndex);
        UserSystemMsgComponent newMsgInfo = msgRepository.parseSystemMsgList(listMsgResp);
        // Stamps the requested index on the parsed page so the next load-more continues from it.
        newMsgInfo.setPageIndex(newPageIndex);
        emitter.onSuccess(newMsgInfo);
    }

    /**
     * 刷新消息中心的消息列表
     *
     * @param reBindSuccess 刷新结束时执行
     * @param exceptionHandle 刷新成功且有数据时执行
     */
    public void refreshMsgList(@NonNull final Runnable reBindSuccess, @NonNull final Runnable exceptionHandle) {
        Logger2.info(TAG, "refreshLoadMsgList: start");
        // Offline: no request is made; an exception event is posted whose retry reruns the refresh
        // with the same callbacks.
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            PageStatusHelper2.postExceptionEvent(TAG, stateLiveData, null,
                () -> retryRefreshMsgList(reBindSuccess, exceptionHandle));
            return;
        }
        // Unlike loadFirstMsgList there is no in-flight check: each call starts a new request,
        // tracked in disposables.
        final Disposable disPose = Single
                .<UserSystemMsgComponent>create(emitter -> {
                    fetchFirstPage2(emitter);
                })
                .timeout(12, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component
                        -> handleRefreshResult(reBindSuccess, exceptionHandle, component), error ->
                        handleRefreshError(reBindSuccess, exceptionHandle, error));
        disposables.add(disPose);
        Logger2.info(TAG, "refreshLoadMsgList: end");
    }

    private static void notifyOnceObserver(Observer observer, MutableLiveData liveData,
        AtomicReference atomicReference, Object value) {
        observer.onChanged(value);
        liveData.removeObserver((Observer) atomicReference.get());
    }

    /**
     * 根据 Intent 更新用户 ID 和 IM ID
     *
     * @param intent 包含用户信息的 Intent
     */
    public void updateFromIntent(Intent intent) {
        // A null Intent falls back to the bound account's ids.
        if (intent == null) {
            loadAccountIds();
            return;
        }

        // Each extra overrides the stored id only when present; a missing key keeps the earlier
        // value.
        if (intent.hasExtra("intent_user_id")) {
            this.stuId = intent.getStringExtra("intent_user_id");
        }

        if (intent.hasExtra("imId")) {
            this.imId = intent.getStringExtra("imId");
        }

        // loadAccountIds replaces both ids when an account exists, so an imId taken from the
        // Intent is overwritten in this case.
        if (isEmptyString(stuId)) {
            loadAccountIds();
        }
    }

    /**
     * Page-1 fetch used by refresh; same request as fetchFirstPage without the device-id log, and
     * with no empty-id check, unlike load-more.
     */
    private void fetchFirstPage2(SingleEmitter<UserSystemMsgComponent> emitter) throws Throwable {
        String deviceId = MsgCenterHelper.queryDeviceId(stuId, imId);
        ResponseEntity<List<MsgItemResp>> listMsgResp = msgRepository
                .getMsgList(imId, stuId, deviceId, 1);
        emitter.onSuccess(msgRepository.parseSystemMsgList(listMsgResp));
    }

    /**
     * 删除消息
     *
     * @param owner 生命周期所有者
     * @param msgIdList 消息ID列表
     * @param observer 观察者
     */
    public void removeMsgs(LifecycleOwner owner, List<String> msgIdList, Observer<Object> observer) {
        Logger2.info(TAG, "removeMsg start");
        // The one-shot observer is registered before the request starts so the later result
        // reaches it.
        MutableLiveData<Object> liveData = observeOnce(owner, observer);
        // Success posts TRUE; failure posts the error message string or FALSE (see postError2).
        Disposable disposable = Completable.create(emitter -> deleteMsgs(msgIdList, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> postSuccess2(liveData), throwable -> postError2(liveData, throwable));
        disposables.add(disposable);
        Logger2.info(TAG, "removeMsg end");
    }

    /**
     * 第一次加载消息中心的消息列表
     */
    public void loadFirstMsgList() {
        Logger2.info(TAG, "system msg firstLoadMsgList: start");
        // START_LOAD is posted before the network check, so the page shows loading even when an
        // exception event follows at once.
        PageStatusHelper2.postPageEvent(stateLiveData, PageEvent.START_LOAD);
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            // The retry action reruns the whole first load, posting START_LOAD again.
            PageStatusHelper2.postExceptionEvent(TAG, stateLiveData, null, this::loadFirstMsgList);
            return;
        }
        if (isQueryOngoing(firstLoadDisposable)) {
            Logger2.info(TAG, "firstLoadMsgList: is working");
            return;
        }
        // Not added to disposables; onCleared disposes it separately.
        firstLoadDisposable = Single
                .<UserSystemMsgComponent>create(emitter -> {
                    fetchFirstPage(emitter);
                })
                .timeout(12, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> handleFirstPageResult(component), error -> handleFirstPageError(error));
        Logger2.info(TAG, "firstLoadMsgList: end");
    }

    private void deleteMsgs(List<String> msgIdList, CompletableEmitter emitter) throws Throwable {
        Logger2.info(TAG, "removeMsg create");
        // Any exception thrown here is routed by Completable.create to the error callback instead
        // of onComplete.
        msgRepository.removeMsgsInBatches(msgIdList);
        emitter.onComplete();
    }

    private static void postSuccess2(MutableLiveData liveData) throws Throwable {
        // setValue requires the main thread, which observeOn guarantees.
        liveData.setValue(Boolean.TRUE);
    }

    private static void postError2(MutableLiveData liveData, Throwable throwable)
            throws Throwable {
            Logger2.error(TAG, "removeMsg throwable : " + throwable);
        // A ResponseException2 reaches the observer as its message string; any other error as
        // FALSE, so the Object observer sees TRUE, FALSE or a String.
        ResponseException2 responseException2 = (throwable instanceof ResponseException2)
            ? (ResponseException2)throwable : null;
        if (responseException2 != null) {
            liveData.setValue(responseException2.getMessage());
        } else {
            liveData.setValue(Boolean.FALSE);
        }
    }

    private void fetchFirstPage(SingleEmitter<UserSystemMsgComponent> emitter) throws Throwable {
        Logger2.info(TAG, "firstLoadMsgList getMsgList");
        String deviceId = MsgCenterHelper.queryDeviceId(stuId, imId);
        Logger2.error(TAG, "firstLoadMsgList deviceId:" + StringUtils2.maskExceptLast4(deviceId));
        ResponseEntity<List<MsgItemResp>> listMsgResp = msgRepository
                .getMsgList(imId, stuId, deviceId, 1);
        emitter.onSuccess(msgRepository.parseSystemMsgList(listMsgResp));
    }

    private void handleFirstPageResult(UserSystemMsgComponent component) throws Throwable {
        // An empty page posts LOAD_EMPTY and leaves msgListData as it was; a non-empty one resets
        // to page 1 with isAdd false so the list is replaced.
        if (component.getList().isEmpty()) {
            Logger2.info(TAG, "firstLoadMsgList component.list Empty");
            PageStatusHelper2.postPageEvent(stateLiveData, PageEvent.LOAD_EMPTY);
        } else {
            Logger2.info(TAG, "firstLoadMsgList success");
            PageStatusHelper2.postPageEvent(stateLiveData, PageEvent.LOAD_SUCCESS);
            component.setPageIndex(1);
            component.setIsAdd(false);
            msgListData.setValue(component);
        }
    }

    private void handleFirstPageError(Throwable error) throws Throwable {
            Logger2.error(TAG, "firstLoadMsgList throwable : " + error.toString());
        PageStatusHelper2.postExceptionEvent(TAG, stateLiveData,
            error, this::loadFirstMsgList);
    }

    private void retryRefreshMsgList(@NonNull final Runnable reBindSuccess,
        @NonNull final Runnable exceptionHandle) {
        refreshMsgList(reBindSuccess, exceptionHandle);
    }

    private void handleRefreshResult(@NonNull final Runnable reBindSuccess, Runnable exceptionHandle,
        UserSystemMsgComponent component) throws Throwable {
        // reBindSuccess runs in both branches, before any state is posted; exceptionHandle runs
        // only after a non-empty page has been set.
        if (component.getList().isEmpty()) {
            Logger2.info(TAG, "refreshLoadMsgList component.list Empty");
            PageStatusHelper2.postPageEvent(stateLiveData, PageEvent.LOAD_EMPTY);
            reBindSuccess.run();
        } else {
            Logger2.info(TAG, "refreshLoadMsgList success");
            reBindSuccess.run();
            PageStatusHelper2.postPageEvent(stateLiveData, PageEvent.LOAD_SUCCESS);
            component.setPageIndex(1);
            component.setIsAdd(false);
            msgListData.setValue(component);
            exceptionHandle.run();
        }
    }

    private void handleRefreshError(@NonNull final Runnable reBindSuccess,
        @NonNull final Runnable exceptionHandle, @NonNull final Throwable throwable) throws Throwable {
            Logger2.error(TAG, "refreshLoadMsgList throwable : " + throwable.toString());
        // reBindSuccess runs on failure too, before the exception event whose retry repeats the
        // refresh with the same callbacks.
        reBindSuccess.run();
        PageStatusHelper2.postExceptionEvent(TAG, stateLiveData,
            throwable, () -> retryRefreshMsgList2(reBindSuccess, exceptionHandle));
    }

    /**
     * 加载更多消息列表
     *
     * @param loadLess 加载结果回调
     */
    public void loadMoreMsgList(@NonNull final Consumer<Boolean> loadLess) {
        Logger2.info(TAG, "loadMoreMsgList start");
        // Page selection and id checks happen inside loadMoreMsgList(SingleEmitter) on the IO
        // thread.
        Disposable disposable = Single
                .<UserSystemMsgComponent>create(emitter -> {
                    loadMoreMsgList(emitter);
                })
                .timeout(12, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> handleLoadMoreResult(loadLess, component), error -> handleLoadMoreError(loadLess, error));
        disposables.add(disposable);
        Logger2.info(TAG, "loadMoreMsgList end");
    }

    private void handleLoadMoreResult(@NonNull final Consumer<Boolean> loadLess,
        UserSystemMsgComponent msgComponent) throws Throwable {
        Logger2.info(TAG, "loadMoreMsgList: success");
        // An empty page reports false and posts nothing, so the page index does not advance and
        // the next call asks for the same page; a non-empty page reports true and is posted with
        // isAdd true to be appended.
        if (msgComponent.getList().isEmpty()) {
            loadLess.accept(false);
        } else {
            loadLess.accept(true);
            msgComponent.setIsAdd(true);
            msgListData.setValue(msgComponent);
        }
    }

    private static void handleLoadMoreError(@NonNull final Consumer<Boolean> loadLess,
        Throwable throwable) throws Throwable {
            Logger2.error(TAG, "loadMoreMsgList throwable : " + throwable.toString());
        // An error reports true, the same value as a non-empty page.
        loadLess.accept(true);
    }

    /**
     * 标记消息
     *
     * @param owner 生命周期所有者
     * @param msgIdList 消息ID列表
     * @param observer 观察者
     */
    public void markMsgsRead(@NonNull LifecycleOwner owner, List<String> msgIdList, Observer<Object> observer) {
        // A null or empty list returns early, so the observer is never called and no LiveData is
        // created.
        if (msgIdList == null || msgIdList.isEmpty()) {
            Logger2.warn(TAG, "markMsg msgIdList is null or empty");
            return;
        }
        Logger2.info(TAG, "markMsg start");
        MutableLiveData<Object> liveData = observeOnce(owner, observer);
        Disposable disposable = Completable
                .create(emitter -> markMsgs(msgIdList, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> postSuccess(liveData), throwable -> postError(liveData, throwable));
        disposables.add(disposable);
        Logger2.info(TAG, "markMsg end");
    }

    private void markMsgs(List<String> msgIdList, CompletableEmitter emitter) throws Throwable {
        // An exception thrown here, such as from checkResponse, skips onComplete and reaches
        // postError.
        ResponseException2.checkResponse(msgRepository.markMsgs(msgIdList));
        emitter.onComplete();
        // Logged after onComplete, so it appears only when marking succeeded.
        Logger2.info(TAG, "markMsg create");
    }

    private static void postSuccess(MutableLiveData liveData) throws Throwable {
        liveData.setValue(Boolean.TRUE);
    }

    private static void postError(MutableLiveData liveData, Throwable throwable)
            throws Throwable {
            // Any failure is logged at info level without its details.
            Logger2.info(TAG, "markMsg throwable");
        ResponseException2 responseException2 = (throwable instanceof ResponseException2)
            ? (ResponseException2)throwable : null;
        // Same mapping as postError2: a ResponseException2 message string, otherwise FALSE.
        if (responseException2 != null) {
            liveData.setValue(responseException2.getMessage());
        } else {
            liveData.setValue(Boolean.FALSE);
        }
    }

    private boolean isEmptyString(@Nullable String str) {
        return str == null || TextUtils.isEmpty(str);
    }

    @Override
    public void onCleared() {
        Logger2.info(TAG, "system onCleared");
        super.onCleared();
        // Once disposed, the CompositeDisposable also disposes anything added to it later, so late
        // subscriptions are cancelled immediately.
        disposables.dispose();
        // The first-load subscription is not in the composite and must be disposed on its own.
        if (firstLoadDisposable != null) {
            firstLoadDisposable.dispose();
        }
    }
}
