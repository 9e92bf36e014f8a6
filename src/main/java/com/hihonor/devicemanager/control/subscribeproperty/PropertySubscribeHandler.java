/*
 * Sends a property-subscription request to a remote device and blocks for the reply. The
 * constructor registers a request/response protocol pair with the communication manager and
 * obtains a synchronous communicator and a server for that pair; start and stop bring both up and
 * down together. subscribePropertyFromDevice packs the caller package and the service-to-property
 * map into parameters, sends them, waits on the returned future up to the timeout, and reads the
 * error code from the reply. Any failure, local or remote, becomes ErrorCode.FAIL, so the exact
 * remote code only shows in the log.
 */
package com.hihonor.devicemanager.control.subscribeproperty;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PropertySubscribeHandler {
    /**
     * Parameter keys. They must match the keys that
     * SubscribePropertyProfileReqProtocol.parseRequest reads back.
     */
    private static final String CALLING_PKG_NAME_KEY = "callingPkgName";
    private static final String PROPERTY_IDS_KEY = "propertyIds";

    private static final String TAG = "PropertySubscribeHandler";

    // 等待订阅响应的超时时间(毫秒)
    private static long WAIT_TIME_FOR_SUB_RESPONSE = 10000;

    // 订阅请求创建方法
    private final SubscribePropertyProfileReqProtocol subPropertyReq = new SubscribePropertyProfileReqProtocol();

    // 订阅响应解析方法
    private final SubscribePropertyProfileRspProtocol subPropertyRsp = new SubscribePropertyProfileRspProtocol();

    // 订阅请求发送通信
    private final SyncCommunicator subPropertyCommunicator;

    // 订阅响应处理
    private final DMServer subPropertyDMServer;

    /**
     * 属性订阅相关初始化
     */
    public PropertySubscribeHandler(CommunicationManager comm) {
        // Method names are set before registration. The response name must equal the
        // "subscribe_rsp" string that getResult checks.
        subPropertyReq.setMethod("subscribe_req");
        subPropertyRsp.setMethod("subscribe_rsp");

        // Registration comes first; the communicator and server below are both obtained for the
        // request protocol registered here.
        comm.addSupportedProtocol(subPropertyReq, subPropertyRsp);

        subPropertyCommunicator = comm.getSyncCommunicator(subPropertyReq);
        subPropertyDMServer = comm.getServer(subPropertyReq);
    }

    /**
     * 生成远端订阅查询参数
     */
    private Map<String, Object> generateParams(Map<String, List<String>> properties, String callingPkgName) {
        Map<String, Object> params = new HashMap<>();
        params.put(CALLING_PKG_NAME_KEY, callingPkgName);
        params.put(PROPERTY_IDS_KEY, properties);
        return params;
    }

    /**
     * 根据回复协议，解析是否成功
     */
    private ErrorCode getResult(SimpleSettableFuture settableFuture, long timeoutMillis)
            throws DeviceException, ExecutionException, InterruptedException, TimeoutException {
        // A null future is treated as a protocol error instead of being waited on.
        if (settableFuture == null) {
            DMLog.e(TAG, "getSubPropertyResult:fail, future null.");
            throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR);
        }
        // Blocks for up to timeoutMillis; running out of time surfaces as TimeoutException to the
        // caller.
        Object result = settableFuture.get(timeoutMillis, TimeUnit.MILLISECONDS);
        // Defaults to a protocol error, so a reply of another type or with another method name
        // counts as a failure.
        int retStatus = ErrorCode.COMMUNICATION_PROTOCOL_ERROR.getErrorCode();

        if (result instanceof SubscribePropertyProfileRspProtocol) {
            ProfileRspProtocol rspProtocol = (SubscribePropertyProfileRspProtocol) result;
            if ("subscribe_rsp".equals(rspProtocol.getMethod())) {
                retStatus = rspProtocol.getErrorCode();
            }
        }
        DMLog.i(TAG, "sub property result: " + retStatus);
        // Any non-success code, such as an error reported by the remote side, is thrown as
        // DeviceException. A value that is returned is therefore always SUCCESS.
        ErrorCode errorCode = ErrorCode.getStatus(retStatus);
        if (errorCode != ErrorCode.SUCCESS) {
            throw new DeviceException(errorCode);
        }
        return errorCode;
    }

    /**
     * 打印日志
     */
    private void printLog(LogEvent log, String msg) {
        // Appends to the supplied LogEvent when there is one; otherwise writes directly to the
        // log.
        if (log == null) {
            DMLog.i(TAG, msg);
        } else {
            log.add(msg);
        }
    }

    /**
     * 响应处理
     */
    public void start() {
        DMLog.i(TAG, "PropertySubscribeHandler start.");
        // Starts the sending side, then the server side; stop releases them in the same order.
        subPropertyCommunicator.start();
        subPropertyDMServer.start();
    }

    /**
     * 资源释放
     */
    public void stop() {
        DMLog.i(TAG, "RemoteGetPropertyHandler stop.");
        subPropertyCommunicator.stop();
        subPropertyDMServer.stop();
    }

    /**
     * 远端设备属性订阅
     * @param nodeId 远端设备的唯一标识
     * @param callingPkgName 调用方包名
     * @param serviceProperties service - properties的map
     * @return 结果
     */
    public ErrorCode subscribePropertyFromDevice(String nodeId,
            String callingPkgName, Map<String, List<String>> serviceProperties, boolean bMustReliable) {
        // With nothing to subscribe to, the method fails at once without sending anything.
        if (serviceProperties == null || serviceProperties.isEmpty()) {
            return ErrorCode.FAIL;
        }

        // Fixed wait of 10000 ms for the reply.
        long timeout = WAIT_TIME_FOR_SUB_RESPONSE;
        DMLog.i(TAG, "subscribePropertyFromDevice, nodeId:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ", from remote device: " + serviceProperties);
        try {
            Map<String, Object> params = generateParams(serviceProperties, callingPkgName);
            SimpleSettableFuture future = subPropertyCommunicator.sendRequest(nodeId, params, bMustReliable, null);
            // Reaches the caller only as SUCCESS, because getResult throws for every other code.
            return getResult(future, timeout);
        } catch (RuntimeException e) {
            DMLog.e(TAG, "subscribePropertyFromDevice:RuntimeException, msg:" + e.getLocalizedMessage());
            return ErrorCode.FAIL;
        } catch (InterruptedException e) {
            DMLog.e(TAG, "subscribePropertyFromDevice:InterruptedException, msg:" + e.getLocalizedMessage());
            return ErrorCode.FAIL;
        } catch (ExecutionException e) {
            DMLog.e(TAG, "subscribePropertyFromDevice:ExecutionException, msg:" + e.getLocalizedMessage());
            return ErrorCode.FAIL;
        } catch (TimeoutException e) {
            DMLog.e(TAG, "subscribePropertyFromDevice:TimeoutException, msg:" + e.getLocalizedMessage());
            return ErrorCode.FAIL;
        } catch (ChannelException e) {
            DMLog.e(TAG, "subscribePropertyFromDevice:ChannelException, msg:" + e.getLocalizedMessage());
            return ErrorCode.FAIL;
        } catch (DeviceException e) {
            DMLog.e(TAG, "subscribePropertyFromDevice:DeviceException, msg:" + e.getLocalizedMessage());
            return ErrorCode.FAIL;
        }
    }

}
