/*
 * Drives an OTA update over the shared protocolApi in two styles. Request-reply calls build a
 * frame with OtaServiceMbbLayer and send it with a 10000 timeout value. An anonymous
 * ResultListenerAdapter then unwraps the parsed Optional and calls the caller's listener; if that
 * listener is null, the call is logged and nothing is sent. Fire-and-forget calls push a frame
 * through sendRaw with no reply handling. The static parse methods pass raw bytes to
 * OtaServiceMbbLayer and return its Optional unchanged.
 */
package com.hihonor.mbbconnect.serviceapi.otaservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.entity.otaservice.OtaCheckResult;
import com.hihonor.mbbconnect.entity.otaservice.OtaData;
import com.hihonor.mbbconnect.entity.otaservice.OtaFileResult;
import com.hihonor.mbbconnect.entity.otaservice.OtaParams;
import com.hihonor.mbbconnect.entity.otaservice.OtaSize;
import com.hihonor.mbbconnect.mbblayer.otaservice.OtaServiceMbbLayer;

import java.util.Optional;

/**
 * ota service 层协议接口调用类
 */
public class OtaServiceMbbApi {

    public static final String tag = "OtaServiceMbbApi";

    /**
     * This is the channel for every send, set once by the constructor.
     */
    public MbbProtocolMultiChannelApi protocolApi;

    public OtaServiceMbbApi(MbbProtocolMultiChannelApi api) {
        protocolApi = api;
    }

    /**
     * ota service 解析ota数据
     */
    public static Optional<OtaData> parseOtaData(byte[] raw) {
        // The layer's Optional is returned as is, so an empty result is left for the caller to
        // handle.
        return OtaServiceMbbLayer.parseOtaData(raw);
    }

    /**
     * ota service 解析检查结果
     *
     * @param raw 协议接收参数
     * @return 协议实体
     */
    public static Optional<OtaFileResult> parseOtaFileResult(byte[] raw) {
        // This uses parseOtaFileCheckResult, the file-check parser, and not parseOtaCheckResult,
        // which checkDeviceOtaState uses.
        return OtaServiceMbbLayer.parseOtaFileCheckResult(raw);
    }

    /**
     * ota service 解析ota大小
     */
    public static Optional<OtaSize> parseOtaSize(byte[] raw) {
        return OtaServiceMbbLayer.parseOtaSize(raw);
    }

    /**
     * ota service 发送ota暂停指令
     */
    public void cancelOta(RspListener<Integer> listener) {
        if (listener == null) {
            Logger2.logError(true, tag, "cancelOta listener is null.");
            return;
        }
        // The frame sent is the one from buildOtaPause, and its reply is parsed as a plain
        // error-code model.
        protocolApi.sendData(OtaServiceMbbLayer.buildOtaPause(), 10000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(byte[] data) {
                Optional<ErrorCodeModel> errorCodeModel = OtaServiceMbbLayer.parseOtaErrorResult(data);
                ErrorCodeModel model = errorCodeModel.get();
                // The error code is passed on both paths, and only the callback chosen tells the
                // caller whether the device accepted the pause.
                if (model.isSuccess()) {
                    listener.onSuccess(model.getErrorCode());
                } else {
                    listener.onFailed(model.getErrorCode());
                }
            }
        });
    }

    /**
     * ota service 发送app版本检查命令
     *
     * @param appName       app名称
     * @param appVersion    app版本
     * @param deviceCompare 设备比较
     * @param pkgVersion    包版本
     * @param listener      回调
     */
    public void checkDeviceOtaState(byte[] appName, byte[] appVersion, byte deviceCompare, Byte pkgVersion, RspListener<OtaCheckResult> listener) {
        if (listener == null) {
            Logger2.logError(true, tag, "checkDeviceOtaState listener is null.");
            return;
        }
        // pkgVersion is a boxed Byte and so can be passed as null, unlike the primitive
        // deviceCompare. All four values go into one frame.
        protocolApi.sendData(OtaServiceMbbLayer.buildCheckDeviceOtaState(appName, appVersion, deviceCompare, pkgVersion), 10000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(byte[] data) {
                Optional<OtaCheckResult> checkResult = OtaServiceMbbLayer.parseOtaCheckResult(data);
                OtaCheckResult result = checkResult.get();
                // A failing result is not forwarded. The caller receives only its result code,
                // through onFailed.
                if (result.isSuccess()) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailed(result.getResultCode());
                }
            }

        });
    }

    /**
     * ota service 获取ota参数
     *
     * @param listener 回调接口
     */
    public void getOtaParams(RspListener<OtaParams> listener) {
        if (listener == null) {
            Logger2.logError(true, tag, "getOtaParams listener is null.");
            return;
        }
        protocolApi.sendData(OtaServiceMbbLayer.buildOtaQuery(), 10000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(byte[] data) {
                // The parsed parameters are forwarded without a success check, so whatever
                // OtaParams the layer returns reaches onSuccess.
                Optional<OtaParams> errorCodeModel = OtaServiceMbbLayer.parseOtaParams(data);
                listener.onSuccess(errorCodeModel.get());
            }
        });
    }

    /**
     * 回复ota文件检查结果
     *
     * @param isWriteComplete 检查结果，仅记录日志
     */
    public void responseOtaFileCheckResult(boolean isWriteComplete) {
        // The frame sent is always buildOtaSizeQuery whatever isWriteComplete is, and sendRaw
        // takes no callback, so no reply is waited for here.
        Logger2.logInfo(tag, "responseOTAFileCheckResult " + isWriteComplete);
        protocolApi.sendRaw(OtaServiceMbbLayer.buildOtaSizeQuery());
    }

    /**
     * 发送app状态
     *
     * @param gotoOtaState true:进入ota模式
     */
    public void sendAppState(boolean gotoOtaState) {
        Logger2.logInfo(tag, "sendAppState" + gotoOtaState);
        // buildOtaEnableCommand encodes the flag into the frame, and true asks the device to enter
        // OTA mode.
        protocolApi.sendRaw(OtaServiceMbbLayer.buildOtaEnableCommand(gotoOtaState));
    }

    /**
     * 发送ota 内容
     *
     * @param frameId 数据帧id
     * @param frame   ota内容
     */
    public void sendOtaFrame(int frameId, byte[] frame) {
        // Each data packet is built with its frameId and sent raw. No acknowledgement is handled
        // here, and this method neither orders nor retries frames.
        protocolApi.sendRaw(OtaServiceMbbLayer.buildOtaDataPacket(frameId, frame));
    }
}
