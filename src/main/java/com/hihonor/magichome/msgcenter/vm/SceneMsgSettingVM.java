/*
 * Backs a scene message-settings page: it loads the user's families, then pages through scene
 * settings for a chosen family, refreshes them and applies updates. Each use-case call runs on the
 * io scheduler, and its result is handled on the Android main thread. Selectable families go out
 * through familyLiveData, settings pages through sceneSettingLiveData, and load state through
 * pageStatusLiveData. currentFamily and the last settings page are shared state: firstLoadSetting
 * must store a family before loadMoreSetting or refreshSetting run, and load-more derives the next
 * page index from the stored page's totalCount.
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
import com.hihonor.magichome.msgcenter.domain.bean.UserFamily;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamilyComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSceneSettingComponent;
import com.hihonor.magichome.msgcenter.helper.CollectionUtil;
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
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * 设置场景消息开关的ViewModel类
 */
public class SceneMsgSettingVM extends ViewModel {
    private static final String TAG = "SceneMsgSettingVM";

    public final UpdateSettingMsgUserCase updateSettingUserCase = new UpdateSettingMsgUserCase();

    public final QuerySettingMsgUserCase querySettingUserCase = new QuerySettingMsgUserCase();

    public final MutableLiveData<Pair<Event, PageContext>> pageStatusLiveData = new MutableLiveData<>();

    public final MutableLiveData<UserSceneSettingComponent> sceneSettingLiveData = new MutableLiveData<>();

    /**
     * Filtered family list from the last successful loadFamilyList.
     */
    public final MutableLiveData<UserFamilyComponent> familyLiveData = new MutableLiveData<>();

    /**
     * Kept out of disposables so firstLoadSetting can check whether a first load is still running.
     * onCleared disposes it separately.
     */
    public Disposable firstLoadDisposable;

    public final FamilyUserCase familyUserCase = new FamilyUserCase();

    /**
     * Set by firstLoadSetting once it passes its re-entry check. loadMoreSetting and
     * refreshSetting throw NullPointerException through Objects.requireNonNull while it is still
     * null.
     */
    public UserFamily currentFamily;

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 加载家庭列表
     */
    public void loadFamilyList() {
        LogUtil.info(TAG, "scene loadFamilyList start");
        // Only START_LOAD is posted here. loadFamilyList never posts LOAD_SUCCESS itself; on
        // success it only delivers the family list.
        postPageStatus(Event.START_LOAD);
        Disposable disposable = Single.<UserFamilyComponent>create(emitter -> {
                    fetchFamilyList(emitter);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(familyLiveData::postValue, throwable -> onFamilyListError(throwable));
        disposables.add(disposable);
        LogUtil.info(TAG, "scene loadFamilyList end");
    }

    public static boolean isSelectableFamily(UserFamily family) {
        // Keeps only families whose role is 0; for example, roles 0, 1, 0 keep the first and
        // third.
        return family.role == 0;
    }

    public final void fetchFamilyList(SingleEmitter<UserFamilyComponent> emitter) throws Throwable {
        List<UserFamily> familyList = familyUserCase.getUserFamilies();
        // An empty list throws ResponseException, which Single.create routes to onFamilyListError.
        // A non-empty list can still filter down to an empty familyList, and that is emitted as a
        // success.
        if (familyList.isEmpty()) {
            throw new ResponseException("scene familyList is empty");
        }
        UserFamilyComponent component = new UserFamilyComponent();
        component.familyList = familyList.stream().filter(SceneMsgSettingVM::isSelectableFamily)
                .collect(Collectors.toList());
        emitter.onSuccess(component);
    }

    public final void onFamilyListError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "scene loadFamilyList: throwable", throwable);
        // The retry action reloads the whole family list.
        PageStatusHelper.handleExceptionEvent(TAG, pageStatusLiveData, throwable, this::loadFamilyList);
    }

    private void postPageStatus(Event event) {
        LogUtil.info(TAG, "scene handleExceptionEvent default");
        // setValue requires the main thread. The callers are loadFamilyList and firstLoadSetting
        // on the caller's thread, plus success callbacks observed on the main thread. The
        // PageContext is built without setting any field.
        pageStatusLiveData.setValue(Pair.create(event, PageContext.newBuilder().build()));
    }

    /**
     * 获取场景开关列表
     */
    public void firstLoadSetting(UserFamily family, boolean isShowPage) {
        LogUtil.info(TAG, "scene firstLoadMsgList: start");
        // Retries pass false, so a retry does not reset the page to START_LOAD.
        if (isShowPage) {
            postPageStatus(Event.START_LOAD);
        }
        if (SummaryMsgVM.isOngoing(firstLoadDisposable)) {
            LogUtil.info(TAG, "scene firstLoadMsgList: is working");
            return;
        }
        // Assigned only after the guard, so a call rejected while a load is running keeps the
        // earlier family.
        currentFamily = family;
        firstLoadDisposable = Single.<UserSceneSettingComponent>create(
                        emitter -> fetchFirstSceneSetting(family, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstSettingSuccess, throwable -> onFirstLoadSettingError(family, throwable));
        LogUtil.info(TAG, "scene firstLoadMsgList: end");
    }

    public final void fetchFirstSceneSetting(UserFamily family,
            SingleEmitter<UserSceneSettingComponent> emitter) throws Throwable {
        // The first load always requests page 1 of the given family's settings.
        emitter.onSuccess(querySettingUserCase.loadSceneSettings(family, 1));
    }

    public final void onFirstSettingSuccess(UserSceneSettingComponent component) throws Throwable {
        LogUtil.info(TAG, "scene firstLoadMsgList: success");
        // There is no empty check here: any result, even one with no settings, posts LOAD_SUCCESS
        // and replaces the stored page.
        postPageStatus(Event.LOAD_SUCCESS);
        // totalCount 1 makes the next load-more request page 2. setValue updates the value at
        // once, so fetchMoreSceneSetting can read it from the io thread.
        component.totalCount = 1;
        component.hasMore = false;
        sceneSettingLiveData.setValue(component);
    }

    public final void onFirstLoadSettingError(UserFamily family, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "scene firstLoadMsgList: throwable", throwable);
        PageStatusHelper.handleExceptionEvent(TAG, pageStatusLiveData, throwable,
                () -> retryFirstLoadSetting(family));
    }

    public final void retryFirstLoadSetting(UserFamily family) {
        firstLoadSetting(family, false);
    }

    /**
     * 加载更多设置
     */
    public void loadMoreSetting(Consumer<Boolean> onLoaded) {
        LogUtil.info(TAG, "scene loadMoreMsgList: start");
        // The family is captured on the calling thread. A later firstLoadSetting for another
        // family does not change this request.
        UserFamily family = Objects.requireNonNull(currentFamily);
        Disposable disposable = Single.<UserSceneSettingComponent>create(
                        emitter -> fetchMoreSceneSetting(family, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> onLoadMoreSettingSuccess(onLoaded, component),
                        throwable -> onLoadMoreError(onLoaded, throwable));
        disposables.add(disposable);
        LogUtil.info(TAG, "scene loadMoreMsgList: end");
    }

    /**
     * Errors report true to the caller and leave sceneSettingLiveData unchanged, so another
     * load-more asks for the same index.
     */
    public static void onLoadMoreError(Consumer<Boolean> onLoaded, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "scene loadMoreMsgList: throwable", throwable);
        onLoaded.accept(true);
    }

    public final void fetchMoreSceneSetting(UserFamily family,
            SingleEmitter<UserSceneSettingComponent> emitter) throws Throwable {
        // With no settings page stored yet, the Single emits an error that reaches
        // onLoadMoreError.
        UserSceneSettingComponent lastData = sceneSettingLiveData.getValue();
        if (lastData == null) {
            emitter.onError(new Throwable("scene no last data"));
            return;
        }
        LogUtil.info(TAG, "scene getSceneSettingByFamily");
        // Worked example: a stored totalCount of 2 loads page 3 and stamps the result with
        // totalCount 3.
        int pageIndex = lastData.totalCount + 1;
        UserSceneSettingComponent currentData = querySettingUserCase.loadSceneSettings(family, pageIndex);
        currentData.totalCount = pageIndex;
        emitter.onSuccess(currentData);
    }

    public final void onLoadMoreSettingSuccess(Consumer<Boolean> onLoaded, UserSceneSettingComponent component)
            throws Throwable {
        LogUtil.info(TAG, "scene loadMoreMsgList: success");
        // Only a non-empty page replaces the stored one and advances totalCount; an empty page
        // leaves paging at the previous index. Either way the caller receives the returned page's
        // userSwitch.
        if (CollectionUtil.isNotEmpty(component.sceneSettings)) {
            component.hasMore = true;
            sceneSettingLiveData.setValue(component);
        }
        onLoaded.accept(component.userSwitch);
    }

    /**
     * 刷新设置列表
     */
    public void refreshSetting(Runnable anim) {
        LogUtil.info(TAG, "scene refreshLoadMsgList: start");
        // Throws NullPointerException on the calling thread if firstLoadSetting never set a
        // family.
        UserFamily family = Objects.requireNonNull(currentFamily);
        Disposable disposable = Single.<UserSceneSettingComponent>create(
                        emitter -> fetchRefreshSceneSetting(family, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> onRefreshSettingSuccess(anim, component),
                        throwable -> onRefreshSettingError(anim, throwable));
        disposables.add(disposable);
        LogUtil.info(TAG, "scene refreshLoadMsgList: end");
    }

    public final void fetchRefreshSceneSetting(UserFamily family,
            SingleEmitter<UserSceneSettingComponent> emitter) throws Throwable {
        // A refresh reloads page 1 for the family captured when refreshSetting was called.
        UserSceneSettingComponent component = querySettingUserCase.loadSceneSettings(family, 1);
        emitter.onSuccess(component);
    }

    public final void onRefreshSettingSuccess(Runnable anim, UserSceneSettingComponent component) throws Throwable {
        LogUtil.info(TAG, "scene refreshLoadMsgList LOAD_SUCCESS");
        // anim runs before the page state and data change. The error path also runs it before
        // handleExceptionEvent, so it runs on both outcomes.
        anim.run();
        postPageStatus(Event.LOAD_SUCCESS);
        // Resets paging so the next load-more requests page 2 again.
        component.totalCount = 1;
        component.hasMore = false;
        sceneSettingLiveData.setValue(component);
    }

    public final void onRefreshSettingError(Runnable anim, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "scene refreshLoadMsgList: throwable", throwable);
        anim.run();
        // The retry calls refreshSetting again, which re-reads currentFamily at that moment and
        // runs anim again when that attempt ends.
        PageStatusHelper.handleExceptionEvent(TAG, pageStatusLiveData, throwable, () -> retryRefreshSetting(anim));
    }

    public final void retryRefreshSetting(Runnable anim) {
        refreshSetting(anim);
    }

    /**
     * 更新消息设置
     */
    public void updateMsgSetting(LifecycleOwner owner,
            Consumer<UpdateSettingMsgUserCase> updateFunction,
            Observer<Boolean> observer) {
        LogUtil.info(TAG, "scene updateMsgSetting start");
        // The LiveData returned by LiveDataUtils.observeOnce carries the update result to
        // observer. It is written from callbacks observed on the main thread, which setValue
        // requires.
        MutableLiveData<Boolean> onceLive = LiveDataUtils.observeOnce(owner, observer);
        Disposable disposable = Completable.create(emitter -> runUpdateSetting(updateFunction, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onUpdateSettingSuccess(onceLive),
                        throwable -> onUpdateSettingError(onceLive, throwable));
        disposables.add(disposable);
        LogUtil.info(TAG, "scene updateMsgSetting end");
    }

    public final void runUpdateSetting(Consumer<UpdateSettingMsgUserCase> updateFunction,
            CompletableEmitter emitter) throws Throwable {
        LogUtil.info(TAG, "scene updateMsgSetting create");
        // The caller's function receives the shared UpdateSettingMsgUserCase and runs on the io
        // thread. Any exception it throws skips onComplete and reaches onUpdateSettingError.
        updateFunction.accept(updateSettingUserCase);
        emitter.onComplete();
    }

    public static void onUpdateSettingSuccess(MutableLiveData<Boolean> onceLive) throws Throwable {
        onceLive.setValue(true);
    }

    public static void onUpdateSettingError(MutableLiveData<Boolean> onceLive,
            Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "scene updateMsgSetting throwable");
        // A ResponseException's message is shown as a toast as is; any other failure shows the
        // network_error string instead. In both cases the observer then receives false.
        ResponseException exception = throwable instanceof ResponseException ? (ResponseException) throwable : null;
        if (exception != null) {
            ToastUtil.showToast(exception.getMessage());
        } else {
            ToastUtil.showToastById(R.string.network_error);
        }
        onceLive.setValue(false);
    }

    /**
     * 释放资源
     */
    @Override
    public void onCleared() {
        LogUtil.info(TAG, "scene onCleared");
        super.onCleared();
        // Once disposed, the composite also disposes any subscription added to it later, so
        // family, load-more, refresh or update calls made after clearing are cancelled at once.
        disposables.dispose();
        // Stays null until firstLoadSetting first gets past its guard, and is not part of the
        // composite.
        if (firstLoadDisposable != null) {
            firstLoadDisposable.dispose();
        }
    }

    /**
     * 获取页面加载状态liveData
     *
     * @return 加载状态liveData
     */
    public LiveData<Pair<Event, PageContext>> getPageStatusLiveData() {
        // The getters hand out the mutable fields typed as read-only LiveData.
        return pageStatusLiveData;
    }

    /**
     * 获取场景开关状态liveData
     *
     * @return 场景开关状态liveData
     */
    public LiveData<UserSceneSettingComponent> getSceneSettingLiveData() {
        return sceneSettingLiveData;
    }

    /**
     * 获取家庭liveData
     *
     * @return 家庭liveData
     */
    public LiveData<UserFamilyComponent> getFamilyLiveData() {
        return familyLiveData;
    }
}
