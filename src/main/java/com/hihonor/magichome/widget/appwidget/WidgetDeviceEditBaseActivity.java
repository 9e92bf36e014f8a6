package com.hihonor.magichome.widget.appwidget;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.WelcomeActivity;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.util.LinkedHashMap;

/**
 * Base of the widget edit pages (single, multiple, temperature, child watch, family space): the
 * widget being edited, the device picked for it, the link that opens the app from the no-device
 * tip, and the device list that each page turns into its widget in refreshWidget.
 */
public abstract class WidgetDeviceEditBaseActivity extends BaseActivity {
    private static final String TAG = "WidgetDeviceEditBaseActivity";

    private static final int REQUEST_CHOOSE_DEVICE = 1;

    /**
     * Id of the widget being edited; 0 while no id came with the intent.
     */
    public int mWidgetId;

    /**
     * Device picked on the choose page, applied by the next refreshWidget.
     */
    public String mNewDevId;

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Pages opened from this one (device choice, child protection) answer through onActivityResult.
     */
    public final ActivityResultLauncher<Intent> requestWidgetDeviceChooseLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onActivityResult(REQUEST_CHOOSE_DEVICE, result.getResultCode(), result.getData()));

    /**
     * The app name inside the no-device tip: opens the app and closes this page.
     */
    public final ClickableSpan mSpanClick = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            LinkedHashMap<String, String> event = new LinkedHashMap<>();
            event.put("eventTag", "020001011");
            event.put("eventDesc", "negativeScreenStartApp");
            event.put("operName", "negativeScreenStartApp");
            HAUtil.reportEventWithContext(mContext, event);
            Intent intent = new Intent(WidgetDeviceEditBaseActivity.this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(WidgetDeviceEditBaseActivity.this, intent, TAG);
            finish();
        }
    };

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "initData " + getClass().getSimpleName());
    }

    /**
     * Builds the widget from the homes' device list, on the main thread. The list is loaded first
     * when no home data has arrived yet.
     */
    public void initDeviceList() {
        if (!HomeDataCacher.getInstance().isHomeInfoReady()) {
            HomeManager.getInstance().initDataAsync();
        }
        mHandler.post(this::refreshWidget);
    }

    /**
     * Writes the page's current choice into its widget.
     */
    public abstract void refreshWidget();

    /**
     * Child accounts are sent to the child protection page instead of editing widgets.
     */
    public boolean isChildAccount() {
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        return accountInfo != null && accountInfo.getUserType() == 1;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
