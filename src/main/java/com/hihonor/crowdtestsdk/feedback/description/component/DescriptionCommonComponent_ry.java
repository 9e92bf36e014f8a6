/*
 * A compound layout that collects the shared fields of a feedback description: project (activity),
 * version, reproduction probability and occurrence time. Tapping a row opens a picker dialog, and
 * the picker's listener writes the choice back through a setter that both stores the value and
 * updates that row's label. The AtomicBoolean alertDialog lets only one dialog open at a time:
 * each show method sets it and the shared onDismissListener clears it. checkInput and
 * checkSendAvailable then validate the stored fields. A chosen activity is also saved as the
 * default project and handed to the EnvCheckCallback.
 */
package com.hihonor.crowdtestsdk.feedback.description.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.UnknownDevice;
import com.hihonor.crowdtestsdk.devices.wearable.MerDevice;
import com.hihonor.crowdtestsdk.devices.wearable.SideWearDevice;
import com.hihonor.crowdtestsdk.feedback.description.common.DescriptionParas;
import com.hihonor.crowdtestsdk.feedback.description.common.remotedevice.RemoteBaseDescriptionActivity;
import com.hihonor.crowdtestsdk.feedback.widgets.ActivityDialog;
import com.hihonor.crowdtestsdk.feedback.widgets.TimeDialog;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.hihonor.crowdtestsdk.utils.preference.SettingsPreferenceUtils;
import com.huawei.androidcommon.utils.DateTimeUtils;
import com.huawei.androidcommon.utils.StringUtils;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class DescriptionCommonComponent_ry extends LinearLayout
        implements View.OnClickListener, IComponent {

    /**
     * Starts as an UnknownDevice so that setVersionOnly and setDeviceId can call into a device
     * before setDevice has run.
     */
    public CommonDevice device = new UnknownDevice();

    public Context mContext;

    public ViewGroup activityLayout;

    public ViewGroup versionLayout;

    public ViewGroup probabilityLayout;

    public ViewGroup occurrenceLayout;

    public TextView tvActivity;

    public TextView tvVersion;

    public TextView tvProbability;

    public TextView tvOccurrence;

    public TextView tvActivityTitle;

    public TextView tvVersionTitle;

    public TextView tvProbabilityTitle;

    public TextView tvOccurrenceTitle;

    /**
     * -1 means no probability has been picked. setProbabilityIndex replaces it only with an index
     * that falls inside the current probability string array.
     */
    public int probabilityIndex = -1;

    /**
     * -1 means no time has been set. checkSendAvailable rejects it, and setOccurrenceTime clears
     * the label when given it.
     */
    public long occurrenceTime = -1;

    public String activityId;

    public String activityName;

    public String versionName;

    public String deviceId;

    /**
     * Every show method sets this flag when it opens a dialog, and only onDismissListener resets
     * it. A second tap while a dialog is open is ignored until that dialog reports its dismissal.
     */
    public AtomicBoolean alertDialog = new AtomicBoolean(false);

    /**
     * Host hooks. Within this class only startDeviceBehavior is called, after the user picks an
     * activity.
     */
    public interface EnvCheckCallback {

        void startCheckEnv(String activityId, String activityName, CommonDevice commonDevice);

        void startDeviceBehavior(String activityId, String activityName, CommonDevice commonDevice);

        void startSpecialBehavior();
    }

    public EnvCheckCallback envCheckCallback;

    /**
     * TimeDialog, ActivityDialog and the probability AlertDialog all receive this listener, so
     * closing any of them lets the next dialog open.
     */
    public DialogInterface.OnDismissListener onDismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    L.i("BETACLUB_SDK_ALL", "[DescriptionActivity.onDismissListener]Dismiss]");
                    alertDialog.set(false);
                }
            };

    public DescriptionCommonComponent_ry(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Each constructor stores the context and inflates the same layout. This covers both the plain
     * code path and XML inflation with attributes or a style.
     */
    public DescriptionCommonComponent_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DescriptionCommonComponent_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout. It
        // has to run before initView, whose findViewById calls look them up.
        inflate(mContext, R.layout.layout_description_common_component_ry, this);
        initView();
    }

    public void initView() {
        activityLayout = findViewById(R.id.description_activity_layout);
        versionLayout = findViewById(R.id.description_version_layout);
        probabilityLayout = findViewById(R.id.description_probability_layout);
        occurrenceLayout = findViewById(R.id.description_occurrence_layout);

        tvActivity = findViewById(R.id.description_activity_text);
        tvVersion = findViewById(R.id.description_version_text);
        tvProbability = findViewById(R.id.description_probability_text);
        tvOccurrence = findViewById(R.id.description_occurrence_text);

        tvActivityTitle = findViewById(R.id.description_activity_title);
        tvVersionTitle = findViewById(R.id.description_version_title);
        tvProbabilityTitle = findViewById(R.id.description_probability_title);
        tvOccurrenceTitle = findViewById(R.id.description_occurrence_title);

        // The title strings go through Html.fromHtml, so any markup in the resources is rendered
        // instead of appearing as literal tags.
        tvActivityTitle.setText(
                Html.fromHtml(mContext.getString(R.string.description_activity_title)));
        tvVersionTitle.setText(
                Html.fromHtml(mContext.getString(R.string.description_version_title)));
        tvProbabilityTitle.setText(
                Html.fromHtml(mContext.getString(R.string.description_probability_title)));
        tvOccurrenceTitle.setText(
                Html.fromHtml(mContext.getString(R.string.description_occurrence_title)));

        // All four rows share this object as their listener, and onClick tells them apart by view
        // id.
        activityLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        probabilityLayout.setOnClickListener(this);
        occurrenceLayout.setOnClickListener(this);
    }

    public void setEnvCheckCallback(EnvCheckCallback callback) {
        this.envCheckCallback = callback;
    }

    public CommonDevice getDevice() {
        return device;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole id dispatch, so every branch falls through to
        // the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.description_activity_layout) {
            onSelectActivity();
        } else if (id == R.id.description_version_layout) {
            // Version selection is currently disabled for every device type
            if (!(device instanceof MerDevice)) {
                boolean isSideWear = device instanceof SideWearDevice;
            }
        } else if (id == R.id.description_probability_layout) {
            onSelectProbability();
        } else if (id == R.id.description_occurrence_layout) {
            onSelectOccurrenceTime();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the version flow through showVersionAlertDialog, which requires an activity to be
     * chosen first.
     */
    public void onSelectVersion() {
        showVersionAlertDialog();
    }

    public void onSelectActivity() {
        showActivityAlertDialog();
    }

    public void onSelectProbability() {
        showProbabilityAlertDialog();
    }

    public void onSelectOccurrenceTime() {
        showTimeAlertDialog();
    }

    @Override
    public boolean checkInput() {
        // Fails only when StringUtils.b holds for the probability text and no occurrence time is
        // set. Either field alone is enough to pass.
        if (StringUtils.b(getProbabilityText()) && occurrenceTime == -1) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkSendAvailable() {
        // Fields are checked in form order: activity, version, probability, then time. The first
        // failure passes its own string resource to ToastUtils.b and returns false, so later
        // fields are not checked.
        if (StringUtils.b(activityId) || StringUtils.b(activityName)) {
            ToastUtils.b(mContext, R.string.description_null_activity);
            return false;
        }

        // A version label drawn in Color.RED counts as invalid even when versionName is set. Any
        // code that paints tvVersion red therefore blocks sending.
        int currentColor = tvVersion.getCurrentTextColor();
        if (StringUtils.b(versionName) || Color.RED == currentColor) {
            ToastUtils.b(mContext, R.string.description_null_version);
            return false;
        }

        if (StringUtils.b(getProbabilityText())) {
            ToastUtils.b(mContext, R.string.description_null_probability);
            return false;
        }

        if (occurrenceTime == -1) {
            ToastUtils.b(mContext, R.string.description_null_occurrence);
            return false;
        }
        return true;
    }

    public void showTimeAlertDialog() {
        // Returns while another dialog holds the flag. Otherwise the flag is taken before the
        // dialog is built.
        if (alertDialog.get()) {
            return;
        }
        alertDialog.set(true);
        TimeDialog.OnGetTimeListener getTimeListener =
                new TimeDialog.OnGetTimeListener() {
                    @Override
                    public void onGetTime(long time) {
                        // The time TimeDialog hands back goes to setOccurrenceTime, which stores
                        // it and refreshes the label.
                        setOccurrenceTime(time);
                    }
                };
        // No reference to the dialog is kept. The two listeners carry the picked time and the flag
        // reset.
        new TimeDialog(mContext, getTimeListener, onDismissListener);
    }

    public void showProbabilityAlertDialog() {
        if (alertDialog.get()) {
            return;
        }
        alertDialog.set(true);
        // isOverseaVersion selects the array here, and setProbabilityIndex must select the same
        // one. The tapped position is used there as an index into it.
        String[] probabilities =
                mContext.getResources()
                        .getStringArray(
                                CrowdTestApi.getInstance().isOverseaVersion()
                                        ? R.array.description_probability_oversea
                                        : R.array.description_probability);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(mContext, R.layout.layout_item_spinner_text_ry, probabilities);
        View spinnerView =
                LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_spinner_text_ry, null);
        ListView list = (ListView) spinnerView.findViewById(android.R.id.list);
        list.setAdapter(adapter);

        // The custom view is placed on the window after show(), replacing the content the
        // AlertDialog has installed by then.
        final AlertDialog spinnerProbabilityDlg = new AlertDialog.Builder(mContext).create();
        spinnerProbabilityDlg.show();
        spinnerProbabilityDlg.getWindow().setContentView(spinnerView);
        spinnerProbabilityDlg.setOnDismissListener(onDismissListener);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, pos, this);
                // Tapping the third row, for example, gives pos 2, which setProbabilityIndex turns
                // into probabilities[2]. dismiss() then fires onDismissListener and clears the
                // flag.
                setProbabilityIndex(pos);
                spinnerProbabilityDlg.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * Refuses with a message resource while no activity is chosen, so a version is only asked for
     * under a project. Otherwise it takes the dialog flag.
     */
    private void showInputVersionDialog() {
        if (StringUtils.b(activityId) || StringUtils.b(activityName)) {
            ToastUtils.b(mContext, R.string.description_fragment_activity_necessary);
            return;
        }
        if (alertDialog.get()) {
            return;
        }
        alertDialog.set(true);
    }

    /**
     * The activity check comes before the flag check, as in showInputVersionDialog, so a refusal
     * never sets alertDialog.
     */
    public void showVersionAlertDialog() {
        if (StringUtils.b(activityId) || StringUtils.b(activityName)) {
            ToastUtils.b(mContext, R.string.description_fragment_activity_necessary);
            return;
        }
        if (alertDialog.get()) {
            return;
        }
        alertDialog.set(true);
    }

    public void showActivityAlertDialog() {
        if (alertDialog.get()) {
            return;
        }
        alertDialog.set(true);

        ActivityDialog.OnGetActivityListener getActivityListener =
                new ActivityDialog.OnGetActivityListener() {
                    @Override
                    public void onGetActivity(String activityId, String activityName, CommonDevice device) {
                        // Order of steps: store and show the choice, save it as the default
                        // project, post RevertLogHint(1) on the default EventBus, then pass the
                        // picked device to the callback. The device passed is the one the dialog
                        // supplied, not this.device.
                        setActivity(activityId, activityName);
                        setDefaultActivity(activityId, activityName);
                        EventBus.getDefault().post(new RemoteBaseDescriptionActivity.RevertLogHint(1));
                        L.d("BETACLUB_SDK_ALL",
                                "[DescriptionCommonComponent.onGetActivity]"
                                        + "activityID:"
                                        + activityId
                                        + " activityName:"
                                        + activityName
                                        + " device:"
                                        + device.getProductName());
                        envCheckCallback.startDeviceBehavior(activityId, activityName, device);
                    }
                };

        new ActivityDialog(mContext, onDismissListener, getActivityListener);
    }

    /**
     * Updates only the field and the current device. setVersion also sets the label, and
     * setVersionAndSaveDefault additionally saves the default.
     */
    public void setVersionOnly(String versionName) {
        L.d("BETACLUB_SDK_ALL",
                "[DescriptionCommonComponent.setVersionOnly]versionName:" + versionName);
        this.versionName = versionName;
        device.setVersionName(versionName);
    }

    public void setVersion(String versionName) {
        L.d("BETACLUB_SDK_ALL",
                "[DescriptionCommonComponet.setVersionAndSaveDefault]versionName : " + versionName);
        // null becomes the literal "UNKNOWN" in both the field and the label, so later checks see
        // a non-null string.
        if (versionName == null) {
            setVersionOnly("UNKNOWN");
            tvVersion.setText("UNKNOWN");
            return;
        }

        setVersionOnly(versionName);
        tvVersion.setText(versionName);
    }

    public void setVersionAndSaveDefault(String versionName) {
        L.d("BETACLUB_SDK_ALL",
                "[DescriptionCommonComponet.setVersionAndSaveDefault]versionName : " + versionName);
        // For null the method returns before setDefaultVersion, so the saved default version stays
        // unchanged.
        if (versionName == null) {
            tvVersion.setText("UNKNOWN");
            setVersionOnly("UNKNOWN");
            return;
        }

        setVersionOnly(versionName);
        tvVersion.setText(versionName);
        setDefaultVersion(versionName);
    }

    public void setActivity(String activityWear, String activityNameWear) {
        this.activityId = activityWear;
        this.activityName = activityNameWear;
        // Only the name is shown. The id is kept for checkSendAvailable and getActivityId.
        tvActivity.setText(activityNameWear);
    }

    public void setProbabilityIndex(int index) {
        String[] probabilities =
                mContext.getResources()
                        .getStringArray(
                                CrowdTestApi.getInstance().isOverseaVersion()
                                        ? R.array.description_probability_oversea
                                        : R.array.description_probability);
        // Out-of-range indexes, -1 included, are ignored and the previous choice stays. With four
        // entries, for example, index 4 returns without any change.
        if (index < 0 || index >= probabilities.length) {
            return;
        }
        probabilityIndex = index;
        tvProbability.setText(probabilities[index]);
    }

    public void setDevice(CommonDevice device) {
        // Only the reference is replaced. A deviceId or versionName pushed into the previous
        // device is not copied onto this one.
        this.device = device;
        L.d("BETACLUB_SDK_ALL",
                "[DescriptionCommonComponent.setDevice]"
                        + "device addr : "
                        + this.device);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        // Keeps a local copy for getDeviceId and also pushes the id into whichever device is
        // current at the time of the call.
        this.device.setDeviceId(deviceId);
    }

    public void setDefaultVersion(String versionName) {
        SettingsPreferenceUtils.setDefaultVersionName(versionName);
    }

    public void setDefaultActivity(String activityId, String activityName) {
        // Product type 10 saves the project under the health-specific default keys. Every other
        // type uses the general default keys.
        if (PreferenceUtils.getProductType() == 10) {
            SettingsPreferenceUtils.setSettingsHealthDefaultProjectID(activityId);
            SettingsPreferenceUtils.setSettingsHealthDefaultProjectName(activityName);
        } else {
            SettingsPreferenceUtils.setSettingsDefaultProjectID(activityId);
            SettingsPreferenceUtils.setSettingsDefaultProjectName(activityName);
        }
    }

    public void setOccurrenceTime(long time) {
        occurrenceTime = time;
        L.d("BETACLUB_SDK_ALL",
                "[DescriptionCommonComponent.setOccurrenceTime]" + occurrenceTime);

        // -1 clears the label. Any other value is passed through DateTimeUtils.a for display.
        if (occurrenceTime == -1) {
            tvOccurrence.setText("");
        } else {
            tvOccurrence.setText(DateTimeUtils.a(time));
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * probabilityIndex is used as the lookup into the DescriptionParas list that matches the
     * oversea choice made in the dialog and in setProbabilityIndex.
     */
    public String getProbabilityText() {
        if (CrowdTestApi.getInstance().isOverseaVersion()) {
            return DescriptionParas.recure_oversea.get(probabilityIndex);
        }
        return DescriptionParas.recure.get(probabilityIndex);
    }

    public int getProbabilityIndex() {
        return probabilityIndex;
    }

    public long getOccurrenceTime() {
        return occurrenceTime;
    }

    public String getOccurrenceTimeTextFormat() {
        // Formats the stored occurrence time through SdfConstants.getDateTime.
        return SdfConstants.getDateTime(occurrenceTime);
    }

    public String getOccurrenceTimeZone() {
        // Reads the device's default zone when called, not when the time was picked.
        return TimeZone.getDefault().getID();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void showVersionLayout(String versionName) {
        L.d("BETACLUB_SDK_ALL",
                "[DescriptionCommonComponent.showVersionLayout]versionName:" + versionName);

        versionLayout.setVisibility(VISIBLE);
        // null or "UNKNOWN" goes through setVersionAndSaveDefault, which stores "UNKNOWN" in the
        // field, the device and the label and saves it as the default. Any other name only changes
        // the label and leaves versionName as it was.
        if (versionName == null || versionName.equals("UNKNOWN")) {
            setVersionAndSaveDefault("UNKNOWN");
        } else {
            tvVersion.setText(versionName);
        }
    }

    public void hideVersionLayout() {
        // Only hides the row. versionName and the device's version are kept.
        versionLayout.setVisibility(GONE);
        L.d("BETACLUB_SDK_ALL",
                "[DescriptionCommonComponet.hideVersionLayout]versionName:" + versionName);
    }

    public void hideActivityLayout() {
        activityLayout.setVisibility(GONE);
    }

    public boolean checkVersionNameInput() {
        // True exactly when StringUtils.b does not hold for versionName.
        return !StringUtils.b(versionName);
    }

    @Override
    public void onDestroy() {
    }
}
