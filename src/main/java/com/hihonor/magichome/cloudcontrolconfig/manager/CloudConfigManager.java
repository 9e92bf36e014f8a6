/*
 * Keeps an in-memory cache of cloud configuration values keyed by code and item key, and serves it
 * to synchronous and asynchronous callers. The async getters collect expired entries, register a
 * keyed callback and ask the network manager to refresh them by source. updateCache merges the
 * results into cacheMap, hands the whole cache to every registered callback and persists the
 * recorded updates. Each callback answers its caller only once hasUnrequestedCodes returns true
 * for its request list, then removes itself. The sync getters wait up to one second for cache
 * loading, and strictMode turns reported errors into RuntimeException instead of warnings.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.util.GsonUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.ListUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.MyCustomException;
import com.hihonor.magichome.cloudcontrolconfig.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 云端配置管理类（单例模式）
 */
public class CloudConfigManager {
 private static final String TAG = CloudConfigManager.class.getSimpleName();

 /**
  * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
  * other threads.
  */
 public static volatile CloudConfigManager instance;

 public static CloudConfigManager getInstance() {
  if (instance == null) {
   synchronized (CloudConfigManager.class) {
    if (instance == null) {
     instance = new CloudConfigManager();
    }
   }
  }
  return instance;
 }

 /**
  * 配置缓存map
  */
 public final ConcurrentHashMap<CacheKeyBean, CacheValueBean> cacheMap = new ConcurrentHashMap<>();
 /**
  * 配置本次更新的map
  */
 public final ConcurrentHashMap<CacheKeyBean, CacheValueBean> updatedMap = new ConcurrentHashMap<>();
 /**
  * 回调集合
  */
 public final ConcurrentHashMap<String, ConfigCallback<Map<CacheKeyBean, CacheValueBean>>> callbacks = new ConcurrentHashMap<>();
 /**
  * 严格模式
  */
 public boolean strictMode;

 /**
  * 异步获取当个配置value
  *
  * @param code     功能code
  * @param itemKey  key
  * @param callback 响应回调
  */
 public void getConfigValueAsync(String code, String itemKey, ConfigCallback<String> callback) {
  // 获取缓存对象
  CacheValueBean bean = findCacheValue(code, itemKey);
  // In strict mode handleError throws before the callback runs; otherwise the caller receives an
  // empty string.
  if (bean == null) {
   handleError("assets config not have code：" + code + "；itemKey：" + itemKey);
   if (callback != null) {
    callback.onSuccess("");
   }
   return;
  }
  LogUtil.logWarning(TAG, "getConfigValueAsync：code：" + code + "；itemKey：" + itemKey);
  // In the background, or while the entry is still fresh, the cached value is returned as is, even
  // if it is stale.
  if (!CloudConfigParam.getInstance().isBackground() && isExpired(bean)) {
   LogUtil.logWarning(TAG, "getConfigValueAsync：request network");
   // 过期重新拉接口
   List<CacheValueBean> updateList = new ArrayList<>();
   List<String> requestList = new ArrayList<>();
   long expireTime = StringUtil.parseLongOrZero(bean.getExpireTime());
   // An expire time of zero (or unparsable) always counts as expired, so only this entry is
   // refreshed. Otherwise the refresh is batched: every cached entry of the same source whose
   // positive expire time is at most this one's joins, one per code. For example, with 3600 here,
   // same-source entries of 600 and 3600 join but one of 7200 does not.
   if (expireTime == 0) {
    updateList.add(bean);
    requestList.add(bean.getCode());
   } else {
    // 批量查询
    for (Map.Entry<CacheKeyBean, CacheValueBean> entry : cacheMap.entrySet()) {
     CacheValueBean value = entry.getValue();
     long compareExpireTime = StringUtil.parseLongOrZero(value.getExpireTime());
     if (compareExpireTime > 0 && compareExpireTime <= expireTime && value.getSource() == bean.getSource() && !requestList.contains(value.getCode())) {
      requestList.add(value.getCode());
      updateList.add(value);
     }
    }
   }
   // requestList above only removes duplicate codes; requestSingleConfig builds its own list
   // holding just this bean's code.
   requestSingleConfig(bean, updateList, callback);
  } else {
   // 回调当前值
   LogUtil.logWarning(TAG, "getConfigValueAsync：callback cache；isBackground：" + CloudConfigParam.getInstance().isBackground());
   LogUtil.logDebug(TAG, "getConfigValueAsync：" + GsonUtil.toJson4(bean));
   if (callback != null) {
    callback.onSuccess(bean.getConfigValue());
   }
  }
 }

 /**
  * 异步批量获取配置value
  *
  * @param cacheKeyBeans 缓存key对象集合
  * @param callback      响应回调
  */
 public void getBatchConfigValueAsync(List<CacheKeyBean> cacheKeyBeans, ConfigCallback<Map<CacheKeyBean, CacheValueBean>> callback) {
  Map<CacheKeyBean, CacheValueBean> batchRes = new HashMap<>();
  List<CacheValueBean> updateList = new ArrayList<>();
  List<String> requestList = new ArrayList<>();
  // Missing keys are reported, expired entries are queued once per code and left out of batchRes,
  // and fresh entries go straight into the result.
  for (CacheKeyBean keyBean : cacheKeyBeans) {
   if (cacheMap.containsKey(keyBean)) {
    CacheValueBean valueBean = cacheMap.get(keyBean);
    if (valueBean == null) {
     continue;
    }
    if (isExpired(valueBean)) {
     if (!requestList.contains(valueBean.getCode())) {
      requestList.add(valueBean.getCode());
      updateList.add(valueBean);
     }
    } else {
     batchRes.put(keyBean, cacheMap.get(keyBean));
    }
   } else {
    handleError("assets config not have code：" + keyBean.getCode() + "；itemKey：" + keyBean.getItemKey());
   }
  }
  // 后台环境/不需要更新，回调当前值
  if (CloudConfigParam.getInstance().isBackground() || ListUtil.isEmpty(updateList)) {
   LogUtil.logWarning(TAG, "getBatchConfigValueAsync：callback cache；isBackground：" + CloudConfigParam.getInstance().isBackground());
   LogUtil.logDebug(TAG, "getBatchConfigValueAsync：" + GsonUtil.toJson4(batchRes));
   if (callback != null) {
    callback.onSuccess(batchRes);
   }
   return;
  }
  // The callback is answered later by onBatchNetworkResult, which re-reads every requested key
  // from cacheMap.
  LogUtil.logWarning(TAG, "getBatchConfigValueAsync：request network");
  // 需要请求的源code
  requestBatchConfig(cacheKeyBeans, requestList, updateList, callback);
 }

 /**
  * 同步批量获取配置value
  *
  * @param cacheKeyBeans 缓存key对象集合
  * @return 缓存key -value
  */
 public Map<CacheKeyBean, CacheValueBean> getBatchConfigValue(List<CacheKeyBean> cacheKeyBeans) {
  // 是否获取过缓存文件
  if (!CloudConfigCacheManager.getInstance().isReady()) {
   // Outside strict mode this only logs, and the read still goes ahead.
   handleError("please getBatchConfigValue（" + GsonUtil.toJson4(cacheKeyBeans) + "）after loadCacheData");
  }
  LogUtil.logDebug(TAG, "getBatchConfigValue start1：" + System.currentTimeMillis());
  try {
   // The return value of await is ignored, so after the 1000 ms timeout the read proceeds with
   // whatever cacheMap holds.
   CloudConfigCacheManager.getInstance().getLoadLatch().await(1000, TimeUnit.MILLISECONDS);
  } catch (InterruptedException e) {
   // Unlike getConfigValue, an interrupt here goes through handleError in both modes, so it throws
   // in strict mode.
   handleError("CloudConfigCacheManager loadCacheData：" + e);
   LogUtil.logErrorMessage(TAG, "CloudConfigCacheManager loadCacheData：" + e);
  }
  LogUtil.logDebug(TAG, "getBatchConfigValue start2：" + System.currentTimeMillis());
  Map<CacheKeyBean, CacheValueBean> batchRes = new HashMap<>();
  for (CacheKeyBean keyBean : cacheKeyBeans) {
   if (cacheMap.containsKey(keyBean)) {
    CacheValueBean bean = cacheMap.get(keyBean);
    // Expired entries are still returned but not marked used; a used entry is kept by updateCache
    // unless the update is forced or the incoming value is expired.
    if (bean != null && !isExpired(bean)) {
     bean.setHasUsed(true);
    }
    batchRes.put(keyBean, bean);
   } else {
    handleError("assets config not have code：" + keyBean.getCode() + "；itemKey：" + keyBean.getItemKey());
   }
  }
  LogUtil.logDebug(TAG, "getBatchConfigValue：" + GsonUtil.toJson4(batchRes));
  return batchRes;
 }

 /**
  * 批量更新接口获取结果的处理
  */
 public final void onBatchNetworkResult(List<String> requestList, List<CacheKeyBean> cacheKeyBeans, String key, ConfigCallback<Map<CacheKeyBean, CacheValueBean>> callback, Map<CacheKeyBean, CacheValueBean> map) {
  // Runs on every updateCache through the registered callback. It ignores the map argument and
  // rebuilds the answer from cacheMap for the original keys.
  if (CloudConfigNetworkManager.getInstance().hasUnrequestedCodes(requestList)) {
   Map<CacheKeyBean, CacheValueBean> tempMap = new HashMap<>();
   for (CacheKeyBean keyBean : cacheKeyBeans) {
    if (cacheMap.containsKey(keyBean)) {
     CacheValueBean value = cacheMap.get(keyBean);
     if (value != null) {
      tempMap.put(keyBean, value);
     }
    }
   }
   // Removing itself while updateCache iterates callbacks is tolerated because ConcurrentHashMap
   // iterators are weakly consistent.
   callbacks.remove(key);
   if (callback != null) {
    callback.onSuccess(tempMap);
    LogUtil.logWarning(TAG, "getBatchConfigValueAsync：onSuccess：" + key);
   }
   LogUtil.logDebug(TAG, "getBatchConfigValueAsync：" + GsonUtil.toJson4(tempMap));
  }
 }

 /**
  * 单个接口获取结果的处理
  */
 public final void onSingleNetworkResult(List<String> requestList, CacheValueBean bean, String key, ConfigCallback<String> callback, Map<CacheKeyBean, CacheValueBean> map) {
  // Unlike the batch handler, the value comes from the map argument, which updateCache passes as
  // cacheMap. If the key is absent, the callback is removed without being answered.
  if (CloudConfigNetworkManager.getInstance().hasUnrequestedCodes(requestList)) {
   CacheKeyBean keyBean = new CacheKeyBean(bean.getCode(), bean.getItemKey());
   callbacks.remove(key);
   if (map.containsKey(keyBean)) {
    bean = map.get(keyBean);
    if (bean != null && callback != null) {
     callback.onSuccess(bean.getConfigValue());
     LogUtil.logWarning(TAG, "getConfigValueAsync：onSuccess：" + bean.getCode());
    }
   }
   LogUtil.logDebug(TAG, "getConfigValueAsync：" + GsonUtil.toJson4(map.get(keyBean)));
  }
 }

 /**
  * 同步获取单个配置value
  *
  * @param code    code
  * @param itemKey key
  * @return 配置value，无此配置时为空字符串
  */
 public String getConfigValue(String code, String itemKey) {
  // 是否获取过缓存文件
  if (!CloudConfigCacheManager.getInstance().isReady()) {
   handleError("please getConfigValue（" + code + "，" + itemKey + "）after loadCacheData");
  }
  LogUtil.logDebug(TAG, "getConfigValue start1：" + System.currentTimeMillis());
  try {
   CloudConfigCacheManager.getInstance().getLoadLatch().await(1000, TimeUnit.MILLISECONDS);
  } catch (InterruptedException e) {
   // An interrupted wait throws only in strict mode; otherwise it is logged and the read
   // continues.
   if (strictMode) {
    handleError("CloudConfigCacheManager loadCacheData：" + e);
   } else {
    LogUtil.logErrorMessage(TAG, "CloudConfigCacheManager loadCacheData：" + e);
   }
  }
  LogUtil.logDebug(TAG, "getConfigValue start2：" + System.currentTimeMillis());
  CacheValueBean bean = findCacheValue(code, itemKey);
  if (bean == null) {
   handleError("assets config not have code：" + code + "；itemKey：" + itemKey);
   return "";
  } else if (!isExpired(bean)) {
   // Marking the entry used keeps later non-forced, unexpired updates from replacing it in
   // updateCache.
   bean.setHasUsed(true);
  }
  LogUtil.logDebug(TAG, "getConfigValue：" + GsonUtil.toJson4(bean));
  return bean.getConfigValue();
 }

 /**
  * 获取云端配置更新
  */
 public synchronized void loadNetworkConfig(List<CacheValueBean> list, boolean update) {
  // Network items are matched against the asset defaults by code and item key. The matching asset
  // objects are modified in place and become the values handed to updateCache.
  Map<CacheKeyBean, CacheValueBean> updateMap = new HashMap<>();
  List<CacheValueBean> assetsList = CloudConfigAssetsManager.getInstance().getAssets();
  // If either list is empty, updateCache still runs with an empty map, which still notifies
  // callbacks and persists updatedMap.
  if (ListUtil.isNotEmpty(assetsList) && ListUtil.isNotEmpty(list)) {
   for (int i = 0; i < assetsList.size(); i++) {
    CacheValueBean target = assetsList.get(i);
    for (int j = 0; j < list.size(); j++) {
     CacheValueBean source = list.get(j);
     if (TextUtils.equals(target.getCode(), source.getCode()) && TextUtils.equals(target.getItemKey(), source.getItemKey())) {
      target.setConfigValue(source.getConfigValue());
      target.setVersion(source.getVersion());
      target.setUpdateTime(source.getUpdateTime());
      // Only value, version and update time come from the network item; all other fields, such as
      // expire time and source, stay as the asset defines them.
      updateMap.put(new CacheKeyBean(source.getCode(), source.getItemKey()), target);
     }
    }
   }
  }
  updateCache(updateMap, update, true);
  LogUtil.logDebug(TAG, "loadNetworkConfig ：" + GsonUtil.toJson4(updateMap));
  LogUtil.logInfo(TAG, "loadNetworkConfig end：" + !updateMap.isEmpty());
 }

 /**
  * 获取全部缓存配置，以code为key
  */
 public Map<String, CacheValueBean> getValuesByCode() {
  // When several item keys share a code, only one survives, and which one depends on cacheMap
  // iteration order.
  Map<String, CacheValueBean> tempMap = new HashMap<>();
  for (Map.Entry<CacheKeyBean, CacheValueBean> entry : cacheMap.entrySet()) {
   CacheValueBean value = entry.getValue();
   tempMap.put(value.getCode(), value);
  }
  return tempMap;
 }



 /**
  * 根据key和itemKey获取已存在的缓存
  */
 public final CacheValueBean findCacheValue(String code, String itemKey) {
  CacheKeyBean keyBean = new CacheKeyBean(code, itemKey);
  if (cacheMap.containsKey(keyBean)) {
   return cacheMap.get(keyBean);
  }
  return null;
 }

 /**
  * 拷贝新的缓存value对象
  */
 public final CacheValueBean copyCacheValue(CacheValueBean valueBean) {
  CacheValueBean newCacheValueBean = null;
  try {
   // If cloning fails, the original instance is returned, so the cache and the caller then share
   // one object.
   newCacheValueBean = (CacheValueBean) valueBean.clone();
   LogUtil.logDebug(TAG, "updateCloudConfig：" + GsonUtil.toJson4(newCacheValueBean));
  } catch (CloneNotSupportedException e) {
   LogUtil.logWarning(TAG, "getNewCacheValueBean：" + e.getMessage());
  }
  if (newCacheValueBean != null) {
   valueBean = newCacheValueBean;
  }
  return valueBean;
 }

 /**
  * 设置严格模式
  *
  * @param strictMode 是否是严格模式
  */
 public void setStrictMode(boolean strictMode) {
  this.strictMode = strictMode;
 }

 /**
  * 是否过期。
  *
  * @param cacheValueBean 缓存value对象
  * @return true：过期；false：不过期
  */
 public final boolean isExpired(CacheValueBean cacheValueBean) {
  long expireTime = StringUtil.parseLongOrZero(cacheValueBean.getExpireTime());
  long currentTime = cacheValueBean.getUpdateTime();
  long nowTime = System.currentTimeMillis();
  // expireTime is in seconds and updateTime in milliseconds. Zero means always expired and a
  // negative value never expires. With "60", updateTime 1000 and now 62001, the gap is 61001 >
  // 60000, so the entry is expired. abs makes a future updateTime count the same way as a past
  // one.
  return expireTime == 0 || (expireTime > 0 && Math.abs(nowTime - currentTime) > expireTime * 1000L);
 }

 /**
  * 更新缓存并通知已注册的回调
  *
  * @param updateMap 待更新的配置
  * @param update    已存在的配置是否直接覆盖
  * @param persist   是否记录并持久化本次更新
  */
 public synchronized void updateCache(Map<CacheKeyBean, CacheValueBean> updateMap, boolean update, boolean persist) {
  // A new key is always inserted. An existing key is replaced when update is forced, when the
  // incoming value is already expired, or when the cached value was never used.
  for (Map.Entry<CacheKeyBean, CacheValueBean> entry : updateMap.entrySet()) {
   CacheKeyBean entryKey = entry.getKey();
   if (entryKey != null) {
    LogUtil.logDebug(TAG, "containsKey：" + cacheMap.containsKey(entryKey));
    if (!cacheMap.containsKey(entryKey)) {
     cacheMap.put(entryKey, copyCacheValue(entry.getValue()));
    } else {
     if (update || isExpired(entry.getValue())) {
      cacheMap.put(entryKey, copyCacheValue(entry.getValue()));
     } else {
      // 未使用过并，覆盖
      CacheValueBean valueBean = cacheMap.get(entryKey);
      if (valueBean != null && !valueBean.isHasUsed()) {
       cacheMap.put(entryKey, copyCacheValue(entry.getValue()));
      }
     }
    }
    if (persist) {
     // updatedMap is recorded even when cacheMap kept its old value, and it is never cleared here,
     // so each persist writes every update recorded so far.
     updatedMap.put(entryKey, copyCacheValue(entry.getValue()));
    }
   } else {
    LogUtil.logErrorMessage(TAG, "entryKey == null");
   }
  }
  // Every callback receives the live cacheMap, not just this update, and decides for itself
  // whether its request has finished.
  for (Map.Entry<String, ConfigCallback<Map<CacheKeyBean, CacheValueBean>>> entry : callbacks.entrySet()) {
   entry.getValue().onSuccess(cacheMap);
  }
  LogUtil.logDebug(TAG, "updateCloudConfig：" + GsonUtil.toJson4(cacheMap));
  if (persist) {
   // Persisting happens after the callbacks run, so callers are answered before the write.
   CloudConfigCacheManager.getInstance().persistCacheMap(updatedMap);
  }
 }

 /**
  * A callback registered under an existing key replaces the earlier one.
  */
 public final void registerCallback(String key, ConfigCallback<Map<CacheKeyBean, CacheValueBean>> callback) {
  callbacks.put(key, callback);
 }

 /**
  * In strict mode the message is rethrown as an unchecked RuntimeException prefixed with TAG;
  * otherwise it is only logged as a warning.
  */
 public final void handleError(String msg) {
  if (!strictMode) {
   LogUtil.logWarning(TAG, "MyCustomException：" + msg);
   return;
  }
  try {
   throw new MyCustomException(msg);
  } catch (MyCustomException e) {
   throw new RuntimeException(TAG + " MyCustomException：" + e.getMessage());
  }
 }
 // 请求批量接口 更新
 public final void requestBatchConfig(List<CacheKeyBean> cacheKeyBeans, List<String> requestList, List<CacheValueBean> updateList,
                                 ConfigCallback<Map<CacheKeyBean, CacheValueBean>> callback) {
  // The key is the request list JSON plus the current milliseconds; two identical requests in the
  // same millisecond share a key, and the later one replaces the earlier callback.
  String key = GsonUtil.toJson4(requestList) + System.currentTimeMillis();
  registerCallback(key, map -> onBatchNetworkResult(requestList, cacheKeyBeans, key, callback, map));
  CloudConfigNetworkManager networkManager = CloudConfigNetworkManager.getInstance();
  // updateList is non-empty here because the caller returns early when it is empty. The first
  // entry's source is used for the whole list.
  networkManager.updateConfigByType(updateList.get(0).getSource(), updateList);
 }

 // 请求单个接口 更新
 public final void requestSingleConfig(CacheValueBean bean, List<CacheValueBean> updateList, ConfigCallback<String> callback) {
  List<String> requestList = new ArrayList<>();
  requestList.add(bean.getCode());
  // The key joins code and item key with the current milliseconds, so it is unique only per
  // millisecond.
  String key = bean.getCode() + "-" + bean.getItemKey() + System.currentTimeMillis();
  registerCallback(key, map -> onSingleNetworkResult(requestList, bean, key, callback, map));
  CloudConfigNetworkManager networkManager = CloudConfigNetworkManager.getInstance();
  networkManager.updateConfigByType(bean.getSource(), updateList);
 }
}
