package com.hihonor.hshop.basic.api

import com.hihonor.hshop.basic.bean.AtForm
import com.hihonor.hshop.basic.bean.AtLoginResp
import com.hihonor.hshop.basic.bean.QueryWhiteListResp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface McpApiService {

    /**
     * 构造请求access token login的request
     * @param atForm 请求参数
     * @return 返回请求实例
     */
    @POST("/mcp/account/accessTokenLogin")
    fun accessTokenLogin(@Body atForm: AtForm): Call<AtLoginResp>

    /**
     * 构建查询全局白名单信息的request
     * @return 返回请求实例
     */
    @GET("/mcp/config/queryGlobalWhiteListInfo")
    fun queryGlobalWhiteList(): Call<QueryWhiteListResp>

    /**
     * 构建请求获取指定url的内容
     * @param [url] url
     * @return [Call<String>]
     */
    @GET
    fun fetchUrl(@Url url: String?): Call<String>
}
