/*
 * Retrofit callback that forwards the coupon count body unchanged to the assigned callback, or on
 * failure sends a new MCPUserCouponCn carrying the failure text.
 */
package com.hihonor.hshop.basic.manager

import com.hihonor.hshop.basic.bean.MCPUserCouponCn
import com.hihonor.hshop.basic.callback.ICommCallback
import com.hihonor.hshop.basic.utils.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取用户优惠券数量
 *
 */
class UserCouponCountCallback : Callback<MCPUserCouponCn> {

    /**
     * Must be set before a response arrives, or the handlers throw.
     */
    lateinit var callback: ICommCallback<MCPUserCouponCn>

    override fun onFailure(call: Call<MCPUserCouponCn>, t: Throwable) {
        LogUtil.logError("onFailure $t")
        val cn = MCPUserCouponCn()
        cn.errorMsg = t.toString()
        callback.onResult(cn)
    }

    override fun onResponse(call: Call<MCPUserCouponCn>, response: Response<MCPUserCouponCn>) {
        val body: MCPUserCouponCn? = response.body()
        // A null body, which Retrofit returns for non-2xx responses, produces no callback.
        if (body != null) {
            callback.onResult(body)
        }
    }
}
