/*
 * Keeps dated counters for HA statistics in four groups and persists each group as JSON in the
 * OLD_MMKV_FILE store after every change. The groups are discovery and device-connect counts keyed
 * by date, link counts keyed by tracked method name, and H5 device and plugin download counts
 * keyed by date. A state string such as START, SUCCESS or REAL_FAIL selects which counter moves.
 * Days other than today are sent through HAOpsUtil.reportEventMap and then dropped from memory and
 * from the store. Construction first reloads every group from the store, then consumes a saved
 * unfinished device connection, then replays leftover link failures from the previous run.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.bean.CountBean;
import com.hihonor.magichome.utils.bean.HACountBean;
import com.hihonor.magichome.utils.bean.HAH5DeviceCountBean;
import com.hihonor.magichome.utils.bean.HAPluginDownloadCountBean;
import com.hihonor.magichome.utils.bean.LastDeviceConnectHABean;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HA 统计数据管理
 */
public class HACountManager {
    private static final String TAG = "HACountManager";
    /**
     * Held only while haStates is serialized and written in saveHAStateToSp, so two writers cannot
     * interleave their store writes.
     */
    public static final Object sHaStateLock = new Object();

    /**
     * Guards the read, replace and increment sequence on linkCounts in updateHaCount, so a START
     * on a new day swaps the bean only once.
     */
    public static final Object linkCountLock = new Object();

    /**
     * Taken inside updateHaH5DeviceCount, which already holds the instance monitor, so the H5 lock
     * is always nested under it.
     */
    public static final Object h5CountLock = new Object();

    /**
     * Taken inside updateHaPluginDownloadCount under the instance monitor, in the same way that
     * h5CountLock is used.
     */
    public static final Object downloadCountLock = new Object();

    /**
     * key：date，value：HACountBean
     */
    public Map<String, HACountBean> haCountBeans = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * One CountBean per method name, and each bean carries its own date. A START on a later day
     * reports the old bean and replaces it, so this map never holds more than one day per method.
     */
    public ConcurrentHashMap<String, CountBean> linkCounts = new ConcurrentHashMap<>();

    /**
     * Keyed by yyyyMMdd strings from getCurrentDate. After each report pass only today's entry is
     * left.
     */
    public final ConcurrentHashMap<String, HAH5DeviceCountBean> h5DeviceCounts = new ConcurrentHashMap<>();

    /**
     * Keyed by yyyyMMdd strings like h5DeviceCounts. The report pass prunes it in the same way.
     */
    public final ConcurrentHashMap<String, HAPluginDownloadCountBean> pluginDownloadCounts = new ConcurrentHashMap<>();

    // key:methodName, value:reportFailCount
    public volatile ConcurrentHashMap<String, Integer> haStates = new ConcurrentHashMap<>();

    /**
     * Only these names change haStates and are replayed at startup by readHaStateFromSp. Replay
     * follows this array order.
     */
    public final String[] trackedMethods = new String[]{
            "magicDevSelfRegister",
            "bindLoginService",
            "bindDevMonitor",
            "bindDiscoverService"
    };

    /**
     * Set at the end of syncHACountBeanList, so later calls skip reloading and cannot merge the
     * stored data in twice.
     */
    public boolean cacheSynced = false;
    /**
     * Set by reportHACountData after its first pass, so date-keyed HA counts are reported at most
     * once per instance.
     */
    public boolean reported = false;

    /**
     * Class initialization of this holder builds the single instance on the first getInstance
     * call. That first call therefore runs all the store reads and replays done by the
     * constructor.
     */
    public static final class SingleTonHolder {
        public static final HACountManager INSTANCE = new HACountManager();

        public static HACountManager get() {
            return INSTANCE;
        }
    }

    /**
     * Every caller shares the same instance, and with it the same maps and flags.
     */
    public static HACountManager getInstance() {
        return SingleTonHolder.get();
    }

    /**
     * Loading must come first, because the interrupted-connection update inside
     * syncHACountBeanList adds to the loaded map and then saves it. Saving before the load would
     * overwrite the stored days.
     */
    public HACountManager() {
        syncHACountBeanList();
        readHaStateFromSp();
    }

    /**
     * 每个日期数据，累计上报一次
     */
    public void reportHaCount() {
        // Only the first call per instance reports anything, because reportHACountData checks and
        // sets the reported flag.
        reportHACountData();
    }

    /**
     * 对当前状态进行计数加1
     *
     * @param countHABean HA统计bean
     * @param state       状态
     */
    public final void incrementCountBean(CountBean countHABean, @HACountConstant.HAState String state) {
        // A null bean returns before any save, so nothing is written to the store.
        if (countHABean == null) {
            return;
        }
        // Each recognised state moves exactly one counter. An unknown state matches no case but
        // still falls through to the save below.
        switch (state) {
            case "SUCCESS":
                countHABean.setSuccessCountIncrement();
                break;
            case "FAKE_FAIL":
                countHABean.setFakeFailCountIncrement();
                break;
            case "REAL_START":
                countHABean.setRealStartCountIncrement();
                break;
            case "START":
                countHABean.setStartCountIncrement();
                break;
            case "FRONT_DESK_INTERRUPT":
                countHABean.setFrontDeskInterruptCountIncrement();
                break;
            case "BACKGROUND_INTERRUPT":
                countHABean.setBackgroundInterruptCountIncrement();
                break;
            case "REAL_FAIL":
                countHABean.setRealFailCountIncrement();
                break;
            default:
                break;
        }
        // Serializes the whole haCountBeans map on every single increment. Counts are therefore
        // durable right away, and the cost grows with the number of unreported days.
        saveHACountBeanList();
    }

    /**
     * 设备连接异常中断，更新统计数据
     */
    public void updateDeviceConnectAbnormalInterruptionData() {
        // The record holds the connection that was started but never got a result, with its start
        // date, device type and whether it was in the foreground.
        String lastSaveHAStr =
                HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(PrefType.PREF_DEVICE_CONNECT_LAST_HA.getPrefKey(), "");
        LogUtil.logInfoFormatted(TAG, true, "updateDeviceConnectAbnormalInterruptionData lastSaveHAStr is {}", lastSaveHAStr);
        // The key is removed before parsing, so a record is counted at most once, and a record
        // that fails to parse is thrown away instead of being retried.
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).remove(PrefType.PREF_DEVICE_CONNECT_LAST_HA.getPrefKey());

        if (TextUtils.isEmpty(lastSaveHAStr)) {
            LogUtil.logError(TAG, "updateDeviceConnectAbnormalInterruptionData, lastSaveHAStr is null");
            return;
        }

        // If the stored string does not give a bean, nothing is counted.
        LastDeviceConnectHABean lastDeviceConnectHABean = GsonUtil.fromJson5(lastSaveHAStr, LastDeviceConnectHABean.class);
        if (lastDeviceConnectHABean == null) {
            LogUtil.logError(TAG, "updateDeviceConnectAbnormalInterruptionData, bean is null");
            return;
        }

        LogUtil.logInfo(TAG, "updateDeviceConnectAbnormalInterruptionData, update add countHA");
        // The interrupt is counted on the day the connection was started, not today. The
        // foreground flag chooses between the FRONT_DESK and BACKGROUND interrupt counters.
        updateDeviceConnectCount(lastDeviceConnectHABean.isFrontDesk() ? "FRONT_DESK_INTERRUPT" : "BACKGROUND_INTERRUPT", lastDeviceConnectHABean.getStartDate(), lastDeviceConnectHABean.getDeviceType());
    }

    /**
     * 设备连接大类统计数据更新
     *
     * @param state      具体状态，如：FRONT_DESK_INTERRUPT等
     * @param startDate  点击连接时的日期
     * @param deviceType 设备大类
     */
    public synchronized void updateDeviceConnectCount(@HACountConstant.HAState String state, String startDate,
                                                      @HACountConstant.DeviceType String deviceType) {
        // Without a date there is no bucket to count into, so the event is dropped.
        if (TextUtils.isEmpty(startDate)) {
            LogUtil.logError(TAG, "updateDeviceConnectCount, date is null");
            return;
        }

        // The device type is the key inside the day's map, so an empty type is dropped as well.
        if (TextUtils.isEmpty(deviceType)) {
            LogUtil.logError(TAG, "updateDeviceConnectCount, deviceType is null");
            return;
        }

        LogUtil.logInfoFormatted(TAG, true, "updateDeviceConnectCount, state is {}, date is {}, deviceType is {}", String.valueOf(state), startDate, deviceType);

        // A new date gets an empty bean. It is appended at the end of the insertion-ordered map,
        // which is the order the rollover loop in updateStartDiscoverCount walks.
        HACountBean haCountBean = haCountBeans.computeIfAbsent(startDate, HACountManager::createHACountBean);
        // A bean parsed from stored JSON, or a new one, can lack the map, so it is created here
        // before use.
        if (haCountBean.getDeviceConnectMap() == null) {
            haCountBean.setDeviceConnectMap(new ConcurrentHashMap<>());
        }

        // Each device type gets its own counter per day. For example, SUCCESS for type X on day D
        // increments haCountBeans[D].deviceConnectMap[X].successCount.
        CountBean countBean = haCountBean.getDeviceConnectMap().computeIfAbsent(deviceType, s -> createCountBean(s));

        // This increment also persists the whole map.
        incrementCountBean(countBean, state);
    }

    /**
     * The key is ignored. This factory exists to serve as a computeIfAbsent method reference.
     */
    public static HACountBean createHACountBean(String key) {
        return new HACountBean();
    }

    /**
     * Used the same way for device-type entries. The key is ignored.
     */
    public static CountBean createCountBean(String key) {
        return new CountBean();
    }

    /**
     * 设备发现大类统计数据更新
     *
     * @param state 具体状态，如：FRONT_DESK_INTERRUPT等
     */
    public synchronized void updateStartDiscoverCount(@HACountConstant.HAState String state) {
        // Discovery events are always counted against today, unlike connections, which use their
        // start date.
        String date = getCurrentDate();
        LogUtil.logInfoFormatted(TAG, true, "updateStartDiscoverCount, state is {}, date is {}", String.valueOf(state), date);
        // Creates today's bucket on its first discovery event.
        HACountBean haCountBean = haCountBeans.computeIfAbsent(date, HACountManager::createStartHACountBean);
        CountBean discoverData = haCountBean.getStartDiscoverData();
        // A bean parsed from the store may carry no discovery counter, so one is created and
        // attached here.
        if (discoverData == null) {
            discoverData = new CountBean();
            haCountBean.setStartDiscoverData(discoverData);
        }

        // 新的开始，直接更新本地
        if (TextUtils.equals(state, "START")) {
            // A START always counts today, with no rollover check.
            incrementCountBean(discoverData, "START");
            return;
        }

        // Only SUCCESS, FAKE_FAIL and REAL_FAIL count as results. Interrupts are not included. For
        // example, start 3, success 2 and realFail 1 give 3, which is not below 3, so today is
        // already balanced.
        int resultCount = discoverData.getSuccessCount() + discoverData.getFakeFailCount() + discoverData.getRealFailCount();
        // 未成功的中断可以穿透至之前的天
        if (resultCount < discoverData.getStartCount()) {
            // Today still has a discovery without a result, so this event belongs to today.
            incrementCountBean(discoverData, state);
        } else {
            // Today's starts are all matched, so the event is treated as the outcome of a
            // discovery started on an earlier day.
            LogUtil.logInfoFormatted(TAG, true, "updateDeviceConnectCount, resultCount > startCount, resultCount is {}, startCount is {}",
                    String.valueOf(resultCount), String.valueOf(discoverData.getStartCount()));
            // Walks entries in insertion order and stops at today. What remains is the entry just
            // before today's. If today is the first entry, nothing is found.
            Set<Map.Entry<String, HACountBean>> entries = haCountBeans.entrySet();
            HACountBean lastDayHaCount = null;
            String lastDay = null;
            for (Map.Entry<String, HACountBean> item : entries) {
                if (TextUtils.equals(item.getKey(), date)) {
                    break;
                }
                lastDayHaCount = item.getValue();
                lastDay = item.getKey();
            }

            // With no earlier day, or no discovery data on it, the event is dropped.
            if (lastDayHaCount == null || lastDayHaCount.getStartDiscoverData() == null) {
                LogUtil.logInfo(TAG, "updateDeviceConnectCount, last day data is null");
                return;
            }

            LogUtil.logInfoFormatted(TAG, true, "updateDeviceConnectCount, update last day data of {}", lastDay);
            discoverData = lastDayHaCount.getStartDiscoverData();
            // The earlier day is incremented without checking its own balance.
            incrementCountBean(discoverData, state);
        }
    }

    /**
     * Same as createHACountBean. The key is ignored and an empty bean is returned.
     */
    public static HACountBean createStartHACountBean(String key) {
        return new HACountBean();
    }

    /**
     * Uses the default time zone and yyyyMMdd, so keys compare as plain strings. A new formatter
     * is built on each call.
     */
    public final String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * 上报非当天的 HA 统计数据，上报后从缓存中移除
     */
    public final synchronized void reportHACountData() {
        // After the first pass, every later call does nothing for the rest of this instance's
        // life.
        if (reported) {
            return;
        }
        LogUtil.logInfo(TAG, "reportHACountData start");
        String currentDate = getCurrentDate();
        // Today's entry is skipped and kept. Every other day is reported or discarded, then
        // removed.
        Iterator<Map.Entry<String, HACountBean>> iterator = haCountBeans.entrySet().iterator();
        boolean needUpdateCache = false;
        while (iterator.hasNext()) {
            Map.Entry<String, HACountBean> item = iterator.next();
            String date = item.getKey();
            HACountBean haCountBean = item.getValue();
            if (TextUtils.equals(currentDate, date)) {
                continue;
            }
            // A null bean is removed without being reported.
            if (haCountBean == null) {
                LogUtil.logErrorFormatted(TAG, true, "reportHACountData, haCountBean is null, date is {}", date);
                iterator.remove();
            } else {
                // Field order is discovery counts, then six fields per device type, then date,
                // description and tag.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                if (haCountBean.getStartDiscoverData() != null) {
                    putStartDiscoverCounts(map, haCountBean.getStartDiscoverData());
                }
                if (haCountBean.getDeviceConnectMap() != null) {
                    putDeviceConnectCounts(map, haCountBean.getDeviceConnectMap());
                }
                map.put("haCountDate", date);
                map.put("eventDesc", "ha_count_new");
                map.put("eventTag", "030000999");
                // The map is handed to the report helper, and the day is removed right after.
                reportHaCountMap(map);
                iterator.remove();
            }
            // Set for any non-today entry, reported or null, so the store is rewritten without
            // those days.
            needUpdateCache = true;
        }
        LogUtil.logInfo(TAG, "reportHACountData needUpdateCache is " + needUpdateCache);
        if (needUpdateCache) {
            saveHACountBeanList();
        }
        // Set even when there was nothing to report.
        reported = true;
    }

    /**
     * Builds a key=value, log line, with a trailing comma, and passes the map itself on unchanged.
     */
    public final void reportHaCountMap(LinkedHashMap<String, String> map) {
        StringBuilder report = new StringBuilder();
        for (Map.Entry<String, String> item : map.entrySet()) {
            report.append(item.getKey());
            report.append("=");
            report.append(item.getValue());
            report.append(",");
        }
        LogUtil.logInfo(TAG, "report HA count : " + report);
        HAOpsUtil.reportEventMap("900000287", map);
    }

    /**
     * Each key is prefixed with the device type. For example, type X gives
     * XDeviceConnectStartCount through XDeviceConnectBackgroundInterruptCount. The realStart count
     * is not included.
     */
    public final void putDeviceConnectCounts(LinkedHashMap<String, String> map, Map<String, CountBean> deviceConnectMap) {
        for (Map.Entry<String, CountBean> item : deviceConnectMap.entrySet()) {
            String key = item.getKey();
            CountBean value = item.getValue();

            map.put(key + "DeviceConnectStartCount", String.valueOf(value.getStartCount()));
            map.put(key + "DeviceConnectSucCount", String.valueOf(value.getSuccessCount()));
            map.put(key + "DeviceConnectFakeFailCount", String.valueOf(value.getFakeFailCount()));
            map.put(key + "DeviceConnectRealFailCount", String.valueOf(value.getRealFailCount()));
            map.put(key + "DeviceConnectFrontDeskInterruptCount", String.valueOf(value.getFrontDeskInterruptCount()));
            map.put(key + "DeviceConnectBackgroundInterruptCount", String.valueOf(value.getBackgroundInterruptCount()));
        }
    }

    /**
     * Only start, success, fake-fail and real-fail are sent. Interrupt counts are left out of the
     * report.
     */
    public final void putStartDiscoverCounts(LinkedHashMap<String, String> map, CountBean startDiscoverData) {
        map.put("startDiscoverStartCount", String.valueOf(startDiscoverData.getStartCount()));
        map.put("startDiscoverSucCount", String.valueOf(startDiscoverData.getSuccessCount()));
        map.put("startDiscoverFakeFailCount", String.valueOf(startDiscoverData.getFakeFailCount()));
        map.put("startDiscoverRealFailCount", String.valueOf(startDiscoverData.getRealFailCount()));
    }

    /**
     * Two separate updates happen here. The pending-failure balance in haStates is updated, which
     * applies to tracked methods only, and then the per-method link counter is updated.
     */
    public void updateHaCount(String method, String state) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        saveHaState(method, state);
        synchronized (linkCountLock) {
            CountBean countBean = linkCounts.get(method);
            if (countBean != null) {
                // START需要更新日期数据
                if (TextUtils.equals(state, "START") && !TextUtils.equals(getCurrentDate(), countBean.getDate())) {
                    // 上报之前日期的HACount信息
                    reportHaLinkCount(countBean);
                    // The stale bean was reported just above and is now replaced by a fresh bean
                    // dated today. Only START rolls the day. Other states add to whatever date the
                    // current bean has.
                    CountBean newLinkCount = new CountBean();
                    newLinkCount.setMethod(method);
                    newLinkCount.setDate(getCurrentDate());
                    linkCounts.put(method, newLinkCount);
                    updateHaLinkCountIncrement(newLinkCount, state);
                } else {
                    updateHaLinkCountIncrement(countBean, state);
                }
            } else {
                // The first event for a method creates a bean dated today, whatever the state is.
                CountBean newLinkCount = new CountBean();
                newLinkCount.setMethod(method);
                newLinkCount.setDate(getCurrentDate());
                linkCounts.put(method, newLinkCount);
                updateHaLinkCountIncrement(newLinkCount, state);
            }
        }
    }

    /**
     * Same mapping as incrementCountBean but without the interrupt states, and with no null check.
     * It saves the link map, not haCountBeans.
     */
    public final void updateHaLinkCountIncrement(CountBean countHABean, @HACountConstant.HAState String state) {
        switch (state) {
            case "SUCCESS":
                countHABean.setSuccessCountIncrement();
                break;
            case "FAKE_FAIL":
                countHABean.setFakeFailCountIncrement();
                break;
            case "REAL_START":
                countHABean.setRealStartCountIncrement();
                break;
            case "START":
                countHABean.setStartCountIncrement();
                break;
            case "REAL_FAIL":
                countHABean.setRealFailCountIncrement();
                break;
            default:
                break;
        }
        saveHACountBeanListToLink();
    }

    /**
     * Reports one method's counts under that bean's own date, not today's.
     */
    public final void reportHaLinkCount(CountBean value) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        map.put("method", value.getMethod());
        map.put("startCount", String.valueOf(value.getStartCount()));
        map.put("realStartCount", String.valueOf(value.getRealStartCount()));
        map.put("successCount", String.valueOf(value.getSuccessCount()));
        map.put("fakeFailCount", String.valueOf(value.getFakeFailCount()));
        map.put("realFailCount", String.valueOf(value.getRealFailCount()));

        map.put("haCountDate", value.getDate());
        map.put("eventDesc", "ha_link_count");
        map.put("eventTag", "030000999");

        reportHaCountMap(map);
    }

    /**
     * Reads the balances saved by the last run and blanks the key at once, so the replay below
     * happens only once. haStates is not refilled from it, so balances restart from zero in this
     * process.
     */
    public final void readHaStateFromSp() {
        String haStateStr =
                HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(PrefType.PREF_HA_LINK_STATE.getPrefKey(), "");
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_HA_LINK_STATE.getPrefKey(), "");
        LogUtil.logInfo(TAG, "readHAStateFromSp haStateStr is " + haStateStr);
        // If the JSON does not give a map, nothing is replayed.
        Map<String, Integer> tmpStates = GsonUtil.fromJsonType(haStateStr, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        if (tmpStates != null) {
            // Keys not in trackedMethods are ignored. Zero or negative balances are skipped.
            for (String method : trackedMethods) {
                Integer failCount = tmpStates.get(method);
                if (failCount != null && failCount > 0) {
                    // Each START left without a result is reported as one failure. For example, a
                    // stored {"bindLoginService":2} makes two calls to HAdmLink.reportLinkFailFull
                    // for that method.
                    while (failCount > 0) {
                        HAdmLink.reportLinkFailFull("", method, "", "22", "background interrupt", true);
                        failCount--;
                    }
                }
            }
        }
    }

    /**
     * Keeps a running balance per tracked method: START adds one and any result subtracts one. A
     * positive value at exit means attempts were left unfinished.
     */
    public void saveHaState(String methodName, String state) {
        if (TextUtils.isEmpty(methodName) || TextUtils.isEmpty(state)) {
            return;
        }

        // Methods outside trackedMethods get link counts but no balance.
        if (!Arrays.asList(trackedMethods).contains(methodName)) {
            // 非跟踪的链路
            return;
        }
        // Starts at 0. The boxed value is changed locally and written back below. A result with no
        // prior START gives -1, and the replay skips such values.
        Integer failCount = haStates.computeIfAbsent(methodName, s -> 0);
        switch (state) {
            case "START":
                failCount++;
                break;
            case "SUCCESS":
            case "FAKE_FAIL":
            case "REAL_FAIL":
                failCount--;
                break;
            default:
                break;
        }
        LogUtil.logInfo(TAG, "saveHAStateToSp method " + methodName + " ,state " + state + " ,count " + failCount);
        haStates.put(methodName, failCount);
        // The whole map is rewritten after each tracked event.
        saveHAStateToSp();
    }

    /**
     * 将haCountBeans转换字符串后，保存到SP中
     */
    public final void saveHACountBeanList() {
        // 将数据同步到sp
        String haCountJson = GsonUtil.toJson5(haCountBeans);
        // This loop only logs. The JSON that gets stored was built before it.
        for (Map.Entry<String, HACountBean> item : haCountBeans.entrySet()) {
            String key = item.getKey();
            HACountBean haCountBean = item.getValue();
            if (haCountBean == null) {
                continue;
            }

            if (haCountBean.getStartDiscoverData() != null) {
                LogUtil.logInfoFormatted(TAG, true, "updateHACountBeanList date is {}, startDiscoverData is {}", key, GsonUtil.toJson5(haCountBean.getStartDiscoverData()));
            }

            if (haCountBean.getDeviceConnectMap() != null) {
                LogUtil.logInfoFormatted(TAG, true, "updateHACountBeanList date is {}, deviceConnectMap is {}", key, GsonUtil.toJson5(haCountBean.getDeviceConnectMap()));
            }
        }
        // Written under PREF_HA_COUNT_NEW, the key that syncHACountBeanList reads back.
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_HA_COUNT_NEW.getPrefKey(), haCountJson);
    }

    /**
     * The whole linkCounts map is rewritten on each link event.
     */
    public final void saveHACountBeanListToLink() {
        // 将数据同步到sp
        String haLinkCountStr = GsonUtil.toJson5(linkCounts);
        LogUtil.logInfo(TAG, "updateHACountBeanList haLinkCountStr is " + haLinkCountStr);
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_HA_LINK_COUNT.getPrefKey(), haLinkCountStr);
    }

    /**
     * SP中保存的是字符串，取出的时候转换成haCountBeans等缓存
     */
    public final void syncHACountBeanList() {
        // The flag stops a second call from merging the stored maps in again.
        if (cacheSynced) {
            return;
        }
        LogUtil.logInfo(TAG, "syncHACountBeanList start");
        // Falls back to the preference's declared default string when the key is absent.
        String haCountStr = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(PrefType.PREF_HA_COUNT_NEW.getPrefKey(), PrefType.PREF_HA_COUNT_NEW.getDefaultStringValue());
        LogUtil.logInfo(TAG, "syncHACountBeanList haCountStr is " + haCountStr);
        if (!TextUtils.isEmpty(haCountStr)) {
            // A LinkedHashMap type keeps the stored day order, which the rollover in
            // updateStartDiscoverCount depends on.
            Map<String, HACountBean> tmpMap = GsonUtil.fromJsonType(haCountStr, new GsonUtil.MyTypeToken<LinkedHashMap<String, HACountBean>>() {
            }.getType());
            if (!DataUtil.isEmpty(tmpMap)) {
                // Merged into the existing map rather than replacing the field.
                haCountBeans.putAll(tmpMap);
            }
        }
        LogUtil.logInfo(TAG, "syncHACountBeanList end");
        // Runs after the HA counts are loaded, so the interrupt is added to the loaded days and
        // the save includes them.
        updateDeviceConnectAbnormalInterruptionData();

        String haLinkCountStr = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(PrefType.PREF_HA_LINK_COUNT.getPrefKey(), PrefType.PREF_HA_LINK_COUNT.getDefaultStringValue());
        LogUtil.logInfo(TAG, "syncHACountBeanList haLinkCountStr is " + haLinkCountStr);
        if (!TextUtils.isEmpty(haLinkCountStr)) {
            // Each CountBean keeps its own method and date, so a stale day is reported on that
            // method's next START.
            Map<String, CountBean> tmpMap = GsonUtil.fromJsonType(haLinkCountStr, new GsonUtil.MyTypeToken<Map<String, CountBean>>() {
            }.getType());
            if (tmpMap != null && tmpMap.size() > 0) {
                linkCounts.putAll(tmpMap);
            }
        }

        String haH5DeviceCountStr = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(PrefType.PREF_HA_H5_DEVICE_COUNT.getPrefKey(), PrefType.PREF_HA_H5_DEVICE_COUNT.getDefaultStringValue());
        LogUtil.logInfo(TAG, "syncHACountBeanList haH5DeviceCountStr is " + haH5DeviceCountStr);
        if (!TextUtils.isEmpty(haH5DeviceCountStr)) {
            // Parsed into the same map type that saveHAH5CountToSp writes.
            ConcurrentHashMap<String, HAH5DeviceCountBean> tmpMap =
                    GsonUtil.fromJsonType(haH5DeviceCountStr, new GsonUtil.MyTypeToken<ConcurrentHashMap<String, HAH5DeviceCountBean>>() {
                    }.getType());
            if (tmpMap != null && tmpMap.size() > 0) {
                h5DeviceCounts.putAll(tmpMap);
            }
        }
        LogUtil.logInfo(TAG, "syncHACountBeanList haH5DeviceCountStr end mHaH5DeviceCountMap is " + h5DeviceCounts.size());

        String pluginDownloadCountStr = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(PrefType.PREF_HA_PLUGIN_DOWNLOAD_COUNT.getPrefKey(), PrefType.PREF_HA_PLUGIN_DOWNLOAD_COUNT.getDefaultStringValue());
        LogUtil.logInfo(TAG, "syncHACountBeanList haPluginDownloadCountStr is " + pluginDownloadCountStr);
        if (!TextUtils.isEmpty(pluginDownloadCountStr)) {
            // Same pattern as the H5 group, for the plugin download counts.
            ConcurrentHashMap<String, HAPluginDownloadCountBean> tmpMap =
                    GsonUtil.fromJsonType(pluginDownloadCountStr, new GsonUtil.MyTypeToken<ConcurrentHashMap<String, HAPluginDownloadCountBean>>() {
                    }.getType());
            if (tmpMap != null && !tmpMap.isEmpty()) {
                pluginDownloadCounts.putAll(tmpMap);
            }
        }
        LogUtil.logInfo(TAG, "syncHACountBeanList haPluginDownloadCountStr end mHaPluginDownloadCountMap is " + pluginDownloadCounts.size());
        // Set last. An exception partway through leaves it false, so a later call would reload.
        cacheSynced = true;
        LogUtil.logInfo(TAG, "syncHACountBeanMap end2 " + linkCounts.size());
    }

    /**
     * The sHaStateLock keeps the serialize-and-write pair atomic against other savers.
     */
    public final void saveHAStateToSp() {
        synchronized (sHaStateLock) {
            // 将数据同步到sp
            String haStateStr = GsonUtil.toJson5(haStates);
            LogUtil.logDebug(TAG, "saveHAStateToSp haStateStr is " + haStateStr);
            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_HA_LINK_STATE.getPrefKey(), haStateStr);
        }
    }

    /**
     * 更新统计数据
     *
     * @param state 状态
     */
    public synchronized void updateHaH5DeviceCount(String state) {
        // Today's bean is found by date. If it exists, the event is counted and the method returns
        // with no report pass.
        LogUtil.logInfo(TAG, "updateHaH5DeviceCount state = " + state);
        synchronized (h5CountLock) {
            String date = getCurrentDate();
            HAH5DeviceCountBean mHaH5DeviceContBean = h5DeviceCounts.get(date);
            if (mHaH5DeviceContBean != null) {
                updateH5CountIncrement(mHaH5DeviceContBean, state);
                return;
            }
            // The first event of a new day creates today's bean, even when the state is not START.
            mHaH5DeviceContBean = new HAH5DeviceCountBean();
            h5DeviceCounts.put(date, mHaH5DeviceContBean);
            // A START counts today.
            if (StringUtil.isSameString(state, "START")) {
                updateH5CountIncrement(mHaH5DeviceContBean, state);
            } else {
                // Any other first-of-day event is applied to every earlier day that still has
                // fewer results than starts. This can be several days. For example, day A with
                // start 2 and result 1 gets it, and day B with start 1 and result 1 does not.
                Set<String> mKeySet = h5DeviceCounts.keySet();
                for (String key : mKeySet) {
                    if (StringUtil.isNullOrEmpty(key)) {
                        continue;
                    }
                    if (StringUtil.isSameString(key, date)) {
                        continue;
                    }
                    HAH5DeviceCountBean mHaH5DeviceBeanContExpire = h5DeviceCounts.get(key);
                    int resultCount = 0;
                    if (mHaH5DeviceBeanContExpire != null) {
                        resultCount = mHaH5DeviceBeanContExpire.getSuccessCount() + mHaH5DeviceBeanContExpire.getFakeFailCount() + mHaH5DeviceBeanContExpire.getRealFailCount();
                        // ENTER_FRONT_DESK and ENTER_BACKGROUND are applied under the same
                        // condition, although they do not count as results.
                        if (resultCount < mHaH5DeviceBeanContExpire.getStartCount()) {
                            updateH5CountIncrement(mHaH5DeviceBeanContExpire, state);
                        }
                    }
                }
            }
            // Reached only on the first event of a day. It reports and removes every earlier day,
            // so older days can absorb rollover events only up to this point.
            reportHAH5CountData();
        }
    }

    /**
     * 更新统计数据
     *
     * @param state 状态
     */
    public synchronized void updateHaPluginDownloadCount(String state) {
        // Same flow as updateHaH5DeviceCount, applied to the plugin download counts under
        // downloadCountLock.
        LogUtil.logInfo(TAG, "updateHaPluginDownloadCount state = " + state);
        synchronized (downloadCountLock) {
            String date = getCurrentDate();
            HAPluginDownloadCountBean mHaH5DeviceContBean = pluginDownloadCounts.get(date);
            if (mHaH5DeviceContBean != null) {
                // A known day counts the event and skips the report pass.
                updateDownloadCountIncrement(mHaH5DeviceContBean, state);
                return;
            }
            mHaH5DeviceContBean = new HAPluginDownloadCountBean();
            pluginDownloadCounts.put(date, mHaH5DeviceContBean);
            if (StringUtil.isSameString(state, "START")) {
                updateDownloadCountIncrement(mHaH5DeviceContBean, state);
            } else {
                // Iterating the ConcurrentHashMap key set while the new bean is present is
                // allowed, and today's key is skipped.
                Set<String> mKeySet = pluginDownloadCounts.keySet();
                for (String key : mKeySet) {
                    if (StringUtil.isNullOrEmpty(key)) {
                        continue;
                    }
                    if (StringUtil.isSameString(key, date)) {
                        continue;
                    }
                    HAPluginDownloadCountBean mHaH5DeviceBeanContExpire = pluginDownloadCounts.get(key);
                    int resultCount = 0;
                    if (mHaH5DeviceBeanContExpire != null) {
                        resultCount = mHaH5DeviceBeanContExpire.getSuccessCount() + mHaH5DeviceBeanContExpire.getFakeFailCount() + mHaH5DeviceBeanContExpire.getRealFailCount();
                        if (resultCount < mHaH5DeviceBeanContExpire.getStartCount()) {
                            updateDownloadCountIncrement(mHaH5DeviceBeanContExpire, state);
                        }
                    }
                }
            }
            // Reports and removes every day except today.
            reportHADownloadCountData();
        }
    }

    /**
     * 上报非当天的统计数据，上报后从缓存中移除
     */
    public final synchronized void reportHADownloadCountData() {
        // Same pruning as reportHAH5CountData, applied to pluginDownloadCounts.
        LogUtil.logInfo(TAG, "reportHADownloadCountData start");
        boolean needUpdateCache = false;
        String currentDate = getCurrentDate();
        Iterator<Map.Entry<String, HAPluginDownloadCountBean>> iterator = pluginDownloadCounts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HAPluginDownloadCountBean> item = iterator.next();
            String date = item.getKey();
            if (TextUtils.equals(currentDate, date)) {
                continue;
            }
            // Any non-today entry marks the store for rewriting, including a null one.
            needUpdateCache = true;
            HAPluginDownloadCountBean haCountBean = item.getValue();
            if (haCountBean == null) {
                LogUtil.logErrorFormatted(TAG, true, "reportHADownloadCountData, haCountBean is null, date is {}", date);
                iterator.remove();
                continue;
            }

            // Reported under its own date, then removed.
            reportHADownloadCount(date, haCountBean);

            iterator.remove();
        }

        LogUtil.logInfo(TAG, "reportHADownloadCountData " + "needUpdateCache is " + needUpdateCache);
        if (needUpdateCache) {
            // Rewritten only when a day was removed.
            saveHADownloadCountToSp();
        }

    }

    /**
     * 统计数据 上报
     *
     * @param date      统计日期
     * @param countBean 统计bean
     */
    public final void reportHADownloadCount(String date, HAPluginDownloadCountBean countBean) {
        // Sends six counters plus date, description and tag. Extra null check, since the caller
        // already skips nulls.
        LogUtil.logInfo(TAG, "reportHADownloadCountData date = " + date);
        if (countBean == null) {
            LogUtil.logWarn(TAG, "reportHADownloadCountData countBean is null");
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("startCount", String.valueOf(countBean.getStartCount()));
        map.put("successCount", String.valueOf(countBean.getSuccessCount()));
        map.put("fakeFailCount", String.valueOf(countBean.getFakeFailCount()));
        map.put("realFailCount", String.valueOf(countBean.getRealFailCount()));
        map.put("enterFrontDesk", String.valueOf(countBean.getEnterFrontDeskCount()));
        map.put("enterBackground", String.valueOf(countBean.getEnterBackgroundCount()));
        map.put("haCountDate", date);
        map.put("eventDesc", "plugin_download_count");
        map.put("eventTag", "030000635");
        LogUtil.logInfo(TAG, "reportHADownloadCountData map = " + map);
        HAOpsUtil.reportEventMap("900000288", map);
    }

    /**
     * ha统计数据 上报
     *
     * @param date                 统计日期
     * @param mHaH5DeviceCountBean 统计bean
     */
    public final void reportHAH5Count(String date, HAH5DeviceCountBean mHaH5DeviceCountBean) {
        // Same field set as the download report, under its own description and event tag.
        LogUtil.logInfo(TAG, "reportHAH5Count date = " + date);
        if (mHaH5DeviceCountBean == null) {
            LogUtil.logWarn(TAG, "reportHAH5Count countBean is null");
            return;

        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("startCount", String.valueOf(mHaH5DeviceCountBean.getStartCount()));
        map.put("successCount", String.valueOf(mHaH5DeviceCountBean.getSuccessCount()));
        map.put("fakeFailCount", String.valueOf(mHaH5DeviceCountBean.getFakeFailCount()));
        map.put("realFailCount", String.valueOf(mHaH5DeviceCountBean.getRealFailCount()));
        map.put("enterFrontDesk", String.valueOf(mHaH5DeviceCountBean.getEnterFrontDeskCount()));
        map.put("enterBackground", String.valueOf(mHaH5DeviceCountBean.getEnterBackgroundCount()));
        map.put("haCountDate", date);
        map.put("eventDesc", "h5_device_count");
        map.put("eventTag", "030000633");
        LogUtil.logInfo(TAG, "reportHAH5Count map = " + map);

        HAOpsUtil.reportEventMap("900000289", map);
    }

    /**
     * 上报非当天的统计数据，上报后从缓存中移除
     */
    public final synchronized void reportHAH5CountData() {
        // Today's entry is skipped. Every other day is reported, or removed if null.
        LogUtil.logInfo(TAG, "reportHAH5CountData start");
        boolean needUpdateCache = false;
        String currentDate = getCurrentDate();
        Iterator<Map.Entry<String, HAH5DeviceCountBean>> iterator = h5DeviceCounts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HAH5DeviceCountBean> item = iterator.next();
            String date = item.getKey();
            if (TextUtils.equals(currentDate, date)) {
                continue;
            }
            needUpdateCache = true;
            HAH5DeviceCountBean haCountBean = item.getValue();
            if (haCountBean == null) {
                LogUtil.logErrorFormatted(TAG, true, "reportHAH5CountData, haCountBean is null, date is {}", date);
                iterator.remove();
            } else {
                reportHAH5Count(date, haCountBean);
                iterator.remove();
            }
        }

        LogUtil.logInfo(TAG, "reportHAH5CountData " + "needUpdateCache is " + needUpdateCache);
        if (needUpdateCache) {
            // Rewritten only when at least one day was removed.
            saveHAH5CountToSp();
        }
    }

    /**
     * A null bean is logged and ignored without saving. Otherwise the state selects the
     * no-argument setter for that counter, and unknown states still save.
     */
    public final synchronized void updateDownloadCountIncrement(HAPluginDownloadCountBean countBean, String state) {
        LogUtil.logInfo(TAG, "updateDownloadCountIncrement state = " + state);
        if (countBean == null) {
            LogUtil.logWarn(TAG, "updateDownloadCountIncrement countBean is null");
            return;
        }
        switch (state) {
            case "START":
                countBean.setStartCount();
                break;
            case "ENTER_FRONT_DESK":
                countBean.setEnterFrontDeskCount();
                break;
            case "ENTER_BACKGROUND":
                countBean.setEnterBackgroundCount();
                break;
            case "SUCCESS":
                countBean.setSuccessCount();
                break;
            case "FAKE_FAIL":
                countBean.setFakeFailCount();
                break;
            case "REAL_FAIL":
                countBean.setRealFailCount();
                break;
            default:
                break;
        }

        // Persists the whole download map after each event.
        saveHADownloadCountToSp();
    }

    /**
     * Mirrors updateDownloadCountIncrement for H5 beans, then persists the H5 map.
     */
    public final synchronized void updateH5CountIncrement(HAH5DeviceCountBean countBean, String state) {
        LogUtil.logInfo(TAG, "updateH5CountIncrement state = " + state);
        if (countBean == null) {
            LogUtil.logWarn(TAG, "updateH5CountIncrement countBean is null");
            return;
        }
        switch (state) {
            case "START":
                countBean.setStartCount();
                break;
            case "ENTER_FRONT_DESK":
                countBean.setEnterFrontDeskCount();
                break;
            case "ENTER_BACKGROUND":
                countBean.setEnterBackgroundCount();
                break;
            case "SUCCESS":
                countBean.setSuccessCount();
                break;
            case "FAKE_FAIL":
                countBean.setFakeFailCount();
                break;
            case "REAL_FAIL":
                countBean.setRealFailCount();
                break;
            default:
                break;
        }

        saveHAH5CountToSp();
    }

    /**
     * Stores under the key that syncHACountBeanList reads back into h5DeviceCounts.
     */
    public final void saveHAH5CountToSp() {
        // 将数据同步到sp
        String haH5CountStr = GsonUtil.toJson5(h5DeviceCounts);
        LogUtil.logInfo(TAG, "saveHAH5CountToSp haH5CountStr is " + haH5CountStr);
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_HA_H5_DEVICE_COUNT.getPrefKey(), haH5CountStr);
    }

    /**
     * Stores under the key that syncHACountBeanList reads back into pluginDownloadCounts.
     */
    public final void saveHADownloadCountToSp() {
        // 将数据同步到sp
        String haDownloadCountStr = GsonUtil.toJson5(pluginDownloadCounts);
        LogUtil.logInfo(TAG, "saveHADownloadCountToSp haDownloadCountStr is " + haDownloadCountStr);
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_HA_PLUGIN_DOWNLOAD_COUNT.getPrefKey(), haDownloadCountStr);
    }
}
