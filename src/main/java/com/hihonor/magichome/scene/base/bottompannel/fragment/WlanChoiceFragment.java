/*
 * Builds the Wi-Fi network names offered in a single-choice bottom panel. getSingleChoiceList
 * returns an empty list at once. On an IO thread it then reads either the saved network history,
 * when a preference flag is on, or the scan results, which getScanList first reduces to one
 * strongest entry per SSID. It drops blank and "<unknown ssid>" names, and on the main thread
 * appends the items to that same list and passes it to setSingleChoiceDate.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.HistoryWifiInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Wlan添加第2层基础内容
 *
 */
public class WlanChoiceFragment extends BaseSingleChoiceFragment {
    private static final String TAG = "WlanChoiceFragment";

    /**
     * Storing the input as JSON in the argument Bundle lets it survive the fragment being
     * recreated by the system.
     */
    public static WlanChoiceFragment newInstance(@NonNull DialogInputInfo inputInfo) {
        WlanChoiceFragment fragment = new WlanChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(inputInfo));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return requireContext().getResources().getString(R.string.scene_effect_condition_local_phone_state_internet_choose);
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    @SuppressLint({})
    public List<SingleChoiceItemInfo> getSingleChoiceList() {
        isSyncGetData = false;
        List<SingleChoiceItemInfo> infoList = new ArrayList<>();
        // When the fragment is detached, no background work starts and the returned list is never
        // filled.
        if(!isAdded() || getContext() == null){
            LogUtil.logWarn(TAG,"!isAdded or getContext() is null return");
            return infoList;
        }
        // Read on the calling thread and captured by the lambda; the default of false selects live
        // scan results instead of history.
        boolean isShowHistory = PrefManager.getBooleanPref(getContext(), PrefType.PREF_IS_SHOW_HISTORY_WIFI_INFO, false);
        Single.create((SingleOnSubscribe<List<SingleChoiceItemInfo>>)emitter -> {
            List<SingleChoiceItemInfo> list = new ArrayList<>();
            if (isShowHistory) {
                List<HistoryWifiInfo> wifiInfoList = SceneAbility.getHistoryWifiInfoList(getContext());
                if (ListUtil.isNotEmpty(wifiInfoList)) {
                    for (HistoryWifiInfo scanResult : wifiInfoList) {
                        // History entries keep their returned order, and repeated SSIDs in this
                        // branch are not merged.
                        if(!StringUtil.isNullOrEmpty(scanResult.getSsid())
                                && !"<unknown ssid>".equals(scanResult.getSsid())){
                            SingleChoiceItemInfo info = new SingleChoiceItemInfo();
                            TextWrapper wrapper = new TextWrapper(scanResult.getSsid());
                            info.setDescription(wrapper);
                            info.setDescriptionValue(scanResult.getSsid());
                            list.add(info);
                        }
                    }
                }
            } else {
                List<ScanResult> resultList = getScanList();
                for (ScanResult scanResult : resultList) {
                    if(!StringUtil.isNullOrEmpty(scanResult.SSID)
                            && !"<unknown ssid>".equals(scanResult.SSID)){
                        SingleChoiceItemInfo info = new SingleChoiceItemInfo();
                        TextWrapper wrapper = new TextWrapper(scanResult.SSID);
                        info.setDescription(wrapper);
                        info.setDescriptionValue(scanResult.SSID);
                        list.add(info);
                    }
                }
            }
            // An empty list is still a success, so it reaches the main-thread callback rather than
            // the error path.
            emitter.onSuccess(list);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Runs on the main thread after the method has returned; infoList is the
                    // returned object, so a caller holding it sees the items appear.
                    infoList.addAll(list);
                    setSingleChoiceDate(infoList);
                }, e -> {
                    // Failures are only logged; infoList stays empty and setSingleChoiceDate is
                    // not called.
                    LogUtil.logInfo(TAG, "getInfoListError error " + (e==null? "null" : e.getMessage()));
                });
        return infoList;
    }

    /**
     * Linear search by SSID with Objects.equals, returning the first index or -1; it is called
     * once per scan result, so deduplication is quadratic in the number of results.
     */
    private int getItemPosition(List<ScanResult> scanList, ScanResult result) {
        for (int i = 0; i < scanList.size(); i++) {
            if (Objects.equals(result.SSID, scanList.get(i).SSID)) {
                return i;
            }
        }
        return -1;
    }

    private List<ScanResult> getScanList() {
        WifiManager wifiManager = null;
        Object service = requireContext().getSystemService(Context.WIFI_SERVICE);
        if (service instanceof WifiManager) {
            wifiManager = (WifiManager) service;
        }
        if (wifiManager == null) {
            LogUtil.logDebug(TAG, " WifiManager is null.");
            return new ArrayList<>();
        }
        List<ScanResult> scanList = wifiManager.getScanResults();
        List<ScanResult> res = new ArrayList<>();
        int pos;
        for (ScanResult result : scanList) {
            // Keeps the first-seen position of each SSID but the strongest reading. Example: scans
            // A at -70, B at -60, A at -50 give [A(-70), B(-60)] after two steps; the third finds
            // A at 0, and since -70 < -50 it replaces it, giving [A(-50), B(-60)].
            pos = getItemPosition(res, result);
            if (pos != -1) {
                // ScanResult.level is in dBm, so a larger, less negative value is a stronger
                // signal; equal levels keep the earlier result.
                if (res.get(pos).level < result.level) {
                    res.remove(pos);
                    res.add(pos, result);
                }
            } else {
                res.add(result);
            }
        }
        return res;
    }
}
