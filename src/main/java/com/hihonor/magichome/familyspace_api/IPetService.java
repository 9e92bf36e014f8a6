/*
 * Declares pet operations: listing pets, querying pre-questions, uploading avatars and pictures,
 * creating, updating and deleting pets, building a confirmation dialog and opening pet pages.
 * Network calls return a Flowable or a Single, mostly wrapping a ResponseEntity. The list, avatar
 * Uri and navigation calls are synchronous. Deletion has two forms: deletePets takes a list of ids
 * and emits a Boolean, while deletePet takes a request bean and emits the response entity.
 */
package com.hihonor.magichome.familyspace_api;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.network.request.CreatePetRequestBean;
import com.hihonor.magichome.family.network.request.DeletePetRequestBean;
import com.hihonor.magichome.family.network.request.QueryPreQuestionRequestBean;
import com.hihonor.magichome.family.network.response.AvatarUploadResponseBean;
import com.hihonor.magichome.family.network.response.CreatePetResponseBean;
import com.hihonor.magichome.family.network.response.QueryPreQuestionResponseBean;
import com.hihonor.magichome.family.network.response.SimplePetPicUploadRep;
import com.hihonor.magichome.family.network.response.UpdatePetResponseBean;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.util.List;

/**
 * The resultCallback of buildConfirmDialog uses the imported androidx Consumer, not the
 * java.util.function.Consumer used by the other services in this package.
 */
public interface IPetService {

    /** 获取所有宠物卡片数据 */
    @NonNull
    List<PetInfoDTO> getPetList(boolean needResh);

    /**
     * Like createPet and updatePet, this wraps the response in a ResponseEntity inside a Flowable.
     */
    Flowable<ResponseEntity<QueryPreQuestionResponseBean>> queryPreQuestion(
            QueryPreQuestionRequestBean queryPreQuestionRequestBean);

    /**
     * Emits AvatarUploadResponseBean with no ResponseEntity wrapper, the same return type as
     * IFamilyMemberService.uploadAvatar.
     */
    Flowable<AvatarUploadResponseBean> uploadPetAvatar(PictureResult pictureResult);

    /** 上传新宠物图片 */
    Single<ResponseEntity<SimplePetPicUploadRep>> uploadPetPictureFile(
            File uploadFile, boolean needCompress);

    /** 整体创建宠物 */
    Flowable<ResponseEntity<CreatePetResponseBean>> createPet(
            CreatePetRequestBean requestBean, String familyId);

    /** 编辑宠物 */
    Flowable<ResponseEntity<UpdatePetResponseBean>> updatePet(
            CreatePetRequestBean requestBean, String petId);

    /** 删除宠物 */
    Flowable<Boolean> deletePets(List<String> petId);

    /** 弹窗提示用户 */
    Single<CustomDialog> buildConfirmDialog(
            Context context, String info, Consumer<Boolean> resultCallback);

    /** 删除宠物 */
    Flowable<ResponseEntity<Object>> deletePet(DeletePetRequestBean requestBean);

    /** 替换宠物图片 */
    Flowable<ResponseEntity<Object>> replacePetPicture(
            String petId, File petImgFile, boolean isAvatar);

    /** 获取宠物本地头像Uri */
    Uri getPetAvatarUri(String petId);

    /** 跳转到宠物页面 */
    void navigateToPetPage(Context context, String actionId, String currentPetId);

    /** 跳转到编辑宠物页面 */
    void editPet(Context context, PetInfoDTO petInfoDTO);

    /** 打开宠物详情页 */
    void openPetDetail(Context context, String petId);
}
