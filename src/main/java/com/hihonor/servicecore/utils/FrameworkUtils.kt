/*
 * Reads a boolean system property through SafelyUtil.getSafely, using an anonymous IGetFAction
 * whose primary branch asks HwFrameworkUtils and whose fallback asks HonorFrameworkUtils, each
 * with the same name and default. It also declares the three callback interfaces that
 * InitScreenAction passes on for screen setup.
 */
package com.hihonor.servicecore.utils

import android.view.WindowInsets
import com.hihonor.servicecore.utils.safely.IGetFAction
import com.hihonor.servicecore.utils.safely.SafelyUtil

@Deprecated("please use new HnFrameWorkUitls replace old FrameworkUtils")
object FrameworkUtils {

    /**
     * 加载系统属性
     *
     * @param propertyName 属性名称
     * @param defValue 默认值
     * @return 返回属性值
     */
    fun getSystemPropertyBoolean(propertyName: String?, defValue: Boolean): Boolean {
        // A null name returns defValue at once, so neither framework helper is reached.
        if (propertyName == null) return defValue

        val result = SafelyUtil.getSafely(propertyName, object : IGetFAction<Boolean> {
            override fun getPrimaryValue(): Boolean {
                return HwFrameworkUtils.getSystemPropertyBoolean(propertyName, defValue)
            }

            override fun getFallbackValue(): Boolean {
                return HonorFrameworkUtils.getSystemPropertyBoolean(propertyName, defValue)
            }
        }, defValue)
        // getSafely's result is nullable, so a null result is turned into defValue and the method
        // never returns null.
        return result ?: defValue
    }

    /**
     * 屏幕适配的回调
     */
    interface ScreenInitCallback {
        fun onScreenInit(screenType: Int, screenRotation: Int)
    }

    /**
     * 旋转方向监听的回调
     */
    interface ScreenRotationCallback {
        fun onScreenRotationInit(screenRotation: Int)
    }

    /**
     * 监听窗口插入式的回调
     */
    interface ScreenWindowInsetsCallback {
        fun onScreenWindowInsets(windowInsets: WindowInsets)
    }
}
