/*
 * Backs the family management screen by reporting whether a family list refresh worked and by
 * saving a user-chosen family order through the config repository. The family list itself is the
 * repository's shared LiveData, so this class only signals the outcome of a refresh or a save as a
 * boolean. Both requests are tracked in one CompositeDisposable.
 */
package com.hihonor.magichome.family.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * view model of family member manager
 *
 */
public class FamilyMemberManagerViewModel extends ViewModel {
    private final static String TAG = FamilyMemberManagerViewModel.class.getSimpleName();

    public final MutableLiveData<Boolean> saveSortResult = new MutableLiveData<>();

    public final MutableLiveData<Boolean> refreshResult = new MutableLiveData<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * get family list
     *
     * @return family list
     */
    public LiveData<List<FamilyBean>> getFamilyList() {
        // Returns the repository's own LiveData, which every other reader of FamilyRepository
        // shares.
        return FamilyRepository.getInstance().families;
    }

    /**
     * get refresh result
     *
     * @return refresh result
     */
    public LiveData<Boolean> getRefreshResult() {
        return refreshResult;
    }

    /**
     * get save sort result
     *
     * @return save sort result
     */
    public LiveData<Boolean> getSaveSortResult() {
        return saveSortResult;
    }

    public final void onRefreshSuccess(ResponseEntity<?> entity) throws Throwable {
        // Any emitted entity counts as success, and its error code is not inspected.
        refreshResult.postValue(true);
    }

    public final void onRefreshError(Throwable throwable) throws Throwable {
        refreshResult.postValue(false);
    }

    public final void onSaveSortSuccess(ResponseEntity<QueryResponseBean> queryResponseBeanResponseEntity)
            throws Throwable {
        LogUtil.logInfo(TAG, "saveSort result");
        // The result is true only when the response, its data and its content are all present and
        // the content has at least one entry. For example, content ["f1"] posts true, while an
        // empty list or a null at any level posts false.
        if (queryResponseBeanResponseEntity != null) {
            QueryResponseBean queryResponseBean = queryResponseBeanResponseEntity.getData();
            if (queryResponseBean != null) {
                List<String> list = queryResponseBean.getContent();
                saveSortResult.postValue(list != null && list.size() > 0);
                return;
            }
        }
        saveSortResult.postValue(Boolean.FALSE);
    }

    public final void onSaveSortError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "saveSort error");
        saveSortResult.postValue(Boolean.FALSE);
    }

    public void refreshFamilyList() {
        LogUtil.logInfo(TAG, "refreshFamilyList...");
        Disposable disposable = FamilyRepository.getInstance()
                .refreshFamilyList()
                .subscribe(this::onRefreshSuccess, this::onRefreshError);
        disposables.add(disposable);
    }

    public void saveSort(List<String> familyIds) {
        LogUtil.logInfo(TAG, "saveSort...");
        // Null or empty ids fail at once without sending a request, so observers still receive a
        // false result.
        if (familyIds == null || familyIds.isEmpty()) {
            LogUtil.logInfo(TAG, "saveSort ids empty");
            saveSortResult.postValue(Boolean.FALSE);
            return;
        }
        UploadRequestBean uploadRequestBean = new UploadRequestBean();
        uploadRequestBean.setBizType("3");
        // The ids are uploaded in the order given, so the list order is the order that gets saved.
        uploadRequestBean.setContent(familyIds);
        Disposable disposable = ConfigRepository.getInstance()
                .sendUpload(uploadRequestBean)
                .subscribe(this::onSaveSortSuccess, this::onSaveSortError);
        disposables.add(disposable);
    }
}
