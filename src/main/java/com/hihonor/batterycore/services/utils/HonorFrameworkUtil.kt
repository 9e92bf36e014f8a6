/*
 * Reaches vendor framework extensions through reflection by class and method name, so the app
 * keeps working where those classes are absent. Loading the object first picks which
 * system-properties class to use, falling back to android.os.SystemProperties. It then caches the
 * magic API level through the same property getters. Each wrapper times its reflective call for a
 * debug log, and on any Throwable it logs and returns the caller's default or a sentinel instead
 * of throwing. initScreen installs a window-insets listener that classifies the screen shape from
 * the display side region and reports it through the two callback interfaces.
 */
package com.hihonor.batterycore.services.utils

import android.app.Activity
import android.graphics.Rect
import android.view.Surface
import android.view.WindowInsets
import android.view.WindowManager
import com.hihonor.servicecore.utils.Logger
import com.hihonor.servicecore.utils.invokeInstanceMethod
import com.hihonor.servicecore.utils.invokeStaticMethod
import com.hihonor.servicecore.utils.newReflectInstance

@Suppress("NestedBlockDepth")
object HonorFrameworkUtil {

    private const val LOG_TAG = "HonorFrameworkUtil"

    const val GESTURE_NAV_MODE_DEFAULT = 0
    const val GESTURE_NAV_MODE_FORCE_ENABLE = 1
    const val GESTURE_NAV_MODE_FORCE_DISABLE = 2

    // 类名
    private const val CLASS_NAME_ACTIVITYMANAGEREX = "com.hihonor.android.app.ActivityManagerEx"
    private const val CLASS_NAME_ACTIONBAREX = "com.hihonor.android.widget.ActionBarEx"
    private const val CLASS_NAME_USERMANAGEREX = "com.hihonor.android.os.UserManagerEx"
    private const val CLASS_NAME_USERINFOEX = "com.hihonor.android.content.pm.UserInfoEx"
    private const val CLASS_NAME_WINDOW_MANAGEREX = "com.hihonor.android.view.WindowManagerEx"
    const val CLASS_NAME_LAYOUTPARAMSEX = "com.hihonor.android.view.WindowManagerEx\$LayoutParamsEx"
    private const val CLASS_NAME_APP_WINDOW_MANAGEREX = "com.hihonor.android.app.WindowManagerEx"
    private const val CLASS_NAME_HWCFGFILEPOLICY = "com.hihonor.android.cust.HwCfgFilePolicy"
    private const val CLASS_NAME_BUILDEX = "com.hihonor.android.os.Build"
    private const val CLASS_NAME_WALLPAPERMANAGEREX = "com.hihonor.android.app.WallpaperManagerEx"
    private const val CLASS_NAME_HWWALLPAPERMANAGEREX = "com.hihonor.android.app.HwWallpaperManagerEx"
    private const val CLASS_NAME_HWBLURENGINE = "com.hihonor.android.widget.effect.engine.HwBlurEngine"
    private const val CLASS_NAME_HWPICAVERAGENOISES = "com.hihonor.android.hwpicaveragenoises.HwPicAverageNoises"
    private const val CLASS_NAME_LOCALEHELPE = "com.hihonor.android.app.LocaleHelperEx"
    private const val CLASS_NAME_LOCALE_STORE_EX = "com.hihonor.android.app.LocaleStoreEx"
    private const val CLASS_NAME_VIBRATOREX = "com.hihonor.android.os.VibratorEx"
    /**
     * A var, not const, because init swaps in android.os.SystemProperties when the vendor class
     * cannot be loaded. getSystemProperty, getSystemPropertyBoolean and getSystemPropertyInt all
     * resolve their class through this field.
     */
    private var CLASS_NAME_SYSTEMPROPERTIESEX: String = "com.hihonor.android.os.SystemPropertiesEx"
    private const val CLASS_NAME_FOLD_SCREEN_MANAGER_EX = "com.hihonor.android.fsm.HwFoldScreenManagerEx"

    private const val CLASS_NAME_CONNECTIVITYMANAGEREX =
        "com.hihonor.android.net.ConnectivityManagerEx"
    const val CLASS_NAME_DISPLAYSIDEREGION = "com.hihonor.android.view.DisplaySideRegionEx"

    // 方法名
    private const val METHOD_NAME_GET = "get"

    private const val METHOD_NAME_GETBOOLEAN = "getBoolean"
    private const val METHOD_NAME_GETINT = "getInt"
    private const val METHOD_NAME_SETCUSTOMTITLE = "setCustomTitle"
    private const val METHOD_NAME_SETSTARTICON = "setStartIcon"
    private const val METHOD_NAME_SETENDICON = "setEndIcon"
    private const val METHOD_NAME_GETCURRENTUSER = "getCurrentUser"
    private const val METHOD_NAME_CREATEUSER = "createUser"
    private const val METHOD_NAME_SWITCHUSER = "switchUser"
    private const val METHOD_NAME_REMOVEUSER = "removeUser"
    private const val METHOD_NAME_ADDHWFLAGS = "addHwFlags"
    private const val METHOD_NAME_CLEARHWFLAGS = "clearHwFlags"
    private const val METHOD_NAME_GETUSERINFOEX = "getUserInfoEx"
    private const val METHOD_NAME_SETISMAGICSTYLE = "setIsMagicStyle"
    private const val METHOD_NAME_GETCFGFILELIST = "getCfgFileList"
    private const val METHOD_NAME_GETUDID = "getUDID"
    private const val METHOD_NAME_GETCFGFILE = "getCfgFile"
    private const val METHOD_NAME_GETDISPLAYCOUNTRY = "getDisplayCountry"
    private const val METHOD_NAME_ISREPAIRMODE = "isRepairMode"
    private const val METHOD_NAME_SET_GESTURE_NAV_MODE = "setGestureNavMode"
    private const val METHOD_NAME_GETBITMAP = "getBitmap"
    private const val METHOD_NAME_ISAVERAGENOISESUPPORTED = "isAverageNoiseSupported"
    private const val METHOD_NAME_JNINOISEBITMAP = "jniNoiseBitmap"
    private const val METHOD_NAME_SCREENSHOTLIVEWALLPAPER = "screenshotLiveWallpaper"
    private const val METHOD_NAME_GET_REGION_LOCALES = "getRegionLocales"
    private const val METHOD_NAME_GETBLACKREGIONS = "getBlackRegions"
    private const val METHOD_NAME_GETBLURFRATUREENABLED = "getBlurFeatureEnabled"
    private const val METHOD_NAME_BLUR = "blur"
    private const val METHOD_NAME_SETBLURENABLED = "setBlurEnabled"
    private const val METHOD_NAME_SETBLURSTYLE = "setBlurStyle"
    private const val METHOD_NAME_SETBLURMODE = "setBlurMode"
    private const val METHOD_NAME_SETBLURPROGRESS = "setBlurProgress"
    private const val METHOD_NAME_GET_DISPLAY_MODE = "getDisplayMode"
    private const val METHOD_NAME_SET_VIBRATOR = "setHwVibrator"
    private const val METHOD_NAME_SETDISPLAYSIDEMODE = "setDisplaySideMode"

    // 常量名
    private const val FIELD_NAME_FLAG_HW_REPAIR_MODE = "FLAG_HW_REPAIR_MODE"
    /**
     * System property key whose integer value init reads once into magicSdkInt.
     */
    private const val FILELD_NAME_MAGIC_SDK_INT = "ro.build.hw_magic_api_level"
    /**
     * Screen type codes passed as screenType to ScreenInitCallback.onScreenInit; initScreen
     * reports normal or ring.
     */
    private const val screentype_normal = 1
    private const val screentype_punch = 2
    private const val screentype_ring = 3
    private const val FILED_NAME_DISPLAY_MODE_FULL = "DISPLAY_MODE_FULL"
    const val LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS = 1
    const val HW_VIBRATOR_TYPE_COMMON_LONG_PRESS3 = "haptic.common.long_press3"

    // CUSTTYPE
    const val CUST_TYPE_CONFIG = 0

    // 版本号
    const val MAGIC_3_0 = 7
    const val MAGIC_4_0 = 9
    const val MAGIC_5_0 = 0xb

    const val MAGIC_6_0 = 0xe

    const val MAGIC_8_0_1 = 0xf

    // MAGIC操作系统版本号
    private var magicSdkInt: Int = 0

    /**
     * Runs once, on first use of the object. The class-name fallback must come before the property
     * read, because getSystemPropertyInt looks up its class through CLASS_NAME_SYSTEMPROPERTIESEX.
     * magicSdkInt's initializer is declared above this block, so it runs first and does not
     * overwrite the value read here.
     */
    init {
        try {
            Class.forName(CLASS_NAME_SYSTEMPROPERTIESEX)
        } catch (e: ClassNotFoundException) {
            CLASS_NAME_SYSTEMPROPERTIESEX = "android.os.SystemProperties"
        }
        try {
            // A missing property or a failed read leaves 0, because getSystemPropertyInt already
            // returns its default on failure; this catch is only a second guard.
            magicSdkInt = getSystemPropertyInt(FILELD_NAME_MAGIC_SDK_INT, 0)
            L.d("$LOG_TAG->VERSION_CODES MAGIC_SDK_INT:%s", magicSdkInt)
        } catch (e: Throwable) {
            L.e(LOG_TAG, e, "VERSION_CODES init error")
        }
    }

    /**
     * 获取display模式
     */
    fun getDisplayMode(): Int {
        // -1 is returned when the reflective call throws or yields something other than an Int.
        var displayMode = -1
        try {
            // The timing is used only for the debug log, not for the result.
            val startMillis = System.currentTimeMillis()
            val ret = invokeStaticMethod(
                CLASS_NAME_FOLD_SCREEN_MANAGER_EX,
                METHOD_NAME_GET_DISPLAY_MODE,
                arrayOf(),
                arrayOf()
            )
            displayMode = (ret as? Int) ?: -1
            val endMillis = System.currentTimeMillis()
            L.d("getDisplayMode:$displayMode,time:${endMillis - startMillis}")
        } catch (e: Throwable) {
            L.e(LOG_TAG, e, "getDisplayMode error")
        }
        return displayMode
    }



    /**
     * Returns the value cached at object init; it is not re-read, so it stays 0 if the property
     * was missing then.
     */
    fun getMagicSdkInt() = magicSdkInt

    fun getSystemProperty(propertyName: String?, defValue: String? = null): String? {
        // ret starts as defValue, so any failure, including a failed cast, returns the default.
        var ret = defValue
        var startMills: Long
        try {
            startMills = System.currentTimeMillis()
            // The cast to String? lets a null from the call through, so null can come back even
            // when defValue is not null. A non-String result throws ClassCastException and falls
            // back to defValue.
            ret = invokeStaticMethod(
                CLASS_NAME_SYSTEMPROPERTIESEX,
                METHOD_NAME_GET,
                arrayOf(String::class.java, String::class.java),
                arrayOf(propertyName, defValue)
            ) as String?
            val endMills = System.currentTimeMillis()
            L.d("getSystemProperty propertyName:%s, time:%s", propertyName, endMills - startMills)
        } catch (e: Throwable) {
            L.e(e, "getSystemProperty propertyName:%s", propertyName)
        }
        return ret
    }

    fun getSystemPropertyBoolean(propertyName: String?, defValue: Boolean): Boolean {
        var ret = defValue
        try {
            val startMills = System.currentTimeMillis()
            // Boolean::class.java is the primitive boolean class, which is needed to match a
            // getBoolean(String, boolean) signature. A null result fails the cast to Boolean and
            // falls back to defValue.
            ret = invokeStaticMethod(
                CLASS_NAME_SYSTEMPROPERTIESEX,
                METHOD_NAME_GETBOOLEAN,
                arrayOf(String::class.java, Boolean::class.java),
                arrayOf(propertyName, defValue)
            ) as Boolean
            val endMills = System.currentTimeMillis()
            L.d("$LOG_TAG getSystemPropertyBoolean propertyName:%s , %s, time:%s",
                propertyName,
                ret,
                endMills - startMills
            )
        } catch (e: Throwable) {
            L.e(LOG_TAG, e, "getSystemPropertyBoolean propertyName:%s", propertyName)
        }

        return ret
    }

    fun getSystemPropertyInt(propertyName: String?, defValue: Int): Int {
        var value = defValue
        try {
            val startMills = System.currentTimeMillis()
            // Int::class.java is the primitive int class, which matches getInt(String, int); a
            // null or non-Int result falls back to defValue.
            value = invokeStaticMethod(
                CLASS_NAME_SYSTEMPROPERTIESEX,
                METHOD_NAME_GETINT,
                arrayOf(String::class.java, Int::class.java),
                arrayOf(propertyName, defValue)
            ) as Int
            val endMills = System.currentTimeMillis()
            L.d("$LOG_TAG->getSystemPropertyInt propertyName:%s , %s, time:%s",
                propertyName,
                value,
                endMills - startMills
            )
        } catch (e: Throwable) {
            Logger.errorWithArgs(LOG_TAG, e, "getSystemPropertyInt propertyName:%s", propertyName)
        }

        return value
    }

    /**
     * The listener runs on every insets dispatch, such as after a rotation, so both callbacks can
     * fire many times. onScreenRotationInit fires on each dispatch before any onScreenInit.
     * Setting the listener replaces any insets listener already on the decor view.
     */
    fun initScreen(
        activity: Activity,
        screenInitCallback: ScreenInitCallback,
        screenRotationCallback: ScreenRotationCallback
    ) {
        activity.window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            L.d("refreshUI initScreen")
            // The value is one of the Surface.ROTATION_* constants and is compared against them
            // below.
            val rotation =  activity.windowManager.defaultDisplay.rotation
            screenRotationCallback.onScreenRotationInit(rotation)
            try {
                val clazz = Class.forName(CLASS_NAME_LAYOUTPARAMSEX)
                val clazzDisplaySideRegion = Class.forName(CLASS_NAME_DISPLAYSIDEREGION)
                // Wraps the window attributes in the LayoutParamsEx class. If this returns null,
                // no onScreenInit is made for that dispatch.
                val params = newReflectInstance(clazz, activity.window.attributes)
                if (params != null) {
                    val displaySideRegion =
                        clazz.getMethod("getDisplaySideRegion", WindowInsets::class.java)
                            .invoke(params, insets)
                    // A null side region is treated as a plain screen and reported as normal.
                    if (displaySideRegion == null) {
                        // 物理直屏
                        screenInitCallback.onScreenInit(screentype_normal, rotation)
                    } else {
                        // This Rect shadows the lambda's WindowInsets only inside this branch, so
                        // the final onApplyWindowInsets call still gets the WindowInsets.
                        val insets =
                            clazzDisplaySideRegion.getMethod("getSafeInsets").invoke(displaySideRegion) as Rect
                        // Landscape rotations always report normal, whatever the side insets are.
                        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                            screenInitCallback.onScreenInit(screentype_normal, rotation)
                        } else {
                            // 左右两侧都有安全区域
                            if (insets.left > 0 && insets.right > 0) {
                                screenInitCallback.onScreenInit(screentype_ring, rotation)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any reflection failure, such as a missing class or method or a failed cast,
                // reports normal. Devices without the vendor classes therefore still get a
                // callback.
                screenInitCallback.onScreenInit(screentype_normal, rotation)
                Logger.errorWithThrowable(LOG_TAG, e)
            }
            // The default inset handling runs after classification, and its result is the
            // listener's return value, so the view still consumes the insets as usual.
            v.onApplyWindowInsets(insets)
        }
    }

    /**
    * 设置进入刘海或者右侧的模式
    */
    @Suppress("SwallowedException")
    fun setDisplaySideMode(lp: WindowManager.LayoutParams?, model: Int) {
        try {
            val startMills = System.currentTimeMillis()
            // Calls setDisplaySideMode(int) on the LayoutParamsEx class with lp and model.
            // Failures, including a missing class, are only logged, and the caller gets no signal.
            invokeInstanceMethod(
                CLASS_NAME_LAYOUTPARAMSEX,
                METHOD_NAME_SETDISPLAYSIDEMODE,
                lp,
                arrayOf<Class<*>>(Int::class.java),
                arrayOf(model)
            )
            val endMills = System.currentTimeMillis()
            L.d("HonorFrameworkUtil->setDisplaySideMode,time:%s", endMills - startMills)
        } catch (e: Throwable) {
            L.e(LOG_TAG, e)
        }
    }

    /**
     * screenType is one of the screentype codes above, and screenRotation is the Surface rotation
     * read on the same dispatch.
     */
    interface ScreenInitCallback {
        fun onScreenInit(screenType: Int, screenRotation: Int)
    }

    interface ScreenRotationCallback {
        fun onScreenRotationInit(screenRotation: Int)
    }
}
