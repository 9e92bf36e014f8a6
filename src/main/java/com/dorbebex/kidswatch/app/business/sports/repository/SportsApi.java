/*
 * Sends step-data requests to the report service through the network gateway. Each method puts its
 * parameters into a map, wraps that map with a target path in a GateWayParam, serializes it with
 * fastjson, builds a request with GatewayHttpHelper and posts it through the NetworkHelper
 * singleton. Query results reach the caller only through the IGatewayCallback passed in. The class
 * keeps no state, so its methods can be called in any order.
 */
package com.dorbebex.kidswatch.app.business.sports.repository;

import com.alibaba.fastjson.JSON;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.business.sports.data.SportsResponse;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 运动记录API调用类
 */
public class SportsApi {

    public final static String API_TAG = "sports";

    // 服务的host值
    private static final String WECHAT_HOST = "serv://report-service";

    // 上报目标步数的URL
    private static final String REPORT_STEPS_URL = WECHAT_HOST + "/v1/step/report";

    // 获取指定时间运动数据
    // 30分钟为间隔一个点的数据
    private static final String SPORT_HOUR_URL = WECHAT_HOST + "/v1/step/get/halfhourly";

    // 获取指定时间天数 取回来的是每天的运动量
    private static final String SPORT_DAY_URL = WECHAT_HOST + "/v1/step/get/daily";

    /**
     * 按天查寻步数
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param sportsCallback 回调函数
     */
    public void getSportsDaySteps(long startTime, long endTime, IGatewayCallback<SportsResponse> sportsCallback){
        // Both dates go through SportsUtils.formatDataTime, so the gateway gets formatted values
        // rather than the raw longs; the daily endpoint takes the range as startDate and endDate.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("startDate", SportsUtils.formatDataTime(startTime));
        paramMap.put("endDate", SportsUtils.formatDataTime(endTime));

        // The parameter map and the endpoint path travel together in one GateWayParam, which
        // fastjson turns into the string handed to GatewayHttpHelper.
        GateWayParam gateWayParam = new GateWayParam(SPORT_DAY_URL, paramMap);

        CommonRequest<String> request = new GatewayHttpHelper().buildSyncRequest(
                JSON.toJSONString(gateWayParam), SportsResponse.class, sportsCallback);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 按照时间查询步数
     * @param time 当前天的时间
     * @param sportsCallback 回调函数
     */
    public void getSportsHourSteps(long time, IGatewayCallback<SportsResponse> sportsCallback){
        Map<String, Object> paramMap = new HashMap<>();
        // Only one day is sent here: the half-hourly endpoint takes a single date key, and its
        // response is parsed into SportsResponse just like the daily query.
        paramMap.put("date", SportsUtils.formatDataTime(time));
        GateWayParam gateWayParam = new GateWayParam(SPORT_HOUR_URL, paramMap);

        CommonRequest<String> request = new GatewayHttpHelper().buildSyncRequest(
                JSON.toJSONString(gateWayParam), SportsResponse.class, sportsCallback);
        NetworkHelper.getInstance().post(request);
    }

    public void reportTargetSteps(){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("date", "");
        GateWayParam gateWayParam = new GateWayParam(REPORT_STEPS_URL, paramMap);
        // The reply type is String; this method takes no callback from its caller and returns
        // nothing.
        CommonRequest<String> request = new GatewayHttpHelper().buildSyncRequest(
                JSON.toJSONString(gateWayParam), String.class, new IGatewayCallback<String>() {
                    @Override
                    public void onSuccess(int errCode, String data) {

                    }

                    @Override
                    public void onFail(int errCode, String msg) {

                    }
                });
        NetworkHelper.getInstance().post(request);
    }
}
