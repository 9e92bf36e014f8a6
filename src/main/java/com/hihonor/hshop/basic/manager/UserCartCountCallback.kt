/*
 * Retrofit callback that converts a cart query result into an HShopUserCartCount and passes it to
 * the assigned callback. Failures are reported through errorMsg instead of being thrown.
 */
package com.hihonor.hshop.basic.manager

import com.hihonor.hshop.basic.bean.HShopUserCartCount
import com.hihonor.hshop.basic.bean.QueryCartResp
import com.hihonor.hshop.basic.callback.ICommCallback
import com.hihonor.hshop.basic.utils.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取用户购物车
 *
 */
class UserCartCountCallback : Callback<QueryCartResp> {

    /**
     * Must be assigned before the call completes; otherwise either handler throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: ICommCallback<HShopUserCartCount>

    override fun onFailure(call: Call<QueryCartResp>, t: Throwable) {
        LogUtil.logError("onFailure $t")
        val value = HShopUserCartCount()
        // The other fields keep the defaults of a new HShopUserCartCount.
        value.errorMsg = t.toString()
        callback.onResult(value)
    }

    override fun onResponse(call: Call<QueryCartResp>, response: Response<QueryCartResp>) {
        val body: QueryCartResp? = response.body()
        // Retrofit gives a null body for unsuccessful HTTP responses, and in that case callback is
        // never invoked.
        if (body != null) {
            val value = HShopUserCartCount()
            value.code = body.errorCode
            value.count = body.getCount()
            value.success = body.isSuccess
            // 接口返回msg
            body.msg?.let {
                value.errorMsg = it
            }
            callback.onResult(value)
        }
    }
}
