/*
 * Opens an agreement detail screen. The agreement URL is resolved from agrNo and type through
 * DevicePrivacyApiManager, then passed with id and agrNo in an Intent to AgreementDetailActivity.
 */
package com.hihonor.magichome.api.license;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.activity.AgreementDetailActivity;
import com.hihonor.magichome.app_api.privacy.IDevicePrivacyJumpApi;
import com.hihonor.magichome.utils.IntentHelper;

@Route(path = "/api/ota/DevicePrivacyJumpApiImpl")
public class DevicePrivacyJumpApiImpl implements IDevicePrivacyJumpApi {
    private static final String TAG = DevicePrivacyJumpApiImpl.class.getSimpleName();

    /**
     * Set only by init, which must run before jumpToPrivacyPage.
     */
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void jumpToPrivacyPage(int id, String agrNo, String type) {

        String agreementUrl = DevicePrivacyApiManager.getInstance().getAgreementUrl(context, agrNo, type);
        Intent intent = new Intent(context, AgreementDetailActivity.class);
        // The id goes under the key "type". The type argument is used only to resolve the URL,
        // which goes under "language".
        intent.putExtra("type", id);
        intent.putExtra("language", agreementUrl);
        intent.putExtra("native", true);
        intent.putExtra("agrNo", agrNo);
        // NEW_TASK is required by Android when the stored context is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);
    }
}
