/*
 * Sends temperature-service requests over a multi-channel protocol connection. Each request method
 * builds a command byte array through TempServiceMbbLayer, sends it with protocolApi.sendData, and
 * on success parses the reply bytes into an entity that it logs and passes to the caller's
 * listener. A null listener ends the request before any command is built or sent. getTag returns
 * the log tag that the separate listener classes in this package also use.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.tempservice.AbnormalTempRemindValueEntity;
import com.hihonor.mbbconnect.entity.tempservice.TemperatureEntity;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

/** 体温服务类. */
public class TempServiceMbbApi {
    public static final String TAG = "TempServiceMbbApi";

    /**
     * Carries both requests; the constructor sets it, and neither method checks it for null before
     * calling sendData.
     */
    public MbbProtocolMultiChannelApi protocolApi;

    public TempServiceMbbApi(MbbProtocolMultiChannelApi protocolApi) {
        this.protocolApi = protocolApi;
    }

    /**
     * 获取Tag字段.
     *
     * @return Tag字符串
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 获取异常体温提醒值.
     *
     * @param listener 结果监听
     */
    public void getAbnormalTempRemindValue(
            final RspListener<AbnormalTempRemindValueEntity> listener) {
        // With no listener the method logs and returns before anything is sent, so no callback of
        // any kind follows.
        if (listener == null) {
            Logger2.logError(true, TAG, "entity or listener is null.");
            return;
        }
        byte[] bytes = TempServiceMbbLayer.buildTemperatureCommand();
        protocolApi.sendData(
                bytes,
                3000,
                new ResultListenerAdapter(listener) {
                    @Override
                    public void onSuccess(byte[] resultInfo) {
                        // The parsed entity's error code is logged first, then the entity goes to
                        // the same listener the adapter was built with.
                        AbnormalTempRemindValueEntity abnormalTempRemindValueEntity =
                                TempServiceMbbLayer.parseAbnormalTempRemindValue(resultInfo);
                        Logger2.logInfo(getTag(), abnormalTempRemindValueEntity.getErrorCode());
                        listener.onSuccess(abnormalTempRemindValueEntity);
                    }
                });
    }

    /**
     * 单次体温测量命令.
     *
     * @param listener 结果响应监听
     */
    public void getSingleTemperatureMeasurement(final RspListener<TemperatureEntity> listener) {
        // Stops early on a null listener, so no command is built and no reply is awaited.
        if (listener == null) {
            Logger2.logError(true, TAG, "getSingleTemperatureMeasurement listtener is null");
            return;
        }
        // 构建发送的数据
        byte[] bytes = TempServiceMbbLayer.buildTempDataCommand(new byte[] {});
        protocolApi.sendData(
                bytes,
                3000,
                new ResultListenerAdapter(listener) {
                    @Override
                    public void onSuccess(byte[] resultInfo) {
                        // Parses with parseTemperature, the same parser the separate temperature
                        // listener class uses, but keeps the more specific TemperatureEntity type
                        // for the typed listener.
                        TemperatureEntity errorCodeModel =
                                TempServiceMbbLayer.parseTemperature(resultInfo);
                        Logger2.logInfo(getTag(), errorCodeModel.getErrorCode());
                        listener.onSuccess(errorCodeModel);
                    }
                });
    }
}
