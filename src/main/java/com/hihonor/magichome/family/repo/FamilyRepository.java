/*
 * Keeps the app's shared state for family lists, member roles and avatar pictures, and wraps the
 * family network calls in RxJava types that subscribe on the io scheduler. A family refresh runs
 * from refreshFamilyList through updateFamilyList into onUpdateFamilyInfo. That method asks the
 * config repository for a saved order and reorders the families with sortFamilyMembers. The result
 * is emitted to a Single and posted to a LiveData, which is mirrored into a PublishSubject. An
 * avatar upload first requests an upload URL, then caches the picture's Uri and a scaled local
 * copy under the returned file id, shrinks the image and PUTs it with OkHttp. Member create and
 * update responses and image audit tasks record a status per file id, and every caller shares the
 * one instance returned by getInstance.
 */
package com.hihonor.magichome.family.repo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.widget.IWidgetService;
import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.bean.RoleBean;
import com.hihonor.magichome.family.network.FamilyNetCore;
import com.hihonor.magichome.family.network.request.CreateMemberRequestBean;
import com.hihonor.magichome.family.network.request.DeleteMemberRequestBean;
import com.hihonor.magichome.family.network.request.QueryFamiliesRequestBean;
import com.hihonor.magichome.family.network.request.SetMemberDevicesRequestBean;
import com.hihonor.magichome.family.network.request.UpdateMemberRequestBean;
import com.hihonor.magichome.family.network.response.ApplyAvatarUploadUrlResponseBean;
import com.hihonor.magichome.family.network.response.AvatarUploadResponseBean;
import com.hihonor.magichome.family.network.response.CreateMemberResponseBean;
import com.hihonor.magichome.family.network.response.QueryAuditStatusResponseBean;
import com.hihonor.magichome.family.network.response.QueryFamiliesResponseBean;
import com.hihonor.magichome.family.network.response.UpdateMemberResponseBean;
import com.hihonor.magichome.family.network.service.FamilyService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PictureFileUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class FamilyRepository {
    private static final String TAG = FamilyRepository.class.getSimpleName();

    /**
     * Used only by uploadAvatarFile for the avatar PUT, with 30-second connect, read and write
     * timeouts.
     */
    private final OkHttpClient httpClient;
    /**
     * Maps a file id to the picture Uri picked for it. uploadAvatarFile fills it before uploading,
     * and audit status 2 overwrites the entry with a placeholder. It is static and concurrent
     * because the io thread writes it while other threads may read it.
     */
    public static final Map<String, Uri> avatarUris = new ConcurrentHashMap<>();
    /**
     * Maps a file id to a locally saved, scaled copy of the avatar. The Glide callback writes it,
     * and an existing key makes that callback skip saving again. Audit status 2 stores an
     * empty-path File here.
     */
    public static final Map<String, File> avatarFiles = new ConcurrentHashMap<>();

    /**
     * Written only with postValue, so background threads can publish lists and observers see them
     * on the main thread.
     */
    private final MutableLiveData<List<FamilyBean>> liveFamilies = new MutableLiveData<>();
    public final LiveData<List<FamilyBean>> families = liveFamilies;

    /**
     * Last status recorded per file id by updateFileIdStatus; a newer status for the same id
     * replaces the older one.
     */
    private final Map<String, Integer> fileIdStatuses = new ConcurrentHashMap<>();

    /**
     * Receives each list posted to families once forwardFamilyList has registered its observer;
     * being a PublishSubject, it gives subscribers only lists posted after they subscribe.
     */
    public final PublishSubject<List<FamilyBean>> familySubject = PublishSubject.create();
    /**
     * Filled once in the constructor from roleMap's values, sorted by order, and read by getRoles.
     */
    private final List<RoleBean> roleList = new ArrayList<>();
    /**
     * Role id to RoleBean. The third constructor argument is the order used for sorting:
     * role_id_10 (1) comes first, then role_id_11 (2), then role_id_1 (3), and so on up to
     * role_id_9 (11).
     */
    private final Map<String, RoleBean> roleMap =
            new HashMap<String, RoleBean>() {
                {
                    put("role_id_1",
                            new RoleBean("role_id_1",
                                    R.string.family_role_father, 3));
                    put("role_id_2",
                            new RoleBean("role_id_2",
                                    R.string.family_role_mother, 4));
                    put("role_id_3",
                            new RoleBean("role_id_3",
                                    R.string.family_role_paternal_grandfather, 5));
                    put("role_id_4",
                            new RoleBean("role_id_4",
                                    R.string.family_role_paternal_grandmother, 6));
                    put("role_id_5",
                            new RoleBean("role_id_5",
                                    R.string.family_role_maternal_grandfather, 7));
                    put("role_id_6",
                            new RoleBean("role_id_6",
                                    R.string.family_role_maternal_grandmother, 8));
                    put("role_id_7",
                            new RoleBean("role_id_7",
                                    R.string.family_role_son, 9));
                    put("role_id_8",
                            new RoleBean("role_id_8",
                                    R.string.family_role_daughter, 10));
                    put("role_id_9",
                            new RoleBean("role_id_9",
                                    R.string.family_role_other, 11));
                    put("role_id_10",
                            new RoleBean("role_id_10",
                                    R.string.family_role_husband, 1));
                    put("role_id_11",
                            new RoleBean("role_id_11",
                                    R.string.family_role_wife, 2));
                }
            };


    public interface AvatarUploadStatus {
    }

    /**
     * Private so that only Holder creates the instance. That happens on the first getInstance
     * call, on whatever thread makes it.
     */
    private FamilyRepository() {
        httpClient =
                NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder().connectTimeout(30,
                        TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS));

        // HashMap values come out in no fixed order, so the explicit sort gives getRoles a stable
        // order by the order field.
        roleList.clear();
        roleList.addAll(roleMap.values());
        roleList.sort(Comparator.comparingInt(RoleBean::getOrder));

        // LiveData.observeForever must be called on the main thread, so the registration is posted
        // there instead of running on the thread that built the instance.
        AndroidSchedulers.mainThread().scheduleDirect(this::forwardFamilyList);
    }

    public static FamilyRepository getInstance() {
        return Holder.getInstance();
    }

    /**
     * 初始化单例对象
     */
    public static class Holder {
        /**
         * Holder is initialised on its first use, so JVM class initialisation creates exactly one
         * instance, lazily and without explicit locking.
         */
        private static final FamilyRepository INSTANCE = new FamilyRepository();

        /**
         * 获取实例
         *
         * @return FamilyRepository instance
         */
        public static FamilyRepository getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取角色bean
     *
     * @param roleId 角色Id字符串
     * @return RoleBean
     */
    public RoleBean getRoleBean(String roleId) {
        // Unknown ids, null included, give null. Otherwise the caller gets copy() of the stored
        // bean rather than the map's own object.
        RoleBean roleBean = roleMap.get(roleId);
        if (roleBean == null) {
            return null;
        }
        return roleBean.copy();
    }

    /**
     * 获取角色bean列表
     *
     * @return RoleBean
     */
    public List<RoleBean> getRoles() {
        // Builds a new list on each call, in roleList's sorted order, with each element taken from
        // copy().
        List<RoleBean> copyRoleList = new ArrayList<>();
        final int size = roleList.size();
        for (int i = 0; i < size; ++i) {
            copyRoleList.add(roleList.get(i).copy());
        }
        return copyRoleList;
    }

    private void onCreateMemberResponse(CreateMemberRequestBean createMemberRequestBean,
            ResponseEntity<CreateMemberResponseBean> responseEntity) {
        // Only error code "0" counts as success; anything else, or a null entity, leaves the file
        // status untouched.
        if (responseEntity == null || !"0".equals(responseEntity.getErrorCode())) {
            return;
        }

        CreateMemberResponseBean responseBean = responseEntity.getData();
        updateFileIdStatus(createMemberRequestBean.getFileId(),
                responseBean.getFileIdStatus());
    }

    private void forwardFamilyList() {
        // Every value posted to liveFamilies is passed to familySubject.onNext on the main thread,
        // for as long as the process lives.
        families.observeForever(familySubject::onNext);
    }

    /**
     * Sorts only when the config response carries a non-empty list of ids. A null entity, null
     * data or empty content each emit the unsorted list, so every branch completes the Single.
     */
    private void onQueryOrderResponse(List<FamilyBean> familyList, SingleEmitter<List<FamilyBean>> emitter,
            ResponseEntity<QueryResponseBean> responseBeanResponseEntity) {

        if (responseBeanResponseEntity != null) {
            LogUtil.logInfo(TAG, "query family order success");

            QueryResponseBean responseBean = responseBeanResponseEntity.getData();
            if (responseBean != null) {
                List<String> familyListSort = responseBean.getContent();
                if (familyListSort != null && familyListSort.size() > 0) {
                    sortFamilyMembers(familyListSort, familyList, emitter);
                } else {
                    emitFamilyList(familyList, emitter);
                }
            } else {
                emitFamilyList(familyList, emitter);
            }
        } else {
            emitFamilyList(familyList, emitter);
        }
    }

    /**
     * A failed order query still completes the Single and posts the unsorted list, so subscribers
     * are not left waiting.
     */
    private void onQueryOrderError(SingleEmitter<List<FamilyBean>> emitter, List<FamilyBean> familyList, Throwable throwable) {
        LogUtil.logInfo(TAG, "query family order error");
        emitFamilyList(familyList, emitter);
    }

    /**
     * Runs inside Single.create and does two independent jobs. The family list is emitted either
     * later on the io thread after the order query, or at once when it is empty. The image audit
     * tasks are then handled synchronously, so which job finishes first is not fixed. A null
     * response only emits an empty list.
     */
    private void onUpdateFamilyInfo(QueryFamiliesResponseBean responseEntity, SingleEmitter<List<FamilyBean>> emitter) {
        if (responseEntity != null) {
            List<FamilyBean> familyList = responseEntity.getFamilyList();
            if (familyList != null && familyList.size() > 0) {
                LogUtil.logInfo(TAG, "updateFamilyInfo familyList size = " + familyList.size());
                final QueryRequestBean bean = new QueryRequestBean();
                bean.setBizType("3");
                LogUtil.logInfo(TAG, "query family order...");
                ConfigRepository.getInstance()
                        .queryConfig(bean)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                result -> onQueryOrderResponse(familyList, emitter, result),
                                throwable -> onQueryOrderError(emitter, familyList, throwable));
            } else {
                LogUtil.logInfo(TAG, "updateFamilyInfo familyList empty " + familyList);
                // A null or empty family list is reported as a fresh empty list, not as null.
                emitFamilyList(new ArrayList<>(), emitter);
            }
            // Audit tasks are handled whether or not any families came back, but only when the
            // response itself is non-null.
            List<QueryAuditStatusResponseBean> familyImageTaskList =
                    responseEntity.getFamilyImageTaskList();
            LogUtil.logInfo(TAG,
                    "familyImageTaskList size: " + familyImageTaskList.size());
            if (!familyImageTaskList.isEmpty()) {
                for (QueryAuditStatusResponseBean bean : familyImageTaskList) {
                    LogUtil.logInfo(TAG, "familyImageTaskList bean status: " + bean.getStatus());
                    // For status 2, placeholder entries replace any cached Uri and local file for
                    // that id, so getAvatarUri and getLocalAvatarFile stop returning the real
                    // picture. The widget head is also removed when a widget service is present.
                    if (bean.getStatus() == 2) {
                        LogUtil.logInfo(TAG, "image is illegal");
                        avatarUris.put(bean.getFileId(), Uri.parse("bad uri"));
                        avatarFiles.put(bean.getFileId(), new File(""));
                        KExt.ifPresent(Server.widgetService.get(),
                                (nullableWidget) -> removeIllegalWidgetHead(bean, nullableWidget));
                    }
                    // Every task's status is recorded, whatever its value.
                    updateFileIdStatus(bean.getFileId(), bean.getStatus());
                }
            } else {
                LogUtil.logError(TAG, "familyImageTaskList is empty");
            }
        } else {
            emitFamilyList(new ArrayList<>(), emitter);
        }
    }

    private void onUpdateMemberResponse(UpdateMemberRequestBean updateMemberRequestBean,
            ResponseEntity<UpdateMemberResponseBean> responseEntity) {
        // Same rule as for create: only error code "0" updates the file status.
        if (responseEntity == null || !"0".equals(responseEntity.getErrorCode())) {
            return;
        }

        UpdateMemberResponseBean responseBean = responseEntity.getData();
        updateFileIdStatus(updateMemberRequestBean.getFileId(), responseBean.getFileIdStatus());
    }

    /**
     * Runs inside map on the io thread, because applyAvatarUploadUrl subscribes on io. Success is
     * reported only when the PUT returns a 2xx code. A missing entity, data, id or URL, a non-2xx
     * reply or an IOException all give a bean with success false. Other throwables propagate and
     * end the Flowable with an error.
     */
    private AvatarUploadResponseBean uploadAvatarFile(PictureResult pictureResult,
            ResponseEntity<ApplyAvatarUploadUrlResponseBean> responseEntity)
            throws Throwable {
        LogUtil.logInfo(TAG,
                "apply Avatar Upload Url entity " + (responseEntity == null ? responseEntity
                        : responseEntity.getErrorCode()));
        if (responseEntity != null) {
            ApplyAvatarUploadUrlResponseBean responseBean = responseEntity.getData();
            if (responseBean != null) {
                String fileId = responseBean.getFileId();
                String url = responseBean.getUrl();

                // Both a file id and a URL are needed: the id keys the caches and the URL is the
                // PUT target.
                if (StringUtil.isNullOrEmpty(fileId) || StringUtil.isNullOrEmpty(url)) {
                    LogUtil.logError(TAG, "apply Avatar Upload Url failed");
                    return new AvatarUploadResponseBean().setSuccess(false);
                }
                // The Uri is cached before the upload starts, so getAvatarUri returns it even if
                // the PUT later fails.
                avatarUris.put(fileId, pictureResult.getUri());
                Context context = Server.appInfo.get().getContext();

                // Glide loads asynchronously, so this callback runs independently of the upload
                // below and whatever its outcome. It produces the scaled local copy that the
                // widget and getLocalAvatarFile use.
                Glide.with(context).asBitmap().load(pictureResult.getUri()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        LogUtil.logInfo(TAG, "onResourceReady start.");
                        // If an entry already exists, for example an earlier load or an audit
                        // placeholder for this id, it is kept and nothing is saved.
                        if (FamilyRepository.getInstance().avatarFiles.containsKey(fileId)) {
                            LogUtil.logInfo(TAG, "localAvatarBitmapCached fileId exist.");
                            return;
                        }

                        // The saved bitmap is re-read from disk and scaled by saveScaledPicture,
                        // which writes a cache file named after the file id.
                        final String filePath =
                                InputUtils.saveBitmap(resource, fileId, "familyId");

                        File compressedFile =
                                FamilyRepository.getInstance().saveScaledPicture(filePath, fileId);

                        LogUtil.logInfo(TAG, "localAvatarBitmapCached fileId." + fileId);
                        FamilyRepository.getInstance().avatarFiles.put(fileId, compressedFile);
                        KExt.ifPresent(Server.widgetService.get(), (widgetService) -> widgetService.addWidgetFamilyHeadList(fileId, compressedFile.getPath()));
                    }
                });

                String filePath;
                // A concrete file in the result is preferred; otherwise the path is resolved from
                // the Uri.
                if (pictureResult.getFile() != null) {
                    filePath = pictureResult.getFile().getCanonicalPath();
                } else {
                    filePath = PictureFileUtils.getPath(context, pictureResult.getUri());
                }
                // compressAvatarPath writes a new cache file. When it returns null the original
                // file is sent as it is.
                File compressedFile = compressAvatarPath(filePath);
                if (compressedFile == null) {
                    compressedFile = new File(filePath);
                }

                RequestBody requestBody = RequestBody.create(compressedFile,
                        MediaType.parse("image/jpeg"));
                Request request = new Request.Builder().url(url).put(requestBody).build();
                Call call = httpClient.newCall(request);
                try {
                    // execute blocks the current io thread until the response arrives or a timeout
                    // fires.
                    Response response = call.execute();
                    // The sent file is deleted whatever the response status. When compression
                    // returned null, the file deleted is the one at filePath. If execute throws,
                    // nothing is deleted.
                    deleteFile(compressedFile);
                    if (response.isSuccessful()) {
                        AvatarUploadResponseBean avatarUploadResponseBean =
                                new AvatarUploadResponseBean();
                        // The reported path is the source path, not the compressed file that was
                        // sent.
                        avatarUploadResponseBean.setFilePath(filePath);
                        avatarUploadResponseBean.setSuccess(true);
                        avatarUploadResponseBean.setFileId(fileId);
                        return avatarUploadResponseBean;
                    }
                } catch (IOException e) {
                    LogUtil.logError(TAG, "upload error " + e.getMessage());
                }
            }
        }

        return new AvatarUploadResponseBean().setSuccess(false);
    }

    /**
     * 刷新家庭列表.
     *
     * @return responseEntity responseEntity
     */
    public Single<ResponseEntity<QueryFamiliesResponseBean>> refreshFamilyList() {
        LogUtil.logInfo(TAG, "refreshFamilyList send request");
        QueryFamiliesRequestBean requestBean = new QueryFamiliesRequestBean();
        // The "Y" flag goes with the request; getFamilyImageTaskList is what onUpdateFamilyInfo
        // reads from the resulting data.
        requestBean.setFamilyImageTask("Y");
        FamilyService familyService =
                FamilyNetCore.getSharedInstance().createService(FamilyService.class);
        // The callbacks run only when a subscriber receives the result, and the caller still gets
        // the raw response entity.
        return familyService.queryFamilies(requestBean)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(FamilyRepository::onRefreshFamilyResponse)
                .doOnError(FamilyRepository::onRefreshFamilyError);
    }

    private static void onRefreshFamilyResponse(ResponseEntity<QueryFamiliesResponseBean> entity)
            throws Throwable {
        LogUtil.logInfo(TAG, "refreshFamilyList errorCode: " + entity.getErrorCode());
        // Only error code "0" updates local state; any other code is logged and passed on
        // untouched.
        if (!"0".equals(entity.getErrorCode())) {
            return;
        }

        QueryFamiliesResponseBean responseBean = entity.getData();
        // updateFamilyList starts its own Single, so the family and order processing continues
        // after this callback returns.
        getInstance().updateFamilyList(responseBean);
    }

    private static void onRefreshFamilyError(Throwable throwable) throws Throwable {
        // Only logs; the error still reaches the caller's subscriber.
        LogUtil.logError(TAG, "refreshFamilyList error = " + throwable.getMessage());
    }

    /**
     * 设置成员设备.
     *
     * @return responseEntity responseEntity
     */
    public Flowable<ResponseEntity<Object>> setMemberDevices(SetMemberDevicesRequestBean
            requestBean) {
        // Unlike createMember and updateMember, this call attaches no local side effects.
        LogUtil.logInfo(TAG, "setMemberDevices send request");
        FamilyService familyService =
                FamilyNetCore.getSharedInstance().createService(FamilyService.class);
        return familyService.setMemberDevices(requestBean)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Families whose id is absent from memberList come first, in their original order, followed by
     * the listed ones in memberList order; listed ids with no family are dropped. Example:
     * families A, B, C, D with order [C, A, X] gives B, D, C, A. An id repeated in memberList is
     * added again each time, and of two families sharing an id only the later one is kept. Every
     * path posts to liveFamilies.
     */
    private void sortFamilyMembers(List<String> memberList, List<FamilyBean> familyBeans, @Nullable SingleEmitter<List<FamilyBean>> emitter) {
        List<FamilyBean> familyBeanSort;
        LogUtil.logInfo(TAG, "sortFamilyMember...");
        if (memberList == null || memberList.isEmpty()) {
            LogUtil.logInfo(TAG, "sortFamilyMember order null");
            // With no order to apply, the list is emitted and posted exactly as received.
            KExt.ifPresent(emitter, (singleEmitter) -> emitUnsortedFamilyList(familyBeans, singleEmitter));
            liveFamilies.postValue(familyBeans);
            return;
        }
        if (familyBeans == null || familyBeans.isEmpty()) {
            LogUtil.logInfo(TAG, "sortFamilyMember family null");
            KExt.ifPresent(emitter, (singleEmitter) -> emitUnsortedFamilyList(familyBeans, singleEmitter));
            liveFamilies.postValue(familyBeans);
            return;
        }
        // A HashSet makes the membership test per family constant-time.
        Set<String> memberStrSet = new HashSet<>(memberList);

        List<FamilyBean> familyList = new ArrayList<>(familyBeans);
        List<FamilyBean> sortedFamilyList = new ArrayList<>();
        // Only families named in the order list go into this map; it is looked up by id in the
        // second pass.
        Map<String, FamilyBean> familyMap = new HashMap<>();
        for (FamilyBean familyBean : familyList) {
            if (!memberStrSet.contains(familyBean.getFamilyId())) {
                sortedFamilyList.add(familyBean);
            } else {
                familyMap.put(familyBean.getFamilyId(), familyBean);
            }
        }

        List<FamilyBean> memberBeanList = new ArrayList<>();
        for (String id : memberList) {
            if (familyMap.get(id) != null) {
                memberBeanList.add(familyMap.get(id));
            }
        }
        familyBeanSort = new ArrayList<>();
        familyBeanSort.addAll(sortedFamilyList);
        familyBeanSort.addAll(memberBeanList);
        KExt.ifPresent(emitter, (singleEmitter) -> emitSortedFamilyList(familyBeanSort, singleEmitter));
        liveFamilies.postValue(familyBeanSort);
    }

    private void updateFileIdStatus(String fileId, int status) {
        // Null ids are skipped because the map is a ConcurrentHashMap, which rejects null keys.
        if (fileId == null) {
            LogUtil.logInfo(TAG, "fileId null");
            return;
        }
        fileIdStatuses.put(fileId, status);
    }

    /**
     * 更新家庭列表信息.
     *
     * @param familyBean 多个家庭的信息
     */
    public void updateFamilyList(QueryFamiliesResponseBean familyBean) {
        // Subscribes with no callbacks and discards the Disposable. The result reaches callers
        // only through families and familySubject.
        buildFamilyUpdateSingle(familyBean).subscribe();
    }

    /**
     * 构建更新家庭列表的Single.
     *
     * @param responseEntity 多个家庭的信息
     * @return Single
     */
    @SuppressLint("CheckResult")
    public Single<List<FamilyBean>> buildFamilyUpdateSingle(QueryFamiliesResponseBean responseEntity) {
        LogUtil.logInfo(TAG, "updateFamilyInfo...");
        // The lambda runs again on each subscription, each time starting a new order query and
        // reprocessing the audit tasks, on the subscriber's thread.
        return Single.create((SingleEmitter<List<FamilyBean>> emitter) -> onUpdateFamilyInfo(responseEntity, emitter));
    }

    private void emitFamilyList(List<FamilyBean> familyBeans, SingleEmitter<List<FamilyBean>> emitter) {
        // Completes the Single first, then posts the same list to liveFamilies.
        emitter.onSuccess(familyBeans);
        liveFamilies.postValue(familyBeans);
    }

    /**
     * 更新成员信息.
     *
     * @param bean UpdateMemberRequestBean
     * @return Flowable<ResponseEntity>
     */
    public Flowable<ResponseEntity<UpdateMemberResponseBean>> updateMember(UpdateMemberRequestBean bean) {
        LogUtil.logInfo(TAG, "updateMemberInfo send request");
        FamilyService familyService =
                FamilyNetCore.getSharedInstance().createService(FamilyService.class);

        // doOnNext records the file status from each successful response before the caller sees
        // it.
        return familyService.updateMember(bean)
                .subscribeOn(Schedulers.io())
                .doOnNext((responseEntity) -> onUpdateMemberResponse(bean, responseEntity));
    }

    /**
     * 上传图片.
     *
     * @param pictureResult PictureResult
     * @return Flowable<AvatarUploadResponseBean>
     */
    public Flowable<AvatarUploadResponseBean> uploadImageFile(PictureResult pictureResult) {
        LogUtil.logInfo(TAG, "uploadImageFileToObs...");
        // Only logs; the file, if any, is used later in uploadAvatarFile.
        if (pictureResult.getFile() != null) {
            LogUtil.logInfo(TAG, "uploadImageFileToObs...result getfile != null");
        }
        // The upload URL request comes first; the upload itself runs in map once the URL response
        // arrives.
        return applyAvatarUploadUrl()
                .map((applyAvatarUploadUrlResponseBeanResponseEntity) -> uploadAvatarFile(pictureResult,
                        applyAvatarUploadUrlResponseBeanResponseEntity));
    }

    /**
     * 获取上传头像的url.
     *
     * @return Flowable<ApplyAvatarUploadUrlResponseBean>
     */
    public Flowable<ResponseEntity<ApplyAvatarUploadUrlResponseBean>> applyAvatarUploadUrl() {
        LogUtil.logInfo(TAG, "applyAvatarUploadUrl send request");
        FamilyService familyService =
                FamilyNetCore.getSharedInstance().createService(FamilyService.class);
        // The returned Flowable only subscribes on io; no local state changes here.
        return familyService.applyAvatarUploadUrl()
                .subscribeOn(Schedulers.io());
    }

    private File compressBitmapToFile(Bitmap bitmap, String fileId) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap == null) {
            return null;
        }
        // The first pass at quality 100 sets the starting size; only larger results enter the
        // loop, which begins at quality 90.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        options = 90;
        int count = 0;
        // 循环判断如果压缩后图片是否大于50kb,大于继续压缩
        while ((baos.toByteArray().length / 1024) > 50
                && count <= 1) {
            int before = baos.toByteArray().length / 1024;
            baos.reset(); // 重置baos即清空baos
            boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            LogUtil.logInfo(TAG, "compressImage compress is " + compress);
            // 每次质量减半
            options = options / 2;
            LogUtil.logInfo(TAG, "options value is " + options);
            int size = baos.toByteArray().length / 1024;
            LogUtil.logInfo(TAG, "size value is " + size);
            if (options <= 0.001) {
                if (before == size) {
                    count++;
                }

                LogUtil.logInfo(TAG, "count value is " + count);
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // The compressed bytes are decoded back into a bitmap, and that bitmap is written below at
        // quality 100.
        bitmap = BitmapUtils.decodeStream(isBm);// 把ByteArrayInputStream数据生成图片
        LogUtil.logInfo(TAG, "options = " + options);

        File result = null;
        Context context = Server.appInfo.get().getContext();
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            LogUtil.logDebug(TAG, "cacheDir.mkdirs is" + cacheDir.mkdirs());
        }
        FileOutputStream fileOutputStream = null;
        try {
            // The name depends only on the file id, so a second call with the same id overwrites
            // the earlier file.
            File imageFile = new File(cacheDir.getCanonicalPath() + "/header" + fileId + ".jpeg");
            fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            result = imageFile;
        } catch (IOException e) {
            LogUtil.logInfo(TAG, "create compress Image error");
        } finally {
            try {
                // 释放管道
                isBm.close();
            } catch (IOException e) {
                LogUtil.logDebug(TAG, "isBm.close error " + e.getMessage());
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (IOException e) {
                    LogUtil.logDebug(TAG,
                            "fileOutputStream.flush error " + e.getMessage());
                    // A failed flush or close returns null, so the caller does not get a file that
                    // may be incomplete.
                    result = null;
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtil.logDebug(TAG,
                            "fileOutputStream.close error " + e.getMessage());
                    result = null;
                }
            }
            try {
                baos.close();
            } catch (IOException e) {
                LogUtil.logDebug(TAG, "byteArrayOutputStream.close error " + e.getMessage());
            }
        }
        return result;
    }


    /**
     * 保存图片.
     *
     * @param bitmap 图片
     * @return 文件
     */
    private File compressAvatarBitmap(Bitmap bitmap) {
        final long MAX_AVATAR_SIZE = 1024L;
        final int MIN_PICTURE_QUALITY = 10;

        if (bitmap == null) {
            LogUtil.logError(TAG, "compressImage bitmap is null");
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        options = 90;
        // 循环判断如果压缩后图片是否大于1024kb,大于继续压缩

        while ((baos.toByteArray().length / 1024)
                > MAX_AVATAR_SIZE) {
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 每次都减少10
            options -= MIN_PICTURE_QUALITY;
        }
        LogUtil.logInfo(TAG, "options = " + options);

        File result = null;
        Context context = Server.appInfo.get().getContext();
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            LogUtil.logDebug(TAG, "cacheDir.mkdirs is" + cacheDir.mkdirs());
        }
        FileOutputStream fileOutputStream = null;
        try {
            // A timestamp name makes each call write a new file instead of reusing one.
            File avatarFile = new File(cacheDir.getCanonicalPath() + "/avatar" + System.currentTimeMillis()
                    + ".jpeg");
            fileOutputStream = new FileOutputStream(avatarFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            result = avatarFile;
        } catch (IOException e) {
            LogUtil.logInfo(TAG, "create compress Image error");
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                LogUtil.logDebug(TAG, "baos.close compressImage error " + e.getMessage());
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (IOException e) {
                    LogUtil.logDebug(TAG,
                            "fileOutputStream.flush compressImage error " + e.getMessage());
                    result = null;
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtil.logDebug(TAG,
                            "fileOutputStream.close compressImage error " + e.getMessage());
                    // As with flush, a failed close gives null, and uploadAvatarFile then falls
                    // back to the original file.
                    result = null;
                }
            }
        }
        return result;
    }


    /**
     * 保存图片.
     *
     * @param filePath 图片的绝对路径
     * @return 文件
     */
    public File compressAvatarPath(String filePath) {
        // First decodes only the bounds, then decodes with a sample size chosen from the longer
        // side. Example: 1920x1080 gives ceil(1920/480) = 4, and 1080x2400 gives ceil(2400/720) =
        // 4. A square image takes neither branch and keeps scale 1. BitmapFactory rounds
        // inSampleSize down to a power of two, so a scale of 3 samples by 2.
        final float MAX_AVATAR_WIDTH = 480f;
        final float MAX_AVATAR_HEIGHT = 720f;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        // 只读取图片边界，获取宽高
        newOpts.inJustDecodeBounds = true;
        BitmapUtils.decodeFileSafely(filePath, newOpts);

        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        int scale = 1;
        if (w > h && w > MAX_AVATAR_WIDTH) {
            scale = (int) Math.ceil(w / MAX_AVATAR_WIDTH);
        } else if (w < h && h > MAX_AVATAR_HEIGHT) {
            scale = (int) Math.ceil(h / MAX_AVATAR_HEIGHT);
        }

        if (scale <= 0) {
            scale = 1;
        }
        newOpts.inSampleSize = scale; // 设置采样率
        newOpts.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapUtils.decodeFileSafely(filePath, newOpts);

        return compressAvatarBitmap(bitmap);
    }

    public Bitmap cropCenterSquare(Bitmap src) {
        // Takes the largest centred square: 1200x800 gives side 800, cut from x = 200, y = 0.
        int side = Math.min(src.getWidth(), src.getHeight());
        return Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
    }

    /**
     * Null gives null. Otherwise the bitmap is cropped to a centred square and drawn through a
     * white circular mask into a new ARGB_8888 bitmap. If anything throws, the square crop is
     * returned without the mask.
     */
    public Bitmap toCircleBitmap(Bitmap src) {
        if (src == null) {
            return null;
        }

        src = cropCenterSquare(src);
        try {
            Bitmap circleBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circleBitmap);

            Paint paint = new Paint();
            Rect src_rect = new Rect(0, 0, src.getWidth(), src.getHeight());
            Rect src_rect1 = new Rect(0, 0, src.getWidth(), src.getHeight());
            RectF dst_rectF = new RectF(new Rect(0, 0, src.getWidth(),
                    src.getHeight()));

            // The corner radius equals the full side, which is more than half of it, so the
            // rounded rectangle is drawn as a full circle.
            float radia = (float) src.getWidth();

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(dst_rectF, radia, radia, paint);
            // SRC_IN keeps the bitmap's pixels only where the white circle was drawn, leaving the
            // corners transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(src, src_rect1, src_rect, paint);

            return circleBitmap;
        } catch (RuntimeException e) {
            LogUtil.logError(TAG, "getCircleBitmap RuntimeException");
            return src;
        } catch (Exception e) {
            return src;
        }
    }

    public Uri getAvatarUri(String fileId) {
        // Empty or null ids give null. An id flagged with audit status 2 gives the placeholder
        // Uri.
        if (TextUtils.isEmpty(fileId)) {
            return null;
        }
        return avatarUris.get(fileId);
    }

    public File getLocalAvatarFile(String fileId) {
        // Empty or null ids give null. An id flagged with audit status 2 gives the empty-path
        // File.
        if (TextUtils.isEmpty(fileId)) {
            return null;
        }
        return avatarFiles.get(fileId);
    }

    /**
     * 创建成员.
     *
     * @param request 请求消息体
     * @return Flowable<ResponseEntity < CreateMemberResponseBean>> 响应消息体
     */
    public Flowable<ResponseEntity<CreateMemberResponseBean>> createMember(
            CreateMemberRequestBean request) {
        LogUtil.logInfo(TAG, "createMember send request");
        FamilyService familyService =
                FamilyNetCore.getSharedInstance().createService(FamilyService.class);
        // doOnNext stores the file status returned for the request's file id.
        return familyService.createMember(request)
                .subscribeOn(Schedulers.io())
                .doOnNext((responseEntity) -> onCreateMemberResponse(request, responseEntity));
    }

    /**
     * deleteMember
     * 删除家庭成员.
     *
     * @param request DeleteMemberRequestBean
     * @return Flowable<ResponseEntity < Object>>
     */
    public Flowable<ResponseEntity<Object>> deleteMember(DeleteMemberRequestBean request) {
        LogUtil.logInfo(TAG, "deleteMember send request");
        FamilyService familyService =
                FamilyNetCore.getSharedInstance().createService(FamilyService.class);

        // No local caches are touched; the caller must refresh to see the change.
        return familyService.deleteMember(request).subscribeOn(Schedulers.io());
    }

    private void deleteFile(File targetFile) {
        LogUtil.logInfo(TAG, "delete pic file");
        try {
            // The boolean result of delete is ignored, so a file that could not be removed is not
            // reported.
            targetFile.delete();
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "delete pic file error = ");
        }
    }

    private static void emitSortedFamilyList(List<FamilyBean> familyBeans, SingleEmitter<List<FamilyBean>> emitter) {
        // Identical to emitUnsortedFamilyList apart from the name; neither posts to liveFamilies,
        // because sortFamilyMembers does that itself.
        emitter.onSuccess(familyBeans);
    }

    private static void emitUnsortedFamilyList(List<FamilyBean> familyBeans, SingleEmitter<List<FamilyBean>> emitter) {
        emitter.onSuccess(familyBeans);
    }

    private static void removeIllegalWidgetHead(QueryAuditStatusResponseBean bean,
                                                IWidgetService widgetService) {
        // Called only when a widget service is present, for images with audit status 2.
        widgetService.removeWidgetFamilyHeadList(bean.getFileId());
    }

    /**
     * saveScaledPicture.
     *
     * @param filePath 图片路径
     * @param fileId   fileId
     * @return 文件
     */
    public File saveScaledPicture(String filePath, String fileId) {
        // Unlike compressAvatarPath, each ratio is rounded and the smaller one is used. Example:
        // 1920x1080 gives round(1.5) = 2 and round(4.0) = 4, so the sample is 2. For 500x300 the
        // height ratio rounds to 0, and BitmapFactory treats any value of 1 or less as 1.
        final float MAX_AVATAR_WIDTH = 480f;
        final float MAX_AVATAR_HEIGHT = 720f;
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapUtils.decodeFileSafely(filePath, options);
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        int inSampleSize = 1;
        if (outHeight > MAX_AVATAR_HEIGHT || outWidth > MAX_AVATAR_WIDTH) {
            final int heightRatio = Math.round(outHeight / MAX_AVATAR_HEIGHT);
            final int widthRatio = Math.round(outWidth / MAX_AVATAR_WIDTH);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        LogUtil.logInfo(TAG, "inSampleSize value " + inSampleSize);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap picBitmap = BitmapUtils.decodeFileSafely(filePath, options);

        // compressBitmapToFile shrinks the bitmap toward 50 KB and saves it under a name built
        // from fileId; a null bitmap gives null.
        File file = compressBitmapToFile(picBitmap, fileId);

        return file;
    }
}
