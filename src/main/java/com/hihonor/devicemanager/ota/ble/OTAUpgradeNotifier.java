/*
 * Turns the stages of one BLE OTA run into a 0–100 progress value, posted as OtaUpdateMessage for
 * the current nodeId. Packet transfer is worth 90 points, spread by byte size over the total
 * gathered in enableUpgrade. Each of the five stage callbacks adds 2 divided by the number of
 * enabled packets, so five stages per enabled packet add the remaining 10. reset clears all
 * counters for a new run.
 */
package com.hihonor.devicemanager.ota.ble;

import com.hihonor.devicemanager.control.DMSender;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.OtaUpdateMessage;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;
import com.hihonor.devicemanager.ota.entity.OTAPacket;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于BLE设备OTA升级一系列过程中进度的通知。
 */
public class OTAUpgradeNotifier {
    private static final String TAG = "OTANtf";

    private static final int TOTAL_PROGRESS = 100;

    private static final int PACKET_SEND_RATIO = 90;

    private static final int OTHER_PROCESS_RATIO = 2;

    private int supportedUpgradeCount;

    private float curProgress;

    /**
     * Rounded packet-progress values from 0 to 90 not yet announced; each is removed once
     * reported, so each value is announced at most once.
     */
    private List<Integer> indexToRecord;

    private int totalPacketSize;

    private int curPacketSize;

    private String nodeId;

    /**
     * 用于BLE设备OTA升级一系列过程中进度的通知
     */
    public OTAUpgradeNotifier() {
        reset();
    }

    private List<Integer> calProgressToNotify() {
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i <= PACKET_SEND_RATIO; i++) {
            integers.add(i);
        }
        return integers;
    }

    private void notifyProgress() {
        // A value that rounds above 100 is logged but not posted.
        int progress = Math.round(curProgress);
        DMLog.i(TAG, "current OTA progress:" + progress);
        if (progress <= TOTAL_PROGRESS) {
            MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(nodeId)
                    .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaProgressChanged)
                    .setMessageInfo(progress));
        }
    }

    /**
     * 标识该设备是否支持固件升级
     *
     * @param otaPacket 升级包
     */
    public void enableUpgrade(OTAPacket otaPacket) {
        if (otaPacket == null) {
            return;
        }
        // Null packets are ignored; the count divides each stage's share, e.g. with two enabled
        // packets each stage adds 1.
        supportedUpgradeCount++;
        totalPacketSize += otaPacket.getSize();
    }

    /**
     * 升级检查结果完成
     */
    public void onCheckResultFinished() {
        if (supportedUpgradeCount == 0) {
            return;
        }
        curProgress += ((float) OTHER_PROCESS_RATIO) / supportedUpgradeCount;
        notifyProgress();
    }

    /**
     * 协商完成
     */
    public void onConsultantFinished() {
        if (supportedUpgradeCount == 0) {
            return;
        }
        curProgress += ((float) OTHER_PROCESS_RATIO) / supportedUpgradeCount;
        notifyProgress();
    }

    /**
     * 获取设备版本信息
     */
    public void onDeviceVersionObtained() {
        if (supportedUpgradeCount == 0) {
            return;
        }
        curProgress += ((float) OTHER_PROCESS_RATIO) / supportedUpgradeCount;
        notifyProgress();
    }

    /**
     * 升级协商完成
     */
    public void onNegotiationFinished() {
        if (supportedUpgradeCount == 0) {
            return;
        }
        curProgress += ((float) OTHER_PROCESS_RATIO) / supportedUpgradeCount;
        notifyProgress();
    }

    /**
     * 发送升级包
     *
     * @param sender    DMSender
     * @param otaPacket 升级包
     */
    public void onPacketSend(DMSender sender, OTAPacket otaPacket) {
        if (otaPacket == null) {
            return;
        }
        curPacketSize += otaPacket.getSize();
        // Adds this packet's byte share of the 90 points; with totalPacketSize 4000 a 400-byte
        // send adds 9.
        curProgress += otaPacket.getSize() * (float) PACKET_SEND_RATIO / totalPacketSize;
        // Cumulative bytes mapped to 0..90. The first send reaching an unseen value, or the last
        // packet, enables logging and posts progress. With 4000 total and 10-byte sends, 0.225
        // rounds to 0 and is reported once, and the next report is value 1 at 30 bytes.
        int progressRemainder = Math.round(curPacketSize * (float) PACKET_SEND_RATIO / totalPacketSize);
        if (indexToRecord.contains(progressRemainder) || otaPacket.isLastPacket()) {
            indexToRecord.removeIf(n -> n == progressRemainder);
            sender.setLoggable(true);
            DMLog.i(TAG, "begin to send packet:" + otaPacket);
            notifyProgress();
        } else {
            sender.setLoggable(false);
        }
    }

    /**
     * 升级完成
     */
    public void onUpgradeFinished() {
        if (supportedUpgradeCount == 0) {
            return;
        }
        curProgress += ((float) OTHER_PROCESS_RATIO) / supportedUpgradeCount;
        notifyProgress();
    }

    /**
     * 重置
     */
    public void reset() {
        nodeId = "";
        curPacketSize = 0;
        supportedUpgradeCount = 0;
        curProgress = 0f;
        totalPacketSize = 0;
        // Refills the 0..90 list so the next run announces each step again.
        indexToRecord = calProgressToNotify();
    }

    /**
     * 设置节点ID
     *
     * @param nodeId 设备标识
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
