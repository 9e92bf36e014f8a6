/*
 * Keeps the current access token and sends it to the MCP service's accessTokenLogin call. Each
 * instance registers itself on the default EventBus when built. A LoginSuccessEvent stores the
 * token and starts atLogin, and a LogoutSuccessEvent clears cookies and the token. Results go back
 * out over EventBus: AtLoginSuccessEvent on error code 0, LoginFailed on a network failure, and
 * LoginEvent through onAtExpired for one specific code.
 */
package com.hihonor.honorchoice.basic.manager

import android.webkit.CookieManager
import com.hihonor.hshop.basic.api.McpApiFactory
import com.hihonor.hshop.basic.api.McpApiService
import com.hihonor.hshop.basic.bean.AtForm
import com.hihonor.hshop.basic.bean.AtLoginResp
import com.hihonor.hshop.basic.bean.AtLoginSuccessEvent
import com.hihonor.hshop.basic.bean.LoginEvent
import com.hihonor.hshop.basic.bean.LoginFailed
import com.hihonor.hshop.basic.bean.LoginSuccessEvent
import com.hihonor.hshop.basic.bean.LogoutSuccessEvent
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.utils.CookieUtil
import com.hihonor.hshop.basic.utils.LogUtil
import com.hihonor.hshop.basic.utils.SPUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AtLoginManager {
    /**
     * Empty until a LoginSuccessEvent arrives, and empty again after logout; QxBaseWebActivity
     * copies it when a page starts.
     */
    var accessToken: String = ""

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent) {
        LogUtil.logWarn("收到登录成功事件，开始执行at登录")
        accessToken = event.at
        // A null from is passed on as 0, so the success and failure events always carry an int
        // origin.
        atLogin(event.at, event.from ?: 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutSuccessEvent) {
        LogUtil.logWarn("收到退出登录成功事件,清空cookie信息")
        CookieUtil.clearCookies()
        // The result goes to onCookiesRemoved, which ignores it, so nothing waits for the removal
        // to finish.
        CookieManager.getInstance().removeAllCookies { onCookiesRemoved(it) }
        accessToken = ""
        //groupInfo_expire is for sp key
        if (!HShopBasicConfig.isDcNine()) {
            SPUtil.instance.putPreference("groupInfo_expire", -1L)
        }

    }

    companion object {
        private fun onCookiesRemoved(b: Boolean?) {
        }

    }

    fun atLogin(accessToken: String?, loginFrom: Int) {
        // A null or blank token, or a missing MCP URL, returns without posting any event, not even
        // LoginFailed.
        if (accessToken.isNullOrBlank()) {
            return
        }
        if (!HShopBasicConfig.hasMcpUrl()) {
            return
        }
        LogUtil.logDebug("AtLoginManager 开始进行atLogin")
        val mcpApiService = (McpApiFactory.getOrCreate().api as McpApiService)
        mcpApiService.accessTokenLogin(AtForm(accessToken)).enqueue(object : Callback<AtLoginResp> {
            override fun onFailure(call: Call<AtLoginResp>, t: Throwable) {
                LogUtil.logError("atLogin $t")
                EventBus.getDefault().post(LoginFailed(loginFrom))
            }

            override fun onResponse(call: Call<AtLoginResp>, response: Response<AtLoginResp>) {
                // A null body posts nothing; Retrofit leaves it null for non-2xx responses. Any
                // error code other than the three handled here is also dropped silently.
                response.body()?.let { atResp ->
                    when {
                        atResp.errorCode == 0 -> {
                            LogUtil.logInfo("at登录成功，发送eventBus事件")
                            //groupInfo_expire is for sp key
                            if (!HShopBasicConfig.isDcNine()) {
                                SPUtil.instance.putPreference("groupInfo_expire", -1L);
                            }
                            EventBus.getDefault().post(AtLoginSuccessEvent(loginFrom))
                        }

                        // This code is treated as an expired token and leads to a LoginEvent.
                        6200107 == atResp.errorCode -> {
                            onAtExpired()
                        }

                        // This code is only logged, and no event is posted.
                        200914 == atResp.errorCode -> {
                            LogUtil.logError("it.errorCode=" + atResp.errorCode + ", msg=" + atResp.msg);
                        }
                    }
                }
            }
        })
    }


    /**
     * token 过期 统一处理
     */
    fun onAtExpired() {
        // Posts a bare LoginEvent to start a new login; the stored accessToken is left as it is.
        LogUtil.logInfo("at失效，发送自动登录通知")
        EventBus.getDefault().post(LoginEvent())
    }
}
