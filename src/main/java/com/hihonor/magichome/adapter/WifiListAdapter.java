/*
 * Binds Wi-Fi scan results into list rows that show the network name, a status line and a signal
 * icon. For each row, bindItem checks whether the network takes a passphrase. It then uses
 * getSavedPassword to find a cached entry whose stored SSID equals the scanned SSID after
 * SecurityUtil.hashAndMaskTail, so the cache must hold SSIDs in that same form. The RSSI is
 * reduced to four levels and mapped to an icon by getSignalIcon. When dimEnabled is set,
 * applyDisabledStyle fades the name, status and icon to 38% opacity.
 */
package com.hihonor.magichome.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.models.LocalWifiInfo;
import com.hihonor.magichome.databinding.ScanWifiItemBinding;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.WifiUtil;

import java.util.List;

/**
 * WLAN 扫描列表的适配器
 */
public class WifiListAdapter extends BaseRecyclerBindingAdapter<ScanResult> {
    private static final String TAG = "WifiListAdapter";
    public final Activity activity;
    /**
     * Cached networks searched by getSavedPassword; when this is null or empty, every secured
     * network reads as not saved.
     */
    public List<LocalWifiInfo> wifiInfos;
    /**
     * Read on every bind, so changing it only affects rows bound afterwards.
     */
    public boolean dimEnabled;

    /**
     * 构造方法
     *
     * @param activity     activity
     * @param wifiInfos    已缓存wifi信息
     * @param dimEnabled   是否以置灰样式显示条目
     */
    public WifiListAdapter(Activity activity, List<LocalWifiInfo> wifiInfos, View.OnClickListener onClickListener, boolean dimEnabled) {
        super(R.layout.scan_wifi_item, 0, onClickListener);
        this.activity = activity;
        this.wifiInfos = wifiInfos;
        this.dimEnabled = dimEnabled;
    }


    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        List<ScanResult> list = getItems();
        // This guard protects list.get below; an empty list leaves the recycled row showing its
        // previous content.
        if (ListUtil.isEmpty(list)) {
            LogUtil.logInfo(TAG, "list size 0");
            return;
        }
        // The position is written to the root view on every bind because the view is recycled
        // across rows.
        binding.getRoot().setTag(position);
        final ScanResult result = list.get(position);
        if (!(binding instanceof ScanWifiItemBinding)) {
            LogUtil.logWarn(TAG, "binding !instanceof");
            return;
        }
        ScanWifiItemBinding scanWifiItemBinding = (ScanWifiItemBinding) binding;
        scanWifiItemBinding.tvWifiName.setText(result.SSID);

        boolean freeSecret = WifiUtil.isFreeSecret(result);
        String savedPassword = getSavedPassword(result.SSID);
        String content;
        // An open network is reported as open even if a password is also cached for its SSID.
        if (freeSecret) {
            // the access point does not support a passphrase
            content = activity.getString(R.string.wifi_pwd_not_secret);
        } else if (TextUtils.isEmpty(savedPassword)) {
            // the access point supports a passphrase, none saved
            content = activity.getString(R.string.wifi_pwd_secret_not_saved);
        } else {
            // the access point supports a passphrase, one is saved
            content = activity.getString(R.string.wifi_pwd_secret_saved);
        }
        scanWifiItemBinding.tvWifiState.setText(content);

        // With four levels the result is 0 to 3; for example an RSSI of -50 dBm is at or above the
        // top threshold, so it yields 3 and the full-strength icon.
        int level = WifiManager.calculateSignalLevel(result.level, 4);
        scanWifiItemBinding.ivSignalStrength.setImageResource(getSignalIcon(level));

        if (dimEnabled) {
            applyDisabledStyle(scanWifiItemBinding);
        }
    }

    /**
     * Returns null when the cache is empty or no entry matches; if several entries match, the
     * first in list order wins.
     */
    public final String getSavedPassword(String ssid) {
        if (ListUtil.isEmpty(wifiInfos)) {
            return null;
        }
        String maskAndHashedSsid = SecurityUtil.hashAndMaskTail(ssid);
        LocalWifiInfo localWifiInfo = wifiInfos.stream().filter(info -> isSameSsid(maskAndHashedSsid, info)).findFirst().orElse(null);
        if (localWifiInfo == null) {
            return null;
        }
        return localWifiInfo.getPwd();
    }

    /**
     * Any other level, including 0, falls through to the no-signal icon.
     */
    public final int getSignalIcon(int level) {
        if (level == 3) {
            return R.drawable.icsvg_public_wlan_regular_mh;
        } else if (level == 2) {
            return R.drawable.icsvg_public_wlan_medium_regular_mh;
        } else if (level == 1) {
            return R.drawable.icsvg_public_wlan_weak_regular_mh;
        }
        return R.drawable.icsvg_public_wlan_none_regular_mh;
    }

    /**
     * Text colors are rebuilt with alpha 0.38 rather than fading the text views; for example an
     * opaque primary color becomes the same color with alpha byte 97 (0.38 × 255, rounded).
     */
    public final void applyDisabledStyle(ScanWifiItemBinding scanWifiItemBinding) {
        Color color = Color.valueOf(ContextCompat.getColor(activity, R.color.textColorPrimary));
        int colorWithAlpha38 = Color.argb(0.38f, color.red(), color.green(), color.blue());
        scanWifiItemBinding.tvWifiName.setTextColor(colorWithAlpha38);

        Color colorSecondary = Color.valueOf(ContextCompat.getColor(activity, R.color.textColorSecondary));
        colorWithAlpha38 = Color.argb(0.38f, colorSecondary.red(), colorSecondary.green(), colorSecondary.blue());
        scanWifiItemBinding.tvWifiState.setTextColor(colorWithAlpha38);

        scanWifiItemBinding.ivSignalStrength.setAlpha(0.38f);
    }

    /**
     * The first argument must already be in hashed and masked form, because the stored SSID is
     * compared as is.
     */
    public static boolean isSameSsid(String maskAndHashedSsid, LocalWifiInfo localWifiInfo) {
        return TextUtils.equals(maskAndHashedSsid, localWifiInfo.getSsid());
    }
}
