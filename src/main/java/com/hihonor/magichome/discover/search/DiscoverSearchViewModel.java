/*
 * Holds discover-search state and sends three kinds of request to the same REST call, told apart
 * by the body type: 2 for hot words, 1 for suggestions and 3 for paged content search. Hot-word
 * and suggestion results go straight to their LiveData on the main thread. Content search runs a
 * blocking request on an IO thread and fills a DiscoverSearchBean that was first returned empty.
 * It then updates searchStatus and fires an ICallbackFloor. search() turns that callback into a
 * new source on the shared MediatorLiveData, so getResultLiveData must be called before search for
 * results to reach observers.
 */
package com.hihonor.magichome.discover.search;

import android.os.RemoteException;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.discover.vh.ContentSearchBean;
import com.hihonor.magichome.discover.vh.DiscoverSearchBean;
import com.hihonor.magichome.discover.vh.DiscoverSearchBodyBean;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.operation.Util.MutableUniqueData;
import com.hihonor.operation.magichome.ICallbackFloor;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * 发现页搜索视图模型
 */
public class DiscoverSearchViewModel extends ViewModel {
    private static final String TAG = "DiscoverSearchViewModel";
    public DiscoverSearchBean searchBean;
    public Disposable hotWordsDisposable;
    public Disposable suggestDisposable;
    public MutableLiveData<List<String>> hotWords = new MutableLiveData<>();
    public MutableLiveData<List<String>> suggestWords = new MutableLiveData<>();
    public MutableLiveData<List<ContentSearchBean>> searchResults = new MutableLiveData<>();
    public MutableLiveData<String> searchStatus = new MutableLiveData<>();
    /**
     * Created lazily by getResultLiveData and null until then; search() reads it but never creates
     * it.
     */
    public MediatorLiveData resultLiveData = null;

    /**
     * Each call adds a fresh source whose values are reposted to the mediator. A null argument
     * makes the call a no-op, which is what happens when search runs before getResultLiveData.
     */
    private void bindSource(LiveData resultMutableLiveData, MediatorLiveData resultLiveData) {
        if (resultMutableLiveData == null || resultLiveData == null) {
            return;
        }
        resultLiveData.addSource(resultMutableLiveData, data -> resultLiveData.postValue(data));
    }

    //热词查询
    public void loadHotWords() {
        DiscoverSearchBodyBean bodyBean = new DiscoverSearchBodyBean();
        bodyBean.setType(2);
        // Every request body carries the installed version code of the scene service package.
        bodyBean.setBaseServiceVersionNum(String.valueOf(SysUtil.getPackageVersionCode("com.hihonor.sceneservice")));
        // The subscription is kept in a field, and results are observed on the main thread.
        hotWordsDisposable = RestAPIManager.getInstance().getDiscoverSearch(bodyBean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleHotWords, DiscoverSearchViewModel::onHotWordsError);
    }

    //联想搜索
    public void loadSuggestions() {
        DiscoverSearchBodyBean bodyBean = new DiscoverSearchBodyBean();
        bodyBean.setType(1);
        bodyBean.setBaseServiceVersionNum(String.valueOf(SysUtil.getPackageVersionCode("com.hihonor.sceneservice")));
        suggestDisposable = RestAPIManager.getInstance().getDiscoverSearch(bodyBean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleSuggestions, DiscoverSearchViewModel::onSuggestionError);
    }

    public final void handleHotWords(ResponseEntity responseEntity) throws Throwable {
        // The word list is posted as it is, including a null or empty list, unlike
        // handleSuggestions.
        if (responseEntity.getData() != null) {
            hotWords.postValue(((DiscoverSearchBean) responseEntity.getData()).getWordList());
        } else {
            LogUtil.logWarn(TAG, "queryDiscoverSearch data is null");
        }
    }

    public static void onHotWordsError(Throwable error) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "queryDiscoverSearchSuggestion on error", error);
    }

    public final void handleSuggestions(ResponseEntity responseEntity) throws Throwable {
        if (responseEntity.getData() != null) {
            // Only a non-empty list is posted, so an empty answer leaves the previous value in
            // suggestWords.
            if (((DiscoverSearchBean) responseEntity.getData()).getWordList() != null && (((DiscoverSearchBean) responseEntity.getData()).getWordList().size() > 0)) {
                suggestWords.postValue(((DiscoverSearchBean) responseEntity.getData()).getWordList());
            } else {
                LogUtil.logInfo(TAG, "suggestionSearchList is null");
            }
        } else {
            LogUtil.logWarn(TAG, "queryDiscoverSearchSuggestion data is null");
        }
    }

    public static void onSuggestionError(Throwable error) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "queryDiscoverSearchSuggestion on error", error);
    }

    /**
     * Returns the bean at once while it is still empty. Its fields are filled later on the main
     * thread by handleSearchResult, or its status is set by setErrorStatus, and callbackFloor
     * fires after either one. Read the bean only after that callback.
     */
    public final DiscoverSearchBean loadMoreSearch(String content, int page, ICallbackFloor callbackFloor) {
        Flowable<ResponseEntity<DiscoverSearchBean>> flowable = createSearchFlowable(content, page);
        DiscoverSearchBean discoverSearchBean = new DiscoverSearchBean();
        LogUtil.logInfo(TAG, "getDiscoverSearchMoreData page:" + page);

        if (flowable != null) {
            // The request runs on an IO thread, and both outcomes are delivered on the main
            // thread.
            flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> handleSearchResult(discoverSearchBean, page, callbackFloor, responseEntity),
                    throwable -> setErrorStatus(discoverSearchBean, callbackFloor, throwable));
        }
        return discoverSearchBean;
    }

    public final Flowable<ResponseEntity<DiscoverSearchBean>> createSearchFlowable(String content, int page) {
        LogUtil.logWarn(TAG, "queryDiscoverSearchContent...");
        // The emitter sends at most one item and then completes, or it signals one error.
        return Flowable.<ResponseEntity<DiscoverSearchBean>>create(emitter -> {
            fetchSearchContent(content, page, emitter);
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    public static void fetchSearchContent(String content, int page,
                                           FlowableEmitter<ResponseEntity<DiscoverSearchBean>> emitter) throws Throwable {
        DiscoverSearchBodyBean bodyBean = new DiscoverSearchBodyBean();
        bodyBean.setType(3);
        bodyBean.setSearchWord(content);
        // The filter value is 2 when the new scene ability is enabled and 1 otherwise.
        boolean isEnableSceneAbility = SceneAbilityProxy.isNewSceneAbilityEnabled(HonorApplication.getAppContext());
        if (isEnableSceneAbility) {
            bodyBean.setFilterSceneService("2");
        } else {
            bodyBean.setFilterSceneService("1");
        }
        List<String> typeList = null;
        // If fetching the supported scene codes throws, the list stays null and the request is
        // still sent with a null list.
        try {
            typeList = MagicHomeDorneRoManager.getInstance().getSupportSceneCodesForCloudSync();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getSupportSceneListCodeForCloud error ", e);
        }
        bodyBean.setBoutiqueSceneTypeList(typeList);
        bodyBean.setPageSize(10);
        // Pages below 1 are clamped, so page 0 or -3 requests page 1; each page asks for 10
        // entries.
        bodyBean.setPageNum(Math.max(1, page));
        bodyBean.setBaseServiceVersionNum(String.valueOf(SysUtil.getPackageVersionCode("com.hihonor.sceneservice")));

        try {
            // Blocks the IO thread until the first response arrives. Any exception caught here,
            // including one raised by the REST observable, becomes onError and reaches
            // setErrorStatus.
            ResponseEntity<DiscoverSearchBean> responseEntity = RestAPIManager.getInstance().getDiscoverSearch(bodyBean)
                .subscribeOn(Schedulers.io())
                .blockingFirst();
            emitter.onNext(responseEntity);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    public final void handleSearchResult(DiscoverSearchBean discoverSearchBean, int page, ICallbackFloor callbackFloor,
                                    ResponseEntity<DiscoverSearchBean> discoverSearchResponseEntity) throws Throwable {
        // The status becomes the response's error code. When data is present, four fields are
        // copied and have_search_result is posted. Without data, no_search_result is posted only
        // on page 1, so an empty later page changes no status. A null response skips all of this,
        // but the callback still fires.
        if (discoverSearchResponseEntity != null) {
            discoverSearchBean.setStatus(discoverSearchResponseEntity.getErrorCode());
            if (discoverSearchResponseEntity.getData() != null) {
                discoverSearchBean.setContentList(discoverSearchResponseEntity.getData().getContentList());
                discoverSearchBean.setWordList(discoverSearchResponseEntity.getData().getWordList());
                discoverSearchBean.setTotalPage(discoverSearchResponseEntity.getData().getTotalPage());
                discoverSearchBean.setTotalCount(discoverSearchResponseEntity.getData().getTotalCount());
                searchStatus.postValue("have_search_result");
            } else {
                if (page == 1) {
                    searchStatus.postValue("no_search_result");
                }
            }
        }
        if (callbackFloor != null) {
            callbackFloor.onResult();
        }
    }

    public static void setErrorStatus(DiscoverSearchBean discoverSearchBean, ICallbackFloor callbackFloor, Throwable throwable) throws Throwable {
        // The exception message replaces the status, so a throwable without a message sets it to
        // null.
        discoverSearchBean.setStatus(throwable.getMessage());
        if (callbackFloor != null) {
            callbackFloor.onResult();
        }
    }

    public LiveData<List<String>> getHotWords() {
        return hotWords;
    }

    public LiveData<List<String>> getSuggestWords() {
        return suggestWords;
    }

    public MediatorLiveData getResultLiveData() {
        if (null == resultLiveData) {
            resultLiveData = new MediatorLiveData();
        }
        return resultLiveData;
    }

    public LiveData<String> getSearchStatus() {
        return searchStatus;
    }

    public MediatorLiveData search(String content, int page) {
        // The field is captured now, so if resultLiveData is still null, this method returns null
        // and the callback's bindSource does nothing.
        MediatorLiveData finalResultLiveData = resultLiveData;
        // searchBean is set to the still-empty bean here. The callback reads it through
        // getSearchBean and wraps it in a new MutableUniqueData that becomes another source of the
        // mediator, so each search adds one more source.
        searchBean = this.searchSafely(content, page, new ICallbackFloor.Stub() {
            @Override
            public void onResult() throws RemoteException {
                MutableLiveData<DiscoverSearchBean> resultMutableLiveData = new MutableUniqueData();
                resultMutableLiveData.setValue(getSearchBean());
                bindSource(resultMutableLiveData, finalResultLiveData);
            }
        });

        return finalResultLiveData;
    }

    /**
     * 封装了一层异常规避
     *
     * @param content 搜索词
     * @param page 页码
     * @param callbackFloor 结果回调
     * @return 搜索结果，出错时为 null
     */
    public final DiscoverSearchBean searchSafely(String content, int page, ICallbackFloor callbackFloor) {
        // Only a NullPointerException raised while setting up the request is caught; errors from
        // the request itself arrive through setErrorStatus. When one is caught, search() stores
        // null in searchBean.
        try {
            return loadMoreSearch(content, page, callbackFloor);
        } catch (NullPointerException e) {
            LogUtil.logError(TAG, "Operation server start error");
        }
        return null;
    }

    private DiscoverSearchBean getSearchBean() {
        return searchBean;
    }
}
