/*
 * Holds a success-rate record for one device, interface, business type, package and operation, and
 * converts it to and from a JSON string. The StatisticInfo constructor fills only the identifying
 * fields and leaves both counters at zero. generateJsonStr writes the same eight keys that the
 * JSON constructor reads, so a record survives a round trip through text. Every field is volatile,
 * so each single read or write is seen across threads. Combining a getter with a setter, however,
 * is two separate steps.
 */
package com.hihonor.immanager.dfx;

import com.hihonor.immanager.utils.IMLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SucRateStatisticInfo {
    private static final String TAG = "SucRateStatisticInfo";

    private volatile String devId = "";

    private volatile int times = 0;

    private volatile int sucTimes = 0;

    private volatile String interfaceName = "";

    private volatile int businessType;

    private volatile String pkgName = "";

    private volatile int operationType;

    private volatile int eventId;

    public SucRateStatisticInfo() {
    }

    /**
     * Missing keys fall back to "" or 0, so partial JSON gives a record with zeroed counters.
     * Malformed text is rethrown as an unchecked RuntimeException wrapping the JSONException,
     * unlike generateJsonStr, which only logs.
     */
    public SucRateStatisticInfo(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            devId = json.optString("devId", "");
            times = json.optInt("times", 0);
            sucTimes = json.optInt("sucTimes", 0);
            operationType = json.optInt("operationType", 0);
            interfaceName = json.optString("interfaceName", "");
            businessType = json.optInt("businessType", 0);
            pkgName = json.optString("pkgName", "");
            eventId = json.optInt("eventId", 0);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * operationType and eventId both come from the same getOpType() value: one is its numeric
     * value, the other its event id. times and sucTimes stay 0 here.
     */
    public SucRateStatisticInfo(StatisticInfo statisticInfo) {
        devId = statisticInfo.getDevId();
        operationType = statisticInfo.getOpType().getValue();
        interfaceName = statisticInfo.getInterfaceName();
        businessType = statisticInfo.getBusinessType();
        pkgName = statisticInfo.getPkgName();
        eventId = statisticInfo.getOpType().getEventId();
    }

    /**
     * If put throws, the error is logged and the keys already written are still returned, so the
     * result can lack later keys. Reading such text back gives defaults for them.
     */
    public String generateJsonStr() {
        JSONObject json = new JSONObject();
        try {
            json.put("devId", devId);
            json.put("times", times);
            json.put("sucTimes", sucTimes);
            json.put("operationType", operationType);
            json.put("interfaceName", interfaceName);
            json.put("businessType", businessType);
            json.put("pkgName", pkgName);
            json.put("eventId", eventId);
        } catch (JSONException e) {
            IMLog.e(TAG, "generateJsonStr exp: " + e);
        }
        return json.toString();
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getDevId() {
        return devId;
    }

    public int getEventId() {
        return eventId;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getSucTimes() {
        return sucTimes;
    }

    public int getTimes() {
        return times;
    }

    public void setBusinessType(int bType) {
        businessType = bType;
    }

    public void setDevId(String devIdStr) {
        devId = devIdStr;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setInterfaceName(String name) {
        interfaceName = name;
    }

    public void setOperationType(int opType) {
        operationType = opType;
    }

    public void setPkgName(String name) {
        pkgName = name;
    }

    public void setSucTimes(int countTimes) {
        sucTimes = countTimes;
    }

    public void setTimes(int countTimes) {
        times = countTimes;
    }
}
