/*
 * Collects property reports that arrive as bus messages, filters them against the product model,
 * queues them and publishes them as JSON over MQTT through DeviceCloudClient. The nested message
 * handler sends each message type down its own path. Service reports for the local device go to
 * the instance queue, and proxy reports go to the static per-udid proxyQueueMap. Sub-device type
 * and temporary-password messages are published at once. Queued entries are Triple(msgId,
 * services, reportId); when more than one is waiting, compose merges them and convert applies
 * cached device values, then disassemblePulilshMessage halves the JSON until pieces fit the length
 * limit or cannot be split further. Pieces are published one by one with a single retry, a failed
 * entry returns to its queue, and local uploads wait until SelfRegisterReadyMessage supplies
 * devId.
 */
package com.hihonor.devicemanager.device;

import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.callback.IReportSubDevTypeCallback;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.PointStatisticsUtil;
import com.hihonor.devicemanager.message.LocalDevicePropertyModelUpdateMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.ModifyTmpPwdMessage;
import com.hihonor.devicemanager.message.MqttConnectedMessage;
import com.hihonor.devicemanager.message.NearFieldTransformationMessage;
import com.hihonor.devicemanager.message.ProxyPropertyReportMessage;
import com.hihonor.devicemanager.message.SelfRegisterReadyMessage;
import com.hihonor.devicemanager.message.ServiceUploadMessage;
import com.hihonor.devicemanager.message.SubDevTypeReportMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.magiclink.RegisterInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.ProfileUtil;
import com.hihonor.devicemanager.utils.SafeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

import kotlin.Triple;

/**
 * Each instance takes the DeviceCloudClient used for every publish; start() must run before any
 * message is handled, and stop() unregisters and shuts the handler down.
 */
public class DevicePropertyUploader {
    /**
     * JSON shape of one property in the report payload, written by fastjson under the keys id and
     * value; the value object is passed through as-is.
     */
    public static class InnerProperty {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "value")
        Object value;

        public InnerProperty() {
        }

        /**
         * Takes the id and value as they are when the payload is built, so later reassignment on
         * the Property does not reach an already built payload.
         */
        public InnerProperty(Property property) {
            this.id = property.getPropertyId();
            this.value = property.getPropertyValue();
        }

        public String getId() {
            return id;
        }

        public Object getValue() {
            return value;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        /**
         * Passes the value through PrivacyPrintUtils.getPriPrintPropValue together with the
         * property id; Objects.toString turns a null value into the text null first.
         */
        @Override
        public String toString() {
            return "{pId=" + id + ", pVal="
                    + PrivacyPrintUtils.getPriPrintPropValue(id, Objects.toString(value))
                    + "}";
        }
    }

    /**
     * JSON shape of one service: its id and its properties under propertyList.
     */
    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        public InnerService() {
        }

        /**
         * Builds the list from the values of the service's property map, so list order follows
         * that map's iteration order, with one entry per map key.
         */
        public InnerService(Service service) {
            this.id = service.getServiceId();
            this.propertyList = new ArrayList<>();
            service.getProperties()
                    .values()
                    .forEach(property -> this.propertyList.add(new InnerProperty(property)));
        }

        public String getId() {
            return id;
        }

        public List<InnerProperty> getPropertyList() {
            return propertyList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPropertyList(List<InnerProperty> propertyList) {
            this.propertyList = propertyList;
        }

        @Override
        public String toString() {
            return "{svcId=" + id + ", pList=" + propertyList + "}";
        }
    }

    /**
     * Top-level JSON body published to the cloud; initPropertyUploadInfo fills the fields and
     * JsonUtils.readJsonFromObject writes them under the annotated names.
     */
    public static class PropertyUploadInfo {
        @JSONField(name = "version")
        String version;

        /**
         * Set from System.currentTimeMillis() each time a payload is built, so split pieces of one
         * entry are stamped separately while reportId stays shared.
         */
        @JSONField(name = "requestId")
        long requestId;

        @JSONField(name = "method")
        String method;

        @JSONField(name = "devId")
        String devId;

        /**
         * Copied from the third element of the queued triple; a negative value stops the payload
         * from being built at all.
         */
        @JSONField(name = "reportId")
        long reportId;

        @JSONField(name = "serviceList")
        List<InnerService> serviceList;

        public String getDevId() {
            return devId;
        }

        public String getMethod() {
            return method;
        }

        public long getReportId() {
            return reportId;
        }

        public long getRequestId() {
            return requestId;
        }

        public List<InnerService> getServiceList() {
            return serviceList;
        }

        public String getVersion() {
            return version;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setReportId(long reportId) {
            this.reportId = reportId;
        }

        public void setRequestId(long requestId) {
            this.requestId = requestId;
        }

        public void setServiceList(List<InnerService> serviceList) {
            this.serviceList = serviceList;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Leaves out serviceList and runs devId through PrivacyPrintUtils.getPriPrintId, so the
         * log line in getUploadMsgContent shows only the envelope.
         */
        @Override
        public String toString() {
            return "{ver="
                    + version
                    + ", rqtId="
                    + requestId
                    + ", mtd="
                    + method
                    + ", devId="
                    + PrivacyPrintUtils.getPriPrintId(devId)
                    + ", rptId="
                    + reportId
                    + '}';
        }
    }

    /**
     * Pending proxy reports keyed by sub-device udid, each queue holding Triple(msgId, services,
     * reportId); being public and static, the same map is shared by every uploader instance and
     * any class that reads it.
     */
    public static Map<String, Queue<Triple<Integer, List<Service>, Long>>> proxyQueueMap =
            new HashMap<>();
    private static final String TAG = "PropUploader";

    /**
     * Split threshold for one payload, compared with String.length(), so it counts UTF-16
     * characters rather than encoded bytes; content of exactly 3200 characters is already split.
     */
    private final int PUSH_CLOUD_DATALENGTH_LIMIT = 3200;
    /**
     * Content of this length, that is empty text, means there is nothing to publish and yields no
     * pieces.
     */
    private final int PUBLISH_MESSAGE_CONTENT_MIN_SIZE = 0;
    /**
     * Local-device entries waiting to be published, oldest at the head; it is read and written
     * only inside handler.run tasks.
     */
    private final Queue<Triple<Integer, List<Service>, Long>> queue;
    private final SafeHandler handler;
    private final DeviceCloudClient deviceCloudClient;
    private final UploadFilter uploadFilter;
    private final DevicePropertyUploaderMessageHandler messageHandler;
    /**
     * Cloud device id from registration; volatile because initUploadParameters writes it in the
     * message-delivery call while handler tasks read it. While it is empty, tryToUploadMsg leaves
     * the queue untouched.
     */
    private volatile String devId;

    /**
     * Subscribes the nested handler to the seven message types it dispatches on; start() is what
     * registers it with MessageCenter.
     */
    public DevicePropertyUploader(DeviceCloudClient deviceCloudClient) {
        queue = new LinkedList<>();
        handler = new SafeHandler(TAG);
        this.deviceCloudClient = deviceCloudClient;
        messageHandler =
                new DevicePropertyUploaderMessageHandler(
                        SelfRegisterReadyMessage.class,
                        ServiceUploadMessage.class,
                        MqttConnectedMessage.class,
                        LocalDevicePropertyModelUpdateMessage.class,
                        SubDevTypeReportMessage.class,
                        ModifyTmpPwdMessage.class,
                        ProxyPropertyReportMessage.class);
        uploadFilter = new UploadFilter();
    }

    /**
     * Filters a local service report against the product model and appends it to queue; nothing is
     * published here, the tryToUploadMsg call that follows in onHandleMessage does that.
     */
    private void addMsgToBeUploaded(ServiceUploadMessage message) {
        handler.run(
                () -> {
                    List<Service> serviceList = message.getServicesToBeUploaded();
                    if (serviceList == null || serviceList.isEmpty()) {
                        DMLog.i(TAG, "serviceList is empty. ignore");
                        return;
                    }

                    // Keeps only properties whose model allows upload; the filter builds new
                    // Service objects, so the message's own list is not changed.
                    serviceList = uploadFilter.getServiceListCanBeUploaded(serviceList);
                    DMLog.k(TAG, "ready to pub #"
                            + message.getMsgId() + ": "
                            + getServicesLog(serviceList, "")
                            + ": " + message.getReportId());
                    // Queued even when filtering left the list empty; such an entry yields no
                    // payload pieces, so uploadMessage returns false for it when it is sent alone.
                    queue.offer(new Triple<>(message.getMsgId(),
                            serviceList, message.getReportId()));
                });
    }

    /**
     * Publishes a sub-device type report at once instead of queueing it, and reports the outcome
     * through the message's remote callback.
     */
    private void addMsgToBeUploaded(SubDevTypeReportMessage message, String source) {
        handler.run(() -> {
            List<Service> serviceList = message.getServicesToBeReport();
            if (serviceList == null
                    || serviceList.isEmpty()
                    || message.getCloudId().isEmpty()) {
                DMLog.i(TAG, "serviceList is empty. ignore");
                return;
            }
            // On either early return above or below, the callback gets neither success nor
            // failure.
            IReportSubDevTypeCallback callback = message.getCallback();
            String cloudId = message.getCloudId();
            if (TextUtils.isEmpty(cloudId)) {
                DMLog.i(TAG, "tryToUploadMsg failed, cid is empty");
                return;
            }

            DMLog.k(TAG, "ready to publish #"
                    + message.getMsgId() + ": "
                    + getServicesLog(serviceList, "")
                    + ": " + message.getReportId());
            // Packs the report into the same Triple(msgId, services, reportId) shape the queues
            // use, so the shared splitting and publishing code applies.
            Triple<Integer, List<Service>, Long> msgPair =
                    new Triple<>(message.getMsgId(), serviceList, message.getReportId());
            try {
                // Publishes to the message's cloud id, while the payload's devId field comes from
                // this uploader's registered devId; any piece still failing after its retry leads
                // to onReportFailed with ErrorCode.FAIL.
                if (!uploadMessage(cloudId, msgPair, source)) {
                    DMLog.w(TAG, "msgPair is null " + msgPair);
                    callback.onReportFailed(ErrorCode.FAIL.getErrorCode());
                    return;
                }
                callback.onReportSuccess();
            } catch (RemoteException e) {
                DMLog.e(TAG, "ReportSubDevTypeCallback: exception:" + e.getLocalizedMessage());
            }
        });
    }

    /**
     * Forwards an already encoded byte payload through the cached publish path; it is not queued,
     * and a failure after the retry is only logged.
     */
    private void addMsgToBeUploaded(ModifyTmpPwdMessage message) {
        handler.run(
                () -> {
                    String cloudId = message.getCloudId();
                    byte[] msg = message.getMessage();
                    if (TextUtils.isEmpty(cloudId)) {
                        DMLog.i(TAG, "addMsgToBeUploaded failed, cid is empty");
                        return;
                    }
                    DMLog.k(TAG, "ready to publish " + message.getMsgId());
                    if (!uploadMessageUseCache(cloudId, msg)) {
                        DMLog.w(TAG, " uploadMsgUseCache is fail");
                    }
                });
    }

    /**
     * Filters a proxy report against the product model named in the message and appends it to the
     * udid's queue in proxyQueueMap; publishing is left to tryToUploadProxyMsg.
     */
    private void addMsgToBeUploaded(ProxyPropertyReportMessage message) {
        // udid and cloudId are read in the calling thread, before the task is submitted.
        String udid = message.getUdid();
        String cloudId = message.getCloudId();
        handler.run(
                () -> {
                    if (TextUtils.isEmpty(cloudId) || TextUtils.isEmpty(udid)) {
                        DMLog.e(TAG, "addMsgToBeUploaded failed, device empty");
                        return;
                    }
                    List<Service> serviceList = message.getServicesToBeUploaded();
                    String prdId = message.getPrdId();
                    if (serviceList == null || serviceList.isEmpty() || TextUtils.isEmpty(prdId)) {
                        DMLog.e(TAG, "proxy serviceList is empty. ignore");
                        return;
                    }
                    // Uses the model of prdId rather than the local device's; an empty result is
                    // logged below but still queued.
                    serviceList = uploadFilter.getProxyServiceListCanBeUploaded(serviceList, prdId);
                    if (serviceList == null || serviceList.isEmpty()) {
                        DMLog.e(TAG, "filter list empty");
                    }
                    DMLog.k(TAG, "ready to proxy publish #"
                            + message.getMsgId() + ": "
                            + message.getReportId());
                    // getOrDefault returns a fresh queue that is not in the map, so the put below
                    // is what stores the first entry for a new udid.
                    Queue<Triple<Integer, List<Service>, Long>> queueList =
                            proxyQueueMap.getOrDefault(udid, new LinkedList<>());
                    queueList.offer(
                            new Triple<>(
                                    message.getMsgId(),
                                    serviceList,
                                    message.getReportId()));
                    proxyQueueMap.put(udid, queueList);
                });
    }

    /**
     * Publishes raw bytes with one retry after 200 ms; if the sleep is interrupted the retry call
     * is skipped and the first failure code decides the result.
     */
    private boolean uploadMessageUseCache(String cloudId, byte[] message) {
        ErrorCode code;
        code = deviceCloudClient.publishMqttMessageUseCahce(cloudId, message);
        if (code != ErrorCode.SUCCESS) {
            try {
                Thread.sleep(200);
                DMLog.i(TAG, "retry upload MsgUseCache");
                code = deviceCloudClient.publishMqttMessageUseCahce(cloudId, message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (code != ErrorCode.SUCCESS) {
            DMLog.e(TAG, "publish MsgUseCache faild");
            return false;
        }
        DMLog.i(TAG, "publish MsgUseCache success");
        return true;
    }

    /**
     * Runs on MQTT connect: walks every udid with pending proxy reports and submits one upload
     * task per device that has a cloud id and BR_ONLINE among its online types.
     */
    private void tryToUploadProxyMsg(String source) {
        for (Map.Entry<String, Queue<Triple<Integer, List<Service>, Long>>> entry : proxyQueueMap
                .entrySet()) {
            String udid = entry.getKey();
            Queue<Triple<Integer, List<Service>, Long>> queueList = entry.getValue();
            if (queueList == null || queueList.isEmpty()) {
                DMLog.e(TAG, "empty proxy queue");
                continue;
            }
            // Looked up without cloning; only the cloud id and online types are read from it.
            ManagedDevice device = DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);
            if (device == null) {
                DMLog.e(TAG, "device is null");
                continue;
            }
            String cloudId = device.getCloudId();
            if (TextUtils.isEmpty(cloudId)) {
                DMLog.e(TAG, "cloudId empty");
                continue;
            }
            // A device without BR_ONLINE keeps its queue as is and is tried again on a later
            // trigger.
            if (device.getOnlineTypes() == null
                    || !device.getOnlineTypes().contains(OnlineType.BR_ONLINE)) {
                DMLog.e(TAG, "not master online");
                continue;
            }
            // The task captures the queue object stored in the map, so draining it here empties
            // that udid's entry.
            handler.run(
                    () -> {
                        Triple<Integer, List<Service>, Long> msgPair;
                        // Two or more entries are merged so a backlog goes out as one report; a
                        // single entry is taken as it is.
                        if (queueList.size() > 1) {
                            msgPair = compose(queueList, cloudId);
                        } else {
                            msgPair = queueList.poll();
                        }

                        // On failure the entry goes to the tail of the same queue, and the queue
                        // is stored under the udid again.
                        if (msgPair != null && !uploadMessage(msgPair, cloudId, null, source)) {
                            queueList.offer(msgPair);
                            proxyQueueMap.put(udid, queueList);
                        }
                    });
        }
    }

    /**
     * Publishes an entry to a named cloud id after splitting it into pieces; that id also fills
     * the payload's devId field. Returns true only when every piece is published, and stops at the
     * first piece that still fails after one retry.
     */
    private boolean uploadMessage(
            Triple<Integer, List<Service>, Long> msgPair,
            String cloudId,
            Message message,
            String source) {
        DMLog.i(TAG, "begin upload msg:" + PrivacyPrintUtils.getPriPrintId(cloudId));
        List<String> list = disassemblePulilshMessage(msgPair, cloudId);
        if (list == null || list.size() == 0) {
            return false;
        }
        // Publishes carry this default package name unless a ServiceUploadMessage brings its own
        // non-empty calling package.
        String callingPkgName = "deviceManage";
        boolean isServiceUploadMessage = message instanceof ServiceUploadMessage;
        if (isServiceUploadMessage) {
            ServiceUploadMessage uploadMessage = (ServiceUploadMessage) message;
            if (!TextUtils.isEmpty(uploadMessage.getCallingPkgName())) {
                callingPkgName = uploadMessage.getCallingPkgName();
            }
        }
        // 超过最大值的报文已分包，这里逐个发送，只要其中一个报文发送失败就停止发送。
        for (String content : list) {
            DMLog.i(TAG, "content len:" + content.length());
            // The third argument is true on this path; the sub-device overload below passes false.
            ErrorCode code =
                    deviceCloudClient.publishMqttMessage(cloudId, content, true, callingPkgName,
                            source);
            if (code != ErrorCode.SUCCESS) {
                // For a service report that names a calling package and MQTT-connected devices,
                // the first failed attempt posts a NearFieldTransformationMessage to take the
                // near-field route; this happens before the retry, so it is posted even when the
                // retry then succeeds.
                if (isServiceUploadMessage) {
                    ServiceUploadMessage uploadMessage = (ServiceUploadMessage) message;
                    if (!TextUtils.isEmpty(uploadMessage.getCallingPkgName())
                            && uploadMessage.getConnectMqttDevice() != null
                            && uploadMessage.getConnectMqttDevice().size() > 0) {
                        // mqtt发送失败，走NearFieldTransformationMessage流程,走近场
                        NearFieldTransformationMessage transformationMessage =
                                new NearFieldTransformationMessage(
                                        uploadMessage.getReportId(),
                                        uploadMessage.getCallingPkgName(),
                                        uploadMessage.getConnectMqttDevice());
                        MessageCenter.getDefault().post(transformationMessage);
                    }
                }
                // Waits 200 ms before the single retry; an interrupted sleep is printed and the
                // retry still runs.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DMLog.i(TAG, "retry upload Msg #" + msgPair.getFirst());
                code =
                        deviceCloudClient.publishMqttMessage(cloudId, content, true,
                                callingPkgName,
                                source);
            }
            // Pieces published before this one stay published, and since the caller re-queues the
            // whole entry, they are published again on the next attempt.
            if (code != ErrorCode.SUCCESS) {
                return false;
            }
            DMLog.i(TAG, "Msg#" + msgPair.getFirst() + " pub:" + code);
        }
        return true;
    }

    /**
     * Publishes pending proxy reports for the udid in an incoming proxy message, using the cloud
     * id carried by that message; unlike the MQTT-connect variant it does not check the device's
     * online types.
     */
    private void tryToUploadProxyMsg(ProxyPropertyReportMessage message, String source) {
        String udid = message.getUdid();
        String cloudId = message.getCloudId();
        handler.run(() -> {
            if (TextUtils.isEmpty(cloudId) || TextUtils.isEmpty(udid)) {
                DMLog.e(TAG, "tryToUploadProxyMsg failed, device empty");
                return;
            }

            // A missing or empty queue means the add task queued nothing, for example because the
            // cloud id, udid, services or product id were empty.
            Queue<Triple<Integer, List<Service>, Long>> msgs = proxyQueueMap.get(udid);
            if (msgs == null || msgs.isEmpty()) {
                DMLog.e(TAG, "no need proxy report");
                return;
            }
            Triple<Integer, List<Service>, Long> msg;
            if (msgs.size() > 1) {
                msg = compose(msgs, cloudId);
            } else {
                msg = msgs.poll();
            }
            // A failed entry returns to the tail of the udid's queue and is retried on the next
            // proxy message or MQTT connect.
            if (msg != null && !uploadMessage(msg, cloudId, null, source)) {
                msgs.offer(msg);
                proxyQueueMap.put(udid, msgs);
            }
        });
    }

    /**
     * Publishes the local queue to devId; msg is passed on only so a ServiceUploadMessage can
     * supply its calling package and near-field fallback, and other callers pass null.
     */
    private void tryToUploadMsg(Message msg, String source) {
        handler.run(() -> {
            // Until SelfRegisterReadyMessage sets devId, entries just accumulate; that message
            // then calls this method to flush them.
            if (TextUtils.isEmpty(devId)) {
                DMLog.i(TAG, "tryToUploadMsg failed, devId is empty");
                return;
            }
            Triple<Integer, List<Service>, Long> msgPair;
            // Example: with (3,[A{p1=1}],30) and (4,[A{p1=2}],31) queued, compose drains both and
            // returns (4,[A{p1=2}],31) before cached values are applied, leaving the queue empty.
            if (queue.size() > 1) {
                msgPair = compose(queue, devId);
            } else {
                msgPair = queue.poll();
            }
            // On failure the entry is re-offered at the tail, behind anything queued meanwhile, so
            // the next call merges it with those entries.
            if (msgPair != null && !uploadMessage(msgPair, devId, msg, source)) {
                queue.offer(msgPair);
            }
        });
    }

    /**
     * Publishes a sub-device type entry to cloudId with false as the third publish argument and
     * the fixed package name deviceManage; the payload's devId is the registered devId, not
     * cloudId. Returns false when the entry yields no pieces or any piece fails after one retry.
     */
    private boolean uploadMessage(
            String cloudId,
            Triple<Integer, List<Service>, Long> msgPair,
            String source) {
        List<String> list = disassemblePulilshMessage(msgPair, devId);
        if (list == null || list.size() == 0) {
            return false;
        }
        for (String content : list) {
            DMLog.i(TAG, "content length is:" + content.length());
            ErrorCode code =
                    deviceCloudClient.publishMqttMessage(cloudId, content, false, "deviceManage",
                            source);
            // retry once if fail
            if (code != ErrorCode.SUCCESS) {
                try {
                    // An interrupted sleep is printed and the retry below still runs.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DMLog.i(TAG, "retry upload Msg#" + msgPair.getFirst());
                code =
                        deviceCloudClient.publishMqttMessage(cloudId, content, false,
                                "deviceManage",
                                source);
            }
            if (code != ErrorCode.SUCCESS) {
                DMLog.e(TAG, "publish propMsg faild");
                return false;
            }

            DMLog.i(TAG, "Msg#" + msgPair.getFirst() + " publish " + code);
        }
        return true;
    }

    /**
     * Drains the whole queue into one entry: services merge by service id and properties by
     * property id, with later entries overwriting earlier values. The result carries the last
     * msgId and reportId, and its services come from convert.
     */
    private Triple<Integer, List<Service>, Long> compose(
            Queue<Triple<Integer, List<Service>, Long>> localQueue, String cloudId) {
        HashMap<String, HashMap<String, Property>> srcMaps = new HashMap<>();
        List<Integer> msgIds = new ArrayList<>();
        List<Long> reportIds = new ArrayList<>();
        while (!localQueue.isEmpty()) {
            // Null entries are skipped and contribute no ids.
            Triple<Integer, List<Service>, Long> msg = localQueue.poll();
            if (msg == null) {
                continue;
            }
            msgIds.add(msg.getFirst());
            reportIds.add(msg.getThird());
            List<Service> serviceList = msg.getSecond();

            // The first non-empty batch seeds the map with copies of each property map, so the
            // putAll merges below never touch the queued services' own maps.
            if (srcMaps.isEmpty()) {
                for (Service service : serviceList) {
                    srcMaps.put(service.getServiceId(),
                            new HashMap<>(service.getProperties()));
                }
                continue;
            }

            // Example: A{p1=1,p2=2} followed by A{p2=5} and B{q=7} merges to A{p1=1,p2=5} and
            // B{q=7}.
            for (Service service : serviceList) {
                Map<String, Property> svcProperties = service.getProperties();
                HashMap<String, Property> properties =
                        srcMaps.get(service.getServiceId());
                if (properties != null) { // 如果map里面已有，则只需要合并发生变化的属性
                    properties.putAll(svcProperties);
                } else {
                    srcMaps.put(service.getServiceId(),
                            new HashMap<>(svcProperties));
                }
            }
        }

        DMLog.i(TAG, "composed messages: " + msgIds + ": " + reportIds);
        // Both ids come from the last entry polled, which was the newest in the queue.
        return new Triple<>(
                msgIds.get(msgIds.size() - 1),
                convert(srcMaps, cloudId),
                reportIds.get(reportIds.size() - 1));
    }

    /**
     * 按serviceId把合并后的属性重新组装成Service列表，
     * 设备本地缓存中已有的属性优先使用缓存中的值。
     */
    private List<Service> convert(HashMap<String, HashMap<String, Property>> srcMaps,
            String cloudId) {
        List<Service> services = new ArrayList<>();
        // Looked up by cloud id without cloning; on the local path that id is devId.
        ManagedDevice device = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(cloudId);
        for (Map.Entry<String, HashMap<String, Property>> entry : srcMaps.entrySet()) {
            String serviceId = entry.getKey();
            Service svc = new Service(serviceId);

            // Example: merged A{p1=2,p9=4} against a cached service A holding p1=1 gives
            // A{p1=1,p9=4}; with no device or no cached services the merged values are kept.
            if (device == null || device.getServices().isEmpty()) {
                svc.setProperties(entry.getValue());
            } else {
                HashMap<String, Property> svcProperties = entry.getValue();
                // A service missing from the cache falls back to an empty map, so all its merged
                // properties are kept.
                Service cachedService = device.getServices().get(serviceId);
                Map<String, Property> cachedProperties =
                        cachedService != null ? cachedService.getProperties() : new HashMap<>();
                for (Map.Entry<String, Property> property : svcProperties.entrySet()) {
                    String propertyId = property.getKey();
                    Property cachedProperty = cachedProperties.get(propertyId);
                    if (cachedProperty == null) {
                        cachedProperty = svcProperties.get(propertyId);
                    }
                    // When a cached value exists, that cached Property instance itself is placed
                    // into the new Service.
                    svc.setProperty(propertyId, cachedProperty);
                }
            }
            services.add(svc);
        }
        if (device == null) {
            DMLog.e(TAG, "device is null, skip compose");
        } else {
            DMLog.i(TAG, "composed services:"
                    + getServicesLog(services, device.getProdId()));
        }
        return services;
    }

    /**
     * Serializes an entry and, while the text is too long, halves it and recurses on each half,
     * returning the pieces in order. An empty list means nothing to publish: empty content, for
     * example from a negative reportId, or no services.
     */
    private List<String> disassemblePulilshMessage(
            Triple<Integer, List<Service>, Long> msg, String devId) {
        List<String> result = new ArrayList<>();
        List<Service> serviceList = msg.getSecond();
        int serviceListSize = serviceList.size();

        String pubContent = getUploadMsgContent(msg, devId);
        if (pubContent.length() == PUBLISH_MESSAGE_CONTENT_MIN_SIZE || serviceListSize == 0) {
            return result;
        }

        // Example: content of 2000 characters becomes one piece; 3200 or more goes on to
        // splitting.
        if (pubContent.length() < PUSH_CLOUD_DATALENGTH_LIMIT) {
            result.add(pubContent);
            return result;
        }

        // A lone service with fewer than two properties cannot be halved, so after logging and
        // reporting a runtime fault it is sent oversized; serviceListSize is at least 1 here and
        // the inner length check always holds, because shorter or empty cases returned above.
        if (serviceListSize < 2 && serviceList.get(0).getProperties().size() < 2) {
            if (pubContent.length() >= PUSH_CLOUD_DATALENGTH_LIMIT) {
                String svcId = serviceList.get(0).getServiceId();
                Map<String, Property> properties = serviceList.get(0).getProperties();
                String propIds = properties == null ? "" : properties.keySet().toString();
                DMLog.e(
                        TAG,
                        "len overflow,svcId:"
                                + svcId + "propIds:"
                                + propIds + ",len:"
                                + pubContent.length());
                FaultReporter.reportRuntimeFault(
                        new FaultInfo.Builder()
                                .setModuleName("DevicePropertyUploader")
                                .setFunctionName("disassemblePulilshMessage")
                                .setErrorDesc("sId:" + svcId
                                        + ",propIds:" + propIds
                                        + "len:" + pubContent.length())
                                .build()
                );
            }
            result.add(pubContent);
            return result;
        }

        int count = 0;
        List<Service> serviceList1 = new ArrayList<>();
        List<Service> serviceList2 = new ArrayList<>();
        // Example: one service with 5 properties gives middle 2, so the first two entries in the
        // map's iteration order go to svc1 and the other three to svc2, both under the same
        // service id.
        if (serviceListSize == 1) {
            // Precondition: the service's property map must be a HashMap, or this cast throws
            // ClassCastException.
            HashMap<String, Property> properties = (HashMap) msg.getSecond().get(0).getProperties();
            int middle = properties.size() / 2;
            Service svc1 = new Service(serviceList.get(0).getServiceId());
            Service svc2 = new Service(serviceList.get(0).getServiceId());

            for (Map.Entry<String, Property> entry : properties.entrySet()) {
                if (count++ < middle) {
                    svc1.setProperty(entry.getKey(), entry.getValue());
                } else {
                    svc2.setProperty(entry.getKey(), entry.getValue());
                }
            }
            serviceList1.add(svc1);
            serviceList2.add(svc2);
        } else {
            // Example: five services give mid 2, so indexes 0 and 1 form the first half and 2 to 4
            // the second; every half is non-empty and smaller than the whole, so the recursion
            // ends.
            int mid = serviceListSize / 2;
            for (int index = 0; index < serviceListSize; index++) {
                if (index < mid) {
                    serviceList1.add(serviceList.get(index));
                } else {
                    serviceList2.add(serviceList.get(index));
                }
            }
        }

        // Both halves keep the original msgId and reportId, so every piece reports under the same
        // ids, while each is serialized afresh with its own requestId.
        Triple<Integer, List<Service>, Long> msg1 = new Triple<>(msg.getFirst(), serviceList1,
                msg.getThird());
        Triple<Integer, List<Service>, Long> msg2 = new Triple<>(msg.getFirst(), serviceList2,
                msg.getThird());
        // list1 is appended before list2, so pieces are published in split order.
        List<String> list1 = disassemblePulilshMessage(msg1, devId);
        List<String> list2 = disassemblePulilshMessage(msg2, devId);
        result.addAll(list1);
        result.addAll(list2);
        return result;
    }

    /**
     * Dumps the services using the model of the given product id, or of ProfileUtil.getProductId()
     * when none is given.
     */
    private String getServicesLog(List<Service> services, String prodId) {
        if (!TextUtils.isEmpty(prodId)) {
            DMLog.e(TAG, "getServicesLog: " + prodId);
            return DeviceUtils.dumpPropertyInfoByProdId(prodId, services);
        } else {
            return DeviceUtils.dumpPropertyInfoByProdId(ProfileUtil.getProductId(), services);
        }
    }

    /**
     * Returns empty text when initPropertyUploadInfo rejects the entry, which
     * disassemblePulilshMessage treats as nothing to publish.
     */
    private String getUploadMsgContent(Triple<Integer, List<Service>, Long> triple, String devId) {
        PropertyUploadInfo info = initPropertyUploadInfo(triple, devId);
        if (info == null) {
            return "";
        }
        DMLog.k(TAG, "begin to publish #"
                + triple.getFirst() + ": "
                + info + ",devId:" + PrivacyPrintUtils.getPriPrintId(info.devId));
        return JsonUtils.readJsonFromObject(info);
    }

    /**
     * The SafeHandler is started before the message handler is registered, and stop() unregisters
     * before shutting it down, so dispatched messages only submit tasks while the handler is
     * running.
     */
    public void start() {
        DMLog.i(TAG, "start");
        handler.start();
        MessageCenter.getDefault().register(messageHandler);
    }

    /**
     * Entries still queued stay in memory after stop, and no message reaches this instance to
     * trigger their upload.
     */
    public void stop() {
        DMLog.i(TAG, "devProp uploader stop");
        MessageCenter.getDefault().unregister(messageHandler);
        handler.shutdown();
    }

    /**
     * A null registerInfo leaves devId as it was, so queued local reports keep waiting.
     */
    private void initUploadParameters(RegisterInfo registerInfo) {
        if (registerInfo == null) {
            DMLog.e(TAG, "initUploadParameters: registerInfo is null");
            return;
        }

        this.devId = registerInfo.getDevId();
        DMLog.k(
                TAG, "init upload params success, devId:" + PrivacyPrintUtils.getPriPrintId(devId));
    }

    /**
     * Returns null for a negative reportId; otherwise builds the report_status envelope at version
     * 1.0 with one InnerService per service, in list order.
     */
    @Nullable
    private PropertyUploadInfo initPropertyUploadInfo(
            Triple<Integer, List<Service>, Long> msg, String devId) {
        PropertyUploadInfo propertyUploadInfo = new PropertyUploadInfo();
        propertyUploadInfo.version = "1.0";
        propertyUploadInfo.requestId = System.currentTimeMillis();
        propertyUploadInfo.method = "report_status";
        propertyUploadInfo.devId = devId;
        propertyUploadInfo.serviceList = new ArrayList<>();
        long reportId = msg.getThird();
        DMLog.i(TAG, "reportId is : " + reportId);
        if (reportId < 0) {
            return null;
        }
        propertyUploadInfo.reportId = reportId;
        List<Service> serviceList = msg.getSecond();
        for (Service service : serviceList) {
            propertyUploadInfo.serviceList.add(new InnerService(service));
        }

        return propertyUploadInfo;
    }

    /**
     * Keeps only properties declared in a product model with an access value of at least 4. The
     * local device's index lives in modelMap and proxy products' indexes in proxyModelMaps by
     * product id, each mapping service id to property id to PropertyModel.
     */
    public static class UploadFilter {
        /**
         * Null until first use; each init swaps in a freshly built map, so readers see either the
         * old index or the complete new one.
         */
        private volatile HashMap<String, HashMap<String, PropertyModel>> modelMap;
        /**
         * Keyed by product id; an entry holding an empty index is rebuilt on the next lookup for
         * that product.
         */
        private volatile Map<String, HashMap<String, HashMap<String, PropertyModel>>>
                proxyModelMaps;
        private final DeviceGetter deviceGetter;
        private final DeviceProductModelGetter productModelGetter;

        private UploadFilter() {
            proxyModelMaps = new HashMap<>();
            deviceGetter = new DeviceGetter();
            productModelGetter = DeviceProductModelGetter.getInstance();
        }

        /**
         * Fetches or builds the index for prodId, then copies each non-null service keeping only
         * permitted properties; services left with none are dropped, and an unavailable model
         * yields an empty list.
         */
        public List<Service> getProxyServiceListCanBeUploaded(List<Service> serviceList,
                String prodId) {
            HashMap<String, HashMap<String, PropertyModel>> tempModelMap =
                    proxyModelMaps.getOrDefault(prodId, new HashMap<>());
            if (tempModelMap.isEmpty()) {
                DMLog.e(TAG, "need init proxy productModel");
                initProxyModelMap(prodId); //防止出现一开始本地ProductModel没拿到的问题
                tempModelMap = proxyModelMaps.get(prodId);
            }

            List<Service> localServiceList = new ArrayList<>();
            if (null == tempModelMap || tempModelMap.isEmpty()) {
                return localServiceList;
            }
            for (Service service : serviceList) {
                if (service == null) {
                    continue;
                }
                Service localService = new Service(service.getServiceId());
                for (String propertyIdentifier : service.getProperties().keySet()) {
                    if (canBeUploaded(tempModelMap, service.getServiceId(), propertyIdentifier)) {
                        localService.setProperty(
                                propertyIdentifier, service.obtainProperty(propertyIdentifier));
                    }
                }
                if (localService.getProperties().size() != 0) {
                    localServiceList.add(localService);
                }
            }
            return localServiceList;
        }

        /**
         * Builds the local index on first use only; if the model was unavailable then, the stored
         * empty index stays and filters everything out until initModelMap runs again on
         * LocalDevicePropertyModelUpdateMessage.
         */
        public List<Service> getServiceListCanBeUploaded(List<Service> serviceList) {
            if (modelMap == null) {
                initModelMap();
            }
            List<Service> localServiceList = new ArrayList<>();
            for (Service service : serviceList) {
                if (service == null) {
                    continue;
                }
                Service localService = new Service(service.getServiceId());
                for (String propertyIdentifier : service.getProperties().keySet()) {
                    if (canBeUploaded(modelMap, service.getServiceId(), propertyIdentifier)) {
                        localService.setProperty(
                                propertyIdentifier, service.obtainProperty(propertyIdentifier));
                    }
                }
                if (localService.getProperties().size() != 0) {
                    localServiceList.add(localService);
                }
            }
            return localServiceList;
        }

        /**
         * A property passes only when both ids are non-empty, a model exists for it under that
         * service, and its access value is at least 4; for example access 4 or 6 passes, while 3
         * or a missing model fails.
         */
        private boolean canBeUploaded(
                HashMap<String, HashMap<String, PropertyModel>> tmpModelMap,
                String serviceIdentifier,
                String propertyIdentifier) {
            if (TextUtils.isEmpty(serviceIdentifier) || TextUtils.isEmpty(propertyIdentifier)) {
                return false;
            }
            PropertyModel model = null;
            HashMap<String, PropertyModel> propertyModelHashMap = tmpModelMap.get(serviceIdentifier);
            if (propertyModelHashMap != null) {
                model = propertyModelHashMap.get(propertyIdentifier);
            }

            if (model == null) {
                return false;
            }
            return model.getAccess() >= 4;
        }

        /**
         * Replaces the index for prdId; an invalid product model stores an empty index, so the
         * lookup after this call gets an empty map rather than null.
         */
        public void initProxyModelMap(String prdId) {
            HashMap<String, HashMap<String, PropertyModel>> localModelMap = new HashMap<>();
            ProductModel productModel = productModelGetter.getProductModel(prdId);
            if (productModel == null
                    || productModel.getServiceModelList() == null
                    || productModel.getServiceModelList().isEmpty()) {
                DMLog.e(TAG, "initProxyModelMap: invalid local prod model");
                proxyModelMaps.put(prdId, localModelMap);
                return;
            }
            for (ServiceModel serviceModel : productModel.getServiceModelList()) {
                HashMap<String, PropertyModel> properties = new HashMap<>();
                for (PropertyModel propertyModel : serviceModel.getPropertyModelList()) {
                    properties.put(propertyModel.getPropertyId(), propertyModel);
                }
                localModelMap.put(serviceModel.getServiceId(), properties);
            }
            proxyModelMaps.put(prdId, localModelMap);
        }

        /**
         * Builds the local index from the model of ProfileUtil.getProductId(); an invalid model
         * leaves an empty but non-null index. Duplicate service or property ids keep the later
         * model.
         */
        public void initModelMap() {
            HashMap<String, HashMap<String, PropertyModel>> localModelMap = new HashMap<>();
            ProductModel productModel =
                    productModelGetter.getProductModel(ProfileUtil.getProductId());
            if (productModel == null
                    || productModel.getServiceModelList() == null
                    || productModel.getServiceModelList().isEmpty()) {
                DMLog.e(TAG, "initModelMap: invalid local prod model");
                modelMap = localModelMap;
                return;
            }
            for (ServiceModel serviceModel : productModel.getServiceModelList()) {
                HashMap<String, PropertyModel> properties = new HashMap<>();
                for (PropertyModel propertyModel : serviceModel.getPropertyModelList()) {
                    properties.put(propertyModel.getPropertyId(), propertyModel);
                }
                localModelMap.put(serviceModel.getServiceId(), properties);
            }
            modelMap = localModelMap;
        }
    }

    /**
     * Inner, non-static class so it can call the uploader's private methods; it dispatches on the
     * concrete message type, and other types fall through without effect.
     */
    public class DevicePropertyUploaderMessageHandler extends MessageHandler {
        @SafeVarargs
        public DevicePropertyUploaderMessageHandler(
                Class<? extends Message>... messageClasses) {
            super(messageClasses);
        }

        @Override
        public void onHandleMessage(Message message) {
            // Registration supplies devId first, then any queued local reports are flushed.
            if (message instanceof SelfRegisterReadyMessage) {
                DMLog.i(TAG, "selfRegReady");
                SelfRegisterReadyMessage regReadyMsg = (SelfRegisterReadyMessage) message;
                initUploadParameters(regReadyMsg.getRegisterInfo());
                tryToUploadMsg(null, "SelfRegisterReadyMessage");
            } else if (message instanceof ServiceUploadMessage) {
                ServiceUploadMessage uploadMsg = (ServiceUploadMessage) message;
                DMLog.i(TAG, "svcUpload");
                // Queues the report and then asks for an upload; both run as handler tasks, with
                // the enqueue submitted first.
                addMsgToBeUploaded(uploadMsg);
                tryToUploadMsg(uploadMsg, "ServiceUploadMessage");
            } else if (message instanceof MqttConnectedMessage) {
                DMLog.i(TAG, "mqttConn");
                // A new MQTT connection retries the local queue and then every pending proxy
                // queue.
                tryToUploadMsg(null, "MqttConnectedMessage");
                tryToUploadProxyMsg("MqttConnectedMessage");
            } else if (message instanceof LocalDevicePropertyModelUpdateMessage) {
                DMLog.i(TAG, "prodModel Update");
                // Rebuilds the local filter index; entries already queued keep their earlier
                // filtering.
                uploadFilter.initModelMap();
            } else if (message instanceof SubDevTypeReportMessage) {
                SubDevTypeReportMessage subDevTypeReportMessage = (SubDevTypeReportMessage) message;
                DMLog.i(TAG, "subDevTypeReportMsg");
                addMsgToBeUploaded(subDevTypeReportMessage, "subDevTypeReportMsg");
            } else if (message instanceof ModifyTmpPwdMessage) {
                ModifyTmpPwdMessage modifyTmpPwdMessage = (ModifyTmpPwdMessage) message;
                DMLog.i(TAG, "modifyTmpPwdMsg");
                addMsgToBeUploaded(modifyTmpPwdMessage);
            } else if (message instanceof ProxyPropertyReportMessage) {
                PointStatisticsUtil.pointStatisticsTag("PROXY_PROPERTY_REPORT_FAR_FIELD", "", "");
                ProxyPropertyReportMessage proxyPropertyReportMessage =
                        (ProxyPropertyReportMessage) message;
                DMLog.i(TAG, "proxyRptMsg#"
                        + proxyPropertyReportMessage.getMsgId()
                        + " udid["
                        + PrivacyPrintUtils.getPriPrintId(proxyPropertyReportMessage.getUdid())
                        + "]");
                // When the message flags the device as online, pending proxy reports for that udid
                // are dropped before the new one is queued; this removal runs in the calling
                // thread, outside the handler.
                if (proxyPropertyReportMessage.isDeviceOnlineFlag()) {
                    proxyQueueMap.remove(proxyPropertyReportMessage.getUdid());
                }
                addMsgToBeUploaded(proxyPropertyReportMessage);
                tryToUploadProxyMsg(
                        proxyPropertyReportMessage, "ProxyPropertyReportMessage");
            }
        }
    }
}
