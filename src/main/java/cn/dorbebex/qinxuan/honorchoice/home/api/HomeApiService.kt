/*
 * Declares the home, search, category, product and configuration endpoints as Retrofit interface
 * methods, which HomeApiFactory pairs with the MCP URL from HShopBasicConfig. Most calls return
 * RxJava 3 Observables, which send no request until a caller subscribes. querySystemConfig instead
 * returns a Retrofit Call, which must be executed or enqueued, and its vararg keys become one
 * repeated systemConfigKeys parameter per value. GET methods pass their arguments as @Query
 * values, and Retrofit drops a null value from the URL. POST methods serialize a request bean as
 * the body. Several return types are nullable, so callers check the result before subscribing.
 */
package cn.dorbebex.qinxuan.honorchoice.home.api

import cn.dorbebex.qinxuan.category.bean.MCPCategoryInfo
import cn.dorbebex.qinxuan.honorchoice.home.bean.ActiveContentReq
import cn.dorbebex.qinxuan.honorchoice.home.bean.ActiveContentResp
import cn.dorbebex.qinxuan.honorchoice.home.bean.DetailDispInfosBean
import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendReq
import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendResp
import cn.dorbebex.qinxuan.honorchoice.home.bean.MCPGoodsInfo
import cn.dorbebex.qinxuan.honorchoice.home.bean.MCPHotSearchBean
import cn.dorbebex.qinxuan.honorchoice.home.bean.MCPPrdTagBean
import cn.dorbebex.qinxuan.honorchoice.home.bean.MCPSearchPrdBean
import cn.dorbebex.qinxuan.honorchoice.home.bean.QueryOperateAdsInfoResp
import cn.dorbebex.qinxuan.honorchoice.home.bean.QueryUserGroupReq
import cn.dorbebex.qinxuan.honorchoice.home.bean.QueryUserGroupResp
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchParams
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchRankingResp
import cn.dorbebex.qinxuan.honorchoice.home.bean.ServerTimeBean
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.ContentNewsResp
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeRegionResp
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeSecKillResponse
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.MobileHomeInfoResp
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.OpenTestInfoListBean

import com.google.gson.JsonObject
import com.hihonor.honorchoice.basic.entity.AssociationEntity

import io.reactivex.rxjava3.core.Observable

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 首页相关接口
 */
interface HomeApiService {

    /**
     * Takes no arguments; the nullable return type means a caller must handle a null Observable
     * before it can subscribe for the MCPHotSearchBean result.
     */
    @GET("mcp/queryHotWord")
    fun queryHotWord(): Observable<MCPHotSearchBean>?

    /**
     * 查询搜索榜TopN接口
     */
    @GET("mcp/search/querySearchRanking")
    fun querySearchRanking(@Query("searchChannel") searchChannel: Int, @Query("pageSize") pageSize: Int, @Query("pageNum") pageNum: Int): Observable<SearchRankingResp>?

    @GET("mcp/queryHomeRegionInfo")
    fun queryHomeRegionInfo(): Observable<HomeRegionResp>


    /**
     * A null keyword is left out of the query string, so only isHighlight is sent; isHighlight
     * goes out as a plain integer, not a boolean. The result type comes from the basic entity
     * package rather than the home bean package.
     */
    @GET("mcp/queryAssociationWordInfo")
    fun queryAssociationWordInfo(
        @Query("keyword") keyword: String?,
        @Query("isHighlight") isHighlight: Int): Observable<AssociationEntity>?


    /**
     * 获取服务器时间
     */
    @GET("serverTime.json")
    fun getServerTime(): Observable<ServerTimeBean>


    /**
     * The Kotlin parameter names differ from the wire names: screenTypes is sent as adsTypes and
     * deviceTypes as deviceType. Only adsTypes is nullable, so it alone can be left out of the
     * URL. The other four, including the integer openInterval, are always sent.
     */
    @GET("mcp/home/queryOperateAdsInfo")
    fun queryOperateAdsInfo(@Query("adsTypes") screenTypes: String?,
                            @Query("deviceType") deviceTypes: String,
                            @Query("cid") cid: String,
                            @Query("packSource") packSource: String,
                            @Query("openInterval") openInterval: Int
    ): Observable<QueryOperateAdsInfoResp>?

    //MCP
    @GET("mcp/getCategoryPrdList")
    fun getCategoryPrdList(
        @Query("cid") cid: String?,
        @Query("cidList") cidList: String?,
        @Query("cidLevel") cidLevel: Int,
        @Query("sortField") sort: String?,
        @Query("sortType") sortType: String?,
        @Query("pageNumber") pageNumber: Int,
        @Query("pagesize") pageSize: Int
    ): Observable<MCPGoodsInfo>?

    /**
     * 获取推荐接口
     */
    @POST("mcp/recommend/getRecommend")
    fun getRecommend(@Body requestBody: HomeRecommendReq?): Observable<HomeRecommendResp>

    /**
     * 查询新品角标照片
     */
    @GET("mcp/product/queryNewTagPhoto")
    fun queryNewTagPhoto(@Query("productIDs") skuCodeList: String?): Observable<MCPPrdTagBean>

    /**
     * 获取新的秒杀信息
     */
    @GET("mcp/home/getNewSeckillInfos")
    fun getNewSeckillInfos(): Observable<HomeSecKillResponse>

    /**
     *  CP资讯模块
     */
    @GET("mcp/home/queryContentNewsList")
    fun queryContentNewsList(): Observable<ContentNewsResp>

    /**
     * 获取系统数据
     */
    @GET("mcp/querySystemConfig")
    fun querySystemConfig(@Query("systemConfigKeys") vararg keys: String?): Call<JsonObject>?


    // 搜索
    @POST("mcp/v1/search/queryPrd")
    fun queryPrd(@Body params: SearchParams?): Observable<MCPSearchPrdBean>

    /**
     * 查询多个sku的详情信息，如颜色、规格等信息
     */
    @GET("mcp/querySkuDetailDispInfo")
    fun querySkuDetailDispInfo(@Query("skuCodes") skucodes: String?): Observable<DetailDispInfosBean>

    /**
     * 查询活动内容
     */
    @POST("mcp/search/queryActiveContent")
    fun queryActiveContent(@Body requestBody: ActiveContentReq?): Observable<ActiveContentResp>

    /**
     * 获取主页信息
     */
    @GET("mcp/home/queryMobileHomeInfo")
    fun queryMobileHomeInfo(): Observable<MobileHomeInfoResp>

    /**
     * The parsed list's elements are typed nullable, so each entry needs its own null check; the
     * list itself is mutable, and the Observable may also be null.
     */
    @GET("mcp/getCategoryInfo")
    fun getCategoryInfo(): Observable<MutableList<MCPCategoryInfo?>>?

    /**
     * 查询用户分群信息
     */
    @POST("mcp/user/queryUserGroup")
    fun queryUserGroup(@Body queryUserGroupReq: QueryUserGroupReq?): Observable<QueryUserGroupResp>

    /**
     * 查询预热商品列表
     */
    @GET("mcp/product/queryOpenTestInfoList")
    fun queryOpenTestInfoList(@Query("isPast") isPast: Int,
                              @Query("pageSize") pageSize: Int,
                              @Query("pageNumber") pageNumber: Int): Observable<OpenTestInfoListBean>

}
