/*
 * Wraps optional platform extension classes, reached only by reflection on class names held as
 * strings, so callers make plain calls. Every public method catches any Throwable, logs it or
 * stays silent, and returns a default such as null, false, 0 or the caller's own value. Most calls
 * time only the reflective step with the wall clock and log the elapsed milliseconds. The three
 * system property readers share one class name, chosen once in the object's initializer: the
 * extension class if it loads, android.os.SystemProperties otherwise. The insets listener is the
 * one long-lived piece: it runs on each insets dispatch to the activity's decor view and reports a
 * layout mode through the supplied callbacks.
 */
package com.hihonor.servicecore.utils

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.view.Surface
import android.view.WindowInsets
import android.view.WindowManager
import com.hihonor.servicecore.utils.FrameworkUtils.ScreenInitCallback
import com.hihonor.servicecore.utils.FrameworkUtils.ScreenRotationCallback
import com.hihonor.servicecore.utils.FrameworkUtils.ScreenWindowInsetsCallback

/**
 * The object holds no state apart from systemPropertiesClassName. Its initializer at the bottom
 * runs on first access, before any method here can run.
 */
@Deprecated(message = "please use new HnFrameWorkUitls replace old HonorFrameworkUtils")
object HonorFrameworkUtils {

    /**
     * 给Intent添加HnFlag标记
     */
    fun addIntentHnFlags(intent: Intent, flag: Long) {
        // Throwable is caught rather than Exception, so linkage errors on a device without the
        // class are also only logged, and the method returns normally.
        try {
            val enterTime = System.currentTimeMillis()
            // The flag's type is given as the primitive long class, so the lookup matches a
            // parameter of type long rather than java.lang.Long.
            invokeStaticMethod(
                "com.hihonor.android.content.IntentExEx",
                "addHnFlags",
                arrayOf(Intent::class.java, Long::class.javaPrimitiveType as Class<*>),
                intent,
                flag
            )
            // This is the difference of two currentTimeMillis readings, so the logged value is in
            // milliseconds.
            val seconds = System.currentTimeMillis() - enterTime
            Logger.debugWithArg(TAG, "addHnFlags by IntentExEx,time:%s", seconds)
        } catch (e: Throwable) {
            Logger.errorWithArgs(TAG, e, "addHnFlags by IntentExEx error")
        }
    }

    /**
     * 为WindowMangaer.LayoutParams添加Hw的标记
     */
    fun addLayoutHwFlags(layoutParams: WindowManager.LayoutParams?, flag: Int) {
        try {
            val enterTime = System.currentTimeMillis()
            // The given LayoutParams is passed as the receiver argument of an instance method on
            // the nested LayoutParamsEx class. A null layoutParams is passed on as is.
            invokeInstanceMethod(
                "com.hihonor.android.view.WindowManagerEx\$LayoutParamsEx",
                "addHwFlags",
                layoutParams,
                arrayOf(Int::class.javaPrimitiveType as Class<*>),
                flag
            )
            val seconds = System.currentTimeMillis() - enterTime
            Logger.debugWithArg(TAG, "addHnFlags,time:%s", seconds)
        } catch (e: Throwable) {
            Logger.errorWithArgs(TAG, e, "addHnFlags error")
        }
    }

    fun getWallpaperBitmap(manager: WallpaperManager): Bitmap? {
        try {
            val enterTime = System.currentTimeMillis()
            // as? yields null for a null or non-Bitmap result instead of throwing. A null return
            // therefore covers both "no bitmap" and "call failed".
            val bitmap = invokeStaticMethod(
                "com.hihonor.android.app.WallpaperManagerEx",
                "getBitmap",
                arrayOf<Class<*>>(WallpaperManager::class.java),
                manager
            ) as? Bitmap
            val seconds = System.currentTimeMillis() - enterTime
            Logger.debugWithArg(TAG, "getBitmap:$bitmap,time:%s", seconds)
            return bitmap
        } catch (e: Throwable) {
            Logger.errorWithArgs(TAG, e, "getBitmap error")
        }
        return null
    }

    /**
     * Gets the current display mode.
     *
     * @return the current display mode, or 0 if it cannot be read
     */
    fun getDisplayMode(): Int {
        // This is the fallback when the reflective call or the Int cast throws.
        val displayMode = 0
        try {
            // A null result fails the non-null Int cast and is caught like any other error, giving
            // 0.
            return invokeStaticMethod(
                "com.hihonor.android.fsm.HwFoldScreenManagerEx",
                "getDisplayMode",
                emptyArray<Class<*>>()
            ) as Int
        } catch (exception: Throwable) {
        }
        return displayMode
    }

    /**
     * Indicates the full display mode can be displayed on the foldable screen.
     *
     * @return display mode full
     */
    fun getDisplayModeFull(): Int {
        val displayModeFull = 0
        try {
            // 0 is handed to the helper as its default, and 0 is also what comes back if the
            // lookup throws.
            return getStaticIntField(
                "com.hihonor.android.fsm.HwFoldScreenManagerEx",
                "DISPLAY_MODE_FULL",
                displayModeFull
            )
        } catch (exception: Throwable) {
        }
        return displayModeFull
    }

    fun getScanInstallList(): List<String>? {
        try {
            val cls = Class.forName("com.hihonor.android.app.PackageManagerEx")
            val method = cls.getMethod("getScanInstallList")
            // The class object is passed as the receiver, which reflection ignores when the method
            // is static. A null result fails the non-null List cast, and the catch turns that into
            // a null return. Element types are not checked at runtime.
            return (if (method != null) method.invoke(cls) else null) as List<String>
        } catch (classNotFoundException: ClassNotFoundException) {
            Logger.errorWithTag(TAG, "getScanInstallList," + (classNotFoundException.message ?: ""))
        } catch (e: Throwable) {
            Logger.errorWithTag(TAG, "getScanInstallList," + (e.message ?: ""))
        }
        return null
    }

    fun getSystemProperty(propertyName: String?, defValue: String? = null): String? {
        // The value starts as defValue, so any throw before the assignment returns the caller's
        // default.
        var propertyValue = defValue
        try {
            val enterTime = System.currentTimeMillis()
            // This calls get(String, String) on whichever class the initializer picked. If the
            // call succeeds with null, null is returned; it is not replaced by defValue.
            propertyValue = invokeStaticMethod(
                systemPropertiesClassName, "get",
                arrayOf<Class<*>>(String::class.java, String::class.java), propertyName, defValue
            ) as String?
            try {
                val seconds = System.currentTimeMillis() - enterTime
                val out = String.format(
                    "getSystemProperty propertyName:%s , %s, time:%s",
                    propertyName,
                    propertyValue,
                    seconds
                )
                Log.d(TAG, out)
            } catch (exception: Throwable) {
                val out = String.format("getSystemProperty propertyName:%s", propertyName)
                Log.e(TAG, out)
            }
        } catch (exception: Throwable) {
            val out = String.format("getSystemProperty propertyName:%s", propertyName)
            Log.e(TAG, out)
        }
        return propertyValue
    }

    fun getSystemPropertyBoolean(propertyName: String?, defValue: Boolean): Boolean {
        var propertyValue = defValue
        try {
            val enterTime = System.currentTimeMillis()
            // The primitive boolean class selects getBoolean(String, boolean). A null or
            // non-Boolean result throws on the cast, which leaves defValue in place.
            propertyValue = invokeStaticMethod(
                systemPropertiesClassName, "getBoolean",
                arrayOf(String::class.java, Boolean::class.javaPrimitiveType as Class<Boolean>),
                propertyName, defValue
            ) as Boolean
            try {
                val seconds = System.currentTimeMillis() - enterTime
                val out = String.format(
                    "getSystemPropertyBoolean propertyName:%s , %s, time:%s",
                    propertyName,
                    propertyValue,
                    seconds
                )
                Log.d(TAG, out)
            } catch (exception: Throwable) {
                val out = String.format("getSystemPropertyBoolean propertyName:%s", propertyName)
                Log.e(TAG, out)
            }
        } catch (exception: Throwable) {
            val out = String.format("getSystemPropertyBoolean propertyName:%s", propertyName)
            Log.e(TAG, out)
        }
        return propertyValue
    }

    fun getSystemPropertyInt(propertyName: String?, defValue: Int): Int {
        var propertyValue = defValue
        try {
            val enterTime = System.currentTimeMillis()
            // This follows the same pattern as the Boolean reader, matching getInt(String, int).
            // For example, defValue 5 with a call that throws returns 5.
            propertyValue = invokeStaticMethod(
                systemPropertiesClassName, "getInt",
                arrayOf(String::class.java, Int::class.javaPrimitiveType as Class<Int>),
                propertyName, defValue
            ) as Int

            try {
                val seconds = System.currentTimeMillis() - enterTime
                val out = String.format(
                    "getSystemPropertyInt propertyName:%s , %s, time:%s",
                    propertyName,
                    propertyValue,
                    seconds
                )
                Log.d(TAG, out)
            } catch (throwable: Throwable) {
                val out = String.format("getSystemPropertyInt propertyName:%s", propertyName)
                Log.e(TAG, out)
            }
        } catch (throwable: Throwable) {
            val out = String.format("getSystemPropertyInt propertyName:%s", propertyName)
            Log.e(TAG, out)
        }
        return propertyValue
    }

    /**
     * 设置屏幕边距的监听器
     */
    fun setScreenInsetsListener(
        activity: Activity,
        screenInitCallback: ScreenInitCallback,
        screenRotationCallback: ScreenRotationCallback,
        screenWindowInsetsCallback: ScreenWindowInsetsCallback?
    ) {
        // The decor view keeps a single such listener, so this replaces any earlier one. The
        // lambda runs on every insets dispatch to the view.
        val decorView = activity.window.decorView
        decorView.setOnApplyWindowInsetsListener { v, insets ->
            Logger.debug(TAG, "refreshUI initScreen")
            // Rotation is read once, before the reflective work. The rotation callback and every
            // init callback, including the one in the catch, therefore get the same value.
            val rotation = activity.windowManager.defaultDisplay.rotation
            screenRotationCallback.onScreenRotationInit(rotation)
            // Anything thrown from here on, including a throw from screenWindowInsetsCallback,
            // reports mode 1.
            try {
                screenWindowInsetsCallback?.onScreenWindowInsets(insets)
                val windowManagerEx = Class
                    .forName("com.hihonor.android.view.WindowManagerEx\$LayoutParamsEx")
                val displaySideRegionEx = Class.forName("com.hihonor.android.view.DisplaySideRegionEx")
                // The window's current attributes are wrapped in the LayoutParamsEx class. If the
                // helper returns null, no init callback fires for this dispatch.
                val layoutParamsEx = newReflectInstance(
                    windowManagerEx,
                    activity.window.attributes
                )
                if (layoutParamsEx != null) {
                    val getDisplaySideRegionMethod =
                        windowManagerEx.getMethod("getDisplaySideRegion", WindowInsets::class.java)
                    val displaySideRegionObject =
                        getDisplaySideRegionMethod.invoke(layoutParamsEx, insets)
                    // When no side region is reported, mode 1 is sent.
                    if (displaySideRegionObject == null) {
                        screenInitCallback.onScreenInit(1, rotation)
                    } else {
                        val getSafeInsetsMethod = displaySideRegionEx.getMethod("getSafeInsets")
                        val rectSafeInsets = getSafeInsetsMethod.invoke(displaySideRegionObject) as Rect

                        // ROTATION_90 and ROTATION_270 always report 1, whatever the insets are.
                        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                            screenInitCallback.onScreenInit(1, rotation)
                        } else {
                            // For other rotations, mode 3 is sent only when both the left and
                            // right safe insets are positive. For example, left 100 and right 100
                            // at ROTATION_0 gives onScreenInit(3, 0). With left 0, no init
                            // callback fires at all.
                            if (rectSafeInsets.left > 0 && rectSafeInsets.right > 0) {
                                screenInitCallback.onScreenInit(3, rotation)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                screenInitCallback.onScreenInit(1, rotation)
                Logger.errorWithThrowable(TAG, e)
            }
            // The lambda's value is the view's own insets handling, so setting the listener keeps
            // the view's normal processing.
            v.onApplyWindowInsets(insets)
        }
    }

    /**
     * Indicates whether the foldable screen mode is supported.
     * 判断当前设备是来可折叠设备
     * @return true if the foldable screen mode is supported, false otherwise
     */
    fun isFoldable(): Boolean {
        var foldable = false
        try {
            val `object` = invokeStaticMethod(
                "com.hihonor.android.fsm.HwFoldScreenManagerEx",
                "isFoldable", emptyArray<Class<*>>()
            )
            // Only a real Boolean result replaces false. A null result, another type or a throw
            // all give false.
            if (`object` != null && `object` is Boolean) {
                foldable = `object`
            }
        } catch (e: Throwable) {
        }
        return foldable
    }

    /**
     * Returns true if the device is in multi window mode.
     *
     * @return The boolean multi window mode.
     */
    fun isInMultiWindowMode(): Boolean {
        try {
            // as? combined with ?: false turns a null or non-Boolean result into false without
            // throwing.
            val result = invokeStaticMethod(
                "com.hihonor.android.app.HwMultiWindowEx",
                "isInMultiWindowMode", emptyArray()
            ) as? Boolean ?: false
            Logger.debugWithArg(TAG, "isInMultiWindowMode object:%s", result)
            return result
        } catch (exception: Throwable) {
            Logger.errorWithTag(TAG, "isInMultiWindowMode $exception")
        }
        return false
    }


    /**
     * Indicates whether the foldable screen mode is vertical inward fold device.
     *
     * @return true if the foldable screen mode is vertical inward fold device, false otherwise
     */
    fun isVerticalInwardFoldDevice(): Boolean {
        var verticalFoldDevice = false
        try {
            val result = invokeStaticMethod(
                "com.hihonor.android.fsm.HwFoldScreenManagerEx",
                "isVerticalInwardFoldDevice", emptyArray<Class<*>>()
            )
            if (result != null && result is Boolean) {
                verticalFoldDevice = result
            }
        } catch (exception: Throwable) {
        }
        return verticalFoldDevice
    }

    fun scanInstallApk(path: String): Boolean {
        var result = false
        try {
            val cls = Class.forName("com.hihonor.android.app.PackageManagerEx")
            val method = cls.getMethod("scanInstallApk", String::class.java)
            // A null invoke result fails the non-null Boolean cast and is caught, leaving result
            // false. True is returned only when the call itself returns true.
            result = (method?.invoke(cls, path) ?: null) as Boolean
        } catch (classNotFoundException: ClassNotFoundException) {
            Logger.errorWithTag(TAG, "scanInstallApk," + (classNotFoundException.message ?: ""))
        } catch (e: Throwable) {
            Logger.errorWithTag(TAG, "scanInstallApk," + (e.message ?: ""))
        }
        return result
    }

    /**
     * 设置在折叠屏上的显示模式
     *
     * @param params 要设置的LayoutParams
     * @param mode   显示模式
     */
    fun setDisplaySideMode(params: WindowManager.LayoutParams?, mode: Int) {
        try {
            val enterTime = System.currentTimeMillis()
            // This uses the same receiver-and-primitive-int lookup as addLayoutHwFlags, and mode
            // is passed through unchanged.
            invokeInstanceMethod(
                "com.hihonor.android.view.WindowManagerEx\$LayoutParamsEx",
                "setDisplaySideMode", params,
                arrayOf(Int::class.javaPrimitiveType as Class<*>),
                mode
            )
            val seconds = System.currentTimeMillis() - enterTime
            Logger.debugWithArg(TAG, "setDisplaySideMode,time:%s", seconds)
        } catch (e: Throwable) {
            Logger.errorWithArgs(TAG, e, "setDisplaySideMode error")
        }
    }

    /**
     * This goes through the same LayoutParamsEx instance-method path as setDisplaySideMode, with
     * the same timing and logging. Failures are only logged.
     */
    fun setIsMagicStyle(layoutParams: WindowManager.LayoutParams?, value: Int) {
        try {
            val enterTime = System.currentTimeMillis()
            invokeInstanceMethod(
                "com.hihonor.android.view.WindowManagerEx\$LayoutParamsEx",
                "setIsMagicStyle", layoutParams,
                arrayOf(Int::class.javaPrimitiveType as Class<*>),
                value
            )
            val seconds = System.currentTimeMillis() - enterTime
            Logger.debugWithArg(TAG, "setIsMagicStyle,time:%s", seconds)
        } catch (e: Throwable) {
            Logger.errorWithArgs(TAG, e, "setIsMagicStyle error")
        }
    }

    private const val TAG = "HonorFrameworkUtils"

    /**
     * The field is public and mutable. Reassigning it changes which class all three property
     * readers call from then on.
     */
    @JvmField
    var systemPropertiesClassName: String

    /**
     * This runs once, when the object is first used. It settles the class name before any property
     * reader can run.
     */
    init {
        var className = "com.hihonor.android.os.SystemPropertiesEx"
        try {
            // Only ClassNotFoundException triggers the fallback to android.os.SystemProperties.
            // Any other error thrown by the load leaves this block uncaught.
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            Logger.errorWithThrowable(TAG, e)
            className = "android.os.SystemProperties"
        }
        systemPropertiesClassName = className
    }
}
