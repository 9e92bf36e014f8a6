package com.hihonor.routerplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hihonor.comp.link.entity.entity.model.DetectWanStatusEntityModel;

/**
 * Static IP form of the backup WAN modify page (request 19). A connected WAN is handed back as
 * "intent_data_backup_waninfo" with "is_finish_current_activity"; a failed one keeps the form open.
 */
public class RouterBackupStaticIpActivity extends DiagnoseStaticIpActivity {
    @Override
    protected void onWanDetected(DetectWanStatusEntityModel wan, int status) {
        if (!wan.isConnected()) {
            mErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("intent_data_backup_waninfo", wan);
        intent.putExtra("is_finish_current_activity", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onAuthFailed() {
        mErrorTip.setVisibility(View.VISIBLE);
    }
}
