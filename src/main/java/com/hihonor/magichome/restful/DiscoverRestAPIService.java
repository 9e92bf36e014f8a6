package com.hihonor.magichome.restful;

import com.google.gson.JsonObject;
import com.hihonor.magichome.app_api.checkmarket.AppMarketUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.AppUpdateReq;
import com.hihonor.magichome.appupdate.checker.AppMarketUpdateReq;
import com.hihonor.magichome.discover.CloudSingleConfigure;
import com.hihonor.magichome.discover.DiscoverBannerDetail;
import com.hihonor.magichome.discover.DiscoverDetail;
import com.hihonor.magichome.discover.DiscoverDetailSceneBean;
import com.hihonor.magichome.discover.DiscoverDetailSceneBeanV1;
import com.hihonor.magichome.discover.DiscoverFloorBean;
import com.hihonor.magichome.discover.EffectRemindBodyBean;
import com.hihonor.magichome.discover.EffectRemindItemBean;
import com.hihonor.magichome.discover.vh.DiscoverSearchBean;
import com.hihonor.magichome.discover.vh.DiscoverSearchBodyBean;
import com.hihonor.magichome.help_feedback_api.bean.DeviceMatterBean;
import com.hihonor.magichome.help_feedback_api.bean.DeviceMatterUrlBean;
import com.hihonor.magichome.homemanager.HomepageGrayEntity;
import com.hihonor.magichome.mine.activitylist.EventOperationBodyBean;
import com.hihonor.magichome.mine.activitylist.EventOperationNoticeBodyBean;
import com.hihonor.magichome.mine.activitylist.EventOperationsBean;
import com.hihonor.magichome.productencyclopedia.ProductEncyclopediaData;
import com.hihonor.magichome.scene.bean.SceneDetailBeanReq;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.subject.model.SubjectDetailBean;
import com.hihonor.magichome.subject.model.SubjectDetailDto;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 发现RestAPI接口
 *
 */
public interface DiscoverRestAPIService {

    /**
     * 根据请求地址，httpGet请求的获取接口
     *
     * @param url      接口地址
     * @param bodyMap  查询参数，参数值为String类型
     * @return {@link Single<ResponseBody>}
     */
    @GET
    Single<ResponseBody> getUrl(@Url String url, @QueryMap HashMap<String, String> bodyMap);

    /**
     * 根据请求地址，httpPost请求的接口
     *
     * @param url      接口地址
     * @param bodyJson  请求体
     * @return {@link Single<ResponseBody>}
     */
    @POST
    Single<ResponseBody> postUrl(@Url String url, @Body RequestBody bodyJson);

    /**
     * 查询用户权益信息
     *
     * @param effectRemindBody 权益查询体
     * @return {@link Flowable<ResponseEntity<EffectRemindItemBean>>}
     */
    @POST("honorhome/mos/v1/remind/queryEffectRemind")
    Flowable<ResponseEntity<EffectRemindItemBean>> queryEffectRemind(@Body EffectRemindBodyBean effectRemindBody);

    /**
     * 查询单一配置项
     *
     * @param bodyMap 参数Map
     * @return {@link Flowable<ResponseEntity<CloudSingleConfigure>>}
     */
    @POST("honorhome/mos/v1/appConfig/queryByCode")
    Flowable<ResponseEntity<CloudSingleConfigure>> queryAppConfigByCode(@Body HashMap<String, String> bodyMap);

    /**
     * 查询首页产品百科
     *
     * @return 响应值
     */
    @POST("honorhome/mos/v1/wiki/homePage/query")
    Flowable<ResponseEntity<ProductEncyclopediaData>> queryHomePage();

    /**
     * 查询智慧百科
     *
     * @param request 查询信息
     * @return 响应值
     */
    @POST("honorhome/mos/v1/wiki/knowledge/query")
    Flowable<ResponseEntity<DeviceMatterUrlBean>> queryKnowledge(@Body DeviceMatterBean request);

    /**
     * 用户场景分享
     *
     * @param requestBody 查询参数 RequestBody
     * @return response response
     */
    @POST("honorhome/mos/v1/activity/userScene/share")
    Single<ResponseEntity> shareUserScene(@Body RequestBody requestBody);

    /**
     * 查询banner跳转内容URL
     *
     * @param bodyBean 查询体
     * @return {@link Flowable< ResponseEntity<DiscoverBannerDetail>>}
     */
    @POST("honorhome/bms/v1/banner/getBannerLinkContentInfo")
    Flowable<ResponseEntity<DiscoverBannerDetail>> getBannerLinkContentInfo(@Body DiscoverFloorBean bodyBean);

    /**
     * 查询内容列表
     *
     * @param bodyBean 查询体
     * @param headMap 头Map
     * @return {@link Flowable< ResponseEntity<SubjectDetailDto>>}
     */
    @POST("honorhome/mos/v1/content/detail/query")
    Flowable<ResponseEntity<SubjectDetailDto>> queryContentDetail(@Body SubjectDetailBean bodyBean,
                                                                  @HeaderMap HashMap<String, String> headMap);

    /**
     * 根据活动Id请求活动内容，H5内容
     * http方式请求接口.
     *
     * @param body 参数体
     * @return {@link Single<ResponseEntity<String>>}
     */
    @POST("honorhome/mos/v1/activity/detail/query")
    Single<ResponseEntity<String>> queryActivityDetail(@Body JsonObject body);

    /**
     * 版本升级接口
     *
     * @param appUpdateReq appUpdateReq
     * @return appUpdateInfo
     */
    @POST("honorhome/mos/v1/app/queryUpdate")
    Flowable<ResponseEntity<AppUpdateInfo>> queryAppUpdate(@Body AppUpdateReq appUpdateReq);

    /**
     * 上报用户活动任务信息
     *
     * @param body bodyJson
     *             http方法类型：POST
     * @return {@link Flowable<ResponseEntity<JsonObject>>}
     */
    @POST("honorhome/mos/v1/activity/task/push")
    Flowable<ResponseEntity<JsonObject>> pushActivityTask(@Body EventOperationNoticeBodyBean body);


    /**
     * 查询活动列表数据
     *
     * @param request request
     * @return activityBean
     */
    @POST("honorhome/mos/v1/activity/list")
    Flowable<ResponseEntity<EventOperationsBean>> queryActivityList(
            @Body EventOperationBodyBean request);


    /**
     * 应用市场版本升级
     *
     * @param request#
     *                 接口名 honorhome/mos/v1/app/queryAppMarketUpdate
     *                 接口描述 检查应用市场版本升级
     *                 http方法类型：POST
     * @return {@link Flowable<ResponseEntity<AppMarketUpdateInfo>>}
     */
    @POST("honorhome/mos/v1/app/queryAppMarketUpdate")
    Flowable<ResponseEntity<AppMarketUpdateInfo>> queryAppMarketUpdate(
            @Body AppMarketUpdateReq request);


    /**
     * 查询首页开关
     */
    @POST("honorhome/mos/v1/config/switch/query")
    Single<ResponseEntity<DiscoverSwitchBean>> querySwitchConfig(
            @Body RequestBody requestBody
    );

    /**
     * 发现内容搜索接口
     *
     * @param searchBodyBean 搜索请求参数
     * @param headMap        头参数
     * @return #
     */
    @POST("honorhome/mos/v1/content/search/query")
    Flowable<ResponseEntity<DiscoverSearchBean>> searchContent(@Body DiscoverSearchBodyBean searchBodyBean,
                                                               @HeaderMap HashMap<String, String> headMap);

    /**
     * 查询首页置灰
     */
    @POST("honorhome/mos/v1/homepage/grayed/queryHomepageGrayed")
    Single<ResponseEntity<HomepageGrayEntity>> queryHomepageGrayed(
            @Body JsonObject requestBody
    );

    /**
     * 根据id查询场景详情
     *
     * @param request request
     * @return discoverdetail
     */
    @POST("honorhome/sos/v1/scene/detail/query")
    Flowable<ResponseEntity<DiscoverDetail>> querySceneDetail(@Body DiscoverDetailSceneBeanV1 request);

    /**
     * 查询推荐场景详情
     *
     * @param request #
     * @param headMap #
     * @return #
     */
    @POST("honorhome/mos/v1/content/detail/query")
    Flowable<JsonObject> queryDetailScene(@Body DiscoverDetailSceneBean request, @HeaderMap HashMap<String, String> headMap);

    /**
     * 查询场景列表数据
     *
     * @param request request
     * @return jsonobject
     */
    @POST("honorhome/mos/v1/user/scene/query")
    Flowable<ResponseEntity<JsonObject>> querySceneList(@Body SceneDetailBeanReq request);
}
