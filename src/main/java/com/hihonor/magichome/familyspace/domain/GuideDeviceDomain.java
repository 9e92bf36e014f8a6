/*
 * Builds the list of device categories offered for selection by merging cloud categories and their
 * supported products with the built-in phone and pad entries. getGuideDeviceInfos starts five
 * requests on the IO scheduler: the cloud category list, plus category and product name lists in
 * the device-platform language and, when it differs, the default language. It then blocks until
 * zip hands them together to buildCategoryInfos. That method fills an insertion-ordered map keyed
 * by category code, checking each product with the device service. The static guideDevices entries
 * are appended afterwards, and categories left without devices are dropped.
 */
package com.hihonor.magichome.familyspace.domain;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.device.IDeviceService;
import com.hihonor.magichome.app_api.device.LiteProdInfo;
import com.hihonor.magichome.content_plat_config.ContentPlatRestAPIService;
import com.hihonor.magichome.family.network.response.CloudCategoryInfo;
import com.hihonor.magichome.family.network.response.CloudCategoryInfos;
import com.hihonor.magichome.family.network.service.FamilyService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.bean.FGuideDeviceInfo;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.familyspace.guide.IGuideDevice;
import com.hihonor.magichome.familyspace.guide.impl.CloudGuideCategory;
import com.hihonor.magichome.familyspace.guide.impl.CloudGuideDevice;
import com.hihonor.magichome.familyspace.guide.impl.PadGuideDevice;
import com.hihonor.magichome.familyspace.guide.impl.PhoneGuideDevice;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.profile.CategoryNameListInfo;
import com.hihonor.magichome.profile.PrdNameListInfo;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 云上或终端的选取设备参考
 */
public class GuideDeviceDomain {

    /**
     * Shared fallback returned by onProdInfoError when a product lookup fails, so addCloudDevice
     * gets a non-null value and decides from its isSupported flag.
     */
    public static final LiteProdInfo emptyProdInfo = new LiteProdInfo(null, false, null);

    /**
     * Static, mutable and shared by every instance. Entries are added after the cloud categories,
     * so a cloud category with code "A000" or "B000" receives these devices in its own list.
     */
    public static final Map<String, IGuideDevice> guideDevices = new HashMap<String, IGuideDevice>();
    private static final String TAG="GuideDeviceDomain";

    /**
     * A null device list counts as empty, so such categories are filtered out of the final result.
     */
    public static boolean hasDevices(final @NonNull FGuideDeviceInfo guideDeviceInfo) {
        List<IGuideDevice> devices = guideDeviceInfo.devices;
        return devices != null && devices.size() > 0;
    }
    static {
        guideDevices.put("B000", new PadGuideDevice());
        guideDevices.put("A000", new PhoneGuideDevice());
    }

    /**
     * Blocks the calling thread until every request has answered. The result keeps first-insertion
     * order: cloud categories in list order, then any built-in category the cloud did not supply.
     */
    public List<FGuideDeviceInfo> getGuideDeviceInfos() {
        final IDeviceService deviceService = Server.deviceService.get();
        final Map<String, FGuideDeviceInfo> infoMap = new LinkedHashMap<>();

        // Wrapped so a failed request yields an error entity instead of ending the zip with an
        // error.
        Flowable<ResponseEntity<CloudCategoryInfos>> categoryFlowable = subscribeIoWithErrorReturn(RetrofitServiceManager.getInstance().getService(FamilyService.class).queryCloudCategories());
        ContentPlatRestAPIService contentService = RetrofitServiceManager.getInstance().getService(ContentPlatRestAPIService.class);
        Context context = Server.appInfo.get().getContext();
        String systemLanguage = deviceService.getLanguageForDevPlat(context);
        String language = deviceService.getDefaultLanguage(context);
        Flowable<ResponseEntity<CategoryNameListInfo>> categoryNameFlow = subscribeIoWithErrorReturn(contentService.getCategoryNameList(systemLanguage));
        Flowable<ResponseEntity<PrdNameListInfo>> prdNameFlow = subscribeIoWithErrorReturn(contentService.getPrdNameList(systemLanguage));
        Flowable<ResponseEntity<CategoryNameListInfo>> categoryNameFlowDefault;
        Flowable<ResponseEntity<PrdNameListInfo>> prdNameFlowDefault;

        // When both languages match, the second pair of requests would repeat the first, so a
        // ready-made "0" entity without data is used; the name-map builders treat null data as an
        // empty list.
        if (! TextUtils.equals(systemLanguage, language)) {
            categoryNameFlowDefault = subscribeIoWithErrorReturn(contentService.getCategoryNameList(language));
            prdNameFlowDefault = subscribeIoWithErrorReturn(contentService.getPrdNameList(language));
        } else {
            categoryNameFlowDefault = Flowable.just(successEntity());
            prdNameFlowDefault = Flowable.just(successEntity());
        }

        // zip waits for one item from each of the five flows. A ResponseException thrown by
        // checkResponses inside the combiner surfaces from blockingFirst. The result is false when
        // the category response had no data or no category list.
        Boolean zipResult = Flowable.zip(categoryFlowable, categoryNameFlow, categoryNameFlowDefault, prdNameFlow, prdNameFlowDefault,
                (categoryInfoEntity, categoryNameInfoEntity, categoryNameInfoEntityDefault, prdNameInfoEntity, prdNameInfoEntityDefault) ->
                        buildCategoryInfos(infoMap, deviceService, categoryInfoEntity,
                                categoryNameInfoEntity, categoryNameInfoEntityDefault, prdNameInfoEntity, prdNameInfoEntityDefault))
                .blockingFirst();
        LogUtil.logInfo(TAG, "getCategoryInfo: Flowable.zip end "+zipResult);

        // A code already in the map gets the device appended to its list; otherwise a new category
        // with local name and icon is created for it.
        guideDevices.forEach((category, device) -> addGuideDevice(infoMap, category, device));
        return infoMap.values().stream().filter(GuideDeviceDomain::hasDevices).collect(Collectors.toList());
    }

    /**
     * Stands in for a skipped request, with error code "0" so it reads as success.
     */
    public final <T> ResponseEntity<T> successEntity() {
        ResponseEntity<T> response = new ResponseEntity<>();
        response.setErrorCode("0");
        return response;
    }

    /**
     * Throws on the first entity whose code is not "0"; for example, an entity from errorResponse
     * gives the message "-1001 " followed by the error text.
     */
    public final void checkResponses(ResponseEntity<?>... rsp) {
        for (ResponseEntity<?> entity : rsp) {
            if (! TextUtils.equals(entity.getErrorCode(), "0")) {
                throw new ResponseException(entity.getErrorCode()+" "+entity.getErrorDesc());
            }
        }
    }

    /**
     * Only the category response is checked. The four name responses pass their data on unchecked,
     * so a failed name request just means fewer translated names.
     */
    public final Boolean buildCategoryInfos(Map<String, FGuideDeviceInfo> infoMap, IDeviceService deviceService, ResponseEntity<CloudCategoryInfos> categoryInfoEntity,
                               ResponseEntity<CategoryNameListInfo> categoryNameInfoEntity, ResponseEntity<CategoryNameListInfo> categoryNameInfoEntityDefault,
                               ResponseEntity<PrdNameListInfo> prdNameInfoEntity, ResponseEntity<PrdNameListInfo> prdNameInfoEntityDefault) throws Throwable {
        checkResponses(categoryInfoEntity);

        Map<String, String> categoryNameMap = buildCategoryNameMap(categoryNameInfoEntity.getData(), categoryNameInfoEntityDefault.getData());
        Map<String, String> padNameMap = buildPrdNameMap(prdNameInfoEntity.getData(), prdNameInfoEntityDefault.getData());

        if (categoryInfoEntity.getData() != null && categoryInfoEntity.getData().categoryList!=null) {
            LogUtil.logInfo(TAG, "getCategoryInfo: " + "categoryNameMap size " + categoryNameMap.size()+" padNameMap size "+padNameMap.size());
            categoryInfoEntity.getData().categoryList.forEach(categoryInfo ->
                    addCategoryDevices(infoMap, categoryNameMap, deviceService, padNameMap, categoryInfo));
            return true;
        }
        LogUtil.logInfo(TAG, "getCategoryInfo: " + "categoryInfoEntity is null");
        return false;
    }

    /**
     * The second argument is not read; the display name comes from getDeviceDisplayName, and the
     * type name and icon come from the code.
     */
    public final FGuideDeviceInfo createCategoryInfo(String catgId, String catgName) {
        String name = getDeviceDisplayName(catgId);
        String deviceName = getDeviceTypeName(catgId);
        int icon = getDeviceIconRes(catgId);
        CloudGuideCategory category = new CloudGuideCategory(catgId, name, deviceName, icon);
        return new FGuideDeviceInfo(category, new ArrayList<>());
    }

    public final void addGuideDevice(Map<String, FGuideDeviceInfo> infoMap, String catgId, IGuideDevice padDevice) {
        infoMap.computeIfAbsent(catgId, catId -> createCategoryInfo(catgId, catId))
                .devices.add(padDevice);
    }

    /**
     * Codes outside C000, A000 and B000 return the code itself as the type name.
     */
    public final String getDeviceTypeName(final String catgId) {
        if (TextUtils.equals(catgId, "C000")) {
            return "watch";
        }
        if (TextUtils.equals(catgId, "A000")) {
            return "phone";
        }
        if (TextUtils.equals(catgId, "B000")) {
            return "pad";
        }
        return catgId;
    }

    /**
     * Unknown codes return 0, meaning no icon resource.
     */
    public final int getDeviceIconRes(final String catgId) {
        if (TextUtils.equals(catgId, "C000")) {
            return R.drawable.sp_device_watch_2;
        }
        if (TextUtils.equals(catgId, "A000")) {
            return R.drawable.sp_device_phone;
        }
        if (TextUtils.equals(catgId, "B000")) {
            return R.drawable.sp_device_pad;
        }
        return 0;
    }

    /**
     * Only phone and pad get localized names; "C000" and other codes fall back to the raw code.
     */
    public final String getDeviceDisplayName(final String catgId) {
        if (TextUtils.equals(catgId, "A000")) {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_phone);
        }
        if (TextUtils.equals(catgId, "B000")) {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_is_pad);
        }
        return catgId;
    }

    /**
     * subscribeOn puts each request on the IO pool, so the flows given to zip run concurrently.
     * onErrorReturn turns any failure into an entity, so errors reach the combiner as data.
     */
    public final <T> Flowable<ResponseEntity<T>> subscribeIoWithErrorReturn(Flowable<ResponseEntity<T>> categoryInfoFlowable) {
        return categoryInfoFlowable.subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> errorResponse(throwable));
    }

    /**
     * Marks the failure with code "-1001" and the throwable's message as description.
     */
    public static ResponseEntity errorResponse(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "get fail:", throwable);
        ResponseEntity responseEntity = new ResponseEntity();
        responseEntity.setErrorCode("-1001");
        responseEntity.setErrorDesc(throwable.getMessage());
        return responseEntity;
    }

    /**
     * Device-language names win and default-language names only fill missing ids. Example: device
     * list {X→"A"}, default list {X→"B", Y→"C"} gives {X→"A", Y→"C"}. Within one list, a repeated
     * id keeps its last name.
     */
    @NonNull
    public final Map<String, String> buildCategoryNameMap(CategoryNameListInfo categoryNameInfoEntityData, CategoryNameListInfo categoryNameInfoEntityDefaultData) {
        HashMap<String, String> categoryNameMap = new HashMap<>();
        List<CategoryNameListInfo.CategoryNameInfo> categoryNameInfoList = Optional.ofNullable(categoryNameInfoEntityData)
                .map(CategoryNameListInfo::getCategoryList)
                .orElseGet(ArrayList::new);

        List<CategoryNameListInfo.CategoryNameInfo> categoryNameInfoDefaultList = Optional.ofNullable(categoryNameInfoEntityDefaultData)
                .map(CategoryNameListInfo::getCategoryList)
                .orElseGet(ArrayList::new);

        categoryNameInfoList.forEach(categoryNameInfo -> putCategoryName(categoryNameMap, categoryNameInfo));

        // names in the default language only fill gaps left by the device language
        categoryNameInfoDefaultList.forEach(categoryNameInfo -> putCategoryNameIfAbsent(categoryNameMap, categoryNameInfo));
        return categoryNameMap;
    }

    public static void putCategoryName(HashMap<String, String> categoryNameMap, CategoryNameListInfo.CategoryNameInfo categoryNameInfo) {
        categoryNameMap.put(categoryNameInfo.getCatgId(), categoryNameInfo.getCatgName());
    }

    /**
     * Uses containsKey, so an id mapped to null by the device-language list still blocks the
     * default-language name.
     */
    public static void putCategoryNameIfAbsent(HashMap<String, String> categoryNameMap, CategoryNameListInfo.CategoryNameInfo categoryNameInfo) {
        if (categoryNameMap.containsKey(categoryNameInfo.getCatgId())) {
            return;
        }
        categoryNameMap.put(categoryNameInfo.getCatgId(), categoryNameInfo.getCatgName());
    }

    /**
     * Same merge rule as buildCategoryNameMap, keyed by product id.
     */
    @NonNull
    public final Map<String, String> buildPrdNameMap(PrdNameListInfo prdNameInfoEntityData, PrdNameListInfo prdNameInfoEntityDefaultData) {
        HashMap<String, String> padNames = new HashMap<>();
        List<PrdNameListInfo.PrdNameInfo> prdNameInfoList = Optional.ofNullable(prdNameInfoEntityData)
                .map(PrdNameListInfo::getPrdList)
                .orElseGet(ArrayList::new);
        List<PrdNameListInfo.PrdNameInfo> prdNameInfoDefaultList = Optional.ofNullable(prdNameInfoEntityDefaultData)
                .map(PrdNameListInfo::getPrdList)
                .orElseGet(ArrayList::new);
        prdNameInfoList.forEach(prdNameInfo -> putPrdName(padNames, prdNameInfo));
        prdNameInfoDefaultList.forEach(prdNameInfo -> putPrdNameIfAbsent(padNames, prdNameInfo));
        return padNames;
    }

    public static void putPrdName(HashMap<String, String> padNames, PrdNameListInfo.PrdNameInfo prdNameInfo) {
        padNames.put(prdNameInfo.getPrdId(), prdNameInfo.getPrdName());
    }

    public static void putPrdNameIfAbsent(HashMap<String, String> padNames, PrdNameListInfo.PrdNameInfo prdNameInfo) {
        if (padNames.containsKey(prdNameInfo.getPrdId())) {
            return;
        }
        padNames.put(prdNameInfo.getPrdId(), prdNameInfo.getPrdName());
    }

    /**
     * The category display name comes from the localized name map and falls back to the cloud
     * entry's own name. The last argument is the key computeIfAbsent passes in, equal to catgId.
     */
    public final FGuideDeviceInfo createCloudCategoryInfo(Map<String, String> categoryNameMap, String catgId, CloudCategoryInfo categoryInfo, String category) {
        String catgName = categoryNameMap.getOrDefault(catgId, categoryInfo.name);
        String name = getDeviceTypeName(catgId);
        int icon = getDeviceIconRes(catgId);
        CloudGuideCategory cloudGuideCategory = new CloudGuideCategory(catgId, catgName, name, icon);
        return new FGuideDeviceInfo(cloudGuideCategory, new ArrayList<>());
    }

    /**
     * A code repeated in the cloud list reuses the first entry, so the products of both land in
     * one category. A null or empty product list leaves the category empty, and it is later
     * filtered out unless built-in devices join it.
     */
    public final void addCategoryDevices(Map<String, FGuideDeviceInfo> infoMap, Map<String, String> categoryNameMap, IDeviceService deviceService, Map<String, String> padNames, CloudCategoryInfo categoryInfo) {
        String catgCode = categoryInfo.code;
        FGuideDeviceInfo fGuideDeviceInfo = infoMap.computeIfAbsent(catgCode, category -> createCloudCategoryInfo(categoryNameMap, catgCode, categoryInfo, category));
        List<String> productList = categoryInfo.catgProductList;
        if (productList!=null && !productList.isEmpty()) {
            categoryInfo.catgProductList.forEach(prdId -> addCloudDevice(deviceService, padNames, fGuideDeviceInfo, prdId));
        }
    }

    /**
     * Blocks on each product lookup in turn, on whichever thread runs the zip combiner. A lookup
     * error becomes emptyProdInfo instead of propagating.
     */
    public static void addCloudDevice(IDeviceService deviceService, Map<String, String> padNames, FGuideDeviceInfo fGuideDeviceInfo, String prdId) {
        LiteProdInfo prodInfo = deviceService.getProdInfo(prdId)
                .onErrorReturn(throwable -> onProdInfoError(prdId, throwable))
                .blockingGet();

        if (prodInfo == null || !prodInfo.isSupported()) {
            LogUtil.logInfo(TAG, "getCategoryInfo: " + "not support " + prdId + " " + (prodInfo == null ));
            return;
        }
        String prdName;
        // An id present in the name map takes that name even when it is null or empty, and the
        // product is then skipped below without consulting getProdName.
        if (padNames.containsKey(prdId)) {
            prdName = padNames.get(prdId);
        } else {
            prdName = prodInfo.getProdName();
        }
        if (TextUtils.isEmpty(prdName)) {
            LogUtil.logInfo(TAG, "getCategoryInfo: " + "prdName is empty " + prdId);
            return;
        }
        CloudGuideDevice cloudDevice = new CloudGuideDevice(prdId, prdName);
        fGuideDeviceInfo.devices.add(cloudDevice);
    }

    /**
     * Logs the failing product id and returns the shared fallback, so one bad product does not
     * abort the whole category build.
     */
    public static LiteProdInfo onProdInfoError(String prdId, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "getCategoryInfo: " + "throwable prdId " + prdId, throwable);
        return emptyProdInfo;
    }
}
