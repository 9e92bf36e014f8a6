/*
 * Groups stateless Android helpers on one singleton object: URL and cookie string parsing, device
 * identifiers, screen size and form-factor checks, orientation and status-bar styling, and WebView
 * settings. The form-factor helpers build on each other. isFoldScreen compares the larger and
 * smaller screen dimensions through formatRatio. isPad combines isLargeScreen with a system
 * property read by getSystemProperty. setAutoOrientation and setOrientationByDevice turn those
 * answers into a requested orientation through setOrientation. getDeviceUuid derives an ID from
 * getAndroidId once, stores it in shared preferences and runs on the object's monitor, so later
 * callers read the stored value.
 */
package com.hihonor.hshop.basic.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.hihonor.hshop.basic.bean.CookieProperty
import com.hihonor.hshop.basic.config.HShopBasicConfig
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URISyntaxException
import java.text.DecimalFormat
import java.util.Locale
import java.util.UUID
import kotlin.math.max
import kotlin.math.min

/**
 * HShop basic Util
 */
object HShopUtil {

    /**
     * 比率
     *
     * @param num num
     * @param den den
     * @return 保留一位小数的比率字符串
     */
    fun formatRatio(num: Int, den: Int): String {
        // Float division keeps the fraction, and the pattern rounds to one decimal with
        // DecimalFormat's default half-even mode; for example 2200 and 1080 give about 2.037,
        // formatted as "2.0".
        val value = num / den.toFloat()
        val sdf = DecimalFormat("0.0")
        return sdf.format(value)
    }

    /**
     * uri 拼接参数
     */
    fun appendQueryParam(url: String, key: String, value: String): String {
        val uri = Uri.parse(url)
        // The builder keeps any existing query and encodes key and value; appending a key that is
        // already present adds a second pair rather than replacing the first.
        val builder = uri.buildUpon().appendQueryParameter(key, value)

        return builder.build().toString()
    }

    /**
     * 获取设备 ID
     *
     * @param context 上下文
     * @return 设备id
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        // A random UUID differs on every call, so any caller that needs a stable ID must store it,
        // as getDeviceUuid does.
        if (HShopBasicConfig.isFlagEnable() || (UIUtils.isRestrictedMode(context) && !HShopBasicConfig.isDcNine())) {
            return UUID.randomUUID().toString()
        } else {
            LogUtil.logWarnWithCaller("getAndroidId2")
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }

    /**
     * 获取 host
     *
     * @param url url
     * @return host
     */
    fun getHost2(url: String): String {
        if (TextUtils.isEmpty(url)) return ""

        // Drops leading and trailing characters at or below the space character, the same rule as
        // String.trim; the loop moves st forward until the first visible character, then moves en
        // back from the end.
        var st = 0
        var en = url.length - 1
        var gotLetter = false

        while (st <= en) {
            val index = if (gotLetter) en else st
            val match = url[index] <= ' '
            if (gotLetter) {
                if (match) en-- else break
            } else {
                if (match) st++ else gotLetter = true
            }
        }

        val processedUrl = url.subSequence(st, en + 1).toString()
            .replace(" ".toRegex(), "%20")
            .replace("\\|".toRegex(), "%7C")

        return try {
            // URI.host is null for relative or opaque URIs such as "mailto:x", and the method maps
            // that to an empty string.
            URI(processedUrl).host ?: ""
        } catch (e: URISyntaxException) {
            LogUtil.logErrorTagged("UriUtils", "URISyntaxException")
            ""
        }
    }

    /**
     * 获取 cookie
     *
     * @param properties cookie 属性
     * @return CookieProperty
     */
    fun parseCookieProperties(properties: Array<out String>): ArrayList<CookieProperty> {
        // Each element is one "; "-separated segment of a cookie. The domain attribute is matched
        // case-insensitively, but its value is cut from the original text so its case is kept.
        val cookiePropertyList = ArrayList<CookieProperty>()
        var domain: String? = null
        var value: String? = null
        for (cookie in properties) {
            val cookieLowerCase = cookie.lowercase(Locale.ENGLISH)
            val domainIndex = cookieLowerCase.indexOf("domain=")
            // A later domain segment overwrites an earlier one, so the last one wins.
            if (domainIndex > -1) {
                // Found Domain Properties
                val domainProperty = cookie.substring(domainIndex + "domain=".length)
                var st = 0
                var en = domainProperty.length - 1
                var gotLetter = false
                while (st <= en) {
                    val index = if (gotLetter) en else st
                    val match = domainProperty[index] <= ' '
                    if (gotLetter) {
                        if (match) en-- else break
                    } else {
                        if (match) st++ else gotLetter = true
                    }
                }
                domain = domainProperty.subSequence(st, en + 1).toString()
            } else if (cookie.contains("=")
                && !cookieLowerCase.contains("domain=")
                && !cookieLowerCase.contains("path=")
                && !cookieLowerCase.contains("expires=")
                && !cookieLowerCase.contains("samesite=")
            ) {
                // Only the first name=value segment that is not a domain, path, expires or
                // samesite attribute is kept as the value.
                if (value == null) {
                    var st = 0
                    var en = cookie.length - 1
                    var gotLetter = false
                    while (st <= en) {
                        val index = if (gotLetter) en else st
                        val match = cookie[index] <= ' '
                        if (gotLetter) {
                            if (match) en-- else break
                        } else {
                            if (match) st++ else gotLetter = true
                        }
                    }

                    // Found Cookie Properties
                    value = cookie.subSequence(st, en + 1).toString()
                }
            }
        }

        // The list holds at most one entry and is empty when no domain attribute was found; value
        // can still be null.
        if (domain != null) {
            // Adds a leading dot, so "domain=shop.test" is stored as ".shop.test", while
            // ".shop.test" is left unchanged.
            if (!domain.startsWith(".")) {
                domain = ".$domain"
            }
            cookiePropertyList.add(CookieProperty(domain, value))
        }

        return cookiePropertyList
    }

    /**
     * 获取屏幕高度
     *
     * @return 获取屏幕高度
     */
    fun getScreenHeight(): Int {
        // Uses the application context from HShopBasicConfig rather than a caller's context, so
        // the result reflects the default display's current metrics.
        val wm = HShopBasicConfig.getApplicationContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        var height = 0
        wm.defaultDisplay.getMetrics(outMetrics)
        height = outMetrics.heightPixels
        return height
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 获取屏幕宽度
     */
    fun getScreenWidth(context: Context?): Int {
        // A null context yields 0 instead of throwing.
        if (context == null) {
            return 0
        }

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        var width = 0
        wm.defaultDisplay.getMetrics(outMetrics)
        width = outMetrics.widthPixels
        return width
    }

    /**
     * 获取 System Property
     *
     * @param property 属性名
     * @param defaultValue 默认值
     * @return 属性值，为空或读取失败时返回默认值
     */
    fun getSystemProperty(property: String?, defaultValue: String?): String? {
        try {
            // Calls SystemProperties.get(String) by reflection. Any failure, including a null
            // result failing the String cast, is logged, and the default is returned.
            val getMethod = Class.forName("android.os.SystemProperties")
                .getDeclaredMethod("get", String::class.java)
            val ret = getMethod.invoke(null, property) as String
            // An empty property string also falls through to defaultValue.
            if (!TextUtils.isEmpty(ret)) return ret
        } catch (e: Exception) {
            LogUtil.logError("getSystemProperty error")
        }
        return defaultValue
    }

    /**
     * 获取设备ID
     *
     * @param context 上下文
     * @return 设备ID
     */
    @Synchronized
    fun getDeviceUuid(context: Context): String? {
        val preferences = context.getSharedPreferences(
            "gank_device_id.xml",
            Context.MODE_PRIVATE
        )
        // Once an ID is stored, this read returns it, and no ID is generated again.
        var deviceId = preferences.getString("gank_device_id", null)

        if (deviceId == null) {
            val androidId = HShopUtil.getAndroidId(context)
            var uuid = ""
            try {
                // Both branches use name-based UUIDs, so the same input string always maps to the
                // same UUID across reinstalls of the stored file.
                uuid = if (androidId != "9774d56d682e549c") {
                    UUID.nameUUIDFromBytes(androidId.toByteArray(charset("utf8"))).toString()
                } else {
                    // When there is no telephony device ID either, a random UUID is used.
                    val deviceString = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                    if (deviceString != null) {
                        UUID.nameUUIDFromBytes(deviceString.toByteArray(charset("utf8"))).toString()
                    } else {
                        UUID.randomUUID().toString()
                    }
                }
            } catch (e: UnsupportedEncodingException) {
                // An unsupported encoding is rethrown, while any other failure is only logged.
                throw RuntimeException(e)
            } catch (e: Exception) {
                LogUtil.logError("AppSystem getUDID Exception")
            }

            // commit writes synchronously, so the value is on disk before this synchronized method
            // returns.
            preferences.edit().putString("gank_device_id", uuid).commit()
            deviceId = uuid
        }
        return deviceId
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     * @return 版本名称
     */
    fun getVersionName(context: Context): String? {
        var versionName: String? = ""
        try {
            // Returns "" when the package lookup fails; versionName itself can also be null.
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtil.logError("AppSystem getVersionName Exception!")
        }
        return versionName
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(webView: WebView?) {
        // A null view makes this a no-op.
        if (webView == null) return

        // 禁止跨站脚本攻击
        webView.removeJavascriptInterface("accessibility")
        // Removes these named JavaScript interfaces from the view, so pages cannot call any object
        // registered under these names.
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.removeJavascriptInterface("searchBoxJavaBridge_")

        // 禁止获取缓存的密码
        webView.settings.apply {
            allowContentAccess = false
            allowFileAccess = false
            savePassword = false
            // 禁用地理位置
            setGeolocationEnabled(false)
            // 启用javaScript
            setJavaScriptEnabled(true)
            // 允许跨域
            setAllowUniversalAccessFromFileURLs(true)
            // 页面支持缩放
            useWideViewPort = true
            //可缩放
            setSupportZoom(true)
            //默认加载完整的页面
            loadWithOverviewMode = true
            // 开启 DOM storage API 功能，开启本地DOM存储功能
            domStorageEnabled = true
            // Every load goes to the network and ignores cached responses.
            cacheMode = WebSettings.LOAD_NO_CACHE

            // Enable plugins
            pluginState = WebSettings.PluginState.ON
            // A minimum of 1 lets pages render very small text. A textZoom of 100 keeps page text
            // at the page's own size, whatever the system font scale is.
            minimumFontSize = 1
            minimumLogicalFontSize = 1
            textZoom = 100
            // Inside apply, webView.settings is the same object as the receiver.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }


    /**
     * 判断网络可用
     *
     * @param context Context
     * @return boolean
     */
    @SuppressLint("NewApi", "MissingPermission")
    fun isNetworkConnected(context: Context): Boolean {
        val connectMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = connectMgr!!.activeNetworkInfo
        // Requires an active network that reports itself connected and whose state is CONNECTED;
        // with no active network the result is false.
        return if (info != null && info.isConnected) {
            info.state == NetworkInfo.State.CONNECTED
        } else false
    }

    /**
     * 获取屏幕的宽高，通过计算宽高比判断是否为折叠屏，
     * 宽高比保留一位小数后不大于1.2即视为折叠屏
     *
     * @param context 上下文
     * @return 是否为折叠屏
     */
    @SuppressLint("NewApi")
    fun isFoldScreen(context: Context?): Boolean {
        var result = false
        if (context == null) {
            return false
        }
        try {
            val screenHeight = getScreenHeight()
            val screenWidth = getScreenWidth(context)
            // Taking max over min makes the ratio independent of orientation. For example,
            // 2200×1080 gives "2.0", which is not a fold screen, while 2200×1980 gives "1.1",
            // which is.
            val finalWidth = max(screenWidth, screenHeight)
            val finalHeight = min(screenWidth, screenHeight)
            val ratio = formatRatio(finalWidth, finalHeight)
            if (ratio.toFloat() <= 1.2f) {
                result = true
            }
        } catch (ex: Exception) {
            // Any failure while measuring or parsing the ratio leaves the result false.
            LogUtil.logError("isFxScreen error")
        }
        return result
    }

    /**
     * 是否为大屏幕
     *
     * @param context 上下文
     * @return 屏幕尺寸是否不小于 large
     */
    fun isLargeScreen(context: Context?): Boolean {
        val screenLayout = context?.applicationContext?.resources?.configuration?.screenLayout
        // Masks out the size class from screenLayout, so LARGE and XLARGE count as large; a null
        // context or configuration gives false.
        return screenLayout != null && (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * 判断系统是否支持 hw_tint，Android 10 及以上直接返回 true
     *
     * @return 是否支持
     */
    fun hasHwTint(): Boolean {
        try {
            // Android 10 (API 29) and later skip the property lookup and report support.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return true
            }
            val systemProperties =
                Class.forName("android.os.SystemProperties")
            // Calls the static SystemProperties.getBoolean with a default of false; each
            // reflection failure caught below is logged and yields false.
            return systemProperties.getDeclaredMethod(
                "getBoolean",
                String::class.java,
                Boolean::class.javaPrimitiveType
            ).invoke(
                systemProperties,
                "ro.config.hw_tint",
                false
            ) as Boolean
        } catch (e: ClassNotFoundException) {
            LogUtil.logError("ClassNotFoundException = $e")
        } catch (e: NoSuchMethodException) {
            LogUtil.logError("NoSuchMethodException = $e")
        } catch (e: IllegalAccessException) {
            LogUtil.logError("IllegalAccessException = $e")
        } catch (e: IllegalArgumentException) {
            LogUtil.logError("IllegalArgumentException = $e")
        } catch (e: InvocationTargetException) {
            LogUtil.logError("InvocationTargetException = $e")
        }
        return false
    }

    fun isDarkMode(context: Context): Boolean {
        val nightMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Only an explicit night-yes setting counts; undefined night mode gives false.
        return nightMode == Configuration.UI_MODE_NIGHT_YES
    }

    fun isPad(context: Context?): Boolean {
        if (isLargeScreen(context)) {
            return true
        }
        // When the property cannot be read it defaults to "default", which is not "tablet", so
        // only the large-screen check can make the result true.
        val prop = getSystemProperty("ro.build.characteristics", "default")
        if ("tablet".equals(prop, ignoreCase = true)) {
            return true
        }
        return false
    }

    fun isUyghurLocale(context: Context): Boolean {
        val locale = context.resources.configuration.locale
        // Compares the configuration's primary locale language code with "ug".
        return "ug" == locale.language
    }

    /**
     * 折叠屏，横竖屏自适应
     *
     * @param activity 当前页面
     */
    fun setAutoOrientation(activity: Activity) {
        // Fold screens may rotate freely, tablets are locked to sensor landscape, and all other
        // devices are locked to portrait.
        if (isFoldScreen(activity)) {
            LogUtil.logWarn("setOrientation当前为折叠屏")
            setOrientation(activity, true)
        } else {
            if (isPad(activity)) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                setOrientation(activity, false)
            }
        }
    }

    /**
     * 根据当前设备，进行横竖屏适配
     *
     * @param activity  上下文
     */
    fun setOrientationByDevice(activity: Activity) {
        if (isFoldScreen(activity)) {
            LogUtil.logWarn("setOrientation当前为折叠屏")
            setOrientation(activity, true)
        } else {
            // Unlike setAutoOrientation, a tablet here gets user-controlled rotation rather than
            // forced landscape.
            setOrientation(activity, isPad(activity))
        }
    }

    /**
     * 横竖屏自适应
     *
     * @param activity 当前页面
     * @param isPad 是否按平板处理
     */
    fun setOrientation(activity: Activity, isPad: Boolean) {
        if (isPad) {
            // USER follows the user's rotation preference, while PORTRAIT pins the activity
            // regardless of how the device is held.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        // Clears the translucent flag so the solid statusBarColor set next is used instead of the
        // system's translucent overlay.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun setBlackStatusBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.BLACK
    }

    /**
     * 获取csrf-token
     *
     * @param headers 响应头
     * @return csrf-token
     */
    fun getCsrfToken(headers: List<String>?): String {
        if (headers == null || headers.isEmpty()) return ""
        var csrfToken = ""
        for (cookie in headers) {
            // A cheap substring check runs before full parsing. The first header whose parsed map
            // yields a non-empty CSRF-TOKEN wins, and the key match is case-sensitive.
            if (cookie.contains("CSRF-TOKEN")) {
                val value = CookieUtils.parseCookieMap(cookie) ?: continue
                csrfToken = value["CSRF-TOKEN"] ?: ""
                if (!TextUtils.isEmpty(csrfToken)) {
                    break
                }
            }
        }
        return csrfToken
    }

    /**
     * 获取euid
     *
     * @param headers 响应头
     * @return euid
     */
   fun getEuid(headers: List<String>?): String {
        if (headers == null || headers.isEmpty()) return ""
        var euid = ""
        for (cookie in headers) {
            // Follows the same first-non-empty rule as getCsrfToken, matching the key "euid".
            if (cookie.contains("euid")) {
                val value = CookieUtils.parseCookieMap(cookie) ?: continue
                euid = value["euid"] ?: ""
                if (!TextUtils.isEmpty(euid)) {
                    break
                }
            }
        }
        return euid
    }

    fun setStatusBarDarkMode(activity: Activity, needDark: Boolean) {
        val decorView = activity.window.decorView
        val isHwTint = hasHwTint()
        // needDark sets the light-status-bar flag, which asks for dark status-bar icons, together
        // with a layout that extends under the status bar.
        if (needDark) {
            if (isHwTint) {
                // With hw_tint support the flags are OR-ed into the existing visibility, so other
                // flags survive.
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) or decorView.systemUiVisibility
            } else {
                // Without hw_tint support the visibility is overwritten, so any other flags
                // already set are dropped.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        } else if (isHwTint) {
            // Clears only the light-status-bar bit and leaves the other flags in place.
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            // Resets every system UI visibility flag, not just the status-bar one.
            decorView.setSystemUiVisibility(0)
        }
    }
}
