/*
 * Hands matching URLs to the configured McWebCall instead of letting them load normally. A URL
 * matches when its fragment starts with the service-creation page path, ignoring case, or when its
 * withOpen query parameter equals myhonor.
 */
package com.hihonor.membercard.navigate

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.callback.McWebCall

/**
 * @desc:我的荣耀拦截器
 */
class MyHonorInterceptor : McInterceptor {
    private val pagePath =
        "/subpackages/activity/pages/shoppersService/createService/create-service"
    private val openParamKey = "withOpen"
    private val openParamValue = "myhonor"

    override fun shouldIntercept(
        context: Context, url: String
    ): Boolean {
        if (TextUtils.isEmpty(url)) return false
        return try {
            val uri = Uri.parse(url)
            val isSameHost = uri.fragment?.startsWith(pagePath, true) == true
            val isOpenNative = TextUtils.equals(uri.getQueryParameter(openParamKey), openParamValue)
            if (isSameHost || isOpenNative) {
                // Interception needs a webCall. With none configured, the method falls through and
                // returns false even for a matching URL.
                val webCall: McWebCall? = McSingle.config.webCall
                webCall?.apply {
                    openUrl(context, url)
                    return true
                }
            }
            false
        } catch (e: Throwable) {
            false
        }
    }
}
