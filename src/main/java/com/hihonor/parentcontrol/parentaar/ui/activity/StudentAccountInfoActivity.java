/*
 * Shows one bound child account's profile and lets the parent unbind it or change the child's age
 * group. onCreate reads the ids from the intent, and initData loads the matching BindingAccount
 * from the local database to fill the header and the fields used for rows. setupRecyclerView turns
 * those fields into title/content maps for the nested StudentInfoAdapter. The unbind button opens
 * a confirmation dialog; requestUnbind then sends the request, and unbindCallback clears stored
 * per-child data and closes screens on success. In the adapter, picking an age group updates the
 * row at once, then saves it and submits a new strategy on a background task.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.PreventFraudInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.PreventFraudPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.StringPairEvent;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultHandler;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.minors.MinorsModeHelper;
import com.hihonor.parentcontrol.parentaar.minors.communication.MinorsSharePrefs;
import com.hihonor.parentcontrol.parentaar.minors.strategy.AgeStrategyManager;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.agreement.manager.ActivityTracker;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.dialog.AgeGroupDialog;
import com.hihonor.parentcontrol.parentaar.ui.dialog.UsageSuggestionDialog;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class StudentAccountInfoActivity extends PresenterBaseActivity {
    private static final String TAG = "StudentAccountInfoActivity";

    /**
     * Title of the child-version row, set in initData from the device model id and also handed to
     * the adapter, which uses it to find that row by title.
     */
    private String childVersionTitle;

    /**
     * Time in milliseconds when the last unbind request was sent; unbindCallback subtracts it from
     * the current time to report how long the request took.
     */
    private long startTime;

    private HwTextView stateView;

    private Context context;

    private HwImageView iconView;

    /**
     * User name of the bound account, shown in the account row and sent as the user name in the
     * unbind request.
     */
    private String account;

    /**
     * Holds the family id read from the account record; unbindCallback notifies the data-export
     * service of the unbind only when it is non-empty.
     */
    private String unbindUserName;

    private HwTextView nickNameView;

    private HwRecyclerView recyclerView;

    private HwButton unbindButton;

    private String studentId; // it is family member id

    /**
     * Second id of the child, read from the intent and used with studentId both to look up the
     * record and to unbind.
     */
    private String imId;

    private String nickName;

    /**
     * Raw extra from the intent; when it is non-null the list gets an age-group row whose content
     * is this value.
     */
    private String ageGroupTitle;

    /**
     * Filled from the record's app version and shown as the content of the child-version row when
     * non-empty.
     */
    private String ageGroupType;

    /**
     * Title of the age-group row, set only when ageGroupTitle is non-null; the adapter matches
     * rows against it to add the arrow and the picker.
     */
    private String ageGroupLabel;

    private final int requestCode = 96;

    /**
     * Finishes this screen if it is not already finishing, then has ActivityTracker close the
     * other non-parent activities; unbindCallback uses it when the host app is not the parent app.
     */
    private void finishAll3() {
        Logger2.info(TAG, "finishAll() called");
        if (!isFinishing()) {
            finish();
        }
        ActivityTracker.INSTANCE.closeNonParentActivities();
    }

    /**
     * Builds one map per row with the title under "description" and the value under
     * "description_content", the two keys the adapter reads. Titles and values are added in pairs,
     * so both lists always have the same size. For example, with ageGroupTitle set and a non-empty
     * ageGroupType there are four rows: nickname, account, age group and child version; with
     * neither there are two.
     */
    private List<Map<String, String>> buildInfoList() {
        List<Map<String, String>> infoList = new ArrayList<>();
        // An empty nickname is replaced by the default string here, which also changes the field
        // itself.
        if (TextUtils.isEmpty(nickName)) {
            nickName = getString(R.string.nick_name_default);
        }

        List<String> titles = new ArrayList<>();
        List<String> descriptionContents = new ArrayList<>();
        titles.add(getString(R.string.student_page_nickname));
        titles.add(getString(R.string.student_page_account));
        descriptionContents.add(nickName);
        descriptionContents.add(account);
        if (ageGroupTitle != null) {
            titles.add(ageGroupLabel);
            descriptionContents.add(ageGroupTitle);
        }
        if (!TextUtils.isEmpty(ageGroupType)) {
            titles.add(childVersionTitle);
            descriptionContents.add(ageGroupType);
        }

        int count = titles.size();
        for (int index = 0; index < count; index++) {
            Map<String, String> map = new HashMap<>();
            map.put("description", titles.get(index));
            map.put("description_content", descriptionContents.get(index));
            infoList.add(map);
        }
        return infoList;
    }

    /**
     * Reads the account record for studentId and imId and fills the header views plus the fields
     * that buildInfoList and the adapter need, so it must run before setupRecyclerView. If no
     * record is found it returns at once and leaves every field unset.
     */
    private void initData() {
        BindAccountDbHelper dbHelper = BindAccountDbHelper.getInstance();
        BindingAccount accountInfo = dbHelper.queryBindAccount(studentId, imId);
        if (accountInfo == null) {
            Logger2.error(TAG, "initData -> null accountInfo");
            return;
        }

        account = accountInfo.getUserName();
        nickName = accountInfo.getNickName();
        unbindUserName = accountInfo.getFamilyId();

        // With no nickname the header shows the masked account name instead.
        if (TextUtils.isEmpty(nickName)) {
            nickNameView.setText(StringUtils2.maskAccount(account));
        } else {
            nickNameView.setText(nickName);
        }

        String deviceName = accountInfo.getDeviceName();

        // Child's device name + care status
        StringBuffer textState = new StringBuffer(128);
        // Device names of 96 characters or more are left out. Example: device name "Pad" with bind
        // status 0 gives "Pad " followed by the care-on string.
        if (!TextUtils.isEmpty(deviceName) && deviceName.length() < 96) {
            textState.append(deviceName);
            textState.append(" ");
        }

        //Care status
        boolean isNotRegister = "default".equals(accountInfo.getAppVersion());
        int bindResult = accountInfo.getBindStatus();
        // When the app version equals "default" no care state is added, so with no usable device
        // name the state view ends up invisible. Bind status 0 selects the care-on string and any
        // other value the care-off string.
        if (!isNotRegister) {
            if (bindResult == 0) {
                textState.append(getString(R.string.care_state_on));
            } else {
                textState.append(getString(R.string.care_state_off));

            }
        }

        String textStateString = textState.toString();
        // INVISIBLE rather than GONE keeps the view's space in the layout when there is no text.
        if (!TextUtils.isEmpty(textStateString)) {
            stateView.setText(textStateString);
            stateView.setVisibility(View.VISIBLE);

        } else {
            stateView.setVisibility(View.INVISIBLE);
        }

        // init child version.
        int deviceModelId = accountInfo.getDeviceModelId();
        // Model id 1 fills the child-version title with the title_in_settings string; any other id
        // uses the tablet variant.
        if (deviceModelId == 1) {
            childVersionTitle = getString(
                R.string.parent_aar_child_version,
                getString(R.string.title_in_settings));
        } else {
            childVersionTitle = getString(
                    R.string.parent_aar_child_version,
                    getString(R.string.title_in_settings_tablet));
        }

        // init age group
        ageGroupType = accountInfo.getAppVersion();
        // ageGroupLabel stays null when the intent had no age group title, which leaves the
        // adapter with no arrow row.
        if (ageGroupTitle != null) {
            ageGroupLabel = getString(R.string.children_age_group);
        }

        // The stored icon is decoded and drawn into the header with a boundary in boundary_color.
        Bitmap nickHeadImg = BitmapUtils2.decodeBitmap(accountInfo.getIcon());

        CommonUtils2.drawHeaderBoundary(context, iconView, nickHeadImg, R.color.boundary_color);

    }

    /**
     * Builds the rows and hands the adapter the two titles it matches rows by; showInputDialog is
     * set as the listener the adapter calls after an age group is picked.
     */
    private void setupRecyclerView() {
        List<Map<String, String>> infoList = buildInfoList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        StudentInfoAdapter adapter = new StudentInfoAdapter(this, infoList);
        adapter.setTitleListener(this::showInputDialog);
        adapter.setSelectedTitle(ageGroupLabel);
        adapter.setChildVersionTitle(childVersionTitle);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Receives the unbind result. On code 0 it deletes the stored per-child data keyed by familyId
     * and imId, reports success with the elapsed time and closes screens; otherwise it shows a
     * failure toast and reports the error code. Both branches return true.
     */
    private ResultHandler unbindCallback = new ResultHandler() {
        @Override
        public boolean onResultWithDetails(int resultCode, String familyId, String imId, String account) {
            Logger2.info(TAG, "onResponse ->> return code: " + resultCode + ", unBindUsrName = "
                    + StringUtils2.maskAccount(account));

            if (resultCode == 0) {
                ContractUtils.clearDataWhenUnbind(familyId, imId);
                SharedPreferencesUtils.removeValueByUserId(context, familyId,
                        imId, "APPSORDER");
                SharedPreferencesUtils.removeValueByUserId(context, familyId,
                        imId, "ALLSORDER");
                SharedPreferencesUtils.removeCardOrder(context, familyId, imId);
                SharedPreferencesUtils.removeSaveAntifraudInfo(context, familyId, imId);
                SharedPreferencesUtils.removeSaveNoResponseInfo(context, familyId, imId);
                SharedPreferencesUtils.removeSaveGeoFenceInfo(context,
                        AccountLoginClient.getInstance().getParentId(), familyId, imId);
                SharedPreferencesUtils.removeSaveAgeGroupInfo(context, familyId, imId);

                if (!TextUtils.isEmpty(unbindUserName)) {
                    DataExportService.notifyMagicHomeBindChange(
                            context,
                            0, unbindUserName, familyId,
                            imId, 0);
                }

                // Elapsed time example: startTime 1000 and a result at 1850 report 850 ms.
                ReporterUtils.reportWithBindInfo(StudentAccountInfoActivity.this,
                        800001131,
                        0,
                        System.currentTimeMillis() - startTime);

                // Inside the parent app a sticky event carrying both ids is posted and only this
                // screen finishes; any other host closes all its non-parent activities through
                // finishAll3.
                if ("com.hihonor.parentcontrol.parent".equals(CommonUtils2.getAppPackageName(context))) {
                    EventBusUtil.postStickyEvent(new StringPairEvent(familyId, imId));
                }

                if ("com.hihonor.parentcontrol.parent".equals(CommonUtils2.getAppPackageName(context))) {
                    StudentAccountInfoActivity.this.finish();
                } else {
                    StudentAccountInfoActivity.this.finishAll3();
                }
            } else {
                //解绑失败
                Handler handler = new Handler(Looper.getMainLooper());
                // The toast is posted to the main looper so it is created on the main thread
                // whatever thread delivers this result.
                handler.post(() -> showUnbindFailToast());
                ReporterUtils.reportWithBindInfo(StudentAccountInfoActivity.this,
                        800001132,
                        resultCode,
                        System.currentTimeMillis() - startTime);

                Logger2.error(TAG, "onResponse err ->> return code: " + resultCode);
            }

            return true;
        }

        private void showUnbindFailToast() {
            Toast.makeText(context, R.string.unbind_fail_toast, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Listener target for the adapter's age-group change; opens the usage suggestion dialog with
     * the picked title.
     */
    public void showInputDialog(String title) {
        UsageSuggestionDialog dialog = new UsageSuggestionDialog(this);
        dialog.show(this, title);
    }

    /**
     * Records the start time before sending so unbindCallback can measure the request; a fresh
     * trace id is logged and passed along to match this request in the logs.
     */
    public void requestUnbind(String familyId, String imId, String userName) {
        ReporterUtils.reportCode(this, 800001130);
        final String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "positiveUnbind -> requestUnbind traceId:" + traceId);
        startTime = System.currentTimeMillis();
        BindRequestClient.getInstance().unbindAccount(familyId, imId, userName, traceId, unbindCallback);
    }

    /**
     * Finishes only if not already finishing, avoiding a second finish call.
     */
    @Override
    public void finishActivity() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Stops after super.onCreate when the intent or its "intent_user_id" extra is missing, so no
     * data is loaded and the list stays empty; the end instrumentation call is still made so begin
     * and end stay paired.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("intent_user_id"))) {
            Logger2.warn(TAG, "onCreate -> intent or extra studentId null.");
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        studentId = intent.getStringExtra("intent_user_id");
        imId = intent.getStringExtra("imId");
        ageGroupTitle = intent.getStringExtra("ageGroupTitle");

        // initData must run first because buildInfoList reads the fields it sets.
        initData();
        setupRecyclerView();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    /**
     * Each lifecycle override here wraps the super call between the instrumentation begin and end
     * calls; onStop makes a single instrumentation call before super.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Binds the layout's views and the unbind button listener; initData writes into these views,
     * so they must be bound before it runs.
     */
    @Override
    public void initView() {
        setContentView(R.layout.student_account_information);
        bindNormalViewHnBlurBasePattern();
        mToolbar.setBackgroundResource(R.color.magic_color_bg_cardview);
        recyclerView = (HwRecyclerView) findViewById(R.id.listView1);
        nickNameView = (HwTextView) findViewById(R.id.nickName);
        iconView = (HwImageView) findViewById(R.id.icon);
        stateView = (HwTextView) findViewById(R.id.student_state);

        unbindButton = (HwButton) findViewById(R.id.btn_unbind);
        unbindButton.setOnClickListener(clickListener);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Negative button of the unbind dialog; it only reports the cancel event.
     */
    private void onCancelClick(DialogInterface dlg, int whiuch) {
        trackCancelUnbind();
    }

    private void onConfirmClick(DialogInterface dlg, int whiuch) {
        onUnbindConfirmed();
    }

    private void trackCancelUnbind() {
        ReporterUtils.reportCodeOnly(800001135);
    }

    /**
     * Checks the network first and shows a toast instead of sending when offline; studentId is
     * passed as the family id of the request.
     */
    private void onUnbindConfirmed() {
        Logger2.error(TAG, "unbind account click");
        if (!NetworkUtil2.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.alert_network_not_available,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        requestUnbind(studentId, imId, account);
    }

    /**
     * Builds the unbind confirmation dialog. Outside the magichome host, if the current parent has
     * exactly one bound account the tip text is replaced with unlock_confirm_mult; otherwise the
     * layout's own text stays.
     */
    private void showUnbindConfirmDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.confirm_unbind, null);
        HwTextView tipsTv = (HwTextView) contentView.findViewById(R.id.unbind_content);
        if (!"com.hihonor.magichome".equals(CommonUtils2.getAppPackageName(this))) {
            List<BindingAccount> list = BindAccountDbHelper.getInstance().queryListByParentId(
                    AccountLoginClient.getInstance().getParentId());
            if (list != null && list.size() == 1) {
                tipsTv.setText(getString(R.string.unlock_confirm_mult));
            }
        }
        CustomDialog2.Builder builder = new CustomDialog2.Builder(this);
        builder.setDialogType(CustomDialog2.DialogType.TEXT_BUTTON).setContentView(contentView);
        builder.setNegativeButton(R.string.btn_cancel,
                (dlg, whiuch) -> StudentAccountInfoActivity.this.onCancelClick(dlg, whiuch));
        builder.setPositiveButton(R.string.btn_confirm,
                (dlg, whiuch) -> StudentAccountInfoActivity.this.onConfirmClick(dlg, whiuch));
        builder.create().show();
    }

    /**
     * Only clicks on the unbind button do anything: they report the click and open the
     * confirmation dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view != null && view.equals(unbindButton)) {
                Logger2
                    .error(TAG, "show unbind confirm dialog");
                ReporterUtils.reportCodeOnly(
                    800001134);
                showUnbindConfirmDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };


    /**
     * Card adapter for the info rows. Each row is a map read through keys; the age-group row
     * (title equal to ageGroupTitle) gets an arrow and opens the age picker, and the child-version
     * row gets its own group id.
     */
    @NBSInstrumented
    public static class StudentInfoAdapter extends HnAbsCardAdapter implements HnGroupTypeCallback {

        /**
         * Item view types returned by getItemViewType and checked in onCreateViewHolder.
         */
        private final int viewTypeNormal = 0;

        private final int viewTypeArrow = 1;

        /**
         * Map keys for a row's title and value; they must match the keys buildInfoList writes.
         */
        private final String[] keys = { "description", "description_content" };

        private Context context;

        private List<Map<String, String>> infoList;

        private AgeGroupSelectListener listener;

        /**
         * Title text of the age-group row, set from the activity's ageGroupLabel.
         */
        private String ageGroupTitle;

        private String childVersionTitle;

        /**
         * Localized "not set" text; an age-group row showing it gets the red point.
         */
        private String notSetText;

        /**
         * Serializes applyAgeGroup so two quick selections on background threads save and submit
         * one at a time.
         */
        private final Object lock = new Object();

        private AgeGroupDialog ageGroupDialog;

        public void setTitleListener(AgeGroupSelectListener listener) {
            this.listener = listener;
        }

        public void setSelectedTitle(String title) {
            this.ageGroupTitle = title;
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            HwTextView descriptionView;

            HwTextView descriptionContentView;

            HwImageView arrowView;

            View redPointView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                descriptionView = (HwTextView) itemView.findViewById(R.id.description);
                descriptionContentView = (HwTextView) itemView.findViewById(
                    R.id.description_content);
                redPointView = itemView.findViewById(R.id.red_view);
                arrowView = (HwImageView) itemView.findViewById(R.id.item_arrow);
            }
        }

        /**
         * Fills the title and value when non-empty, shows the red point when the age-group row
         * still holds the not-set text, then calls the card adapter's own onBindViewHolder (super,
         * not this class's override, so there is no loop). A null or empty list and null rows
         * return early without that call.
         */
        public void bindItem(@NonNull final ItemViewHolder holder, int position) {
            if (this.infoList == null || this.infoList.isEmpty()) {
                Logger2.error(TAG, "onBindViewHolder -> get illegal infoList");
                return;
            }

            Map<String, String> mapItem = this.infoList.get(position);
            if (mapItem == null) {
                Logger2.error(TAG, "onBindViewHolder -> get null infoList at position:" + position);
                return;
            }

            String description = mapItem.get(keys[0]);
            if (!TextUtils.isEmpty(description)) {
                holder.descriptionView.setText(description);
            }

            String descriptionContent = mapItem.get(keys[1]);
            if (!TextUtils.isEmpty(descriptionContent)) {
                holder.descriptionContentView.setText(descriptionContent);
                if (descriptionContent.equals(notSetText)
                    && description != null && description.equals(this.ageGroupTitle)) {
                    Logger2.info(TAG, "onBindViewHolder -> red point position:" + position);
                    holder.redPointView.setVisibility(View.VISIBLE);
                }
            }
            super.onBindViewHolder(holder, position);
        }



        /**
         * Strategy submit result: true only for code 0.
         */
        private boolean onStrategyGenerated(int retCode) {
            Logger2.info(TAG, "generate strategy retCode : " + retCode);
            boolean result = false;

            if (retCode == 0) {
                Logger2.info(TAG, "generate strategy success");
                result = true;
            } else {
                Logger2.info(TAG, "generate strategy failed");
            }
            return result;
        }

        public void setChildVersionTitle(String title) {
            this.childVersionTitle = title;
        }

        /**
         * Writes the picked title into the value of every row whose title matches ageGroupTitle,
         * then redraws the whole list.
         */
        private void updateItemValue(String item) {
            if (this.infoList != null && !this.infoList.isEmpty()) {
                for (Map<String, String> itemMap : infoList) {
                    if (itemMap != null) {
                        if (ageGroupTitle != null && ageGroupTitle.equals(itemMap.get(keys[0]))) {
                            itemMap.put(keys[1], item);
                        }
                    }
                }
            }

            notifyDataSetChanged();
        }

        public StudentInfoAdapter(Context context, List<Map<String, String>> infoList) {
            this.context = context;
            notSetText = context.getString(R.string.not_set);
            this.infoList = infoList;
        }

        /**
         * Example: rows nickname, account, age group and child version give ids 0, 0, 0 and 1;
         * only the row titled childVersionTitle gets 1.
         */
        @Override
        public int getGroupId(int position) {
            Logger2.info(TAG, "getGroupId -> position:" + position);

            if (this.infoList == null || this.infoList.isEmpty()) {
                return 0;
            }

            Map<String, String> itemMap = this.infoList.get(position);
            if (itemMap == null) {
                return 0;
            }

            if (childVersionTitle != null && childVersionTitle.equals(itemMap.get(keys[0]))) {
                Logger2.info(TAG, "getGroupId -> mChildVersionTitle:" + childVersionTitle);
                return 1;
            }

            return 0;
        }

        @Override
        public int getGroupType(int position) {
            return HnGroupTypeCallback.super.getGroupType(position);
        }

        /**
         * Returns viewTypeArrow for the row titled ageGroupTitle and viewTypeNormal for all
         * others, including when the list or row is null.
         */
        @Override
        public int getItemViewType(int position) {
            int type = viewTypeNormal;

            if (this.infoList == null || this.infoList.isEmpty()) {
                return type;
            }

            Map<String, String> itemMap = this.infoList.get(position);
            if (itemMap == null) {
                return type;
            }

            if (ageGroupTitle != null && ageGroupTitle.equals(itemMap.get(keys[0]))) {
                Logger2.info(TAG, "getGroupId -> mAgeGroupTitle:" + ageGroupTitle);
                return viewTypeArrow;
            }

            return type;
        }

        /**
         * Both view types use the same arrow layout; the arrow is hidden first and shown again,
         * with a click handler, only for viewTypeArrow. The click hides the red point before
         * opening the picker.
         */
        @Nullable
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewGroup == null) {
                Logger2.error(TAG, "onCreateViewHolder -> viewGroup is null");
                return null;
            }

            View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(
                    R.layout.student_account_infomation_item_right_arrow,
                    viewGroup,
                    false);
            if (view == null) {
                Logger2.error(TAG, "onCreateViewHolder -> view is null");
                return null;
            }

            view.findViewById(R.id.item_arrow).setVisibility(View.GONE);

            if (viewType == viewTypeArrow) {
                Logger2.info(TAG, "onCreateViewHolder -> VIEW_TYPE_ARROW");
                view.findViewById(R.id.item_arrow).setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        View redView = view.findViewById(R.id.red_view);
                        redView.setVisibility(View.GONE);
                        showAgeGroupPicker();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            return new ItemViewHolder(view);
        }

        /**
         * Uses the current bound account from AccountLoginClient, converts its stored age group to
         * a list index to preselect, and does nothing when there is none.
         */
        public void showAgeGroupPicker() {
            BindingAccount bindAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
            if (bindAccount != null) {
                int index = MinorsModeHelper.convertAgeGroup2Index(bindAccount.getChildAgeGroup());
                ageGroupDialog = new AgeGroupDialog(context);
                ageGroupDialog.show(context, AgeStrategyManager.getTitleList(context), index, dialogCallback);
            }
        }

        /**
         * After a pick the row updates at once on the calling thread; the listener runs only when
         * the not-remind-again pref is off, and saving plus strategy submission run later on a
         * TaskExecutor task.
         */
        private AgeGroupDialog.AgeGroupListener dialogCallback = new AgeGroupDialog.AgeGroupListener() {
            @Override
            public void onSelected(int index, String title, boolean useCustomSettings) {
                Logger2.info(TAG, "onPositiveButtonClick ageGroupIndex = " + index);
                updateItemValue(title);
                if (!MinorsSharePrefs.isNotRemindAgain() && listener != null) {
                    listener.onAgeGroupChanged(title);
                }

                TaskExecutor.getInstance().submitRunnable(() -> {
                    applyAgeGroup(index, useCustomSettings);
                });
            }

            @Override
            public void onCancel() {
                Logger2.info(TAG, "onNegativeButtonClick");
            }

            // Under lock, converts the index back to an age group, stores it as a string with the
            // custom flag as 1 or 0, saves the record and then submits the strategy.
            private void applyAgeGroup(int index, boolean useCustomSettings) {
                synchronized (lock) {
                    BindingAccount bindAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
                    if (bindAccount != null) {
                        int ageGroup = MinorsModeHelper.convertIndex2AgeGroup(index);
                        bindAccount.setChildAgeGroup(String.valueOf(ageGroup));
                        bindAccount.setUseCustomSettings(useCustomSettings ? 1 : 0);
                        BindAccountDbHelper.getInstance().insertOrUpdate(bindAccount);
                        generateStrategy(ageGroup, useCustomSettings);
                    } else {
                        Logger2.info(TAG, "onPositiveButtonClick bindAccount == null");
                    }
                }
            }
        };

        /**
         * Copies the age group, the custom flag and both switch states from MinorsSharePrefs into
         * a PreventFraudInfo and wraps it in a PreventFraudPdu.
         */
        private StrategyPdu buildAgeGroupPdu(int childAgeGroup, boolean useCustomSettings) {
            PreventFraudInfo preventFraudInfo = new PreventFraudInfo();
            preventFraudInfo.setChildAgeGroup(childAgeGroup);
            preventFraudInfo.setUseCustomSettings(useCustomSettings);
            preventFraudInfo.setPreventFraudSwitchStatus(MinorsSharePrefs.getSwitch());
            preventFraudInfo.setPreventFraudForceSwitchStatus(MinorsSharePrefs.getForceSwitch());
            Logger2.info(TAG, "generateAgeGroupPdu AgeGroupInfo = " + preventFraudInfo.toString());
            PreventFraudPdu fraudPdu = new PreventFraudPdu();
            fraudPdu.setPreventFraudInfo(preventFraudInfo);
            return fraudPdu;
        }

        /**
         * Age group 0 returns before anything is submitted, though the record was already saved.
         * Otherwise the PDU is built in a job, and its callback submits it with the cached parent
         * id and im id and this call's trace id.
         */
        private void generateStrategy(final int childAgeGroup, final boolean useCustomSettings) {
            final String traceId = TraceIdUtils.generateTraceId();
            Logger2.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);

            if (childAgeGroup == 0) {
                return;
            }
            TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
                @Override
                public StrategyPdu run() {
                    return buildAgeGroupPdu(childAgeGroup, useCustomSettings);
                }
            }, new TaskExecutor.JobCallback<StrategyPdu>() {
                @Override
                public void onJobDone(StrategyPdu pdu) {
                    String parentId = AccountLoginClient.getInstance().getCacheUserId();
                    String cacheImId = AccountLoginClient.getInstance().getCacheImId();
                    StrategyClient.getInstance().submitStrategy(parentId, cacheImId, pdu, strategyCallback, true, traceId);
                }
            });
        }

        private ResponseCodeHandler strategyCallback = (retCode) -> {
            return onStrategyGenerated(retCode);
        };

        /**
         * A null or empty list gives zero rows.
         */
        @Override
        public int getItemCount() {
            if (this.infoList == null || this.infoList.size() <= 0) {
                return 0;
            }

            return this.infoList.size();
        }

        /**
         * Every holder comes from onCreateViewHolder, so the cast to ItemViewHolder holds.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            this.bindItem(itemViewHolder, position);
        }

        public interface AgeGroupSelectListener {
            void onAgeGroupChanged(String title);
        }
    }

    /**
     * Touch and key events go to the instrumentation first, then to the normal handling, whose
     * result is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }
}
