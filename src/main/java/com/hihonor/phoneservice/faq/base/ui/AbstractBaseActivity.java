/*
 * Base class for FAQ screens. onCreate starts the SDK through SdkAppInfo, applies a theme, works
 * around orientation limits for translucent windows on Android 8.0, and sets orientation by device
 * type. It then inflates getLayout() and calls initView, initListener and initData in that order.
 * onConfigurationChanged reapplies padding and margins and switches orientation when the Tahiti
 * state changes. onDestroy uses reflection to clear references to the activity held by system
 * singletons, and subclasses supply the layout and resource ids.
 */
package com.hihonor.phoneservice.faq.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.phoneservice.faq.base.network.SdkAppInfo;
import com.hihonor.phoneservice.faq.base.util.FaqCommonUtils;
import com.hihonor.phoneservice.faq.base.util.FaqDeviceUtils;
import com.hihonor.phoneservice.faq.base.util.FaqHwFrameworkUtil;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.hihonor.phoneservice.faq.base.util.FaqTahitiUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * AbstractBaseActivity
 */
@NBSInstrumented
public abstract class AbstractBaseActivity extends FragmentActivity {
    public static final String TAG = "AbstractBaseActivity";

    /**
     * Holds the last Tahiti state seen; onConfigurationChanged compares it with the current one to
     * detect a change.
     */
    public boolean isTahiti = false;

    /**
     * Reads the static mFastgrabConfigReader field, then that reader's mContext, and clears
     * mContext only when it is this exact context. Any reflective failure, such as the class being
     * absent on a device, is logged at debug level and ignored.
     */
    public static void fixFastgrabConfigReaderLeak(Context context) {
        try {
            Class<?> fastgrabConfigRCls = Class.forName("android.rms.iaware.FastgrabConfigReader");

            if (fastgrabConfigRCls != null) {
                Field configReaderField =
                        fastgrabConfigRCls.getDeclaredField("mFastgrabConfigReader");
                configReaderField.setAccessible(true);
                Object fastgrabConfigReader = configReaderField.get(fastgrabConfigRCls);

                Field mContextField = fastgrabConfigRCls.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                Object gfbManagerContext = mContextField.get(fastgrabConfigReader);
                if (context == gfbManagerContext) {
                    FaqLogger.d(TAG, "Checked FastgrabConfigReaderLeak");
                    mContextField.set(fastgrabConfigReader, null); // Fix the memory leak.
                }
            }
        } catch (ReflectiveOperationException e) {
            FaqLogger.d(TAG, "ReflectiveOperationException:" + e.getMessage());
        } catch (ExceptionInInitializerError e) {
            FaqLogger.d(TAG, "ExceptionInInitializerError:" + e.getMessage());
        } catch (Exception e) {
            FaqLogger.d(TAG, "Exception:" + e.getMessage());
        }
    }

    /**
     * Clears the context held by the GestureBoostManager singleton.
     *
     * @param context context
     */
    public static void fixGestureBoostManagerLeak(Context context) {
        try {
            // Follows the same pattern as fixFastgrabConfigReaderLeak, but for the static
            // sGestureBoostManager instance.
            Class<?> gestureBoostMCls = Class.forName("android.gestureboost.GestureBoostManager");
            if (gestureBoostMCls != null) {
                Field sGestureBoostManagerField =
                        gestureBoostMCls.getDeclaredField("sGestureBoostManager");
                sGestureBoostManagerField.setAccessible(true);
                Object gfbManager = sGestureBoostManagerField.get(gestureBoostMCls);

                Field mContextField = gestureBoostMCls.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                Object gfbManagerContext = mContextField.get(gfbManager);
                if (context == gfbManagerContext) {
                    FaqLogger.d(TAG, "Checked GestureBoostManagerLeak");
                    mContextField.set(gfbManager, null); // Fix the memory leak.
                }
            }
        } catch (ReflectiveOperationException e) {
            FaqLogger.d(TAG, "ReflectiveOperationException" + e.getMessage());
        } catch (ExceptionInInitializerError e) {
            FaqLogger.d(TAG, "ExceptionInInitializerError" + e.getMessage());
        } catch (Exception e) {
            FaqLogger.d(TAG, "Exception" + e.getMessage());
        }
    }

    /**
     * Clears views of this context held by the InputMethodManager.
     *
     * @param context context
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Checks these fields in order and skips null or non-View values. The loop stops at the
        // first view that belongs to another context, so the fields after it are left untouched.
        // If a field is missing, the exception skips the rest, including resetInTransitionState.
        String[] filedNames = {"mCurRootView", "mServedView", "mNextServedView"};
        Field field;
        try {
            for (String filedName : filedNames) {
                field = imm.getClass().getDeclaredField(filedName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                Object fieldObject = field.get(imm);
                if (fieldObject != null && fieldObject instanceof View) {
                    View fieldView = (View) fieldObject;
                    if (fieldView.getContext() != context) { // Stop clearing the remaining fields.
                        break;
                    }
                    field.set(imm, null); // Fix the memory leak.
                }
            }
            Class<?> _class = imm.getClass();

            if (_class != null) {
                // getMethod finds only public methods; if the method is absent,
                // NoSuchMethodException is logged and nothing else happens.
                Method resetInTransitionState = _class.getMethod("resetInTransitionState");
                resetInTransitionState.setAccessible(true);
                resetInTransitionState.invoke(imm);
            }
        } catch (NoSuchMethodException e) {
            FaqLogger.d(TAG, "NoSuchMethodException:" + e.getMessage());
        } catch (ReflectiveOperationException e) {
            FaqLogger.d(TAG, "ReflectiveOperationException" + e.getMessage());
        } catch (ExceptionInInitializerError e) {
            FaqLogger.d(TAG, "ExceptionInInitializerError" + e.getMessage());
        } catch (Exception e) {
            FaqLogger.d(TAG, "Exception" + e.getMessage());
        }
    }

    /**
     * Releases system references to the given context.
     *
     * @param context context
     */
    public static void fixMemoryLeak(Context context) {
        // Each helper catches its own reflective failures, so one failing does not stop the
        // others.
        fixInputMethodManagerLeak(context);
        fixGestureBoostManagerLeak(context);
        fixFastgrabConfigReaderLeak(context);
    }

    private void adaptationTahiti() {
        try {
            // isTahiti is stored before the orientation call, so it keeps the right value even if
            // that call throws.
            isTahiti = FaqTahitiUtils.isTahiti(this);
            // Phones are locked to portrait; pads and Tahiti devices follow the sensor.
            if (!FaqTahitiUtils.isPadOrTahiti(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (IllegalStateException e) {
            FaqLogger.d(TAG, e);
        }
    }

    private boolean fixOrientation() {
        try {
            // Writes the activity's private mActivityInfo directly, bypassing
            // setRequestedOrientation. It returns true on success, or logs and returns false on
            // any failure, such as the field being absent.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            FaqLogger.e(TAG, e.getMessage());
        }
        return false;
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the hidden Window styleable array and this theme's values for it, then calls
            // the hidden static ActivityInfo.isTranslucentOrFloating. Any failure gives false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window")
                    .get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            FaqLogger.e(TAG, e.getMessage());
        }
        return isTranslucentOrFloating;
    }

    private void trackEvent(String trackAction) {
        // Reads the page name only; no event is sent.
        this.getClass().getSimpleName();
        this.getTitle();
    }

    /**
     * onBackPressed
     *
     * @param view view
     */
    public void onBackPressed(View view) {
        // The View parameter is ignored; the signature is the public void method(View) form that
        // an XML onClick attribute can call.
        onBackPressed();
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding and margins are reapplied on every configuration change; orientation changes
        // only when the Tahiti state flips.
        setPadPadding();
        boolean currentIsTahiti = FaqTahitiUtils.isTahiti(this);
        FaqLogger.d(TAG,
                "onConfigurationChanged        newConfig.orientation:%s",
                newConfig.orientation);
        FaqTahitiUtils.setDefaultMargin(this, getMarginViewIds(), tahitiResId());
        if (currentIsTahiti != isTahiti) {
            isTahiti = currentIsTahiti;
            if (isTahiti) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // setForPad runs only on the switch into Tahiti, not on the switch back.
                setForPad();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before anything else so the network layer is ready when initData runs; later
        // activities get the existing instance.
        SdkAppInfo.initAppInfo(getApplication());
        // getIdentifier returns 0 when the theme does not exist on the device, and Holo Light is
        // used instead.
        int resId = getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        super.setTheme(resId == 0 ? android.R.style.Theme_Holo_Light : resId);
        // Only API 26 (VERSION_CODES.O) with a translucent or floating window takes this path, and
        // it runs before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            FaqLogger.i(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        if (Build.VERSION.SDK_INT >= 20) {
            FaqHwFrameworkUtil.setDisplaySideMode(this, 1);
            FaqDeviceUtils.initForRing(this, new int[] {android.R.id.content}, ringResId());
        }
        adaptationTahiti();
        super.onCreate(savedInstanceState);
        // If inflating the layout fails, the activity finishes and the init hooks are skipped.
        try {
            setContentView(getLayout());
        } catch (RuntimeException e) {
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            finish();
            return;
        }
        // Views are set up before listeners are bound and before data is loaded, so each step can
        // rely on the one before it.
        initView();
        initListener();
        initData();
        // At creation, pad padding is applied only on pads; onConfigurationChanged applies it on
        // every device.
        if (FaqCommonUtils.isPad()) {
            setPadPadding();
        }
    }

    @Override
    public void onDestroy() {
        // References are cleared before super.onDestroy while the activity can still be matched by
        // identity.
        fixMemoryLeak(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the intent that first started the activity.
        setIntent(intent);
    }

    /**
     * onOptionsItemSelected
     *
     * @param item item.
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each return path below must call onOptionsItemSelectedExit to pair with this Enter call.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        trackEvent("started");
    }

    @Override
    public void onStop() {
        super.onStop();
        trackEvent("stopped");
    }

    /**
     * set pad padding.
     */
    public void setPadPadding() {
        FaqCommonUtils.setPadPadding(this, getAutoConfigResID());
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating window, every orientation request is dropped,
        // including those from adaptationTahiti and onConfigurationChanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void setTitle(int titleId) {
        // Routes through the CharSequence overload so subclasses that override it also see titles
        // set by resource id.
        setTitle(getString(titleId));
    }

    /**
     * getAutoConfigResID
     *
     * @return getAutoConfigResID
     */
    public int[] getAutoConfigResID() {
        // The default padding target is the whole content root; subclasses override this to name
        // other views.
        return new int[] {android.R.id.content};
    }

    /**
     * getLayout
     *
     * @return getLayout
     */
    public abstract int getLayout();

    /**
     * initData
     */
    public abstract void initData();

    /**
     * initListener
     */
    public abstract void initListener();

    /**
     * initView
     */
    public abstract void initView();

    /**
     * ringResId
     *
     * @return ringResId
     */
    public abstract int ringResId();

    /**
     * A no-op hook called from onConfigurationChanged on the switch into Tahiti.
     */
    public void setForPad() {
        // for override
    }

    /**
     * tahitiResId
     *
     * @return tahitiResId
     */
    public abstract int tahitiResId();

    /**
     * getMarginViewIds
     *
     * @return getMarginViewIds
     */
    public int[] getMarginViewIds() {
        // Default ids passed with tahitiResId to FaqTahitiUtils.setDefaultMargin; subclasses
        // override this to name their own views.
        return new int[] {0};
    }
}
