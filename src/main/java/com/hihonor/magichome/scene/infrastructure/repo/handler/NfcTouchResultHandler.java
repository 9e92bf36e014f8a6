/*
 * Handles NFC touch triggers. buildIntent reports an analytics event and opens
 * NfcTouchCapabilityActivity, and createFragment offers no fragment. prepareIntent wraps the
 * NfcTouchInfo read from the result in an NfcTouchEventCapability, serialized under
 * "scene_capability".
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.scene.bean.NfcTouchInfo;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.nfctouch.NfcTouchCapabilityActivity;
import com.hihonor.magichome.scene.event.nfctouch.NfcTouchEventCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.LinkedHashMap;

/**
 * NFC/碰一碰条件处理
 */
public class NfcTouchResultHandler implements ActivityResultHandler {

    private static final String TAG = "NfcTouchResultHandler";

    public NfcTouchResultHandler(String category) {
    }

    @Override
    public Fragment createFragment(Intent data) {
        return null;
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        if (data == null) {
            LogUtil.logWarn(TAG, "handleResult: data is null");
            return null;
        }

        // NFC/碰一碰条件
        String nfcTouchInfoJson = IntentHelper.getStringSafe(data, "nfc_touch_info");
        // Missing or empty JSON leaves a default NfcTouchInfo, so a capability is still produced,
        // and only a null intent yields a null result.
        NfcTouchInfo nfcTouchInfo = new NfcTouchInfo();
        if (!StringUtil.isNullOrEmpty(nfcTouchInfoJson)) {
            nfcTouchInfo = GsonUtil.fromJson5(nfcTouchInfoJson, NfcTouchInfo.class);
        }

        NfcTouchEventCapability nfcTouchConditionCapability = new NfcTouchEventCapability();
        nfcTouchConditionCapability.setInfo(nfcTouchInfo);

        Intent intent = new Intent();
        String jsonResult = GsonUtil.toJson5(nfcTouchConditionCapability);
        intent.putExtra("scene_capability", jsonResult);
        return intent;
    }

    @Nullable
    @Override
    public Intent buildIntent(Context context, @Nullable Intent origin) {
        // LinkedHashMap keeps the three report entries in insertion order.
        LinkedHashMap<String, String> nfcTouchFromSource = new LinkedHashMap<>();
        nfcTouchFromSource.put("eventTag", "050000317");
        nfcTouchFromSource.put("eventDesc", "scene_click_nfc_touch");
        nfcTouchFromSource.put("nfcTouchFromSource", "createScene");
        HAUtil.reportEvent880010100(nfcTouchFromSource);
        return new Intent(context, NfcTouchCapabilityActivity.class);
    }
}
