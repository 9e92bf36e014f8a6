/*
 * Drives a paged list of system messages. firstLoadMsgList and refreshLoadMsgList fetch page 1,
 * and loadMoreMsgList fetches the page after the one currently held in msgListLiveData. Each page
 * that is published is stamped with its pageIndex and a loadMore flag before being set, and the
 * next load-more reads that pageIndex back. All three queries fail with a timeout after 12
 * seconds. Only the first load is guarded against overlapping calls, through firstLoadDisposable.
 * removeMsg runs a caller-supplied action on the io thread and reports success or failure once to
 * an observer.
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
import com.hihonor.magichome.msgcenter.domain.MsgListUserCase;
import com.hihonor.magichome.msgcenter.domain.RemoveMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserSystemMsgComponent;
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

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * 系统消息列表详情ViewModel
 */
public class SystemDetailMsgVM extends ViewModel {
    private static final String TAG = "SystemDetailMsgVM";
    public final MsgListUserCase msgListUserCase = new MsgListUserCase();
    public final RemoveMsgUserCase removeMsgUserCase = new RemoveMsgUserCase();
    /**
     * Holds only the most recently published page, not an accumulated list. Its pageIndex decides
     * which page load-more asks for next.
     */
    public final MutableLiveData<UserSystemMsgComponent> msgListLiveData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Event, PageContext>> pageState = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept apart from the composite so SummaryMsgVM.isOngoing can detect a first load still in
     * flight.
     */
    public Disposable firstLoadDisposable;

    /**
     * 获取消息列表
     *
     * @return 消息列表数据
     */

    public LiveData<UserSystemMsgComponent> getMsgListLiveData() {
        return msgListLiveData;
    }

    /**
     * 消息页面状态变更
     *
     * @return 加载中、成功、失败、无数据，
     */
    public LiveData<Pair<Event, PageContext>> getPageState() {
        return pageState;
    }

    @Override
    public void onCleared() {
        LogUtil.logInfo("SystemDetailMsgVM", "system onCleared");
        super.onCleared();
        // Cancels pending load-more, refresh and remove work. The first load is disposed
        // separately just below.
        disposables.dispose();
        if (firstLoadDisposable != null) {
            firstLoadDisposable.dispose();
        }
    }

    /**
     * 首次加载消息列表
     */
    public void firstLoadMsgList() {
        LogUtil.logInfo("SystemDetailMsgVM", "system firstLoadMsgList: start");
        // Emitted before the overlap check, so a rejected duplicate call still signals START_LOAD.
        PageStatusHelper.handlePageEvent(pageState, Event.START_LOAD);

        if (SummaryMsgVM.isOngoing(firstLoadDisposable)) {
            LogUtil.logInfo("SystemDetailMsgVM", "system firstLoadMsgList: is working");
            return;
        }

        firstLoadDisposable = Single.<UserSystemMsgComponent>create(emitter -> {
                    emitter.onSuccess(msgListUserCase.querySystemMsgs(1));
                })
                .timeout(12, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//切换到子线程执行任务
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> {
                    // On an empty result, only LOAD_EMPTY is posted and msgListLiveData is not
                    // set. A later loadMoreMsgList then finds no last data.
                    if (component.getList().isEmpty()) {
                        LogUtil.logInfo("SystemDetailMsgVM", "system firstLoadMsgList component.list Empty");
                        PageStatusHelper.handlePageEvent(pageState, Event.LOAD_EMPTY);
                    } else {
                        LogUtil.logInfo("SystemDetailMsgVM", "system firstLoadMsgList success");
                        PageStatusHelper.handlePageEvent(pageState, Event.LOAD_SUCCESS);
                        // The index is reset to 1 so that load-more continues from page 2.
                        component.setPageIndex(1);
                        component.setLoadMore(false);
                        msgListLiveData.setValue(component);
                    }
                }, throwable -> {
                    LogUtil.logErrorWithThrowable(TAG, "system firstLoadMsgList: throwable", throwable);
                    PageStatusHelper.handleExceptionEvent(TAG, pageState, throwable, this::firstLoadMsgList);
                });
        LogUtil.logInfo("SystemDetailMsgVM", "system firstLoadMsgList: end");
    }

    /**
     * 加载更多
     */
    public void loadMoreMsgList(Consumer<Boolean> consume) {
        LogUtil.logInfo("SystemDetailMsgVM", "system loadMoreMsgList start");
        Disposable disposable = Single.<UserSystemMsgComponent>create(
                        emitter -> {
                            // LiveData.getValue may be read from the io thread. A null value means
                            // no page has been published yet, which yields an error.
                            UserSystemMsgComponent lastData = msgListLiveData.getValue();
                            if (lastData == null) {
                                emitter.onError(new Throwable("system no last data"));
                                return;
                            }
                            LogUtil.logInfo("SystemDetailMsgVM", "system getSystemMsgList");
                            // Example: if the last published page has pageIndex 3, page 4 is
                            // queried and the result is stamped with index 4.
                            int nextPageIndex = lastData.getPageIndex() + 1;
                            UserSystemMsgComponent component = msgListUserCase.querySystemMsgs(nextPageIndex);
                            component.setPageIndex(nextPageIndex);
                            emitter.onSuccess(component);
                        }
                )
                .timeout(12, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//切换到子线程执行任务
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        component -> {
                            LogUtil.logInfo("SystemDetailMsgVM", "system loadMoreMsgList: success");
                            // An empty page leaves the LiveData unchanged, so its pageIndex does
                            // not advance. Example: at page 3, an empty page 4 reports false, and
                            // the next call asks for page 4 again.
                            if (component.getList().isEmpty()) {
                                consume.accept(false);
                            } else {
                                consume.accept(true);
                                component.setLoadMore(true);
                                msgListLiveData.setValue(component);
                            }

                        }, throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "system loadMoreMsgList throwable", throwable);
                            // A failure, including the timeout, reports true to the consumer and
                            // leaves the list and its pageIndex unchanged.
                            consume.accept(true);
                        }
                );
        disposables.add(disposable);
        LogUtil.logInfo("SystemDetailMsgVM", "system loadMoreMsgList end");
    }


    /**
     * 下拉刷新
     */
    public void refreshLoadMsgList(Runnable loadSuccess, Runnable loadError) {
        LogUtil.logInfo("SystemDetailMsgVM", "system refreshLoadMsgList: start");

        // Unlike the first load, refresh has no overlap guard, so concurrent calls each run a
        // query.
        Disposable disposable = Single.<UserSystemMsgComponent>create(emitter -> {
                    emitter.onSuccess(msgListUserCase.querySystemMsgs(1));
                })
                .timeout(12, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//切换到子线程执行任务
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> {
                    // An empty refresh posts LOAD_EMPTY and runs loadSuccess, but keeps the
                    // previously published list in msgListLiveData.
                    if (component.getList().isEmpty()) {
                        LogUtil.logInfo("SystemDetailMsgVM", "system refreshLoadMsgList component.list Empty");
                        PageStatusHelper.handlePageEvent(pageState, Event.LOAD_EMPTY);
                        loadSuccess.run();
                    } else {
                        LogUtil.logInfo("SystemDetailMsgVM", "system refreshLoadMsgList success");
                        // On a non-empty page both callbacks run: loadSuccess before the state
                        // change, and loadError after the new list is set.
                        loadSuccess.run();
                        PageStatusHelper.handlePageEvent(pageState, Event.LOAD_SUCCESS);
                        component.setPageIndex(1);
                        component.setLoadMore(false);
                        msgListLiveData.setValue(component);
                        loadError.run();
                    }
                }, throwable -> {
                    LogUtil.logErrorWithThrowable(TAG, "system refreshLoadMsgList: throwable", throwable);
                    // On failure loadSuccess runs first. The retry then repeats the refresh with
                    // the same two callbacks.
                    loadSuccess.run();
                    PageStatusHelper.handleExceptionEvent(TAG, pageState, throwable, () -> refreshLoadMsgList(loadSuccess, loadError));
                });
        disposables.add(disposable);
        LogUtil.logInfo("SystemDetailMsgVM", "system refreshLoadMsgList: end");

    }


    /**
     * 删除消息
     *
     * @param owner      生命周期
     * @param action     删除消息的业务操作
     * @param observable 处理后结果观察者
     */
    public void removeMsg(LifecycleOwner owner, Consumer<RemoveMsgUserCase> action, Observer<Boolean> observable) {
        LogUtil.logInfo("SystemDetailMsgVM", "system removeMsg start");
        // The outcome of the removal is written once to this owner-bound LiveData.
        MutableLiveData<Boolean> liveData = LiveDataUtils.observeOnce(owner, observable);

        // The caller's action receives the shared removeMsgUserCase on the io thread. Any
        // exception it throws turns the result into false.
        Disposable disposable = Completable.create(emitter -> {
                    LogUtil.logInfo("SystemDetailMsgVM", "system removeMsg create");
                    action.accept(removeMsgUserCase);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())//切换到子线程执行任务
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> liveData.setValue(true),
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "system removeMsg: throwable ", throwable);
                            // Only a ResponseException produces a toast with its message. Every
                            // failure still reports false below.
                            if (throwable instanceof ResponseException) {
                                ResponseException e = (ResponseException) throwable;
                                if (e != null) {
                                    ToastUtil.showToast(e.getMessage());
                                }
                            }
                            liveData.setValue(false);
                        }
                );
        // Added to the composite so onCleared cancels a removal that has not yet finished.
        disposables.add(disposable);
        LogUtil.logInfo("SystemDetailMsgVM", "system removeMsg end");
    }
}
