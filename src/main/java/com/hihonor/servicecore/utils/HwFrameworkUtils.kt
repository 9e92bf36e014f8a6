package com.hihonor.servicecore.utils

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.Surface
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

/**
 * Deprecated in favour of HnFrameWorkUitls. Each call here reaches vendor classes through
 * reflection, and most calls log or swallow failures instead of throwing.
 */
@Deprecated(message = "please use new HnFrameWorkUitls replace old HwFrameworkUtils")
object HwFrameworkUtils {
    private const val TAG: String = "HwFrameworkUtils"

    /**
     * Vendor class names are built once, when the object is first initialized, from the
     * DeviceUtils.emVendor prefix.
     */
    private var windowManagerExClassName: String = "com.${DeviceUtils.emVendor}.android.view.WindowManagerEx"

    /**
     * The escaped dollar sign makes this the nested class's binary name, as in
     * WindowManagerEx$LayoutParamsEx, which Class.forName needs.
     */
    private var layoutParamsExClassName: String = "$windowManagerExClassName\$LayoutParamsEx"

    private var displaySideRegionExClassName: String = "com.${DeviceUtils.emVendor}.android.view.DisplaySideRegionEx"

    private var wallpaperManagerExClassName = "com.${DeviceUtils.emVendor}.android.app.WallpaperManagerEx"

    private var intentExClassName = "com.${DeviceUtils.emVendor}.android.content.IntentExEx"

    private var multiWindowExClassName = "com.${DeviceUtils.emVendor}.android.app.HwMultiWindowEx"

    private var foldScreenManagerExClassName = "com.${DeviceUtils.emVendor}.android.fsm.HwFoldScreenManagerEx"

    /**
     * The vendor class is probed once at initialization. Only ClassNotFoundException falls back to
     * android.os.SystemProperties; any other error escapes the initializer.
     */
    private var systemPropertiesClassName = try {
        Class.forName("com.${DeviceUtils.emVendor}.android.os.SystemPropertiesEx")
        "com.${DeviceUtils.emVendor}.android.os.SystemPropertiesEx"
    } catch (e: ClassNotFoundException) {
        Logger.logThrowable(TAG, e)
        "android.os.SystemProperties"
    }

    private var packageManagerExClassName: String = "com.${DeviceUtils.emVendor}.android.app.PackageManagerEx"

    private var appWidgetManagerExClassName: String = "com.${DeviceUtils.emVendor}.android.appwidget.AppWidgetManagerEx"

    private var appWidgetHostExClassName: String = "com.${DeviceUtils.emVendor}.android.appwidget.AppWidgetHostEx"

    /**
     * 根据窗口安全区域刷新屏幕显示模式
     *
     * @param activity Activity
     */
    fun refreshScreenInsets(
        activity: Activity,
        screenRotationCallback: FrameworkUtils.ScreenRotationCallback,
        screenWindowInsetsCallback: FrameworkUtils.ScreenWindowInsetsCallback?,
        screenInitCallback: FrameworkUtils.ScreenInitCallback,
        v: View,
        insets: WindowInsets
    ): WindowInsets {
        Logger.debug(TAG, "refreshUI initScreen")
        // Rotation is read and reported before the try block, so onScreenRotationInit fires even
        // when every reflective step fails.
        val rotation = activity.windowManager.defaultDisplay.rotation
        screenRotationCallback.onScreenRotationInit(rotation)
        try {
            // This is inside the try block, so an exception from this callback also ends with
            // onScreenInit(1, rotation).
            screenWindowInsetsCallback?.onScreenWindowInsets(insets)
            val layoutParamsEx = Class.forName(layoutParamsExClassName)
            val displaySideRegionExClass = Class.forName(displaySideRegionExClassName)
            // If the LayoutParamsEx object cannot be created, no screen-init mode is reported for
            // this dispatch.
            val layoutParamsExObject = newReflectInstance(layoutParamsEx, activity.window.attributes)
            layoutParamsExObject?.let {
                val displaySideRegionObj = layoutParamsEx.getMethod("getDisplaySideRegion", WindowInsets::class.java).invoke(layoutParamsExObject, insets)
                if (displaySideRegionObj != null) {
                    val rect = displaySideRegionExClass.getMethod("getSafeInsets").invoke(displaySideRegionObj) as Rect
                    // Landscape always reports mode 1.
                    if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                        screenInitCallback.onScreenInit(1, rotation)
                    } else {
                        // Portrait reports mode 3 only when both the left and right safe insets
                        // are positive. Otherwise onScreenInit is not called at all.
                        if (rect.left > 0 && rect.right > 0) {
                            screenInitCallback.onScreenInit(3, rotation)
                        }
                    }
                } else {
                    // No side region means mode 1.
                    screenInitCallback.onScreenInit(1, rotation)
                }
            }
        } catch (throwable: Throwable) {
            screenInitCallback.onScreenInit(1, rotation)
            Logger.logThrowable(TAG, throwable)
        }
        // The view's default inset handling always runs, whatever happened above.
        return v.onApplyWindowInsets(insets)
    }

    /**
     * addIntentFlags
     *
     * @param intent intent
     * @param flag Long
     */
    fun addIntentFlags(intent: Intent, flag: Long) {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            // The flag type is the primitive long so the lookup matches a long parameter; a boxed
            // Long type would not.
            invokeStaticMethod(
                intentExClassName, "addHnFlags",
                arrayOf(Intent::class.java, Long::class.javaPrimitiveType!!), intent, flag
            )
            Logger.debugFormat(TAG, "addHnFlags by IntentExEx,time:%s", System.currentTimeMillis() - currentTimeMillis)
        } catch (throwable: Throwable) {
            Logger.errorWithThrowable(TAG, throwable, "addHnFlags by IntentExEx error")
        }
    }

    /**
     * 给WindowManager.LayoutParams添加Flag
     *
     * @param lp LayoutParams
     * @param flag Int
     */
    fun addWindowFlags(lp: WindowManager.LayoutParams?, flag: Int) {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            // lp is the receiver of addHwFlags. Failures are only logged, so callers cannot tell
            // whether the flag was applied.
            invokeInstanceMethod(
                layoutParamsExClassName, "addHwFlags", lp,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), flag
            )
            Logger.debugFormat(TAG, "addHnFlags,time:%s", System.currentTimeMillis() - currentTimeMillis)
        } catch (throwable: Throwable) {
            Logger.errorWithThrowable(TAG, throwable, "addHnFlags error")
        }
    }

    /**
     * getWallpaperBitmap
     *
     * @return Bitmap
     */
    fun getWallpaperBitmap(manager: WallpaperManager): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val currentTimeMillis = System.currentTimeMillis()
            // A result that is not a Bitmap becomes null through the safe cast, and so does any
            // failure.
            val result = invokeStaticMethod(
                wallpaperManagerExClassName, "getBitmap",
                arrayOf(WallpaperManager::class.java), manager
            ) as? Bitmap
            Logger.debugFormat(TAG, "getBitmap:$result,time:%s", System.currentTimeMillis() - currentTimeMillis)
            bitmap = result
        } catch (throwable: Throwable) {
            Logger.errorWithThrowable(TAG, throwable, "getBitmap error")
        }
        return bitmap
    }

    /**
     * HwFoldScreenManagerEx.getDisplayMode()
     *
     * @return Int
     */
    fun getDisplayMode(): Int {
        var result = 0
        try {
            // A null or non-Int result makes the cast throw, so the value stays 0.
            result = invokeStaticMethod(foldScreenManagerExClassName, "getDisplayMode", emptyArray<Class<*>>()) as Int
        } catch (ignore: Throwable) {
            // ignore
        }
        return result
    }

    /**
     * HwFoldScreenManagerEx.DISPLAY_MODE_FULL
     *
     * @return Int
     */
    fun getFullDisplayMode(): Int {
        var result = 0
        try {
            // This also falls back to 0, so if both lookups fail, getDisplayMode() and
            // getFullDisplayMode() compare equal.
            result = getStaticIntField(foldScreenManagerExClassName, "DISPLAY_MODE_FULL", 0)
        } catch (ignore: Throwable) {
            // ignore
        }
        return result
    }

    /**
     * PackageManagerEx.getScanInstallList
     *
     * @return List<String>
     */
    @Suppress("UNCHECKED_CAST")
    fun getScanInstallList(): List<String>? {
        return try {
            val packageManagerEx = Class.forName(packageManagerExClassName)
            val method = packageManagerEx.getMethod("getScanInstallList")
            // For a static method Method.invoke ignores the receiver. A null result makes the cast
            // throw, which ends in null.
            method?.invoke(packageManagerEx) as List<String>
        } catch (e: ClassNotFoundException) {
            Logger.errorWithTag(TAG, "getScanInstallList,${e.message ?: ""}")
            null
        } catch (throwable: Throwable) {
            Logger.errorWithTag(TAG, "getScanInstallList,${throwable.message ?: ""}")
            null
        }
    }

    /**
     * 获取系统属性
     *
     * @param propertyName String
     * @param defValue String
     * @return String
     */
    fun getSystemProperty(propertyName: String?, defValue: String?): String? {
        var result: String? = defValue
        val currentTimeMillis = System.currentTimeMillis()
        // The return inside onFailure leaves the whole function with defValue and skips the timing
        // log.
        this.runCatching {
            result = invokeStaticMethod(
                systemPropertiesClassName, "get",
                arrayOf(String::class.java, String::class.java),
                propertyName, defValue
            ) as String?
        }.onFailure {
            Logger.errorWithThrowable(TAG, it, "getSystemProperty propertyName:%s", propertyName)
            return defValue
        }
        // Logging is wrapped on its own so that a formatting failure cannot discard a value that
        // was read successfully.
        try {
            Logger.infoFormat(TAG, "getSystemProperty propertyName:%s , %s, time:%s", propertyName, result, System.currentTimeMillis() - currentTimeMillis)
        } catch (throwable: Throwable) {
            Logger.errorWithThrowable(TAG, throwable, "getSystemProperty propertyName:%s", propertyName)
        }
        // This can be null if the reflective call returned null, even when defValue was not null.
        return result
    }

    /**
     * 获取系统属性
     *
     * @param propertyName String
     * @param defValue Boolean
     * @return Boolean
     */
    fun getSystemPropertyBoolean(propertyName: String?, defValue: Boolean): Boolean {
        var result = defValue
        try {
            val currentTimeMillis = System.currentTimeMillis()
            // A null result makes the cast throw, so defValue is returned.
            result = invokeStaticMethod(
                systemPropertiesClassName, "getBoolean",
                arrayOf(String::class.java, Boolean::class.javaPrimitiveType!!), propertyName, defValue
            ) as Boolean
            Logger.infoFormat(TAG, "getSystemPropertyBoolean propertyName:%s , %s, time:%s", propertyName, result, System.currentTimeMillis() - currentTimeMillis)
        } catch (throwable: Throwable) {
            Logger.errorWithThrowable(TAG, throwable, "getSystemPropertyBoolean propertyName:%s", propertyName)
        }
        return result
    }

    /**
     * 获取系统属性
     *
     * @param propertyName String
     * @param defValue Int
     * @return Int
     */
    fun getSystemPropertyInt(propertyName: String?, defValue: Int): Int {
        var result = defValue
        try {
            val currentTimeMillis = System.currentTimeMillis()
            // A null result makes the cast throw, so defValue is returned.
            result = invokeStaticMethod(
                systemPropertiesClassName, "getInt", arrayOf(String::class.java, Int::class.javaPrimitiveType!!),
                propertyName, defValue
            ) as Int
            Logger.infoFormat(
                TAG,
                "getSystemPropertyInt propertyName:%s , %s, time:%s", propertyName, result, System.currentTimeMillis() - currentTimeMillis
            )
        } catch (throwable: Throwable) {
            Logger.errorWithThrowable(TAG, throwable, "getSystemPropertyInt propertyName:%s", propertyName)
        }
        return result
    }

    /**
     * 初始化界面信息
     *
     * @param activity Activity
     * @param screenInitCallback ScreenInitCallback
     * @param screenRotationCallback ScreenRotationCallback
     * @param screenWindowInsetsCallback ScreenWindowInsetsCallback
     */
    fun initScreenInsets(
        activity: Activity,
        screenInitCallback: FrameworkUtils.ScreenInitCallback,
        screenRotationCallback: FrameworkUtils.ScreenRotationCallback,
        screenWindowInsetsCallback: FrameworkUtils.ScreenWindowInsetsCallback?
    ) {
        // A View keeps a single OnApplyWindowInsetsListener, so this replaces any earlier one. The
        // refresh then runs on every insets dispatch.
        activity.window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            refreshScreenInsets(activity, screenRotationCallback, screenWindowInsetsCallback, screenInitCallback, v, insets)
        }
    }

    /**
     * 是否是折叠屏设备
     *
     * @return Boolean
     */
    fun isFoldable(): Boolean {
        var result = false
        runCatching {
            // Errors are dropped without logging, and a null or non-Boolean result gives false.
            result = invokeStaticMethod(foldScreenManagerExClassName, "isFoldable", emptyArray<Class<*>>()) as? Boolean ?: false
        }
        return result
    }

    /**
     * 是否开启多窗
     *
     * @return Boolean
     */
    fun isInMultiWindowMode(): Boolean {
        var result = false
        try {
            // A null or non-Boolean result gives false, the same as a failure.
            result = invokeStaticMethod(multiWindowExClassName, "isInMultiWindowMode", emptyArray<Class<*>>()) as? Boolean ?: false
            Logger.debugFormat(TAG, "isInMultiWindowMode object:%s", result)
        } catch (throwable: Throwable) {
            Logger.errorWithTag(TAG, "isInMultiWindowMode $throwable")
        }
        return result
    }

    /**
     * HwFoldScreenManagerEx.isVerticalInwardFoldDevice()
     *
     * @return Boolean
     */
    fun isVerticalInwardFoldDevice(): Boolean {
        var result = false
        runCatching {
            // Errors are dropped without logging, and a null or non-Boolean result gives false.
            result = invokeStaticMethod(foldScreenManagerExClassName, "isVerticalInwardFoldDevice", emptyArray<Class<*>>()) as? Boolean ?: false
        }
        return result
    }

    /**
     * PackageManagerEx.scanInstallApk
     *
     * @return Boolean
     */
    fun scanInstallApk(scanPath: String): Boolean {
        return try {
            val packageManagerEx = Class.forName(packageManagerExClassName)
            val method = packageManagerEx.getMethod("scanInstallApk", String::class.java)
            // A null result makes the Boolean cast throw, which returns false.
            method?.invoke(packageManagerEx, scanPath) as Boolean
        } catch (e: ClassNotFoundException) {
            Logger.errorWithTag(TAG, "scanInstallApk,${e.message ?: ""}")
            false
        } catch (throwable: Throwable) {
            Logger.errorWithTag(TAG, "scanInstallApk,${throwable.message ?: ""}")
            false
        }
    }

    /**
     * 主副屏设置
     * @param lp LayoutParams
     * @param mode Int
     */
    fun setDisplaySideMode(lp: WindowManager.LayoutParams?, mode: Int) {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            invokeInstanceMethod(
                layoutParamsExClassName, "setDisplaySideMode",
                lp, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), mode
            )
            Logger.debugFormat(TAG, "setDisplaySideMode,time:%s", System.currentTimeMillis() - currentTimeMillis)
        } catch (throwable: Throwable) {
            Logger.errorWithThrowable(TAG, throwable, "setDisplaySideMode error")
        }
    }

    /**
     * setIsMagicStyle
     * @param lp LayoutParams
     * @param style Int
     */
    fun setMagicStyle(lp: WindowManager.LayoutParams?, style: Int) {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            invokeInstanceMethod(
                layoutParamsExClassName, "setIsEmuiStyle",
                lp, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), style
            )
            Logger.debugFormat(TAG, "setIsMagicStyle,time:%s", System.currentTimeMillis() - currentTimeMillis)
        } catch (throwable: Throwable) {
            Logger.errorWithThrowable(TAG, throwable, "setIsMagicStyle error")
        }
    }
}
