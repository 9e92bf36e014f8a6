/*
 * Builds a package-name-to-WhiteOrder table from a JSON asset and checks a caller's signature
 * against one entry. getWhiteOrderTable reads the asset text and hands it to whiteOrder2Result,
 * which fills the map in place. checkSignByWhiteOrder needs a non-null entry, a non-blank
 * signature and a non-empty sign list before it compares. getSignByPkg gets an installed app's
 * hash from HiPkgSignManager.
 */
package com.hihonor.batterycore.services.base.provider.utils

import android.content.Context
import com.hihonor.batterycore.services.base.provider.model.WhiteOrder
import com.hihonor.batterycore.services.utils.L
import com.hihonor.batterycore.services.utils.application
import com.hihonor.magichomecore.utils.FileUtils
import com.hihonor.secure.android.common.sign.HiPkgSignManager
import org.json.JSONObject

object WhiteOrderUtils {

    private const val TAG = "WhiteOrderUtils"

    /**
     * Any exception is logged and not rethrown. Because entries are written into result while
     * parsing, a failure partway returns the keys parsed so far.
     */
    fun getWhiteOrderTable(path: String): HashMap<String, WhiteOrder> {
        val result = HashMap<String, WhiteOrder>()
        try {
            val order = FileUtils.getFileFromAssets(application, path)
            if (order.isNotEmpty()) {
                whiteOrder2Result(order, result)
            }
        } catch (e: Exception) {
            L.e("$TAG->getWhiteList->has exception:${e.message}")
            L.e(e)
        }

        return result
    }

    fun checkSignByWhiteOrder(whiteOrder: WhiteOrder?, callerSign: String?): Boolean {
        whiteOrder ?: return false.apply { L.e("$TAG->checkSignByWhiteOrder->whiteOrder is null") }
        callerSign?.takeIf { it.isNotBlank() } ?: return false.apply { L.e("$TAG->checkSignByWhiteOrder->callerSign is null") }
        val signs = whiteOrder.signList?.takeIf { it.isNotEmpty() } ?: return false.apply { L.e("$TAG->checkSignByWhiteOrder->signs is null") }
        L.i("$TAG->checkSignByWhiteOrder->pkgName:${whiteOrder.pkgName},signs:%s", signs)
        // The match is exact string equality; any case or format difference gives false.
        return signs.contains(callerSign)
    }

    fun getSignByPkg(context: Context?, pkgName: String?): String? {
        // A null context or a null or empty package name returns null without calling
        // HiPkgSignManager.
        return if (context == null || pkgName.isNullOrEmpty()) null else HiPkgSignManager.getInstalledAppHash(context, pkgName)
    }


    private fun whiteOrder2Result(whiteOrderStr: String, result: HashMap<String, WhiteOrder>) {
        val jsonObject = JSONObject(whiteOrderStr)
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Each value must be a JSON array of strings. For example, {"com.a":["h1","h2"]}
            // yields result["com.a"] = WhiteOrder("com.a", ["h1","h2"]). A non-array value throws
            // and ends parsing.
            val jsonArray = jsonObject.getJSONArray(key)
            val signForPkg = mutableListOf<String>()
            for (i in 0 until jsonArray.length()) {
                val value = jsonArray.getString(i)
                signForPkg.add(value)
            }
            val whiteInfo = WhiteOrder(key, signForPkg)
            result[key] = whiteInfo
        }
    }
}
