/*
 * Builds the list of Wi-Fi network names offered in a single-choice bottom panel and marks the
 * name passed in as already chosen. A saved preference picks the source: the history list from
 * SceneAbility, reduced to one entry per name, or the current WifiManager scan results, reduced to
 * the strongest entry per name. getSingleChoiceList drops empty and "<unknown ssid>" names and
 * turns each remaining network into a BottomSingleChoiceItemInfo. The isMark field persists on the
 * instance between calls to getSingleChoiceList.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.HistoryWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BottomWlanChoiceFragment extends BaseBottomSingleChoiceFragment {
    private static final String TAG = "WlanChoiceFragment";

    /**
     * Set once the selection check has run on an item; after that no later item, in this call or a
     * later one, is compared with the input name.
     */
    private boolean isMark;

    /**
     * Keeps the first entry for each non-empty SSID in source order, so entries named [A, B, A]
     * become [A, B]; a null or empty source yields an empty list.
     */
    private List<HistoryWifiInfo> getHistoryList() {
        List<HistoryWifiInfo> historyWifiInfoList = SceneAbility.getHistoryWifiInfoList(getContext());
        List<HistoryWifiInfo> resultList = new ArrayList<>();
        List<String> modelList = new ArrayList<>();
        if (ListUtil.isNotEmpty(historyWifiInfoList)) {
            for (HistoryWifiInfo item : historyWifiInfoList) {
                String ssid = item.getSsid();
                item.getPreSharedKey();
                if (!StringUtil.isNullOrEmpty(ssid) && !modelList.contains(ssid)) {
                    modelList.add(ssid);
                    resultList.add(item);
                }
            }
        }
        return resultList;
    }

    /**
     * Linear search by SSID; Objects.equals lets two null SSIDs match. Returns -1 when no entry
     * has the name.
     */
    private int getItemPosition(List<ScanResult> deviceList, ScanResult item) {
        for (int j = 0; j < deviceList.size(); j++) {
            if (Objects.equals(item.SSID, deviceList.get(j).SSID)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Returns an empty list when the Wi-Fi service is unavailable; requireContext throws if the
     * fragment is detached.
     */
    private List<ScanResult> getScanList() {
        Object wifiSystemService = requireContext().getSystemService(Context.WIFI_SERVICE);
        WifiManager wifiManager = wifiSystemService instanceof WifiManager ? (WifiManager) wifiSystemService : null;
        if (wifiManager == null) {
            LogUtil.logDebug(TAG, " WifiManager is null.");
            return new ArrayList<>();
        }
        // android接口获取扫描的网络列表
        List<ScanResult> scanResults = wifiManager.getScanResults();
        List<ScanResult> deviceList = new ArrayList<>();
        // Each SSID keeps the slot of its first appearance, but the entry with the higher level
        // wins, for example A at -70 followed by A at -50 leaves the -50 entry in A's original
        // position. Because of the lookup, the work grows with the square of the result count.
        for (ScanResult item : scanResults) {
            int position = getItemPosition(deviceList, item);

            if (position != -1) {
                if (deviceList.get(position).level < item.level) {
                    deviceList.remove(position);
                    deviceList.add(position, item);
                }
            } else {
                deviceList.add(item);
            }
        }
        return deviceList;
    }

    /**
     * The value is the raw network name to preselect, stored without encoding under the key
     * getSingleChoiceList reads.
     */
    public static BottomWlanChoiceFragment newInstance(@NonNull String value) {
        BottomWlanChoiceFragment bottomSingleChoiceFragment = new BottomWlanChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", value);
        bottomSingleChoiceFragment.setArguments(bundle);
        return bottomSingleChoiceFragment;
    }

    @Override
    public List<BottomSingleChoiceItemInfo> getSingleChoiceList() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtil.logWarn(TAG, ": arguments is null");
            // Returns null here, unlike the empty list produced when no networks qualify.
            return null;
        }
        String inputInfo = arguments.getString("bottom_panel_input_info");
        // Uses scan results when the preference has never been written.
        boolean isShowHistory = PrefManager.getBooleanPref(getContext(), PrefType.PREF_IS_SHOW_HISTORY_WIFI_INFO, false);
        List<BottomSingleChoiceItemInfo> result = new ArrayList<>();
        if (isShowHistory) {
            List<HistoryWifiInfo> historyWifiInfoList = getHistoryList();
            if (ListUtil.isNotEmpty(historyWifiInfoList)) {
                for (HistoryWifiInfo item : historyWifiInfoList) {
                    if (!StringUtil.isNullOrEmpty(item.getSsid()) && !"<unknown ssid>".equals(item.getSsid())) {
                        BottomSingleChoiceItemInfo bottomSingleChoiceItemInfo = new BottomSingleChoiceItemInfo();
                        bottomSingleChoiceItemInfo.setName(item.getSsid());
                        // Only the first listed network with a usable name is checked against
                        // inputInfo and becomes selected if the names match; every other item
                        // keeps its default selection state.
                        if (!StringUtil.isNullOrEmpty(inputInfo) && !isMark) {
                            isMark = true;
                            bottomSingleChoiceItemInfo.setSelected(Objects.equals(inputInfo, item.getSsid()));
                        }
                        result.add(bottomSingleChoiceItemInfo);
                    }
                }
            }
        } else {
            // The scan list already holds one entry per SSID, so this branch needs no further
            // deduplication.
            List<ScanResult> scanList = getScanList();
            for (ScanResult item : scanList) {
                if (!StringUtil.isNullOrEmpty(item.SSID) && !"<unknown ssid>".equals(item.SSID)) {
                    BottomSingleChoiceItemInfo bottomSingleChoiceItemInfo = new BottomSingleChoiceItemInfo();
                    bottomSingleChoiceItemInfo.setName(item.SSID);
                    if (!StringUtil.isNullOrEmpty(inputInfo) && !isMark) {
                        isMark = true;
                        bottomSingleChoiceItemInfo.setSelected(Objects.equals(inputInfo, item.SSID));
                    }
                    result.add(bottomSingleChoiceItemInfo);
                }
            }
        }
        return result;
    }

    @Override
    public String getTitle() {
        Context context = requireContext();
        return context.getResources().getString(R.string.scene_effect_condition_local_phone_state_internet_choose);
    }

    @Override
    public String getSubTitle() {
        // This panel has no subtitle.
        return null;
    }
}
