/*
 * Request message for near-field profile sync under the method "near_sync_profile_req". It carries
 * either a single report id or a min–max report id range, plus a sync flag, an optional proxy udid
 * and the caller's package. parseRequest rebuilds an instance from a parameter map. A single id
 * gets a locally generated request id, while a range takes its request id from the map.
 * translateToBytes serializes the object to JSON using the fastjson field names.
 */
package com.hihonor.devicemanager.control.setproperty;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.utils.JsonUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于近场进行profile同步的请求协议类
 */
public class NearProfileNotifyReqProtocol extends ProfileReqProtocol {

    private static final String TAG = "NearNotifyReqProto";

    private static final String NODEID_KEY = "nodeId";

    private static final String REQUESTID_KEY = "requestId";

    public static final String REPORTID_KEY = "reportId";

    private static final String PAIR_MIN_KEY = "reportIdMin";

    private static final String PAIR_MAX_KEY = "reportIdMax";

    private static final String FLAG = "nearSyncProfileFlag";

    public static final String CALLING_PKG_NAME_KEY = "callingPkgName";

    private static final String PROXY_UDID = "proxyUdid";

    /**
     * Static counter shared by every parse in the process, starting at 0. The first single-id
     * request parsed gets request id 0, the next gets 1.
     */
    private static AtomicInteger requestSequence = new AtomicInteger(0);

    private static final String METHOD_SYNC_PROFILE = "near_sync_profile_req";

    /**
     * Uses the same literal as REPORTID_KEY, so the serialized key matches the key parseRequest
     * looks for.
     */
    @JSONField(name = "reportId")
    private long reportId;

    @JSONField(name = PAIR_MIN_KEY)
    private long reportIdMin;

    @JSONField(name = PAIR_MAX_KEY)
    private long reportIdMax;

    @JSONField(name = FLAG)
    private boolean nearSyncProfileFlag;

    @JSONField(name = PROXY_UDID)
    private String proxyUdid;

    /**
     * No-argument constructor that lets fastjson create the object before filling its fields.
     */
    public NearProfileNotifyReqProtocol() {

    }

    // 单个reportId的构造方法
    public NearProfileNotifyReqProtocol(int requestId, String callingPkgName, long reportId,
        boolean nearSyncProfileFlag, String proxyUdid) {
        super(METHOD_SYNC_PROFILE, requestId, callingPkgName);
        this.reportId = reportId;
        this.nearSyncProfileFlag = nearSyncProfileFlag;
        this.proxyUdid = proxyUdid;
    }

    // reportId范围 min -- max 的构造方法
    public NearProfileNotifyReqProtocol(int requestId, String callingPkgName, long min, long max,
        boolean nearSyncProfileFlag, String proxyUdid) {
        super(METHOD_SYNC_PROFILE, requestId, callingPkgName);
        this.reportIdMin = min;
        this.reportIdMax = max;
        this.nearSyncProfileFlag = nearSyncProfileFlag;
        this.proxyUdid = proxyUdid;
    }

    public String getProxyUdid() {
        return proxyUdid;
    }

    public long getReportId() {
        return reportId;
    }

    public long getReportIdMax() {
        return reportIdMax;
    }

    public long getReportIdMin() {
        return reportIdMin;
    }

    public boolean isNearSyncProfileFlag() {
        return nearSyncProfileFlag;
    }

    @Override
    public String obtainIdentifier() {
        // The identifier is the method name, so requests are matched by method rather than by
        // request id.
        return obtainSupportedMethod();
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return METHOD_SYNC_PROFILE;
    }

    @Override
    @Nullable
    public ReqProtocol parseRequest(Map<String, Object> params) {
        if (params == null) {
            return null;
        }
        Object callingPkgObject = params.get(CALLING_PKG_NAME_KEY);
        // The flag entry must be present and Boolean because it is unboxed directly.
        String callingPkgName = (String) callingPkgObject;
        Object nearSyncFlagObject = params.get(FLAG);
        boolean nearSyncProfileFlag = (boolean) nearSyncFlagObject;

        // The single id is tested first, so a map holding both a reportId and a range is parsed as
        // the single-id form. The value must be a Long for the cast to succeed.
        if (params.get(REPORTID_KEY) != null) {
            Object reportIdObject = params.get(REPORTID_KEY);
            long reportId = (long) reportIdObject;
            int requestId = requestSequence.getAndIncrement();
            // A missing proxy udid becomes "" rather than null in both forms.
            if (params.get(PROXY_UDID) != null) {
                Object proxyUdidObject = params.get(PROXY_UDID);
                String proxyUdid = (String) proxyUdidObject;
                return new NearProfileNotifyReqProtocol(requestId, callingPkgName, reportId,
                    nearSyncProfileFlag, proxyUdid);
            } else {
                return new NearProfileNotifyReqProtocol(requestId, callingPkgName, reportId,
                    nearSyncProfileFlag, "");
            }
        }

        // The range form needs all three keys. Unlike the single-id form, it keeps the peer's
        // request id, which must be an Integer.
        if (params.get(PAIR_MIN_KEY) != null && params.get(PAIR_MAX_KEY) != null && params.get(REQUESTID_KEY) != null) {
            Object minObject = params.get(PAIR_MIN_KEY);
            long min = (long) minObject;
            Object maxObject = params.get(PAIR_MAX_KEY);
            long max = (long) maxObject;
            Object reqIdObject = params.get(REQUESTID_KEY);
            int requestId = (int) reqIdObject;
            if (params.get(PROXY_UDID) != null) {
                Object proxyUdidObject = params.get(PROXY_UDID);
                String proxyUdid = (String) proxyUdidObject;
                return new NearProfileNotifyReqProtocol(requestId, callingPkgName, min, max,
                    nearSyncProfileFlag, proxyUdid);
            } else {
                return new NearProfileNotifyReqProtocol(requestId, callingPkgName, min, max,
                    nearSyncProfileFlag, "");
            }
        }

        // A map with neither a report id nor a complete range yields null.
        return null;
    }

    public void setNearSyncProfileFlag(boolean nearSyncProfileFlag) {
        this.nearSyncProfileFlag = nearSyncProfileFlag;
    }

    public void setProxyUdid(String proxyUdid) {
        this.proxyUdid = proxyUdid;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setReportIdMax(long reportIdMax) {
        this.reportIdMax = reportIdMax;
    }

    public void setReportIdMin(long reportIdMin) {
        this.reportIdMin = reportIdMin;
    }

    @Override
    public byte[] translateToBytes() {
        String content = JsonUtils.readJsonFromObject(this);
        // String.getBytes() encodes with the platform default charset.
        return content.getBytes();
    }
}
