/*
 * Gives the app one shared object for pet members of a family space. It sends pet requests through
 * PetService and PetRecognisePicUploadService on the io scheduler. It caches pets in a local
 * database through PetInfoDaoImpl, orders pets by an id list stored with ConfigRepository under
 * bizType "11", and manages pinned desktop shortcuts for each pet. The main refresh path is
 * getPetListFromNet, which does three blocking steps: it queries the server, orders the result
 * through updatePetInfoSingle, and reads the cache with getPetsFromDB. It then chooses an insert,
 * a delete-all or a replace-all of the cache. Database writes are fire-and-forget Completables
 * that only log their outcome.
 */
package com.hihonor.magichome.familyspace.domain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.family.network.FamilyNetCore;
import com.hihonor.magichome.family.network.request.CreatePetRequestBean;
import com.hihonor.magichome.family.network.request.DeletePetRequestBean;
import com.hihonor.magichome.family.network.request.QueryPetsRequestBean;
import com.hihonor.magichome.family.network.request.QueryPreQuestionRequestBean;
import com.hihonor.magichome.family.network.response.CreatePetResponseBean;
import com.hihonor.magichome.family.network.response.QueryAuditStatusResponseBean;
import com.hihonor.magichome.family.network.response.QueryPetsResponseBean;
import com.hihonor.magichome.family.network.response.QueryPreQuestionResponseBean;
import com.hihonor.magichome.family.network.response.SimplePetPicUploadRep;
import com.hihonor.magichome.family.network.response.UpdatePetResponseBean;
import com.hihonor.magichome.family.network.service.PetRecognisePicUploadService;
import com.hihonor.magichome.family.network.service.PetService;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.data.PetInfoDaoImpl;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.familyspace.helper.ShortcutFamilyUtils;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * PetMemberDomain
 */
public enum PetMemberDomain implements IPetSpaceApi {

    // 定义成员域枚举类并实现接口
    INSTANCE;

    /**
     * Timeout in seconds used by getPetListFromNet for both the ordering Single and the database
     * read; when it is exceeded, blockingGet throws instead of returning.
     */
    private static final int GET_FAMILY_DELAY_TIME = 10;

    private static final String TAG = "PetMemberDomain";

    /**
     * Returns without doing anything for a null pet. Otherwise the shortcut work runs on a
     * ThreadPoolManager thread, so this method returns before the shortcut changes. If a pinned
     * shortcut with the pet id already exists, it is re-enabled when disabled, refreshed with the
     * current nickname and pet, and the user is told it already exists. If not, a new one is
     * added.
     */
    private void addShortcut(Context context, PetInfoDTO petInfoDTO) {
        if (null == petInfoDTO) {
            LogUtil.logInfo(TAG, "null PetInfoDTO info");
            return;
        }

        ThreadPoolManager.getInstance().execute(() -> {
            if (ShortcutFamilyUtils.isPinnedShortcutExists(context, petInfoDTO.getPetId())) {
                if (!ShortcutFamilyUtils.isPinnedShortcutEnabled(context, petInfoDTO.getPetId())) {
                    ShortcutFamilyUtils.enableShortcut(context, petInfoDTO.getPetId());
                }
                ShortcutFamilyUtils.updatePetShortcut(context, petInfoDTO.getPetNickName(), petInfoDTO);

                // The toast is posted to the main thread because this branch runs on a pool
                // thread.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    ToastUtil.showToast(R.string.shortcut_already_exists);
                });
            } else {
                ShortcutFamilyUtils.addPetShortcut(context, petInfoDTO.getPetNickName(), petInfoDTO);
            }
        });
    }

    /**
     * Runs the database query twice, once for the logged count and once for the removal. Both
     * calls block, and each cached pet's shortcut is removed asynchronously.
     */
    private void deleteDesktopCardAll() {
        LogUtil.logInfo(TAG, "delete petId desktop shortCutIcon:" + getPetsFromDB().blockingGet().size());
        getPetsFromDB().blockingGet().forEach(petInfoDTO ->
                ShortcutFamilyUtils.removeShortcutAsync(HonorApplicationUtil.getContext(), petInfoDTO.getPetId()));
    }

    /**
     * Removes the shortcut of each cached pet whose id is missing from the server list. For
     * example, if the server has {A, B} and the cache has {A, C}, only C's shortcut is removed.
     * This blocks on the database query.
     */
    private void deleteDesktopCardPart(List<PetInfoDTO> netFamilyResponeList) {
        Set<String> idSet = netFamilyResponeList.stream().map(PetInfoDTO::getPetId).collect(Collectors.toSet());
        for (PetInfoDTO dbPetInfoDTO : getPetsFromDB().blockingGet()) {
            if (!idSet.contains(dbPetInfoDTO.getPetId())) {
                LogUtil.logInfo(TAG, "deleteDesktopCardPart id:" + dbPetInfoDTO.getPetId());
                ShortcutFamilyUtils.removeShortcutAsync(HonorApplicationUtil.getContext(), dbPetInfoDTO.getPetId());
            }
        }
    }

    /**
     * Emits, through the emitter if it is non-null, a list in which pets whose ids are absent from
     * petOrderList come first in their input order, followed by the ordered pets in petOrderList
     * order. For example, order [B, A] and pets [A, B, C] give [C, B, A]. An empty or null order
     * list or pet list emits the pet list unchanged, which may be null.
     */
    private void sortPetMember(List<String> petOrderList, List<PetInfoDTO> petInfoDTOList,
        @Nullable SingleEmitter<List<PetInfoDTO>> emitter) {
        LogUtil.logInfo(TAG, "sortFamilyMember...");
        if (petOrderList == null || petOrderList.isEmpty()) {
            LogUtil.logInfo(TAG, "sortFamilyMember order null");
            KExt.ifPresent(emitter, e -> e.onSuccess(petInfoDTOList));
            return;
        }
        if (petInfoDTOList == null || petInfoDTOList.isEmpty()) {
            LogUtil.logInfo(TAG, "sortPetMember family null");
            KExt.ifPresent(emitter, e -> e.onSuccess(petInfoDTOList));
            return;
        }

        // 排序
        Set<String> sortMembers = new HashSet<>(petOrderList);
        List<PetInfoDTO> values = new ArrayList<>(petInfoDTOList);
        List<PetInfoDTO> nonSortedMembers = new ArrayList<>();
        Map<String, PetInfoDTO> membersMap = new HashMap<>();

        // If two pets share an id, the later one replaces the earlier one in membersMap, so only
        // that one can appear in the ordered part.
        for (PetInfoDTO member : values) {
            if (!sortMembers.contains(member.getPetId())) {
                nonSortedMembers.add(member);
            } else {
                membersMap.put(member.getPetId(), member);
            }
        }

        List<PetInfoDTO> sortedMembers = new ArrayList<>();
        // Ids in the order list with no matching pet are skipped. An id repeated in the order list
        // adds its pet once per occurrence.
        for (String userId : petOrderList) {
            if (membersMap.get(userId) != null) {
                sortedMembers.add(membersMap.get(userId));
            }
        }
        List<PetInfoDTO> result = new ArrayList<>();
        // Unordered pets are deliberately placed before the ordered ones.
        result.addAll(nonSortedMembers);
        result.addAll(sortedMembers);

        KExt.ifPresent(emitter, e -> e.onSuccess(result));
    }

    @Override
    public void createDesktopIcon(Context context, PetInfoDTO petInfoDTO) {
        addShortcut(context, petInfoDTO);
    }

    /**
     * Returns a Flowable that sends nothing until it is subscribed. The network call then runs on
     * the io scheduler, and the caller picks the observing thread.
     */
    @Override
    public Flowable<ResponseEntity<CreatePetResponseBean>> createPet(CreatePetRequestBean createPetRequestBean) {
        LogUtil.logInfo(TAG, "createPet send request");
        return FamilyNetCore.getSharedInstance()
                .createService(PetService.class)
                .createPet(createPetRequestBean)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only sends the server delete. The cached row is removed separately through
     * deletePetByIdFromDB.
     */
    @Override
    public Flowable<ResponseEntity<Object>> deletePet(DeletePetRequestBean deletePetRequestBean) {
        LogUtil.logInfo(TAG, "deletePet send request");
        return FamilyNetCore.getSharedInstance()
                .createService(PetService.class)
                .deletePet(deletePetRequestBean)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns before the row is deleted. The delete runs on io, the result is only logged on the
     * main thread, and failures are logged but never reported to the caller.
     */
    @SuppressLint({})
    @Override
    public void deletePetByIdFromDB(String petId) {
        Completable.fromAction(() ->
           PetInfoDaoImpl.getInstance(HonorApplicationUtil.getContext()).deleteByPetId(petId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> LogUtil.logInfo(TAG, "deletePetsbyId in db success"),
                error -> {
                    // 处理删除失败的情况
                    LogUtil.logInfo(TAG, "deletePetsbyId in db fail:" + error);
                });
    }

    /**
     * Clears every cached pet asynchronously. getPetListFromNet uses it when the server has no
     * pets but the cache does.
     */
    @SuppressLint({})
    @Override
    public void deletePetsAllFromDB() {
        Completable.fromAction(() -> PetInfoDaoImpl.getInstance(HonorApplicationUtil.getContext()).deleteAll())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> LogUtil.logInfo(TAG, "deletePetsAll in db success"),
                error -> {
                    // 处理删除失败的情况
                    LogUtil.logInfo(TAG, "deletePetsAll in db fail:" + error);
                });
    }

    /**
     * Blocks the calling thread until the database query from getPetsFromDB completes, and has no
     * timeout, unlike the read in getPetListFromNet.
     */
    @Override
    public List<PetInfoDTO> getPetListFromDb() {
        // 阻塞查询
        List<PetInfoDTO> result = getPetsFromDB().blockingGet();
        return result;
    }

    /**
     * Blocks three times: on the pet query, on the ordering Single, and on the cache read. The
     * server response goes through ResponseException.checkResponseEntity before its data is used.
     * The ordered server list is compared with the cache. An empty cache gets an insert. A
     * differing cache gets a delete-all when the server list is empty, or a replace-all otherwise.
     * A matching cache is left alone. The ordered server list is returned, possibly before the
     * asynchronous cache write finishes.
     */
    @SuppressLint({})
    @Override
    public List<PetInfoDTO> getPetListFromNet() {
        Single<List<PetInfoDTO>> singleStream;
        LogUtil.logInfo(TAG,"loadPetData refreshPetList send request");
        QueryPetsRequestBean queryPetsRequestBean = new QueryPetsRequestBean();
        // Sets the flag on the pet query that asks for image tasks; updatePetInfoSingle reads the
        // returned list of image tasks.
        queryPetsRequestBean.setPetImageTask("Y");
        ResponseEntity<QueryPetsResponseBean> responseEntity = FamilyNetCore.getSharedInstance()
            .createService(PetService.class)
            .queryPets(queryPetsRequestBean)
            .blockingGet();
        ResponseException.checkResponseEntity(responseEntity);
        LogUtil.logInfo(TAG, "loadPetData refreshPetList end, then start sort:" + Thread.currentThread());
        singleStream = updatePetInfoSingle(responseEntity.getData());

        // The Single emits from a ConfigRepository callback on another thread, so this waits up to
        // GET_FAMILY_DELAY_TIME seconds for that emission.
        List<PetInfoDTO> netPetInfoDTOList = singleStream.timeout(GET_FAMILY_DELAY_TIME, TimeUnit.SECONDS).blockingGet();
        List<PetInfoDTO> dbPetInfoDtoList = getPetsFromDB().timeout(GET_FAMILY_DELAY_TIME, TimeUnit.SECONDS ).blockingGet();
        if (dbPetInfoDtoList.isEmpty()) {
            if (netPetInfoDTOList.isEmpty()) {
                LogUtil.logInfo(TAG, "no pet in db and net");
            } else {
                LogUtil.logInfo(TAG, "db is empty but net has pet");
                insertPetListToDB(netPetInfoDTOList);
            }
        } else {
            // The comparison ignores order, so a change that only reorders the pets does not
            // rewrite the cache.
            if (!isPetListSame(netPetInfoDTOList, dbPetInfoDtoList)) {
                if (netPetInfoDTOList.isEmpty()) {
                    LogUtil.logInfo(TAG, "db has pet but net is empty");
                    deletePetsAllFromDB();
                } else {
                    LogUtil.logInfo(TAG, "both not empty updateAllPets");
                    updateAllPetListToDB(netPetInfoDTOList);
                }
            } else {
                LogUtil.logInfo(TAG, "db and net is not empty and same");
            }
        }
        LogUtil.logInfo(TAG, "loadFamilyData: sort end");
        return netPetInfoDTOList;
    }

    /**
     * Returns the server's pet list in server order, with no sorting and no cache access. It
     * returns null when the response is null or its error code is not "0", so callers must handle
     * null.
     */
    @Override
    public List<PetInfoDTO> getPetMemberListNoSort() {
        LogUtil.logInfo(TAG, "getPetMemberListNoSort refreshPetList send request");
        QueryPetsRequestBean queryPetsRequestBean = new QueryPetsRequestBean();
        queryPetsRequestBean.setPetImageTask("Y");

        ResponseEntity<QueryPetsResponseBean> responseEntity = FamilyNetCore.getSharedInstance()
                .createService(PetService.class)
                .queryPets(queryPetsRequestBean)
                .blockingGet();
        if (null == responseEntity) {
            LogUtil.logInfo(TAG, "getFamilyMemberListToParentHelper responseEntity empty");
            return null;
        }
        if (!TextUtils.equals(responseEntity.getErrorCode(), "0")) {
            LogUtil.logInfo(TAG, "getFamilyMemberListToParentHelper responseEntity errorcode:"
                + responseEntity.getErrorCode() + "  errormsg:" + responseEntity.getErrorDesc());
            return null;
        }

        LogUtil.logInfo(TAG, "getFamilyMemberListToParentHelper end");
        return responseEntity.getData().getPetList();
    }

    /**
     * Each call builds a new query that runs on io and delivers on the main thread. Several
     * methods here call blockingGet on it directly.
     */
    @Override
    public Single<List<PetInfoDTO>> getPetsFromDB() {
        LogUtil.logInfo(TAG, "getPetsFromDB current :" + Thread.currentThread());
        return PetInfoDaoImpl.getInstance(HonorApplicationUtil
                .getContext()).getAllPets().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Cold Flowable whose request runs on io only after subscription.
     */
    @Override
    public Flowable<ResponseEntity<QueryPreQuestionResponseBean>> getPreQuestions
        (QueryPreQuestionRequestBean queryPreQuestionRequestBean) {
        LogUtil.logInfo(TAG, "getPreQuestions send request");
        return FamilyNetCore.getSharedInstance()
                .createService(PetService.class)
                .queryPreQuestions(queryPreQuestionRequestBean)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Inserts the whole list asynchronously. getPetListFromNet uses it only when the cache was
     * empty and the server returned pets.
     */
    @SuppressLint({})
    @Override
    public void insertPetListToDB(List<PetInfoDTO> PetInfoDTOList) {
        Completable.fromAction(()
                -> PetInfoDaoImpl.getInstance(HonorApplicationUtil
                        .getContext()).insertAll(PetInfoDTOList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> LogUtil.logInfo(TAG, "insertPetListToDB in db success"),
                    error -> {
                        // 处理插入失败的情况
                        LogUtil.logInfo(TAG, "insertPetListToDB in db fail:" + error);
                    });
    }

    /**
     * Single-pet counterpart of insertPetListToDB, with the same fire-and-forget behaviour;
     * failures are only logged.
     */
    @SuppressLint({})
    @Override
    public void insertPetToDB(PetInfoDTO PetInfoDTO) {
        Completable.fromAction(()
                -> PetInfoDaoImpl.getInstance(HonorApplicationUtil
                        .getContext()).insert(PetInfoDTO))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> LogUtil.logInfo(TAG, "insertPetToDB in db success"),
                    error -> {
                        // 处理插入失败的情况
                        LogUtil.logInfo(TAG, "insertPetToDB in db fail:" + error);
                    });
    }

    /**
     * Lists are equal when they have the same size and every server pet has a cached pet with the
     * same id that is equal by PetInfoDTO.equals; order is ignored. For example, server [A, B] and
     * cache [B, A] give true, while server [A, B] and cache [A, C] give false once B is not found.
     * Two null lists are equal, but one null list is not.
     */
    @Override
    public boolean isPetListSame(List<PetInfoDTO> netPetInfoDTOList, List<PetInfoDTO> dbPetInfoDTOList) {
        // 判断是否引用相同
        if (netPetInfoDTOList == dbPetInfoDTOList) return true;
        // 判断是否为null
        if (netPetInfoDTOList == null || dbPetInfoDTOList == null) return false;

        // 判断长度是否相同
        if (netPetInfoDTOList.size() != dbPetInfoDTOList.size()) return false;

        // 创建一个映射以方便查找记录
        Map<String, PetInfoDTO> map = new HashMap<>();
        for (PetInfoDTO record : dbPetInfoDTOList) {
            // 将数据库列表中的记录添加到映射中
            map.put(record.getPetId(), record);
        }

        // 遍历网络列表，比较每条记录
        for (PetInfoDTO record : netPetInfoDTOList) {
            PetInfoDTO toCompare = map.get(record.getPetId());
            if (toCompare == null) {
                // 如果找不到对应的记录，列表不相同
                return false;
            } else if (!record.equals(toCompare)) {
                // 直接调用equals方法比较两个对象
                return false;
            }
        }

        // 如果所有记录都相同，列表相同
        return true;
    }

    /**
     * Single-based upload of a consultation picture; the request runs on io when subscribed, and
     * the flag is passed straight through to the service.
     */
    @Override
    public Single<ResponseEntity<SimplePetPicUploadRep>> petConsultationPicUpload(
        MultipartBody.Part part, boolean IsAccurate) {
        LogUtil.logInfo(TAG, "petConsultationPicUpload send request");
        return FamilyNetCore.getSharedInstance()
                .createService(PetRecognisePicUploadService.class)
                .submitPetConsultPic(part, IsAccurate)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Stores the ordered pet ids under bizType "11", the same key that updatePetInfoSingle
     * queries, so the saved list becomes the order that sortPetMember applies on the next refresh.
     */
    @Override
    public Flowable<ResponseEntity<QueryResponseBean>> saveSort(List<String> arrayList) {
        LogUtil.logInfo(TAG, "saveSort...pet");
        UploadRequestBean requestBean = new UploadRequestBean();
        requestBean.setBizType("11");
        requestBean.setContent(arrayList);
        return ConfigRepository.getInstance().sendUpload(requestBean);
    }

    /**
     * Replaces the cached contents with the given list through PetInfoDaoImpl.replaceAll,
     * asynchronously; failures are only logged.
     */
    @SuppressLint({})
    @Override
    public void updateAllPetListToDB(List<PetInfoDTO> PetInfoDTOList) {
        Completable.fromAction(()
                -> PetInfoDaoImpl.getInstance(HonorApplicationUtil
                        .getContext()).replaceAll(PetInfoDTOList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> LogUtil.logInfo(TAG, "updateAllPetListToDB in db success"),
                    error -> {
                        // 处理更新失败的情况
                        LogUtil.logInfo(TAG, "updateAllPetListToDB in db fail:" + error);
                    });
    }

    /**
     * 修改宠物
     *
     * @param updatePetRequestBean 修改宠物请求
     * @return 修改结果
     */
    @Override
    public Flowable<ResponseEntity<UpdatePetResponseBean>> updatePet(CreatePetRequestBean updatePetRequestBean) {
        // Reuses CreatePetRequestBean as the request type and runs on io when subscribed.
        LogUtil.logInfo(TAG, "updatePet send request");
        return FamilyNetCore.getSharedInstance()
                .createService(PetService.class)
                .updatePet(updatePetRequestBean)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds a Single that emits the server pets in saved order. A null response or an empty pet
     * list emits an empty list. Otherwise the saved order is fetched from ConfigRepository. The
     * list is sorted when a non-empty order exists, and emitted unsorted when the order is missing
     * or empty or the fetch fails, so the Single does not fail on an order error. The image-task
     * scan runs in the same create call whenever the response is non-null.
     */
    @SuppressLint({})
    @Override
    public Single<List<PetInfoDTO>> updatePetInfoSingle(QueryPetsResponseBean petListResponseBean) {
        LogUtil.logInfo(TAG, "updateFamilyInfo...");
        return Single.create(emitter -> {
            if (petListResponseBean != null) {
                List<PetInfoDTO> petList = petListResponseBean.getPetList();
                if (petList != null && petList.size() > 0) {
                    LogUtil.logInfo(TAG, "updatePetInfo petList size = " + petList.size());
                    QueryRequestBean queryRequestBean = new QueryRequestBean();
                    queryRequestBean.setBizType("11");
                    LogUtil.logInfo(TAG, "query pet order...");
                    // The order query is subscribed on io without keeping its Disposable. Its
                    // callback emits later on that thread, so the image-task loop below usually
                    // runs before the emission.
                    ConfigRepository.getInstance()
                            .queryConfig(queryRequestBean)
                            .subscribeOn(Schedulers.io())
                            .subscribe(responseEntity -> {
                                if (responseEntity != null) {
                                    LogUtil.logInfo(TAG, "query pet order success");
                                    QueryResponseBean familyOrderBean = responseEntity.getData();
                                    if (familyOrderBean != null) {
                                        List<String> petOrderList = familyOrderBean.getContent();
                                        if (petOrderList != null && petOrderList.size() > 0) {
                                            sortPetMember(petOrderList, petList, emitter);
                                            return;
                                        }
                                    }
                                }
                                // Reached when the response, its data or its order list is null,
                                // or the order list is empty; emits the pets in server order.
                                emitter.onSuccess(petList);
                            }, throwable -> {
                                LogUtil.logInfo(TAG, "query family order error");
                                // Errors in the order query still emit the unsorted list, so the
                                // blocking wait in getPetListFromNet gets a result.
                                emitter.onSuccess(petList);
                            } // 在错误回调中发射结果
                            );
                } else {
                    LogUtil.logInfo(TAG, "updateFamilyInfo familyList empty " +
                            petList);
                    emitter.onSuccess(new ArrayList<>());
                }

                List<QueryAuditStatusResponseBean> petPictUrlList = petListResponseBean.getPetImageTaskList();
                if (null != petPictUrlList && !petPictUrlList.isEmpty()) {
                    for (QueryAuditStatusResponseBean queryAuditStatusResponseBean : petPictUrlList) {
                        // Only tasks with status 2 (logged as an illegal image) are handled.
                        // Cached avatar entries are replaced with placeholder values only when
                        // their fileId key is already present, so no new keys are added.
                        if (queryAuditStatusResponseBean.getStatus() == 2) {
                            LogUtil.logInfo(TAG, "pet image is illegal");
                            Map<String, File> avatarFiles = FamilyRepository.avatarFiles;
                            if (avatarFiles.containsKey(queryAuditStatusResponseBean.getFileId())) {
                                avatarFiles.put(queryAuditStatusResponseBean.getFileId(), new File(""));
                            }
                            Map<String, Uri> avatarUris = FamilyRepository.avatarUris;
                            if (avatarUris.containsKey(queryAuditStatusResponseBean.getFileId())) {
                                avatarUris.put(queryAuditStatusResponseBean.getFileId(), Uri.parse("bad uri"));
                            }
                            // The widget service is optional; when it is present, it is asked to
                            // drop that fileId from its head list.
                            KExt.ifPresent(Server.widgetService.get(),
                                    s -> s.removeWidgetFamilyHeadList(queryAuditStatusResponseBean.getFileId()));
                        }
                    }
                }
            } else {
                emitter.onSuccess(new ArrayList<>());
            }
        });
    }

    /**
     * Updates one cached pet asynchronously; failures are only logged, and the caller is not told
     * when the update completes.
     */
    @SuppressLint({})
    @Override
    public void updatePetToDB(PetInfoDTO PetInfoDTO) {
        Completable.fromAction(()
                -> PetInfoDaoImpl.getInstance(HonorApplicationUtil
                        .getContext()).update(PetInfoDTO))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> LogUtil.logInfo(TAG, "updatePetToDB in db success"),
                    error -> {
                        // 处理更新失败的情况
                        LogUtil.logInfo(TAG, "updatePetToDB in db fail:" + error);
                    });
    }

    /**
     * Same request as saveSort with the same bizType.
     */
    @Override
    public Flowable<ResponseEntity<QueryResponseBean>> uploadPetLitSort(List<String> arrayList) {
        return saveSort(arrayList);
    }

    /**
     * Wraps the to value as a text/plain RequestBody so it can go in the multipart request
     * alongside the image part. The request runs on io when subscribed.
     */
    @Override
    public Flowable<ResponseEntity<Object>> uploadPetRecognisePic(
            String to,
            MultipartBody.Part part,
            boolean isAccurate) {
        LogUtil.logInfo(TAG,"uploadPetPic send request");
        RequestBody toRequestBody = RequestBody.create(MediaType.parse("text/plain"), to);
        return FamilyNetCore.getSharedInstance()
                .createService(PetRecognisePicUploadService.class)
                .uploadPetImage(toRequestBody, part, isAccurate)
                .subscribeOn(Schedulers.io());
    }
}
