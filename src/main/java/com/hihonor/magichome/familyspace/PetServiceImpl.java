/*
 * Implements the pet service as a thin layer over PetsRepository.INSTANCE and FamilyRepository.
 * Most methods return the repository's Flowable or Single untouched and add no schedulers of their
 * own. Two methods add logic. deletePets reduces the uploadPetLitSort response to one boolean.
 * buildConfirmDialog loads the pet list off the main thread and builds the selection dialog on it.
 * The shortcut and navigation methods hand straight off to ShortcutFamilyUtils,
 * JumpIntoPetRnPageUtil and PetsRepository.
 */
package com.hihonor.magichome.familyspace;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.hihonor.magichome.config.network.response.QueryResponseBean;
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
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.data.PetsRepository;
import com.hihonor.magichome.familyspace.helper.PetDialogUtils;
import com.hihonor.magichome.familyspace.helper.ShortcutFamilyUtils;
import com.hihonor.magichome.familyspace_api.IPetService;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class PetServiceImpl implements IPetService {

    private static final String TAG = "PetServiceImpl";

    @Override
    public Uri getPetAvatarUri(String masterPetId) {
        // The avatar URI comes from FamilyRepository, not PetsRepository, and is keyed by the
        // master pet id.
        return FamilyRepository.getInstance().getAvatarUri(masterPetId);
    }

    @Override
    public Flowable<ResponseEntity<Object>> deletePet(DeletePetRequestBean deletePetRequestBean) {
        return PetsRepository.INSTANCE.deletePet(deletePetRequestBean);
    }

    @Override
    public Flowable<ResponseEntity<QueryPreQuestionResponseBean>> queryPreQuestion(QueryPreQuestionRequestBean preQuestionRequestBean) {
        return PetsRepository.INSTANCE.preQuestion(preQuestionRequestBean);
    }

    @Override
    public Flowable<AvatarUploadResponseBean> uploadPetAvatar(PictureResult pictureResult) {
        // Uploads through FamilyRepository.uploadImageFile; PetsRepository is not involved in
        // avatar uploads.
        return FamilyRepository.getInstance().uploadImageFile(pictureResult);
    }

    @Override
    public Flowable<ResponseEntity<UpdatePetResponseBean>> updatePet(CreatePetRequestBean createPetRequestBean, String petId) {
        return PetsRepository.INSTANCE.updatePet(createPetRequestBean,petId);
    }

    @Override
    public Single<ResponseEntity<SimplePetPicUploadRep>> uploadPetPictureFile(File file, boolean generateRecognition) {
        return PetsRepository.INSTANCE.petConsultationPicUpload(file, generateRecognition);
    }

    @Override
    public Flowable<ResponseEntity<Object>> replacePetPicture(String petId, File file, boolean isRecognise) {
        return PetsRepository.INSTANCE
                .uploadPetRecognisePic(petId, file, isRecognise);
    }

    @Override
    public Flowable<ResponseEntity<CreatePetResponseBean>> createPet(CreatePetRequestBean createPetRequestBean,String groupId) {
        return PetsRepository.INSTANCE.createPet(createPetRequestBean,groupId);
    }

    @NonNull
    @Override
    public List<PetInfoDTO> getPetList(boolean ignoreErrors) {
        // Returns a plain List, so the call is synchronous for the caller; buildConfirmDialog
        // therefore calls it on the io scheduler, with ignoreErrors set to true.
        return PetsRepository.INSTANCE.gePetList(ignoreErrors);
    }

    @Override
    public void openPetDetail(Context context,String petId) {
        ShortcutFamilyUtils.removeShortcutAsync(context,petId);
    }

    @Override
    public Flowable<Boolean> deletePets(List<String> masterPetId) {
        // Yields true only when the data is non-null, the code equals "1" and the content list is
        // non-null and non-empty. Example: code "1" with an empty content list gives false, and
        // code "0" gives false whatever the content.
        return PetsRepository.INSTANCE.uploadPetLitSort(masterPetId).map(queryResponseBeanResponseEntity -> {
            if(queryResponseBeanResponseEntity != null && queryResponseBeanResponseEntity.getData() != null && TextUtils.equals(queryResponseBeanResponseEntity.getCode(), "1") ){
                if (queryResponseBeanResponseEntity.getData().getContent() != null) {
                    LogUtil.logInfo(TAG, "uploadPetLitSort is success " + queryResponseBeanResponseEntity.getData().getContent().isEmpty());
                    return !queryResponseBeanResponseEntity.getData().getContent().isEmpty();
                }
                LogUtil.logInfo(TAG, "uploadPetLitSort is fail getContent is null ");
                return false;
            }
            // The error code is only logged, so the subscriber sees nothing but false.
            LogUtil.logInfo(TAG, "uploadPetLitSort is fail" + (queryResponseBeanResponseEntity != null ? queryResponseBeanResponseEntity.getErrorCode() : "no errorCode"));
            return false;
        });
    }

    @Override
    public void navigateToPetPage(Context context,String petId,String groupId) {
        JumpIntoPetRnPageUtil.jumpToPetMainPage(context,petId,groupId);
    }

    @Override
    public void editPet(Context context, PetInfoDTO petInfoDTO) {
        PetsRepository.INSTANCE.createDesktopIcon(context,petInfoDTO);
    }

    @Override
    public Single<CustomDialog> buildConfirmDialog(Context context, String petId, Consumer<Boolean> callback) {
        // fromCallable defers the pet-list load until subscription. The load runs on the io
        // scheduler, and because observeOn comes before map, the dialog is built on the main
        // thread.
        return Single.fromCallable(this::loadPetList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> createPetDialog(context, petId, callback, list))
                .doOnError(throwable -> onDialogCreateError(callback, throwable));
    }

    /**
     * Requests the list with ignoreErrors set to true; any exception that is still thrown is
     * delivered as the Single's error.
     */
    private List<PetInfoDTO> loadPetList() throws Exception {
        return getPetList(true);
    }

    /**
     * Runs on the main thread because of the observeOn above. An exception thrown by
     * PetDialogUtils becomes the Single's error and reaches onDialogCreateError.
     */
    private static CustomDialog createPetDialog(Context context, String petId, Consumer<Boolean> callback, List<PetInfoDTO> petInfoDTOS) throws Throwable {
        return PetDialogUtils.showPetSelectDialog(context, petInfoDTOS, petId, callback);
    }

    /**
     * After logging, the callback still receives true. doOnError does not consume the error, so
     * the subscriber's own error path runs as well.
     */
    private static void onDialogCreateError(Consumer<Boolean> callback, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG,"CustomDialog create fail:" + throwable);
        callback.accept(true);
    }
}
