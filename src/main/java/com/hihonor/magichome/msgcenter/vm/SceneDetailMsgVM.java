/*
 * Drives a scene-detail message page: it loads the first page, appends later pages, refreshes,
 * deletes messages and marks them read, each as an RxJava job whose use-case call runs on the io
 * scheduler. Load, refresh and remove results are handled on the Android main thread. Results
 * reach the UI through sceneMsgLiveData, pageStatusLiveData and loadingLiveData. Load-more,
 * refresh and remove outcomes also go to callbacks the caller passes in. The last posted
 * UserSceneMsgComponent is shared state: its totalCount holds the last page index, and load-more
 * reads it to pick the next page, so a first load or refresh must have delivered a value before
 * load-more can succeed.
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
import com.hihonor.magichome.msgcenter.domain.MarkMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.MsgListUserCase;
import com.hihonor.magichome.msgcenter.domain.RemoveMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserSceneMsgComponent;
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

/**
 * RxJava 异步处理获取场景详情消息ViewModel
 */
public class SceneDetailMsgVM extends ViewModel {
    private static final String TAG = "SceneDetailMsgVM";

    public final MsgListUserCase msgListUserCase = new MsgListUserCase();

    public final RemoveMsgUserCase removeMsgUserCase = new RemoveMsgUserCase();

    public final MarkMsgUserCase markMsgUserCase = new MarkMsgUserCase();

    /**
     * Last delivered page of scene messages. fetchLoadMoreMsgList reads its totalCount to choose
     * the next page, and only non-empty results are ever posted here.
     */
    public final MutableLiveData<UserSceneMsgComponent> sceneMsgLiveData = new MutableLiveData<>();

    /**
     * Page state as an (Event, PageContext) pair, written through PageStatusHelper.
     */
    public final MutableLiveData<Pair<Event, PageContext>> pageStatusLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    /**
     * Kept out of disposables so firstLoadMsgList can check whether a first load is still running
     * before it starts another. For the same reason onCleared disposes it separately.
     */
    public Disposable firstLoadDisposable;

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 获取场景详情消息列表
     */
    public void firstLoadMsgList(String familyId, String sceneId) {
        LogUtil.info(TAG, "sceneDetail firstLoadMsgList: start");
        loadingLiveData.setValue(true);
        // The loading flag and START_LOAD are published before the re-entry check, so a call
        // rejected below still re-posts them.
        PageStatusHelper.handlePageEvent(pageStatusLiveData, Event.START_LOAD);
        // When SummaryMsgVM.isOngoing reports the previous first-load subscription as still
        // running, no second query is started.
        if (SummaryMsgVM.isOngoing(firstLoadDisposable)) {
            LogUtil.info(TAG, "sceneDetail firstLoadMsgList: is working");
            return;
        }
        // The query runs on the io scheduler and both callbacks run on the main thread. An
        // exception thrown by querySceneMsgs inside create is routed to onFirstLoadError.
        firstLoadDisposable = Single.<UserSceneMsgComponent>create(
                        emitter -> fetchFirstMsgList(familyId, sceneId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstLoadSuccess,
                        throwable -> onFirstLoadError(familyId, sceneId, throwable));
        LogUtil.info(TAG, "sceneDetail firstLoadMsgList end");
    }

    public final void fetchFirstMsgList(String familyId, String sceneId,
            SingleEmitter<UserSceneMsgComponent> emitter) throws Throwable {
        // The first load always asks for page 1 of the given family and scene.
        emitter.onSuccess(msgListUserCase.querySceneMsgs(familyId, sceneId, 1));
    }

    public final void onFirstLoadSuccess(UserSceneMsgComponent component) throws Throwable {
        // An empty first page reports LOAD_EMPTY and leaves sceneMsgLiveData untouched, so any
        // earlier value stays and a later load-more continues from it.
        if (component.msgsByDate.isEmpty()) {
            LogUtil.info(TAG, "sceneDetail firstLoadMsgList component.linkMap Empty");
            PageStatusHelper.handlePageEvent(pageStatusLiveData, Event.LOAD_EMPTY);
            return;
        }
        LogUtil.info(TAG, "sceneDetail firstLoadMsgList success");
        PageStatusHelper.handlePageEvent(pageStatusLiveData, Event.LOAD_SUCCESS);
        // totalCount becomes the index of the last loaded page, so the next load-more requests
        // page 2. hasMore is false for page-1 results, while onLoadMoreSuccess sets it true for
        // later pages.
        component.totalCount = 1;
        component.hasMore = false;
        sceneMsgLiveData.postValue(component);
    }

    public final void onFirstLoadError(String familyId, String sceneId, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "sceneDetail firstLoadMsgList: throwable", throwable);
        // The retry action re-runs the whole first load with the same family and scene ids.
        PageStatusHelper.handleExceptionEvent(TAG, pageStatusLiveData, throwable,
                () -> retryFirstLoadMsgList(familyId, sceneId));
    }

    public final void retryFirstLoadMsgList(String familyId, String sceneId) {
        firstLoadMsgList(familyId, sceneId);
    }

    /**
     * 加载更多消息
     */
    public void loadMoreMsgList(String familyId, String sceneId, Consumer<Boolean> onLoadMore) {
        LogUtil.info(TAG, "sceneDetail loadMoreMsgList: start");
        loadingLiveData.setValue(true);
        Disposable disposable = Single.<UserSceneMsgComponent>create(emitter -> {
                    fetchLoadMoreMsgList(familyId, sceneId, emitter);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> onLoadMoreSuccess(onLoadMore, component),
                        throwable -> onLoadMoreError(onLoadMore, throwable));
        disposables.add(disposable);
        LogUtil.info(TAG, "sceneDetail loadMoreMsgList end");
    }

    public final void fetchLoadMoreMsgList(String familyId, String sceneId,
            SingleEmitter<UserSceneMsgComponent> emitter) throws Throwable {
        // Reads the last delivered value. If no first load or refresh has delivered one yet, the
        // Single fails and onLoadMoreError reports true to the caller.
        UserSceneMsgComponent lastData = sceneMsgLiveData.getValue();
        if (lastData == null) {
            emitter.onError(new Throwable("sceneDetail no last data"));
            return;
        }
        LogUtil.info(TAG, "sceneDetail getSceneMsgList");
        // Worked example: a stored totalCount of 3 queries page 4, and the result is stamped with
        // totalCount 4 before it is emitted.
        int pageIndex = lastData.totalCount + 1;
        UserSceneMsgComponent currentData = msgListUserCase.querySceneMsgs(familyId, sceneId, pageIndex);
        currentData.totalCount = pageIndex;
        emitter.onSuccess(currentData);
    }

    public final void onLoadMoreSuccess(Consumer<Boolean> onLoadMore, UserSceneMsgComponent component)
            throws Throwable {
        // An empty page tells the caller false and is not posted, so totalCount stays the same and
        // the next load-more asks for the same page index again.
        if (component.msgsByDate.isEmpty()) {
            LogUtil.info(TAG, "sceneDetail loadMoreMsgList component.linkMap Empty");
            onLoadMore.accept(false);
            return;
        }
        LogUtil.info(TAG, "sceneDetail loadMoreMsgList success");
        onLoadMore.accept(true);
        component.hasMore = true;
        sceneMsgLiveData.postValue(component);
    }

    private static void onLoadMoreError(Consumer<Boolean> onLoadMore, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "loadMoreMsgList: throwable", throwable);
        // Errors are reported as true, the same as a non-empty page; only an empty page yields
        // false.
        onLoadMore.accept(true);
    }

    /**
     * 刷新消息列表
     */
    public void refreshMsgList(String familyId, Runnable anim) {
        LogUtil.info(TAG, "sceneDetail refreshLoadMsgList: start");
        loadingLiveData.setValue(true);
        // Refresh queries page 1 with a null scene id, unlike the first load, which passes
        // sceneId. The anim callback runs on every outcome: empty, success and error.
        Disposable disposable = Single.<UserSceneMsgComponent>create(emitter -> {
                    fetchRefreshMsgList(familyId, emitter);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> onRefreshMsgSuccess(anim, component),
                        throwable -> onRefreshMsgError(anim, familyId, throwable));
        disposables.add(disposable);
        LogUtil.info(TAG, "sceneDetail refreshLoadMsgList end");
    }

    private void fetchRefreshMsgList(String familyId,
            SingleEmitter<UserSceneMsgComponent> emitter) throws Throwable {
        UserSceneMsgComponent component = msgListUserCase.querySceneMsgs(familyId, null, 1);
        emitter.onSuccess(component);
    }

    public final void onRefreshMsgSuccess(Runnable anim, UserSceneMsgComponent component) throws Throwable {
        if (component.msgsByDate.isEmpty()) {
            LogUtil.info(TAG, "sceneDetail refreshLoadMsgList component.linkMap Empty");
            PageStatusHelper.handlePageEvent(pageStatusLiveData, Event.LOAD_EMPTY);
            anim.run();
            return;
        }
        LogUtil.info(TAG, "sceneDetail refreshLoadMsgList success");
        anim.run();
        PageStatusHelper.handlePageEvent(pageStatusLiveData, Event.LOAD_SUCCESS);
        // Resets paging the way the first load does: totalCount 1, so the next load-more requests
        // page 2.
        component.totalCount = 1;
        component.hasMore = false;
        sceneMsgLiveData.postValue(component);
    }

    private void onRefreshMsgError(Runnable anim, String familyId, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "sceneDetail refreshLoadMsgList: throwable", throwable);
        anim.run();
        // The retry re-runs refreshMsgList with the same family id and anim, so anim runs again
        // when that attempt ends.
        PageStatusHelper.handleExceptionEvent(TAG, pageStatusLiveData, throwable,
                () -> retryRefreshMsgList(familyId, anim));
    }

    private void retryRefreshMsgList(String familyId, Runnable anim) {
        refreshMsgList(familyId, anim);
    }

    /**
     * 删除消息
     */
    public void removeMsg(List<String> msgIndexList, LifecycleOwner owner, Observer<Boolean> observer) {
        LogUtil.info(TAG, "sceneDetail removeMsg start");
        // The LiveData returned by LiveDataUtils.observeOnce carries the delete result to
        // observer. Its callbacks are observed on the main thread, which setValue requires.
        MutableLiveData<Boolean> onceLive = LiveDataUtils.observeOnce(owner, observer);
        Disposable disposable = Completable.create(emitter -> runRemoveMsgs(msgIndexList, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onRemoveMsgSuccess(onceLive),
                        throwable -> onRemoveMsgError(onceLive, throwable));
        disposables.add(disposable);
        LogUtil.info(TAG, "sceneDetail removeMsg end");
    }

    public final void runRemoveMsgs(List<String> list, CompletableEmitter emitter) throws Throwable {
        // Any exception from removeMsgs skips onComplete and reaches onRemoveMsgError through
        // Completable.create.
        removeMsgUserCase.removeMsgs(list);
        emitter.onComplete();
    }

    private static void onRemoveMsgSuccess(MutableLiveData<Boolean> onceLive) throws Throwable {
        LogUtil.info(TAG, "sceneDetail removeMsg success");
        onceLive.setValue(true);
    }

    private static void onRemoveMsgError(MutableLiveData<Boolean> onceLive, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "sceneDetail removeMsg: throwable ", throwable);
        // Only a ResponseException's message is shown as a toast; other failures are just logged.
        // In both cases the caller receives false.
        ResponseException exception = throwable instanceof ResponseException ? (ResponseException) throwable : null;
        if (exception != null) {
            ToastUtil.showToast(exception.getMessage());
        }
        onceLive.setValue(false);
    }

    /**
     * 标记场景详情页消息已读
     */
    public void markMsgs() {
        // There is no observeOn here, so onMarkMsgSuccess and onMarkMsgError run on the io thread.
        // Neither of them touches LiveData.
        Disposable disposable = Completable.create(this::runMarkMsgs).subscribeOn(Schedulers.io())
                .subscribe(SceneDetailMsgVM::onMarkMsgSuccess, SceneDetailMsgVM::onMarkMsgError);
        disposables.add(disposable);
    }

    public final void runMarkMsgs(CompletableEmitter emitter) throws Throwable {
        // An exception thrown by markSceneMsgRead reaches onMarkMsgError through
        // Completable.create and is only logged.
        markMsgUserCase.markSceneMsgRead();
    }

    private static void onMarkMsgError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "markMsg: throwable ", throwable);
    }

    private static void onMarkMsgSuccess() throws Throwable {}

    /**
     * 释放资源
     */
    @Override
    public void onCleared() {
        LogUtil.info(TAG, "sceneDetail onCleared");
        super.onCleared();
        // Once disposed, the composite also disposes any subscription added to it later.
        // Load-more, refresh, remove or mark calls made after clearing are therefore cancelled at
        // once.
        disposables.dispose();
        // Stays null until firstLoadMsgList first subscribes, and is not part of the composite.
        if (firstLoadDisposable != null) {
            firstLoadDisposable.dispose();
        }
    }

    /**
     * 获取场景详情消息liveData
     *
     * @return 场景详情消息liveData
     */
    public LiveData<UserSceneMsgComponent> getSceneMsgLiveData() {
        // The getters hand out the mutable fields typed as read-only LiveData.
        return sceneMsgLiveData;
    }

    /**
     * 获取页面加载状态liveData
     *
     * @return 加载状态liveData
     */
    public LiveData<Pair<Event, PageContext>> getPageStatusLiveData() {
        return pageStatusLiveData;
    }

    /**
     * getLoadingLiveData
     *
     * @return loadingLiveData
     */
    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }
}
