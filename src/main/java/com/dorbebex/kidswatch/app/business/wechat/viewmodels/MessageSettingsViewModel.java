/*
 * Loads the watch's message-notification switches from the server and turns them into a fixed list
 * of ten display rows. It also pushes a single switch change back to the server.
 * getMessageSettings parses the server JSON into settingsMap and copies it into originMap, then
 * posts rows built by buildData. updateSettings edits settingsMap, sends the whole map as JSON,
 * and then does one of two things. If the server rejects the change, it posts rows rebuilt from
 * originMap. If the server accepts it, it commits the change to originMap and stores the JSON
 * locally. updateSettings does nothing until a fetch has returned data.
 */
package com.dorbebex.kidswatch.app.business.wechat.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.http.WatchAlbumHttp;
import com.dorbebex.kidswatch.app.business.wechat.data.MessageSettingsData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatPrefs;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageSettingsViewModel extends ViewModel {

    /**
     * Receives rows after every fetch, whether the request succeeded or failed.
     */
    private MutableLiveData<List<MessageSettingsData>> settingsLiveData = new MutableLiveData<>();

    /**
     * Receives rows only when an update is rejected; an accepted update posts nothing here.
     */
    private MutableLiveData<List<MessageSettingsData>> updateLiveData = new MutableLiveData<>();

    /**
     * Stays null until a fetch returns non-empty data; afterwards it also holds edits not yet
     * confirmed by the server.
     */
    private Map settingsMap;

    /**
     * Holds the last values the server returned or accepted; rejected updates rebuild the rows
     * from this map.
     */
    private Map originMap = new HashMap<>();

    public void getMessageSettings() {
        WeChatRepository.getInstance().getMessageSettings(new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int errCode, String data) {
                LogUtil.o("wechat", "onSuccess: " + data);
                // Empty data leaves settingsMap as it was, so the rows come from the earlier map,
                // or from the defaults if that map is null.
                if (!TextUtils.isEmpty(data)) {
                    settingsMap = JSON.parseObject(data, Map.class);
                    // Copies entries into a separate map, so a later put on settingsMap does not
                    // change originMap until an update is accepted.
                    originMap.putAll(settingsMap);
                }
                settingsLiveData.postValue(buildData(settingsMap));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A failure still posts rows; before any successful fetch settingsMap is null, so
                // every row shows its default status.
                settingsLiveData.postValue(buildData(settingsMap));
            }
        });

        // Issued right after the settings request, independent of its result; nothing here uses
        // its outcome.
        WatchAlbumHttp.getInstance().getPrivilegeList();
    }

    public MutableLiveData<List<MessageSettingsData>> onSettingsData() {
        return settingsLiveData;
    }

    public MutableLiveData<List<MessageSettingsData>> onUpdateData() {
        return updateLiveData;
    }

    public void updateSettings(MessageSettingsData settingsData) {
        // Precondition: a fetch must have produced settingsMap, otherwise the change is dropped
        // and nothing is posted.
        if (settingsMap != null) {
            // The edit goes into the map before serializing, so the JSON sent carries every known
            // switch plus this change, keyed by tag.
            settingsMap.put(settingsData.tag, settingsData.status);
            String json = JSON.toJSONString(settingsMap);
            WeChatRepository.getInstance().updateMessageSettings(json, new IGatewayCallback<String>() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    // Reverts the display to originMap, which lacks the unconfirmed change.
                    updateLiveData.postValue(buildData(originMap));
                }

                @Override
                public void onSuccess(int errCode, String data) {
                    // A delivered response with a nonzero errCode is treated the same as a
                    // failure.
                    if (errCode != 0) {
                        updateLiveData.postValue(buildData(originMap));
                    } else {
                        // The server accepted the full map, so originMap now matches settingsMap.
                        originMap.putAll(settingsMap);
                        // 持久化保存
                        WeChatPrefs weChatPrefs = new WeChatPrefs();
                        // The same JSON string sent to the server is saved under this fixed key.
                        weChatPrefs.key = "message_settings_prefs";
                        weChatPrefs.value = json;
                        WeChatRepository.getInstance().putPrefs(weChatPrefs);
                    }
                }
            });
        }
    }

    /**
     * Returns a new list on each call, always with the same ten rows in the same order; a null map
     * yields only defaults.
     */
    public List<MessageSettingsData> buildData(Map map) {
        if (map == null) {
            map = new HashMap();
        }

        List<MessageSettingsData> messageSettingsList = new ArrayList<>();
        // Defaults are status 1 for deviceInfo, battery, member, contact, photo and ota, and 0 for
        // network, location, alarm and step.
        MessageSettingsData settingsData1 = new MessageSettingsData();
        settingsData1.resId = R.drawable.kidswatch_message_watch_ic;
        settingsData1.tag = "deviceInfo";
        settingsData1.titleId = R.string.wechat_message_settings_watch;
        settingsData1.summaryId = R.string.wechat_message_settings_watch_summary;
        settingsData1.status = 1;

        MessageSettingsData settingsData2 = new MessageSettingsData();
        settingsData2.resId = R.drawable.kidswatch_message_battery_ic;
        settingsData2.tag = "battery";
        settingsData2.titleId = R.string.wechat_message_settings_battery;
        settingsData2.summaryId = R.string.wechat_message_settings_battery_summary;
        settingsData2.status = 1;

        MessageSettingsData settingsData3 = new MessageSettingsData();
        settingsData3.resId = R.drawable.kidswatch_message_member_ic;
        settingsData3.tag = "member";
        settingsData3.titleId = R.string.wechat_message_settings_member;
        settingsData3.summaryId = R.string.wechat_message_settings_member_summary;
        settingsData3.status = 1;

        MessageSettingsData settingsData4 = new MessageSettingsData();
        settingsData4.resId = R.drawable.kidswatch_message_contact_ic;
        settingsData4.tag = "contact";
        settingsData4.titleId = R.string.wechat_message_settings_contact;
        settingsData4.summaryId = R.string.wechat_message_settings_contact_summary;
        settingsData4.status = 1;

        MessageSettingsData settingsData5 = new MessageSettingsData();
        settingsData5.resId = R.drawable.kidswatch_message_network_ic;
        settingsData5.tag = "network";
        settingsData5.titleId = R.string.wechat_message_settings_network;
        settingsData5.summaryId = R.string.wechat_message_settings_network_summary;
        settingsData5.status = 0;

        MessageSettingsData settingsData6 = new MessageSettingsData();
        settingsData6.resId = R.drawable.kidswatch_message_location_ic;
        settingsData6.tag = "location";
        settingsData6.titleId = R.string.kidswatch_position_correction;
        settingsData6.summaryId = R.string.wechat_message_settings_location_summary;
        settingsData6.status = 0;

        MessageSettingsData settingsData7 = new MessageSettingsData();
        settingsData7.resId = R.drawable.kidswatch_message_photo_ic;
        settingsData7.tag = "photo";
        settingsData7.titleId = R.string.wechat_message_settings_photo;
        settingsData7.summaryId = R.string.wechat_message_settings_photo_summary;
        settingsData7.status = 1;

        MessageSettingsData settingsData8 = new MessageSettingsData();
        settingsData8.resId = R.drawable.kidswatch_message_alarm_ic;
        settingsData8.tag = "alarm";
        settingsData8.titleId = R.string.wechat_message_settings_alarm;
        settingsData8.summaryId = R.string.wechat_message_settings_alarm_summary;
        settingsData8.status = 0;

        MessageSettingsData settingsData9 = new MessageSettingsData();
        settingsData9.resId = R.drawable.kidswatch_message_steps_ic;
        settingsData9.tag = "step";
        settingsData9.titleId = R.string.kidswatch_step_num;
        settingsData9.summaryId = R.string.wechat_message_settings_steps_summary;
        settingsData9.status = 0;

        MessageSettingsData settingsData10 = new MessageSettingsData();
        settingsData10.resId = R.drawable.kidswatch_message_ota_ic;
        settingsData10.tag = "ota";
        settingsData10.titleId = R.string.wechat_message_settings_ota;
        settingsData10.summaryId = R.string.wechat_message_settings_ota_summary;
        settingsData10.status = 1;

        messageSettingsList.add(settingsData1);
        messageSettingsList.add(settingsData2);
        messageSettingsList.add(settingsData3);
        messageSettingsList.add(settingsData4);
        messageSettingsList.add(settingsData5);
        messageSettingsList.add(settingsData6);
        messageSettingsList.add(settingsData7);
        messageSettingsList.add(settingsData8);
        messageSettingsList.add(settingsData9);
        messageSettingsList.add(settingsData10);

        // Stored values override the defaults above
        Iterator<MessageSettingsData> iterator = messageSettingsList.iterator();
        while (iterator.hasNext()) {
            MessageSettingsData settingsData = iterator.next();
            // Looks up by tag, so map keys that match none of the ten tags are ignored.
            Object value = map.get(settingsData.tag);
            if (value != null) {
                // The cast expects an Integer. For example, {"battery":0} sets the battery row to
                // 0 and leaves the other nine at their defaults. A value of another type, such as
                // a string, throws ClassCastException.
                settingsData.status = (Integer) value;
            }
        }
        return messageSettingsList;
    }
}
