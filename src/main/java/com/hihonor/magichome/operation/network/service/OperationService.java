package com.hihonor.magichome.operation.network.service;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.cointask.model.CrowdListEntity;
import com.hihonor.magichome.operation.network.request.FloorContentRequestBean;
import com.hihonor.magichome.operation.network.request.OperationListRequestBean;
import com.hihonor.magichome.operation.network.request.OperationRequestBean;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.operation.base.basemodel.OperationInfoListData;
import com.hihonor.operation.template.model.DiamondPositionData;
import com.hihonor.operation.template.model.DiamondPositionsByCondition;
import com.hihonor.operation.template.model.FloorTemplateInfoBean;
import com.hihonor.operation.template.model.OperationInfoBean;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * @Description: OperationService
 */
public interface OperationService {

    /**
     * 查询运营数据
     *
     * @param operationRequestBean 请求bean
     * @return 回参
     */
    @POST("/honorhome/mos/v1/operation/query")
    Flowable<ResponseEntity<OperationInfoBean>> queryOperationInfo(
            @Body OperationRequestBean operationRequestBean
    );

    /**
     * 查询运营列表数据
     *
     * @param operationListRequestBean 请求bean
     * @return 回参
     */
    @POST("/honorhome/mos/v1/operation/content/list/query")
    Flowable<ResponseEntity<OperationInfoListData>> queryOperationContentList(
            @Body OperationListRequestBean operationListRequestBean,
            @HeaderMap HashMap<String, String> headers
    );

    /**
     * 条件查询运营位置
     *
     * @param requestParams 请求参数
     * @return Single<ResponseEntity < DiamondPositionsByCondition>>
     */
    @POST("/honorhome/mos/v1/diamond/position/listByCondition")
    Single<ResponseEntity<DiamondPositionsByCondition>> queryDiamondPositionsByCondition(@Body JSONObject requestParams);

    /**
     * 查询人群清单
     *
     * @return Single<ResponseEntity < CrowdListEntity>>
     */
    @POST("/honorhome/mos/v1/user/crowd/list/query")
    Single<ResponseEntity<CrowdListEntity>> crowdListQuery();

    /**
     * 查询楼层内容
     *
     * @param param 请求参数
     * @param header 请求头
     * @return Flowable<ResponseEntity<FloorTemplateInfoBean>>
     */
    @POST("/honorhome/mos/v1/floor/queryContents")
    Flowable<ResponseEntity<FloorTemplateInfoBean>> queryFloorContents(
            @Body FloorContentRequestBean param, @HeaderMap HashMap<String, String> header);

    /**
     * 查询金刚位
     *
     * @return Single<ResponseEntity < DiamondPositionData>>
     */
    @POST("/honorhome/mos/v1/diamond/position/list")
    Single<ResponseEntity<DiamondPositionData>> queryDiamondPositions();
}
