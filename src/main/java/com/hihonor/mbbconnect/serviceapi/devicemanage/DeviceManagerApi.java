/*
 * Sends device-management requests over a shared MbbProtocolMultiChannelApi and turns the replies
 * into result objects for caller listeners. Each request method builds its bytes with a
 * DeviceManageMbbLayer builder and calls protocolApi.sendData with a wait value and an anonymous
 * ResultListenerAdapter. That adapter's onSuccess parses the reply with the matching
 * DeviceManageMbbLayer parser and forwards the result. Methods that take a listener log and return
 * without sending anything when it is null. The three register methods pass no listener and only
 * log a successful reply. Only onSuccess is overridden, so other outcomes are left to
 * ResultListenerAdapter.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import app.logging.Logger2;

import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;
import com.hihonor.mbbconnect.entity.devicemanage.PropertyResult;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

import java.util.List;

public class DeviceManagerApi {
    public static final String TAG = "DeviceManagerApi";

    /**
     * Every request goes through this channel. It is public and is set only by the constructor
     * here, and no method checks it, so a null value fails at the first sendData call.
     */
    public MbbProtocolMultiChannelApi protocolApi;

    /**
     * 创建DeviceManagerApi.
     *
     * @param protocolApi protocolApi
     **/
    public DeviceManagerApi(MbbProtocolMultiChannelApi protocolApi) {
        this.protocolApi = protocolApi;
    }

    /**
     * 静态方法获得TAG.
     *
     * @return TAG
     **/
    public static String getTag() {
        return TAG;
    }

    /**
     * 静态方法处理错误码.
     *
     * @param bytes byte数组
     * @return ErrorCodeModel
     **/
    public static ErrorCodeModel parseErrorCode(byte[] bytes) {
        // Uses the four-byte error-code parser, not DeviceManageMbbLayer.parseErrorCode, which the
        // setGmeModeSwitch methods use on their replies.
        return DeviceManageMbbLayer.parseErrorCodeFourBytes(bytes);
    }

    /**
     * 获取电量.
     *
     * @param rspListener 结果监听器
     **/
    public void getBattery(final RspListener<BatteryPercent> rspListener) {
        // Checked before the command is built, so a null listener means no request is sent at all.
        if (rspListener == null) {
            Logger2.logError(true, TAG, "getBattery listener is null.");
            return;
        }
        byte[] data = DeviceManageMbbLayer.buildQueryCommandShort();
        protocolApi.sendData(data, 3000, new ResultListenerAdapter(rspListener) {
            @Override
            public void onSuccess(final byte[] value) {
                BatteryPercent batteryPercent = DeviceManageMbbLayer.parseBatteryPercent(value);
                rspListener.onSuccess(batteryPercent);
            }
        });
    }

    /**
     * 获取设备信息.
     *
     * @param listener 结果监听器
     **/
    public void getDeviceInfo(final RspListener<DeviceInfo> listener) {
        if (listener == null) {
            Logger2.logError(true, TAG, "getDeviceInfo listener is null.");
            return;
        }
        byte[] tlvData = DeviceManageMbbLayer.buildQueryCommandFull();
        // Uses buildQueryCommandFull with a wait value of 5000, where getBattery uses
        // buildQueryCommandShort with 3000.
        protocolApi.sendData(tlvData, 5000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(final byte[] value) {
                DeviceInfo deviceInfo = DeviceManageMbbLayer.parseDeviceInfo(value);
                listener.onSuccess(deviceInfo);
            }
        });
    }

    /**
     * 按条件批量读取属性.
     *
     * @param serviceIndexList  服务索引集合
     * @param propertyIndexList 属性索引集合
     * @param charCode          byte
     * @param listener          结果监听器
     **/
    public void getProperty(final List<Integer> serviceIndexList, final List<Integer> propertyIndexList,
                            final byte charCode, final RspListener<PropertyResult> listener) {
        if (listener == null) {
            Logger2.logError(true, TAG, "getProperty, listener is null.");
            return;
        }
        // The two lists must have equal length. On a mismatch, for example three service indexes
        // and two property indexes, the call logs and returns without sending and without calling
        // the listener. A null list throws NullPointerException here, because only the listener is
        // null-checked.
        if (serviceIndexList.size() != propertyIndexList.size()) {
            Logger2.logError(true, TAG, "getProperty, serviceIndexList.size() "
                    + "and propertyIndexList.size() are not equal");
            return;
        }
        byte[] data = DeviceManageMbbLayer.buildPairListCommand(serviceIndexList, propertyIndexList, charCode);
        protocolApi.sendData(data, 3000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(final byte[] value) {
                PropertyResult propertyResult = DeviceManageMbbLayer.parsePropertyResult(value);
                listener.onSuccess(propertyResult);
            }
        });
    }

    /**
     * 上报关键信息注册接口.
     *
     * @param keywordsId int
     **/
    public void registerKeywordsGet(int keywordsId) {
        // Fire-and-forget: null is given to the adapter and the caller gets no result, so a
        // successful reply is only logged.
        byte[] data = DeviceManageMbbLayer.buildSingleIntCommand(keywordsId);
        protocolApi.sendData(data, 3000, new ResultListenerAdapter(null) {
            @Override
            public void onSuccess(final byte[] value) {
                Logger2.logInfo(getTag(), "registerKeywordsGet success");
            }
        });
    }

    /**
     * 上报关键信息注册接口(按名称).
     *
     * @param keywords 关键字
     **/
    public void registerKeywordsGetByName(String keywords) {
        // Logs the same success text as registerKeywordsGet, so the log alone does not show which
        // of the two registrations answered.
        byte[] data = DeviceManageMbbLayer.buildStringCommand(keywords);
        protocolApi.sendData(data, 3000, new ResultListenerAdapter(null) {
            @Override
            public void onSuccess(final byte[] value) {
                Logger2.logInfo(getTag(), "registerKeywordsGet success");
            }
        });
    }

    /**
     * 上报注册开关接口.
     *
     * @param bundleId        String
     * @param className       String
     * @param value           long
     * @param deviceIdentifyA String
     **/
    public void registerStart(String bundleId, String className, long value, String deviceIdentifyA) {
        // Like the keyword registrations, this sends without a caller listener. Inside onSuccess,
        // the long value parameter is shadowed by the reply bytes.
        byte[] data = DeviceManageMbbLayer.buildRegisterRequest(bundleId, className, value, deviceIdentifyA);
        protocolApi.sendData(data, 3000, new ResultListenerAdapter(null) {
            @Override
            public void onSuccess(final byte[] value) {
                Logger2.logInfo(getTag(), "registerStart success");
            }
        });
    }

    /**
     * gme模式.
     *
     * @param data     byte[]
     * @param listener listener
     */
    public void setGmeModeSwitchRaw(byte[] data, final RspListener<byte[]> listener) {

        if (listener == null) {
            Logger2.logError(true, TAG, "setGmeModeWitch listener is null.");
            return;
        }

        // The caller's bytes are passed through buildLengthPrefixed before sending, and the reply
        // is passed through parseRawPayload before it reaches the listener.
        byte[] buffer = DeviceManageMbbLayer.buildLengthPrefixed(data);
        protocolApi.sendData(buffer, 3000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(byte[] value) {
                byte[] bytes = DeviceManageMbbLayer.parseRawPayload(value);
                listener.onSuccess(bytes);
            }
        });
    }

    /**
     * gme模式.
     *
     * @param serviceId        int
     * @param iId              int
     * @param value            int
     * @param errorCodeRspListener listener
     */
    public void setGmeModeSwitch(int serviceId, int iId, int value, final RspListener<ErrorCodeModel> errorCodeRspListener) {

        if (errorCodeRspListener == null) {
            Logger2.logError(true, TAG, "setGmeModeWitch listener is null.");
            return;
        }

        // serviceId, iId and value are packed by buildIntTriple. Inside onSuccess below, value
        // refers to the reply bytes, not this int.
        byte[] data = DeviceManageMbbLayer.buildIntTriple(serviceId, iId, value);
        protocolApi.sendData(data, 3000, new ResultListenerAdapter(errorCodeRspListener) {
            @Override
            public void onSuccess(byte[] value) {
                ErrorCodeModel bytes = DeviceManageMbbLayer.parseErrorCode(value);
                // The parsed ErrorCodeModel goes to onSuccess even when it carries a failure code,
                // so the caller must inspect the code itself.
                errorCodeRspListener.onSuccess(bytes);
            }
        });
    }

    /**
     * gme模式(按名称).
     *
     * @param serviceId        int
     * @param iId              int
     * @param typeService      String
     * @param errorCodeRspListener listener
     */
    public void setGmeModeSwitchByName(int serviceId, int iId, String typeService, final RspListener<ErrorCodeModel> errorCodeRspListener) {
        if (errorCodeRspListener == null) {
            Logger2.logError(true, TAG, "setGmeModeWitch listener is null.");
            return;
        }
        // Follows the same flow as setGmeModeSwitch, but the third field is the typeService
        // string, packed by buildIntPairString. The listener again receives the parsed
        // ErrorCodeModel whether or not it signals success.
        byte[] data = DeviceManageMbbLayer.buildIntPairString(serviceId, iId, typeService);
        protocolApi.sendData(data, 3000, new ResultListenerAdapter(errorCodeRspListener) {
            @Override
            public void onSuccess(byte[] value) {
                ErrorCodeModel errorCodeModel = DeviceManageMbbLayer.parseErrorCode(value);
                errorCodeRspListener.onSuccess(errorCodeModel);
            }
        });
    }
}
