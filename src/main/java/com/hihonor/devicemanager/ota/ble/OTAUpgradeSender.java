/*
 * Sends an OTA upgrade package to a BLE node and waits for the device's verdict on it. send cuts
 * the package into chunks sized by the negotiation result and pushes each one through innerSend,
 * pausing between chunks and retrying failed ones. It then blocks on a per-node future. The
 * request handler built in the constructor completes that future when the device sends its
 * check-result request, and answers a passing result through response. nodeIdToStatus holds a
 * per-node running flag that stopSend clears from another thread. start must run so the server can
 * receive check results.
 */
package com.hihonor.devicemanager.ota.ble;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForBleDev;
import com.hihonor.devicemanager.control.DMSender;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.ota.OTAUpgradeCheckReqProtocol;
import com.hihonor.devicemanager.ota.OTAUpgradeCheckRspProtocol;
import com.hihonor.devicemanager.ota.OtaPacketReqProtocol;
import com.hihonor.devicemanager.ota.entity.OTANegotiationResult;
import com.hihonor.devicemanager.ota.entity.OTAPacket;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 蓝牙OTA升级
 * manager包下的CommunicationManager类实例化对象
 * upgradeNotifiers 通知回调
 */
public class OTAUpgradeSender {
    private static final String TAG = "OTASender";

    /**
     * Caps the total send attempts per chunk at three; the trace is at the retry loop in send.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private final CommunicationManager communicatorManager;
    //TLVReqProtocol 发送字节序列时，提供需要发送的参数
    private final TLVReqProtocol checkReqProtocol = new OTAUpgradeCheckReqProtocol();
    //TLVRspProtocol 与TLVReqProtocol相对应的Response类，提供协议编解码字节序列的方法。
    private final TLVRspProtocol checkRspProtocol = new OTAUpgradeCheckRspProtocol();

    //通信器
    private final DMSender upgradeSender;
    //响应服务
    private final DMServer dmServer;
    //请求服务器
    private final DMServer.RequestHandler requestHandler;

    //接受换成通知事件
    private final Map<String, OTAUpgradeNotifier> upgradeNotifiers;
    /**
     * Holds one future per node. send registers it just before the last chunk; the handler
     * completes and removes it. A check result that arrives while no future is registered is
     * dropped and gets no reply.
     */
    private final Map<String, SimpleSettableFuture> nodeIdToFutures = new ConcurrentHashMap<>();
    /**
     * Holds one running flag per node. send sets it to true and stopSend sets it to false. An
     * entry is created once per node and reused by later sends.
     */
    private final Map<String, AtomicBoolean> nodeIdToStatus = new ConcurrentHashMap<>();

    public OTAUpgradeSender(@NonNull CommunicationManager communicatorManager, Map<String,
            OTAUpgradeNotifier> upgradeNotifiers) {
        //管理发送请求和接受请求的统一管理者
        this.communicatorManager = communicatorManager;
        //收到消息之后去讲字节序列转换成指定的格式===>自定义ota升级包通信协议
        OtaPacketReqProtocol protocol = new OtaPacketReqProtocol();
        //首先需要new一个DMSender对象，发送消息，而communicatorManager提供了很多的通信方式，比如Channel通道方式去发送数据
        upgradeSender = new DMSender(protocol, communicatorManager.getChannels());
        upgradeSender.setLoggable(false);
        //DMServer服务端去接收消息后的处理
        communicatorManager.addSupportedProtocol(checkReqProtocol, checkRspProtocol);
        //有了解码的字节序列协议(checkReqProtocol)，就知道如何去转换数据，通过DMServer，setHandlerOnRequestReceived把接受的字节序列再封装成需要的对象
        dmServer = communicatorManager.getServer(checkReqProtocol);
        // 创建handle，当服务端接受到了客户端发的数据，就会回调给对端升级回复处理程序
        requestHandler = (nodeId, reqProtocol, logEvent) -> {
            if (reqProtocol == null) {
                return;
            }
            //接受到信息之后就去处理。。。。
            if (TextUtils.equals(reqProtocol.obtainIdentifier(), checkReqProtocol.obtainIdentifier())) {
                SimpleSettableFuture future = getFutureFromMap(nodeId);
                OTAUpgradeCheckReqProtocol checkResultProtocol = (OTAUpgradeCheckReqProtocol) reqProtocol;
                if (future != null) {
                    DMLog.i(TAG, "receive check result from remote device:" + PrivacyPrintUtils.getPriPrintId(nodeId));
                    //记录对端返回的校验结果
                    future.set(checkResultProtocol.getCheckResult());
                    removeFutureFromMap(nodeId);
                    // A result of 1 is the only one acknowledged, and send treats the same value
                    // as the only pass.
                    if (checkResultProtocol.getCheckResult() == 1) {
                        //校验成功，回复对端
                        response(nodeId, checkResultProtocol.getRequestId());
                    } else {
                        DMLog.i(TAG, "check result failed. no need to response.");
                    }
                }
            }
        };
        //new一个处理，把上面的这个接受成功之后的处理程序绑定到dmServer中去
        dmServer.setHandlerOnRequestReceived(requestHandler);
        //用来接受升级换成的回调
        this.upgradeNotifiers = upgradeNotifiers;
    }


    /**
     * 按照每次支持的最大字节长度将升级包分割成多个分包进行发送。(分包发送)
     */
    private List<OTAPacket> dividePackets(OTAPacket otaPacket, int packageSize) throws DeviceException {
        // Cuts the package into consecutive slices of at most packageSize bytes, each a copy of
        // otaPacket with its own size, offset and bytes. Example: 1000 bytes with size 400 gives
        // slices of 400@0, 400@400 and 200@800, and only the last one is marked as the last
        // packet. An empty byte array gives an empty list.
        List<OTAPacket> pks = new ArrayList<>();
        if (otaPacket == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "ota packet is null.");
        }
        byte[] packets = otaPacket.getPacket();
        if (packets == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "ota packet content is null.");
        }
        int packetLen = packets.length;
        int offset = 0;
        while (offset < packetLen) {
            int remainLen = packetLen - offset;
            int currentLen = Math.min(remainLen, packageSize);
            ByteBuffer buf = ByteBuffer.allocate(currentLen);
            buf.put(packets, offset, currentLen);
            OTAPacket pack = new OTAPacket(otaPacket);
            pack.setSize(currentLen);
            pack.setOffset(offset);
            pack.setPacket(buf.array());
            offset += currentLen;
            pack.setLastPacket(offset >= packetLen);
            pks.add(pack);
            buf.clear();
        }
        DMLog.i(TAG, "divide packet:" + pks.size());
        return pks;
    }

    private SimpleSettableFuture getFutureFromMap(String nodeId) {
        DMLog.i(TAG, "get future in map:" + PrivacyPrintUtils.getPriPrintId(nodeId));
        return nodeIdToFutures.get(nodeId);
    }

    /**
     * 分包发送升级包。
     */
    private boolean innerSend(OTANegotiationResult result, String nodeId, OTAPacket pk) throws DeviceException {
        //key 固定为 ota_package_key
        Map<String, Object> params = new HashMap<>();
        params.put("ota_package_key", pk);
        try {
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("OTAUpgradeSender.innerSend");
            upgradeSender.send(nodeId, params, extTransInfo);
            // Waits sendingInterval milliseconds after each successful send before the next chunk
            // goes out; a failed send skips this pause.
            Thread.sleep(result.getSendingInterval());
        } catch (InterruptedException e) {
            return false;
        } catch (ChannelException e) {
            if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID
                    || e.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                DMLog.i(TAG, "DMSender throw exception:" + e.getErrorCode()
                        + " " + e.getMessage());

                throw new DeviceException(e.getErrorCode(), e.getMessage());
            }
            DMLog.e(TAG, "channel exception: " + e);
            return false;
        } catch (ExecutionException e) {
            DMLog.e(TAG, "catch ExecutionException: " + e);
            return false;
        }
        return true;
    }

    private void putFutureIntoMap(String nodeId, SimpleSettableFuture future) {
        DMLog.i(TAG, "put future in map:" + PrivacyPrintUtils.getPriPrintId(nodeId));
        nodeIdToFutures.put(nodeId, future);
    }

    private void removeFutureFromMap(String nodeId) {
        DMLog.i(TAG, "remove future in map:" + PrivacyPrintUtils.getPriPrintId(nodeId));
        nodeIdToFutures.remove(nodeId);
    }

    /**
     * Fills the shared response protocol with SUCCESS and the device's request id, serialises it,
     * and writes the raw bytes on the node's channel cast to NearbyChannelForBleDev. A channel
     * failure is only printed, so send's outcome does not depend on it.
     */
    private void response(String nodeId, int requestId) {
        //校验结果返回错误码
        checkRspProtocol.setErrorCode(ErrorCode.SUCCESS);
        checkRspProtocol.setRequestId(requestId);
        byte[] responseBytes = checkRspProtocol.parse();
        DMLog.i(TAG, "begin to response:" + Arrays.toString(responseBytes));
        try {
            //最后是通过Channel通道进行传输的
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("OTAUpgradeSender.response");
            communicatorManager.runWithChannel(nodeId, null,
                    (channel, chr, info) -> ((NearbyChannelForBleDev) channel).send(chr, responseBytes, info),
                    extTransInfo);
        } catch (ChannelException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送升级包。
     * 1、入参校验
     * 2、根据升级协商结果对升级包进行分包
     * 3、在未停止升级前调用innerSend对每个分包进行升级发送
     * 4、当innerSend发送升级包失败后判断是否超过最大重试次数，如果超过最大重试次数抛出DeviceException异常中止升级
     * 5、当停止升级时，抛出DeviceException异常中止升级
     * 6、同步等待升级包校验结果，当升级包校验失败时抛出DeviceException异常中止升级。
     *
     * @param nodeId 设备节点id
     */
    public void send(OTANegotiationResult result, String nodeId, OTAPacket otaPacket) throws DeviceException {
        if (result == null || otaPacket == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "send: invalid parameters.");
        }
        // putIfAbsent keeps one AtomicBoolean per node, so stopSend called from another thread
        // flips the same object this loop reads.
        nodeIdToStatus.putIfAbsent(nodeId, new AtomicBoolean(false));
        //用于存放对端返回的校验结果
        SimpleSettableFuture future = new SimpleSettableFuture<>();
        try {
            AtomicBoolean status = nodeIdToStatus.get(nodeId);
            status.set(true);
            List<OTAPacket> divPkList = dividePackets(otaPacket, result.getPackageSize());
            int totalSize = divPkList.size();
            // The flag is read before each chunk, so a stop takes effect after the chunk already
            // in flight.
            for (int i = 0; i < totalSize && status.get(); i++) {
                // The future is registered before the last chunk goes out, so a reply that comes
                // back quickly is not missed. With an empty package no chunk is sent and no future
                // is registered, so the wait below times out and ends in TIMEOUT.
                if (i == totalSize - 1) {
                    //升级最后一包
                    //把future存进去，根据nodeId等待对端返回的校验结果
                    putFutureIntoMap(nodeId, future);
                }
                OTAPacket pk = divPkList.get(i);
                OTAUpgradeNotifier notifier = upgradeNotifiers.get(nodeId);
                if (notifier != null) {
                    notifier.onPacketSend(upgradeSender, pk); //回调，激发
                }
                int retryCnt = 1;
                // retryCnt starts at 1. Attempt 1 fails, so it becomes 2; attempt 2 fails, so it
                // becomes 3; attempt 3 fails with retryCnt == 3, so COMMUNICATION_ERROR is thrown.
                // That makes three attempts at most.
                while (!innerSend(result, nodeId, pk) && retryCnt < (MAX_RETRY_COUNT + 1)) {
                    if (retryCnt == MAX_RETRY_COUNT) {
                        throw new DeviceException(ErrorCode.COMMUNICATION_ERROR, "send packet failed.");
                    }
                    DMLog.i(TAG, "send packet:" + pk + "fail, retry.");
                    retryCnt++;
                }
            }
            // A stop turns into OTA_UPGRADE_STOP even when every chunk was already sent.
            if (!status.get()) {
                throw new DeviceException(ErrorCode.OTA_UPGRADE_STOP, "ota upgrade stop.");
            }

            //升级过程完毕之后开始结果验证，等待对端返回校验结果
            Integer checkResult = (Integer) future.get(result.getVerifyWaitingTime(), TimeUnit.SECONDS);
            OTAUpgradeNotifier notifier = upgradeNotifiers.get(nodeId);
            if (notifier != null) {
                notifier.onCheckResultFinished();
            }

            // A null result, or any value other than 1, fails the upgrade with FAIL.
            if (checkResult == null || checkResult != 1) {
                throw new DeviceException(ErrorCode.FAIL, "ota-package check result failed.");
            }
        } catch (ExecutionException | TimeoutException | InterruptedException exception) {
            throw new DeviceException(ErrorCode.TIMEOUT, "upgrade fail:" + exception.getMessage());
        }
    }

    public void start() {
        dmServer.start();
    }

    public void stop() {
        dmServer.stop();
    }

    /**
     * Does nothing for a node that send has never seen.
     */
    public void stopSend(String nodeId) {
        AtomicBoolean status = nodeIdToStatus.get(nodeId);
        if (status != null) {
            status.set(false);
        }
    }
}
