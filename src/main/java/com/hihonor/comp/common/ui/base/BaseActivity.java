/*
 * Base for the app's screens that adds shared behavior to the FragmentActivity lifecycle. onCreate
 * applies a locale passed in the launch intent before the framework creates the screen, then
 * closes screens whose region list excludes the user's country, records the current context,
 * styles the window from the night mode and loads the user-agreement flag. That flag gates
 * analytics calls in onResume and onPause. startActivity drops launches while the app is in the
 * background unless they carry the shortcut marker, and a static reconnecting flag is shared by
 * all instances.
 */
package com.hihonor.comp.common.ui.base;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.ActivityThemeManager;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HiAnalyticsUtil;
import com.hihonor.comp.common.lib.utils.SafeIntent;
import com.hihonor.comp.common.ui.utils.LanguageUtil;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;

/**
 * Base activity with common lifecycle, locale and theme handling
 *
 */
public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";

    private static final String EXTRA_LOCALE = "locale";

    private static final HashSet<String> ENTER_ACTIVITY_NAME_SET = new HashSet<>();

    private static final HashSet<String> MAIN_ACTIVITY_SET = new HashSet<>();

    private static final int DEFAULT_FONT_SCALE = 1;

    protected boolean mIsAgreeUserProtocol = false;

    private BroadcastReceiver mFeedbackReceiver;

    private Context mCurrentContext;

    /**
     * Static, so one value is shared by every activity and outlives individual screens.
     */
    private static boolean sIsReconnecting = false;

    /**
     * Sets the framework's private mCalled flag to true through reflection, so that after
     * super.onResume throws, the framework's check that the super call completed does not raise a
     * further error; failure to reach the field is only logged.
     */
    private void callUpActivity() {
        try {
            Field field = Activity.class.getDeclaredField("mCalled");
            field.setAccessible(true);
            field.setBoolean(this, true);
            field.setAccessible(false);
        } catch (IllegalAccessException | NoSuchFieldException exception) {
            LogUtil.warn(TAG, "write value to field mCalled error.");
        }
    }

    private void checkIsAgreement() {
        // Storage is queried only while not yet agreed, so once true the flag stays true for this
        // instance; a null, empty or non-"true" record (compared ignoring case) leaves it false.
        if (!mIsAgreeUserProtocol) {
            String accepted = DataBaseApi.getAgreementRecord();
            mIsAgreeUserProtocol = !TextUtils.isEmpty(accepted) && Boolean.TRUE.toString()
                    .equalsIgnoreCase(accepted);
        }
    }

    private void checkRegion() {
        String supportRegion = getSupportRegion();
        String countryCode = App.getUserSelectedCountryCode();
        // An empty region list, the default from getSupportRegion, allows every country. Otherwise
        // this is a substring match: with "CN,HK", a code of "HK" stays and "US" finishes the
        // screen; finish does not stop the rest of onCreate.
        if (!TextUtils.isEmpty(supportRegion) && !supportRegion.contains(countryCode)) {
            finish();
        }
    }

    private int getDarkMode() {
        if (null == mCurrentContext) {
            mCurrentContext = App.getAppContext();
        }
        Object systemService = mCurrentContext.getSystemService(Context.UI_MODE_SERVICE);
        if (!(systemService instanceof UiModeManager)) {
            // When the service is not a UiModeManager, 1 is returned, which never equals
            // UI_MODE_NIGHT_YES, so isDarkMode reports false.
            return 1;
        }

        return this.mCurrentContext.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
    }

    private void initLocale() {
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            // Only a serialized Locale under the "locale" extra overrides the language; resources
            // are refreshed either way.
            Object locale = safeIntent.getSerializableExtra(EXTRA_LOCALE);
            if (locale instanceof Locale) {
                LanguageUtil.setCustomLocale((Locale) locale);
            }
        }
        LanguageUtil.updateResources(this);
    }

    public static boolean isReconnecting() {
        return sIsReconnecting;
    }

    public static void setReconnecting(boolean isReconnecting) {
        LogUtil.debug(TAG, "setReconnecting:", isReconnecting);
        sIsReconnecting = isReconnecting;
        // Turning reconnection on also stops Wi-Fi connect messages from being received; turning
        // it off does not turn them back on.
        if (isReconnecting) {
            CommonLibUtils.setReceiveWifiConnectMsg(false);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration configuration = newBase.getResources().getConfiguration();
        DisplayMetrics displayMetrics = newBase.getResources().getDisplayMetrics();
        // Copies the new base's configuration and display metrics into the base context's
        // resources so they match the context just attached.
        getBaseContext().getResources().updateConfiguration(configuration, displayMetrics);
    }

    public Context getCurrentContext() {
        return mCurrentContext;
    }

    public String getSupportRegion() {
        return "";
    }

    public void handleWifiDisConnected() {
    }

    public boolean isDarkMode() {
        return BaseActivity.this.getDarkMode() == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.info(TAG, "onCreate(),activity name = ", this.getClass().getSimpleName());
        // The locale is applied before super.onCreate so resources loaded during creation use it;
        // checkIsAgreement runs last, and its result decides whether onResume sends analytics.
        initLocale();
        super.onCreate(savedInstanceState);
        checkRegion();
        setCurrentContext(this);
        setTranslucentWindows();
        checkIsAgreement();
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, getComponentName().getClassName(), " onDestroy");
        super.onDestroy();

        if (this.mFeedbackReceiver != null) {
            this.unregisterReceiver(this.mFeedbackReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtil.info(TAG, "onPause(),activity name = ", this.getClass().getSimpleName());

        if (mIsAgreeUserProtocol) {
            HiAnalyticsUtil.getInstance().onPause(this);
        }
    }

    @CallSuper
    @Override
    public void onRestart() {
        LogUtil.info(TAG, "onRestart(),activity name = ", this.getClass().getSimpleName());
        super.onRestart();
    }

    @Override
    public void onResume() {
        LogUtil.info(TAG, "onResume(),activity name = ", this.getClass().getSimpleName());

        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            LogUtil.warn(TAG, "onResume() activity state error, activity name = ",
                    this.getClass().getSimpleName());
            // After an IllegalArgumentException from super.onResume, the mCalled flag is forced
            // and the screen finishes; the context and analytics steps below still run.
            callUpActivity();
            finish();
        }
        setCurrentContext(this);
        if (mIsAgreeUserProtocol) {
            HiAnalyticsUtil.getInstance().onResume(this);
        }
    }

    @Override
    public void onStart() {
        LogUtil.info(TAG, "onStart(),activity name = ", this.getClass().getSimpleName());

        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtil.info(TAG, "onStop(),activity name = ", this.getClass().getSimpleName());

        super.onStop();
    }

    public void setCurrentContext(Context currentContext) {
        this.mCurrentContext = currentContext;
    }

    public void setTranslucentWindows() {
        // The second argument is true in light mode and false in dark mode.
        ActivityThemeManager.getInstance().setTranslucentWindows(this, !isDarkMode());
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // Intents carrying the "launcher_from_shartcut" extra, spelled exactly so, launch even
        // while the app is in the background.
        if (bundle != null && TextUtils.equals(bundle.getString("launcher_from_shartcut"),
                "launcher_from_shartcut")) {
            try {
                super.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                LogUtil.warn(TAG, "startActivity not found in launcher");
            }

            return;
        }

        // Other launches are dropped with a warning while the app is in the background; a missing
        // target activity is logged instead of thrown.
        if (!App.getInstance().isAppStateOnBackground()) {
            try {
                super.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                LogUtil.warn(TAG, "startActivity not found");
            }
        } else {
            LogUtil.warn(TAG, "not startActivity, isAppStateOnBackground");
        }
    }
}
