/*
 * Builds mall-login and login-status requests from the cached user id and access token plus the
 * system language and country, and sends them through its repository. Both methods suspend, so
 * they must run in a coroutine. When the call or its data is missing, each returns a neutral
 * value: null or false.
 */
package com.hihonor.membercard.viewmodel

import androidx.lifecycle.ViewModel
import com.hihonor.membercard.datasource.McApiRepo
import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import com.hihonor.membercard.internal.CacheSingle
import com.hihonor.membercard.utils.LanguageUtils

class WebViewModel: ViewModel() {

    val mcApiRepo = McApiRepo()
    private fun getCachedUserId(): String = CacheSingle.cache.getUserId()
    private fun getCachedToken(): String = CacheSingle.cache.getAccessToken()
    fun getCountry():String = LanguageUtils.getSystemCountry()
    fun getLanguage():String = LanguageUtils.getSystemLanguage()

    suspend fun mallLogin(): McResponse.MallLoginInfo? {
        // With no cached user id, no request is sent.
        if (getCachedUserId().isEmpty()) {
            return null
        }
        val login = McRequest.MallLogin(
            getCachedUserId(),
            getLanguage(),
            getCountry(),
            getCachedToken()
        )

        return mcApiRepo.mallLogin(login)
            ?.responseData
            ?.takeIf { it.isSuccess }
    }

    suspend fun queryLoginStatus(isMall: Boolean, euid: String): Boolean {
        val params = McRequest.LoginStatus(
            euid,
            if (isMall) "2" else "21",
            getLanguage(),
            getCountry()
        )
        // A missing response, missing data or missing login flag all count as not logged in.
        return mcApiRepo.queryLoginStatus(params)?.responseData?.login ?: false
    }

}
