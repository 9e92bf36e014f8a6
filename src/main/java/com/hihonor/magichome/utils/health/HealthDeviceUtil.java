/*
 * Classifies product ids as health-only, health or isSupportMagicHome devices, and sends users
 * into the health app (package com.hihonor.health) for device pages. Classification checks the
 * static caches first, then the local product database through ProductManager, then the product
 * query service through AppProxyUtil. The single and batch network paths both end in a save step
 * that, under the class lock, resets the caches once they are a day old and persists the three id
 * sets as DeviceCategoryInfo. checkHealthDeviceFromLocal reloads those sets from preferences, so
 * memory lookups made before it runs see only what this process has learned. The jump methods
 * check that the health app is installed and its version code, may show a first-use confirmation
 * dialog, then start a deep link or fall back to a download dialog; per-user bound device ids are
 * kept as JSON in preferences.
 */
package com.hihonor.magichome.utils.health;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.devicediscover.beans.HealthDeviceConfig;
import com.hihonor.magichome.devicemanager.R;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class HealthDeviceUtil {
    private static final String TAG = "HealthDeviceUtil";
    /**
     * Epoch millis at which the persisted category cache was started; 0 means no cache.
     * saveDeviceCategoryInfo and checkHealthDeviceFromLocal set it, and the two save methods test
     * it with isCacheExpired, so a value of 0 always reads as expired because now minus 0 exceeds
     * 86400000.
     */
    public static long cacheCreateTime;
    /**
     * Product ids that are health devices and also support MagicHome; isSupportMagicHomeDevice
     * treats membership as supported, and checkHealthDeviceFromMemory reports (true, true) for
     * them.
     */
    public static final Set<String> healthDeviceIds = new HashSet();
    /**
     * Product ids that support MagicHome but are not health devices; checkHealthDeviceFromMemory
     * reports (false, true) for them.
     */
    public static final Set<String> magicHomeDeviceIds = new HashSet();
    /**
     * Product ids without MagicHome support. Both memory lookups check this set before the other
     * two, so it wins when an id sits in several. Ids for which the server returns nothing are
     * also put here, together with a placeholder ProdInfo whose buzType is "1".
     */
    public static final Set<String> onlySupportHealthDeviceIds = new HashSet();
    /**
     * Full ProdInfo per product id, filled from network answers or placeholders. Unlike the three
     * id sets it is never written to preferences, so after a restart queryBatchHealthDevice
     * queries the network again even when the id sets were restored.
     */
    public static final Map<String, ProdInfo> prodInfoCache = new HashMap();

    public interface ConnectType {
    }

    /**
     * Files one product id into the id sets: str is the product id, z its isSupportMagicHome flag
     * and z2 its isHealthDevice flag. An unsupported id joins onlySupportHealthDeviceIds; a
     * supported one leaves that set and joins healthDeviceIds when z2 is true, else
     * magicHomeDeviceIds. Ids are removed only from onlySupportHealthDeviceIds. An empty id is
     * only logged.
     */
    public static void updateDeviceCategory(String str, boolean z, boolean z2) {
        if (TextUtils.isEmpty(str)) {
            LogUtil.logInfo(TAG, "devIsSupportMagicHome, null prdId");
        } else if (!z) {
            onlySupportHealthDeviceIds.add(str);
        } else {
            onlySupportHealthDeviceIds.remove(str);
            if (z2) {
                healthDeviceIds.add(str);
            } else {
                magicHomeDeviceIds.add(str);
            }
        }
    }

    /**
     * Returns the subset of product ids that do not support MagicHome. Ids found in the local
     * product database are judged by its isSupportMagicHome flag; ids missing there are sent
     * together in one blocking batch query. Example: for [A, B, C] where A is local and supported,
     * B is local and unsupported and C is not local, B goes straight into the result and C is
     * decided by checkNotSupportProdIdsFromNetWork.
     */
    public static List<String> filterNotSupportProdIds(List<String> list) {
        LogUtil.i(TAG, true, "filterNotSupportProdIds");
        LogUtil.d(TAG, true, "do filterNotSupportProdIds, prodId is {}", list.toString());
        // An empty input yields a fresh empty list and no network call.
        if (ArrayUtils.isEmptyCollection(list)) {
            return new ArrayList();
        }
        // arrayList collects unsupported ids and arrayList2 the ids with no local record.
        // arrayList2 is created here and handed on, so the network step can remove entries from it
        // without touching the caller's list.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (String str : list) {
            ProductSimpleEntity productLocal = ProductManager.getInstance().getProductLocal(str);
            if (productLocal != null) {
                if (!productLocal.isSupportMagicHome()) {
                    arrayList.add(str);
                }
            } else {
                arrayList2.add(str);
            }
        }
        LogUtil.i(TAG, true, "filterNotSupportProdIds noSupportList Size = " + ArrayUtils.sizeOf(arrayList) + ", noCacheList size = " + ArrayUtils.sizeOf(arrayList2));
        // When every id had a local record, no network query is made.
        if (ArrayUtils.isEmptyCollection(arrayList2)) {
            return arrayList;
        }
        return checkNotSupportProdIdsFromNetWork(arrayList2, arrayList);
    }

    /**
     * Null-safe wrapper that classifies a ProdInfo by its own id and its isSupportMagicHome and
     * isHealthDevice values.
     */
    public static void updateSupportCategory(ProdInfo prodInfo) {
        if (prodInfo == null) {
            LogUtil.logInfo(TAG, "devIsSupportMagicHome, null prodInfo");
        } else {
            updateDeviceCategory(prodInfo.getPrdId(), prodInfo.isSupportMagicHome(), prodInfo.isHealthDevice());
        }
    }

    /**
     * Asks the server about one product id and returns its isSupportMagicHome flag, caching the
     * answer in prodInfoCache and the id sets. blockingFirst blocks the calling thread until the
     * query emits or fails. A thrown exception is only logged and leaves the response null, so any
     * failure or non-"0" error code returns false without caching anything.
     */
    public static boolean checkSupportMagicHomeFromNetWork(String str) {
        LogUtil.logInfo(TAG, "do checkSupportMagicHomeFromNetWork");
        ResponseEntity<ProdInfo> responseEntity = null;
        try {
            responseEntity = (ResponseEntity) AppProxyUtil.getProxy().queryPrdInfo(str).blockingFirst();
        } catch (Exception exc) {
            LogUtil.logError(TAG, "checkSupportMagicHomeFromNetWork: Exception ", exc.getMessage());
        }
        // Error code "0" marks success. A successful reply with no data means the server knows no
        // such product: the id is recorded as health-only, with a placeholder ProdInfo whose
        // buzType is "1", and false is returned.
        if (responseEntity != null && TextUtils.equals(responseEntity.getErrorCode(), "0")) {
            if (responseEntity.getData() == null) {
                LogUtil.logInfo(TAG, "do checkSupportMagicHomeFromNetWork prodInfoResponseEntity getData is null!");
                onlySupportHealthDeviceIds.add(str);
                ProdInfo prodInfo = new ProdInfo();
                prodInfo.setPrdId(str);
                prodInfo.setBuzType("1");
                prodInfoCache.put(str, prodInfo);
                return false;
            }
            ProdInfo data = responseEntity.getData();
            data.parseVersionCodeMin();
            boolean isSupportMagicHome = data.isSupportMagicHome();
            updateSupportCategory(data);
            // The entry is keyed by data.getPrdId(), so a reply whose id differs from str is
            // cached under the reply's id.
            prodInfoCache.put(data.getPrdId(), data);
            LogUtil.i(TAG, true, "checkSupportMagicHomeFromNetWork, prodId is {} and isSupportMagicHome is {}", str, String.valueOf(isSupportMagicHome));
            return isSupportMagicHome;
        }
        LogUtil.logError(TAG, "checkSupportMagicHomeFromNetWork, getLicenseInfo queryPrdInfo fail");
        return false;
    }

    /**
     * Decides from the local product database alone whether a device may be used, and when z is
     * true toasts the reason for a refusal. No local record counts as allowed. Health-only
     * products are refused first, with the health-device toast; then products lacking MagicHome
     * support are refused, with the update-plugin toast. Toasts go through UiUtil.runOnUiThread
     * rather than being shown directly.
     */
    public static boolean checkSupportDevice(String str, boolean z) {
        LogUtil.logInfo(TAG, "isSupportDevice prodId = " + str);
        ProductSimpleEntity productLocal = ProductManager.getInstance().getProductLocal(str);
        if (productLocal == null) {
            LogUtil.logWarn(TAG, "isSupportDevice productFromLocal is null!");
            return true;
        }
        boolean isOnlySupportHealthDevice = productLocal.isOnlySupportHealthDevice();
        LogUtil.logInfo(TAG, "isSupportDevice onlySupportHealthDevice = " + isOnlySupportHealthDevice);
        if (isOnlySupportHealthDevice) {
            if (z) {
                UiUtil.runOnUiThread(() -> showHealthDeviceToast());
            }
            return false;
        }
        boolean isSupportMagicHome = productLocal.isSupportMagicHome();
        LogUtil.logInfo(TAG, "isSupportDevice supportMagicHome = " + isSupportMagicHome);
        if (!isSupportMagicHome) {
            if (z) {
                UiUtil.runOnUiThread(() -> showUpdatePluginToast());
            }
            return false;
        }
        return true;
    }

    public static void showHealthDeviceToast() {
        ToastUtil.showToast(R.string.plugin_health_device);
    }

    public static void showUpdatePluginToast() {
        ToastUtil.showToast(R.string.update_plugin_version_toast);
    }

    /**
     * Answers from the in-memory sets when it can: health-only gives false, and membership in
     * magicHomeDeviceIds or healthDeviceIds gives true. Only an id found in none of the three sets
     * triggers checkSupportMagicHomeFromNetWork, which blocks on the network and fills the sets. A
     * repeat call for the same id is then answered from memory, unless the query failed.
     */
    public static boolean isSupportMagicHomeDevice(String str) {
        LogUtil.i(TAG, true, "do isSupportMagicHomeDevice, prodId is {}", str);
        boolean contains = onlySupportHealthDeviceIds.contains(str);
        if (contains) {
            LogUtil.i(TAG, true, "isSupportMagicHomeDevice, {} is healthDevice", str);
            return false;
        }
        LogUtil.i(TAG, true, "isSupportMagicHomeDevice, {} is onlySupportHealthDevice is {}", str, String.valueOf(contains));
        if (magicHomeDeviceIds.contains(str)) {
            LogUtil.i(TAG, true, "isSupportMagicHomeDevice, {} is magicHomeDevice", str);
            return true;
        } else if (healthDeviceIds.contains(str)) {
            LogUtil.i(TAG, true, "isSupportMagicHomeDevice, {} is healthDevice, support MagicHome Device", str);
            return true;
        } else {
            LogUtil.i(TAG, true, "isSupportMagicHomeDevice, not find {} from memory", str);
            return checkSupportMagicHomeFromNetWork(str);
        }
    }

    /**
     * Builds the uniformJump deep link for a device's detail route: str is the device id and str2
     * the device name. The plain query string carries the route and flags, is Base64 encoded with
     * Base64.DEFAULT and becomes the param value.
     */
    public static String buildBindDeviceUrl(String str, String str2) {
        String str3 = "isNeedLogin=true&DEVICE_NAME=" + str2 + "&KEY_FROM_TYPE=magichome&DEVICE_ID=" + str + "&action=&routerPath=/device/device_detail";
        return "hihonor://com.hihonor.health/uniformJump?param= " + new String(Base64.encode(str3.getBytes(), 0));
    }

    /**
     * Same layout as buildBindDeviceUrl, differing only in carrying action=delete instead of an
     * empty action; str is the device id and str2 the name.
     */
    public static String buildDeleteDeviceUrl(String str, String str2) {
        String str3 = "isNeedLogin=true&DEVICE_NAME=" + str2 + "&KEY_FROM_TYPE=magichome&DEVICE_ID=" + str + "&action=delete&routerPath=/device/device_detail";
        return "hihonor://com.hihonor.health/uniformJump?param= " + new String(Base64.encode(str3.getBytes(), 0));
    }

    /**
     * Direct link to the device detail route, not Base64 wrapped, carrying only the device id.
     */
    public static String buildDeviceDetailUri(String str) {
        return "hihonor://com.hihonor.health/device/device_south_detail?KEY_FROM_TYPE=magic_home&DEVICE_ID=" + str;
    }

    /**
     * Link to the manual connection guide for product id str; the query is Base64 encoded like the
     * other uniformJump links.
     */
    public static String buildManualConnectUri(String str) {
        String str2 = "isNeedLogin=true&product_ID=" + str + "&KEY_FROM_TYPE=0&routerPath=/device/activity_device_guide_main";
        return "hihonor://com.hihonor.health/uniformJump?param=" + new String(Base64.encode(str2.getBytes(), 0));
    }

    /**
     * Link to the add-device route for QR code connection, where str is sent as deviceName.
     */
    public static String buildQrcodeConnectUri(String str) {
        String str2 = "isNeedLogin=true&deviceName=" + str + "&KEY_FROM_TYPE=isconnect&routerPath=/device/device_add";
        return "hihonor://com.hihonor.health/uniformJump?param= " + new String(Base64.encode(str2.getBytes(), 0));
    }

    /**
     * Reads the per-user bind records stored as a JSON array in preferences. An empty preference,
     * or a parse that yields null, gives a new empty list, so callers can add to the result and
     * save it back.
     */
    public static List<BindDeviceInfo> getBindDeviceRecords() {
        String stringPref = PrefManager.getStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_BIND_DEVICE_RECORDS);
        if (TextUtils.isEmpty(stringPref)) {
            return new ArrayList();
        }
        List<BindDeviceInfo> list = (ArrayList) GsonUtil.fromJsonType(stringPref, new GsonUtil.MyTypeToken<ArrayList<BindDeviceInfo>>() {
        }.getType());
        return list == null ? new ArrayList() : list;
    }

    /**
     * Replaces the whole stored record list with the JSON form of list; callers read, modify and
     * write back the full list.
     */
    public static void saveBindDeviceRecords(List<BindDeviceInfo> list) {
        String json5 = GsonUtil.toJson5(list);
        PrefManager.putSecureStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_BIND_DEVICE_RECORDS, json5);
    }

    /**
     * Records that the current account has bound device id str. The account's record is found by
     * user id (first match), created and appended when absent, and the whole list is written back.
     * With no account or an empty id nothing is stored.
     */
    public static void bindDeviceByDevId(String str) {
        HonorAccountInfo accountInfo = AppProxyUtil.getProxy().getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(str)) {
            LogUtil.logInfo(TAG, "setDeviceBindByDevId fail, accountInfo is null or devId is null");
            return;
        }
        String userId = accountInfo.getUserId();
        List<BindDeviceInfo> bindDeviceRecords = getBindDeviceRecords();
        // Linear search for the first record whose user id equals the account's; the while(true)
        // loop with break is an ordinary for-each with an early exit.
        Iterator<BindDeviceInfo> it = bindDeviceRecords.iterator();
        BindDeviceInfo bindDeviceInfo = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BindDeviceInfo next = it.next();
            if (TextUtils.equals(userId, next.getUserId())) {
                bindDeviceInfo = next;
                break;
            }
        }
        if (bindDeviceInfo == null) {
            BindDeviceInfo bindDeviceInfo2 = new BindDeviceInfo();
            bindDeviceInfo2.setUserId(userId);
            bindDeviceRecords.add(bindDeviceInfo2);
            bindDeviceInfo = bindDeviceInfo2;
        }
        // The list holds this same record object, so adding the id here changes the element that
        // the next line saves.
        bindDeviceInfo.addDevIds(str);
        saveBindDeviceRecords(bindDeviceRecords);
    }

    /**
     * Reports whether the current account has bound device id str before. No account or an empty
     * id returns true, so those cases behave as already bound; a user with no record at all gives
     * false.
     */
    public static boolean isBindDeviceEver(String str) {
        HonorAccountInfo accountInfo = AppProxyUtil.getProxy().getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(str)) {
            LogUtil.logInfo(TAG, "isBindDeviceEver fail, accountInfo is null or devId is null");
            return true;
        }
        String userId = accountInfo.getUserId();
        List<BindDeviceInfo> bindDeviceRecords = getBindDeviceRecords();
        BindDeviceInfo bindDeviceInfo = null;
        Iterator<BindDeviceInfo> it = bindDeviceRecords.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BindDeviceInfo next = it.next();
            if (TextUtils.equals(userId, next.getUserId())) {
                bindDeviceInfo = next;
                break;
            }
        }
        if (bindDeviceInfo == null) {
            return false;
        }
        return bindDeviceInfo.isContainDeviceByDeviceId(str);
    }

    /**
     * Opens str with an ACTION_VIEW intent. Returns false for a null context, an empty url, or any
     * exception from parsing or starting the activity, such as no installed app being able to
     * handle the link.
     */
    public static boolean openUrlInWeb(Context context, String str) {
        if (context == null) {
            LogUtil.logInfo(TAG, "downloadAppInWeb context is null");
            return false;
        } else if (TextUtils.isEmpty(str)) {
            LogUtil.logInfo(TAG, "downloadAppInWeb url is null");
            return false;
        } else {
            try {
                Uri parse = Uri.parse(str);
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                // activity is started from a context that is not an Activity, such as the
                // application context.
                intent.addFlags(268435456);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                LogUtil.logError(TAG, "start web Exception; " + e.getMessage());
                return false;
            }
        }
    }

    public static boolean isHealthAppInstalled() {
        return isPackageInstalled("com.hihonor.health");
    }

    /**
     * Starts the health app's launcher activity with no deep link; the jump methods use it when
     * the installed version is below their thresholds. The context must not be null. When
     * getLaunchIntentForPackage returns null, the call only logs.
     */
    public static void launchHealthApp(Context context) {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.hihonor.health");
        if (launchIntentForPackage == null) {
            LogUtil.logInfo(TAG, "toHealthApp fail");
            return;
        }
        IntentHelper.startActivitySafe(context, launchIntentForPackage, TAG);
        LogUtil.logInfo(TAG, "toHealthApp success");
    }

    /**
     * Sends the user to the health app's delete flow for a device: str is the product id, str2 the
     * device id and str3 its name. The consumer gets false for a null context; otherwise it gets
     * the result of jumpToHealthAppPage, true after a plain app launch, or the download dialog's
     * answer when the app is missing.
     */
    public static void jumpToDeletePage(final Context context, String str, String str2, String str3, final Consumer<Boolean> consumer) {
        if (context == null) {
            LogUtil.logInfo(TAG, "jumpToDeletePage fail, null context");
            if (consumer != null) {
                consumer.accept(false);
                return;
            }
            return;
        }
        LogUtil.logInfo(TAG, "jumpToDeletePage params, " + SecurityUtil.maskEdges(str2) + ", prdId is " + str);
        final String buildDeleteDeviceUrl = buildDeleteDeviceUrl(str2, str3);
        if (isHealthAppInstalled()) {
            boolean isWearAndEcologyDevice = isHealthWearAndEcologyDevice(str);
            long packageVersionCode = SysUtil.getPackageVersionCode("com.hihonor.health");
            LogUtil.i(TAG, true, "jumpToHealthAppDetailPage, prdId is {}, isWearAndEcologyDevice is {}, versionCode is {}", str, String.valueOf(isWearAndEcologyDevice), String.valueOf(packageVersionCode));
            // Wear-and-ecology products get the link only with a health app version code of at
            // least 171200100; older versions just get the app launched. Example: a product with
            // catgId "C000" and buzType "1" and a version code of 171200000 launches the app and
            // reports true.
            if (isWearAndEcologyDevice) {
                if (packageVersionCode >= 171200100L) {
                    jumpToHealthAppPage(context, buildDeleteDeviceUrl, consumer);
                    return;
                } else {
                    launchHealthApp(context);
                    if (consumer != null) {
                        consumer.accept(true);
                        return;
                    }
                    return;
                }
            }
            jumpToHealthAppPage(context, buildDeleteDeviceUrl, consumer);
            return;
        }
        showDownloadHealthAppDialog(context, consumer);
    }

    /**
     * Opens the manual connection guide for product id str through jumpToHealthAppPage, which
     * handles the missing-app and first-use dialog cases.
     */
    public static void jumpToManualConnectPage(Context context, String str, final Consumer<Boolean> consumer) {
        if (context == null) {
            LogUtil.logInfo(TAG, "jumpToManualConnectPage fail, null context");
            if (consumer != null) {
                consumer.accept(false);
                return;
            }
            return;
        }
        LogUtil.logInfo(TAG, "jumpToManualConnectPage params, " + str);
        jumpToHealthAppPage(context, buildManualConnectUri(str), consumer);
    }

    /**
     * Opens the QR code add-device route for device name str in the same way; a null context
     * reports false.
     */
    public static void jumpToQrcodeConnectPage(Context context, String str, final Consumer<Boolean> consumer) {
        if (context == null) {
            LogUtil.logInfo(TAG, "jumpToQrcodeConnectPage fail, null context");
            if (consumer != null) {
                consumer.accept(false);
                return;
            }
            return;
        }
        LogUtil.logInfo(TAG, "jumpToManualConnectPage params ");
        jumpToHealthAppPage(context, buildQrcodeConnectUri(str), consumer);
    }

    /**
     * Opens a device's page in the health app: str is the device id and str2 the product id.
     * Products that are not health wear get the detail link directly and report true. Health wear
     * products outside the wear-and-ecology category get the bind link with an empty name;
     * wear-and-ecology ones get the detail link when the version code is at least 171200100, and
     * otherwise a plain app launch.
     */
    public static void jumpToHealthAppDetailPage(final Context context, String str, String str2, final Consumer<Boolean> consumer) {
        LogUtil.logInfo(TAG, "jumpToHealthAppDetailPage");
        if (isHealthAppInstalled()) {
            boolean isHealthWearDevice = ProductManager.getInstance().devIsHealthWear(str2);
            boolean isHealthWearAndEcologyDevice = isHealthWearAndEcologyDevice(str2);
            long packageVersionCode = SysUtil.getPackageVersionCode("com.hihonor.health");
            LogUtil.i(TAG, true, "jumpToHealthAppDetailPage, prdId is {}, isWearDevice is {}, isWearAndEcologyDevice is {}, versionCode is {}", str2, String.valueOf(isHealthWearDevice), String.valueOf(isHealthWearAndEcologyDevice), String.valueOf(packageVersionCode));
            // Passing false to jumpToHealthAppUrl skips both the version check and the first-use
            // dialog, and the consumer is told true without waiting for the activity to start.
            if (!isHealthWearDevice) {
                jumpToHealthAppUrl(context, buildDeviceDetailUri(str), false);
                if (consumer != null) {
                    consumer.accept(true);
                    return;
                }
                return;
            } else if (!isHealthWearAndEcologyDevice) {
                jumpToHealthAppPage(context, buildBindDeviceUrl(str, ""), consumer);
                return;
            } else if (packageVersionCode >= 171200100L) {
                jumpToHealthAppPage(context, buildDeviceDetailUri(str), consumer);
                return;
            } else {
                launchHealthApp(context);
                if (consumer != null) {
                    consumer.accept(true);
                    return;
                }
                return;
            }
        }
        if (context == null) {
            LogUtil.logError(TAG, "jumpToHealthAppDetailPage, context is null");
            if (consumer != null) {
                consumer.accept(false);
                return;
            }
            return;
        }
        // With no health app installed, the download dialog is offered and its answer goes to the
        // consumer.
        showDownloadHealthAppDialog(context, consumer);
    }

    /**
     * Starts a VIEW intent for deep link str through IntentHelper.startActivitySafe. When z is
     * true, the health app's version code is checked first, and z also picks which of the two flag
     * sets below is added. Example: z true with version code 171100200 calls launchHealthApp and
     * returns before str is parsed.
     */
    public static void jumpToHealthAppUrl(final Context context, final String str, boolean z) {
        if (z) {
            long packageVersionCode = SysUtil.getPackageVersionCode("com.hihonor.health");
            LogUtil.logInfo(TAG, "deviceLog_jump health app, versionCode " + packageVersionCode);
            // Older health app versions cannot handle the deep link, so only launch the app
            if (packageVersionCode < 171100300L) {
                launchHealthApp(context);
                return;
            }
        }
        Uri parse = Uri.parse(str);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // Callers on the first-use path pass true; the direct branch of jumpToHealthAppDetailPage
        // passes false.
        if (z) {
            intent.addFlags(32768);
        } else {
            intent.addFlags(335544320);
        }
        IntentHelper.startActivitySafe(context, intent, TAG);
        LogUtil.logInfo(TAG, "downloadAppInMarket success");
    }

    /**
     * Routes a deep link through the health app's first-use flow. While
     * PREF_APP_HEALTH_FIRST_OPEN_HINT is set, a confirmation dialog is shown and the jump happens
     * only on confirm. Otherwise a toast names the app being opened, the jump starts, and the
     * consumer gets true at once. Without the app installed, the download dialog is shown instead.
     */
    public static void jumpToHealthAppPage(final Context context, final String str, final Consumer<Boolean> consumer) {
        if (isHealthAppInstalled()) {
            if (PrefManager.getBooleanPrefDefault(context, PrefType.PREF_APP_HEALTH_FIRST_OPEN_HINT)) {
                showJumpToHealthDialog(context, bool -> onJumpDialogResult(context, str, consumer, bool));
            } else {
                final String string = context.getString(R.string.honor_health_app_name);
                // The toast is queued through UiUtil.runOnUiThread while the jump goes ahead on
                // the calling thread.
                UiUtil.runOnUiThread(() -> showJumpThirdAppToast(context, string));
                jumpToHealthAppUrl(context, str, true);
                if (consumer != null) {
                    consumer.accept(true);
                }
            }
        } else {
            showDownloadHealthAppDialog(context, consumer);
        }
    }

    /**
     * Dialog answer handler for jumpToHealthAppPage. On confirm the first-open hint is switched
     * off, so later jumps take the toast path, then the link is opened and the consumer gets true.
     * On decline nothing happens and the consumer is not called.
     */
    public static void onJumpDialogResult(Context context, String str, Consumer consumer, Boolean bool) {
        if (bool.booleanValue()) {
            PrefManager.putBooleanPref(context, PrefType.PREF_APP_HEALTH_FIRST_OPEN_HINT, false);
            jumpToHealthAppUrl(context, str, true);
            if (consumer != null) {
                consumer.accept(Boolean.TRUE);
            }
        }
    }

    public static void showJumpThirdAppToast(Context context, String str) {
        ToastUtil.showTextToast(context.getString(R.string.dev_jump_third_app_prompt, str));
    }

    /**
     * Accepts only the device type strings "1" and "2"; null or any other value is invalid.
     */
    public static boolean isValidDeviceType(String str) {
        return TextUtils.equals(str, "2") || TextUtils.equals(str, "1");
    }

    public static long getHealthAppVersionCode() {
        return SysUtil.getPackageVersionCode("com.hihonor.health");
    }

    /**
     * Reads the isSupportHealthDevices remote config entry, a JSON list of HealthDeviceConfig, and
     * decides whether connecting product str here is allowed. No matching entry gives true. When
     * the matched entry's isSupportConfig accepts this app's version code and the health app's
     * version code, the answer is the inverse of its isMagicHomeConnect flag; otherwise it is
     * true.
     */
    public static boolean isMagicHomeConnectAllowed(String str) {
        String configContent = ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("isSupportHealthDevices");
        List<HealthDeviceConfig> list = (ArrayList) GsonUtil.fromJsonType(configContent, new GsonUtil.MyTypeToken<ArrayList<HealthDeviceConfig>>() {
        }.getType());
        HealthDeviceConfig findHealthDeviceConfig = findHealthDeviceConfig(str, list);
        if (findHealthDeviceConfig == null) {
            LogUtil.logWarn(TAG, "configSportsHealthConnect, config is null->prdId:" + str);
            return true;
        }
        LogUtil.logDebug(TAG, "configSportsHealthConnect, config:" + findHealthDeviceConfig);
        if (findHealthDeviceConfig.isSupportConfig(BuildConfigUtil.getInstance().getVersionCode(), getHealthAppVersionCode())) {
            LogUtil.logInfo(TAG, "configSportsHealthConnect, health device not support->prdId:" + str);
            return !findHealthDeviceConfig.isMagicHomeConnect();
        }
        return true;
    }

    /**
     * Returns the matching config for product id str, or null for an empty id, an empty list or no
     * match. The loop does not stop at the first hit, so when several entries match the last one
     * wins; null entries are skipped.
     */
    public static HealthDeviceConfig findHealthDeviceConfig(String str, List<HealthDeviceConfig> list) {
        if (TextUtils.isEmpty(str)) {
            LogUtil.logWarn(TAG, "getHealthDeviceConfig, prdId is empty");
            return null;
        } else if (ListUtil.isEmpty(list)) {
            LogUtil.logWarn(TAG, "getHealthDeviceConfig, configs is empty");
            return null;
        } else {
            HealthDeviceConfig healthDeviceConfig = null;
            for (HealthDeviceConfig healthDeviceConfig2 : list) {
                if (healthDeviceConfig2 != null && healthDeviceConfig2.hasMatchPrdId(str)) {
                    healthDeviceConfig = healthDeviceConfig2;
                }
            }
            LogUtil.logInfo(TAG, "getHealthDeviceConfig, prdId:" + str + ",config:" + (healthDeviceConfig != null ? healthDeviceConfig.toString() : "null"));
            return healthDeviceConfig;
        }
    }

    /**
     * Reports through callback, as onResult(health, magicHome), whether product id str is a health
     * device and whether it supports MagicHome. An answer from memory ends the call. A local
     * database record answers at once, then the network is queried with a null callback only to
     * refresh the caches, so the caller hears at most once; with neither source, the network
     * answer goes to the callback.
     */
    public static void checkHealthDevice(final String str, final Callback callback) {
        LogUtil.i(TAG, true, "do checkHealthDevice, prodId is {}", str);
        if (checkHealthDeviceFromMemory(str, callback)) {
            return;
        }
        LogUtil.i(TAG, true, "checkHealthDevice, not find {} from memory", str);
        ProductSimpleEntity productLocal = ProductManager.getInstance().getProductLocal(str);
        if (productLocal != null) {
            final boolean isMagicHomeDevice = productLocal.isMagicHomeDevice();
            final boolean isSportsHealthDevice = productLocal.isSportsHealthDevice();
            LogUtil.i(TAG, true, "checkHealthDevice, find from db cache", str);
            if (callback != null) {
                callback.onResult(isSportsHealthDevice, isMagicHomeDevice);
            }
            checkHealthDeviceFromNetWork(str, null);
            return;
        }
        checkHealthDeviceFromNetWork(str, callback);
    }

    /**
     * Returns true when the id sets answered, after reporting onResult(health, magicHome):
     * health-only gives (true, false), healthDeviceIds (true, true) and magicHomeDeviceIds (false,
     * true). The sets are checked in that order. False means nothing is known and the callback was
     * not called.
     */
    public static boolean checkHealthDeviceFromMemory(String str, Callback callback) {
        boolean contains = onlySupportHealthDeviceIds.contains(str);
        if (contains) {
            LogUtil.i(TAG, true, "checkHealthDeviceFromMemory, {} is healthDevice", str);
            if (callback != null) {
                callback.onResult(true, false);
            }
            return true;
        }
        LogUtil.i(TAG, true, "checkHealthDeviceFromMemory, {} is onlySupportHealthDevice is {}", str, String.valueOf(contains));
        if (healthDeviceIds.contains(str)) {
            LogUtil.i(TAG, true, "checkHealthDeviceFromMemory, {} is healthDevice", str);
            if (callback != null) {
                callback.onResult(true, true);
            }
            return true;
        } else if (magicHomeDeviceIds.contains(str)) {
            LogUtil.i(TAG, true, "checkHealthDeviceFromMemory, {} is magicHomeDevice", str);
            if (callback != null) {
                callback.onResult(false, true);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps each product id to its isHealthDevice flag. Ids already in prodInfoCache are answered
     * from it, and the rest go to one batch query whose results are merged into the same map.
     * Example: for [A, B] with only A cached, A's flag goes into the map and [B] is queried; when
     * every id is cached, onSuccess is called synchronously with no query.
     */
    public static void queryBatchHealthDevice(List<String> list, DeviceCallback<Map<String, Boolean>> deviceCallback) {
        LogUtil.i(TAG, true, "queryBatchHealthDevice");
        LogUtil.d(TAG, true, "do checkHealthDevice, prodIdList is {}", list.toString());
        if (ArrayUtils.isEmptyCollection(list)) {
            deviceCallback.onSuccess(new HashMap());
            return;
        }
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        for (String str : list) {
            ProdInfo prodInfo = prodInfoCache.get(str);
            if (prodInfo == null) {
                arrayList.add(str);
            } else {
                hashMap.put(str, Boolean.valueOf(prodInfo.isHealthDevice()));
            }
        }
        LogUtil.i(TAG, true, "filterNotSupportProdIds cacheList Size = " + hashMap.size() + ", noCacheList size = " + ArrayUtils.sizeOf(arrayList));
        if (ArrayUtils.isEmptyCollection(arrayList)) {
            deviceCallback.onSuccess(hashMap);
        } else {
            checkBatchHealthDeviceFromNetWork(arrayList, hashMap, deviceCallback);
        }
    }

    /**
     * Starts the asynchronous batch product query for the uncached ids. map already holds the
     * cached answers and is completed by onBatchQueryResponse; errors go to onBatchQueryError.
     */
    public static void checkBatchHealthDeviceFromNetWork(List<String> list, final Map<String, Boolean> map, final DeviceCallback<Map<String, Boolean>> deviceCallback) {
        LogUtil.logInfo(TAG, "do checkBatchHealthDeviceFromNetWork");
        LogUtil.i(TAG, true, "checkBatchHealthDeviceFromNetWork cacheList cacheList = " + map.toString() + ", noCacheList prodIds = " + list);
        if (ArrayUtils.isEmptyCollection(list)) {
            deviceCallback.onSuccess(map);
        } else {
            AppProxyUtil.getProxy().batchQueryProduct(list, responseEntity -> onBatchQueryResponse(deviceCallback, map, responseEntity), th -> onBatchQueryError(deviceCallback, th));
        }
    }

    /**
     * Success needs error code "0" and non-null data. An empty product list delivers the map
     * holding only the cached answers. Otherwise saving moves to the thread pool, where
     * saveBatchQueryResult fills the map and delivers it. Any other reply calls onFail with "-1",
     * and the cached answers already in map are not delivered.
     */
    public static void onBatchQueryResponse(final DeviceCallback deviceCallback, final Map map, final ResponseEntity responseEntity) throws Throwable {
        if (responseEntity != null && TextUtils.equals(responseEntity.getErrorCode(), "0") && responseEntity.getData() != null) {
            final List<ProdInfo> list = (List) responseEntity.getData();
            if (ArrayUtils.isEmptyCollection(list)) {
                LogUtil.logWarn(TAG, "checkBatchHealthDeviceFromNetWork prodInfos is null!");
                deviceCallback.onSuccess(map);
                return;
            } else {
                ThreadPoolManager.getInstance().execute(() -> saveBatchQueryResult(list, map, deviceCallback));
                return;
            }
        }
        LogUtil.logError(TAG, "checkBatchHealthDeviceFromNetWork, getLicenseInfo batchQueryProduct fail");
        deviceCallback.onFail("-1", "entity is error");
    }

    /**
     * Network errors are reported through onFail with code "-1" and the throwable's message.
     */
    public static void onBatchQueryError(DeviceCallback deviceCallback, Throwable th) throws Throwable {
        if (deviceCallback != null) {
            deviceCallback.onFail("-1", th.getMessage());
        }
        LogUtil.logInfo(TAG, "checkBatchHealthDeviceFromNetWork, getLicenseInfo batchQueryProduct throwable");
    }

    /**
     * Queries one product id through the batch endpoint as a singleton list; onQueryResponse and
     * onQueryError handle the outcomes.
     */
    public static void checkHealthDeviceFromNetWork(final String str, final Callback callback) {
        LogUtil.logInfo(TAG, "do checkHealthDeviceFromNetWork prodId = " + str);
        AppProxyUtil.getProxy().batchQueryProduct(Collections.singletonList(str), responseEntity -> onQueryResponse(callback, str, responseEntity), th -> onQueryError(callback, th));
    }

    /**
     * Handles the single-product answer. Error code "0" with an empty list means the server knows
     * no such product; when a callback is present, the id is recorded as health-only with a
     * placeholder ProdInfo and reported as (true, false). Otherwise the first ProdInfo is
     * processed, written to ProductManager and saved on the thread pool, where saveQueryResult
     * reports (health, magicHome). Failures report (false, true).
     */
    public static void onQueryResponse(final Callback callback, final String str, final ResponseEntity responseEntity) throws Throwable {
        if (responseEntity != null && TextUtils.equals(responseEntity.getErrorCode(), "0")) {
            if (ListUtil.isEmpty((List) responseEntity.getData())) {
                LogUtil.logError(TAG, "checkHealthDeviceFromNetWork, getLicenseInfo queryPrdInfo getData is null!");
                if (callback != null) {
                    onlySupportHealthDeviceIds.add(str);
                    ProdInfo prodInfo = new ProdInfo();
                    prodInfo.setPrdId(str);
                    prodInfo.setBuzType("1");
                    prodInfoCache.put(str, prodInfo);
                    callback.onResult(true, false);
                    return;
                }
                return;
            }
            // The request carried one id, so only element 0 is used.
            final ProdInfo prodInfo2 = (ProdInfo) ((List) responseEntity.getData()).get(0);
            prodInfo2.parseVersionCodeMin();
            ProductManager.getInstance().updateProdInfo(prodInfo2);
            final boolean isHealthDevice = prodInfo2.isHealthDevice();
            final boolean isSupportMagicHome = prodInfo2.isSupportMagicHome();
            LogUtil.i(TAG, true, "checkHealthDeviceFromNetWork, {} isHealthDevice : {} isSupportMagicHome : {}", str, String.valueOf(isHealthDevice), String.valueOf(isSupportMagicHome));
            ThreadPoolManager.getInstance().execute(() -> saveQueryResult(str, isSupportMagicHome, isHealthDevice, prodInfo2, callback));
            return;
        }
        LogUtil.logError(TAG, "checkHealthDeviceFromNetWork, getLicenseInfo queryPrdInfo fail");
        if (callback != null) {
            callback.onResult(false, true);
        }
    }

    /**
     * Network errors report (false, true), matching the failure branch of onQueryResponse.
     */
    public static void onQueryError(Callback callback, Throwable th) throws Throwable {
        if (callback != null) {
            callback.onResult(false, true);
        }
        LogUtil.logInfo(TAG, "checkHealthDeviceFromNetWork, getLicenseInfo queryPrdInfo throwable");
    }

    /**
     * True only when the synchronous product lookup finds the product and its category and
     * business type pass isWearAndEcologyCategory; an unknown product gives false.
     */
    public static boolean isHealthWearAndEcologyDevice(String str) {
        ProductSimpleEntity productSync = ProductManager.getInstance().getProductSync(str);
        if (productSync == null) {
            LogUtil.i(TAG, true, "isHealthWearAndEcologyDevice, prdId is {}, productSync is null", str);
            return false;
        }
        String catgId = productSync.getCatgId();
        String buzType = productSync.getBuzType();
        LogUtil.i(TAG, true, "isHealthWearAndEcologyDevice, prdId is {}", str);
        return isWearAndEcologyCategory(catgId, buzType);
    }

    /**
     * Exact match on catgId "C000" and buzType "1"; null in either argument gives false.
     */
    public static boolean isWearAndEcologyCategory(String str, String str2) {
        LogUtil.i(TAG, true, "isHealthWearAndEcologyDevice, catgId is {}, buzType is {}", str, str2);
        return TextUtils.equals(str, "C000") && TextUtils.equals(str2, "1");
    }

    /**
     * Completes filterNotSupportProdIds for the ids with no local record: list holds those ids,
     * and list2 holds the unsupported ids found so far and is returned after being extended. Both
     * lists are modified in place. A thrown or unsuccessful query returns list2 unchanged, so the
     * unresolved ids then count as supported.
     */
    public static List<String> checkNotSupportProdIdsFromNetWork(List<String> list, List<String> list2) {
        LogUtil.logInfo(TAG, "do checkSupportMagicHomeFromNetWork");
        LogUtil.i(TAG, true, "checkSupportMagicHomeFromNetWork noSupportList Size = " + ArrayUtils.sizeOf(list2) + ", noCacheList size = " + ArrayUtils.sizeOf(list));
        if (ArrayUtils.isEmptyCollection(list)) {
            return list2;
        }
        ResponseEntity<List<ProdInfo>> responseEntity;
        LogUtil.logInfo(TAG, "checkNotSupportProdIdsFromNetWork prodIds = " + list);
        try {
            // blockingFirst blocks the calling thread until the batch query emits; any exception
            // it throws is caught here.
            responseEntity = (ResponseEntity) AppProxyUtil.getProxy().batchQueryProductObservable(list).blockingFirst();
        } catch (Exception e) {
            LogUtil.logError(TAG, "do checkSupportMagicHomeFromNetWork prodInfoResponseEntity error = " + e.getMessage());
            return list2;
        }
        // isResponseSuccess requires isSuccess and non-null data, unlike the error-code checks
        // used elsewhere in this class.
        if (!isResponseSuccess(responseEntity)) {
            LogUtil.logWarn(TAG, "do checkSupportMagicHomeFromNetWork prodInfoResponseEntity check error");
            return list2;
        }
        List<ProdInfo> data = responseEntity.getData();
        // A successful reply with no products marks every queried id as unsupported and
        // health-only, giving each non-empty id a placeholder ProdInfo.
        if (ArrayUtils.isEmptyCollection(data)) {
            LogUtil.logInfo(TAG, "prodInfos is null!");
            list2.addAll(list);
            onlySupportHealthDeviceIds.addAll(list);
            for (String str : list) {
                if (!StringUtil.isNullOrEmpty(str)) {
                    ProdInfo prodInfo = new ProdInfo();
                    prodInfo.setPrdId(str);
                    prodInfo.setBuzType("1");
                    prodInfoCache.put(str, prodInfo);
                }
            }
            return list2;
        }
        // Each answered product is written to ProductManager, classified, cached and removed from
        // list, so list ends up holding only ids the server did not return. Example: querying [C,
        // D] and getting back only C leaves [D] for the step below.
        for (ProdInfo prodInfo2 : data) {
            if (prodInfo2 == null) {
                LogUtil.logWarn(TAG, "checkSupportMagicHomeFromNetWork prodInfo is null!");
            } else {
                prodInfo2.parseVersionCodeMin();
                ProductManager.getInstance().updateProdInfo(prodInfo2);
                if (!prodInfo2.isSupportMagicHome()) {
                    list2.add(prodInfo2.getPrdId());
                }
                updateSupportCategory(prodInfo2);
                prodInfoCache.put(prodInfo2.getPrdId(), prodInfo2);
                list.remove(prodInfo2.getPrdId());
            }
        }
        // Ids the server returned no product for are treated as health-only devices
        if (!ArrayUtils.isEmptyCollection(list)) {
            LogUtil.logInfo(TAG, "checkSupportMagicHomeFromNetWork prodIds = " + list);
            for (String str2 : list) {
                if (!StringUtil.isNullOrEmpty(str2)) {
                    // An id already present in prodInfoCache is only logged and is not added to
                    // list2.
                    if (prodInfoCache.containsKey(str2)) {
                        LogUtil.logInfo(TAG, "checkSupportMagicHomeFromNetWork PROD_INFO_LIST prodId = " + str2);
                    } else {
                        ProdInfo prodInfo3 = new ProdInfo();
                        prodInfo3.setPrdId(str2);
                        prodInfo3.setBuzType("1");
                        prodInfoCache.put(str2, prodInfo3);
                        list2.add(str2);
                        onlySupportHealthDeviceIds.add(str2);
                    }
                }
            }
        }
        LogUtil.i(TAG, true, "checkSupportMagicHomeFromNetWork end noSupportList Size = " + ArrayUtils.sizeOf(list2) + ", noCacheList size = " + ArrayUtils.sizeOf(list));
        return list2;
    }

    // The cache lives for one day; a creation time in the future also counts as expired
    public static boolean isCacheExpired(long j) {
        // Example: a cache created 25 hours ago gives a difference of 90000000 ms, above 86400000,
        // so it is expired.
        long currentTimeMillis = System.currentTimeMillis() - j;
        return currentTimeMillis > 86400000L || currentTimeMillis < 0;
    }

    /**
     * Merges a batch reply into the caches and persists them under the class lock, which
     * saveQueryResult also takes, so the expiry check, clearing and saving happen as one step. A
     * cache older than a day has all four caches cleared and starts a new creation time before the
     * answers are applied; otherwise the existing creation time is kept. Each non-null ProdInfo is
     * classified, cached and put into map, and the callback runs after the lock is released.
     */
    public static void saveBatchQueryResult(List list, Map map, DeviceCallback deviceCallback) {
        synchronized (HealthDeviceUtil.class) {
            LogUtil.logInfo(TAG, "checkHealthDeviceFromNetWork, save data");
            DeviceCategoryInfo deviceCategoryInfo = new DeviceCategoryInfo();
            if (isCacheExpired(cacheCreateTime)) {
                LogUtil.logInfo(TAG, "checkHealthDeviceFromNetWork, local cache is expired, clear cache");
                deviceCategoryInfo.setCreateTime(System.currentTimeMillis());
                healthDeviceIds.clear();
                magicHomeDeviceIds.clear();
                onlySupportHealthDeviceIds.clear();
                prodInfoCache.clear();
            } else {
                deviceCategoryInfo.setCreateTime(cacheCreateTime);
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ProdInfo prodInfo = (ProdInfo) it.next();
                if (prodInfo == null) {
                    LogUtil.logWarn(TAG, "checkBatchHealthDeviceFromNetWork prodInfo is null!");
                } else {
                    updateSupportCategory(prodInfo);
                    map.put(prodInfo.getPrdId(), Boolean.valueOf(prodInfo.isHealthDevice()));
                    prodInfoCache.put(prodInfo.getPrdId(), prodInfo);
                }
            }
            // The three id sets are attached to the DeviceCategoryInfo and saved while the lock is
            // still held; saveDeviceCategoryInfo also sets cacheCreateTime to the creation time
            // chosen above.
            deviceCategoryInfo.setHealthDeviceList(healthDeviceIds);
            deviceCategoryInfo.setMagicHomeDeviceList(magicHomeDeviceIds);
            deviceCategoryInfo.setOnlySupportHealthDeviceList(onlySupportHealthDeviceIds);
            LogUtil.logInfo(TAG, "checkHealthDeviceFromNetWork, saveDeviceCategoryInfo");
            saveDeviceCategoryInfo(deviceCategoryInfo);
        }
        deviceCallback.onSuccess(map);
    }

    /**
     * Single-product form of saveBatchQueryResult: str is the product id, z its isSupportMagicHome
     * flag and z2 its isHealthDevice flag. After the same expiry handling and saving, the callback
     * receives (z2, z), that is (health, magicHome).
     */
    public static void saveQueryResult(String str, boolean z, boolean z2, ProdInfo prodInfo, Callback callback) {
        synchronized (HealthDeviceUtil.class) {
            LogUtil.logInfo(TAG, "checkHealthDeviceFrom netWork, save data");
            DeviceCategoryInfo deviceCategoryInfo = new DeviceCategoryInfo();
            if (isCacheExpired(cacheCreateTime)) {
                LogUtil.logInfo(TAG, "checkHealthDeviceFrom netWork, local cache is expired, clear cache");
                deviceCategoryInfo.setCreateTime(System.currentTimeMillis());
                healthDeviceIds.clear();
                magicHomeDeviceIds.clear();
                onlySupportHealthDeviceIds.clear();
                prodInfoCache.clear();
            } else {
                deviceCategoryInfo.setCreateTime(cacheCreateTime);
            }
            updateDeviceCategory(str, z, z2);
            prodInfoCache.put(prodInfo.getPrdId(), prodInfo);
            deviceCategoryInfo.setHealthDeviceList(healthDeviceIds);
            deviceCategoryInfo.setMagicHomeDeviceList(magicHomeDeviceIds);
            deviceCategoryInfo.setOnlySupportHealthDeviceList(onlySupportHealthDeviceIds);
            LogUtil.logInfo(TAG, "checkHealthDeviceFromNetWork, saveDeviceCategoryInfo");
            saveDeviceCategoryInfo(deviceCategoryInfo);
        }
        if (callback != null) {
            callback.onResult(z2, z);
        }
    }

    /**
     * Returns the persisted DeviceCategoryInfo, or null when nothing is stored; malformed JSON
     * makes Gson throw JsonSyntaxException out of this method.
     */
    public static DeviceCategoryInfo loadDeviceCategoryInfo() {
        String stringPref = PrefManager.getStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_DEVICE_CATEGORY_INFO);
        if (TextUtils.isEmpty(stringPref)) {
            return null;
        }
        return new Gson().fromJson(stringPref, DeviceCategoryInfo.class);
    }

    /**
     * Persists the info and keeps cacheCreateTime equal to its creation time. A null argument
     * resets the creation time to 0 and stores an empty string, which loadDeviceCategoryInfo then
     * reads as no cache.
     */
    public static void saveDeviceCategoryInfo(DeviceCategoryInfo deviceCategoryInfo) {
        if (deviceCategoryInfo == null) {
            LogUtil.logInfo(TAG, "saveDeviceCategoryInfo deviceCategoryInfo is null!");
            cacheCreateTime = 0L;
            PrefManager.putSecureStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_DEVICE_CATEGORY_INFO, "");
            return;
        }
        LogUtil.logInfo(TAG, "saveDeviceCategoryInfo deviceCategoryInfo = " + deviceCategoryInfo.toString());
        cacheCreateTime = deviceCategoryInfo.getCreateTime();
        PrefManager.putSecureStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_DEVICE_CATEGORY_INFO, new Gson().toJson(deviceCategoryInfo));
    }

    /**
     * Restores the three id sets from preferences into memory, adding to whatever they already
     * hold. A stored cache that isCacheExpired rejects is wiped instead. prodInfoCache is not
     * restored here.
     */
    public static void checkHealthDeviceFromLocal() {
        DeviceCategoryInfo loadDeviceCategoryInfo = loadDeviceCategoryInfo();
        if (loadDeviceCategoryInfo == null) {
            LogUtil.logInfo(TAG, "checkHealthDeviceFromLocal, no cache");
        } else if (isCacheExpired(loadDeviceCategoryInfo.getCreateTime())) {
            LogUtil.logInfo(TAG, "checkHealthDeviceFromLocal, local cache is expired, clear cache");
            cacheCreateTime = 0L;
            saveDeviceCategoryInfo(null);
        } else {
            LogUtil.logInfo(TAG, "syncHealthDeviceFromLocal");
            cacheCreateTime = loadDeviceCategoryInfo.getCreateTime();
            healthDeviceIds.addAll(loadDeviceCategoryInfo.getHealthDeviceList());
            magicHomeDeviceIds.addAll(loadDeviceCategoryInfo.getMagicHomeDeviceList());
            onlySupportHealthDeviceIds.addAll(loadDeviceCategoryInfo.getOnlySupportHealthDeviceList());
        }
    }

    /**
     * Empties the four in-memory caches only; the persisted copy and cacheCreateTime stay, so
     * checkHealthDeviceFromLocal can load the sets again.
     */
    public static void clearCacheData() {
        LogUtil.logInfo(TAG, "clearCacheData");
        healthDeviceIds.clear();
        magicHomeDeviceIds.clear();
        onlySupportHealthDeviceIds.clear();
        prodInfoCache.clear();
    }

    /**
     * Offers to download the health app. Off the main thread, the call reposts itself through
     * showDownloadDialogDelayed and returns. On confirm the dialog closes, the download page is
     * opened through openUrlInWeb, an event is reported and the consumer gets true; on cancel it
     * gets false.
     */
    public static void showDownloadHealthAppDialog(final Context context, final Consumer<Boolean> consumer) {
        if (!SysUtil.isMainThread()) {
            UiUtil.runOnUiThread(() -> showDownloadDialogDelayed(context, consumer));
        } else {
            AppProxyUtil.getProxy().showNormalDialog(context, () -> onDownloadDialogConfirm(context, consumer), () -> onDownloadDialogCancel(consumer), context.getString(R.string.download_health_app_hint), context.getString(R.string.cancel), context.getString(R.string.go_download));
        }
    }

    public static void onDownloadDialogConfirm(Context context, Consumer consumer) {
        AppProxyUtil.getProxy().dismissDialog();
        downloadHealthAppInWeb(context);
        reportDownloadAppEvent();
        if (consumer != null) {
            consumer.accept(Boolean.TRUE);
        }
    }

    public static void onDownloadDialogCancel(Consumer consumer) {
        AppProxyUtil.getProxy().dismissDialog();
        if (consumer != null) {
            consumer.accept(Boolean.FALSE);
        }
    }

    public static void downloadHealthAppInWeb(Context context) {
        String str = AppProxyUtil.getProxy().getBaseUrl() + "/honorhealth/appdownload";
        openUrlInWeb(context, str);
    }

    /**
     * getPackageInfo throws PackageManager.NameNotFoundException for a package that is not
     * installed, so reaching the end means the package exists. Any exception gives false, as do an
     * empty name and a null PackageManager.
     */
    public static boolean isPackageInstalled(String str) {
        LogUtil.d(TAG, true, "isInstalled: {}", str);
        if (TextUtils.isEmpty(str)) {
            LogUtil.e(TAG, true, "isInstalled, appPackageName is null");
            return false;
        }
        try {
            PackageManager packageManager = HonorApplicationUtil.getContext().getPackageManager();
            if (packageManager == null) {
                LogUtil.e(TAG, true, "isInstalled, packageManager is null");
                return false;
            }
            packageManager.getPackageInfo(str, 0);
        } catch (Exception unused) {
            LogUtil.e(TAG, true, "isInstalled error");
            return false;
        }
        LogUtil.i(TAG, true, "isInstalled is true");
        return true;
    }

    /**
     * Asks the user to confirm leaving for the health app, reposting through showJumpDialogDelayed
     * when called off the main thread. Confirm and cancel both close the dialog and pass true or
     * false to the consumer, which jumpToHealthAppPage handles through onJumpDialogResult.
     */
    public static void showJumpToHealthDialog(final Context context, final Consumer<Boolean> consumer) {
        if (!SysUtil.isMainThread()) {
            UiUtil.runOnUiThread(() -> showJumpDialogDelayed(context, consumer));
            return;
        }
        AppProxyUtil.getProxy().showNormalDialog(context, () -> onJumpDialogConfirm(consumer), () -> onJumpDialogCancel(consumer), context.getString(R.string.app_jump_to_health_add_device, context.getString(R.string.app_name), context.getString(R.string.honor_health_app_name)), context.getString(R.string.cancel), context.getString(R.string.setting_network_auto_update_allow));
    }

    public static void onJumpDialogConfirm(Consumer consumer) {
        AppProxyUtil.getProxy().dismissDialog();
        if (consumer != null) {
            consumer.accept(Boolean.TRUE);
        }
    }

    public static void onJumpDialogCancel(Consumer consumer) {
        AppProxyUtil.getProxy().dismissDialog();
        if (consumer != null) {
            consumer.accept(Boolean.FALSE);
        }
    }

    /**
     * Re-enters showJumpToHealthDialog, which shows the dialog once SysUtil.isMainThread holds and
     * otherwise posts again.
     */
    public static void showJumpDialogDelayed(Context context, Consumer consumer) {
        showJumpToHealthDialog(context, consumer);
    }

    public static void showDownloadDialogDelayed(Context context, Consumer consumer) {
        showDownloadHealthAppDialog(context, consumer);
    }

    /**
     * Reports the main card show event through the global event reporter, passing the given
     * parameters unchanged.
     */
    public static void reportMainCardShow(LinkedHashMap<String, String> linkedHashMap) {
        DeviceConnectingHAManager.getInstance().reportGlobalEvent("030000220", "main_card_show", linkedHashMap);
    }

    public static void reportMainCardClick(LinkedHashMap<String, String> linkedHashMap) {
        DeviceConnectingHAManager.getInstance().reportGlobalEvent("030000606", "main_card_click", linkedHashMap);
    }

    /**
     * The download event carries the health app package name as its only parameter.
     */
    public static void reportDownloadAppEvent() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("package_name", "com.hihonor.health");
        DeviceConnectingHAManager.getInstance().reportGlobalEvent("030000653", "to_download_app", linkedHashMap);
    }

    /**
     * Passes a caller-chosen event id, event name and parameters through unchanged.
     */
    public static void reportDeviceConnectEvent(String str, String str2, LinkedHashMap<String, String> linkedHashMap) {
        DeviceConnectingHAManager.getInstance().reportGlobalEvent(str, str2, linkedHashMap);
    }

    /**
     * True only for a non-null response whose isSuccess is true and whose data is non-null; a null
     * response is logged as a warning.
     */
    public static <T> boolean isResponseSuccess(ResponseEntity<T> responseEntity) {
        boolean z = false;
        if (responseEntity == null) {
            LogUtil.logWarn(TAG, "checkResult res is null");
            return false;
        }
        LogUtil.logInfo(TAG, "res.isSuccess() = " + responseEntity.isSuccess() + ", res.getMessage() = " + responseEntity.getMessage());
        if (!responseEntity.isSuccess()) {
            return false;
        }
        if (responseEntity.getData() != null) {
            z = true;
        }
        return z;
    }
}
