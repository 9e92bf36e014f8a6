/*
 * Turns the GrsApp singleton's test-environment mode on or off by finding and invoking its
 * enableTestEnv method through reflection.
 */
package com.hihonor.batterycore.grs.utils

import com.hihonor.framework.network.grs.GrsApp
import java.lang.reflect.InvocationTargetException

internal object GrsConfigUtil {
    private const val TAG = "GrsConfigUtil"
    private const val GRS_ENABLE_TEST_ENV_METHODS = "enableTestEnv"

    fun enableTestEnv(bool: Boolean) {
        val grs = GrsApp.getInstance()
        try {
            val cls = grs.javaClass
            val methods = cls.declaredMethods
            // Only methods declared on GrsApp's runtime class are searched, and the first with
            // this name is taken regardless of parameters; if none exists, nothing runs yet
            // success is still logged.
            val filter = methods.firstOrNull { it.name == GRS_ENABLE_TEST_ENV_METHODS }
            filter?.invoke(grs, bool)
            L.i("$TAG->enableTestEnv success bool:$bool")
        } catch (e: NoSuchMethodException) {
            L.w("$TAG->enableTestEnv has not method")
        } catch (exception: IllegalAccessException) {
            L.w("$TAG->enableTestEnv invoke enableTestEnv failed")
        } catch (exception: InvocationTargetException) {
            L.w("$TAG->enableTestEnv invoke enableTestEnv failed")
        }
    }
}
