/*
 * Loads operation content for the home screen, turns each floor into a template-specific item, and
 * routes card taps to detail pages. queryOperation and queryFloorContentPre create one item per
 * supported floor and start one content request per floor through requestFloorContent. They then
 * block on a CountDownLatch until every request ends or 30 seconds pass. Each floor response is
 * filtered against deleted cards stored through the delete DAO. Its content ids and cycle settings
 * go into shared synchronized maps keyed by floor id and position, which getVisitStatInfo reads
 * for the next request to that floor.
 */
package com.hihonor.magichome.operation.repo;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.cointask.model.CrowdListEntity;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.operation.database.DeleteCardTemplateDao;
import com.hihonor.magichome.operation.database.DeleteCardTemplateDaoImpl;
import com.hihonor.magichome.operation.database.DeletedCardTemplateEntity;
import com.hihonor.magichome.operation.database.FloorCursorDao;
import com.hihonor.magichome.operation.database.FloorCursorDaoImpl;
import com.hihonor.magichome.operation.database.FloorCursorEntity;
import com.hihonor.magichome.operation.magichome.DevicePurchaseHelper;
import com.hihonor.magichome.operation.network.OperationNetCore;
import com.hihonor.magichome.operation.network.request.FloorContentRequestBean;
import com.hihonor.magichome.operation.network.request.OperationListRequestBean;
import com.hihonor.magichome.operation.network.request.OperationRequestBean;
import com.hihonor.magichome.operation.network.service.OperationService;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.DeepLinkBuilder;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.subject.model.SubjectDetailDto;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.FloorInfoListData;
import com.hihonor.operation.base.basemodel.OperationInfoData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoListData;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.CycleConfigBean;
import com.hihonor.operation.template.model.DiamondPositionData;
import com.hihonor.operation.template.model.DiamondPositionsByCondition;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.model.FloorTemplateInfoBean;
import com.hihonor.operation.template.model.OperationInfoBean;
import com.hihonor.operation.template.templateFifteen.model.FloorInfoLItemData15;
import com.hihonor.operation.template.templateFloatingBall.model.FloorInfoLItemDataFloatingBall;
import com.hihonor.operation.template.templateSceneCard.model.FloorInfoLItemDataSceneCardEntry;
import com.hihonor.operation.template.templateTabEntry.model.FloorInfoLItemDataTabEntry;
import com.hihonor.operation.template.templateeight.model.FloorInfoLItemData8;
import com.hihonor.operation.template.templateeighteen.model.FloorInfoLItemData18;
import com.hihonor.operation.template.templateeleven.model.FloorInfoLItemData11;
import com.hihonor.operation.template.templatefive.model.FloorInfoLItemData5;
import com.hihonor.operation.template.templatefour.model.FloorInfoLItemData4;
import com.hihonor.operation.template.templatefourteen.model.FloorInfoLItemData14;
import com.hihonor.operation.template.templatenine.model.FloorInfoLItemData9;
import com.hihonor.operation.template.templatenineteen.model.FloorInfoLItemData19;
import com.hihonor.operation.template.templateone.model.FloorInfoLItemData1;
import com.hihonor.operation.template.templateseven.model.FloorInfoLItemData7;
import com.hihonor.operation.template.templateseventeen.model.FloorInfoLItemData17;
import com.hihonor.operation.template.templatesix.model.FloorInfoLItemData6;
import com.hihonor.operation.template.templateten.model.FloorInfoLItemData10;
import com.hihonor.operation.template.templatethirteen.model.FloorInfoLItemData13;
import com.hihonor.operation.template.templatetwenty.model.FloorInfoLItemData20;
import com.hihonor.operation.template.templatetwentyfive.model.FloorInfoLItemData25;
import com.hihonor.operation.template.templatetwentyfour.model.FloorInfoLItemData24;
import com.hihonor.operation.template.templatetwentyone.model.FloorInfoLItemData21;
import com.hihonor.operation.template.templatetwentysix.model.FloorInfoLItemData26;
import com.hihonor.operation.template.templatetwentythree.model.FloorInfoLItemData23;
import com.hihonor.operation.template.templatetwentytwo.model.FloorInfoLItemData22;
import com.hihonor.operation.template.templatetwo.model.FloorInfoLItemData2;
import com.hihonor.operation.template.templatewiki.model.FloorInfoLItemDataWiki;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 网络请求工具类
 *
 */
public class OperationRepository {
    private static final String TAG = "OperationRepository";
    /**
     * Maps a floor template id from the server to the item class createFloorItem instantiates by
     * reflection. A template id that is not a key here makes createFloorItem return null, so the
     * floor is dropped from every query result. Adding a template means adding its class here;
     * that class needs a no-argument constructor.
     */
    public static final Map<String, Class<?>> FLOOR_TEMPLATE_CLASSES = new HashMap<String, Class<?>>() {
        private static final long serialVersionUID = -5910907039036362016L;

        {
            put("WATERFALL_TEMPLATE", FloorInfoLItemData1.class);
            put("ZNAF_TEMPLATE", FloorInfoLItemData2.class);
            put("BANNER_TEMPLATE", FloorInfoLItemData4.class);
            put("FULL_IMG_TEMPLATE", FloorInfoLItemData5.class);
            put("RANK_TEMPLATE", FloorInfoLItemData6.class);
            put("HORIZON_TEMPLATE", FloorInfoLItemData7.class);
            put("FLOOR_8_TEMPLATE", FloorInfoLItemData8.class);
            put("FLOOR_9_TEMPLATE", FloorInfoLItemData9.class);
            put("FLOOR_10_TEMPLATE", FloorInfoLItemData10.class);
            put("WIKI_TEMPLATE", FloorInfoLItemDataWiki.class);
            put("FLOOR_11_TEMPLATE", FloorInfoLItemData11.class);
            put("FLOOR_13_TEMPLATE", FloorInfoLItemData13.class);
            put("FLOOR_14_TEMPLATE", FloorInfoLItemData14.class);
            put("FLOOR_15_TEMPLATE", FloorInfoLItemData15.class);
            put("FLOOR_17_TEMPLATE", FloorInfoLItemData17.class);
            put("FLOOR_18_TEMPLATE", FloorInfoLItemData18.class);
            put("FLOOR_19_TEMPLATE", FloorInfoLItemData19.class);
            put("FLOOR_20_TEMPLATE", FloorInfoLItemData20.class);
            put("FLOOR_21_TEMPLATE", FloorInfoLItemData21.class);
            put("FLOOR_22_TEMPLATE", FloorInfoLItemData22.class);
            put("FLOOR_23_TEMPLATE", FloorInfoLItemData23.class);
            put("FLOOR_24_TEMPLATE", FloorInfoLItemData24.class);
            put("FLOOR_25_TEMPLATE", FloorInfoLItemData25.class);
            put("FLOOR_FLOATING_BALL", FloorInfoLItemDataFloatingBall.class);
            put("FLOOR_TAB_ENTRY", FloorInfoLItemDataTabEntry.class);
            put("FLOOR_SCENE_CARD", FloorInfoLItemDataSceneCardEntry.class);
            put("FLOOR_SALES_CARD", FloorInfoLItemData26.class);
        }
    };
    /**
     * Ordered content ids of the last non-empty response for each floor id, written by
     * handleFloorContentResponse. getVisitStatInfo reads them back, and the list index is the
     * position used as the second half of the count and config keys.
     */
    public final Map<String, List<String>> contentIdsByFloor = Collections.synchronizedMap(new HashMap<>());
    /**
     * Click count per (floor id, position). android.util.Pair compares both components in equals
     * and hashCode, so a freshly built Pair finds an existing entry. Entries are reset to 0 when a
     * position's cycle settings change or its cycle limit was reported as reached.
     */
    public final Map<Pair<String, Integer>, Integer> clickCounts = Collections.synchronizedMap(new HashMap<>());
    public final Map<Pair<String, Integer>, Integer> exposureCounts = Collections.synchronizedMap(new HashMap<>());
    /**
     * Last seen (cycleRule, cycleConfig JSON) per (floor id, position). handleFloorContentResponse
     * compares each new card against this entry and zeroes both counters when either value
     * differs, so a new card or new limits at a position start from zero.
     */
    public final Map<Pair<String, Integer>, Pair<Integer, String>> cycleConfigs = Collections.synchronizedMap(new HashMap<>());
    /**
     * Raw operation responses cached by product id in queryOperation, only when the request
     * carried a non-empty product id. They are read back through getOperationInfo and can be fed
     * to queryFloorContentPre to rebuild floors without fetching the operation again.
     */
    public final Map<String, OperationInfoData> operationInfoByProductId = Collections.synchronizedMap(new HashMap<>());
    public final ConcurrentHashMap<String, OperationInfoLItemData> operationItemsByFloor = new ConcurrentHashMap<>();
    /**
     * Posted to from background threads by the FLOOR_15_TEMPLATE handling and postLoading.
     * postValue hands the value to the main thread, so observers see only the latest value when
     * several posts happen quickly.
     */
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * Plain flag read and written through isRefreshing and setRefreshing. Nothing here
     * synchronizes it or acts on it.
     */
    public boolean refreshing;
    /**
     * Lazily computed support flags; null means the scene service has not been asked yet. Once set
     * they keep their value for the life of the singleton.
     */
    public Boolean gpsSupported;
    public Boolean nfcSupported;
    public DeleteCardTemplateDao deleteCardTemplateDao = null;
    public FloorCursorDao floorCursorDao = null;

    /**
     * Opens the home database and builds both DAOs. Through Holder this runs once, on the first
     * getInstance call.
     */
    public OperationRepository() {
        HomeDatabase homeDatabase = HomeDatabase.getDatabase(HonorApplication.getInstance());
        deleteCardTemplateDao = new DeleteCardTemplateDaoImpl(homeDatabase);
        floorCursorDao = new FloorCursorDaoImpl(homeDatabase);
    }

    public static OperationRepository getInstance() {
        return OperationRepository.Holder.getInstance();
    }

    public OperationInfoLItemData getOperationItem(String key) {
        return operationItemsByFloor.get(key);
    }

    /**
     * The version code of that package as text, sent as the x-iot-version-num header. It is read
     * again on every buildRequestHeaders call.
     */
    public String getIotVersionNum() {
        return String.valueOf(SysUtil.getPackageVersionCode("com.hihonor.dornero"));
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * True when getVisitStatInfo would report at least one position of this floor whose click or
     * exposure limit was reached.
     */
    public boolean hasVisitStats(String floorId) {
        List<FloorContentRequestBean.ContentInfo> visitStatInfo = getVisitStatInfo(floorId);
        return visitStatInfo != null && !visitStatInfo.isEmpty();
    }

    /**
     * Builds a probe entity and relies on List.contains, so matching goes through
     * DeletedCardTemplateEntity.equals. A null or empty policy id becomes "", the same form
     * saveDeletedEntity stores, so both sides compare alike. A null or empty list always yields
     * false.
     */
    public final boolean containsDeletedEntity(List<DeletedCardTemplateEntity> list, String contentId, String floorId,
        String code, String policyId) {
        return list != null && !list.isEmpty() && list.contains(
            new DeletedCardTemplateEntity(contentId, floorId, code, StringUtil.isNullOrEmpty(policyId) ? "" : policyId));
    }

    /**
     * Compares content id, floor id and code only, ignoring policy id and delete time.
     * saveDeletedEntity uses it so that deleting the same card again on the same floor and code
     * updates the stored row rather than adding one.
     */
    public final boolean isSameDeletedEntity(DeletedCardTemplateEntity entity, DeletedCardTemplateEntity otherEntity) {
        return StringUtil.isSameString(entity.getContentId(), otherEntity.getContentId())
            && StringUtil.isSameString(entity.getFloorId(), otherEntity.getFloorId())
            && StringUtil.isSameString(entity.getCode(), otherEntity.getCode());
    }

    /**
     * A limit of 0 or less, or a null config, turns the check off. Example: clickNum 3 with 3
     * recorded clicks returns true; with 2 clicks, or with no count stored for that position, it
     * returns false.
     */
    public final boolean isClickLimitReached(CycleConfigBean cycleConfigBean, String floorId, int position) {
        int clickNum;
        if (cycleConfigBean == null || cycleConfigBean.getClickNum() <= 0) {
            return false;
        }
        clickNum = cycleConfigBean.getClickNum();
        Integer num = clickCounts.get(new Pair(floorId, position));
        return num != null && num >= clickNum;
    }

    /**
     * Same rule as isClickLimitReached, applied to exposures. Example: exposureNum 5 and a stored
     * count of 7 returns true, because the test is greater than or equal.
     */
    public final boolean isExposureLimitReached(CycleConfigBean cycleConfigBean, String floorId, int position) {
        int exposureNum;
        if (cycleConfigBean == null || cycleConfigBean.getExposureNum() <= 0) {
            return false;
        }
        exposureNum = cycleConfigBean.getExposureNum();
        Integer num = exposureCounts.get(new Pair(floorId, position));
        return num != null && num >= exposureNum;
    }

    /**
     * These two template ids are skipped only when AppUtil's installed-app check returns false.
     * Skipped floors count down the latch at once in both floor-building loops.
     */
    public final boolean shouldSkipFloor(String floorTemplateId) {
        return (Objects.equals(floorTemplateId, "FLOOR_21_TEMPLATE") || Objects.equals(floorTemplateId, "FLOOR_22_TEMPLATE"))
            && !AppUtil.isHonorMarketInstalled();
    }

    /**
     * Asks the scene ability proxy for the supported events once and caches whether "gps" is among
     * them. A null info or an empty event list is cached as false, so later calls do not retry.
     * The result is "1" or "0" for the x-gps-support header.
     */
    public String getGpsSupportFlag() {
        if (gpsSupported == null) {
            Context appContext = HonorApplication.getAppContext();
            SupportSceneInfo sceneInfo = SceneAbilityProxy.getInstance(appContext).getSupportSceneInfo(appContext);
            if (sceneInfo == null || ListUtil.isEmpty(sceneInfo.getSupportEvents())) {
                LogUtil.logWarn(TAG, "getSupportSceneInfo: support scene info is null");
                gpsSupported = Boolean.FALSE;
            } else {
                gpsSupported = sceneInfo.getSupportEvents().contains("gps");
            }
        }
        return gpsSupported ? "1" : "0";
    }

    /**
     * Same lazy caching as getGpsSupportFlag, looking for the "NfcTouch" event. It logs the cached
     * value on every call.
     */
    public String getNfcSupportFlag() {
        if (nfcSupported == null) {
            Context appContext = HonorApplication.getAppContext();
            SupportSceneInfo sceneInfo = SceneAbilityProxy.getInstance(appContext).getSupportSceneInfo(appContext);
            if (sceneInfo == null || ListUtil.isEmpty(sceneInfo.getSupportEvents())) {
                LogUtil.logWarn(TAG, "getSupportSceneInfo: support scene info is null");
                nfcSupported = Boolean.FALSE;
            } else {
                nfcSupported = sceneInfo.getSupportEvents().contains("NfcTouch");
            }
        }
        LogUtil.logInfo(TAG, "isSupportNfc: " + nfcSupported);
        return nfcSupported ? "1" : "0";
    }

    /**
     * Moves the database work to the shared thread pool. The callback therefore runs on a pool
     * thread, not on the caller's thread.
     */
    public void deleteCardTemplate(DeletedCardTemplateEntity deletedCardTemplateEntity, Callback<Boolean> callback) {
        ThreadPoolManager.getInstance().execute(() -> saveDeletedEntity(deletedCardTemplateEntity, callback));
    }

    /**
     * Stores or refreshes one user deletion. It stamps the current time in milliseconds as the
     * delete time, which the FLOOR_23_TEMPLATE filtering later parses, and replaces a null or
     * empty policy id with "". The callback must not be null, since every path calls it exactly
     * once.
     */
    public final void saveDeletedEntity(DeletedCardTemplateEntity deletedCardTemplateEntity, Callback callback) {
        if (deletedCardTemplateEntity == null || StringUtil.isNullOrEmpty(deletedCardTemplateEntity.getContentId())) {
            LogUtil.logInfo(TAG, "delete failed entity or contentId null");
            callback.onResult(Boolean.FALSE);
            return;
        }
        String contentId = deletedCardTemplateEntity.getContentId();
        LogUtil.logInfo(TAG, "delete contentId:" + contentId + ",policyId:" + deletedCardTemplateEntity.getPolicyId());
        List<DeletedCardTemplateEntity> deletedEntities = deleteCardTemplateDao.getByContentId(contentId);
        deletedCardTemplateEntity.setDeleteTime(String.valueOf(System.currentTimeMillis()));
        if (StringUtil.isNullOrEmpty(deletedCardTemplateEntity.getPolicyId())) {
            deletedCardTemplateEntity.setPolicyId("");
        }
        if (deletedEntities != null) {
            // Only the first stored row that matches on content, floor and code is updated. The
            // callback gets true when at least one row changed.
            Iterator<DeletedCardTemplateEntity> iterator = deletedEntities.iterator();
            while (iterator.hasNext()) {
                if (isSameDeletedEntity(iterator.next(), deletedCardTemplateEntity)) {
                    int updatedRows = deleteCardTemplateDao.update(deletedCardTemplateEntity);
                    LogUtil.logInfo(TAG, "update line:" + updatedRows);
                    callback.onResult(updatedRows > 0);
                    return;
                }
            }
            // No stored row matched, so a new one is added. A row id of -1 is treated as failure
            // and anything else as success.
            long rowId = deleteCardTemplateDao.insert(deletedCardTemplateEntity);
            LogUtil.logInfo(TAG, "insert rowId:" + rowId);
            callback.onResult(rowId > -1);
            return;
        }
        long rowId = deleteCardTemplateDao.insert(deletedCardTemplateEntity);
        LogUtil.logInfo(TAG, "insert (rowId):" + rowId);
        callback.onResult(rowId > -1);
    }

    /**
     * Runs deleteCardTemplatesForPolicy on the shared thread pool; the callback fires on that pool
     * thread.
     */
    public void deleteCardTemplates(List<DeletedCardTemplateEntity> list, String code, Callback<Boolean> callback) {
        ThreadPoolManager.getInstance().execute(() -> deleteCardTemplatesForPolicy(list, code, callback));
    }

    /**
     * Replaces every stored deletion for one code with the given list: it deletes all rows with
     * that code, then inserts the list. Success means insertAll returned a result list in which no
     * entry is -1. Any exception reports false. An empty list or code reports false before the
     * database is touched.
     */
    public final void deleteCardTemplatesForPolicy(List<DeletedCardTemplateEntity> list, String code, Callback<Boolean> callback) {
        if (list == null || list.isEmpty() || StringUtil.isNullOrEmpty(code)) {
            LogUtil.logWarn(TAG, "deleteCardTemplateListForPolicy: invalid params");
            callback.onResult(Boolean.FALSE);
            return;
        }
        try {
            int deletedCount = deleteCardTemplateDao.deleteByCode(code);
            LogUtil.logInfo(TAG, "deleteAllByCode: deleted " + deletedCount + " records");
            List<Long> insertResults = deleteCardTemplateDao.insertAll(list);
            boolean success = insertResults != null && !insertResults.contains(-1L);
            LogUtil.logInfo(TAG, "insert: success=" + success + " results=" + insertResults);
            callback.onResult(success);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "deleteCardTemplateListForPolicy failed", e);
            callback.onResult(Boolean.FALSE);
        }
    }

    /**
     * Returns 0 for a position that has never been counted.
     */
    public int getClickCount(String floorId, int position) {
        Integer num = clickCounts.get(new Pair(floorId, position));
        return num == null ? 0 : num;
    }

    public int getExposureCount(String floorId, int position) {
        Integer num = exposureCounts.get(new Pair(floorId, position));
        return num == null ? 0 : num;
    }

    /**
     * Overwrites the stored value rather than adding to it. A caller that records one more click
     * reads getClickCount, adds one, and writes the sum back.
     */
    public void setClickCount(String floorId, int position, int count) {
        clickCounts.put(new Pair(floorId, position), count);
    }

    public void setExposureCount(String floorId, int position, int count) {
        exposureCounts.put(new Pair(floorId, position), count);
    }

    public String getAwarenessVersionNum() {
        return String.valueOf(SysUtil.getPackageVersionCode("com.hihonor.awareness"));
    }

    /**
     * Fetches an operation and builds its floors, then blocks the io thread until the floor
     * contents arrive or time out. The emitted entity copies the server status fields. Its data is
     * never null, and its floor list holds only floors that ended up with at least one card. With
     * null response data, the empty item is returned and floors are not requested.
     */
    public Flowable<ResponseEntity<OperationInfoLItemData>> queryOperation(OperationRequestBean operationRequestBean) {
        LogUtil.logInfo(TAG, "queryOperation: start");
        return OperationNetCore.getInstance()
            .createService(OperationService.class)
            .queryOperationInfo(operationRequestBean)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(responseEntity -> {
                LogUtil.logInfo(TAG, "queryOperation: step1 success");
                ResponseEntity<OperationInfoLItemData> result = new ResponseEntity<>();
                result.setCode(responseEntity.getCode());
                result.setMessage(responseEntity.getMessage());
                result.setCnMessage(responseEntity.getCnMessage());
                result.setErrorCode(responseEntity.getErrorCode());
                result.setErrorDesc(responseEntity.getErrorDesc());
                OperationInfoLItemData operationInfoLItemData = new OperationInfoLItemData();
                result.setData(operationInfoLItemData);
                OperationInfoBean operationInfoBean = (OperationInfoBean) responseEntity.getData();
                if (operationInfoBean != null) {
                    // Caches the raw response only when the request names a product, so
                    // queryFloorContentPre can later rebuild the floors from it.
                    if (!TextUtils.isEmpty(operationRequestBean.getProductId())) {
                        OperationInfoData operationInfoData = new OperationInfoData();
                        operationInfoData.setData(operationInfoBean);
                        operationInfoData.setCode(responseEntity.getCode());
                        operationInfoData.setMessage(responseEntity.getMessage());
                        operationInfoData.setCnMessage(responseEntity.getCnMessage());
                        operationInfoData.setErrorCode(responseEntity.getErrorCode());
                        operationInfoData.setErrorDesc(responseEntity.getErrorDesc());
                        operationInfoByProductId.put(operationRequestBean.getProductId(), operationInfoData);
                    }
                    operationInfoLItemData.setOperationId(operationInfoBean.getOperationId());
                    operationInfoLItemData.setLeakedVersion(operationInfoBean.getLeakedVersion());
                    operationInfoLItemData.setEntrance(operationInfoBean.getEntrance());
                    operationInfoLItemData.setShowHotStart(operationInfoBean.getShowHotStart());
                    List<FloorInfoBean> floorInfoDtoList = operationInfoBean.getFloorInfoDtoList();
                    LogUtil.logInfo(TAG, "queryOperation: step2 getLeakedVersion:" + operationInfoBean.getLeakedVersion() + ",floorList null:" + (floorInfoDtoList == null));
                    if (floorInfoDtoList == null) {
                        return result;
                    }
                    // Each floor's content request counts the latch down when it finishes
                    CountDownLatch countDownLatch = new CountDownLatch(floorInfoDtoList.size());
                    ArrayList floorItems = new ArrayList();
                    Iterator<FloorInfoBean> iterator = floorInfoDtoList.iterator();
                    while (iterator.hasNext()) {
                        FloorInfoBean floorInfoBean = iterator.next();
                        String floorTemplateId = floorInfoBean.getFloorTemplateId();
                        LogUtil.logInfo(TAG, "queryOperation: step2 start " + floorTemplateId);
                        FloorInfoLItemData floorItem = createFloorItem(floorTemplateId);
                        // Unsupported or skipped floors count down right away; otherwise the
                        // latch, sized to the full floor list, could not reach zero before the
                        // timeout.
                        if (floorItem == null || shouldSkipFloor(floorTemplateId)) {
                            countDownLatch.countDown();
                            LogUtil.logInfo(TAG, "queryOperation: step2 itemBean is numm, continue next");
                        } else {
                            floorItem.setCode(operationRequestBean.getCode());
                            floorItem.setOperationId(operationInfoBean.getOperationId());
                            floorItem.setLeakedVersion(operationInfoBean.getLeakedVersion());
                            // Starts the floor's content request without waiting. On success,
                            // handleFloorContentResponse writes the filtered cards into this same
                            // floorInfoBean, which the item below shares, so the item sees the
                            // cards after the latch opens.
                            requestFloorContent(operationRequestBean.getCode(), floorInfoBean, new FloorContentRequestBean(floorInfoBean.getFloorId(), operationInfoBean.getOperationId(), getCardCount(floorInfoBean)), countDownLatch);
                            LogUtil.logInfo(TAG, "queryOperation: step2 execute ");
                            floorItem.setBean(floorInfoBean);
                            floorItems.add(floorItem);
                        }
                    }
                    // Waits at most 30 seconds. After a timeout the code carries on, and a floor
                    // whose bean still has no cards is dropped by the filter below.
                    if (!countDownLatch.await(30L, TimeUnit.SECONDS)) {
                        LogUtil.logInfo(TAG, "queryFloorContent time out");
                    }
                    // Keeps only items whose bean holds a non-empty card list. Example: three
                    // floors where one response had all cards deleted yields two floors.
                    ArrayList filledFloorItems = new ArrayList();
                    Iterator floorIterator = floorItems.iterator();
                    while (floorIterator.hasNext()) {
                        FloorInfoLItemData floorInfoLItemData = (FloorInfoLItemData) floorIterator.next();
                        FloorInfoBean bean = floorInfoLItemData.getBean();
                        if (bean != null) {
                            List<CardTemplateInfoBean> cardTemplateInfoBeanList = bean.getCardTemplateInfoBeanList();
                            if (cardTemplateInfoBeanList != null && cardTemplateInfoBeanList.size() != 0) {
                                filledFloorItems.add(floorInfoLItemData);
                            }
                        }
                    }
                    LogUtil.logInfo(TAG, "queryOperation setFloorList:floorItems:" + filledFloorItems.size());
                    operationInfoLItemData.setFloorList(filledFloorItems);
                }
                LogUtil.logInfo(TAG, "queryOperation operationInfoLItemData end:");
                return result;
            }).doOnError(throwable -> LogUtil.logError(TAG, "queryOperation ERROR:" + throwable.getMessage()));
    }

    /**
     * Rebuilds floors from an operation response cached earlier, using its operation code rather
     * than a request code. Otherwise it follows the same request, wait and filter steps as
     * queryOperation, but does not set entrance or hot-start fields. It emits one result, or
     * nothing for null input, and never calls onComplete.
     */
    public Flowable<ResponseEntity<OperationInfoLItemData>> queryFloorContentPre(OperationInfoData operationInfoData) {
        LogUtil.logInfo(TAG, "queryFloorContentPre: start");
        return Flowable.<ResponseEntity<OperationInfoLItemData>>create(emitter -> {
            if (operationInfoData == null) {
                return;
            }
            ResponseEntity<OperationInfoLItemData> result = new ResponseEntity<>();
            result.setCode(operationInfoData.getCode());
            result.setMessage(operationInfoData.getMessage());
            result.setCnMessage(operationInfoData.getCnMessage());
            result.setErrorCode(operationInfoData.getErrorCode());
            result.setErrorDesc(operationInfoData.getErrorDesc());
            OperationInfoLItemData operationInfoLItemData = new OperationInfoLItemData();
            result.setData(operationInfoLItemData);
            OperationInfoBean data = operationInfoData.getData();
            if (data != null) {
                operationInfoLItemData.setOperationId(data.getOperationId());
                operationInfoLItemData.setLeakedVersion(data.getLeakedVersion());
                List<FloorInfoBean> floorInfoDtoList = data.getFloorInfoDtoList();
                LogUtil.logInfo(TAG, "queryFloorContentPre: step2 getLeakedVersion:" + data.getLeakedVersion() + ",floorList null:" + (floorInfoDtoList == null));
                if (floorInfoDtoList == null) {
                    emitter.onNext(result);
                    return;
                }
                CountDownLatch countDownLatch = new CountDownLatch(floorInfoDtoList.size());
                ArrayList floorItems = new ArrayList();
                Iterator<FloorInfoBean> iterator = floorInfoDtoList.iterator();
                while (iterator.hasNext()) {
                    FloorInfoBean floorInfoBean = iterator.next();
                    String floorTemplateId = floorInfoBean.getFloorTemplateId();
                    LogUtil.logInfo(TAG, "queryFloorContentPre: step2 start " + floorTemplateId);
                    FloorInfoLItemData floorItem = createFloorItem(floorTemplateId);
                    if (floorItem == null || shouldSkipFloor(floorTemplateId)) {
                        countDownLatch.countDown();
                        LogUtil.logInfo(TAG, "queryFloorContentPre: step2 itemBean is null, continue next");
                    } else {
                        floorItem.setCode(data.getOperationCode());
                        floorItem.setOperationId(data.getOperationId());
                        floorItem.setLeakedVersion(data.getLeakedVersion());
                        requestFloorContent(data.getOperationCode(), floorInfoBean, new FloorContentRequestBean(floorInfoBean.getFloorId(), data.getOperationId(), getCardCount(floorInfoBean)), countDownLatch);
                        LogUtil.logInfo(TAG, "queryFloorContentPre: step2 execute ");
                        floorItem.setBean(floorInfoBean);
                        floorItems.add(floorItem);
                    }
                }
                if (!countDownLatch.await(30L, TimeUnit.SECONDS)) {
                    LogUtil.logInfo(TAG, "queryFloorContentPre time out");
                }
                ArrayList filledFloorItems = new ArrayList();
                Iterator floorIterator = floorItems.iterator();
                while (floorIterator.hasNext()) {
                    FloorInfoLItemData floorInfoLItemData = (FloorInfoLItemData) floorIterator.next();
                    FloorInfoBean bean = floorInfoLItemData.getBean();
                    if (bean != null) {
                        List<CardTemplateInfoBean> cardTemplateInfoBeanList = bean.getCardTemplateInfoBeanList();
                        if (cardTemplateInfoBeanList != null && cardTemplateInfoBeanList.size() != 0) {
                            filledFloorItems.add(floorInfoLItemData);
                        }
                    }
                }
                LogUtil.logInfo(TAG, "queryFloorContentPre setFloorList:floorItems:" + filledFloorItems.size());
                operationInfoLItemData.setFloorList(filledFloorItems);
            }
            LogUtil.logInfo(TAG, "queryFloorContentPre operationInfoLItemData end:");
            emitter.onNext(result);
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the operation response as received, only logging the step; no floors are built and
     * nothing is cached.
     */
    public Flowable<ResponseEntity<OperationInfoBean>> queryOperationPre(OperationRequestBean operationRequestBean) {
        return OperationNetCore.getInstance()
            .createService(OperationService.class)
            .queryOperationInfo(operationRequestBean)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(responseEntity -> {
                LogUtil.logInfo(TAG, "queryOperationPre: step1 success");
                return responseEntity;
            }).doOnError(throwable -> LogUtil.logError(TAG, "queryOperationPre ERROR:" + throwable.getMessage()));
    }

    /**
     * Fetches several operations at once with the device headers attached. Each operation
     * contributes only a supported first floor, whose cards arrive inline, so no per-floor request
     * or deletion filtering happens here. Entrance and hot-start come from the last operation that
     * added a floor, and the floor list stays unset when none qualified.
     */
    public Flowable<ResponseEntity<OperationInfoLItemData>> queryOperationList(OperationListRequestBean operationListRequestBean) {
        HashMap<String, String> requestHeaders = buildRequestHeaders();
        return OperationNetCore.getInstance()
            .createService(OperationService.class)
            .queryOperationContentList(operationListRequestBean, requestHeaders)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(responseEntity -> {
                ResponseEntity<OperationInfoLItemData> result = new ResponseEntity<>();
                result.setCode(responseEntity.getCode());
                result.setMessage(responseEntity.getMessage());
                result.setCnMessage(responseEntity.getCnMessage());
                result.setErrorCode(responseEntity.getErrorCode());
                result.setErrorDesc(responseEntity.getErrorDesc());
                OperationInfoLItemData operationInfoLItemData = new OperationInfoLItemData();
                result.setData(operationInfoLItemData);
                OperationInfoListData operationInfoListData = (OperationInfoListData) responseEntity.getData();
                if (operationInfoListData != null) {
                    List<FloorInfoListData> operationInfoList = operationInfoListData.getOperationInfoList();
                    ArrayList floorItems = new ArrayList();
                    if (ListUtil.isNotEmpty(operationInfoList)) {
                        for (FloorInfoListData floorInfoListData : operationInfoList) {
                            // Only the first floor of each operation is shown
                            if (floorInfoListData.getFloorInfoDtoList() != null && floorInfoListData.getFloorInfoDtoList().size() > 0) {
                                FloorInfoBean floorInfoBean = (FloorInfoBean) floorInfoListData.getFloorInfoDtoList().get(0);
                                // The list endpoint delivers cards in contentInfoDtoList. Copying
                                // them into cardTemplateInfoBeanList puts them where the floor
                                // items read cards after a per-floor request.
                                floorInfoBean.setCardTemplateInfoBeanList(floorInfoBean.getContentInfoDtoList());
                                FloorInfoLItemData floorItem = createFloorItem(floorInfoBean.getFloorTemplateId());
                                if (floorItem == null) {
                                    continue;
                                }
                                floorItem.setCode(floorInfoListData.getCode());
                                floorItem.setOperationId(floorInfoListData.getOperationId());
                                floorItem.setProductId(floorInfoListData.getProductId());
                                floorItem.setLeakedVersion(floorInfoListData.getLeakedVersion());
                                floorItem.setBean(floorInfoBean);
                                floorItems.add(floorItem);
                                operationInfoLItemData.setEntrance(floorInfoListData.getEntrance());
                                operationInfoLItemData.setShowHotStart(floorInfoListData.getShowHotStart());
                            }
                        }
                    }
                    if (floorItems.size() > 0) {
                        LogUtil.logInfo(TAG, "queryOperationList setFloorList:floorItems:" + floorItems.size());
                        operationInfoLItemData.setFloorList(floorItems);
                    }
                }
                return result;
            }).doOnError(throwable -> LogUtil.logError(TAG, "queryOperationList throwable: " + throwable.getMessage()));
    }

    /**
     * Initializes RestAPIManager on first use when its instance is still null, then requests the
     * subject with the same device headers as the operation calls.
     */
    public Flowable<ResponseEntity<SubjectDetailDto>> querySubjectDetail(String subjectId) {
        RestAPIManager restApiManager = RestAPIManager.getInstance();
        if (restApiManager == null) {
            RestAPIManager.init();
            restApiManager = RestAPIManager.getInstance();
        }
        return restApiManager.getSubjectDetail(subjectId, buildRequestHeaders());
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void postLoading(boolean loading) {
        loadingLiveData.postValue(loading);
    }

    /**
     * The returned Single is set to subscribe and deliver on the io scheduler. Callers that touch
     * views must switch to the main thread themselves.
     */
    public Single<ResponseEntity<DiamondPositionData>> queryDiamondPositions() {
        return OperationNetCore.getInstance()
            .createService(OperationService.class)
            .queryDiamondPositions()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io());
    }

    public Single<ResponseEntity<DiamondPositionsByCondition>> queryDiamondPositionsByCondition(com.alibaba.fastjson.JSONObject jSONObject) {
        return OperationNetCore.getInstance()
            .createService(OperationService.class)
            .queryDiamondPositionsByCondition(jSONObject)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io());
    }

    public Single<ResponseEntity<CrowdListEntity>> queryCrowdList() {
        return OperationNetCore.getInstance()
            .createService(OperationService.class)
            .crowdListQuery()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io());
    }

    /**
     * Looks up the class for the template id and calls its no-argument constructor. setAccessible
     * lets a non-public constructor be used. An unknown id or any reflection failure returns null
     * after logging, which the callers treat as a floor to skip.
     */
    public static FloorInfoLItemData createFloorItem(String floorType) {
        FloorInfoLItemData floorInfoLItemData = null;
        Class<?> floorItemClass = FLOOR_TEMPLATE_CLASSES.get(floorType);
        if (floorItemClass == null) {
            LogUtil.logInfo(TAG, "not support type = " + floorType);
            return null;
        }
        try {
            Constructor<?> constructor = floorItemClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            floorInfoLItemData = (FloorInfoLItemData) constructor.newInstance();
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            LogUtil.logInfo(TAG, "createFloorInfoLItemData exception" + floorType);
        }
        return floorInfoLItemData;
    }

    @NonNull
    public HashMap<String, String> buildRequestHeaders() {
        HashMap headers = new HashMap();
        headers.put("x-awareness-version-num", getAwarenessVersionNum());
        headers.put("x-iot-version-num", getIotVersionNum());
        headers.put("x-gps-support", getGpsSupportFlag());
        headers.put("x-nfc-support", getNfcSupportFlag());
        if (Objects.equals(Build.MANUFACTURER, "HONOR")) {
            headers.put("x-MagicOs-version", String.valueOf(SysUtil.getMagicSdkInt()));
        } else if (SysUtil.isHuawei()) {
            headers.put("x-HarmonyOS-version", SysUtil.getHarmonyVersion());
        }
        headers.put("x-Android-version", SysUtil.getOsVersion());
        return headers;
    }

    /**
     * Prepares and starts one floor content request. The caller's latch is counted down on
     * completion or error, but not on the item itself. handleFloorContentResponse therefore runs
     * before the count drops, and the waiting thread sees the updated bean.
     */
    public void requestFloorContent(String code, FloorInfoBean floorInfoBean, FloorContentRequestBean floorContentRequestBean, CountDownLatch countDownLatch) {
        floorContentRequestBean.setCode(code);
        // Card number type 2 asks for the first page with no size limit instead of the tablet or
        // phone card count.
        if (floorInfoBean.getCardNumType() == 2) {
            floorContentRequestBean.setPageNum(1);
            floorContentRequestBean.setSize(null);
        }
        String floorId = floorContentRequestBean.getFloorId();
        if (floorId != null) {
            // Visit stats are computed from the previous response for this floor and attached
            // before the counters below are cleared. The request therefore still reports which
            // positions finished their cycle.
            List<FloorContentRequestBean.ContentInfo> visitStatInfo = getVisitStatInfo(floorId);
            floorContentRequestBean.setVisitStatInfo(visitStatInfo);
            LogUtil.logInfo(TAG, "floorId = " + floorId + ", visitStatInfo = " + (visitStatInfo == null ? "null" : visitStatInfo.toString()));
            if (visitStatInfo != null && !visitStatInfo.isEmpty()) {
                int i = 0;
                while (true) {
                    if (i >= visitStatInfo.size()) {
                        break;
                    }
                    // A finished cycle restarts counting for that position
                    if (visitStatInfo.get(i).isCycleResult()) {
                        clickCounts.put(new Pair(floorId, i), 0);
                        exposureCounts.put(new Pair(floorId, i), 0);
                    }
                    i++;
                }
            }
        }
        // The disposable is only logged and never kept, so the request cannot be cancelled from
        // here once started.
        Disposable disposable = queryFloorContent(floorContentRequestBean).subscribe(
            responseEntity -> handleFloorContentResponse(floorInfoBean, code, floorId, responseEntity),
            throwable -> countDownOnError(countDownLatch, throwable),
            countDownLatch::countDown);
        LogUtil.logDebug(TAG, "queryFloorContent code disposable " + code + ", " + disposable);
    }

    /**
     * Filters one floor response and writes the resulting cards into floorInfoBean. It also
     * records content ids and cycle settings per position for later visit stats. A response with
     * null data leaves the bean untouched, and a floor whose bean has no cards is later dropped
     * from the query result.
     */
    public final void handleFloorContentResponse(FloorInfoBean floorInfoBean, String code, String floorId, ResponseEntity<FloorTemplateInfoBean> responseEntity) throws Throwable {
        FloorTemplateInfoBean floorTemplateInfoBean = responseEntity.getData();
        if (floorTemplateInfoBean == null) {
            return;
        }
        List<CardTemplateInfoBean> contentInfoDtoList;
        // For ZNAF_TEMPLATE and FLOOR_FLOATING_BALL, handled in the final else branch, filtering
        // is all or nothing. Example: three cards with two deleted shows all three; three deleted
        // shows none.
        if (!StringUtil.isSameString(floorInfoBean.getFloorTemplateId(), "ZNAF_TEMPLATE") && !StringUtil.isSameString(floorInfoBean.getFloorTemplateId(), "FLOOR_FLOATING_BALL")) {
            // Same all-or-nothing rule, but this template also posts TRUE to loadingLiveData when
            // cards are kept and FALSE when every card was deleted or the list was empty.
            if (StringUtil.isSameString(floorInfoBean.getFloorTemplateId(), "FLOOR_15_TEMPLATE")) {
                contentInfoDtoList = new ArrayList<>();
                List<CardTemplateInfoBean> responseContents = floorTemplateInfoBean.getContentInfoDtoList();
                ArrayList allContents = new ArrayList();
                boolean keepAll = false;
                for (CardTemplateInfoBean item : responseContents) {
                    String contentId = item.getContentId();
                    String policyId = item.getPolicyId();
                    List<DeletedCardTemplateEntity> deletedEntities = deleteCardTemplateDao.getByContentId(contentId);
                    if (!containsDeletedEntity(deletedEntities, contentId, floorInfoBean.getFloorId(), code, policyId)) {
                        keepAll = true;
                    }
                    allContents.add(item);
                }
                LogUtil.logInfo(TAG, "FLOOR_15_TEMPLATE:" + keepAll);
                if (keepAll) {
                    contentInfoDtoList.addAll(allContents);
                    loadingLiveData.postValue(Boolean.TRUE);
                } else {
                    loadingLiveData.postValue(Boolean.FALSE);
                }
            } else if (StringUtil.isSameString(floorInfoBean.getFloorTemplateId(), "FLOOR_23_TEMPLATE")) {
                contentInfoDtoList = new ArrayList<>();
                for (CardTemplateInfoBean item : floorTemplateInfoBean.getContentInfoDtoList()) {
                    String contentId = item.getContentId();
                    List<DeletedCardTemplateEntity> deletedEntities = deleteCardTemplateDao.getByContentId(contentId);
                    LogUtil.logInfo(TAG, "delete contentId:" + contentId + ",code:" + code);
                    if (deletedEntities == null || deletedEntities.size() <= 0 || !deletedEntities.contains(new DeletedCardTemplateEntity(contentId, floorInfoBean.getFloorId(), code == null ? "" : code, ""))) {
                        contentInfoDtoList.add(item);
                    } else {
                        // A deleted card is shown again once displayInterval days have passed
                        String deleteTime = deletedEntities.get(0).getDeleteTime();
                        long deleteTimeLong = 0;
                        try {
                            // A delete time that cannot be parsed leaves 0, so the elapsed time is
                            // the whole current epoch time and the card is shown again.
                            deleteTimeLong = Long.parseLong(deleteTime);
                            LogUtil.logInfo(TAG, "deleteTime:" + deleteTimeLong);
                        } catch (NumberFormatException e) {
                            LogUtil.logError(TAG, "delete time error " + deleteTime);
                        }
                        // Example: an interval of 2 gives 172,800,000 ms. A card deleted one day
                        // earlier stays hidden, and one deleted three days earlier is shown.
                        Integer displayInterval = floorInfoBean.getDisplayInterval();
                        LogUtil.logInfo(TAG, "cardDeleteTime:" + (System.currentTimeMillis() - deleteTimeLong));
                        LogUtil.logInfo(TAG, "intervalDay:" + displayInterval + ",intervalTimes:" + (displayInterval.intValue() * 86400000L));
                        if (System.currentTimeMillis() - deleteTimeLong >= (displayInterval.intValue() * 86400000L)) {
                            contentInfoDtoList.add(item);
                        }
                    }
                }
            } else {
                // Any other template keeps the server's list unchanged, which may be null.
                contentInfoDtoList = floorTemplateInfoBean.getContentInfoDtoList();
            }
        } else {
            contentInfoDtoList = new ArrayList<>();
            List<CardTemplateInfoBean> responseContents = floorTemplateInfoBean.getContentInfoDtoList();
            ArrayList allContents = new ArrayList();
            boolean keepAll = false;
            for (CardTemplateInfoBean item : responseContents) {
                String contentId = item.getContentId();
                String policyId = item.getPolicyId();
                List<DeletedCardTemplateEntity> deletedEntities = deleteCardTemplateDao.getByContentId(contentId);
                if (!containsDeletedEntity(deletedEntities, contentId, floorInfoBean.getFloorId(), code, policyId)) {
                    keepAll = true;
                }
                allContents.add(item);
            }
            LogUtil.logInfo(TAG, "shouldKeepAll:" + keepAll + ";floorTemplateId:" + floorInfoBean.getFloorTemplateId());
            if (keepAll) {
                contentInfoDtoList.addAll(allContents);
            }
        }
        if (ArrayUtils.isNotEmptyList(contentInfoDtoList)) {
            ArrayList contentIds = new ArrayList();
            for (int i = 0; i < contentInfoDtoList.size(); i++) {
                CardTemplateInfoBean cardTemplateInfoBean = (CardTemplateInfoBean) contentInfoDtoList.get(i);
                contentIds.add(cardTemplateInfoBean.getContentId());
                int cycleRule = cardTemplateInfoBean.getCycleRule();
                String cycleConfig = cardTemplateInfoBean.getCycleConfig();
                LogUtil.logInfo(TAG, "cycleRule = " + cycleRule + ", cycleConfig = " + cycleConfig);
                // Counters restart when the cycle settings for a position change
                Pair<Integer, String> pair = cycleConfigs.get(new Pair(floorId, i));
                // Example: position 0 held rule 1 with config A, and the new card there has rule 1
                // with config B. Both of that position's counters go to 0 and the pair is replaced
                // by (1, B).
                if (pair == null || cycleRule != (pair.first) || !StringUtil.isSameString(cycleConfig, pair.second)) {
                    clickCounts.put(new Pair(floorId, i), 0);
                    exposureCounts.put(new Pair(floorId, i), 0);
                    cycleConfigs.put(new Pair(floorId, i), new Pair(cycleRule, cycleConfig));
                }
            }
            // Written only for a non-empty list, so an empty response keeps the previous floor's
            // ids and their visit stats in place.
            contentIdsByFloor.put(floorId, contentIds);
        }
        LogUtil.logInfo(TAG, "queryFloorContent code:" + code + "list size:" + (ListUtil.isNotEmpty(contentInfoDtoList) ? contentInfoDtoList.size() : "null"));
        floorInfoBean.setCardTemplateInfoBeanList(contentInfoDtoList);
    }

    /**
     * Builds one entry per stored content id of the floor, flagged when the position's cycle limit
     * is reached. The list is cut after the last flagged entry. Example: four ids with limits
     * reached at positions 1 and 2 return the first three entries flagged false, true, true. With
     * no flag, no stored ids or any exception, including config JSON that fails to parse, it
     * returns null.
     */
    public final List<FloorContentRequestBean.ContentInfo> getVisitStatInfo(String floorId) {
        boolean cycleResult;
        try {
            List<String> list = contentIdsByFloor.get(floorId);
            if (list == null || list.isEmpty()) {
                return null;
            }
            ArrayList contentInfos = new ArrayList();
            int lastCycleIndex = -1;
            for (int index = 0; index < list.size(); index++) {
                FloorContentRequestBean.ContentInfo contentInfo = new FloorContentRequestBean.ContentInfo();
                contentInfo.setContentId(list.get(index));
                // Cycle rule: 1 = exposure limit, 2 = click limit, 3 = either limit
                Pair<Integer, String> pair = cycleConfigs.get(new Pair(floorId, index));
                // A missing pair, a null rule or rule 0 means the position has no cycle and is
                // never flagged.
                if (pair == null || (Integer) pair.first == null || pair.first.equals(0)) {
                    LogUtil.logDebug(TAG, "no cycle");
                    cycleResult = false;
                } else if (pair.first.equals(1)) {
                    cycleResult = isExposureLimitReached(JacksonUtil.fromJson((String) pair.second, CycleConfigBean.class), floorId, index);
                } else if (pair.first.equals(2)) {
                    cycleResult = isClickLimitReached(JacksonUtil.fromJson((String) pair.second, CycleConfigBean.class), floorId, index);
                } else if (pair.first.equals(3)) {
                    CycleConfigBean cycleConfigBean = JacksonUtil.fromJson((String) pair.second, CycleConfigBean.class);
                    cycleResult = isExposureLimitReached(cycleConfigBean, floorId, index) || isClickLimitReached(cycleConfigBean, floorId, index);
                } else {
                    cycleResult = false;
                }
                if (cycleResult) {
                    lastCycleIndex = index;
                }
                contentInfo.setCycleResult(cycleResult);
                contentInfos.add(contentInfo);
            }
            if (lastCycleIndex > -1) {
                // The returned list is a view backed by contentInfos. Entries after the last
                // flagged position are left out of the request.
                List subList = contentInfos.subList(0, lastCycleIndex + 1);
                if (!subList.isEmpty()) {
                    return subList;
                }
            }
            return null;
        } catch (Exception e) {
            LogUtil.logError(TAG, "get VisitStatInfo error = " + e.getMessage());
            return null;
        }
    }

    /**
     * Counts down on a failed floor request so the waiting query does not sit out the full 30
     * seconds; the throwable itself is dropped.
     */
    public static void countDownOnError(CountDownLatch countdownLatch, Throwable throwable) throws Throwable {
        countdownLatch.countDown();
    }

    /**
     * Fills the request with scene, switch, device-type and cursor fields, then calls the floor
     * content endpoint and waits for its first response on the io thread. A response with data
     * stores the returned cursor for the floor. The flowable emits that response and completes, or
     * signals onError with any exception raised along the way.
     */
    public Flowable<ResponseEntity<FloorTemplateInfoBean>> queryFloorContent(FloorContentRequestBean floorContentRequestBean) {
        LogUtil.logInfo(TAG, "queryFloorContent...");
        return Flowable.<ResponseEntity<FloorTemplateInfoBean>>create(emitter -> {
            String floorId;
            List<String> sceneCodes = null;
            if (floorContentRequestBean != null) {
                floorId = floorContentRequestBean.getFloorId();
                // The scene version tag is sent only when it differs from "0".
                if (!"0".equals(OperationManager.getSceneVersionTag())) {
                    floorContentRequestBean.setBaseServiceVersionNum(OperationManager.getSceneVersionTag());
                    LogUtil.logDebug("SCENE_SERVICE_MANAGER", "scene_service_version：" + floorContentRequestBean.getBaseServiceVersionNum());
                }
                // The scene service filter is 2 when the new scene ability is enabled for the app
                // context and 1 otherwise.
                int filterSceneService = SceneAbilityProxy.isNewSceneAbilityEnabled(HonorApplication.getAppContext()) ? 2 : 1;
                LogUtil.logInfo(getTag(), "filterSceneService = " + filterSceneService);
                floorContentRequestBean.setFilterSceneService(filterSceneService);
                // A failure to read the supported scene codes is logged, and the request goes out
                // with a null scene type list.
                try {
                    sceneCodes = MagicHomeDorneRoManager.getInstance().getSupportSceneCodesForCloudSync();
                } catch (Exception e) {
                    LogUtil.logErrorWithThrowable(getTag(), "getSupportSceneListCodeForCloud error ", e);
                }
                floorContentRequestBean.setBoutiqueSceneTypeList(sceneCodes);
                floorContentRequestBean.setSmartSwitch(RestAPIManager.getInstance().getSmartSwitch());
                floorContentRequestBean.setRequestType(AppUtil.getDeviceType());
                floorContentRequestBean.setCustomSceneTypeList(SceneUtil.getCustomSceneTypes());
                if (floorId != null) {
                    // Continue paging from the cursor saved for this floor
                    FloorCursorEntity floorCursor = getFloorCursorDao(OperationRepository.this).getByFloorId(floorId);
                    if (floorCursor != null) {
                        String cursor = floorCursor.cursor;
                        floorContentRequestBean.setCursor(cursor);
                        LogUtil.logInfo(getTag(), "floorId = " + floorId + ", cursor = " + cursor);
                    }
                }
            } else {
                floorId = null;
            }
            HashMap<String, String> requestHeaders = buildRequestHeaders();
            try {
                // blockingFirst holds this io thread until the service emits its first item or
                // fails; a failure lands in the catch below.
                ResponseEntity<FloorTemplateInfoBean> responseEntity = OperationNetCore.getInstance().createService(OperationService.class).queryFloorContents(floorContentRequestBean, requestHeaders).subscribeOn(Schedulers.io()).blockingFirst();
                LogUtil.logInfo(getTag(), "queryFloorContent: entity is null-" + (responseEntity == null));
                if (responseEntity == null) {
                    emitter.onNext(responseEntity);
                    emitter.onComplete();
                } else {
                    FloorTemplateInfoBean data = responseEntity.getData();
                    // The cursor is stored only when the response has data and the request named a
                    // floor, and the next request for that floor reads it back.
                    if (data != null && floorId != null) {
                        FloorCursorEntity floorCursorEntity = new FloorCursorEntity();
                        floorCursorEntity.floorId = floorId;
                        floorCursorEntity.cursor = data.getCursor();
                        OperationRepository.getFloorCursorDao(OperationRepository.this).insert(floorCursorEntity);
                        LogUtil.logInfo(getTag(), "response floorId = " + floorId + ", cursor = " + data.getCursor());
                    }
                    emitter.onNext(responseEntity);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    /**
     * Opens the page for a tapped card from the values in the bundle. A device purchase link is
     * handled first, whatever the type. Bundle.getInt returns 0 for a missing type, and a type
     * outside 1 to 4 opens nothing.
     */
    public void navigateDetailPage(Bundle bundle) {
        String contentId = bundle.getString("content_Id");
        String title = bundle.getString("title");
        String from = bundle.getString("from");
        String moreTitle = bundle.getString("floor_template_more_title");
        String floorTemplateType = bundle.getString("floor_template_type");
        String floorId = bundle.getString("floor_id");
        String operationId = bundle.getString("operation_id");
        String code = bundle.getString("code");
        String mac = bundle.getString("mac");
        String devName = bundle.getString("dev_name");
        String isOfficialScene = bundle.getString("is_boutique_scene");
        String customType = bundle.getString("custom_scene_type");
        int type = bundle.getInt("type");
        int subType = bundle.getInt("subType");
        String linkUrl = bundle.getString("linkUrl");
        String wiCode = bundle.getString("wi");
        LogUtil.logInfo(TAG, "navigateDetailPage: contentId:" + contentId + " type:" + type + " subType:" + subType);
        Context ctx = OperationManager.getInstance().getContext();
        if (DevicePurchaseHelper.isDevicePurchase(linkUrl)) {
            DevicePurchaseHelper.jumpToDevicePurchase(ctx, linkUrl);
            return;
        }
        // For a scene, a link URL takes over routing. Otherwise the route is the boutique detail
        // when the flag is "1", the template detail when a custom scene type is set, and the
        // generic scene detail when neither applies. Only the generic route passes the device mac
        // and name.
        if (type == 1) {
            if (linkUrl != null) {
                RouteCenter.getInstance().navigate(linkUrl, ctx);
                return;
            }
            if (BlurUtil.isBlurEnabled(ctx)) {
                BlurUtil.clearBlur(ctx);
            }
            Postcard withString;
            if ("1".equals(isOfficialScene)) {
                withString = ARouter.getInstance().build("/scene/boutique_detail").withString("operation_scene_id", contentId).withString("operation_scene_name", title).withString("wi", wiCode).withString("operation_boutique_scene_detail", "1");
            } else if (!StringUtil.isNullOrEmpty(customType)) {
                withString = ARouter.getInstance().build("/scene/template_detail").withString("operation_scene_id", contentId).withString("operation_scene_name", title).withBoolean("operation_from_discover", true).withString("wi", wiCode);
            } else {
                withString = ARouter.getInstance().build("/operation/scene_detail").withString("operation_scene_id", contentId).withString("operation_scene_name", title).withString("mac", mac).withString("dev_name", devName).withString("wi", wiCode);
            }
            // The floor context extras are added only when the bundle names a source.
            if (!TextUtils.isEmpty(from)) {
                withString.withString("operation_scene_from", from);
                withString.withString("floor_template_more_title", moreTitle);
                withString.withString("floor_template_type", floorTemplateType);
                withString.withString("floor_id", floorId);
                withString.withString("operation_id", operationId);
                withString.withString("code", code);
            }
            withString.navigation(ctx);
        } else if (type == 2) {
            // Sub-type 3 opens a mixed-content React Native page through a deep link, skipping the
            // link URL and the banner route. A JSON failure is only logged.
            if (subType == 3) {
                try {
                    // The extra data takes the form {"rn_page": "mixedMode_homeScreen", "data":
                    // {"wi": ..., "contentId": ...}}, with a null wi sent as "".
                    JSONObject pageObject = new JSONObject();
                    pageObject.put("rn_page", "mixedMode_homeScreen");
                    JSONObject dataObject = new JSONObject();
                    LogUtil.logDebug(TAG, "transformUrl wi:" + wiCode);
                    dataObject.put("wi", wiCode == null ? "" : wiCode);
                    dataObject.put("contentId", contentId);
                    pageObject.put("data", dataObject);
                    LogUtil.logDebug(TAG, "transformUrl detailPageExtraData:" + pageObject.toString());
                    Uri uri = new DeepLinkBuilder().setRoutePath("/rn/mixed_content").setPageType("rn").setPluginNo("MAGIC-BUSINESS").setDetailPageExtraData(pageObject.toString()).build();
                    RouteCenter.getInstance().navigate(uri.toString(), ctx);
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, "transformUrl Exception:" + e);
                }
                return;
            }
            if (linkUrl != null) {
                RouteCenter.getInstance().navigate(linkUrl, ctx);
                return;
            }
            if (BlurUtil.isBlurEnabled(ctx)) {
                BlurUtil.clearBlur(ctx);
            }
            Postcard bannerPostcard = ARouter.getInstance()
                .build("/operation/banner_detail")
                .withString("operation_banner_id", contentId)
                .withString("operation_banner_name", title)
                .withString("wi", wiCode);
            String extraIotId = bundle.getString("extra_iot_id");
            // Device extras are passed only when an IoT id is present; type and name are then
            // copied as found, even if null.
            if (!TextUtils.isEmpty(extraIotId)) {
                String extraDeviceType = bundle.getString("extra_device_type");
                String extraDeviceName = bundle.getString("extra_device_name");
                LogUtil.logInfo(TAG, "extraDevName isEmpty:" + TextUtils.isEmpty(extraDeviceName));
                bannerPostcard.withString("extra_iot_id", extraIotId);
                bannerPostcard.withString("extra_device_type", extraDeviceType);
                bannerPostcard.withString("extra_device_name", extraDeviceName);
            }
            if (!TextUtils.isEmpty(from)) {
                bannerPostcard.withString("operation_scene_from", from);
                bannerPostcard.withString("floor_template_more_title", moreTitle);
                bannerPostcard.withString("floor_template_type", floorTemplateType);
                bannerPostcard.withString("floor_id", floorId);
                bannerPostcard.withString("operation_id", operationId);
                bannerPostcard.withString("code", code);
            }
            bannerPostcard.navigation(ctx);
        } else if (type == 3) {
            if (linkUrl != null) {
                RouteCenter.getInstance().navigate(linkUrl, ctx);
            }
        } else if (type == 4) {
            if (linkUrl != null) {
                RouteCenter.getInstance().navigate(linkUrl, ctx);
                return;
            }
            if (BlurUtil.isBlurEnabled(ctx)) {
                BlurUtil.clearBlur(ctx);
            }
            // The subject title travels under the same key the banner route uses for its name.
            Postcard subjectPostcard = ARouter.getInstance()
                .build("/operation/subject_detail")
                .withString("operation_subject_id", contentId)
                .withString("operation_banner_name", title)
                .withString("wi", wiCode);
            String subjectIotId = bundle.getString("extra_iot_id");
            if (!TextUtils.isEmpty(subjectIotId)) {
                String subjectDeviceType = bundle.getString("extra_device_type");
                String subjectDeviceName = bundle.getString("extra_device_name");
                LogUtil.logInfo(TAG, "subject extraDevName isEmpty:" + TextUtils.isEmpty(subjectDeviceName));
                subjectPostcard.withString("extra_iot_id", subjectIotId);
                subjectPostcard.withString("extra_device_type", subjectDeviceType);
                subjectPostcard.withString("extra_device_name", subjectDeviceName);
            }
            if (!TextUtils.isEmpty(from)) {
                subjectPostcard.withString("operation_scene_from", from);
                subjectPostcard.withString("floor_template_more_title", moreTitle);
                subjectPostcard.withString("floor_template_type", floorTemplateType);
                subjectPostcard.withString("floor_id", floorId);
                subjectPostcard.withString("operation_id", operationId);
                subjectPostcard.withString("code", code);
            }
            subjectPostcard.navigation(ctx);
        }
    }

    public OperationInfoData getOperationInfo(String productId) {
        return operationInfoByProductId.get(productId);
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    /**
     * Static accessor used from the lambda in queryFloorContent to reach the floor cursor DAO.
     */
    public static FloorCursorDao getFloorCursorDao(OperationRepository operationRepository) {
        return operationRepository.floorCursorDao;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Tablets use the floor's pad card count and everything else its phone card count. Either
     * value may be null, and the request carries it as is.
     */
    public static Integer getCardCount(FloorInfoBean floorInfoBean) {
        if (SysUtil.isTablet(HonorApplication.getAppContext())) {
            return floorInfoBean.getPadCardCount();
        }
        return floorInfoBean.getPhoneCardCount();
    }

    public void putOperationItem(String key, OperationInfoLItemData operationInfoLItemData) {
        operationItemsByFloor.put(key, operationInfoLItemData);
    }

    /**
     * The instance is created when Holder is first initialized, which happens on the first
     * getInstance call. JVM class initialization makes that creation happen once, even with
     * concurrent callers.
     */
    public static class Holder {
        public static final OperationRepository instance = new OperationRepository();

        public static OperationRepository getInstance() {
            return instance;
        }
    }

    /**
     * Result hook for the deletion methods; it is invoked on the thread-pool thread that did the
     * database work.
     */
    public interface Callback<T> {
        void onResult(T t);
    }
}
