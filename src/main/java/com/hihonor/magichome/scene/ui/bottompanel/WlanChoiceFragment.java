/*
 * Offers the nearby WLAN networks as single-choice items, built from the scan results the system
 * already holds; no new scan is started here. scanWifiNetworks reduces the raw results to one
 * entry per SSID, keeping the strongest signal. getItemInfoList turns each remaining named network
 * into an item whose label and value are both the SSID.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WlanChoiceFragment extends BaseSingleChoiceFragment {

    public static final String TAG = "WlanChoiceFragment";

    /**
     * 创建WlanChoiceFragment的静态方法
     *
     * @param dialogInputInfo DialogInputInfo 参数
     * @return WlanChoiceFragment 对象
     */
    public static WlanChoiceFragment newInstance(@NonNull DialogInputInfo dialogInputInfo) {
        WlanChoiceFragment wlanChoiceFragment = new WlanChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(dialogInputInfo));
        wlanChoiceFragment.setArguments(bundle);
        return wlanChoiceFragment;
    }

    @Override
    public String getTitleText() {
        return requireContext().getResources().getString(R.string.scene_effect_condition_local_phone_state_internet_choose);
    }

    @Override
    public List<SingleChoiceItemInfo> getItemInfoList() {
        // Blank SSIDs and the "<unknown ssid>" placeholder are skipped. Items follow the order in
        // which each SSID first appears in the scan results.
        List<ScanResult> scanResults = scanWifiNetworks();
        List<SingleChoiceItemInfo> itemInfoList = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            if (StringUtil.isEmpty(scanResult.SSID) || "<unknown ssid>".equals(scanResult.SSID)) {
                continue;
            }
            SingleChoiceItemInfo itemInfo = new SingleChoiceItemInfo();
            itemInfo.setDescription(new TextWrapper(scanResult.SSID));
            itemInfo.setDescriptionValue(scanResult.SSID);
            itemInfoList.add(itemInfo);
        }
        return itemInfoList;
    }

    public final List<ScanResult> scanWifiNetworks() {
        // Returns an empty list when the service is missing or is not a WifiManager.
        Object service = requireContext().getSystemService("wifi");
        WifiManager wifiManager = service instanceof WifiManager ? (WifiManager) service : null;
        if (wifiManager == null) {
            LogUtil.log(TAG, new String[]{" WifiManager is null."});
            return new ArrayList<>();
        }
        List<ScanResult> origin = wifiManager.getScanResults();
        List<ScanResult> filtered = new ArrayList<>();
        // Keep one result per SSID, the one with the strongest signal
        for (ScanResult scanResult : origin) {
            int index = indexOfSsid(filtered, scanResult);
            if (index != -1) {
                // Replacing in place keeps the SSID's first position. E.g. HomeNet -70, Cafe -60,
                // HomeNet -50 give HomeNet -50 then Cafe -60. When levels are equal, the earlier
                // result is kept.
                if (filtered.get(index).level < scanResult.level) {
                    filtered.remove(index);
                    filtered.add(index, scanResult);
                }
            } else {
                filtered.add(scanResult);
            }
        }
        return filtered;
    }

    /**
     * Linear search that returns -1 when no result with that SSID has been kept yet.
     * Objects.equals makes two null SSIDs count as the same network.
     */
    public final int indexOfSsid(List<ScanResult> filtered, ScanResult scanResult) {
        for (int i = 0; i < filtered.size(); i++) {
            if (Objects.equals(scanResult.SSID, filtered.get(i).SSID)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String getSubTitle() {
        // No subtitle.
        return null;
    }
}
