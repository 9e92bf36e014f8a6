/*
 * Shows a bottom sheet that sets two student accounts side by side and reports back to the caller
 * which button the user pressed. onCreate reads both accounts from Parcelable intent extras before
 * calling initViews, because initViews draws each account's circular portrait and nickname from
 * those fields. bindListeners and setTexts then work on the views that initViews found. Either
 * button ends the screen with RESULT_OK and a result_key extra of 0 or 1, and the merge button
 * also returns the old account's family id.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.migration.bean.MegreStudentBean;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.utils.NavigationBarUtils;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 同一家庭下账号选择对话框
 *
 */
@NBSInstrumented
public class SameFamilyMergerActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Keys of the incoming Parcelable extras that hold the two accounts; a missing extra leaves
     * the matching field null.
     */
    private static final String ARG_OLD_STUDENT = "oldStudentBean";

    private static final String ARG_NEW_STUDENT = "newStudentBean";

    /**
     * Key of the int in the result intent: the cancel button sets it to RESULT_OLD_STUDENT and the
     * merge button to RESULT_NEW_STUDENT. Callers can only tell the choice apart by this value,
     * since both buttons return RESULT_OK.
     */
    private static final String KEY_RESULT = "result_key";

    /**
     * Present in the result only when the merge button was pressed and an old account was
     * supplied.
     */
    private static final String KEY_FAMILY_ID = "family_id";

    private static final int RESULT_OLD_STUDENT = 0;

    private static final int RESULT_NEW_STUDENT = 1;

    private HwBottomSheet bottomSheet;

    private HwButton cancelButton;

    private HwButton mergeButton;

    private HwTextView titleText;

    private HwTextView summaryText;

    private HwImageView newStudentImage;

    private HwTextView newNameText;

    private HwImageView oldStudentImage;

    private HwTextView oldNameText;

    private MegreStudentBean oldStudent;

    private MegreStudentBean newStudent;

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        mergeButton.setOnClickListener(this);
    }

    /**
     * Needs initViews to have run first, since every view used here is looked up there.
     */
    private void setTexts() {
        bottomSheet.setTouchEnabled(false);
        titleText.setText(getString(R.string.migration_megre_title));
        summaryText.setText(getString(R.string.migration_megre_content));
        cancelButton.setText(getString(R.string.migration_megre_new));
        mergeButton.setText(getString(R.string.migration_megre_con));
    }

    private void initViews() {
        setContentView(R.layout.fragment_same_family_merger);
        bottomSheet = findViewById(R.id.sliding_layout);
        cancelButton = findViewById(R.id.bt_cancel);
        mergeButton = findViewById(R.id.bt_megre);
        titleText =  findViewById(R.id.tv_title_content);
        summaryText =  findViewById(R.id.tv_summary);
        newStudentImage = findViewById(R.id.iv_image_one);
        newNameText = findViewById(R.id.tv_new_name);
        oldStudentImage = findViewById(R.id.iv_image_two);
        oldNameText = findViewById(R.id.tv_old_name);
        bottomSheet.setTouchEnabled(false);
        // Each account is drawn only if its extra was present; otherwise that side keeps the
        // layout's defaults. Glide crops the portrait to a circle and shows account_image_null
        // both while loading and when the portrait cannot be loaded.
        if (oldStudent != null) {
            Glide.with(this).load(oldStudent.getPortrait()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.account_image_null).error(R.drawable.account_image_null).into(oldStudentImage);
            oldNameText.setText(oldStudent.getNickName());
        }
        if (newStudent != null) {
            Glide.with(this).load(newStudent.getPortrait()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.account_image_null).error(R.drawable.account_image_null).into(newStudentImage);
            newNameText.setText(newStudent.getNickName());
        }
        NavigationBarUtils.setTransparentNavigationBar(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes every touch to the instrumentation first, then returns the normal dispatch result
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Cancel returns RESULT_OLD_STUDENT (0). Pressing back finishes without setResult, so the
        // caller gets RESULT_CANCELED and no result_key.
        if (view.getId() == R.id.bt_cancel) {
            Intent result = new Intent();
            result.putExtra(KEY_RESULT, RESULT_OLD_STUDENT);
            setResult(RESULT_OK, result);
            finish();
        } else if (view.getId() == R.id.bt_megre) {
            Intent result = new Intent();
            result.putExtra(KEY_RESULT, RESULT_NEW_STUDENT);
            if (oldStudent != null) {
                // The family id comes from the old account; when that account is null the extra is
                // left out, so the caller must handle its absence.
                result.putExtra(KEY_FAMILY_ID, oldStudent.getFamilyId());
            }
            setResult(RESULT_OK, result);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Must come before setContentView in initViews, because Android rejects window features
        // requested after the content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            oldStudent = intent.getParcelableExtra(ARG_OLD_STUDENT);
            newStudent = intent.getParcelableExtra(ARG_NEW_STUDENT);
        }
        // Runs after the extras are read, because initViews fills the views from oldStudent and
        // newStudent.
        initViews();
        ScreenUtils2.setStatusBarTranslucent(this);
        ScreenUtils2.setupStatusBar(this, getResources().getColor(R.color.magic_mask_thin));
        ScreenUtils2.adjustContentPadding(this);
        // bindListeners and setTexts dereference the buttons and text views, so they must follow
        // initViews or they would throw NullPointerException.
        bindListeners();
        setTexts();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * This and the lifecycle methods below only wrap the superclass call in instrumentation begin
     * and end markers; onStop records a single event before the call.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
}
