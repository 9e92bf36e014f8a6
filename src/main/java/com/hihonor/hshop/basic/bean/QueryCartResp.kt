/*
 * Cart query response; getCount reports originalTotalNumber, or 0 when cartInfo is null.
 */
package com.hihonor.hshop.basic.bean

class QueryCartResp : BaseMcpResp() {

    var cartInfo: CartInfo? = null

    /**
     * Counts every SKU rather than only checked ones: with 5 in total and 2 checked, this returns
     * 5.
     */
    fun getCount() = cartInfo?.originalTotalNumber ?: 0

    class CartInfo {
        var originalTotalNumber = 0//当前端购物车所有sku总数
        var totalNumber = 0//当前端下单的sku数量总数,勾选的sku总数量
    }
}
