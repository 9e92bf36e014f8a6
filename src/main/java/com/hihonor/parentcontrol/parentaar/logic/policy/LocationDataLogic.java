/*
 * Keeps a table of pending location records keyed by imId, or by userId when imId is empty, and
 * announces each change by sending message 104 on this logic's handler. Message 103 adds a record
 * for an alarm rule, 100 and 109 raise a record's count, and a local broadcast carrying
 * LocationData fills in coordinates, time and result. Message 105 with type 1 removes the record,
 * and 102 drops a record whose main ID has left the rule list. getLocationDataList hands out
 * copies, and onUninitialize unsubscribes, unregisters the receiver and clears the table.
 */
package com.hihonor.parentcontrol.parentaar.logic.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.data.location.LocationRecord;
import com.hihonor.parentcontrol.parentaar.eventmanager.MessageManager2;
import com.hihonor.parentcontrol.parentaar.logic.AbsLogic;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocationDataLogic extends AbsLogic {
    private static final String LOG_TAG = "LocationDataLogic";

    private LocationResultReceiver localReceiver;

    /**
     * Every method keys this map the same way: imId when non-empty, otherwise userId; a record's
     * title holds the imId it was created with.
     */
    private Map<String, LocationRecord> locationDataMap = new HashMap<>();

    private LocationMessageHandler messageHandler = new LocationMessageHandler();

    private static final Integer[] handledMessages = {
            100,
            103,
            105,
            102,
            109
    };

    public LocationDataLogic() {
    }

    public class LocationMessageHandler implements MessageManager2.MessageHandler2 {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg == null) {
                Logger2.error(LOG_TAG, "handleMessage ->> get null message.");
                return false;
            }
            int msgID = msg.what;
            Logger2.debug(LOG_TAG, "handleMessage ->> get message : " + msgID);
            switch (msgID) {
                case 103:
                    handleAlarmFired(msg);
                    break;
                case 100:
                // Both ids count as a location request and take the same increment path.
                case 109:
                    handleRequestLocation(msg);
                    break;
                case 105:
                    handleAlertLaunch(msg);
                    break;
                case 102:
                    handleAlertRuleChanged(msg);
                    break;
                default:
                    Logger2.info(LOG_TAG, "handleMessage ->> message : " + msgID + " unhandled.");
                    return false;
            }

            return true;
        }
    }

    private void handleAlertLaunch(Message msg) {
        Logger2.debug(LOG_TAG, "handleAlertLaunchMsg ->> begin.");
        Bundle data = msg.getData();
        if (data == null) {
            Logger2.error(LOG_TAG, "handleAlertLaunchMsg ->> get null bundle data.");
            return;
        }
        int alertType = data.getInt("extra_type", -1);
        Logger2.debug(LOG_TAG, "handleAlertLaunchMsg ->> alert type: " + alertType);

        // Only type 1, a location result, is acted on: the matching record is removed, and 104 is
        // sent only when one was actually removed. Other types, including the network type 0, are
        // ignored.
        switch (alertType) {
            case 1: {
                boolean isLocationResult = handleLocationResult(data);
                if (isLocationResult) {
                    notifyDataChanged();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The rule list comes from extra_rule_list; an ArrayIndexOutOfBoundsException while reading it
     * leaves ruleList null, and the null check then returns without touching the table.
     */
    private void handleAlertRuleChanged(Message msg) {
        ArrayList<Integer> ruleList = null;
        Bundle data = msg.getData();
        if (data == null) {
            Logger2.error(LOG_TAG, "handleAlertRuleChangedMsg ->> get null bundle data.");
            return;
        }
        try {
            ruleList = data.getIntegerArrayList("extra_rule_list");
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger2.error(LOG_TAG, "handleAlertRuleChangedMsg: ArrayIndexOutOfBoundsException");
        }
        if (ruleList == null) {
            Logger2.error(LOG_TAG, "handleAlertRuleChangedMsg ->> get null ruleList.");
            return;
        }
        // Removes the first record whose main ID is absent from the list and then stops, so at
        // most one record goes per message. Example: records with main IDs 3 and 7 and a list of
        // [3] remove the record for 7. No 104 message is sent here.
        Iterator<Map.Entry<String, LocationRecord>> it = locationDataMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, LocationRecord> entry = it.next();
            LocationRecord s = entry.getValue();
            if (!ruleList.contains(s.getMainId())) {
                Logger2.debug(LOG_TAG, "handleAlertRuleChangedMsg ->> remove: " + s);
                it.remove();
                break;
            }
        }
    }

    /**
     * Only a record that is already present changes; a request for an unknown user sends nothing.
     */
    private void handleRequestLocation(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            Logger2.error(LOG_TAG, "handleReqLocationMsg ->> get null data.");
            return;
        }
        String userId = data.getString("userId", "");
        String imId = data.getString("imId", "");
        boolean updated = incrementCount(userId, imId);
        if (updated) {
            notifyDataChanged();
        }
    }

    @Override
    public void onInitialize(Context context, Handler parentHandler) {
        Logger2.debug(LOG_TAG, "init ->> begin.");
        registerEventListener();
    }

    /**
     * Registered through LocalBroadcastManager in registerLocalReceiver; intents without a
     * LocationData extra are logged and dropped.
     */
    public class LocationResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                Logger2.warn(LOG_TAG, "onReceive ->> get null input parameters.");
                return;
            }
            LocationData locData = intent.getParcelableExtra("LocationData");
            if (locData != null) {
                boolean isUpdated = updateLocationData(locData);
                if (isUpdated) {
                    notifyDataChanged();
                }
            } else {
                Logger2.warn(LOG_TAG, "onReceive ->> get null location data.");
            }
        }
    }

    /**
     * Returns true whenever a record with the matching key exists, even when the location failed;
     * the failure is kept in the record's result instead. Example: error code 0 stores result
     * true, error code 5 stores result false, and both return true, so 104 is sent.
     */
    private boolean updateLocationData(LocationData locData) {
        Iterator<Map.Entry<String, LocationRecord>> it = locationDataMap.entrySet().iterator();

        boolean isGetLocationData = false;
        String usrId = locData.getUserId();
        String imId = locData.getImId();
        if (!TextUtils.isEmpty(imId)) {
            usrId = imId;
        }
        while (it.hasNext()) {
            Map.Entry<String, LocationRecord> entry = it.next();
            if (usrId.equals(entry.getKey())) {
                entry.getValue().setLatitude(locData.getLatitude());
                entry.getValue().setLongitude(locData.getLongitude());
                entry.getValue().setTime(System.currentTimeMillis());
                Logger2.debug(LOG_TAG, "onReceivedLocationData ->> error code: " + locData.getErrorCode());
                isGetLocationData = locData.getErrorCode() == 0 ? true : false;
                entry.getValue().setResult(isGetLocationData);
                isGetLocationData = true;
                break;
            }
        }
        return isGetLocationData;
    }

    /**
     * Falls back to userId as the key when imId is empty, as addLocationData does; returns true
     * only when a record was removed.
     */
    private boolean handleLocationResult(Bundle data) {
        if (data == null) {
            return false;
        }
        String userId = data.getString("userId", "");
        String imId = data.getString("imId", "");
        if (TextUtils.isEmpty(imId)) {
            imId = userId;
        }
        String userName = data.getString("userName", "");
        Logger2.debug(LOG_TAG, "handleLocationResultAlert ->> usrID: " + StringUtils2.maskExceptLast4(userId) +
                ", usrName: " + StringUtils2.maskAccount(userName));
        Iterator<Map.Entry<String, LocationRecord>> it = locationDataMap.entrySet().iterator();
        boolean removedLocationData = false;
        while (it.hasNext()) {
            Map.Entry<String, LocationRecord> entry = it.next();
            if (imId.equals(entry.getKey())) {
                it.remove();
                removedLocationData = true;
                Logger2.debug(LOG_TAG, "handleLocationResultAlert ->> remove: " + entry.getValue());
                break;
            }
        }
        return removedLocationData;
    }

    /**
     * A null bundle still sends 101, which the log calls the job done message, while invalid data
     * returns without sending anything; a valid alarm adds a fresh record.
     */
    private void handleAlarmFired(Message msg) {
        Logger2.debug(LOG_TAG, "handleAlarmFiredMsg ->> begin.");
        Bundle data = msg.getData();
        if (data == null) {
            Logger2.error(LOG_TAG, "handleAlarmFiredMsg ->> get null data, send job done message.");
            getHandler().sendEmptyMessage(101);
            return;
        }

        String userId = data.getString("userId", "");
        String imId = data.getString("imId", "");
        int mainId = data.getInt("alarmRuleId", -1);
        Logger2.debug(LOG_TAG, "handleAlarmFiredMsg ->> get usrID: " +
                StringUtils2.maskExceptLast4(userId) + ", main ID: " + mainId);
        // Rejects the alarm when both ids are empty or alarmRuleId is absent (-1), so this path
        // never stores a record under an empty key.
        if (("".equals(userId) && "".equals(imId)) || mainId == -1) {
            Logger2.warn(LOG_TAG, "handleAlarmFiredMsg ->> get invalid data.");
            return;
        }
        LocationRecord locationData = createLocationData(userId, imId, mainId);
        boolean updated = addLocationData(locationData);
        if (updated) {
            notifyDataChanged();
        }
    }

    /**
     * Starts with result false, zero coordinates, count 0 and time 0; updateLocationData and
     * incrementCount fill these in later.
     */
    private LocationRecord createLocationData(String usrId, String imId, int mainId) {
        LocationRecord data = new LocationRecord();
        data.setMainId(mainId);
        data.setUrsId(usrId);
        data.setTitle(imId);
        data.setResult(false);
        data.setLatitude(0.0);
        data.setLongitude(0.0);
        data.setCount(0);
        data.setTime(0L);
        return data;
    }

    /**
     * An existing key wins: the new record is dropped, the old one keeps its count and location,
     * and returning false suppresses the 104 message.
     */
    private boolean addLocationData(LocationRecord locData) {
        Set<String> idSet = locationDataMap.keySet();
        String key = !TextUtils.isEmpty(locData.getTitle()) ? locData.getTitle() : locData.getUrsId();
        boolean updated = true;
        for (String item : idSet) {
            if (item.equals(key)) {
                Logger2.error(LOG_TAG, "updateData ->> get duplicated usr ID: " + item);
                updated = false;
                break;
            }
        }

        if (updated) {
            locationDataMap.put(key, locData);
        }
        return updated;
    }

    /**
     * Uses imId as the key when present; the matching record's count goes up by one, e.g. 0
     * becomes 1 after the first request.
     */
    private boolean incrementCount(String userId, String imId) {
        boolean updated = false;
        if (!TextUtils.isEmpty(imId)) {
            userId = imId;
        }
        Iterator<Map.Entry<String, LocationRecord>> it = locationDataMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, LocationRecord> entry = it.next();
            if (userId.equals(entry.getKey())) {
                int count = entry.getValue().getCount();
                updated = true;
                entry.getValue().setCount(count + 1);
                break;
            }
        }
        return updated;
    }

    /**
     * Creates a new receiver on each call and stores it for unregisterLocalReceiver; only the
     * getLocationData action is listened to.
     */
    private void registerLocalReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        localReceiver = new LocationResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.parentcontrol.Action.getLocationData");
        lbm.registerReceiver(localReceiver, filter);
    }

    /**
     * Every change path funnels here, so message 104 on getHandler() is the single change signal.
     */
    private void notifyDataChanged() {
        Logger2.debug(LOG_TAG, "notifyDataChanged -> begin.");
        getHandler().sendEmptyMessage(104);
    }

    private void registerEventListener() {
        MessageManager2.getInstance().subscribeMessages(LOG_TAG, messageHandler, handledMessages);
        registerLocalReceiver();
    }

    /**
     * Clearing the table here means a later initialize starts with no records.
     */
    private void unregisterEvents() {
        MessageManager2.getInstance().unsubscribeMessages(LOG_TAG);
        unregisterLocalReceiver();
        locationDataMap.clear();
    }

    private void unregisterLocalReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.unregisterReceiver(localReceiver);
    }

    @Override
    public void onUninitialize() {
        Logger2.debug(LOG_TAG, "uninit ->> begin.");
        unregisterEvents();
    }

    /**
     * Synchronized on this instance; builds a new LocationRecord from each non-null entry, in
     * HashMap iteration order, which is unspecified.
     */
    public synchronized List<LocationRecord> getLocationDataList() {
        ArrayList<LocationRecord> list = new ArrayList<>();
        Iterator<Map.Entry<String, LocationRecord>> it = locationDataMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, LocationRecord> entry = it.next();
            LocationRecord item = entry.getValue();
            if (item != null) {
                list.add(new LocationRecord(item));
            }
        }
        return list;
    }
}
