/*
 * Sends maintenance log requests to the device. Each method builds a frame with
 * MaintenanceServiceMbbLayer, sends it through the shared protocolApi with a 5000 timeout value,
 * and parses the reply in an anonymous ResultListenerAdapter that forwards the result to the
 * caller's listener. Results come only through the listener, never a return value. If the listener
 * is null, the call is logged as an error and nothing is sent. checkLogResult and requestLog route
 * a parsed result by its isSuccess flag, while the other methods forward whatever the parser
 * returns.
 */
package com.hihonor.mbbconnect.serviceapi.maintenceservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogCheckResult;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogInfo;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogParams;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogRequestResult;
import com.hihonor.mbbconnect.mbblayer.maintenceservice.MaintenanceServiceMbbLayer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * maintenance service 层协议接口调用类
 */
public class MaintenanceServiceMbbApi {

    public static final String tag = "MaintenanceServiceMbbApi";

    /**
     * This is the channel every request goes through. It is set once by the constructor and shared
     * by all calls.
     */
    public MbbProtocolMultiChannelApi protocolApi;

    public MaintenanceServiceMbbApi(MbbProtocolMultiChannelApi api) {
        protocolApi = api;
    }

    /**
     * 获取日志信息
     * @param name 日志名字
     * @param listener 结果回调
     */
    public void getLogInfo(String name, RspListener<LogInfo> listener){
        // A reply could not be delivered without a listener, so the request is dropped before any
        // frame is built.
        if(listener == null){
            Logger2.logError(true, tag, "getLogInfo listener is null.");
            return;
        }
        // The listener goes to the adapter's constructor as well as being called from onSuccess,
        // and the same 5000 timeout value is used by every method in this class.
        protocolApi.sendData(MaintenanceServiceMbbLayer.buildLogName(name), 5000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(byte[] data) {
                LogInfo info = MaintenanceServiceMbbLayer.parseLogInfo(data);
                listener.onSuccess(info);
            }
        });
    }

    /**
     * 获取日志名字列表
     *
     */
    public void getLogList(RspListener<ArrayList<String>> listener){
        if(listener == null){
            Logger2.logError(true, tag, "getLogList listener is null.");
            return;
        }
        protocolApi.sendData(MaintenanceServiceMbbLayer.buildLogStartRequest(), 5000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(byte[] data) {
                // Arrays.asList gives a fixed-size view, so copying it into a new ArrayList hands
                // the caller a list it can grow or shrink. An empty name array gives an empty
                // list.
                ArrayList<String> nameList = new ArrayList<>(Arrays.asList(MaintenanceServiceMbbLayer.parseLogNames(data)));
                listener.onSuccess(nameList);
            }
        });
    }

    /**
     * 获取日志参数
     *
     */
    public void getLogParams(RspListener<LogParams> listener){
        if(listener == null){
            Logger2.logError(true, tag, "getLogParams listener is null.");
            return;
        }
        // The frame comes from buildLogStopRequest, and the reply is read as LogParams.
        protocolApi.sendData(MaintenanceServiceMbbLayer.buildLogStopRequest(), 5000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(byte[] data) {
                LogParams result = MaintenanceServiceMbbLayer.parseLogParams(data);
                listener.onSuccess(result);
            }
        });
    }

    /**
     * 检查日志结果
     * @param level 日志级别
     */
    public void checkLogResult(int level, RspListener<LogCheckResult> listener){
        if(listener == null){
            Logger2.logError(true, tag, "logCheckResult listener is null.");
            return;
        }
        protocolApi.sendData(MaintenanceServiceMbbLayer.buildLogLevelRequest( level), 5000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(byte[] data) {
                LogCheckResult checkResult = MaintenanceServiceMbbLayer.parseLogCheckResult(data);
                // A parsed result that reports failure is not delivered. The caller gets only its
                // result code, through onFailed.
                if(checkResult.isSuccess()){
                    listener.onSuccess(checkResult);
                }else{
                    listener.onFailed(checkResult.getResultCode());
                }
            }
        });
    }

    /**
     * 发送日志请求
     *
     * @param logName  日志名字
     * @param logLeve  日志级别
     * @param dirCount 文件夹数量
     * @param dirName  文件夹名字
     */
    public void requestLog(String logName, int logLeve, int dirCount, byte[] dirName, RspListener<LogRequestResult> listener){
        if(listener == null){
            Logger2.logError(true, tag, "requestLog listener is null.");
            return;
        }
        // logName, logLeve, dirCount and dirName all go unchanged into one request frame.
        protocolApi.sendData(MaintenanceServiceMbbLayer.buildLogRequest(logName, logLeve,dirCount,dirName), 5000, new ResultListenerAdapter(listener) {
            @Override
            public void onSuccess(byte[] data) {
                LogRequestResult result = MaintenanceServiceMbbLayer.parseLogRequestResult(data);
                // This follows the same split as checkLogResult: the full result on success, and
                // only its result code on failure.
                if(result.isSuccess()){
                    listener.onSuccess(result);
                }else{
                    listener.onFailed(result.getResultCode());
                }
            }
        });
    }

}
