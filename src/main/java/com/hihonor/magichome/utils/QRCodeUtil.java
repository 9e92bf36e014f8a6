/*
 * Classifies scanned QR strings for device connection and reads their query parameters.
 * isConnectQrCode is the base test, a case-insensitive substring check for two markers, and
 * parseQrCodeParams, isConnectPinQrCode and getPin all run it before doing anything else.
 * parseQrCodeParams and parsePin parse the string with java.net.URL and split its query on '&' and
 * '='. A six-character PIN test (isPin) is reused for both bare codes and the "n" parameter.
 * Family-device checks are asynchronous: Singles that ask IFamilySpaceService or every service
 * registered under the bind-device route. All methods are static and keep no state.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.familyspace_api.IBindFamilySpaceDeviceService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.constants.Feature;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QRCodeUtil {

    private static final String TAG = "QRCodeUtil";

    /**
     * 解析二维码字串中的参数信息
     * <p>
     * 解析二维码中以&符号分割的参数
     *
     * @param qrCode     二维码解析后字串
     * @param isCheckPid 是否上报扫码解析结果
     * @return 参数信息键值对
     */
    public static HashMap<String, String> parseQrCodeParams(String qrCode, boolean isCheckPid) {
        // The map is never null: every early exit and every caught exception returns it as it
        // stands, often empty.
        HashMap<String, String> hashMap = new HashMap<>(3);
        try {
            // Codes without either marker return at once, so callers get an empty map rather than
            // an error; a failure is reported only when isCheckPid is set.
            if (!isConnectQrCode(qrCode)) {
                LogUtil.logInfo(TAG, "checkQrCode, isConnectQRCode is false");
                if (isCheckPid) {
                    DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(
                            LogUtil.formatLogWithArgs("checkQrCode, {} is not connect qr code", qrCode), true);
                }
                return hashMap;
            }
            // A string with no recognised protocol makes this throw MalformedURLException, which
            // lands in the generic Exception branch below; getQuery() yields null when there is no
            // '?'.
            URL url = new URL(qrCode);
            String paramString = url.getQuery();
            if (TextUtils.isEmpty(paramString)) {
                LogUtil.logInfo(TAG, "checkQrCode, paramString is empty");
                if (isCheckPid) {
                    DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(
                            LogUtil.formatLogWithArgs("checkQrCode, paramString is empty, qr code is {}", qrCode),
                            true);
                }
                return hashMap;
            }
            // Trace for query "p=AB12&n=ABC123&flag=&k=a=b": p→AB12 and n→ABC123 are kept; "flag="
            // splits to one element because String.split drops the trailing empty part, and
            // "k=a=b" splits to three, so both are skipped.
            String[] str = paramString.split("&");
            for (String s : str) {
                String[] keyValue = s.split("=");
                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    // A pair like "=v" splits to ["", "v"], which has length 2, so it is rejected
                    // here; a repeated key overwrites its earlier value.
                    if (!TextUtils.isEmpty(key)) {
                        hashMap.put(key, value);
                    }
                }
            }
            // Success is reported once the loop ends, even if no pair was valid and the map is
            // still empty.
            if (isCheckPid) {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "scan_discover_suc", "0", null);
            }
        } catch (RuntimeException e) {
            LogUtil.logErrorWithThrowable(TAG, "runtimeexception :", e);
            if (isCheckPid) {
                DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(
                        LogUtil.formatLogWithArgs("checkQrCode, parse RuntimeException : {}, qrCode is {}",
                                e.getMessage(), qrCode),
                        true);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "checkQrCode exception");
            if (isCheckPid) {
                DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(
                        LogUtil.formatLogWithArgs("checkQrCode, parse Exception : {}, qrCode is {}",
                                e.getMessage(), qrCode),
                        true);
            }
        }
        return hashMap;
    }

    /**
     * 解析二维码或者pin信息字串中的pin内容
     *
     * @param code 二维码或者Pin字串
     * @return pin内容
     */
    public static String getPin(String code) {
        // A bare six-character alphanumeric string counts as a PIN by itself and is returned
        // unchanged, with no URL checks; for example "A1b2C3" returns "A1b2C3".
        if (isPin(code)) {
            LogUtil.logInfo(TAG, "getPinFromQRCode, it is matched");
            return code;
        }
        // Otherwise the code must carry both the marker and a "p=" part, and any "n" value must be
        // PIN-shaped; if not, the result is the empty string.
        if (!isConnectPinQrCode(code)) {
            LogUtil.logInfo(TAG, "getPinFromQRCode, it is not connectQRCode");
            return "";
        }
        String pin = parsePin(code);
        LogUtil.logInfoFormatted(TAG, true, "getPinFromQRCode, has pin is {}", String.valueOf(!TextUtils.isEmpty(pin)));
        return pin;
    }

    /**
     * 处理家庭二维码
     *
     * @param context    上下文
     * @param parseCode  解析过后的二维码
     * @param threadName 线程名称
     * @return 处理结果
     */
    public static Single<Pair<Boolean, Boolean>> handleFamilyQrCode(Context context, String parseCode, String threadName) {
        // threadName is used only in log text. If there is no family space service, the result is
        // a Single of (false, false). Otherwise the parent-device check subscribes on the io
        // scheduler and delivers its result on the Android main thread.
        LogUtil.logInfo(TAG, threadName + " handleFamilyQRCode start connect:" + Thread.currentThread().getName());
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            LogUtil.logInfo(TAG, "handleFamilyQRCode familySpaceService is null " + threadName);
            return Single.just(new Pair<>(false, false));
        }
        return familySpaceService.getAddParentDeviceService().checkParentDeviceStatus(context, parseCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查二维码中是否包含proId字段
     * <p>
     * 还判断了其中的pin是否符合格式
     *
     * @param qrCode 二维码字串
     * @return 检查结果
     */
    public static boolean isConnectPinQrCode(String qrCode) {
        // "p=" is a plain substring test, so it also matches inside a longer name such as "ap=".
        boolean isConnect = isConnectQrCode(qrCode);
        boolean hasPin = isConnect && qrCode.contains("p=");
        LogUtil.logInfoFormatted(TAG, true, "isConnectQRCode is {}", String.valueOf(hasPin));
        // When there is no "n" value the answer is hasPin alone; otherwise "n" must also be a PIN.
        // For example, p=X&n=AB12CD gives true, p=X&n=Kitchen gives false, and p=X alone gives
        // true.
        String pin = parsePin(qrCode);
        if (TextUtils.isEmpty(pin)) {
            return hasPin;
        }
        boolean isPin = isPin(pin);
        LogUtil.logInfoFormatted(TAG, true, "isConnectQRCode is {}, isPIn is {}", String.valueOf(hasPin),
                String.valueOf(isPin));
        return hasPin && isPin;
    }

    /**
     * 检查二维码是否为家庭设备二维码
     * <p>
     * 这个方法为异步方法，使用时需要注意是否在UI线程中使用
     *
     * @param qrCode 二维码字串
     * @return 检查结果
     */
    public static Single<Boolean> checkFamilyDeviceQrCode(String qrCode) {
        // Single.create runs nothing until subscription, and the emitter method then blocks on
        // every service check in turn, so subscribe away from the UI thread; a Throwable thrown
        // inside the lambda is delivered to the subscriber as an error.
        return Single.create(emitter -> emitFamilyDeviceQrCodeResult(qrCode, emitter));
    }

    /**
     * 检查二维码中是否包含ID字段或者pin字段
     * <p>
     * 有proId字段就会返回false
     *
     * @param map 二维码解析出来的参数
     * @return 检查结果
     */
    public static boolean hasDeviceIdOrName(HashMap<String, String> map) {
        // The "p" key alone decides this, even when its value is empty; otherwise a non-empty "id"
        // or "n" gives true.
        if (map.containsKey("p")) {
            return false;
        }
        String id = map.containsKey("id") ? map.get("id") : null;
        String name = map.containsKey("n") ? map.get("n") : null;
        return !TextUtils.isEmpty(id) || !TextUtils.isEmpty(name);
    }

    /**
     * 判断是否为荣耀高清码的二维码
     * <p>
     * 服务器会配置正则表达式去判断，有可能服务器有问题或者没配，结果就是这个方法或者返回true！！
     *
     * @param url 解析后的二维码
     * @return true 是, 否则为false
     */
    public static boolean isHonorHdQrCode(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int questionMarkIndex = url.indexOf("?");
        //限制是头部不能以?开始的字符存在
        if (questionMarkIndex <= 0) {
            return false;
        }
        String headStr = url.substring(0, questionMarkIndex);
        // 获取Base64编码的正则表达式列表
        String honorHDQRCodeRegex = ConfigInfoApiManager.getInstance().getConfigContentApi()
                .getContentByKey("honorHDQrCodeRegex");
        // The config value is read as a JSON array of Base64 strings, and each one decodes to a
        // regular expression.
        List<String> regexBase64List =
                GsonUtil.fromJsonType(honorHDQRCodeRegex, new GsonUtil.MyTypeToken<ArrayList<String>>() {
                }.getType());
        if (ListUtil.isEmpty(regexBase64List)) {
            return true;
        }
        // Entries are tried in list order and the first regex matching the whole head wins; blank
        // entries are skipped.
        for (String regexBase64 : regexBase64List) {
            if (TextUtils.isEmpty(regexBase64)) {
                continue;
            }
            // A bad Base64 entry, or a decoded pattern that is not a valid regex
            // (PatternSyntaxException), is caught here, so only that entry is skipped.
            try {
                // 字串Base64解码
                String regex = new String(Base64.decode(regexBase64, Base64.NO_WRAP));
                if (TextUtils.isEmpty(regex)) {
                    continue;
                }
                // 用正则表达式去匹配url
                if (!headStr.matches(regex)) {
                    continue;
                }
                return true;
            } catch (Exception e) {
                LogUtil.logError(TAG, "isHonorHDQRCode, regexBase64 is not base64");
            }
        }
        return false;
    }

    /**
     * 判断二维码是否为荣耀设备
     * <p>
     * 该方法不会判断是否为家庭设备
     *
     * @param qrCode 二维码字串
     * @return 是荣耀设备，则返回true，否则为false
     */
    public static boolean isConnectQrCode(String qrCode) {
        // The whole code is written to the debug log before any check.
        LogUtil.logDebug(TAG, "isConnectQRCode, qrCode is " + qrCode);
        if (TextUtils.isEmpty(qrCode)) {
            LogUtil.logError(TAG, "isConnectQRCode, qrCode is empty");
            return false;
        }
        // Both sides are lower-cased with the default locale, so an upper-case code still matches;
        // the marker may appear anywhere in the string, not only in the host.
        return qrCode.toLowerCase(Locale.getDefault()).contains("honorcloud".toLowerCase(Locale.getDefault()))
                || qrCode.toLowerCase(Locale.getDefault()).contains("cloud.honor".toLowerCase(Locale.getDefault()));
    }

    /**
     * 是否是长链接类别的HA设备
     *
     * @param deviceInfo 二维码解析后的信息内容
     * @return true 是，否则false
     */
    public static boolean isLongUrlDev(HashMap<String, String> deviceInfo) {
        // Needs a non-empty "p" together with a non-empty "token" or "shareCode". For example,
        // p=P1&token=T gives true, and p=P1 alone gives false.
        if (deviceInfo == null) {
            return false;
        }
        String proId = deviceInfo.get("p");
        String token = deviceInfo.get("token");
        String shareCode = deviceInfo.get("shareCode");
        LogUtil.logInfo(TAG, "isLongUrlDev, proId=" + proId + ", token not null: " + StringUtil.isNotEmpty(token)
                + ", shareCode not null: " + StringUtil.isNotEmpty(shareCode)
                + ", token not null: " + StringUtil.isNotEmpty(token));
        // 是否是长链接的HA二维码
        return StringUtil.isNotEmpty(proId) &&
                (StringUtil.isNotEmpty(token) || StringUtil.isNotEmpty(shareCode));
    }

    /**
     * 检查二维码中是否包含pin或者没有名称
     * <p>
     * 1.是否包含proId字段<br>
     * 2.名称字段为空或者符合pin的格式
     *
     * @param deviceInfo 二维码参数
     * @return 是pin或者无名则返回true，否则为false
     */
    public static boolean isPinOrNamelessQrCode(HashMap<String, String> deviceInfo) {
        // Without a "p" key this is false. With one, a missing or empty "n" gives true, and any
        // other "n" must be PIN-shaped.
        if (!deviceInfo.containsKey("p")) {
            return false;
        }
        String name = deviceInfo.containsKey("n") ? deviceInfo.get("n") : null;
        return TextUtils.isEmpty(name) ? true : isPin(name);
    }

    /**
     * 检查二维码字串是否符合pin的格式
     *
     * @param qrCode 二维码数据字串
     * @return 符合返回true，否则为false
     */
    public static boolean isPin(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            LogUtil.logError(TAG, "isPin, qrCode is empty");
            return false;
        }
        try {
            // The anchors require exactly six ASCII letters or digits: "AB12cd" matches, but
            // "AB12c", "AB12cd7" and "ab-123" do not. The pattern is compiled again on each call.
            Matcher matcher = Pattern.compile("^[0-9a-zA-Z]{" + 6 + "}$")
                    .matcher(qrCode);
            if (matcher.find()) {
                LogUtil.logInfo(TAG, "isPin, it is matched");
                return true;
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e.toString());
        }
        return false;
    }

    // 加载绑定家庭空间设备的服务实现，并通过emitter返回检查结果
    public static void emitFamilyDeviceQrCodeResult(String qrCode, SingleEmitter<Boolean> emitter) throws Throwable {
        // A missing family service or a disabled family module ends the check with false before
        // any service lookup.
        if (IFamilySpaceService.get() == null || !Feature.isFamilyModuleEnabled()) {
            LogUtil.logInfo(TAG, "isFamilyDeviceQrCode isFamilyModuleEnable :" + Feature.isFamilyModuleEnabled());
            emitter.onSuccess(false);
            return;
        }
        // Every implementation registered under this route path is a candidate checker.
        Set<IBindFamilySpaceDeviceService> bindFamilySpaceDeviceServices =
                ServiceImplManager.inst().getServices("/service/family/space/bind/device");
        if (bindFamilySpaceDeviceServices == null || bindFamilySpaceDeviceServices.isEmpty()) {
            LogUtil.logInfo(TAG, "isFamilyDeviceQrCode: services isEmpty");
            emitter.onSuccess(false);
            return;
        }
        IBindFamilySpaceDeviceService targetService = null;
        // Services are checked in the set's iteration order, and blockingGet waits for each one;
        // the loop stops at the first that accepts the code. An error from a check propagates out
        // of this method.
        for (IBindFamilySpaceDeviceService service : bindFamilySpaceDeviceServices) {
            Single<Boolean> isValidQrcodeSingle = service.isValidQrcode(qrCode);
            if (isValidQrcodeSingle.blockingGet()) {
                targetService = service;
                break;
            }
        }
        if (targetService == null) {
            LogUtil.logInfo(TAG, "isFamilyDeviceQrCode: targetService is null");
            emitter.onSuccess(false);
        } else {
            LogUtil.logInfo(TAG, "isFamilyDeviceQrCode is familyDecive qrCode");
            emitter.onSuccess(true);
        }
    }

    /**
     * 从连接二维码中解析pin
     *
     * @param qrCode 连接二维码
     * @return pin字段
     */
    public static String parsePin(String qrCode) {
        // Requires the literal "n=" somewhere in the string before the URL is parsed at all.
        if (TextUtils.isEmpty(qrCode)) {
            LogUtil.logInfo(TAG, "parsePinFromConnectQRCode, qrCode is empty");
            return "";
        }
        if (!qrCode.contains("n=")) {
            LogUtil.logInfo(TAG, "parsePinFromConnectQRCode, it is not pinQRCode");
            return "";
        }
        try {
            URL url = new URL(qrCode);
            String paramString = url.getQuery();
            if (TextUtils.isEmpty(paramString)) {
                LogUtil.logInfo(TAG, "parsePinFromConnectQRCode, paramString is empty");
                return "";
            }
            String[] str = paramString.split("&");
            for (String s : str) {
                // Only the first parameter named "n" decides the result: "n=AB12CD" returns
                // "AB12CD", while "n=" (one element) or "n=a=b" (three elements) returns "". The
                // value's format is not checked here.
                String[] keyValue = s.split("=");
                if (keyValue.length != 0 && TextUtils.equals(keyValue[0], "n")) {
                    if (keyValue.length == 2) {
                        LogUtil.logInfo(TAG, "parsePinFromConnectQRCode, has pin");
                        return keyValue[1];
                    } else {
                        LogUtil.logInfoFormatted(TAG, true,
                                "parsePinFromConnectQRCode, pin is nul, keyValue.length is {}",
                                String.valueOf(keyValue.length));
                        return "";
                    }
                }
            }
        } catch (NullPointerException e) {
            LogUtil.logError(TAG, "parsePinFromConnectQRCode nullPointerException");
        } catch (Exception e) {
            LogUtil.logError(TAG, "parsePinFromConnectQRCode exception");
        }
        LogUtil.logInfo(TAG, "parsePinFromConnectQRCode, not find pin");
        return "";
    }

}
