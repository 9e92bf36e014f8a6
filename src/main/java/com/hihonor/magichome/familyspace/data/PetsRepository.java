/*
 * Wraps pet operations on a shared domain object and adds local-database upkeep and
 * desktop-shortcut refresh around them. Create, update and delete return the domain's Rx streams
 * with a doOnNext hook that copies a successful response into the local store, so the store
 * changes only when a subscriber receives a success. gePetList blocks its caller while it reads
 * from the network or the database, drops pets with no id, and queues a ShortcutUpdateTask for
 * each pet that already has a pinned shortcut. The two upload methods wrap a File as a multipart
 * part before delegating. The other methods pass straight through to the domain.
 */
package com.hihonor.magichome.familyspace.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.family.network.request.CreatePetRequestBean;
import com.hihonor.magichome.family.network.request.DeletePetRequestBean;
import com.hihonor.magichome.family.network.request.QueryPreQuestionRequestBean;
import com.hihonor.magichome.family.network.response.CreatePetResponseBean;
import com.hihonor.magichome.family.network.response.QueryPreQuestionResponseBean;
import com.hihonor.magichome.family.network.response.SimplePetPicUploadRep;
import com.hihonor.magichome.family.network.response.UpdatePetResponseBean;
import com.hihonor.magichome.familyspace.domain.PetMemberDomain;
import com.hihonor.magichome.familyspace.helper.ShortcutFamilyUtils;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A single-constant enum, so INSTANCE is the one shared repository; it keeps no mutable state of
 * its own.
 */
public enum PetsRepository {
    INSTANCE;

    private static final String TAG = "PetsRepository";

    public void createDesktopIcon(Context context, PetInfoDTO petBean) {
        PetMemberDomain.INSTANCE.createDesktopIcon(context, petBean);
    }

    public Flowable<ResponseEntity<CreatePetResponseBean>> createPet(CreatePetRequestBean createPetRequestBean,
                                                                     String fhId) {
        // The insert runs inside doOnNext, so it happens only when a subscriber receives a
        // successful response. fhId is parsed as JSON into a PetInfoDTO rather than used as an id,
        // and the create time is forced to 0 before the row is stored.
        return PetMemberDomain.INSTANCE.createPet(createPetRequestBean)
                .doOnNext(response -> {
                    if (response.isSuccess()) {
                        LogUtil.logInfo(TAG, "createPet set in db");
                        PetInfoDTO petInfoDTO = GsonUtil.fromJson5(fhId, PetInfoDTO.class);
                        petInfoDTO.setCreateTime(0L);
                        insertPetToDB(petInfoDTO);
                    }
                });
    }

    public Flowable<ResponseEntity<Object>> deletePet(DeletePetRequestBean deleteRequestBean) {
        // The local row is removed by the request's pet id only after the server reports success;
        // a failed response leaves the database as it was.
        return PetMemberDomain.INSTANCE.deletePet(deleteRequestBean)
                .doOnNext(responseEntity -> {
                    if (responseEntity.isSuccess()) {
                        LogUtil.logInfo(TAG, "deletePet in db");
                        deletePetByIdFromDB(deleteRequestBean.getPetId());
                    }
                })
                .doOnError(throwable -> LogUtil.logInfo(TAG, "deletePet in db fail:" + throwable.getMessage()));
    }

    /**
     * Pure delegation; the annotation silences lint's warning about an ignored call result.
     */
    @SuppressLint("CheckResult")
    public void deletePetByIdFromDB(String petId) {
        PetMemberDomain.INSTANCE.deletePetByIdFromDB(petId);
    }

    @SuppressLint("CheckResult")
    public void deletePetsAllFromDB() {
        PetMemberDomain.INSTANCE.deletePetsAllFromDB();
    }

    @NonNull
    @WorkerThread
    public List<PetInfoDTO> gePetList(boolean isNeedReflash) {
        // When no one is logged in, this returns a new empty list at once and touches neither the
        // network nor the database.
        if (!Server.accountService.get().isLogin()) {
            LogUtil.logInfo(TAG, "gePetList no login");
            return new ArrayList<>();
        }
        LogUtil.logInfo(TAG, "gePetList start isFromNet:" + isNeedReflash);
        List<PetInfoDTO> petTotalBeans = new ArrayList<>();

        // When true, the server is tried first, and any Throwable, not only I/O failures, falls
        // back to the database copy.
        if (isNeedReflash) {
            try {
                LogUtil.logInfo(TAG, "gePetList from net");
                petTotalBeans = PetMemberDomain.INSTANCE.getPetListFromNet();
            } catch (Throwable e) {
                //网络不通或服务不可达等场景
                LogUtil.logErrorWithThrowable(TAG, "gePetList: Throwable ", e);
                // blockingGet waits here for the Single, which is why the method is marked for
                // worker threads only.
                petTotalBeans = getPetsFromDB().blockingGet();
                LogUtil.logInfo(TAG, "gePetList from db:" + petTotalBeans.size());
            }
        } else {
            LogUtil.logInfo(TAG, "gePetList from db");
            petTotalBeans = getPetsFromDB().blockingGet();
            LogUtil.logInfo(TAG, "gePetList from db result:" + petTotalBeans.size());
        }

        // A null or empty source yields a fresh mutable empty list, so callers never receive null.
        if (petTotalBeans == null || petTotalBeans.isEmpty()) {
            LogUtil.logInfo(TAG, "targetPetBeans is null or empty");
            return new ArrayList<>();
        }
        // TextUtils.isEmpty treats null and "" alike, so three pets where one has an empty id give
        // a list of two.
        List<PetInfoDTO> targetPetBeans = petTotalBeans.stream()
                .filter(petBean -> !TextUtils.isEmpty(petBean.getPetId()))
                .collect(Collectors.toList());
        targetPetBeans.forEach(petBean -> {
            IAppInfo iAppInfo = Server.appInfo.get();
            // Shortcut work goes to the thread pool and is not awaited, so the list returns before
            // any shortcut is updated; pets without a pinned shortcut are skipped.
            if (ShortcutFamilyUtils.isPinnedShortcutExists(iAppInfo.getContext(), petBean.getPetId())) {
                //更新名字和图标
                LogUtil.logInfo(TAG, "update current family shortcut ");
                Context context = iAppInfo.getContext();
                ThreadPoolManager.getInstance().execute(
                        new ShortcutUpdateTask(context, petBean.getPetId(), petBean)
                );
            }
        });
        return targetPetBeans;
    }

    public Single<List<PetInfoDTO>> getPetsFromDB() {

        // Logs the calling thread, then returns the domain's Single unchanged.
        LogUtil.logInfo(TAG, "getPetsFromDB current :" + Thread.currentThread());
        return PetMemberDomain.INSTANCE.getPetsFromDB();

    }

    public void init() {
    }

    @SuppressLint("CheckResult")
    public void insertPetListToDB(List<PetInfoDTO> list) {
        PetMemberDomain.INSTANCE.insertPetListToDB(list);
    }

    @SuppressLint("CheckResult")
    public void insertPetToDB(PetInfoDTO petInfoDTO) {
        PetMemberDomain.INSTANCE.insertPetToDB(petInfoDTO);
    }

    public Single<ResponseEntity<SimplePetPicUploadRep>> petConsultationPicUpload(File file, boolean isRec) {
        // The file is sent as a multipart/form-data body under the part name "imageFile", with the
        // file's own name as the filename.
        RequestBody requestBody = RequestBody.create(file, MultipartBody.FORM);
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("imageFile", file.getName(), requestBody);
        return PetMemberDomain.INSTANCE.petConsultationPicUpload(imageFile, isRec);
    }

    public Flowable<ResponseEntity<QueryPreQuestionResponseBean>> preQuestion(QueryPreQuestionRequestBean requestBean) {
        return PetMemberDomain.INSTANCE.getPreQuestions(requestBean);
    }

    @SuppressLint("CheckResult")
    public void updateAllPetListToDB(List<PetInfoDTO> list) {
        PetMemberDomain.INSTANCE.updateAllPetListToDB(list);
    }

    public Flowable<ResponseEntity<UpdatePetResponseBean>> updatePet(CreatePetRequestBean createPetRequestBean,
                                                                     String fhId) {
        // Works like createPet: on success fhId is parsed as JSON, the create time is reset to 0,
        // and the result overwrites the local row through updatePetToDB.
        return PetMemberDomain.INSTANCE.updatePet(createPetRequestBean)
                .doOnNext(response -> {
                    if (response.isSuccess()) {
                        LogUtil.logInfo(TAG, "updatePet set in db");
                        PetInfoDTO petInfoDTO = GsonUtil.fromJson5(fhId, PetInfoDTO.class);
                        petInfoDTO.setCreateTime(0L);
                        updatePetToDB(petInfoDTO);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void updatePetToDB(PetInfoDTO petInfoDTO) {
        PetMemberDomain.INSTANCE.updatePetToDB(petInfoDTO);
    }

    public Flowable<ResponseEntity<QueryResponseBean>> uploadPetLitSort(List<String> petIdList) {
        return PetMemberDomain.INSTANCE.uploadPetLitSort(petIdList);
    }

    public Flowable<ResponseEntity<Object>> uploadPetRecognisePic(String petId, File file, boolean isRec) {
        // Wrapped the same way as in petConsultationPicUpload, except that this part is named
        // "file".
        RequestBody requestBody = RequestBody.create(file, MultipartBody.FORM);
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        return PetMemberDomain.INSTANCE.uploadPetRecognisePic(petId, imageFile, isRec);
    }


    /**
     * Refreshes one pet's pinned desktop shortcut off the calling thread. The context is held only
     * weakly, so a task waiting in the pool does not keep it alive.
     */
    public static  class ShortcutUpdateTask implements Runnable {

        private final WeakReference<Context> weakContext;
        private final String petId;
        private final PetInfoDTO petBean;
        public ShortcutUpdateTask(Context context, String petId, PetInfoDTO petBean) {
            weakContext = new WeakReference<>(context);
            this.petId = petId;
            this.petBean = petBean;
        }
        @Override
        public void run() {

            Context mCurrentContext = weakContext.get();
            // Skips the update when the context has been garbage-collected or is an Activity that
            // is already destroyed.
            if (mCurrentContext == null || ((mCurrentContext instanceof Activity) && ((Activity) mCurrentContext).isDestroyed())) {
                return;
            }
            // A disabled shortcut is enabled again before its label and icon are updated from the
            // pet's nickname and data.
            if (!ShortcutFamilyUtils.isPinnedShortcutEnabled(mCurrentContext, petId)) {
                //启用
                ShortcutFamilyUtils.enableShortcut(mCurrentContext, petId);
            }
            ShortcutFamilyUtils.updatePetShortcut(mCurrentContext, petBean.getPetNickName(), petBean);
        }
    }


}
