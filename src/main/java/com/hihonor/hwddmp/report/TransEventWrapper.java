/*
 * Collects timing and classification data for session opening, data transfer, negotiation, IPC
 * delivery and file send rate, then hands it to aggregate event objects for reporting. Callers
 * start a record keyed by a channel or trace id, may tag it with connection and size flags, and
 * then finish it. Finishing a successful record passes it to the matching aggregate event and
 * removes it from its map. Two maps hold pending records: one keyed by the decimal text of a
 * numeric id, one keyed by a string trace id for negotiation. reportData flushes the five
 * aggregates, while reportDmsg turns four sections of a native JSON report into events.
 */
package com.hihonor.hwddmp.report;

import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.AuthConnListener;
import com.hihonor.hwddmp.authmanager.UdpChannelNegotiation;
import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.ddmpdfx.HiEventExProxy;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.nstackxsdk.NstackxSessionNative;
import com.hihonor.hwddmp.report.event.DFileSendRateEvent;
import com.hihonor.hwddmp.report.event.NegotiateDelayEvent;
import com.hihonor.hwddmp.report.event.OpenSessionEvent;
import com.hihonor.hwddmp.report.event.TransDelayEvent;
import com.hihonor.hwddmp.report.event.TransIpcDelayEvent;
import com.hihonor.hwddmp.servicebus.StubMessage;
import com.hihonor.hwddmp.servicebus.nstackxchannel.NstackxChannel;
import com.hihonor.hwddmp.servicebus.nstackxchannel.NstackxChannelManager;
import com.hihonor.hwddmp.servicebus.proxychannel.DeviceAddress;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All callers share one instance through getInstance, because the constructor is private.
 */
public class TransEventWrapper {
    private static final String TAG = "TransEventWrapper";

    /**
     * Aggregate for successful OPEN_SESSION_DELAY records, filled by resolveOpenSessionDelay.
     */
    private final OpenSessionEvent mEvent = new OpenSessionEvent();

    private final TransDelayEvent mTransEvent = new TransDelayEvent();

    /**
     * Filled directly by addRecordOfIpc, with no recorder in between.
     */
    private final TransIpcDelayEvent mIpcTransEvent = new TransIpcDelayEvent();

    /**
     * Filled by finishRecord with successful TRANS_NEGO_DELAY records taken from mNegRecorders.
     */
    private final NegotiateDelayEvent mNegEvent = new NegotiateDelayEvent();

    private final DFileSendRateEvent mRateEvent = new DFileSendRateEvent();

    /**
     * Pending session and transfer records keyed by String.valueOf(id), so id 42 becomes "42". The
     * flag methods look records up with the same conversion, so a record must be added before its
     * flags or the flags are silently dropped. Adding an id that is already present replaces the
     * earlier record.
     */
    private final Map<String, TransEventRecorder> mRecorders = new HashMap<String, TransEventRecorder>();

    /**
     * Negotiation records keyed by the trace id text. reportData does not clear this map, so
     * entries leave only through finishRecord.
     */
    private final Map<String, TransEventRecorder> mNegRecorders = new HashMap<String, TransEventRecorder>();

    private TransEventWrapper() {
    }

    /**
     * The instance is created when SingleTon is first initialized, which happens on this first
     * call.
     */
    public static TransEventWrapper getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * add a record whit open session event
     *
     * @param id record id
     */
    public void addRecord(long id) {
        TransEventRecorder recorder = new TransEventRecorder();
        recorder.setEventType(ReportEvent.ReportType.OPEN_SESSION_DELAY);
        // The start is taken now, so the span covers this call up to a successful finishRecord.
        recorder.startTime = System.currentTimeMillis();
        LogUtil.i(TAG, "add openSession recorder of : " + id);
        mRecorders.put(String.valueOf(id), recorder);
    }

    /**
     * add a record
     */
    public void addRecordWithTime(long id, long millis) {
        TransEventRecorder recorder = new TransEventRecorder();
        recorder.setEventType(ReportEvent.ReportType.TRANS_DATA_DELAY);
        // Unlike addRecord, the caller supplies the start, so the span can begin before this call.
        recorder.startTime = millis;
        LogUtil.i(TAG, "add trans recorder with time of : " + id);
        mRecorders.put(String.valueOf(id), recorder);
    }

    /**
     * add a nego record
     */
    public void addRecordOfNego(String id) {
        TransEventRecorder recorder = new TransEventRecorder();
        recorder.setEventType(ReportEvent.ReportType.TRANS_NEGO_DELAY);
        recorder.startTime = System.currentTimeMillis();
        LogUtil.i(TAG, "trace id: " + id);
        mNegRecorders.put(id, recorder);
    }

    /**
     * add a AuthFlag by authFlag
     */
    public void addConnectFlagByListener(AuthConnListener auth, int authFlag) {
        // Only these two listener kinds yield a channel id. A null channel, null app info or
        // missing record ends the call without a change.
        if (auth instanceof NstackxChannelManager.NstackxConnListener) {
            NstackxChannel channel = ((NstackxChannelManager.NstackxConnListener) auth).channel;
            if (channel == null) {
                return;
            }
            TransEventRecorder recorder = mRecorders.get(String.valueOf(channel.getId()));
            if (recorder == null) {
                return;
            }
            recorder.addConnectFlag(authFlag);
        } else if (auth instanceof UdpChannelNegotiation.UdpConnListener) {
            AppInfo appInfo = ((UdpChannelNegotiation.UdpConnListener) auth).appInfo;
            if (appInfo == null) {
                return;
            }
            TransEventRecorder recorder = mRecorders.get(String.valueOf(appInfo.getMyChannelId()));
            if (recorder == null) {
                return;
            }
            recorder.addConnectFlag(authFlag);
        } else {
            LogUtil.i(TAG, "don`t care this type listener");
        }
    }

    /**
     * add a AuthFlag by deviceAddress
     */
    public void addConnectFlagForAddress(long id, DeviceAddress address) {
        TransEventRecorder recorder = mRecorders.get(String.valueOf(id));
        if (recorder == null) {
            return;
        }
        if (address == null) {
            return;
        }
        int addressType = address.getType();
        // Types 16777216 and 67108864 both add flag 16, type 33554432 adds flag 1, and any other
        // type adds nothing. addConnectFlagByAddress handles only the first two.
        switch (addressType) {
            case 16777216:
            case 67108864:
                recorder.addConnectFlag(16);
                break;
            case 33554432:
                recorder.addConnectFlag(1);
                break;
            default:
                break;
        }
    }

    /**
     * a dfile rate recorder
     *
     * @param rate rate
     * @param size size
     */
    public void addRecordOfDFileRate(int rate, int size) {
        LogUtil.i(TAG, "add record of rate: " + rate);
        // No recorder or id is involved; each call goes straight into the rate aggregate.
        mRateEvent.addDelay(rate, size);
    }

    /**
     * a ipc delay recorder
     *
     * @param stubMessage message
     */
    public void addRecordOfIpc(StubMessage stubMessage) {
        if (stubMessage == null) {
            return;
        }
        try {
            // The creation time is read by reflection. The delay is the current wall-clock time
            // minus that value, so a message created at 5000 and handled at 5035 records 35 along
            // with its length. A missing or inaccessible field is only logged, and no delay is
            // recorded.
            Field field = StubMessage.class.getDeclaredField("createTime");
            field.setAccessible(true);
            long value = field.getLong(stubMessage);
            long now = System.currentTimeMillis();
            int delay = (int) (now - value);
            mIpcTransEvent.addDelay(delay, stubMessage.getLength());
        } catch (NoSuchFieldException e) {
            LogUtil.e(TAG, "there is no create time sent: " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "there is no create time sent: " + e.getMessage());
        }
    }

    /**
     * add a AuthFlag of connType info
     */
    public void addConnectFlagByConnectType(long id, ConnectionInfo connectionInfo) {
        TransEventRecorder recorder = mRecorders.get(String.valueOf(id));
        if (recorder == null) {
            return;
        }
        // connectionInfo must be non-null, since it is read without a check.
        int connType = connectionInfo.getType();
        int wlanType = connectionInfo.getWlanType();
        // Type 50331648 maps wlanType 1 to flag 4 and 2 to flag 8. Type 33554432 maps wlanType 1
        // to flag 1 and 2 to flag 2. For example, 33554432 with wlanType 2 adds flag 2, and any
        // other pair only logs.
        if (connType == 50331648) {
            if (wlanType == 1) {
                recorder.addConnectFlag(4);
            } else if (wlanType == 2) {
                recorder.addConnectFlag(8);
            } else {
                LogUtil.e(TAG, "add connect type: invalid p2p wlanType");
            }
        } else if (connType == 33554432) {
            if (wlanType == 1) {
                recorder.addConnectFlag(1);
            } else if (wlanType == 2) {
                recorder.addConnectFlag(2);
            } else {
                LogUtil.e(TAG, "add connect type: invalid wlanType");
            }
        } else {
            LogUtil.e(TAG, "add connect type: invalid connType");
        }
    }

    /**
     * add a AuthFlag by deviceType
     */
    public void addConnectFlagByAddress(long id, DeviceAddress address) {
        TransEventRecorder recorder = mRecorders.get(String.valueOf(id));
        if (recorder == null) {
            return;
        }
        if (address == null) {
            return;
        }
        int addressType = address.getType();
        if (addressType == 67108864 || addressType == 16777216) {
            recorder.addConnectFlag(16);
        }
    }

    /**
     * add a AuthFlag by appInfo info
     */
    public void addConnectFlagWithAppInfo(long id, AppInfo appInfo) {
        TransEventRecorder recorder = mRecorders.get(String.valueOf(id));
        if (recorder == null) {
            return;
        }
        if (appInfo == null) {
            return;
        }
        int connectType = appInfo.getNstackxConnType();
        // Mapping: 1 gives flag 4, 0 gives 8, 2 gives 2 and 3 gives 1. Other values only log.
        if (connectType == 1) {
            recorder.addConnectFlag(4);
        } else if (connectType == 0) {
            recorder.addConnectFlag(8);
        } else if (connectType == 2) {
            recorder.addConnectFlag(2);
        } else if (connectType == 3) {
            recorder.addConnectFlag(1);
        } else {
            LogUtil.i(TAG, "unsupport type");
        }
    }

    /**
     * add a AuthFlag for negotiation info
     */
    public void addNegoFlag(String id, AppInfo appInfo) {
        TransEventRecorder recorder = mNegRecorders.get(String.valueOf(id));
        if (recorder == null) {
            return;
        }
        if (appInfo == null) {
            return;
        }
        int connectType = appInfo.getNstackxConnType();
        // Only types 2 and 3 are tagged here, with the same flags that addConnectFlagWithAppInfo
        // gives them.
        if (connectType == 2) {
            recorder.addConnectFlag(2);
        } else if (connectType == 3) {
            recorder.addConnectFlag(1);
        } else {
            LogUtil.i(TAG, "unsupport type of negotiation");
        }
    }

    /**
     * add a sizeFlag of dataSize flag
     */
    public void addSizeFlagBySize(long id, int dataSize) {
        TransEventRecorder recorder = mRecorders.get(String.valueOf(id));
        if (recorder == null) {
            return;
        }
        // Each bound is exclusive: 1023 bytes gets flag 1, exactly 1024 gets 4, 10240 gets 8, and
        // 389120 (380 × 1024) or more gets 32. A negative size falls in the first bucket.
        LogUtil.i(TAG, "size : " + dataSize);
        // size buckets: < 1K, < 10K, < 100K, < 380K, larger
        if (dataSize < 1024) {
            recorder.addDataSizeFlag(1);
        } else if (dataSize < 10240) {
            recorder.addDataSizeFlag(4);
        } else if (dataSize < 102400) {
            recorder.addDataSizeFlag(8);
        } else if (dataSize < 389120) {
            recorder.addDataSizeFlag(16);
        } else {
            recorder.addDataSizeFlag(32);
        }
    }

    /**
     * Copies every top-level key of the section into a new event as an int through optInt, so a
     * value that cannot be read as a number becomes 0. A null section returns null, which tells
     * the callers to skip reporting.
     */
    private HiEventExProxy getHiEventByJSON(JSONObject qoe, int eventCode) {
        if (qoe == null) {
            return null;
        }
        HiEventExProxy hiEvent = new HiEventExProxy(eventCode);
        Iterator<String> it = qoe.keys();
        String key;
        while (it.hasNext()) {
            key = it.next();
            hiEvent.putInt(key, qoe.optInt(key));
        }
        return hiEvent;
    }

    private void reportDmsgSettingDelay(JSONObject data) throws JSONException {
        // optJSONObject gives null when the key is absent or not an object, so a missing section
        // reports nothing.
        HiEventExProxy hiEvent = getHiEventByJSON(data.optJSONObject("dmsgSetting"),
            ReportEvent.ReportType.DMSG_SETTING_DELAY.getDfxCode());
        if (hiEvent != null) {
            HiEventExProxy.reportHiView(hiEvent);
        }
    }

    private void reportDmsgRept(JSONObject data) throws JSONException {
        HiEventExProxy hiEvent = getHiEventByJSON(data.optJSONObject("dmsgRept"), ReportEvent.ReportType.DMSG_TRANS_REPT
            .getDfxCode());
        if (hiEvent != null) {
            HiEventExProxy.reportHiView(hiEvent);
        }
    }

    private void reportDmsgDrop(JSONObject data) throws JSONException {
        // The "dmsgLoss" section is reported under the DMSG_TRANS_DROP type.
        HiEventExProxy hiEvent = getHiEventByJSON(data.optJSONObject("dmsgLoss"), ReportEvent.ReportType.DMSG_TRANS_DROP
            .getDfxCode());
        if (hiEvent != null) {
            HiEventExProxy.reportHiView(hiEvent);
        }
    }

    private void reportDmsgDelay(JSONObject data) throws JSONException {
        // The key here is the lower-case "dmsgdelay", matched exactly as written.
        HiEventExProxy hiEvent = getHiEventByJSON(data.optJSONObject("dmsgdelay"), ReportEvent.ReportType.DMSG_TRANS_DELAY
            .getDfxCode());
        if (hiEvent != null) {
            HiEventExProxy.reportHiView(hiEvent);
        }
    }

    /**
     * Each aggregate reports on its own. Only mRecorders is cleared, so unfinished session and
     * transfer records are discarded, while pending negotiation records survive.
     */
    public void reportData() {
        mEvent.report();
        mTransEvent.report();
        mIpcTransEvent.report();
        mNegEvent.report();
        mRateEvent.report();
        mRecorders.clear();
    }

    public void reportDmsg() {
        // The native library must load before getReportData is called. If loading fails, the
        // method returns without reporting.
        if (!NstackxSessionNative.loadJni()) {
            LogUtil.e(TAG, "load jni failed");
            return;
        }
        byte[] report = NstackxSessionNative.getReportData();
        // Starting from an empty string lets a null report or a failed decode skip parsing through
        // the isEmpty check.
        String stringData = "";
        if (report != null) {
            try {
                stringData = new String(report, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(TAG, "get report dmsg unsupport");
            }
        }
        try {
            if (!TextUtils.isEmpty(stringData)) {
                // A malformed string fails in the JSONObject constructor and is logged below, so
                // none of the four sections is reported.
                JSONObject jsonObject = new JSONObject(stringData);
                reportDmsgDelay(jsonObject);
                reportDmsgDrop(jsonObject);
                reportDmsgRept(jsonObject);
                reportDmsgSettingDelay(jsonObject);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "JSON format error ");
        }
    }

    /**
     * complete a record event
     */
    public void finishRecord(long id, boolean success) {
        // String.valueOf matches the keys written by addRecord and addRecordWithTime.
        finishRecord(String.valueOf(id), success, mRecorders);
    }

    /**
     * complete a negotiation event
     */
    public void finishRecordOfNeg(String id, boolean success) {
        finishRecord(id, success, mNegRecorders);
    }

    /**
     * An id with no record does nothing, so a second finish for the same id has no effect.
     * Example: a successful open-session record started at 1000 and finished at 1250 carries
     * endTime 1250 into mEvent and leaves the map.
     */
    public void finishRecord(String id, boolean success, Map<String, TransEventRecorder> records) {
        TransEventRecorder recorder = records.get(id);
        if (recorder == null) {
            return;
        }
        // A failed session is dropped without adding anything to an aggregate.
        if (!success) {
            records.remove(id);
            LogUtil.i(TAG, "open session failed of close session drop channel: " + id);
            return;
        }
        recorder.endTime = System.currentTimeMillis();
        recorder.success = success;
        ReportEvent.ReportType type = recorder.getEventType();
        // A record with no event type stays in the map until reportData clears it or the id is
        // added again.
        if (type == null) {
            return;
        }
        // Every case that is handled removes the record after handing it on. The default case
        // leaves it in place.
        switch (type) {
            case OPEN_SESSION_DELAY:
                resolveOpenSessionDelay(recorder);
                records.remove(id);
                break;
            case TRANS_DATA_DELAY:
                resolveTransDelay(recorder);
                records.remove(id);
                break;
            case TRANS_NEGO_DELAY:
                mNegEvent.addDelay(recorder);
                records.remove(id);
                break;
            default:
                break;
        }
    }

    /**
     * The aggregate is logged after each addition, showing its running state.
     */
    private void resolveOpenSessionDelay(TransEventRecorder recorder) {
        mEvent.addDelay(recorder);
        LogUtil.i(TAG, "mEvent: " + mEvent);
    }

    private void resolveTransDelay(TransEventRecorder recorder) {
        mTransEvent.addDelay(recorder);
        LogUtil.i(TAG, "trans event: " + mTransEvent);
    }

    /**
     * Holder class: the JVM builds INSTANCE once, when this class is first initialized.
     */
    public static class SingleTon {
        private static final TransEventWrapper INSTANCE = new TransEventWrapper();

        private SingleTon() {
        }
    }
}
