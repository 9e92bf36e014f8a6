package com.hihonor.magichome.account.net;

import com.hihonor.magichome.account.net.bean.CommonResponseEntity;
import com.hihonor.magichome.account.net.bean.EmptyRequest;
import com.hihonor.magichome.account.net.bean.GetTokenInfoReq;
import com.hihonor.magichome.account.net.bean.GetUserInfoReq;
import com.hihonor.magichome.account.net.bean.ThirdPartAccountInfo;
import com.hihonor.magichome.account.net.bean.TokenInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 登录相关的服务
 */
public interface AccountRetrofitService {

    /**
     * 刷新token
     */
    @POST("/device/home/v1/oauth/refreshAT")
    Call<CommonResponseEntity<TokenInfo>> refreshAccessToken(
            @Body GetTokenInfoReq request);

    /**
     * 查询用户消息设置
     */
    @POST("/device/notify/v1/msg/center/v2/query-common-usermsg-setting")
    Call<ResponseBody> queryCommonUserMsgSetting(@Body EmptyRequest request);

    /**
     * 获取用户信息
     */
    @POST("/device/home/v1/oauth/getUserInfo")
    Call<CommonResponseEntity<ThirdPartAccountInfo>> getUserInfo(@Body GetUserInfoReq request);
}
