/*
 * Backs the edit-member screen by updating or deleting a member, uploading an avatar and
 * refreshing the family list through the FamilyRepository singleton, and exposing each outcome as
 * LiveData. It also holds the name, title and nickname being edited: the setters post these values
 * and the screen observes them through the matching getters. The update, upload and delete
 * subscriptions share one CompositeDisposable, which onCleared disposes. A failed update posts
 * null, a failed upload posts an unsuccessful bean, and a failed delete posts a pair whose flag is
 * false.
 */
package com.hihonor.magichome.family.viewmodel;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.bean.RoleBean;
import com.hihonor.magichome.family.network.request.DeleteMemberRequestBean;
import com.hihonor.magichome.family.network.request.UpdateMemberRequestBean;
import com.hihonor.magichome.family.network.response.AvatarUploadResponseBean;
import com.hihonor.magichome.family.network.response.UpdateMemberResponseBean;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * the view model of edit family member
 */
public class EditFamilyMemberViewModel extends ViewModel {
    private final static String TAG = EditFamilyMemberViewModel.class.getSimpleName();

    /**
     * Built with an explicit null value, so an observer receives null as soon as it starts
     * observing, before any update runs. This is the same value a failed update posts.
     */
    public final MutableLiveData<ResponseEntity<UpdateMemberResponseBean>> updateMemberResult =
            new MutableLiveData<>(null);

    public final MutableLiveData<AvatarUploadResponseBean> avatarUploadResult =
            new MutableLiveData<>(null);

    /**
     * The first element is true only when the server returned error code "0". The second is the
     * family id from the request, or an empty string when the call threw.
     */
    public final MutableLiveData<Pair<Boolean, String>> deleteResult = new MutableLiveData<>();

    /**
     * These form fields are written through postValue, so a read straight after a set may still
     * return the old value.
     */
    public final MutableLiveData<String> memberName = new MutableLiveData<>();

    public final MutableLiveData<String> memberTitle = new MutableLiveData<>();

    public final MutableLiveData<String> memberNickname = new MutableLiveData<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * get role bean by name
     *
     * @param name role name
     * @return role bean
     */
    public RoleBean findRole(String name) {
        // Looks up the role by name in the repository singleton without making a request.
        return FamilyRepository.getInstance().getRoleBean(name);
    }

    public void setMemberName(String name) {
        memberName.postValue(name);
    }

    public void setMemberTitle(String title) {
        memberTitle.postValue(title);
    }

    public void setMemberNickname(String name) {
        memberNickname.postValue(name);
    }


    /**
     * get role list
     *
     * @return list of role
     */
    public List<RoleBean> getRoleList() {
        return FamilyRepository.getInstance().getRoles();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    /**
     * get update member result
     *
     * @return update member result liveData
     */
    public LiveData<ResponseEntity<UpdateMemberResponseBean>> getUpdateMemberResult() {
        return updateMemberResult;
    }

    /**
     * get avatar upload result
     *
     * @return avatarUploadResult
     */
    public LiveData<AvatarUploadResponseBean> getAvatarUploadResult() {
        return avatarUploadResult;
    }

    /**
     * get delete result
     *
     * @return boolean 是否删除成功, String 家庭Id
     */
    public LiveData<Pair<Boolean, String>> getDeleteResult() {
        return deleteResult;
    }

    /**
     * 修改成员信息
     *
     * @param requestBean requestBean
     */
    public void updateMember(UpdateMemberRequestBean requestBean) {
        LogUtil.logInfo(TAG, "updateMemberInfo...");
        Disposable disposable = FamilyRepository.getInstance()
                .updateMember(requestBean)
                .subscribe(this::onUpdateMemberSuccess, this::onUpdateMemberError);
        disposables.add(disposable);
    }

    /**
     * 上传头像文件
     *
     * @param picture picture
     */
    public void uploadAvatar(PictureResult picture) {
        LogUtil.logInfo(TAG, "uploadImageFileToObs...");
        Disposable disposable = FamilyRepository.getInstance()
                .uploadImageFile(picture)
                .subscribe(this::onAvatarUploadSuccess, this::onAvatarUploadError);
        disposables.add(disposable);
    }

    public void refreshFamilyList() {
        LogUtil.logInfo(TAG, "refreshFamilyList...");
        Disposable disposable = FamilyRepository.getInstance()
                .refreshFamilyList()
                .subscribe(entity -> {
                    // Only a non-zero error code is acted on, by showing a toast, and no LiveData
                    // is updated.
                    checkErrorCode(entity);
                }, throwable -> {
                    showGenericError(throwable);
                });
        LogUtil.logDebug(TAG, "refreshFamilyList disposable " + disposable);
    }

    /**
     * 删除成员
     *
     * @param requestBean requestBean
     */
    public void deleteMember(DeleteMemberRequestBean requestBean) {
        LogUtil.logInfo(TAG, "deleteMember...");
        Disposable disposable = FamilyRepository.getInstance()
                .deleteMember(requestBean)
                .subscribe(entity -> onDeleteMemberSuccess(requestBean, entity), this::onDeleteMemberError);
        disposables.add(disposable);
    }

    /**
     * 获取成员名称
     * @return 成员名称
     */
    public MutableLiveData<String> getMemberName() {
        return memberName;
    }
    /**
     * Returns the mutable holder, so callers can also write the title directly instead of going
     * through setMemberTitle.
     */
    public MutableLiveData<String> getMemberTitle() {
        return memberTitle;
    }
    public MutableLiveData<String> getMemberNickname() {
        return memberNickname;
    }

    public final void onDeleteMemberSuccess(DeleteMemberRequestBean requestBean, ResponseEntity<?> entity)
            throws Throwable {
        LogUtil.logInfo(TAG, "deleteMember errorCode: " + entity.getErrorCode());
        // Only code "0" counts as deleted. For example, code "0" for family f1 posts (true, f1),
        // while any other code posts (false, f1).
        boolean deleted = StringUtil.isSameString(entity.getErrorCode(), "0");
        deleteResult.postValue(Pair.create(deleted, requestBean.getFamilyId()));
    }

    public final void onDeleteMemberError(Throwable throwable) throws Throwable {
        // The empty family id marks a call that threw, unlike a server rejection, which still
        // carries the request's family id.
        deleteResult.postValue(Pair.create(false, ""));
        LogUtil.logError(TAG, "deleteMember error = " + throwable.getMessage());
    }

    public final void onUpdateMemberSuccess(ResponseEntity<UpdateMemberResponseBean> entity) throws Throwable {
        LogUtil.logInfo(TAG, "updateMemberInfo result");
        updateMemberResult.postValue(entity);
    }

    public final void onUpdateMemberError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "updateMemberInfo error");
        // The throwable is dropped and null is posted, which is the same value this LiveData holds
        // before any update.
        updateMemberResult.postValue(null);
    }

    public final void onAvatarUploadSuccess(AvatarUploadResponseBean responseBean) throws Throwable {
        LogUtil.logInfo(TAG, "uploadImageFileToObs result");
        avatarUploadResult.postValue(responseBean);
    }

    public final void onAvatarUploadError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "uploadImageFileToObs error");
        // An unsuccessful bean is posted instead of null, so upload observers always receive a
        // bean.
        avatarUploadResult.postValue(new AvatarUploadResponseBean().setSuccess(false));
    }

    public static void checkErrorCode(ResponseEntity<?> entity) throws Throwable {
        // Same rule as for refresh: any code other than "0", null included, is turned into an
        // error toast through ErrorUtil.
        if (!"0".equals(entity.getErrorCode())){
            ToastUtil.showToast(ErrorUtil.getErrorResId(entity.getErrorCode()));
        }
    }

    /**
     * Shows one fixed generic-failure toast regardless of the throwable.
     */
    public static void showGenericError(Throwable throwable) throws Throwable {
        // 展示通用错误
        ToastUtil.showToast(R.string.home_err_generic_failure);
    }

}
