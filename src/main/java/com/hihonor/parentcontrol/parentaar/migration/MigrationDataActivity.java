/*
 * Activity acting as the view for MigrationDataPresenter: it inflates one layout, then swaps
 * titles, texts, button labels and visibilities as the presenter calls familyMerge,
 * migrationBefore, migrationDoing, mergeFail, mergeSucess, resetMigration and updateMegrePage.
 * Button clicks and back presses are routed by the presenter's integer status, so the same button
 * acts differently at statuses 0, 2, 3 and 4. The status and the StudentInfoList are written to
 * and read back from the saved instance state so the presenter can redraw after recreation.
 * saveParentDataSPValue copies per-account settings from the launching intent's bundle into shared
 * preferences, and lifecycle, touch, key and click events are forwarded to the NBS instrumentation
 * hooks.
 */
package com.hihonor.parentcontrol.parentaar.migration;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.migration.bean.StudentInfoList;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.IMigrationDataView;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Migration data activity for parent control
 */
@NBSInstrumented
public class MigrationDataActivity extends FragmentActivity implements IMigrationDataView, View.OnClickListener {
    /**
     * Log tag for every Logger2 call here; several messages say "initView ->" even when logged
     * from other methods.
     */
    private static final String TAG = "MigrationDataActivity";

    // UI components
    private HwBottomSheet hwBottomSheet;

    /**
     * Content container handed to the presenter in onCreate, which fills it.
     */
    private FrameLayout mFrameLayout;

    private HwSubHeader subHeader;

    private HwButton btnCancel;

    /**
     * Merge button; it is shown only by familyMerge, and its clicks act only at status 2.
     */
    private HwButton btnMegre;

    /**
     * Primary action button; its clicks go through onClickPost.
     */
    private HwButton btnSave;

    private HwTextView tvTitle;

    private HwTextView tvSumary;

    /**
     * Highlighted summary line: styled by migrationBefore, emptied by familyMerge, hidden in the
     * in-progress, failure and success layouts.
     */
    private HwTextView tvSumary1;

    /**
     * Progress text, shown by updateMegrePage and hidden again in the failure and success layouts.
     */
    private HwTextView tvProgress;

    private View mLineView;

    // Intent and business logic
    private Intent intent;

    /**
     * Created in onCreate after initView, so it is null before then; the save and restore
     * callbacks check for that.
     */
    private MigrationDataPresenter presenter;

    /**
     * Ends the screen with result code 101 and an empty Intent; used by the back press when
     * judeCancel allows it, and by the cancel button at status 0.
     */
    private void backParentRes() {
        setResult(101, new Intent());
        finish();
    }

    /**
     * Each touch is handed to the gesture instrumentation first, then dispatched as usual, and the
     * normal result is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
    /**
     * Show family merge page
     */
    @Override
    public void familyMerge() {
        // Merge layout: the cancel and merge buttons become the two choices that onClickNav and
        // onClick pass to startNewOrMegre as false and true. Alpha is reset to 1 because the
        // in-progress layout dims the cancel button.
        tvTitle.setText(getString(R.string.migration_megre_title));
        tvSumary.setText(getString(R.string.migration_megre_content));
        this.tvSumary1.setVisibility(View.VISIBLE);
        this.btnSave.setVisibility(View.GONE);
        this.mLineView.setVisibility(View.VISIBLE);
        this.btnMegre.setVisibility(View.VISIBLE);
        this.tvSumary1.setText("");
        btnCancel.setAlpha(1f);
        btnCancel.setText(getString(R.string.migration_megre_new));
        btnMegre.setText(getString(R.string.migration_megre_con));
    }

    public void initView() {
        // The layout must be set before any findViewById call; every later view method assumes
        // initView has run.
        setContentView(R.layout.activity_migration_data);
        hwBottomSheet = findViewById(R.id.sliding_layout);
        mFrameLayout = findViewById(R.id.fl_content1);
        subHeader = findViewById(R.id.sub_header);
        btnCancel = findViewById(R.id.bt_cancel);
        btnCancel.setOnClickListener(this);
        btnMegre = findViewById(R.id.bt_megre);
        btnMegre.setOnClickListener(this);
        btnSave = findViewById(R.id.bt_migration);
        btnSave.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title_content);
        tvSumary = findViewById(R.id.tv_summary);
        tvSumary1 = findViewById(R.id.tv_title_content1);
        mLineView = findViewById(R.id.divider);
        tvProgress = (HwTextView) findViewById(R.id.tv_title_progress);
        // Lock bottom sheet to prevent user interaction
        hwBottomSheet.setTouchEnabled(false);
    }

    /**
     * Migration normal process
     */
    @Override
    public void migrationBefore() {
        // Builds three lines of text, and only the middle line gets the colour and bold spans.
        String summary2 = getString(R.string.migration_before_content2);
        StringBuilder mSunStr = new StringBuilder();
        mSunStr.append(getString(R.string.migration_before_content1) + "\n");
        mSunStr.append(summary2 + "\n");
        mSunStr.append(getString(R.string.migration_before_content3));
        // Styling is skipped when the middle string is empty, which leaves tvSumary1 unchanged.
        // Because indexOf finds the first match, text "Ab\nCd\nEf" with middle line "Cd" gets both
        // spans over 3..5.
        if (!TextUtils.isEmpty(mSunStr) && !TextUtils.isEmpty(summary2)) {
            SpannableString spannable = new SpannableString(mSunStr);
            spannable.setSpan(new ForegroundColorSpan(getColor(R.color.textColorPrimary)),
                mSunStr.indexOf(summary2),
                mSunStr.indexOf(summary2) + summary2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannable.setSpan(new StyleSpan(Typeface.BOLD),
                mSunStr.indexOf(summary2),
                mSunStr.indexOf(summary2) + summary2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            tvSumary1.setText(spannable);
        }
    }

    /**
     * Migration ongoing process
     */
    @Override
    public void migrationDoing() {
        // In-progress layout. The cancel button is only dimmed to 0.2 alpha; its clicks still
        // reach onClickNav, which acts by status.
        this.tvSumary.setText(getString(R.string.migration_doing));
        this.tvSumary.setGravity(Gravity.CENTER_HORIZONTAL);
        btnCancel.setText(getString(R.string.migration_nexting));
        btnCancel.setAlpha(0.2f);
        this.btnSave.setVisibility(View.GONE);
        this.tvSumary1.setVisibility(View.INVISIBLE);
    }

    /**
     * Migration failed process
     */
    @Override
    public void mergeFail() {
        // Failure layout: the primary button now reads as the retry action, which onClickPost
        // handles at status 4.
        Logger2.info(TAG, "initView -> mergeFail");
        tvTitle.setText(getString(R.string.migration_failed_title));
        tvSumary.setText(getString(R.string.migration_failed_content));
        tvSumary.setGravity(Gravity.CENTER_HORIZONTAL);
        this.tvSumary1.setVisibility(View.INVISIBLE);
        this.btnSave.setVisibility(View.VISIBLE);
        this.mLineView.setVisibility(View.GONE);
        this.btnMegre.setVisibility(View.GONE);
        this.tvProgress.setVisibility(View.GONE);
        btnCancel.setAlpha(1f);
        btnCancel.setText(getString(R.string.btn_cancel));
        btnSave.setText(getString(R.string.migration_failed_bt));
        // The failure event id is reported only when the host app's package name equals this
        // hard-coded package.
        if ("com.hihonor.magichome".equals(CommonUtils2.getAppPackageName(this))) {
            ReporterUtils.reportByName("800001358");
        }
    }

    /**
     * Migration success process
     *
     * @return HwSubHeader sub header view
     */
    @Override
    public HwSubHeader mergeSucess() {
        // Success layout hides every summary, progress and action view except the cancel button
        // and returns the sub-header so the presenter can fill it.
        Logger2.info(TAG, "initView -> mergeSucess");
        tvTitle.setText(getString(R.string.migration_sucess_title));
        this.subHeader.setVisibility(View.VISIBLE);
        btnCancel.setAlpha(1f);
        btnCancel.setText(getString(R.string.migration_knew));
        this.mLineView.setVisibility(View.GONE);
        this.tvSumary.setVisibility(View.GONE);
        this.tvSumary1.setVisibility(View.GONE);
        this.btnSave.setVisibility(View.GONE);
        this.btnMegre.setVisibility(View.GONE);
        this.tvProgress.setVisibility(View.GONE);
        // Report migration success event for Magic Home
        if ("com.hihonor.magichome".equals(CommonUtils2.getAppPackageName(this))) {
            ReporterUtils.reportByName("800001357");
        }
        return subHeader;
    }

    @Override
    public void onBackPressed() {
        // When judeCancel returns true, the screen closes with result 101. Otherwise the default
        // back handling runs and a long toast shows the in-progress text.
        if (this.presenter.judeCancel()) {
            Logger2.info(TAG, "onBackPressed -> is cancel");
            backParentRes();
        } else {
            super.onBackPressed();
            Toast.makeText(this, R.string.migration_doing, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // The status is logged on every click, whichever button is pressed.
        Logger2.info(TAG, "currentSatus:" + this.presenter.getCurrentSatus());
        if (id == R.id.bt_cancel) {
            onClickNav();
        } else if (id == R.id.bt_migration) {
            onClickPost();
        } else if (id == R.id.bt_megre) {
            // The merge choice is ignored while the merge view's animation runs, so repeated taps
            // cannot start it twice.
            if (this.presenter.getCurrentSatus() == 2) {
                if (!this.presenter.getFamilyMergeView().isAnimationRuning()) {
                    this.presenter.getFamilyMergeView().startNewOrMegre(true);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onClickNav() {
        // Dispatch for the cancel/navigation button by status; statuses other than 0, 2, 3 and 4
        // do nothing.
        if (this.presenter.getCurrentSatus() == 0) {
            // Nav click on start page
            // Report user cancel migration
            reportCancelOrSelectMigration("0");
            // The cancel report with key "0" is sent before the screen closes.
            backParentRes();
        } else if (this.presenter.getCurrentSatus() == 2) {
            // Same animation guard as the merge button, but passing false to startNewOrMegre.
            if (!this.presenter.getFamilyMergeView().isAnimationRuning()) {
                this.presenter.getFamilyMergeView().startNewOrMegre(false);
            }
        } else if (this.presenter.getCurrentSatus() == 3) {
            // At status 3 the app is opened and this screen is closed.
            DataMigrationWindowUtil.goMagicHome(this);
            finish();
        } else if (this.presenter.getCurrentSatus() == 4) {
            // At status 4 the screen closes with no result set.
            finish();
        }
    }

    private void onClickPost() {
        // Dispatch for the primary button by status; only statuses 0, 3 and 4 are handled.
        if (this.presenter.getCurrentSatus() == 0) {
            // If it is Magic Home flow, check privacy statement status
            boolean isGoMigrationDoing = CommonUtils2.getAppPackageName(this)
                .equals("com.hihonor.magichome") ? checkPrivacy() : true;
            if (isGoMigrationDoing) {
                // goMigrationDoing and the selection report run only when startMigrationProcess
                // returns true.
                if (this.presenter.startMigrationProcess()) {
                    this.presenter.goMigrationDoing();
                    // Report user select migration (Magic Home)
                    if ("com.hihonor.magichome".equals(CommonUtils2.getAppPackageName(this))) {
                        ReporterUtils.reportByName("800001355");
                    }
                }
            }
        } else if (this.presenter.getCurrentSatus() == 3) {
            // Unlike the status-3 cancel path, this opens the app without finishing the screen.
            DataMigrationWindowUtil.goMagicHome(this);
        } else if (this.presenter.getCurrentSatus() == 4) {
            // At status 4 the presenter retries, and the retry event is reported only for the
            // matching package.
            this.presenter.retryMigrationDoing();
            if ("com.hihonor.magichome".equals(CommonUtils2.getAppPackageName(this))) {
                // Report user click migration again (Magic Home)
                ReporterUtils.reportByName("800001359");
            }
        }
    }

    /**
     * For other packages the key goes out as the "parent_migrate" parameter of one event; for the
     * matching package a fixed event is sent and the key is not used.
     */
    private void reportCancelOrSelectMigration(String universalkey) {
        if (!"com.hihonor.magichome".equals(CommonUtils2.getAppPackageName(this))) {
            // Report user cancel or select migration
            LinkedHashMap<String, String> param = ReporterUtils.newParams();
            param.put("parent_migrate", universalkey);
            ReporterUtils.reportNamedWithParams("800001030001", param);
        } else {
            ReporterUtils.reportByName("800001356");
        }
    }

    private boolean checkPrivacy() {
        // When privacy has not been accepted, the app is opened, this screen finishes, and false
        // tells onClickPost not to start migration.
        if (!ParentControlClientUtil.getInstance().getSupportInterface().isMagicHomeAcceptUserPrivacy()) {
            DataMigrationWindowUtil.goMagicHome(this);
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The window feature must be requested before content is set, so this comes before
        // initView's setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The launching Intent is kept for saveParentDataSPValue, which reads its "bundle" extra.
        this.intent = getIntent();
        initView();
        ScreenUtils2.adjustContentPadding(this);
        ScreenUtils2.setupStatusBar(this, getResources().getColor(R.color.magic_mask_thin));
        ScreenUtils2.setStatusBarTranslucent(this);
        // The presenter is built after initView so the views and frame exist; this activity is
        // passed both as context and as the view interface.
        this.presenter = new MigrationDataPresenter(this, this, mFrameLayout);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // With no presenter there is nothing to restore, and the superclass restore is skipped
        // too.
        if (this.presenter == null) {
            return;
        }
        // A missing status defaults to 0. Status and list are set before refreshView so the redraw
        // uses them.
        this.presenter.setCurrentSatus(savedInstanceState.getInt("current_status", 0));
        this.presenter.setStudentInfoList((StudentInfoList) savedInstanceState.getParcelable("migration_data"));
        this.presenter.refreshView();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outstate) {
        // With no presenter nothing is saved, not even the superclass state.
        if (this.presenter == null) {
            return;
        }
        // The keys "current_status" and "migration_data" must match the ones read in
        // onRestoreInstanceState.
        outstate.putInt("current_status", this.presenter.getCurrentSatus());
        outstate.putParcelable("migration_data", this.presenter.getStudentInfoList());
        super.onSaveInstanceState(outstate);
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

    @Override
    public void resetMigration() {
        // Same as migrationDoing, but it also resets the title to the pre-migration text.
        Logger2.info(TAG, "initView -> resetMigration");
        tvTitle.setText(getString(R.string.migration_before_title));
        this.tvSumary.setText(getString(R.string.migration_doing));
        this.tvSumary.setGravity(Gravity.CENTER_HORIZONTAL);
        btnCancel.setText(getString(R.string.migration_nexting));
        btnCancel.setAlpha(0.2f);
        this.btnSave.setVisibility(View.GONE);
        this.tvSumary1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void runOnUi(Runnable runnable) {
        // Lets the presenter post view updates from other threads onto the main thread.
        runOnUiThread(runnable);
    }

    @Override
    public void saveParentDataSPValue() {
        Logger2.info(TAG, "saveParentDataSPValue");
        // Nothing is copied when the Intent, its "bundle" extra or the cached bound accounts are
        // missing or empty.
        if (intent != null) {
            List<BindingAccount> bindAccounts = AccountLoginClient.getInstance()
                .getBindAccountCache();
            Bundle data = intent.getBundleExtra("bundle");
            if (data == null) return;
            if (bindAccounts == null || bindAccounts.size() == 0) {
                Logger2.info(TAG, "bindAccounts is null");
                return;
            }
            for (BindingAccount bindAccount : bindAccounts) {
                String userId = bindAccount.getBindingUserId();
                String imId = bindAccount.getImId();
                // Accounts with neither a user id nor an im id are skipped.
                if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) continue;
                String keyAgree;
                String keyModify;
                // The im id takes priority for the agreement keys, so imId "a1" gives
                // "contract_agree_a1" and "contract_modify_config_a1" even when a user id exists.
                if (!TextUtils.isEmpty(imId)) {
                    keyAgree = "contract_agree_" + imId;
                    keyModify = "contract_modify_config_" + imId;
                } else {
                    keyAgree = "contract_agree_" + userId;
                    keyModify = "contract_modify_config_" + userId;
                }
                // The order keys are built from both ids by concatUserId, unlike the agreement
                // keys, which use one of them.
                String allOrder = SharedPreferencesUtils.concatUserId("ALLSORDER", userId, imId);
                String normalOrder = SharedPreferencesUtils.concatUserId("APPSORDER", userId, imId);
                // Values missing from the bundle are written as false or "", so they overwrite any
                // stored value rather than keep it.
                SharedPreferencesUtils.setBooleanValue(this, keyAgree, data.getBoolean(keyAgree, false));
                SharedPreferencesUtils.setBooleanValue(this, keyModify, data.getBoolean(keyModify, false));
                SharedPreferencesUtils.setStringValue(this, allOrder, data.getString(allOrder, ""));
                SharedPreferencesUtils.setStringValue(this, normalOrder, data.getString(normalOrder, ""));
                Logger2.info(TAG, "keyAgree: " + data.getBoolean(keyAgree, false) + "keyModify: "
                    + data.getBoolean(keyModify, false) + "allOrder: " + data.getString(allOrder) + "normalOrder: "
                    + data.getString(normalOrder));
            }
        }
    }

    /**
     * Update migration merge page UI
     *
     * @param progress merge progress text
     */
    @Override
    public void updateMegrePage(String progress) {
        // Shows the progress text the presenter passes in; the rest of the merge layout is
        // unchanged.
        Logger2.info(TAG, "initView -> updateMegrePage");
        this.tvProgress.setVisibility(View.VISIBLE);
        this.tvProgress.setText(progress);
    }

}
