/*
 * Loads the device category list for the add-device screen from the config services, in a domestic
 * or an overseas variant. It fills in localized category and product names, drops products that
 * must not be shown, and groups products of one sub type under a single head entry. The public
 * getters fetch a bean and map it with buildDomesticCategories or buildOverseaCategories. A
 * main-thread handler then posts the error code to statusLiveData and merges the CategoryListInfo
 * into resultLiveData. The overseas path falls back to restApiManager.queryCategory when its fetch
 * fails. Both LiveData fields are shared state that callers can reset or replace between requests.
 */
package com.hihonor.magichome.adddevice;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryInfo;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryProdBaseInfo;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.DomesticCategoriesLanguageBean;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.OverseaCategoriesLanguageBean;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.profile.CategoryInfoTranslate;
import com.hihonor.magichome.profile.CategoryListInfoTranslate;
import com.hihonor.magichome.profile.CategoryNameListInfo;
import com.hihonor.magichome.profile.CategoryProdBaseInfoTranslate;
import com.hihonor.magichome.profile.PrdNameListInfo;
import com.hihonor.magichome.profile.SubCategoryInfoTranslate;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.operation.Util.MutableUniqueData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDataRepository {

    private static final String TAG = DeviceDataRepository.class.getSimpleName();

    /**
     * Receives the error code of each response, or the throwable message on failure.
     * resetStatusLiveData and setCurrentLiveData replace this object, so observers must re-fetch
     * it after either call.
     */
    public  MutableLiveData<String> statusLiveData = new MutableLiveData();
    /**
     * Each response adds one new source to this mediator, which then posts the CategoryListInfo.
     */
    public MediatorLiveData resultLiveData = new MediatorLiveData();

    /**
     * Only the fallback in loadCategoryFlowable uses this; getOverseaCategories initializes it
     * again when it is null.
     */
    public RestAPIManager restApiManager = RestAPIManager.getInstance();

    /**
     * Volatile so the double-checked locking in initInstance publishes a fully built object.
     */
    public static volatile DeviceDataRepository instance;

    /**
     * The context argument is not stored or used.
     */
    public DeviceDataRepository(Context context) {
    }

    /**
     * When nothing has initialized the singleton yet, this falls back to the application context.
     */
    public static DeviceDataRepository getInstance() {
        if (instance == null) {
            initInstance(HonorApplication.getInstance());
        }
        return instance;
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            // The lock is the HomeDatabase class object, so this block also waits for any other
            // code synchronized on that class.
            synchronized (HomeDatabase.class) {
                if (instance == null) {
                    instance = new DeviceDataRepository(context);
                }
            }
        }
    }

    // Removes the product through the iterator when it must not be shown; returns whether it was removed.
    public static boolean removeUnsupportedPrd(boolean isTestChannel,
        Iterator<CategoryProdBaseInfo> iterator, CategoryProdBaseInfo prdInfo) {
        // A null product is reported as kept and the iterator is left untouched.
        if (prdInfo == null) {
            return false;
        }
        prdInfo.parseVersionCodeMin();
        boolean supportDevice = prdInfo.isSupportMagicHome();
        // A product is kept only if all three hold: it supports the home app, the build is not a
        // test channel or its id is enabled, and it is not hidden locally. Example: on a test
        // channel, a supported product whose id is not enabled is removed.
        if (supportDevice
            && (!isTestChannel || MagicLinkDevUtils.getInstance().isProductIdEnabled(prdInfo.getPrdId()))
            && !ConfigInfoApiManager.getInstance()
                .getConfigContentApi()
                .hideManualAddDevicesFromLocal(prdInfo.getPrdId())) {
            return false;
        }

        LogUtil.info(TAG,
            " remove enableAccountUseDevice, productId:" + prdInfo.getPrdId()
                + ", supportMagicHomeDevice = " + supportDevice);

        // The caller must pass the iterator that has just returned prdInfo; removing through it
        // lets the caller's loop continue without a ConcurrentModificationException.
        iterator.remove();
        return true;
    }
    public LiveData<String> resetStatusLiveData() {
        // Requests already running keep the old object they captured, so their results no longer
        // reach observers of the new one.
        statusLiveData = new MutableLiveData<>();
        return statusLiveData;
    }

    public LiveData resetResultLiveData() {
        resultLiveData = new MediatorLiveData<>();
        return resultLiveData;
    }

    public LiveData getDomesticCategories(String modelId, Context context) {
        // Captured at call time, so the response lands in the mediator that was current when the
        // request started, even if it is reset later.
        MediatorLiveData result = resultLiveData;
        // subscribeOn makes the fetch and the name mapping run on an io thread. The last observeOn
        // wins for the subscriber, so the handlers run on the main thread, which setValue in
        // handleCategoryListResponse requires.
        ConfigInfoApiManager.getInstance()
            .getCategoriesPrdInfoApi()
            .fetchDomesticCategoriesLanguage(modelId)
            .map(bean -> buildDomesticCategories(bean))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseEntity -> handleCategoryListResponse(result, responseEntity),
                throwable -> handleCategoryListError(throwable));
        // Returns at once; the value arrives later through mergeLiveData.
        return result;
    }

    public LiveData getOverseaCategories(String modelId, Context context) {
        MediatorLiveData result = resultLiveData;
        // The fallback request needs restApiManager, so it is made ready before the fetch.
        if (restApiManager == null) {
            RestAPIManager.init();
            restApiManager = RestAPIManager.getInstance();
        }

        // An exception thrown while building or subscribing goes to the catch block, and an error
        // emitted later goes to handleOverseaError. Both end in the same REST fallback. With no
        // subscribeOn, the mapping runs on whatever thread the fetch emits on.
        try {
            ConfigInfoApiManager.getInstance().getCategoriesPrdInfoApi().fetchOverseaCategoriesLanguage(modelId)
                .map(bean -> buildOverseaCategories(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> handleOverseaResponse(result, responseEntity),
                    throwable -> handleOverseaError(modelId, result, throwable));
        } catch (Exception e) {
            LogUtil.error(TAG, "=== error === ", e);
            loadCategoryFlowable(modelId, result);
        }
        return result;
    }

    public final void handleCategoryListResponse(MediatorLiveData result,
        ResponseEntity<CategoryListInfo> responseEntity) throws Throwable {
        LogUtil.debug(TAG, "getCategoryList response:", responseEntity.toString());
        // The status is posted before the data, so observers may see the code before the list.
        postRequestStatus(responseEntity.getErrorCode());
        CategoryListInfo data = responseEntity.getData();
        // A fresh LiveData per response is needed because mergeLiveData adds it as a new source.
        // Its value is set first so the mediator receives it once it has an active observer.
        MutableLiveData liveData = new MutableUniqueData();
        liveData.setValue(data);
        mergeLiveData(liveData, result);
    }

    public final void handleCategoryListError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "getCategoryList fail:", throwable);
        // Only the status changes on failure; the message may be null, and resultLiveData gets no
        // value.
        postRequestStatus(throwable.getMessage());
    }

    public final void handleOverseaResponse(MediatorLiveData result,
        ResponseEntity<CategoryListInfo> responseEntity) throws Throwable {
        LogUtil.info(TAG, "=== accept ===");
        // buildOverseaCategories has already applied the names and removed hidden products, so the
        // data is posted as is.
        postCategoryResult(responseEntity, result);
    }

    public final void handleOverseaError(String modelId, MediatorLiveData result, Throwable throwable)
        throws Throwable {
        LogUtil.error(TAG, "=== error === ", throwable);
        loadCategoryFlowable(modelId, result);
    }

    public final void loadCategoryFlowable(String modelId, MediatorLiveData result) {
        // When this returns null, no request is made and neither LiveData is updated.
        Flowable<ResponseEntity<CategoryListInfo>> flowable = restApiManager.queryCategory(modelId);
        if (flowable != null) {
            flowable
                .subscribeOn(Schedulers.io())
                .doOnNext(responseEntity -> verifyResponse(responseEntity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> handleCategoryResponse(result, responseEntity),
                    throwable -> handleCategoryError(throwable));
        }
    }

    public final void handleCategoryResponse(MediatorLiveData result,
        ResponseEntity<CategoryListInfo> responseEntity) throws Throwable {
        CategoryListInfo data = responseEntity.getData();
        // Grouping runs before hidden products are removed. No name maps are passed, so lookupName
        // gives each head an empty second category name.
        if (data != null && ListUtil.isNotEmpty(data.getCategoryList())) {
            for (CategoryInfo categoryInfo : data.getCategoryList()) {
                buildSecondCategories(categoryInfo.getCatgId(), categoryInfo.getPrdList());
            }
        }

        // This removal passes false for the test channel, so only the support flag and the local
        // hide list decide.
        removeHiddenProducts(responseEntity);
        postCategoryResult(responseEntity, result);
    }

    public final void handleCategoryError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "getCateData throwable ", throwable);
        postRequestStatus(throwable.getMessage());
    }

    public final ResponseEntity buildDomesticCategories(DomesticCategoriesLanguageBean bean)
        throws Throwable {
        // The response entity is changed in place and returned, so the names and removals below
        // show up in the object the subscriber receives.
        ResponseEntity<CategoryListInfo> responseEntity = bean.getCategoryListInfoResponseEntity();
        CategoryListInfo categoryListInfo = bean.getCategoryListInfoResponseEntity().getData();
        // Filled as a side effect of buildCategoryNameMap with sub category names keyed by
        // buildSubCatgKey; the returned map only holds category ids.
        Map<String, String> categoryName = new HashMap<>();
        Map<String, String> categoryNameMap =
            buildCategoryNameMap(bean.getCategoryNameList(), categoryName);

        Map<String, String> categoryNameDefault = new HashMap<>();
        Map<String, String> categoryDefaultNameMap =
            buildCategoryNameMap(bean.getCategoryNameListDefault(), categoryNameDefault);

        Map<String, String> thirdDeviceNameMap =
            buildPrdNameMap(bean.getThirdDevicePrdNameList());
        Map<String, String> thirdDeviceNameMapDeafult =
            buildPrdNameMap(bean.getThirdDevicePrdNameListDefault());

        Map<String, String> phoneDeviceNameMap =
            buildPrdNameMap(bean.getHonorDevicePrdNameList());
        Map<String, String> phoneDeviceNameMapDeafult =
            buildPrdNameMap(bean.getHonorDevicePrdNameListDefault());

        Map<String, String> wearDeviceNameMap =
            buildPrdNameMap(bean.getWearDeviceNameList());
        Map<String, String> wearDeviceNameMapDefault =
            buildPrdNameMap(bean.getWearDeviceNameListDefault());

        // Read once here and passed to every removeUnsupportedPrd call in the loop.
        boolean isTestChannel = BuildConfigUtil.getInstance().isTestChannel();

        // Array order is lookup priority: the localized map comes before the default one. For
        // products, third-party maps come before honor maps, which come before wear maps. Example:
        // an id present in both thirdDeviceNameMapDeafult and phoneDeviceNameMap gets the
        // third-party default name.
        Map<String, String>[] cateNameMapList = new Map[] { categoryNameMap, categoryDefaultNameMap };
        Map<String, String>[] prdNameMapList =
            new Map[] {
                thirdDeviceNameMap,
                thirdDeviceNameMapDeafult,
                phoneDeviceNameMap,
                phoneDeviceNameMapDeafult,
                wearDeviceNameMap,
                wearDeviceNameMapDefault
            };

        // With no data, the entity is returned unchanged.
        if (categoryListInfo != null) {
            for (CategoryInfo category : categoryListInfo.getCategoryList()) {
                Optional<Map<String, String>> firstCatgName =
                    Arrays.stream(cateNameMapList)
                        .filter(categoryNameMapping -> hasCategory(category, categoryNameMapping))
                        .findFirst();
                if (firstCatgName.isPresent()) {
                    // The value of the first map that contains the id is used even if that value
                    // is null.
                    category.setCatgName(firstCatgName.get().get(category.getCatgId()));
                } else {
                    // A category missing from every map keeps the name that came with the
                    // response.
                    LogUtil.info(TAG, "CateId not found:", category.getCatgId());
                }

                // Iterating explicitly lets removeUnsupportedPrd and the sub type check remove
                // entries during the walk.
                Iterator<CategoryProdBaseInfo> iterator = category.getPrdList().iterator();
                while (iterator.hasNext()) {
                    CategoryProdBaseInfo prdInfo = iterator.next();

                    Optional<Map<String, String>> firstPrdName =
                        Arrays.stream(prdNameMapList).filter(map -> hasProduct(prdInfo, map))
                            .findFirst();
                    if (firstPrdName.isPresent()) {
                        Map<String, String> map = firstPrdName.get();
                        prdInfo.setPrdName(map.get(prdInfo.getPrdId()));
                    } else {
                        LogUtil.info(TAG, "PrdId not found:", prdInfo.getPrdId());
                    }

                    // The parent id is set before filtering, so removed products also carry it.
                    prdInfo.setParentCatgId(category.getCatgId());

                    if (removeUnsupportedPrd(isTestChannel, iterator, prdInfo)) {
                        // Skipping the rest matters: calling iterator.remove twice for one element
                        // throws IllegalStateException.
                        continue;
                    }

                    String subCatg = prdInfo.getSubCatg();
                    // subCatg is a JSON string. A limited sub type removes the product; any other
                    // type is stored on it. If the key is missing or the JSON is malformed, the
                    // exception is logged and the product is kept without a sub type id.
                    if (!TextUtils.isEmpty(subCatg)) {
                        try {
                            JSONObject jo = new JSONObject(subCatg);
                            String devType = jo.getString("prdSubTypeId");
                            if (MagicLinkDevUtils.getInstance().isLimitDevType(devType)) {
                                iterator.remove();
                            } else {
                                prdInfo.setPrdSubTypeId(devType);
                            }
                        } catch (JSONException e) {
                            LogUtil.error(TAG, "<deviceLog> device category devType parse exception:",
                                e);
                        }
                    }
                }
                // Grouping runs on the filtered list; localized sub category names are tried
                // before the defaults.
                buildSecondCategories(category.getCatgId(), category.getPrdList(), categoryName,
                    categoryNameDefault);
            }
        }
        return responseEntity;
    }
    @SafeVarargs
    public final String lookupName(String key, Map<String, String>... candidates) {
        // With no maps, the result is an empty string.
        if (candidates == null || candidates.length == 0) {
            return "";
        }
        // The first map holding the key wins, even when the stored value is null. Example: key
        // "10_5" present only in the second map returns that map's value.
        for (Map<String, String> map : candidates) {
            if (map.containsKey(key)) {
                return map.get(key);
            }
        }
        return "";
    }

    public final ResponseEntity buildOverseaCategories(OverseaCategoriesLanguageBean categoriesLanguageBean)
        throws Throwable {
        // Used only for the two elapsed-time logs below.
        long currentTimeMillis = System.currentTimeMillis();
        CategoryListInfoTranslate categoryListInfo = categoriesLanguageBean.getCategoryList();
        if (categoryListInfo != null) {
            List<CategoryInfoTranslate> categoryList = categoryListInfo.getCategoryList();
            Map<String, String> categroyNameMap = new HashMap<>();
            Map<String, String> prdNameMap = new HashMap<>();
            Map<String, String> subCatgNameMap = new HashMap<>();
            if (categoryList != null && categoryList.size() > 0) {
                for (CategoryInfoTranslate categoryInfo : categoryList) {
                    // A repeated id overwrites the earlier name, because the last put wins.
                    categroyNameMap.put(categoryInfo.getCatgId(), categoryInfo.getCatgName());
                    List<CategoryProdBaseInfoTranslate> prdList = categoryInfo.getPrdList();
                    if (prdList != null && prdList.size() > 0) {
                        for (CategoryProdBaseInfoTranslate prdBaseInfo : prdList) {
                            prdNameMap.put(prdBaseInfo.getPrdId(), prdBaseInfo.getPrdName());
                        }
                    }
                    List<SubCategoryInfoTranslate> subcatgList = categoryInfo.getSubcatgInfo();
                    if (ListUtil.isNotEmpty(subcatgList)) {
                        subcatgList.forEach(subcatgInfo -> this.putSubCatgName(
                            subCatgNameMap, categoryInfo, subcatgInfo));
                    }
                }
                LogUtil.info(TAG,
                    "time1 = " + (System.currentTimeMillis() - currentTimeMillis));
                // The response data is assumed non-null here.
                CategoryListInfo data = (CategoryListInfo) categoriesLanguageBean.getResponseEntity()
                    .getData();
                List<CategoryInfo> categoryList1 = data.getCategoryList();
                // Names, parent ids and grouping are applied only when at least one category name
                // was collected. If none was, every category is left exactly as received.
                if (categroyNameMap.size() > 0) {
                    for (CategoryInfo categoryInfo : categoryList1) {
                        if (categroyNameMap.containsKey(categoryInfo.getCatgId())) {
                            categoryInfo.setCatgName(categroyNameMap.get(categoryInfo.getCatgId()));
                        }
                        // Parent ids are also set only when some product name exists.
                        if (prdNameMap.size() > 0) {
                            List<CategoryProdBaseInfo> prdList1 =
                                categoryInfo.getPrdList();
                            if (prdList1.size() > 0) {
                                for (CategoryProdBaseInfo categoryProdBaseInfo : prdList1) {
                                    if (prdNameMap.containsKey(categoryProdBaseInfo.getPrdId())) {
                                        categoryProdBaseInfo.setPrdName(
                                            prdNameMap.get(categoryProdBaseInfo.getPrdId()));
                                    }
                                    categoryProdBaseInfo.setParentCatgId(categoryInfo.getCatgId());
                                }
                            }
                        }
                        // Sub category names are looked up with the same catgId_subCatgId key that
                        // putSubCatgName stored.
                        buildSecondCategories(categoryInfo.getCatgId(), categoryInfo.getPrdList(), subCatgNameMap);
                    }
                }
                LogUtil.info(TAG, "time2 = " +
                    (System.currentTimeMillis() - currentTimeMillis));
            }
        }
        // Hidden products are removed even when no translation list came back; in that case no
        // names are applied.
        removeHiddenProducts(categoriesLanguageBean.getResponseEntity());
        return categoriesLanguageBean.getResponseEntity();
    }

    public final void putSubCatgName(Map subCatgNameMap, CategoryInfoTranslate categoryInfo,
        SubCategoryInfoTranslate subcatgInfo) {
        // Entries without a sub category id are skipped, so they never create a key ending in "_".
        if (subcatgInfo != null && !TextUtils.isEmpty(subcatgInfo.getSubCatgId())) {
            subCatgNameMap.put(buildSubCatgKey(categoryInfo.getCatgId(), subcatgInfo.getSubCatgId()), subcatgInfo.getSubCatgName());
        }
    }

    public final String buildSubCatgKey(String catgId, String subCatgId) {
        // Example: "12" and "3" give "12_3". The same format is used both when storing names and
        // when looking them up in buildSecondCategories, so the two must stay the same.
        return catgId + "_" + subCatgId;
    }

    public final void postRequestStatus(String requestStatus) {
        MutableLiveData<String> statusLiveData = this.statusLiveData;
        if (statusLiveData != null) {
            // postValue can be called from any thread. If several values are posted before the
            // main thread runs, only the last one is delivered.
            statusLiveData.postValue(requestStatus);
        }
    }

    /**
     * Returns a catgId to name map and, as a side effect, puts sub category names into the map
     * passed in. On null or empty input it returns an empty map and adds nothing.
     */
    public final Map<String, String> buildCategoryNameMap(CategoryNameListInfo categoryNameListInfo,
        Map<String, String> categoryNameMap) {
        if (categoryNameListInfo == null || ListUtil.isEmpty(
            categoryNameListInfo.getCategoryList())) {
            LogUtil.warn(TAG, "invalid category nameListInfo.");
            return new HashMap<>();
        }
        // Collectors.toMap throws IllegalStateException on a repeated catgId and
        // NullPointerException on a null name. Inside the Rx map step, such an exception reaches
        // the error handler.
        Map<String, String> result =
            categoryNameListInfo.getCategoryList().stream()
                .collect(Collectors.toMap(CategoryNameListInfo.CategoryNameInfo::getCatgId,
                    CategoryNameListInfo.CategoryNameInfo::getCatgName));
        categoryNameListInfo.getCategoryList().forEach(info -> collectSubCatgNames(categoryNameMap, info));
        return result;
    }

    public final void collectSubCatgNames(Map categoryNameMap, CategoryNameListInfo.CategoryNameInfo info) {
        List<SubCategoryInfoTranslate> subCatgInfo = info.getSubCatgInfo();
        // A category without sub categories adds nothing.
        if (ListUtil.isEmpty(subCatgInfo)) {
            return;
        }
        subCatgInfo.forEach(subCatgInfo2 -> this.putSubCatgNameFromInfo(
            categoryNameMap, info, subCatgInfo2));
    }

    public final void putSubCatgNameFromInfo(Map categoryNameMap,
        CategoryNameListInfo.CategoryNameInfo info,
        SubCategoryInfoTranslate subCatgInfo2) {
        // The key is the parent category id joined with the sub category id; empty sub category
        // ids are skipped.
        if (subCatgInfo2 != null && !TextUtils.isEmpty(subCatgInfo2.getSubCatgId())) {
            categoryNameMap.put(buildSubCatgKey(info.getCatgId(), subCatgInfo2.getSubCatgId()), subCatgInfo2.getSubCatgName());
        }
    }

    public final Map<String, String> buildPrdNameMap(PrdNameListInfo prdNameListInfo) {
        if (prdNameListInfo == null || ListUtil.isEmpty(prdNameListInfo.getPrdList())) {
            LogUtil.warn(TAG, "invalid prdNameListInfo.");
            return new HashMap<>();
        }
        // Filtering out entries without an id or name avoids null keys and values in toMap, but a
        // repeated prdId still throws IllegalStateException.
        return prdNameListInfo.getPrdList().stream()
                .filter(prdNameInfo -> isValidPrdName(prdNameInfo))
                .collect(Collectors.toMap(PrdNameListInfo.PrdNameInfo::getPrdId,
                    PrdNameListInfo.PrdNameInfo::getPrdName));
    }

    public static boolean isValidPrdName(PrdNameListInfo.PrdNameInfo prdNameInfo) {
        return prdNameInfo != null && !StringUtil.isEmpty(prdNameInfo.getPrdId())
            && !StringUtil.isEmpty(prdNameInfo.getPrdName());
    }

    // Groups Matter products of the same sub category under the first product of that sub category.
    @SafeVarargs
    public final void buildSecondCategories(String parentCatId, List<CategoryProdBaseInfo> prdList,
        Map<String, String>... nameMappings) {
        // The head entries and their sub lists are built anew on each call, and the map below only
        // covers this one list.
        if (ListUtil.isEmpty(prdList)) {
            return;
        }

        // Maps a sub type to the first product of that type, which acts as the head node.
        Map<String, CategoryProdBaseInfo> secCateProdMapping = new HashMap<>();
        Iterator<CategoryProdBaseInfo> iterator = prdList.iterator();
        while (iterator.hasNext()) {
            CategoryProdBaseInfo prdInfo = iterator.next();
            // Products whose ecology this check rejects stay in the list untouched.
            if (!MatterDeviceUtil.isProductEcologyDevice(prdInfo.getProductEcology())) {
                continue;
            }
            String subCatg = prdInfo.getExtraInfo("prdSubTypeId");

            // Products without a prdSubTypeId extra stay as plain entries.
            if (TextUtils.isEmpty(subCatg)) {
                continue;
            }

            CategoryProdBaseInfo subInfo = secCateProdMapping.get(subCatg);
            if (subInfo == null) {
                // Set prd itself as first node, display youself as subCate
                LogUtil.infoFormat(TAG, true, "build a second category info, subCategory is {}, prd is {}",
                    subCatg, prdInfo.getPrdId());

                // The head lists itself first, so its sub list always holds at least one product.
                List<CategoryProdBaseInfo> subPrdList = new ArrayList<>();
                subPrdList.add(prdInfo);
                prdInfo.setSubPrdList(subPrdList);

                ArrayList<String> subPrdIdList = new ArrayList<>();
                subPrdIdList.add(prdInfo.getPrdId());
                prdInfo.setSubPrdIdList(subPrdIdList);

                prdInfo.setSecondCategory(true);
                prdInfo.setParentCatgId(parentCatId);
                String subCatgKey = buildSubCatgKey(parentCatId, subCatg);
                // Example: parent "10" and sub type "5" look up "10_5" in each map in turn, giving
                // "" when none has it.
                prdInfo.setSecondCateName(lookupName(subCatgKey, nameMappings));

                secCateProdMapping.put(subCatg, prdInfo);
            } else {
                // A later product of the same sub type is added to the head's lists unless its id
                // is already there, and it leaves the flat list in both cases. Example: A(X),
                // B(X), C(Y) becomes A, C with A's sub list [A, B].
                List<CategoryProdBaseInfo> subPrdList = subInfo.getSubPrdList();
                if (subPrdList.stream().filter(prd -> isSamePrd(prdInfo, prd)).count() == 0) {
                    LogUtil.infoFormat(TAG, true, "subPrdList add, prd id is {}", prdInfo.getPrdId());
                    subPrdList.add(prdInfo);

                    // Guards against a head whose id list was cleared or replaced after it was set
                    // up.
                    if (subInfo.getSubPrdIdList() == null) {
                        subInfo.setSubPrdIdList(new ArrayList<>());
                    }
                    subInfo.getSubPrdIdList().add(prdInfo.getPrdId());
                }

                LogUtil.infoFormat(TAG, true, "remove prd = {}", prdInfo.getPrdId());
                // The list passed in must support removal through its iterator.
                iterator.remove();
            }
        }
    }

    public static boolean isSamePrd(CategoryProdBaseInfo firstNode, CategoryProdBaseInfo secondNode) {
        // Products match by id alone; a null second product never matches.
        return secondNode != null && TextUtils.equals(secondNode.getPrdId(), firstNode.getPrdId());
    }

    public final void postCategoryResult(ResponseEntity<CategoryListInfo> categoryListRsp,
        MediatorLiveData result) {
        // Must run on the main thread, because setValue below requires it.
        LogUtil.debug(TAG, categoryListRsp.toString());
        postRequestStatus(categoryListRsp.getErrorCode());
        CategoryListInfo data = categoryListRsp.getData();
        MutableLiveData liveData = new MutableUniqueData();
        liveData.setValue(data);
        mergeLiveData(liveData, result);
    }

    /**
     * Nothing happens if either argument is null. Sources are never removed, so the mediator keeps
     * one extra source for each response it receives.
     */
    public final void mergeLiveData(LiveData temp, MediatorLiveData result) {
        if (temp != null && result != null) {
            result.addSource(temp, new Observer() {
                @Override
                public void onChanged(Object newData) {
                    // postValue defers delivery to the main thread even though onChanged already
                    // runs there.
                    result.postValue(newData);
                }
            });
        }
    }

    public void setCurrentLiveData(LiveData requstStatus, LiveData result) {
        // If the status argument is not a MutableLiveData, the method returns early and the result
        // argument is ignored.
        if (requstStatus instanceof MutableLiveData) {
            statusLiveData = (MutableLiveData) requstStatus;
        } else {
            LogUtil.warn(TAG, "setCurrentLiveData requstStatus !instanceof");
            return;
        }

        if (result instanceof MediatorLiveData) {
            resultLiveData = (MediatorLiveData) result;
        } else {
            // In this case the new status LiveData has already been installed while the old result
            // mediator stays in place.
            LogUtil.warn(TAG, "setCurrentLiveData result !instanceof");
        }
    }

    // Intentionally performs no check on the response.
    public static void verifyResponse(ResponseEntity<?> categoryListRsp) throws Throwable {
    }

    public final void removeHiddenProducts(ResponseEntity<CategoryListInfo> category) {
        // The data is assumed non-null, and so is the product list of every non-null category.
        CategoryListInfo categoryList = category.getData();
        List<CategoryInfo> orignCategorylist = categoryList.getCategoryList();
        if (ArrayUtils.isEmptyCollection(orignCategorylist)) {
            return;
        }
        for (CategoryInfo categoty : orignCategorylist) {
            if (categoty == null) {
                continue;
            }

            Iterator<CategoryProdBaseInfo> iterator = categoty.getPrdList().iterator();
            while (iterator.hasNext()) {
                CategoryProdBaseInfo prdInfo = iterator.next();
                if (prdInfo == null) {
                    continue;
                }

                // With false for the test channel, the product-id enable check is skipped; only
                // support and the local hide list apply.
                if (removeUnsupportedPrd(
                    false,
                    iterator,
                    prdInfo)) {
                    LogUtil.info(TAG, " remove handleNoShowData, productId:" + prdInfo.getPrdId());
                }
            }
        }
    }

    public static boolean hasCategory(CategoryInfo category, Map<String, String> map) {
        // Tests only whether the key is present, so an id mapped to null still counts as a match.
        return map.containsKey(category.getCatgId());
    }

    public static boolean hasProduct(CategoryProdBaseInfo prdInfo, Map<String, String> map) {
        // Tests only whether the key is present, so an id mapped to null still counts as a match.
        return map.containsKey(prdInfo.getPrdId());
    }
}
