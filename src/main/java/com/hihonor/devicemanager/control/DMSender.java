/*
 * Turns request maps into protocol messages and sends their bytes to a remote device over a nearby
 * channel. Each request is parsed by the configured ReqProtocol, given the product id of the
 * stored device and serialized. It is then routed: a ProfileReqProtocol goes through the
 * Honor-device channel with the caller's wait flag, and any other protocol goes through the
 * BLE-device channel. Sending runs on the calling thread unless an executor is set, still running
 * and finallyClose is true. A ChannelException raised while sending is stored into the caller's
 * future rather than thrown, and the same parse-and-serialize steps are reused to produce shadow
 * data without sending.
 */
package com.hihonor.devicemanager.control;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForBleDev;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForHonorDev;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVProtocol;
import com.hihonor.devicemanager.control.setproperty.NearNotifyPropertySetHandler;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

public class DMSender {
    private static final String TAG = "Sender";

    private final Channels channels;
    /**
     * When null, every send runs inline on the calling thread.
     */
    private ExecutorService executor = null;
    private ReqProtocol protocol;
    /**
     * Only gates messages written through infoLog; the direct DMLog calls elsewhere always log.
     */
    private boolean loggable = true;

    public DMSender(ReqProtocol protocol, Channels channels) {
        this.protocol = protocol;
        this.channels = channels;
    }

    public DMSender(ReqProtocol protocol, Channels channels, ExecutorService executor) {
        this.protocol = protocol;
        this.channels = channels;
        this.executor = executor;
    }

    public int send(String remoteId, Map<String, Object> request, ExtTransInfo extTransInfo)
            throws ChannelException, ExecutionException, InterruptedException {
        SimpleSettableFuture future = new SimpleSettableFuture<>();
        // finallyClose is false, so innerSend runs inline and any channel error is already in the
        // future when this returns.
        int requestId = send(remoteId, request, future, true, false, extTransInfo);
        // innerSend only ever calls setException, so the future is set here only when sending
        // failed.
        if (future.isSet()) {
            // rethrows the exception stored by innerSend
            DMLog.i(TAG, "get future exception");
            future.get();
        }
        return requestId;
    }

    public int send(String remoteId, Map<String, Object> request, SimpleSettableFuture future,
                    ExtTransInfo extTransInfo) throws ChannelException {
        // With finallyClose true the send may run on the executor, so a channel error can reach
        // the future after this returns; the caller must watch the future.
        return send(remoteId, request, future, true, true, extTransInfo);
    }

    /**
     * send供业务使用时建议使用send(String, Map<String, Object>, ExtTransInfo)
     */
    public int send(String remoteId, Map<String, Object> request, SimpleSettableFuture future, boolean isWait,
        boolean finallyClose, ExtTransInfo extTransInfo) throws ChannelException {
        // A request that cannot be parsed throws right here, on the caller's thread, even when the
        // send itself would have gone to the executor.
        ReqProtocol protocol = this.protocol.parseRequest(request);
        if (protocol == null) {
            throw new ChannelException("parsed ReqProtocol is null");
        }
        // Example: with a running executor and finallyClose true, the send is queued. A shut-down
        // executor, a null executor or finallyClose false all fall back to an inline send instead.
        if (executor == null || executor.isShutdown() || !finallyClose) {
            innerSend(remoteId, future, isWait, protocol, extTransInfo);
        } else {
            executor.execute(() -> innerSend(remoteId, future, isWait, protocol, extTransInfo));
        }
        // The id is returned right away, even while an async send is still pending or after it has
        // failed.
        return protocol.obtainRequestId();
    }

    private void infoLog(String msg) {
        if (loggable) {
            DMLog.i(TAG, msg);
        }
    }

    private void innerSend(String remoteId, SimpleSettableFuture future, boolean isWait,
        ReqProtocol protocol, ExtTransInfo extTransInfo) {
        try {
            if (protocol == null) {
                infoLog("parse is null");
                return;
            }
            // A node missing from storage gets an empty product id rather than aborting the send.
            ManagedDevice deviceInfo = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(remoteId);
            protocol.setProductId(deviceInfo == null ? "" : deviceInfo.getProdId());
            byte[] bytes = protocol.translateToBytes();
            // TLV messages log their full byte content; other protocols log only the product id,
            // the request id and the byte length, with -1 for null bytes.
            if (protocol instanceof TLVProtocol) {
                infoLog("send data:" + Arrays.toString(bytes));
            } else {
                infoLog("send data pid:" + protocol.getProductId() + " reqId:" + protocol.obtainRequestId() + ":"
                    + (bytes == null ? -1 : bytes.length));
            }
            if (protocol instanceof ProfileReqProtocol) {
                // 设置notify比较表
                setRequestIdForNearSync(protocol, extTransInfo);
                // The channel suffix is appended only when a non-empty caller name is already
                // present.
                if (extTransInfo != null && extTransInfo.callerInfo != null
                    && extTransInfo.callerInfo.getCaller() != null && !extTransInfo.callerInfo.getCaller().isEmpty()) {
                    extTransInfo.callerInfo.appendCaller("ForHonorDev");
                }
                // The Honor-device path honours isWait; the BLE path below passes null and no wait
                // flag.
                channels.runWithChannel(remoteId,
                    (channel, param, transInfo) -> ((NearbyChannelForHonorDev) channel).send(bytes, param, transInfo),
                    isWait, extTransInfo);
            } else {
                if (extTransInfo != null && extTransInfo.callerInfo != null
                    && extTransInfo.callerInfo.getCaller() != null && !extTransInfo.callerInfo.getCaller().isEmpty()) {
                    extTransInfo.callerInfo.appendCaller("ForBleDev");
                }
                channels.runWithChannel(remoteId, null,
                    (channel, param, transInfo) -> ((NearbyChannelForBleDev) channel).send(param, bytes, transInfo),
                    extTransInfo);
            }
        } catch (ChannelException e) {
            // Only ChannelException is caught; with a null future the error is dropped silently.
            if (future != null) {
                future.setException(e);
            }
        }
    }

    /**
     * Acts only when a transport record exists and is marked near-sync. It copies the request id
     * into that record and, when the near-sync type is false, installs either the proxy compare
     * map or the plain one.
     */
    private void setRequestIdForNearSync(ReqProtocol protocol, ExtTransInfo extTransInfo) {
        ProfileReqProtocol p = (ProfileReqProtocol) protocol;
        if (extTransInfo != null && extTransInfo.transRec != null && extTransInfo.transRec.isNearSync()) {
            extTransInfo.transRec.setRequestId(p.getRequestId());
            if (!extTransInfo.transRec.getNearSyncType()) {
                if (extTransInfo.transRec.isProxyNearSync()) {
                    NearNotifyPropertySetHandler.setNotifyCompareMap(extTransInfo,
                        NearNotifyPropertySetHandler.proxyNotifyCompareMap);
                } else {
                    NearNotifyPropertySetHandler.setNotifyCompareMap(extTransInfo,
                        NearNotifyPropertySetHandler.notifyCompareMap);
                }
            }
        }
    }

    @Nullable
    public byte[] convertShadowData(String deviceId, Map<String, Object> request) {
        DMLog.i(TAG, "enter conversionShadowData");
        ReqProtocol protocol = this.protocol.parseRequest(request);
        if (protocol == null) {
            DMLog.i(TAG, "parse is null");
            return null;
        }
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(deviceId);
        protocol.setProductId(device == null ? "" : device.getProdId());
        return protocol.translateToBytes();
    }

    public void setLoggable(boolean loggable) {
        this.loggable = loggable;
    }

    /**
     * Replaces the template used by later parse calls; requests already parsed for a queued send
     * keep their own protocol.
     */
    public void setProtocol(ReqProtocol protocol) {
        this.protocol = protocol;
    }
}
