/*
 * Page that shows the installed version, asks AppCheckUpdateManager for the market's newest
 * version, and then shows either an up-to-date status or the new version with an update button.
 * The check's result is moved onto the UI thread before showResult touches any view. With the
 * auto-update flag, the market opens as soon as a version is found.
 */
package com.hihonor.magichome.appupdate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app_api.checkmarket.AppMarketUpdateInfo;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 应用更新检查页：显示当前版本，查询应用市场是否有新版本，有则可跳转应用市场更新。
 * 带 toUpdate=update 时查到新版本直接跳转更新。
 */
public class AppCheckUpdateActivity extends BaseActivity {
    private static final String TAG = "AppCheckUpdateActivity";

    private TextView versionText;
    private TextView statusText;
    private TextView updateButton;

    @Override
    public int getResId() {
        return R.layout.activity_app_check_update;
    }

    @Override
    public void initView() {
        versionText = findViewById(R.id.app_update_current_version);
        statusText = findViewById(R.id.app_update_status);
        updateButton = findViewById(R.id.app_update_button);
        versionText.setText(getString(R.string.app_update_current_version, ApkUtil.getVersionName(this)));
        statusText.setText(R.string.app_update_checking);
        // Stays hidden until showResult finds a newer version; a click always opens the market
        // through the manager.
        updateButton.setVisibility(View.GONE);
        updateButton.setOnClickListener(v -> AppCheckUpdateManager.getInstance().gotoMarketApp(this));
    }

    @Override
    public void initData() {
        // True only when the intent carries toUpdate with the exact value "update"; a missing
        // intent or extra means false.
        boolean toUpdate = getIntent() != null && "update".equals(getIntent().getStringExtra("toUpdate"));
        AppCheckUpdateManager.getInstance().checkAppUpdate(this, info -> runOnUiThread(() -> showResult(info, toUpdate)));
    }

    private void showResult(AppMarketUpdateInfo info, boolean toUpdate) {
        // The result can arrive after the page began closing, and the views are then left alone.
        if (isFinishing()) {
            return;
        }
        // A null result and one with an empty version name are both shown as already up to date.
        if (info == null || TextUtils.isEmpty(info.getVersionName())) {
            LogUtil.info(TAG, "no new version");
            statusText.setText(R.string.app_update_latest);
            updateButton.setVisibility(View.GONE);
            return;
        }
        statusText.setText(getString(R.string.app_update_new_version, info.getVersionName()));
        updateButton.setVisibility(View.VISIBLE);
        if (toUpdate) {
            AppCheckUpdateManager.getInstance().gotoMarketApp(this);
        }
    }
}
