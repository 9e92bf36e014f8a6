/*
 * Backs the add-member screen by starting repository calls that create a member, upload an avatar
 * or refresh the family list, and turning each outcome into a LiveData value or a toast. The
 * create and upload subscriptions share one CompositeDisposable, which onCleared disposes. Results
 * go out through postValue, so they reach observers later on the main thread, and if several are
 * posted before then, only the last is delivered. A null create result means the call threw, while
 * an upload failure arrives as a bean marked unsuccessful.
 */
package com.hihonor.magichome.family.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.bean.RoleBean;
import com.hihonor.magichome.family.network.request.CreateMemberRequestBean;
import com.hihonor.magichome.family.network.response.AvatarUploadResponseBean;
import com.hihonor.magichome.family.network.response.CreateMemberResponseBean;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * the view model of add member
 */
public class AddFamilyMemberViewModel extends ViewModel {
    private final static String TAG = AddFamilyMemberViewModel.class.getSimpleName();

    /**
     * Holds the server entity from a create call, or null when the call threw, so observers must
     * check for null before reading the error code or data.
     */
    public final MutableLiveData<ResponseEntity<CreateMemberResponseBean>> createMemberResult = new MutableLiveData<>();

    public final MutableLiveData<AvatarUploadResponseBean> avatarUploadResult = new MutableLiveData<>();

    /**
     * Once disposed, any Disposable added to it afterwards is disposed at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    @Override
    public void onCleared() {
        LogUtil.logInfo(TAG, "onCleared");
        super.onCleared();
        // Disposing cancels pending create and upload calls, so their handlers cannot post to a
        // screen that no longer exists.
        disposables.dispose();
    }

    /**
     * create member
     *
     * @param requestBean requestBean
     */
    public void createMember(CreateMemberRequestBean requestBean) {
        LogUtil.logInfo(TAG, "createMember...");
        Disposable disposable = FamilyRepository.getInstance()
                .createMember(requestBean)
                .subscribe(entity -> createMemberResult.postValue(entity), this::onCreateMemberError);
        disposables.add(disposable);
    }

    /**
     * get create member result
     *
     * @return create member result livedata
     */
    public LiveData<ResponseEntity<CreateMemberResponseBean>> getCreateMemberResult() {
        return createMemberResult;
    }

    /**
     * get loading
     *
     * @return LiveData is loading
     */
    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * get role list
     *
     * @return list of role
     */
    public List<RoleBean> getRoleList() {
        // Reads the roles straight from the repository singleton and makes no request of its own.
        return FamilyRepository.getInstance().getRoles();
    }

    /**
     * 设置loading
     *
     * @param loading 是否正在加载
     */
    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

    /**
     * 上传头像任务返回结果
     *
     * @return avatarUploadResult avatarUploadResult
     */
    public LiveData<AvatarUploadResponseBean> getAvatarUploadResult() {
        return avatarUploadResult;
    }

    /**
     * call interface create error.
     *
     * @param throwable throwable
     */
    public final void onCreateMemberError(Throwable throwable) throws Throwable {
        // The throwable is dropped, and a null value is the only failure signal observers get.
        createMemberResult.postValue(null);
    }

    /**
     * 上传头像任务成功
     *
     * @param responseBean responseBean
     */
    public final void onAvatarUploadSuccess(AvatarUploadResponseBean responseBean) throws Throwable {
        LogUtil.logInfo(TAG, "uploadImageFileToObs success.");
        avatarUploadResult.postValue(responseBean);
    }

    /**
     * 上传头像任务失败
     *
     * @param throwable throwable
     */
    public final void onAvatarUploadError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "uploadImageFileToObs error.");
        // A failed upload is sent as a bean with success false rather than null, so observers
        // handle one type for both outcomes.
        avatarUploadResult.postValue(new AvatarUploadResponseBean().setSuccess(false));
    }

    /**
     * 上传头像文件
     */
    public void uploadAvatar(PictureResult picture) {
        LogUtil.logInfo(TAG, "uploadImageFileToObs.");
        Disposable disposable = FamilyRepository.getInstance()
                .uploadImageFile(picture)
                .subscribe(this::onAvatarUploadSuccess, this::onAvatarUploadError);
        disposables.add(disposable);
    }

    /**
     * 刷新家庭列表
     */
    public void refreshFamilyList() {
        LogUtil.logInfo(TAG, "refreshFamilyList...");
        Disposable disposable = FamilyRepository.getInstance()
                .refreshFamilyList()
                .subscribe(entity -> {
                    // Only the error code is screened, and nothing from the refresh is posted to
                    // this ViewModel's LiveData.
                    checkErrorCode(entity);
                }, throwable -> {
                    showGenericError(throwable);
                });
        LogUtil.logDebug(TAG, "refreshFamilyList disposable " + disposable);
    }

    public static void checkErrorCode(ResponseEntity<?> entity) throws Throwable {
        // "0" is the success code. Any other code, including null, is mapped by ErrorUtil to a
        // string resource that is shown as a toast. For example, code "0" shows nothing.
        if (!"0".equals(entity.getErrorCode())){
            ToastUtil.showToast(ErrorUtil.getErrorResId(entity.getErrorCode()));
        }
    }

    /**
     * Shows the same generic-failure toast whatever the throwable is.
     */
    public static void showGenericError(Throwable throwable) throws Throwable {
        // 展示通用错误
        ToastUtil.showToast(R.string.home_err_generic_failure);
    }
}
