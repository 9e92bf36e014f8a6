package com.hihonor.magichome.config.network.service;

import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.request.ReQueryRqBean;
import com.hihonor.magichome.config.network.request.ReUploadRqBean;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.network.response.ReQueryRsBean;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 配置接口定义
 *
 */

public interface ConfigService {
    /**
     * 用户全量配置上传接口
     * @param uploadRequestBean 请求实体
     * @return ResponseEntity<Object>
     */
    @POST("/honorhome/mos/v1/userConfig/upload")
    Flowable<ResponseEntity<Object>> uploadUserConfig(
            @Body UploadRequestBean uploadRequestBean
    );

    /**
     * 用户全量配置查询接口
     * @param queryRequestBean 请求实体
     * @return ResponseEntity<QueryResponseBean>
     */
    @POST("/honorhome/mos/v1/userConfig/query")
    Flowable<ResponseEntity<QueryResponseBean>> queryUserConfig(
            @Body QueryRequestBean queryRequestBean
    );

    /**
     * 设备配置上传接口
     * @param uploadRequestBean 请求实体
     * @return ResponseEntity<Object>
     */
    @POST("/honorhome/mos/v1/deviceConfig/upload")
    Flowable<ResponseEntity<Object>> uploadDeviceConfig(
            @Body ReUploadRqBean  uploadRequestBean
    );

    /**
     * 设备配置查询接口
     * @param queryRequestBean 请求实体
     * @return ResponseEntity<ReQueryRsBean>
     */
    @POST("/honorhome/mos/v1/deviceConfig/query")
    Flowable<ResponseEntity<ReQueryRsBean>> queryDeviceConfig(
            @Body ReQueryRqBean queryRequestBean
    );

}
