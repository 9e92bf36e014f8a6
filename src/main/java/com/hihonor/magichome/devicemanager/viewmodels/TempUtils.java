/*
 * Runs the temperature part of a device card. It decides from the device profile and software
 * version whether a device can measure, and it shows the newest stored reading with a coloured
 * status dot. When the card's button is tapped it runs a one-shot measurement over an SPP
 * connection. Singleton state holds the low and high reminder thresholds, which are filled from
 * the device or from a broadcast and read back through handleThreshold. A measurement flows from
 * onTempMeasureButtonClick through tryConnect, handleSppConnectedForInitListener,
 * handleGetTempSucc or handleGetTempFail, and showTakingTempResult, ending in showMeasureResult; a
 * per-MAC measure state in TemperatureConstants gates it (1 ready, 2 measuring) and is set back to
 * 1 when the card is restored. refreshCardState is called on each card bind and may register a
 * receiver that only release removes.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.hihonor.capability.export.KitManagerLoader;
import com.hihonor.capability.temperature.TempDataManager;
import com.hihonor.capability.temperature.model.TempDataModel;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.bluetooth.spp.SingleSource;
import com.hihonor.magichome.databinding.DeviceItemDetailBinding;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.TouchFeedbackUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.tempservice.AbnormalTempRemindValueEntity;
import com.hihonor.mbbconnect.entity.tempservice.TemperatureEntity;

import java.io.File;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Single shared instance reached through getInstance; the private constructor at the end of the
 * class keeps other code from creating more, so threshold and receiver fields are shared by every
 * card using it.
 */
public class TempUtils {
    /**
     * Profile capability value meaning the product supports measuring; hasAbilityOfMeasure
     * compares the profile value against the literal 1, which equals this.
     */
    public static final int EARPHONE_SERVICE_ABILITY = 1;
    /**
     * Card state passed to refreshCardState for an active device; the literal 4 there matches this
     * value.
     */
    public static final int EARPIECE_STATUS_IS_ACTIVE = 4;
    /**
     * Card state for an inactive device; refreshCardState compares against the literal 3.
     */
    public static final int EARPIECE_STATUS_NOT_ACTIVE = 3;
    /**
     * Fade duration in ms; the same 200 appears as a literal in playAnimatorTogether calls and as
     * the delay before showMeasureResult, so the result view appears right as the fade-out ends.
     */
    private static final int FADING_TIME = 200;
    /**
     * Result code that selects the "not initialised" failure tip in showMeasureResult, where it is
     * compared as a literal.
     */
    private static final int MSG_CODE_ERR_NO_INIT = 119203;
    /**
     * String form of the same code, compared against reportDeviceEvent's result text to add the
     * fakeFail flag.
     */
    private static final String MSG_CODE_ERR_NO_INIT_STR = "119203";
    /**
     * Result code that selects the "no setting" failure tip in showMeasureResult.
     */
    private static final int MSG_CODE_ERR_NO_SETTING = 119202;
    /**
     * String form used by reportDeviceEvent to add the fakeFail flag for this code.
     */
    private static final String MSG_CODE_ERR_NO_SETTING_STR = "119202";
    /**
     * Code passed by onTempMeasureButtonClick, as the literal -1, when the connection attempt
     * fails; it falls into the generic unknown-error tip.
     */
    private static final int MSG_CODE_ERR_UNKNOWN = -1;
    /**
     * Success code; showMeasureResult shows the reading and stores it only when the result code
     * equals 100000.
     */
    private static final int MSG_CODE_SUCCESS = 100000;
    /**
     * Any software version containing this substring is treated as unable to measure, and that
     * result is cached per MAC.
     */
    private static final String NOT_SUPPORT_TEMP_FLAG_IN_VERSION = "T8";
    private static final int ONE_SECOND = 1000;
    public static final String PROFILE_PROPERTY_ID = "capability";
    public static final String PROFILE_SERVICE_ID = "earphoneTemp";
    private static final String TAG;
    /**
     * How long, in ms, the measurement result stays on the card before the normal card is rebound.
     */
    private static final long TAKING_TEMPERATURE_LASTING_TIME = 5000;
    /**
     * Text size in dp for the rendered reading; showMeasureResult passes the same value as the
     * literal 50.
     */
    private static final int TEXT_FONT_SIZE = 50;
    /**
     * High reminder threshold; 0 means unknown, and handleThreshold then falls back to 38.0.
     */
    private float mCurrentTemperatureMax;
    /**
     * Low reminder threshold; 0 means unknown, and handleThreshold then falls back to 35.3.
     */
    private float mCurrentTemperatureMin;
    /**
     * Created and registered at most once, by refreshCardState for an active card; release
     * unregisters it and sets it back to null so it can be registered again.
     */
    private BroadcastReceiver mTempThresholdReceiver;
    /**
     * Obtained once when the singleton is built, using the application context; it supplies the
     * database-state LiveData, device-id anonymising, inserts and the newest-record query.
     */
    private final TempDataManager mTempDataManager = KitManagerLoader.getServiceManager(HonorApplication.getAppContext(), TempDataManager.class);

    /**
     * Holder class: INSTANCE is created when this class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class Singleton {
        private static final TempUtils INSTANCE = new TempUtils();

        private Singleton() {
        }
    }

    /**
     * Inner, non-static receiver, so it writes the outer singleton's threshold fields directly; it
     * ignores any action other than the reminder-info one.
     */
    public final class TempThresholdReceiver extends BroadcastReceiver {
        private TempThresholdReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                LogUtil.w(TempUtils.TAG, "earphone-mark, context is null in TempThresholdReceiver");
            } else if (intent == null) {
                LogUtil.w(TempUtils.TAG, "earphone-mark, intent is null in TempThresholdReceiver");
            } else if (!"com.hihonor.audioassiantplugin.temperature.remindinfo".equals(intent.getAction())) {
            } else {
                // Once a low threshold is known, an extra equal to its default (35.3 or 38.0) is
                // read as "not sent" and the current value is kept. For example, low=36.0 with no
                // high extra sets min to 36.0 and leaves max unchanged.
                if (TempUtils.this.mCurrentTemperatureMin > 0.0f) {
                    // thresholds already known: only take values that differ from the defaults
                    float lowValue = IntentHelper.getFloatSafe(intent, "lowRemindValue", 35.3f);
                    float highValue = IntentHelper.getFloatSafe(intent, "highRemindValue", 38.0f);
                    if (Math.abs(lowValue - 35.3f) > 0.0f) {
                        TempUtils.this.mCurrentTemperatureMin = lowValue;
                    }
                    if (Math.abs(highValue - 38.0f) > 0.0f) {
                        TempUtils.this.mCurrentTemperatureMax = highValue;
                        return;
                    }
                    return;
                }
                // First time through, both values are taken as given, with the defaults filling in
                // for any missing extra, so later broadcasts go through the branch above.
                TempUtils.this.mCurrentTemperatureMin = IntentHelper.getFloatSafe(intent, "lowRemindValue", 35.3f);
                TempUtils.this.mCurrentTemperatureMax = IntentHelper.getFloatSafe(intent, "highRemindValue", 38.0f);
            }
        }
    }

    static {
        TAG = "TempUtils";
    }

    /**
     * Draws text into a bitmap sized to fit it. The height is the text bounds height plus 10%, the
     * width comes from measureText, and the baseline sits at the bounds height. For example, 40 px
     * bounds give a 44 px bitmap with the baseline at y=40, leaving 4 px below it. Returns null
     * when resources are unavailable.
     */
    private Bitmap convertTextToBitmapByTypeface(String text, @ColorRes int colorResId, int textSize, Typeface typeface) {
        Context appContext = HonorApplication.getAppContext();
        Resources resources = appContext.getResources();
        if (resources == null) {
            LogUtil.i(TAG, "earphone-mark, bitmap resources is null");
            return null;
        }
        Rect rect = new Rect();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the glyph edges.
        Paint paint = new Paint(1);
        paint.setColor(appContext.getColor(colorResId));
        // The size is given in dp and converted to pixels, so the rendered reading scales with
        // screen density.
        paint.setTextSize(UxUtils.dpToPx(resources, textSize));
        paint.setTypeface(typeface);
        paint.getTextBounds(text, 0, text.length(), rect);
        double height = rect.height() * 1.1;
        // Casting to int truncates both dimensions, for example a width of 87.6 px becomes 87 px.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text), (int) height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0.0f, rect.height(), paint);
        return bitmap;
    }

    /**
     * Emits whenever the temperature database state changes; initListener observes it to refresh
     * the card's data line.
     */
    private LiveData<Boolean> getDatabaseLiveData() {
        return this.mTempDataManager.getDatabaseState();
    }

    /**
     * Loads the named font from the system fonts directory and falls back to the default typeface
     * when that file is absent.
     */
    private Typeface getFont(String fontName) {
        File file = new File("/system/fonts/" + fontName);
        return !file.exists() ? Typeface.DEFAULT : Typeface.createFromFile(file);
    }

    public static TempUtils getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Three colour bands whose bounds count as normal: with thresholds 35.3 and 38.0, a reading of
     * 35.3 or 38.0 gives the connected colour, 38.1 gives the warning colour, and 35.2 gives
     * itemColor2.
     */
    private int getSuitableColorResId(float temperature, float lowThreshold, float highThreshold) {
        return temperature < lowThreshold ? R.color.itemColor2 : temperature > highThreshold ? R.color.magic_color_warning : R.color.colorConnected;
    }

    /**
     * Uses the same bands as getSuitableColorResId, so the tip text always agrees with the dot
     * colour for the same reading and thresholds.
     */
    private int getSuitableTipResId(float temperature, float lowThreshold, float highThreshold) {
        return temperature < lowThreshold ? R.string.temperature_state_low : temperature > highThreshold ? R.string.temperature_state_high : R.string.temperature_state_normal;
    }

    /**
     * Reports the failure code and then shows a failed result with temperature 0;
     * showMeasureResult picks the tip text from the code, for example -1 gives the unknown-error
     * tip.
     */
    private void handleGetTempFail(Context context, DeviceItemDetailBinding deviceItemDetailBinding, DeviceInfo deviceInfo, int code) {
        LogUtil.e(TAG, "earphone-mark, handleGetTempFail(), code: " + code);
        String devMac = TemperatureConstants.getDevMac(deviceInfo);
        reportDeviceEvent(context, String.valueOf(code), devMac, deviceInfo.getProdId());
        showTakingTempResult(context, deviceItemDetailBinding, deviceInfo, 0.0f, code);
    }

    /**
     * Shows the result before reporting it. The report says "Success" only when the entity is
     * marked successful, and otherwise carries the entity's error code as text.
     */
    private void handleGetTempSucc(Context context, DeviceItemDetailBinding deviceItemDetailBinding, DeviceInfo deviceInfo, TemperatureEntity temperatureEntity) {
        LogUtil.i(TAG, "earphone-mark, handleGetTempSuc(),  code = " + temperatureEntity.getErrorCode() + ", isSuccess = " + temperatureEntity.isSuccess());
        showTakingTempResult(context, deviceItemDetailBinding, deviceInfo, temperatureEntity.getTemperature(), temperatureEntity.getErrorCode());
        String devMac = TemperatureConstants.getDevMac(deviceInfo);
        String result = temperatureEntity.isSuccess() ? "Success" : String.valueOf(temperatureEntity.getErrorCode());
        reportDeviceEvent(context, result, devMac, deviceInfo.getProdId());
    }

    /**
     * Runs once the SPP channel is connected and asks the device for one measurement. The
     * SingleSource is destroyed after either reply, so each tap starts its own tryConnect.
     */
    private void handleSppConnectedForInitListener(final SingleSource singleSource, final Context context, final DeviceItemDetailBinding deviceItemDetailBinding, final DeviceInfo deviceInfo) {
        LogUtil.e(TAG, "earphone-mark, handleSppConnectedForInitListener");
        singleSource.getChannel().getTempServiceApi().getSingleTemperatureMeasurement(new RspListener<TemperatureEntity>() {
            @Override
            public void onSuccess(TemperatureEntity temperatureEntity) {
                TempUtils.this.handleGetTempSucc(context, deviceItemDetailBinding, deviceInfo, temperatureEntity);
                singleSource.destroy();
            }

            @Override
            public void onFailed(int code) {
                TempUtils.this.handleGetTempFail(context, deviceItemDetailBinding, deviceInfo, code);
                singleSource.destroy();
            }
        });
    }

    /**
     * Returns the stored threshold when it is positive and the default otherwise. For example, a
     * min of 0 gives 35.3, and a max of 37.5 gives 37.5.
     */
    private float handleThreshold(boolean isLow) {
        if (isLow) {
            return this.mCurrentTemperatureMin > 0.0f ? this.mCurrentTemperatureMin : 35.3f;
        }
        return this.mCurrentTemperatureMax > 0.0f ? this.mCurrentTemperatureMax : 38.0f;
    }

    /**
     * Each database state change posts a refresh to the measure layout's thread with zero delay,
     * and the refresh runs only if the binding still shows this device. The observer is added with
     * observeForever, so no lifecycle removes it.
     */
    private void initListener(final Context context, final DeviceItemDetailBinding deviceItemDetailBinding, final DeviceInfo deviceInfo, boolean isActive) {
        LogUtil.i(TAG, "earphone-mark, ================= initListener");
        getDatabaseLiveData().observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                deviceItemDetailBinding.tempDataMeasureLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!DeviceUtil.isBindDataChanged(deviceItemDetailBinding, deviceInfo)) {
                            TempUtils.this.updateTempData(context, deviceItemDetailBinding, deviceInfo);
                        }
                    }
                }, 0L);
            }
        });
    }

    /**
     * Writes one reading to the database on a pool thread. The device id is replaced by its
     * privacyInfo form, and the time is converted from ms to seconds, for example 1700000000123 ms
     * becomes 1700000000; updateTempData reads it back as epoch seconds.
     */
    private void insertOneTempData(final String userId, final String deviceId, final float temperature, final long measureTime) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String privacyInfo = TempUtils.this.mTempDataManager.privacyInfo(deviceId);
                LogUtil.i(TempUtils.TAG, "earphone-mark, insertOneTempData(), anonymityDeviceId = " + SecurityUtil.maskEdges(privacyInfo));
                TempDataModel tempDataModel = new TempDataModel();
                tempDataModel.setUserId(userId);
                tempDataModel.setDeviceId(privacyInfo);
                tempDataModel.setTemperature(temperature);
                tempDataModel.setMeasureTime(measureTime / 1000);
                TempUtils.this.mTempDataManager.insertDataModel(tempDataModel);
            }
        });
    }

    /**
     * Moves requestThreshold onto a pool thread, so the connect callback returns without waiting
     * for the threshold request.
     */
    private void obtainThreshold(final SingleSource singleSource, final DeviceInfo deviceInfo, final Context context) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TempUtils.this.requestThreshold(deviceInfo, singleSource);
            }
        });
    }

    /**
     * Fades the battery, icon and data layouts together over the given duration. The int alphas
     * widen to floats, so 1 to 0 fades the card out before a result and 0 to 1 fades it back in
     * afterwards.
     */
    private void playAnimatorTogether(DeviceItemDetailBinding deviceItemDetailBinding, int fromAlpha, int toAlpha, int duration) {
        ObjectAnimator batteryAnimator = ObjectAnimator.ofFloat(deviceItemDetailBinding.batteryLayout1, "alpha", fromAlpha, toAlpha);
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(deviceItemDetailBinding.deviceIconLayout, "alpha", fromAlpha, toAlpha);
        ObjectAnimator tempDataAnimator = ObjectAnimator.ofFloat(deviceItemDetailBinding.tempDataLayout, "alpha", fromAlpha, toAlpha);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(batteryAnimator, iconAnimator, tempDataAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /**
     * Builds the analytics event in insertion order. A successful result with a saved start time >
     * 0 gets a duration, for example a tap at 1000 and a report at 3500 gives "2500". The pref is
     * then cleared to 0 so a later report cannot reuse that start time.
     */
    private void reportDeviceEvent(Context context, String result, String mac, String prodId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("eventTag", "020000130");
        linkedHashMap.put("eventDesc", "HomePageCard");
        linkedHashMap.put("operName", "Temperature");
        linkedHashMap.put("operResult", result);
        linkedHashMap.put("mac", mac);
        linkedHashMap.put("prd_id", prodId);
        linkedHashMap.put("devMode", "bluetooth");
        PrefType prefType = PrefType.PREF_CONTROL_TEM_START_TIME;
        long startTime = PrefManager.getLongPref(context, prefType);
        if ("Success".equals(result) && startTime > 0) {
            linkedHashMap.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
            PrefManager.putLongPref(context, prefType, 0L);
        } else if (MSG_CODE_ERR_NO_SETTING_STR.equals(result) || MSG_CODE_ERR_NO_INIT_STR.equals(result)) {
            linkedHashMap.put("fakeFail", "1");
        }
        // The final flag is true for every result other than "Success".
        HAOpsUtil.reportEventMapWithFlag("900000192", linkedHashMap, !"Success".equals(result));
    }

    /**
     * Sets alpha back to 1 on any layout a fade left partly transparent, so a rebound card is
     * fully visible even if an earlier animation was cut short.
     */
    private void resetAnimator(DeviceItemDetailBinding deviceItemDetailBinding) {
        if (deviceItemDetailBinding.batteryLayout1.getAlpha() != 1.0f) {
            deviceItemDetailBinding.batteryLayout1.setAlpha(1.0f);
        }
        if (deviceItemDetailBinding.deviceIconLayout.getAlpha() != 1.0f) {
            deviceItemDetailBinding.deviceIconLayout.setAlpha(1.0f);
        }
        if (deviceItemDetailBinding.tempDataLayout.getAlpha() != 1.0f) {
            deviceItemDetailBinding.tempDataLayout.setAlpha(1.0f);
        }
    }

    /**
     * Asks the connected device for its reminder values, and skips the request when the MAC is
     * empty. The source is destroyed after either reply; on failure the fields keep their earlier
     * values, so handleThreshold still falls back to the defaults if nothing was set.
     */
    private void requestThreshold(DeviceInfo deviceInfo, final SingleSource singleSource) {
        LogUtil.i(TAG, "earphone-mark, obtainThreshold(), enter , , , ");
        String devMac = TemperatureConstants.getDevMac(deviceInfo);
        if (TextUtils.isEmpty(devMac)) {
            LogUtil.i(TAG, "obtainThreshold,mac is empty");
        } else {
            singleSource.getChannel().getTempServiceApi().getAbnormalTempRemindValue(new RspListener<AbnormalTempRemindValueEntity>() {
                @Override
                public void onSuccess(AbnormalTempRemindValueEntity abnormalTempRemindValueEntity) {
                    TempUtils.this.mCurrentTemperatureMin = abnormalTempRemindValueEntity.getMaxValue();
                    TempUtils.this.mCurrentTemperatureMax = abnormalTempRemindValueEntity.getMinValue();
                    singleSource.destroy();
                }

                @Override
                public void onFailed(int code) {
                    LogUtil.e(TempUtils.TAG, "earphone-mark, obtainThreshold onFailed, code = " + code);
                    singleSource.destroy();
                }
            });
        }
    }

    /**
     * Saves the tap time for reportDeviceEvent's duration and plays the press animations before
     * any checks, so they run even when no measurement starts. Haptic feedback is given only for
     * an active card.
     */
    private void onTempMeasureButtonClick(Context context, DeviceItemDetailBinding deviceItemDetailBinding, DeviceInfo deviceInfo, boolean isActive, View view) {
        PrefManager.putLongPref(context, PrefType.PREF_CONTROL_TEM_START_TIME, System.currentTimeMillis());
        LogUtil.i(TAG, "earphone-mark, > > > > > > > >  enter listener , , , ");
        HomeCardAnimationManager.getInstance().addSwitchAnimation(deviceItemDetailBinding.tempMeasureButtonLayout);
        deviceItemDetailBinding.rippleView.startRipple();
        String devMac = TemperatureConstants.getDevMac(deviceInfo);
        if (TextUtils.isEmpty(devMac)) {
            LogUtil.i(TAG, "earphone-mark, devMac is empty ");
        } else if (!hasAbilityOfMeasure(deviceInfo)) {
            LogUtil.i(TAG, "initListener, earphone-mark, hasAbilityOfMeasure return false");
        } else {
            if (isActive) {
                TouchFeedbackUtil.performTouchFeedback(context, deviceItemDetailBinding.tempMeasureButtonLayout);
            }
            // state 1: ready to measure, state 2: measuring
            int measureState = TemperatureConstants.getMeasureState(devMac);
            // Only state 1 starts a measurement. Setting state 2 before connecting makes a second
            // tap during a measurement return here.
            if (TemperatureConstants.getMeasureState(devMac) != 1) {
                LogUtil.i(TAG, "earphone-mark, return, device not ready, state:" + measureState);
                return;
            }
            TemperatureConstants.setMeasureState(devMac, 2, System.currentTimeMillis());
            // The first callback runs on connect, the second reports code -1 on connect failure,
            // and the third, for timeout, is left empty.
            BleSppNewManager.inst().getSingleSource(devMac).tryConnect(
                    singleSource -> handleSppConnectedForInitListener(singleSource, context, deviceItemDetailBinding, deviceInfo),
                    singleSource -> {
                        handleGetTempFail(context, deviceItemDetailBinding, deviceInfo, -1);
                        return Boolean.TRUE;
                    },
                    singleSource -> {
                        // nothing to do on timeout
                    });
        }
    }

    /**
     * Switches the card into its result view if it still shows this device. On code 100000 it
     * shows the rendered reading, a tinted dot and a tip; otherwise it shows a failure tip chosen
     * by code. After TAKING_TEMPERATURE_LASTING_TIME a posted task restores the normal card.
     */
    private void showMeasureResult(final DeviceItemDetailBinding deviceItemDetailBinding, final DeviceInfo deviceInfo, final Context context, final int code, final float temperature, final String devMac) {
        if (!DeviceUtil.isBindDataChanged(deviceItemDetailBinding, deviceInfo)) {
            TextView textView = deviceItemDetailBinding.cardTitle;
            textView.setText(context.getResources().getText(R.string.take_temperature));
            // Visibility 8 is View.GONE and 0 is View.VISIBLE.
            deviceItemDetailBinding.batteryLayout1.setVisibility(8);
            deviceItemDetailBinding.deviceIconLayout.setVisibility(8);
            deviceItemDetailBinding.tempDataLayout.setVisibility(8);
            deviceItemDetailBinding.tempDataMeasureLayout.setVisibility(code == 100000 ? 0 : 8);
            deviceItemDetailBinding.tempStatusMeasureLayout.setVisibility(code == 100000 ? 0 : 8);
            deviceItemDetailBinding.llFailTips.setVisibility(code == 100000 ? 8 : 0);
            if (code != 100000) {
                if (code == 119202) {
                    deviceItemDetailBinding.tvFailTips.setText(context.getResources().getText(R.string.earpiece_card_error_no_setting));
                } else if (code == 119203) {
                    deviceItemDetailBinding.tvFailTips.setText(context.getResources().getText(R.string.earpiece_card_error_no_init));
                } else {
                    deviceItemDetailBinding.tvFailTips.setText(context.getResources().getText(R.string.earpiece_card_error_unknown));
                }
            } else {
                // The reading is shown as an image rather than text so it can use the system digit
                // font; String.valueOf turns 36.5f into "36.5".
                deviceItemDetailBinding.ivMeasureData.setImageBitmap(convertTextToBitmapByTypeface(String.valueOf(temperature), R.color.magic_color_text_primary, 50, getFont("Honor-digit-Regular.otf")));
                float lowThreshold = handleThreshold(true);
                float highThreshold = handleThreshold(false);
                int suitableColorResId = getSuitableColorResId(temperature, lowThreshold, highThreshold);
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.red_dot);
                if (drawable == null) {
                    LogUtil.w(TAG, "earphone-mark, showTakingTempResult(), drawable is null");
                    deviceItemDetailBinding.tempStatusIcon.setVisibility(8);
                    return;
                }
                deviceItemDetailBinding.tempStatusMeasureIcon.setVisibility(0);
                drawable.setTint(context.getColor(suitableColorResId));
                deviceItemDetailBinding.tempStatusMeasureIcon.setImageDrawable(drawable);
                deviceItemDetailBinding.tempStatusMeasureText.setText(getSuitableTipResId(temperature, lowThreshold, highThreshold));
            }
        }
        // show the result for a while, then restore the card
        deviceItemDetailBinding.tempDataMeasureLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Measure state goes back to 1 even when the binding has moved to another device,
                // so the button for this MAC can measure again.
                TemperatureConstants.setMeasureState(devMac, 1, System.currentTimeMillis());
                if (!DeviceUtil.isBindDataChanged(deviceItemDetailBinding, deviceInfo)) {
                    DeviceUtil.bindView(context, deviceItemDetailBinding, deviceInfo);
                    TempUtils.this.playAnimatorTogether(deviceItemDetailBinding, 0, 1, 200);
                }
                // The stored reading is timestamped when the card is restored, which is
                // TAKING_TEMPERATURE_LASTING_TIME after the result was shown, not when the device
                // measured it.
                if (code == 100000) {
                    TempUtils.this.insertOneTempData(LoginManager.getInstance().getCurrentUserId(), deviceInfo.getDevId(), temperature, System.currentTimeMillis());
                }
            }
        }, TAKING_TEMPERATURE_LASTING_TIME);
    }

    /**
     * Places the ripple's centre at the bottom-right and sets the click listener, which passes
     * isActive through to onTempMeasureButtonClick.
     */
    private void setTempMeasureButtonClick(final Context context, final DeviceItemDetailBinding deviceItemDetailBinding, final DeviceInfo deviceInfo, final boolean isActive) {
        if (!TemperatureConstants.hasTemperatureData(deviceInfo.getDevMac()) || !DeviceUtil.isBindDataChanged(deviceItemDetailBinding, deviceInfo)) {
            LogUtil.w(TAG, "updateTempData(), earphone-mark, newestTempModel is null or tempLayoutRecycled!");
            deviceItemDetailBinding.tempDataLayout.setVisibility(8);
        }
        deviceItemDetailBinding.rippleView.setCenterFromBottomRight(true);
        deviceItemDetailBinding.tempMeasureButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TempUtils.this.onTempMeasureButtonClick(context, deviceItemDetailBinding, deviceInfo, isActive, view);
            }
        });
    }

    /**
     * Drops any result that arrives while the state for this MAC is not 2, and logs it as a
     * timeout. Otherwise it fades the card out on the next frame and, 200 ms later when the fade
     * is done, shows the result.
     */
    private void showTakingTempResult(final Context context, final DeviceItemDetailBinding deviceItemDetailBinding, final DeviceInfo deviceInfo, final float temperature, final int code) {
        LogUtil.i(TAG, "earphone-mark, showTakingTempResult, temperature = code = " + code);
        final String devMac = TemperatureConstants.getDevMac(deviceInfo);
        if (TemperatureConstants.getMeasureState(devMac) != 2) {
            LogUtil.e(TAG, "earphone-mark, showTakingTempResult, timeout, devMac = " + SecurityUtil.maskContact(devMac));
            return;
        }
        deviceItemDetailBinding.batteryLayout1.post(new Runnable() {
            @Override
            public void run() {
                if (!DeviceUtil.isBindDataChanged(deviceItemDetailBinding, deviceInfo)) {
                    TempUtils.this.playAnimatorTogether(deviceItemDetailBinding, 1, 0, 200);
                }
            }
        });
        deviceItemDetailBinding.tempDataMeasureLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                TempUtils.this.showMeasureResult(deviceItemDetailBinding, deviceInfo, context, code, temperature, devMac);
            }
        }, 200L);
    }

    /**
     * Hides the quick menu in favour of the measure button, and sets the icon and measure state
     * together: active gives state 1 with the current time, inactive gives state 0 with time 0,
     * which blocks onTempMeasureButtonClick.
     */
    private void switchAlphaOfBtn(Context context, DeviceItemDetailBinding deviceItemDetailBinding, boolean isActive, String devMac) {
        deviceItemDetailBinding.quickmenuLayout.setVisibility(8);
        deviceItemDetailBinding.flTemperatureBtnHot.setVisibility(0);
        int iconResId = (isActive ? R.drawable.ic_shap_temperature_on : R.drawable.icsvg_shape_temperature_unoff);
        if (isActive) {
            TemperatureConstants.setMeasureState(devMac, 1, System.currentTimeMillis());
        } else {
            TemperatureConstants.setMeasureState(devMac, 0, 0L);
        }
        deviceItemDetailBinding.tempMeasureButtonLayout.setImageResource(iconResId);
    }

    /**
     * The data line is refreshed only for an active device whose ability has already been checked;
     * in every other case it is hidden.
     */
    private void switchVisibilityOfShowLine(Context context, DeviceItemDetailBinding deviceItemDetailBinding, DeviceInfo deviceInfo, boolean isActive) {
        LogUtil.i(TAG, "earphone-mark, switchVisibilityOfShowLine, isActive = " + isActive);
        if (isActive) {
            if (TemperatureConstants.hasAbilityChecked(deviceInfo.getDevMac())) {
                updateTempData(context, deviceItemDetailBinding, deviceInfo);
                return;
            }
        }
        deviceItemDetailBinding.tempDataLayout.setVisibility(8);
    }

    /**
     * On a pool thread, first starts linkSpp, whose connection and threshold fetch complete
     * asynchronously, and then reads the newest stored record. All view changes are posted to
     * tempDataText's thread, and each one checks the binding first because the card may have been
     * rebound to another device meanwhile.
     */
    private void updateTempData(final Context context, final DeviceItemDetailBinding deviceItemDetailBinding, final DeviceInfo deviceInfo) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TempUtils.this.linkSpp(context, deviceInfo);
                final String devMac = TemperatureConstants.getDevMac(deviceInfo);
                final TempDataModel newestTempModel = TempUtils.this.getNewestTempModel(LoginManager.getInstance().getCurrentUserId(), deviceInfo.getDevId());
                if (newestTempModel == null) {
                    LogUtil.w(TempUtils.TAG, "updateTempData(), earphone-mark, newestTempModel is null!");
                    deviceItemDetailBinding.tempDataText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TemperatureConstants.hasTemperatureData(devMac) || !DeviceUtil.isBindDataChanged(deviceItemDetailBinding, deviceInfo)) {
                                LogUtil.w(TempUtils.TAG, "updateTempData(), earphone-mark, newestTempModel is null or tempLayoutRecycled!");
                                deviceItemDetailBinding.tempDataLayout.setVisibility(8);
                            }
                        }
                    });
                    return;
                }
                deviceItemDetailBinding.tempDataText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceUtil.isBindDataChanged(deviceItemDetailBinding, deviceInfo)) {
                            LogUtil.i(TempUtils.TAG, "=====> updateShowLineData() , earphone-mark, but device changed. ");
                            return;
                        }
                        deviceItemDetailBinding.tempDataLayout.setVisibility(0);
                        float temperature = newestTempModel.getTemperature();
                        // Locale.ROOT keeps a dot as the decimal separator in every locale, so
                        // 36.5 shows as "36.5°C".
                        deviceItemDetailBinding.tempDataText.setText(String.format(Locale.ROOT, "%s°C", Float.valueOf(temperature)));
                        long measureTime = newestTempModel.getMeasureTime();
                        // Records when the line was shown, not when the reading was taken.
                        TemperatureConstants.setTemperatureTimestamp(devMac, System.currentTimeMillis());
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd HH:mm");
                        // The stored time is in epoch seconds and is shown in the device's current
                        // UTC offset, as month/day hour:minute.
                        LocalDateTime measureDateTime = LocalDateTime.ofEpochSecond(measureTime, 0, OffsetDateTime.now().getOffset());
                        deviceItemDetailBinding.tempTimeText.setText(formatter.format(measureDateTime));
                        LogUtil.i(TempUtils.TAG, "updateShowLineData() , earphone-mark,, time = " + formatter.format(measureDateTime) + ", \n deviceId = " + SecurityUtil.maskEdges(newestTempModel.getDeviceId()));
                        // The dot uses the same colour bands and thresholds as the result view, so
                        // a stored reading and a fresh one look the same.
                        int suitableColorResId = TempUtils.this.getSuitableColorResId(temperature, TempUtils.this.handleThreshold(true), TempUtils.this.handleThreshold(false));
                        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.red_dot);
                        if (drawable == null) {
                            LogUtil.w(TempUtils.TAG, "earphone-mark, updateTempData(), drawable is null!");
                            deviceItemDetailBinding.tempStatusIcon.setVisibility(8);
                            return;
                        }
                        deviceItemDetailBinding.tempStatusIcon.setVisibility(0);
                        drawable.setTint(context.getColor(suitableColorResId));
                        deviceItemDetailBinding.tempStatusIcon.setImageDrawable(drawable);
                    }
                });
            }
        });
    }

    /**
     * Looks up the record by the anonymised id that insertOneTempData stores. updateTempData calls
     * this from a pool thread.
     */
    public TempDataModel getNewestTempModel(String userId, String deviceId) {
        String privacyInfo = this.mTempDataManager.privacyInfo(deviceId);
        LogUtil.i(TAG, "getNewestTempModel(), earphone-mark, ======== encryptId = " + privacyInfo);
        return this.mTempDataManager.getCurrentModel(privacyInfo, userId);
    }

    /**
     * Returns a cached answer per MAC once one exists. Otherwise it reads the profile capability:
     * a non-Integer value gives false without caching, and any value other than 1 caches false.
     * Capability 1 then depends on the software version: an empty version gives false without
     * caching, a version containing T8 caches false, and any other version caches true.
     */
    public boolean hasAbilityOfMeasure(DeviceInfo deviceInfo) {
        if (deviceInfo != null && deviceInfo.getProdInfo() != null && deviceInfo.getProdInfo().modelInfo != null && deviceInfo.getProdInfo().modelInfo.getProfile() != null) {
            String devMac = TemperatureConstants.getDevMac(deviceInfo);
            if (TemperatureConstants.hasAbilityChecked(devMac)) {
                LogUtil.i(TAG, TAG + ", earphone-mark,  ability = " + TemperatureConstants.getValueOfAbility(devMac) + ", devMac = " + SecurityUtil.maskContact(devMac));
                return TemperatureConstants.getValueOfAbility(devMac);
            }
            Object capability = ProfileUtil.getPropertyValue4(deviceInfo.getProdInfo().modelInfo.getProfile(), "earphoneTemp", "capability");
            LogUtil.i(TAG, "hasAbilityOfMeasure  source = " + capability);
            if (!(capability instanceof Integer)) {
                LogUtil.i(TAG, "hasAbilityOfMeasure(), earphone-mark, capability value of profile can not be null ");
                return false;
            } else if (((Integer) capability).intValue() != 1) {
                LogUtil.i(TAG, "hasAbilityOfMeasure(), earphone-mark, product can not measure temperature ");
                TemperatureConstants.setValueOfAbility(devMac, false);
                return false;
            } else {
                String softVersion = deviceInfo.getSoftVersion();
                LogUtil.i(TAG, "hasAbilityOfMeasure, mac = " + SysUtil.convertMac(devMac));
                if (!TextUtils.isEmpty(softVersion)) {
                    if (softVersion.contains(NOT_SUPPORT_TEMP_FLAG_IN_VERSION)) {
                        TemperatureConstants.setValueOfAbility(devMac, false);
                        return false;
                    }
                    TemperatureConstants.setValueOfAbility(devMac, true);
                    return true;
                }
                return false;
            }
        }
        LogUtil.i(TAG, "hasAbilityOfMeasure(), earphone-mark, deviceInfo can not be null! ");
        return false;
    }

    /**
     * Hides the failure tips, measurement views and button. The data line is hidden only when
     * hideDataLayout is set, and type is only logged.
     */
    public void hideTempView(DeviceItemDetailBinding deviceItemDetailBinding, boolean hideDataLayout, int type) {
        LogUtil.i(TAG, "hideTemperatureView(), earphone-mark-, type = " + type);
        deviceItemDetailBinding.llFailTips.setVisibility(8);
        if (hideDataLayout) {
            deviceItemDetailBinding.tempDataLayout.setVisibility(8);
        }
        deviceItemDetailBinding.tempDataMeasureLayout.setVisibility(8);
        deviceItemDetailBinding.tempStatusMeasureLayout.setVisibility(8);
        deviceItemDetailBinding.flTemperatureBtnHot.setVisibility(8);
    }

    /**
     * Registers the database observer for a card; initListener does not read the false it is
     * given.
     */
    public void init(Context context, DeviceItemDetailBinding deviceItemDetailBinding, DeviceInfo deviceInfo) {
        initListener(context, deviceItemDetailBinding, deviceInfo, false);
    }

    /**
     * Connects to the device when it has a MAC and can measure. On connect it marks the device
     * Online and fetches thresholds on a pool thread; on failure it marks the device Offline. Both
     * callbacks change the DeviceInfo passed in.
     */
    public void linkSpp(final Context context, final DeviceInfo deviceInfo) {
        String devMac = TemperatureConstants.getDevMac(deviceInfo);
        LogUtil.i(TAG, "earphone-mark, lingSpp(), devMac = " + SecurityUtil.maskContact(devMac));
        if (TextUtils.isEmpty(devMac)) {
            LogUtil.i(TAG, "linkSpp, mac is empty");
        } else if (!hasAbilityOfMeasure(deviceInfo)) {
            LogUtil.i(TAG, "linkSpp, hasAbilityOfMeasure return false");
        } else {
            BleSppNewManager.inst().getSingleSource(devMac).tryConnect(
                    singleSource -> {
                        deviceInfo.setStatus("Online");
                        obtainThreshold(singleSource, deviceInfo, context);
                    },
                    singleSource -> {
                        deviceInfo.setStatus("Offline");
                        return Boolean.TRUE;
                    },
                    singleSource -> {
                        // nothing to do on timeout
                    });
        }
    }

    /**
     * Restores alpha and the device icon, and hides the data line when the device cannot measure.
     * State 4 shows the line, activates the button, observes the database and sets the click
     * listener. State 3 hides the line and disables measuring. Any other state does nothing past
     * the ability check.
     */
    public void refreshCardState(Context context, DeviceItemDetailBinding deviceItemDetailBinding, DeviceInfo deviceInfo, int cardState) {
        LogUtil.i(TAG, "refreshCardState(), earphone-mark-, cardState = " + cardState);
        resetAnimator(deviceItemDetailBinding);
        if (deviceItemDetailBinding.deviceIconLayout.getVisibility() != 0) {
            deviceItemDetailBinding.deviceIconLayout.setVisibility(0);
        }
        if (!hasAbilityOfMeasure(deviceInfo)) {
            LogUtil.i(TAG, "refreshCardState(), earphone-mark-, hasAbility = false");
            deviceItemDetailBinding.tempDataLayout.setVisibility(8);
            return;
        }
        String devMac = TemperatureConstants.getDevMac(deviceInfo);
        if (cardState != 3) {
            if (cardState == 4) {
                switchVisibilityOfShowLine(context, deviceItemDetailBinding, deviceInfo, true);
                switchAlphaOfBtn(context, deviceItemDetailBinding, true, devMac);
                initListener(context, deviceItemDetailBinding, deviceInfo, true);
                setTempMeasureButtonClick(context, deviceItemDetailBinding, deviceInfo, true);
                // The receiver is registered once on the application context, guarded by the null
                // check, and only broadcasters holding the named permission can reach it.
                if (this.mTempThresholdReceiver == null) {
                    this.mTempThresholdReceiver = new TempThresholdReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.hihonor.audioassiantplugin.temperature.remindinfo");
                    HonorApplication.getAppContext().registerReceiver(this.mTempThresholdReceiver, intentFilter, "com.hihonor.magichome.INSIDE_APP_BROADCAST", null, 2);
                    return;
                }
                return;
            }
            return;
        }
        switchVisibilityOfShowLine(context, deviceItemDetailBinding, deviceInfo, false);
        switchAlphaOfBtn(context, deviceItemDetailBinding, false, devMac);
        setTempMeasureButtonClick(context, deviceItemDetailBinding, deviceInfo, false);
    }

    /**
     * Unregisters and clears the receiver, so the next active refreshCardState registers a fresh
     * one; without the null reset it would stay unregistered.
     */
    public void release() {
        LogUtil.i(TAG, "earphone-mark, release , , , ");
        if (this.mTempThresholdReceiver != null) {
            LogUtil.i(TAG, "earphone-mark, unregisterReceiver");
            HonorApplication.getAppContext().unregisterReceiver(this.mTempThresholdReceiver);
            this.mTempThresholdReceiver = null;
        }
    }

    /**
     * Same button swap as switchAlphaOfBtn, but it leaves the icon and measure state unchanged.
     */
    public void showTempMeasureBtn(DeviceItemDetailBinding deviceItemDetailBinding) {
        deviceItemDetailBinding.quickmenuLayout.setVisibility(8);
        deviceItemDetailBinding.flTemperatureBtnHot.setVisibility(0);
    }

    /**
     * Private so that only the Singleton holder can create the instance.
     */
    private TempUtils() {
    }
}
