/*
 * Builds localized category and product-name bundles for domestic and overseas use by pairing a
 * platform category list with language-specific JSON config files. Each file goes through
 * loadConfig and the inherited fetchConfig. createLanguageFlowable wraps each file into a
 * single-item Flowable that falls back to an empty default, and parseContent turns the raw JSON
 * for each config key into the matching list type. The two fetch methods zip these streams on the
 * io scheduler and pass the items to buildDomesticBean or buildOverseaBean. The first successful
 * category response with data is kept in cachedCategoryResponse and reused by both fetch methods
 * until clearMemoryCache resets it.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigCacheParam;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigParamExt;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.DomesticCategoriesLanguageBean;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.InnerCategoryName;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.InnerPrdName;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.InnerTranslateName;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.OverseaCategoriesLanguageBean;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.profile.CategoryListInfoTranslate;
import com.hihonor.magichome.profile.CategoryNameListInfo;
import com.hihonor.magichome.profile.PrdNameListInfo;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Optional;

/**
 * Extends the shared config-file base for download and caching, and implements the two fetch
 * methods of ICategoriesPrdInfoApi by combining several downloaded JSON files with the proxy's
 * category list.
 */
public class InnerCategoriesPrdInfoManager extends AbsConfigFileManager implements ICategoriesPrdInfoApi {
    /**
     * Each entry holds four values. Index 0 is the config key passed to fetchConfig and matched in
     * parseContent. Index 1 is the download URL, index 2 is the path, and index 3 is the
     * cache key. The last three are templates with a {language} placeholder. The map is static but
     * is filled by the constructor.
     */
    public static final HashMap<String, String[]> configEntries = new HashMap<>();

    /**
     * Holds the first category response that succeeded and carried data, set by buildDomesticBean
     * or buildOverseaBean. While it is non-null, both fetch methods replay it instead of asking
     * the proxy. Only clearMemoryCache sets it back to null.
     */
    @Nullable
    public ResponseEntity<CategoryListInfo> cachedCategoryResponse = null;

    public InnerCategoriesPrdInfoManager() {
        // Registers this manager under the category "categoriesLanguage" with the memory flag on
        // and the local and asset flags off; the base class decides what these flags mean for
        // fetchConfig.
        super(new ConfigCacheParam.Builder()
                .setCategory("categoriesLanguage")
                .setMemoryEnabled(true)
                .setLocalEnabled(false)
                .setAssetEnabled(false)
                .build());
        // The first element must equal a case label in parseContent. Any unmatched key falls
        // through to the product-name parser.
        configEntries.put("domesticCategory", new String[]{"domesticCategory", "magichome-device/dev-Category/honorConnectCatgContent-{language}.json", "categoriesLanguage/honorConnectCatgContent/{language}/honorConnectCatgContent.json", "honorConnectCatgContent-{language}"});
        // HashMap.put replaces an existing entry, so building a second instance rewrites the same
        // five keys with identical arrays rather than adding duplicates.
        configEntries.put("domesticThirdDevice", new String[]{"domesticThirdDevice", "magichome-device/dev-Category/devContent-{language}.json", "categoriesLanguage/devContent/domestic/{language}/devContent.json", "devContentDomestic-{language}"});
        configEntries.put("domesticHonorDevice", new String[]{"domesticHonorDevice", "magichome-device/dev-Category/honorDevContent-{language}.json", "categoriesLanguage/honorDevContent/{language}/honorDevContent.json", "honorDevContent-{language}"});
        configEntries.put("domesticWearDevice", new String[]{"domesticWearDevice", "magichome-device-wear/dev-Category/devContent-{language}.json", "categoriesLanguage/devContent/wear/{language}/devContent.json", "devContentWear-{language}"});
        // This is the only entry parsed into CategoryListInfoTranslate, and
        // fetchOverseaCategoriesLanguage is its only user.
        configEntries.put("overseaDevice", new String[]{"overseaDevice", "magichome-device/dev-Category/latest/devContent-{language}.json", "categoriesLanguage/devContent/oversea/{language}/devContent.json", "devContentOversea-{language}"});
    }

    /**
     * The holder class is initialized on its first use, so the single instance (and the filling of
     * configEntries) happens on the first getInstance call.
     */
    public static InnerCategoriesPrdInfoManager getInstance() {
        return InnerCategoriesPrdInfoManager.SingleTonHolder.getInstance();
    }

    /**
     * Maps each config key to the bean whose data field holds the list. If parsing yields null, or
     * getData returns null, Optional falls through to a fresh empty instance. For example,
     * "overseaDevice" with JSON lacking data gives a new CategoryListInfoTranslate. The type
     * returned for a key must match the clazz that createLanguageFlowable is given for the same
     * entry.
     */
    @Override
    public Object parseContent(String configKey, String jsonContent) {
        switch (configKey) {
            case "domesticCategory":
                return Optional.ofNullable(GsonUtil.fromJson5(jsonContent, InnerCategoryName.class))
                        .map(InnerCategoryName::getData).orElse(new CategoryNameListInfo());
            case "overseaDevice":
                return Optional.ofNullable(GsonUtil.fromJson5(jsonContent, InnerTranslateName.class))
                        .map(InnerTranslateName::getData).orElse(new CategoryListInfoTranslate());
            case "domesticThirdDevice":
            case "domesticHonorDevice":
            case "domesticWearDevice":
            // The three device keys share the default branch with unknown keys, so they all
            // produce PrdNameListInfo.
            default:
                return Optional.ofNullable(GsonUtil.fromJson5(jsonContent, InnerPrdName.class))
                        .map(InnerPrdName::getData).orElse(new PrdNameListInfo());
        }
    }

    /**
     * Produces a cold Flowable. Each subscription runs a new loadConfig, emits exactly one item
     * (the parsed result or defaultValue) and then completes, which lets zip wait on it like a
     * single value.
     */
    public final <T> Flowable<T> createLanguageFlowable(String language, String[] config, Class<T> clazz, T defaultValue) {
        return Flowable.create(emitter -> loadConfigToEmitter(language, config, clazz, defaultValue, emitter), BackpressureStrategy.BUFFER);
    }

    /**
     * Bridges the callback style of loadConfig to the emitter. Raw types are used here, so the
     * caller must keep clazz, defaultValue and the emitter's item type consistent.
     */
    public final void loadConfigToEmitter(String language, String[] config, Class clazz, Object defaultValue, FlowableEmitter emitter) throws Throwable {
        loadConfig(language, config, clazz, (errorCode, result) -> emitResult(emitter, defaultValue, errorCode, result));
    }

    /**
     * A null config, such as a configEntries.get miss, reports code -1 with a null result, so a
     * Flowable built on it still emits its default. Otherwise config needs at least four elements.
     * Each template gets the language substituted, e.g. "en" turns "honorDevContent-{language}"
     * into "honorDevContent-en". Index 0 is passed unchanged as the config key.
     */
    public final <T> void loadConfig(String language, @Nullable String[] config, Class<T> clazz, ConfigInfoCallback<T> callback) {
        if (config == null) {
            if (callback != null) {
                callback.onSuccess(-1, null);
            }
            return;
        }
        String url = resolveUrl(config[1], language);
        String path = resolvePath(config[2], language);
        String cacheKey = resolveCacheKey(config[3], language);
        ConfigParamExt paramExt = new ConfigParamExt();
        paramExt.setDownloadSource(StringUtil.joinWithArrow("InnerCategoriesLanguageManager", "get"));
        fetchConfig(url, path, null, cacheKey, config[0], paramExt, callback);
    }

    /**
     * errorCode is ignored, so any failure reported through the callback still yields one item and
     * completion rather than an error. defaultValue must be non-null, since RxJava 3 rejects null
     * items in onNext. A null emitter makes the call a no-op.
     */
    public static void emitResult(FlowableEmitter emitter, Object defaultValue, int errorCode, @Nullable Object result) {
        if (emitter == null) {
            return;
        }
        emitter.onNext(result != null ? result : defaultValue);
        emitter.onComplete();
    }

    /**
     * A null language becomes an empty string, so "devContent-{language}.json" resolves to
     * "devContent-.json" instead of throwing; resolvePath and resolveCacheKey follow the same
     * rule.
     */
    private String resolveUrl(String url, String language) {
        return url.replace("{language}", language == null ? "" : language);
    }

    private String resolvePath(String path, String language) {
        return path.replace("{language}", language == null ? "" : language);
    }

    private String resolveCacheKey(String cacheKey, String language) {
        return cacheKey.replace("{language}", language == null ? "" : language);
    }

    @Override
    public Flowable<DomesticCategoriesLanguageBean> fetchDomesticCategoriesLanguage(String param) {
        String language = InternationalUtil.getLanguageForDevPlat(HonorApplicationUtil.getContext());
        String defaultLanguage = InternationalUtil.getDefaultLanguage(HonorApplicationUtil.getContext());
        LogUtil.logInfoFormatted(logTag, true,
                "getDomesticCategoriesLanguageBean send request, language: {},  defaultLanguage: {}",
                language, defaultLanguage);

        Flowable<ResponseEntity<CategoryListInfo>> categorySourceFlowable;
        // The cache is checked when the chain is assembled, not when it is subscribed, so a cache
        // filled or cleared in between does not change which source this call uses.
        if (cachedCategoryResponse != null) {
            categorySourceFlowable = Flowable.create(emitter -> emitCachedDomestic(emitter), BackpressureStrategy.BUFFER);
        } else {
            categorySourceFlowable = AppProxyUtil.getProxy().getCategoryListInfo(param);
        }

        Flowable<CategoryNameListInfo> categoryNameFlowable = createLanguageFlowable(language, configEntries.get("domesticCategory"), CategoryNameListInfo.class, new CategoryNameListInfo());
        Flowable<CategoryNameListInfo> categoryNameDefaultFlowable;
        // TextUtils.equals treats two nulls as equal. When both languages match, an empty list
        // stands in for the default copy, which avoids downloading the same file twice.
        if (!TextUtils.equals(language, defaultLanguage)) {
            categoryNameDefaultFlowable = createLanguageFlowable(defaultLanguage, configEntries.get("domesticCategory"), CategoryNameListInfo.class, new CategoryNameListInfo());
        } else {
            categoryNameDefaultFlowable = Flowable.just(new CategoryNameListInfo());
        }

        Flowable<PrdNameListInfo> thirdDeviceFlowable = createLanguageFlowable(language, configEntries.get("domesticThirdDevice"), PrdNameListInfo.class, new PrdNameListInfo());
        Flowable<PrdNameListInfo> thirdDeviceDefaultFlowable;
        if (!TextUtils.equals(language, defaultLanguage)) {
            thirdDeviceDefaultFlowable = createLanguageFlowable(defaultLanguage, configEntries.get("domesticThirdDevice"), PrdNameListInfo.class, new PrdNameListInfo());
        } else {
            thirdDeviceDefaultFlowable = Flowable.just(new PrdNameListInfo());
        }

        Flowable<PrdNameListInfo> honorDeviceFlowable = createLanguageFlowable(language, configEntries.get("domesticHonorDevice"), PrdNameListInfo.class, new PrdNameListInfo());
        Flowable<PrdNameListInfo> honorDeviceDefaultFlowable;
        if (!TextUtils.equals(language, defaultLanguage)) {
            honorDeviceDefaultFlowable = createLanguageFlowable(defaultLanguage, configEntries.get("domesticHonorDevice"), PrdNameListInfo.class, new PrdNameListInfo());
        } else {
            honorDeviceDefaultFlowable = Flowable.just(new PrdNameListInfo());
        }

        Flowable<PrdNameListInfo> wearDeviceFlowable = createLanguageFlowable(language, configEntries.get("domesticWearDevice"), PrdNameListInfo.class, new PrdNameListInfo());
        Flowable<PrdNameListInfo> wearDeviceDefaultFlowable;
        if (!TextUtils.equals(language, defaultLanguage)) {
            wearDeviceDefaultFlowable = createLanguageFlowable(defaultLanguage, configEntries.get("domesticWearDevice"), PrdNameListInfo.class, new PrdNameListInfo());
        } else {
            wearDeviceDefaultFlowable = Flowable.just(new PrdNameListInfo());
        }

        // All nine sources subscribe on io threads and run concurrently. zip emits one bean once
        // each source has produced its item, and an error from any source, such as the proxy call,
        // ends the result with that error. Nine is the largest fixed-arity zip overload RxJava
        // offers, so adding a source would need the array or Iterable form.
        return Flowable.zip(
                categorySourceFlowable.subscribeOn(Schedulers.io()),
                categoryNameFlowable.subscribeOn(Schedulers.io()),
                categoryNameDefaultFlowable.subscribeOn(Schedulers.io()),
                thirdDeviceFlowable.subscribeOn(Schedulers.io()),
                thirdDeviceDefaultFlowable.subscribeOn(Schedulers.io()),
                honorDeviceFlowable.subscribeOn(Schedulers.io()),
                honorDeviceDefaultFlowable.subscribeOn(Schedulers.io()),
                wearDeviceFlowable.subscribeOn(Schedulers.io()),
                wearDeviceDefaultFlowable.subscribeOn(Schedulers.io()),
                (response, categoryName, categoryNameDefault, thirdDevice, thirdDeviceDefault, honorDevice,
                        honorDeviceDefault, wearDevice, wearDeviceDefault) -> buildDomesticBean(response, categoryName,
                        categoryNameDefault, thirdDevice, thirdDeviceDefault, honorDevice, honorDeviceDefault,
                        wearDevice, wearDeviceDefault));
    }

    /**
     * Replays the cached response taken at subscription time and completes, so no proxy request is
     * made.
     */
    public final void emitCachedDomestic(FlowableEmitter emitter) throws Throwable {
        emitter.onNext(cachedCategoryResponse);
        emitter.onComplete();
    }

    /**
     * Runs as the zip function on an io thread. The cache keeps only the first response that both
     * has data and reports success, and later responses never replace it. The data is serialized
     * and parsed back, so the bean gets its own copy rather than the object held in the cache. The
     * error code is copied even when data is null. A null response leaves the bean's entity unset,
     * and each null name list is replaced with an empty one.
     */
    public final DomesticCategoriesLanguageBean buildDomesticBean(ResponseEntity<CategoryListInfo> response,
            CategoryNameListInfo categoryName, CategoryNameListInfo categoryNameDefault, PrdNameListInfo thirdDevice,
            PrdNameListInfo thirdDeviceDefault, PrdNameListInfo honorDevice, PrdNameListInfo honorDeviceDefault,
            PrdNameListInfo wearDevice, PrdNameListInfo wearDeviceDefault) throws Throwable {
        DomesticCategoriesLanguageBean decBean = new DomesticCategoriesLanguageBean();
        // 加载平台分类的信息
        if (response != null) {
            ResponseEntity<CategoryListInfo> currentResponse = new ResponseEntity<>();
            if (response.getData() != null) {
                if (cachedCategoryResponse == null && response.isSuccess()) {
                    cachedCategoryResponse = response;
                }
                currentResponse.setData(GsonUtil.fromJson5(GsonUtil.toJson5(response.getData()), CategoryListInfo.class));
            }
            currentResponse.setErrorCode(response.getErrorCode());
            decBean.setCategoryListInfoResponseEntity(currentResponse);
        }
        decBean.setCategoryNameList(Optional.ofNullable(categoryName).orElse(new CategoryNameListInfo()));
        decBean.setCategoryNameListDefault(Optional.ofNullable(categoryNameDefault).orElse(new CategoryNameListInfo()));
        decBean.setThirdDevicePrdNameList(Optional.ofNullable(thirdDevice).orElse(new PrdNameListInfo()));
        decBean.setThirdDevicePrdNameListDefault(Optional.ofNullable(thirdDeviceDefault).orElse(new PrdNameListInfo()));
        decBean.setHonorDevicePrdNameList(Optional.ofNullable(honorDevice).orElse(new PrdNameListInfo()));
        decBean.setHonorDevicePrdNameListDefault(Optional.ofNullable(honorDeviceDefault).orElse(new PrdNameListInfo()));
        decBean.setWearDeviceNameList(Optional.ofNullable(wearDevice).orElse(new PrdNameListInfo()));
        decBean.setWearDeviceNameListDefault(Optional.ofNullable(wearDeviceDefault).orElse(new PrdNameListInfo()));

        return decBean;
    }

    @Override
    public Flowable<OverseaCategoriesLanguageBean> fetchOverseaCategoriesLanguage(String param) {
        Flowable<ResponseEntity<CategoryListInfo>> categorySourceFlowable;
        if (cachedCategoryResponse != null) {
            categorySourceFlowable = Flowable.create(emitter -> emitCachedOversea(emitter), BackpressureStrategy.BUFFER);
        } else {
            categorySourceFlowable = AppProxyUtil.getProxy().getCategoryListInfo(param);
        }

        String currentLanguage = AppProxyUtil.getProxy().getCurrentLanguage();
        LogUtil.logInfoFormatted(logTag, true,
                "getOverseaCategoriesLanguageBean send request, currentLanguage: {}", currentLanguage);
        Flowable<CategoryListInfoTranslate> translateFlowable = createLanguageFlowable(currentLanguage, configEntries.get("overseaDevice"), CategoryListInfoTranslate.class, new CategoryListInfoTranslate());

        return Flowable.zip(
                categorySourceFlowable.subscribeOn(Schedulers.io()),
                translateFlowable.subscribeOn(Schedulers.io()),
                (response, translate) -> buildOverseaBean(response, translate));
    }

    /**
     * Same replay as emitCachedDomestic. Both read the single shared field, so the domestic and
     * overseas paths reuse each other's cached response.
     */
    public final void emitCachedOversea(FlowableEmitter emitter) throws Throwable {
        emitter.onNext(cachedCategoryResponse);
        emitter.onComplete();
    }

    /**
     * Applies the same caching and copy rules as buildDomesticBean. A null translate becomes an
     * empty CategoryListInfoTranslate, so the bean's category list is never null.
     */
    public final OverseaCategoriesLanguageBean buildOverseaBean(ResponseEntity<CategoryListInfo> response,
            CategoryListInfoTranslate translate) throws Throwable {
        OverseaCategoriesLanguageBean decBean = new OverseaCategoriesLanguageBean();
        // 加载平台分类的信息
        if (response != null) {
            ResponseEntity<CategoryListInfo> currentResponse = new ResponseEntity<>();
            if (response.getData() != null) {
                if (cachedCategoryResponse == null && response.isSuccess()) {
                    cachedCategoryResponse = response;
                }
                currentResponse.setData(GsonUtil.fromJson5(GsonUtil.toJson5(response.getData()), CategoryListInfo.class));
            }
            currentResponse.setErrorCode(response.getErrorCode());
            decBean.setResponseEntity(currentResponse);
        }

        decBean.setCategoryList(Optional.ofNullable(translate).orElse(new CategoryListInfoTranslate()));
        return decBean;
    }

    @Override
    public void clearMemoryCache() {
        // Also dropping the cached response makes the next fetch of either kind go back to the
        // proxy for the category list.
        super.clearMemoryCache();
        cachedCategoryResponse = null;
    }

    /**
     * 单例模式
     */
    public static final class SingleTonHolder {
        /**
         * Created during holder class initialization, which the JVM runs once; this instance is
         * what getInstance returns.
         */
        public static final InnerCategoriesPrdInfoManager instance = new InnerCategoriesPrdInfoManager();

        public static InnerCategoriesPrdInfoManager getInstance() {
            return SingleTonHolder.instance;
        }
    }
}
