/*
 * Fetches a device's homepage status JSON for a prdId and language through the inherited
 * fetchConfig. The result is cached only on local storage for fourteen days, with the memory and
 * asset sources turned off. Each request fills the same prdId and language into three templates to
 * get the remote file path, the local cache path and the cache key. parseContent returns the text
 * unchanged, so callers receive the raw string. When the requested language yields null content,
 * one more fetch is made with the system default language, and that second result is passed on as
 * it is.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.homepagestatus;

import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigCacheParam;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigParamExt;
import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 首页设备运行状态内容获取类
 *
 */
public class InnerHomepageStatusManager extends AbsConfigFileManager
    implements IHomepageStatusApi {

  /**
   * Given both to the cache parameters and to every fetchConfig call, so both use the same
   * category.
   */
  private static final String CATEGORY = "homepageStatus";
  private static final String CACHE_KEY = "{prdId}-{language}";
  private static final String FILE_PATH = "{prdId}/{language}/homepageStatus.json";
  private static final String CACHE_PATH = "homepageStatus/{prdId}/{language}/homepageStatus.json";

  /**
   * 14L * 24 * 60 * 60 * 1000 is 1,209,600,000 ms, which is fourteen days.
   */
  public InnerHomepageStatusManager() {
    super(
        new ConfigCacheParam.Builder()
            .setCategory(CATEGORY)
            .setMemoryEnabled(false)
            .setLocalEnabled(true)
            .setAssetEnabled(false)
            .setExpireTime(14L * 24 * 60 * 60 * 1000)
            .build());
  }

  public static InnerHomepageStatusManager getInstance() {
    return SingleTonHolder.getInstance();
  }

  /**
   * 构建fullKey:{prdId}-{language}
   *
   * @param prdId    设备prdId
   * @param language 手机当前语言
   * @return 配置键（prdId、language信息）
   */
  public static String buildCacheKey(String prdId, String language) {
    // Null parts become empty strings: ("A1", "en") gives "A1-en", and (null, "en") gives "-en".
    return CACHE_KEY
        .replace("{prdId}", prdId == null ? "" : prdId)
        .replace("{language}", language == null ? "" : language);
  }

  /**
   * 构建缓存路径
   *
   * @param prdId    设备prdId
   * @param language 手机当前语言
   * @return 本地相对存储路径
   */
  public static String buildCachePath(String prdId, String language) {
    // ("A1", "en") gives "homepageStatus/A1/en/homepageStatus.json". It differs from buildFilePath
    // only by the leading category folder.
    return CACHE_PATH
        .replace("{prdId}", prdId == null ? "" : prdId)
        .replace("{language}", language == null ? "" : language);
  }

  /**
   * 构建文件存储路径
   *
   * @param prdId    设备prdId
   * @param language 手机当前语言
   * @return 远端存储路径
   */
  public static String buildFilePath(String prdId, String language) {
    return FILE_PATH
        .replace("{prdId}", prdId == null ? "" : prdId)
        .replace("{language}", language == null ? "" : language);
  }

  @Override
  public Object parseContent(String key, String content) {
    // No JSON parsing happens here, so the cached value is the text itself.
    return content;
  }

  @Override
  public void getHomepageStatus(String prdId, String language, ConfigInfoCallback<String> callback) {
    // The lambda reorders the arguments, because handleStatusResult takes language before prdId.
    fetchStatus(prdId, language, (code, content) ->
        handleStatusResult(callback, language, prdId, code, content));
  }

  private void fetchStatus(String prdId, String language, ConfigInfoCallback<String> callback) {
    String filePath = buildFilePath(prdId, language);
    String cachePath = buildCachePath(prdId, language);
    String cacheKey = buildCacheKey(prdId, language);
    ConfigParamExt paramExt = new ConfigParamExt();
    paramExt.setDownloadSource(StringUtil.joinWithArrow(
        "InnerHomepageStatusManager", "get"));
    // The third argument is passed as null. The content, or null, comes back through the given
    // callback.
    fetchConfig(filePath, cachePath, null, cacheKey, CATEGORY,
        paramExt, callback);
  }

  /**
   * 处理文件内容
   *
   * @param callback 设备文件内播放内容回调函数
   * @param language 手机语言
   * @param prdId    设备prdId
   * @param code     回调错误码
   * @param content  返回设备文件播放状态文件内容
   */
  public final void handleStatusResult(ConfigInfoCallback<String> callback, String language,
                                  String prdId, int code, String content) {
    // Any non-null content, even an empty string, counts as found and ends the request here.
    if (content != null) {
      if (callback != null) {
        callback.onSuccess(code, content);
      }
      return;
    }

    String defaultLang = InternationalUtil.getDefaultLanguage(HonorApplicationUtil.getContext());
    // TextUtils.equals treats two nulls as equal. When the request already used the default
    // language, the caller gets the failed code with null content and no retry happens.
    if (TextUtils.equals(language, defaultLang)) {
      if (callback != null) {
        callback.onSuccess(code, null);
      }
      return;
    }

    // The retry's result goes straight to invokeSuccess instead of back through
    // handleStatusResult, so each request makes at most one fallback fetch. The first attempt's
    // code is replaced by the retry's code.
    fetchStatus(prdId, defaultLang, (fallbackCode, fallbackContent) ->
        invokeSuccess(callback, fallbackCode, fallbackContent));
  }

  /**
   * Forwards the result only when a callback was given.
   */
  public static void invokeSuccess(ConfigInfoCallback<String> callback, int code, String content) {
    if (callback != null) {
      callback.onSuccess(code, content);
    }
  }

  /**
   * INSTANCE is built when this holder class is first initialised. The JVM does that once, on the
   * first call to getInstance.
   */
  public static final class SingleTonHolder {
    public static final InnerHomepageStatusManager  INSTANCE = new InnerHomepageStatusManager();

    public static InnerHomepageStatusManager  getInstance() {
      return SingleTonHolder.INSTANCE;
    }
  }
}
