/*
 * Holds the family-space card list for the editor screen and talks to ConfigRepository, always
 * with business type "2". loadCardList queries the current list, and appendCard and removeCard
 * each send one card id; all three publish the server's resulting full list on their own LiveData,
 * which the activity treats as the new shown list. saveSort uploads a whole ordering and reports
 * only true or false. For load, append and remove, only reply code "1" counts as success; other
 * codes and errors are just logged, and observers see no update. Subscriptions are disposed in
 * onCleared.
 */
package com.hihonor.magichome.home.family;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FamilyEditorCardViewModel extends ViewModel {

    public final static String TAG = "FamilyEditorCardViewModel";

    /**
     * Holds the append and remove subscriptions; the load subscription is kept apart in
     * loadDisposable so loadCardList can check whether it is still running.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Disposable loadDisposable;

    public final ConfigRepository repository;

    /**
     * Each of these three lists holds the full card id list as of the latest load, append or
     * remove reply, not a delta.
     */
    public final MediatorLiveData<List<String>> cardListLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<List<String>> appendListLiveData = new MediatorLiveData<>();
    /**
     * Result of saveSort: true only when the upload answers with a non-empty content list.
     */
    public final MutableLiveData<Boolean> saveResultLiveData = new MutableLiveData<>();
    public final MediatorLiveData<List<String>> removeListLiveData = new MediatorLiveData<>();

    public FamilyEditorCardViewModel () {
        // Shared repository instance; saveSort fetches ConfigRepository.getInstance() again rather
        // than using this field.
        repository = ConfigRepository.getInstance();
    }

    public LiveData<List<String>> getCardList() {
        return cardListLiveData;
    }

    public LiveData<List<String>> getRemoveCardList() {
        return removeListLiveData;
    }

    public LiveData<List<String>> getAppendCardList() {
        return appendListLiveData;
    }

    public void loadCardList() {
        // While the previous subscription is not yet disposed, a new query is skipped, so repeated
        // calls do not stack requests.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            LogUtil.info(TAG, "loadCardList: is working");
            return;
        }

        LogUtil.info(TAG, "loadCardList: is work");

        QueryRequestBean bean = new QueryRequestBean();
        bean.setBizType("2");
        loadDisposable = repository.queryConfig(bean)
                .subscribe(responseEntity -> {
                    LogUtil.info(TAG, "loadCardList response");

                    if (responseEntity != null) {
                        // Any code other than "1" is logged and posts nothing, so the activity
                        // keeps its current lists.
                        if ("1".equals(responseEntity.getCode())) {
                            List<String> strings = responseEntity.getData().getContent();
                            if (strings != null) {
                                LogUtil.error(TAG, "loadCardList success " + strings.size());
                                // postValue hands the value to the main thread, so this works on
                                // whichever thread the reply arrives.
                                cardListLiveData.postValue(strings);
                            } else {
                                // A success without content posts an empty list: the activity then
                                // shows no card and puts all three types in the hidden list.
                                cardListLiveData.postValue(new ArrayList<>());
                            }
                        } else {
                            LogUtil.error(TAG, "loadCardList error " + responseEntity.getErrorCode());
                        }


                    }

                }, throwable -> {
                    // Failures are only logged; observers receive nothing.
                    LogUtil.error(TAG, "loadCardList onRequestFailure " + throwable.getMessage());
                });
    }

    public void saveSort(List<String> ids) {
        // Null or empty ids are refused without a request and reported as false.
        if (ids == null || ids.isEmpty()) {
            LogUtil.info(TAG, "saveSort ids empty");
            saveResultLiveData.postValue(false);
            return;
        }
        UploadRequestBean uploadRequestBean = new UploadRequestBean();
        uploadRequestBean.setBizType("2");
        uploadRequestBean.setContent(ids);
        ConfigRepository.getInstance()
                .sendUpload(uploadRequestBean)
                .subscribe(new Consumer<ResponseEntity<QueryResponseBean>>() {
                    @Override
                    public void accept(ResponseEntity<QueryResponseBean> queryResponseBeanResponseEntity) throws Throwable {
                        if (queryResponseBeanResponseEntity != null) {
                            QueryResponseBean responseBean = queryResponseBeanResponseEntity.getData();
                            if (responseBean != null) {
                                List<String> strings = responseBean.getContent();
                                // Example: uploading [card_type_usage] and getting
                                // [card_type_usage] back posts true; an empty or null content list
                                // posts false.
                                saveResultLiveData.postValue(strings != null && strings.size() > 0);
                                return;
                            }
                        }

                        // Reached when the reply or its data is null; request errors below post
                        // false as well.
                        saveResultLiveData.postValue(false);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        saveResultLiveData.postValue(false);
                    }
                });
    }

    public void appendCard(String id) {
        // Sends one id and publishes the server's whole resulting list; the subscription is
        // tracked in disposables so onCleared can cancel it.
        Disposable disposable = repository.appendConfig("2", "", id)
                        .subscribe(responseEntity -> {
                            LogUtil.info(TAG, "appendCard response");

                            if (responseEntity != null) {
                                if ("1".equals(responseEntity.getCode())) {
                                    List<String> strings = responseEntity.getData().getContent();
                                    if (strings != null) {
                                        LogUtil.error(TAG, "appendCard success " + strings.size());
                                        appendListLiveData.postValue(strings);
                                    } else {
                                        appendListLiveData.postValue(new ArrayList<>());
                                    }
                                } else {
                                    LogUtil.error(TAG, "appendCard error " + responseEntity.getCode());
                                }
                            }
                        }, throwable -> {
                            LogUtil.error(TAG, "appendCard onRequestFailure " + throwable.getMessage());
                        });
        disposables.add(disposable);
    }

    public void removeCard(String id) {
        // Mirrors appendCard through deleteConfig and publishes to removeListLiveData instead.
        Disposable disposable = repository.deleteConfig("2", "", id)
                .subscribe(responseEntity -> {
                    LogUtil.info(TAG, "removeCard response");
                    if (responseEntity != null) {
                        if ("1".equals(responseEntity.getCode())) {
                            List<String> strings = responseEntity.getData().getContent();
                            if (strings != null) {
                                LogUtil.error(TAG, "removeCard success " + strings.size());
                                removeListLiveData.postValue(strings);
                            } else {
                                removeListLiveData.postValue(new ArrayList<>());
                            }
                        } else {
                            LogUtil.error(TAG, "removeCard error " + responseEntity.getCode());
                        }

                    }

                }, throwable -> {
                    LogUtil.error(TAG, "removeCard onRequestFailure " + throwable.getMessage());
                });
        disposables.add(disposable);
    }

    @Override
    public void onCleared() {
        // loadDisposable is not in the composite, so it is disposed on its own; disposing the
        // composite then cancels any outstanding append or remove call.
        KExt.ifPresent(loadDisposable, Disposable::dispose);
        disposables.dispose();

        super.onCleared();
    }
}
