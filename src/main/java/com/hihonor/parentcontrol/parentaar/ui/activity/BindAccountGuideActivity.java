/*
 * Guides a user through binding a device to a family and jumps to the binding screen once the
 * family's member list comes back full. On create, the activity reads the launch extras, may
 * redirect to a privacy screen, and builds a cancelable loading dialog. On each resume with a
 * family id, it shows that dialog and requests the member list, logging in first on one host
 * package when no account or device id is known. The member callbacks re-enable the scan button,
 * dismiss the dialog after a one-second delay, and hand the list to the family-full check.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.basesupport.AccountChangeListener;
import com.hihonor.parentcontrol.parentaar.basesupport.ParentContorlAccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;
import com.hihonor.parentcontrol.parentaar.interfaces.StudentListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient;
import com.hihonor.parentcontrol.parentaar.presenter.FamilyBindErrorPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.PrivacyAgreementHelper;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.view.BindingView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 绑定设备时引导用户绑定家庭界面
 */
@NBSInstrumented
public class BindAccountGuideActivity extends PresenterBaseActivity implements BindingView{
    private static final String TAG = "BindAccountGuideActivity";

    /**
     * Created with the activity, so the delayed dismiss and deliver steps of the member request
     * run on the thread that built the activity.
     */
    private Handler handler = new Handler();

    /**
     * Chooses which report code each event sends, in onCreate, in the scan click and in
     * onBackPressed; it is false unless the launch intent sets the extra.
     */
    private boolean fromPopMenu = false;

    private LinearLayout imageLayout;
    private HwButton scanButton;
    private HwTextView messageView;
    private HwTextView noteView ;

    private Context context;
    /**
     * Built once in onCreate and shown while members load; cancelling it ends the activity through
     * finishActivity.
     */
    private CustomDialog2 loadingDialog;
    /**
     * Null unless the launch intent carries a family id; while null, onResume neither shows the
     * dialog nor requests members.
     */
    private String familyId;
    /**
     * Replaced with a new registered presenter on every resume that has a family id.
     */
    private FamilyBindErrorPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        context = this;
        CustomDialog2.Builder builder = new CustomDialog2.Builder(this);
        builder.setDialogType(CustomDialog2.DialogType.PROGRESS_BAR)
                .setProgressText(getString(R.string.new_downloading));
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        // Back or any other cancel of the spinner ends the whole screen, because the dialog may
        // not be dismissed by touching outside it.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishActivity();
            }
        });
        // initData may already have called finish through the privacy redirect, yet the create
        // report below is still sent.
        initData();
        if (fromPopMenu) {
            ReporterUtils.reportCodeOnly(800001136);
        } else {
            ReporterUtils.reportCodeOnly(800001133);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        if (getIntent() != null) {
            fromPopMenu = getIntent().getBooleanExtra("is_from_pop_menu", false);
            familyId =  getIntent().getStringExtra("family_id");
        }
        jumpToPrivacy();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (familyId != null) {
            presenter = new FamilyBindErrorPresenter(this);
            presenter.register();
            Logger2.info(TAG, "requestMembersList familyId = " + StringUtils2.maskDefault(familyId));
            // The isShowing check keeps a second resume from showing the dialog again while the
            // earlier request is still pending.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Only the package named here checks the account before the request; any other package
            // requests members straight away.
            if ("com.hihonor.magichome".equals(CommonUtils2.getAppPackageName(this))) {
                judgeAccount();
            } else {
                requestMembersList();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    private void jumpToPrivacy() {
        // The redirect happens only when privacy consent is still needed and the running package
        // is the one named here. The family id is forwarded so the privacy screen can pass it on,
        // and this activity finishes.
        if (PrivacyAgreementHelper.needAgreePrivacy() && ("com.hihonor.parentcontrol.parent".equals(CommonUtils2.getAppPackageName(this)))) {
            Logger2.info(TAG, "jump() -> PrivacyActivity");
            Intent intent = new Intent();
            intent.setAction("hihonor.intent.action.ENTER_PRIVACY_ACTIVITY");
            intent.putExtra("source_page_from_home", false);
            if (familyId != null) {
                intent.putExtra("family_id", familyId);
            }
            startActivity(intent);
            finish();
        }
    }

    private void judgeAccount() {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        // A missing account or an empty device id starts a forced login. The listener field then
        // requests members once the login status is reported.
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getDeviceId())) {
            Logger2.warn(TAG, "judgeAccount -> account or deviceId is null");
            AccountLoginClient.getInstance().forceLogin(accountChangeListener);
        }else {
            requestMembersList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_account_guide);
        bindNormalViewHnBlurBasePattern();

        messageView = findViewById(R.id.bind_guide_message);
        String settings = getResources().getString(R.string.step_settings);
        String phone = getResources().getString(R.string.healthy_using_phone_tablet);
        String oldMan = getResources().getString(R.string.step_child);
        String parentControl = getResources().getString(R.string.mobile_guardian);
        String chooseUser = getResources().getString(R.string.step_select_user);
        // The same strings are passed twice, so the formatted text can contain the settings label
        // and the guardian label more than once. Step number 2 is appended on a new line so both
        // steps form one spannable text.
        String messageStr = getResources().getString(R.string.new_tmp_bind_guide_message_old_man, 1, settings, phone,
                parentControl, settings, phone, chooseUser, oldMan, parentControl);
        StringBuilder spannableStr = new StringBuilder(messageStr);
        spannableStr.append(System.lineSeparator());
        spannableStr.append(getResources().getString(R.string.new_tmp_bind_guide_message_2, 2));
        String temp = spannableStr.toString();
        SpannableString spannableString = new SpannableString(temp);
        // The first pass styles the span from the first settings label to the end of the first
        // guardian label. The second pass covers the last occurrences, so with only one occurrence
        // both passes style the same range.
        if (temp.indexOf(settings) != -1 && temp.indexOf(parentControl) != -1) {
            highlightSpan(messageView, spannableString, temp.indexOf(settings), temp.indexOf(parentControl) + parentControl.length());
        }
        if (temp.lastIndexOf(settings) != -1 && temp.lastIndexOf(parentControl) != -1) {
            highlightSpan(messageView, spannableString, temp.lastIndexOf(settings), temp.lastIndexOf(parentControl) + parentControl.length());
        }
        String appName = getResources().getString(R.string.app_name);
        if (temp.lastIndexOf(appName) != -1) {
            // Each highlightSpan call also sets the text on the view, so the last call decides
            // what is shown. Spans from earlier calls stay because they share one SpannableString.
            highlightSpan(messageView, spannableString, temp.lastIndexOf(appName), temp.lastIndexOf(appName) + appName.length());
        }
        noteView = findViewById(R.id.bind_guide_note);
        String noteChild = getResources().getString(R.string.new_bind_guide_message_select_user, phone, chooseUser);
        SpannableString noteHighlightSpan = new SpannableString(noteChild);
        // Styles the whole stretch from the phone label through the end of the select-user label.
        // If either label is missing from the note, the note gets no styling and no text is set
        // here.
        if (noteChild.indexOf(phone) != -1 && noteChild.indexOf(chooseUser) != -1) {
            highlightSpan(noteView, noteHighlightSpan, noteChild.indexOf(phone), noteChild.indexOf(chooseUser) + chooseUser.length());
        }

        scanButton = findViewById(R.id.scan_bind);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                AccountLoginClient.getInstance().getAccountInfo();
                // Offline clicks show a toast and send a report with error code 2. They return
                // before the account check and navigation, and the instrumentation exit is called
                // on both paths.
                if (!NetworkUtil2.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.alert_network_not_available,
                            Toast.LENGTH_SHORT).show();
                    LinkedHashMap<String, String> paramMap = ReporterUtils.newParams();
                    paramMap.put("errorCode", String.valueOf(2));
                    ReporterUtils.reportCodeWithParams(context, 800001128, paramMap);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AccountLoginClient.getInstance().checkAccountState();
                Intent intent2 = new Intent(BindAccountGuideActivity.this, CheckCameraPermissionActivity.class);
                // The family id is read again from the intent, so a click always forwards the
                // launch value, which may be null.
                if (getIntent() != null) {
                    familyId = getIntent().getStringExtra("family_id");
                }
                if (familyId == null) {
                    startActivity(intent2);
                } else {
                    intent2.putExtra("family_id", familyId);
                    startActivity(intent2);
                }
                if (fromPopMenu) {
                    ReporterUtils.reportCode(BindAccountGuideActivity.this, 800001123);
                } else {
                    ReporterUtils.reportCode(BindAccountGuideActivity.this, 800001121);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        adjustImageLayout();
    }
    private void adjustImageLayout() {
        imageLayout = findViewById(R.id.bind_image_layout);
        ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
        // Sets the illustration area to half the screen height; for example, on a 2400-pixel
        // screen it becomes 1200 pixels high.
        layoutParams.height = DisplayUtils.getScreenHeight(this) / 2;
        imageLayout.setLayoutParams(layoutParams);
    }
    private void highlightSpan(HwTextView message, SpannableString span, int startIndex, int endIndex) {
        // The range must run from start up to an end that is strictly smaller than the text
        // length. For example, start 5 with end 5, a negative start, or an end equal to the length
        // all leave the text unstyled but still set it on the view.
        if (startIndex < 0 || startIndex >= endIndex || endIndex >= span.toString().length()) {
            message.setText(span);
            return;
        }
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorPrimary)),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The three spans share one range and the exclusive flag, so characters typed at either
        // edge would not take the styling.
        span.setSpan(new TypefaceSpan("HwChinese-medium"), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setText(span);
    }

    /**
     * 获取成员列表并做错误回调
     */
    private void requestMembersList() {
        StudentListener listener = new StudentListener() {
            @Override
            public void onStudents(List<StudentInfo> param) {
                Logger2.info(TAG, "requestMembersList onMembers");
                // Success is posted through runOnUi and failure through runOnUiThread. Both paths
                // touch the button and the dialog, so both must run on the UI thread.
                runOnUi(() -> deliverDelayed(param));
            }

            @Override
            public void onError(int errorCode) {
                Logger2.info(TAG, "requestMembersList onError:" + errorCode);
                runOnUiThread(() -> dismissDelayed());
            }

            private void deliverDelayed(List<StudentInfo> data) {
                scanButton.setClickable(true);
                // The dialog stays up at least one more second before the list is judged. The
                // dismiss is skipped once the activity is finishing or destroyed, but
                // handleMembers still runs.
                handler.postDelayed(() -> dismissAndDeliver(data), 1000);
            }

            private void dismissAndDeliver(List<StudentInfo> data) {
                if (loadingDialog != null && loadingDialog.isShowing() && !BindAccountGuideActivity.this.isFinishing() && !isDestroyed()) {
                    loadingDialog.dismiss();
                }
                handleMembers(data);
            }

            private void dismissDelayed() {
                scanButton.setClickable(true);
                handler.postDelayed(() -> dismissLoading(), 1000);
            }

            private void dismissLoading() {
                if (loadingDialog != null && loadingDialog.isShowing() && !BindAccountGuideActivity.this.isFinishing() && !isDestroyed()) {
                    loadingDialog.dismiss();
                }
            }
        };
        // Clicks are blocked until either callback re-enables the button, which keeps a scan from
        // starting while members load.
        scanButton.setClickable(false);
        BindRequestClient.getInstance().requestMembers(TraceIdUtils.getTraceId(), listener);
    }

    /**
     * 获取成员列表后，若家庭成员条数不少于8，并且全部成员的家庭id字段不为空（无扩展信息的成员视为满足），则进入绑定界面。
     *  否则，则继续留在本页面。
     */
    private void handleMembers(List<StudentInfo> list) {
        // For example, eight members where one has extended info with an empty family id give a
        // filtered count of 7 rather than 8, so the screen stays. Eight members without extended
        // info pass, and the binding screen opens marked full with this family id.
        if (list != null && list.size() >= 8 && allHaveFamilyId(list)) {
            Intent intent = new Intent(BindAccountGuideActivity.this, BindingActivity.class);
            intent.putExtra("bind_full", true);
            intent.putExtra("family_id", familyId);
            startActivity(intent);
            finish();
        }
    }

    private boolean allHaveFamilyId(List<StudentInfo> list) {
        // Counts the members that pass the filter and compares that count with the list size. An
        // empty list passes, but handleMembers has already required at least eight entries.
        return list.stream().filter(BindAccountGuideActivity::hasFamilyId).collect(Collectors.toList()).size() == list.size();
    }

    private static boolean hasFamilyId(StudentInfo t) {
        StudentInfo.ExtendInfo info = t.getExtendInfo();
        if (info != null) {
            return !TextUtils.isEmpty(info.getFamilyId());
        }
        // A member with no extended info counts as having a family id, so only an empty id in
        // existing info fails the check.
        return true;
    }
    private AccountChangeListener accountChangeListener = new AccountChangeListener() {
        @Override
        public void notifyLoginStatus(ParentContorlAccountInfo accountInfo, boolean isLogin) {
            // A null account is only logged, and members are requested whatever the login result
            // is. Without the device id check in judgeAccount, the request may still go out
            // unauthenticated.
            if (accountInfo == null) {
                Logger2.warn(TAG, "notifyAccountInfoAvailable ->  accountInfo is null");
            }
            Logger2.info(TAG, "AccountChangeListener -> notifyAccountInfoAvailable isLogin=" + isLogin);
            requestMembersList();
        }
    };

    @Override
    public void onTimeout(long timeStamp) {
        // do nothing
    }

    @Override
    public void onDataReset() {
        // do nothing
    }

    @Override
    public boolean onBindResult(String method, String familyId, String deviceId) {
        // Returns false for every bind result, leaving this screen's flow untouched by bind
        // callbacks.
        return false;
    }

    @Override
    public void onStatusChanged(int stateCode, long timeStamp) {
        // State code 0 ends the screen; every other code is ignored.
        if (stateCode == 0) {
            finishActivity();
        }
    }

    @Override
    public void onToastText(String text){
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back report is sent after the base handling, so it fires even when the activity is
        // already finishing.
        if (fromPopMenu) {
            ReporterUtils.reportCodeOnly(800001137);
        } else {
            ReporterUtils.reportCodeOnly(800001122);
        }
    }
}
