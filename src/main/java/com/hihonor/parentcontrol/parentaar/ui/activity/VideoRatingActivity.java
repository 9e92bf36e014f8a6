/*
 * Lets a parent pick one of three video content ratings for a child account, then submits the
 * choice as a strategy through StrategyClient and stores it in the local rating database. On
 * create and resume, initData reads the stored rating into option and originOption, and
 * refreshSelection checks the matching radio button; initView builds the three rating rows and
 * their texts. A tap on a row checks the network and sets option. When option differs from
 * originOption, the tap runs refreshSelection, sendStrategy and saveOption in that order, and all
 * three read option. The lifecycle and input overrides report to the NBS instrumentation before
 * delegating to the base class.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.RatingInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.SwitchStatusInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.SwitchStatusPdu;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.utils.DeviceSettingUtils;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Locale;

/**
 * Rating rows, their texts and the selection state all live in instance fields; the rating is a
 * string code shared by the radio buttons, the strategy request and the database row.
 */
@NBSInstrumented
public class VideoRatingActivity extends PresenterBaseActivity {
    private static final String TAG = "VideoRatingActivity";

    private HwRadioButton adultRadioButton;

    private HwTextView adultSummaryView;

    private HwTextView adultTitleView;

    private View adultItemView;

    /**
     * Cached account keys read from AccountLoginClient; this pair selects the stored setting, the
     * RatingInfo row and the strategy target, so every read and write of the rating uses it.
     */
    private String cacheImId;

    private String cacheUserId;

    private HwRadioButton childRadioButton;

    private HwTextView childSummaryView;

    private HwTextView childTitleView;

    private View childItemView;

    /**
     * Filled from AccountInfo in initData together with userId; if no account info is available
     * both keep their previous values, which start as null, and are passed into the strategy head
     * that way.
     */
    private String deviceId;

    private RelativeLayout descLayout;

    private HwTextView descTextView;

    // Selected rating: "0" child, "6" youth, "18" adult
    private String option = "-1";

    /**
     * Rating last applied; click handlers compare against it to skip resending an unchanged
     * choice, and refreshSelection copies option into it after each change.
     */
    private String originOption = "-1";

    private String userId;

    private HwRadioButton youthRadioButton;

    private HwTextView youthSummaryView;

    private HwTextView youthTitleView;

    private View youthItemView;

    /**
     * Treats only a return code of 0 as success and returns that boolean to the caller of
     * onResponse.
     */
    private ResponseCodeHandler responseListener =
            new ResponseCodeHandler() {
                @Override
                public boolean onResponse(int retCode) {
                    Logger2.debug(TAG, "mOnReportSwitchInfo -> retCode : " + retCode);
                    return retCode == 0;
                }
            };

    /**
     * Handles a tap on the youth row. checkNetworkForSwitch receives the button and its checked
     * state; when it returns false the handler stops before touching option. Otherwise option
     * becomes "6", and if that equals originOption nothing is sent or saved. Every return path
     * calls onClickEventExit so the instrumentation sees the handler end.
     */
    private void onYouthClicked(View view) {
        if (!CommonUtils2.checkNetworkForSwitch(
                this.mContext, this.youthRadioButton, this.youthRadioButton.isChecked())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        this.option = "6";
        if ("6".equals(this.originOption)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Logger2.info(TAG, "GradeSeven changed");
        // refreshSelection must run first: it copies option into originOption and updates the
        // buttons, and then sendStrategy and saveOption both read the same option value.
        refreshSelection();
        sendStrategy();
        saveOption();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Same flow as onYouthClicked with code "0"; e.g. stored "6", tap child: option "0" differs
     * from "6", so the buttons update, the strategy is sent and the row is saved.
     */
    private void onChildClicked(View view) {
        if (!CommonUtils2.checkNetworkForSwitch(
                this.mContext, this.childRadioButton, this.childRadioButton.isChecked())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        this.option = "0";
        if ("0".equals(this.originOption)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Logger2.info(TAG, "GradeThree changed");
        refreshSelection();
        sendStrategy();
        saveOption();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Same flow with code "18"; tapping adult while originOption is already "18" only sets option
     * and returns.
     */
    private void onAdultClicked(View view) {
        if (!CommonUtils2.checkNetworkForSwitch(
                this.mContext, this.adultRadioButton, this.adultRadioButton.isChecked())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        this.option = "18";
        if ("18".equals(this.originOption)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Logger2.info(TAG, "GradeTwelve changed");
        refreshSelection();
        sendStrategy();
        saveOption();
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Sets all three buttons at once so that only the one passed true ends up checked; the setters
     * skip any button that is still null, as happens before the rows have been bound.
     */
    private void updateRadioStates(boolean child, boolean youth, boolean adult) {
        this.setChildChecked(child);
        this.setYouthChecked(youth);
        this.setAdultChecked(adult);
    }

    private void setChildChecked(boolean flag) {
        if (this.childRadioButton != null) {
            this.childRadioButton.setChecked(flag);
        }
    }

    private void setYouthChecked(boolean flag) {
        if (this.youthRadioButton != null) {
            this.youthRadioButton.setChecked(flag);
        }
    }

    private void setAdultChecked(boolean flag) {
        if (this.adultRadioButton != null) {
            this.adultRadioButton.setChecked(flag);
        }
    }

    /**
     * Binds the youth row; the radio button, title and summary ids are shared by all three rows,
     * so each lookup is scoped to the row view to get that row's own widgets.
     */
    private void initYouthView() {
        this.youthItemView = findViewById(R.id.video_rating_youth);

        this.youthRadioButton = (HwRadioButton) this.youthItemView.findViewById(R.id.radio_btn);
        this.youthRadioButton.setOnClickListener(
                view -> {
                    onYouthClicked(view);
                });
        this.youthTitleView = (HwTextView) this.youthItemView.findViewById(android.R.id.title);
        this.youthSummaryView = (HwTextView) this.youthItemView.findViewById(android.R.id.summary);
    }

    private void initChildView() {
        this.childItemView = findViewById(R.id.video_rating_child);

        this.childRadioButton = (HwRadioButton) this.childItemView.findViewById(R.id.radio_btn);
        this.childRadioButton.setOnClickListener(
                view -> {
                    onChildClicked(view);
                });
        this.childTitleView = (HwTextView) this.childItemView.findViewById(android.R.id.title);
        this.childSummaryView = (HwTextView) this.childItemView.findViewById(android.R.id.summary);
    }

    /**
     * Reloads the account keys and the stored rating. option and originOption get the same value,
     * so later taps are compared against what is stored. A value other than "0", "6" or "18" makes
     * refreshSelection leave the buttons as they are.
     */
    private void initData() {
        this.cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        this.cacheImId = AccountLoginClient.getInstance().getCacheImId();
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            this.userId = accountInfo.getUserId();
            this.deviceId = accountInfo.getDeviceId();
        }
        String invocation =
                DeviceSettingUtils.getFirstValue(this.cacheUserId, this.cacheImId);
        this.option = invocation;
        this.originOption = invocation;
        Logger2.info(
                TAG,
                "mOption = " + this.option + ",mOriginOption = " + this.originOption);
    }

    private void initAdultView() {
        this.adultItemView = findViewById(R.id.video_rating_adult);

        this.adultRadioButton = (HwRadioButton) this.adultItemView.findViewById(R.id.radio_btn);
        this.adultRadioButton.setOnClickListener(
                view -> {
                    onAdultClicked(view);
                });
        this.adultTitleView = (HwTextView) this.adultItemView.findViewById(android.R.id.title);
        this.adultSummaryView = (HwTextView) this.adultItemView.findViewById(android.R.id.summary);
    }


    private void initDescView() {
        this.descLayout = (RelativeLayout) findViewById(R.id.rl_rating_desc);
        this.descTextView = (HwTextView) findViewById(R.id.video_rating_desc);
    }

    /**
     * Writes option into the existing RatingInfo row for the cached keys; when no row exists
     * nothing is saved locally, although the strategy has already been submitted by then.
     */
    private void saveOption() {
        RatingInfo ratingInfo =
                RatingInfoDbHelper.getInstance().getRatingInfo(this.cacheUserId, this.cacheImId);
        if (ratingInfo != null) {
            ratingInfo.setVideoRating(this.option);
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }

    /**
     * Builds a "video" SwitchStatusInfo carrying option as its video control, with a head made
     * from cacheUserId, userId and deviceId. It wraps this in a SwitchStatusPdu and submits it for
     * the cached keys. Each call generates a fresh trace id, which is logged and passed along so
     * each submission can be matched in logs; the return code arrives in responseListener.
     */
    private void sendStrategy() {
        SwitchStatusInfo switchStatusInfo = new SwitchStatusInfo();
        switchStatusInfo.setContent("video");
        switchStatusInfo.setVideoControl(this.option);
        switchStatusInfo.initStrategyHead(this.cacheUserId, this.userId, this.deviceId);
        SwitchStatusPdu switchStatusPdu = new SwitchStatusPdu();
        switchStatusPdu.setSwitch(switchStatusInfo);
        Logger2.debug(TAG, "generateStrategy -> " + switchStatusPdu.toString());

        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendMarketRating -> requestGenerateStrategy traceId:" + traceId);
        StrategyClient.getInstance()
                .submitStrategy(
                        this.cacheUserId,
                        this.cacheImId,
                        switchStatusPdu,
                        this.responseListener,
                        true,
                        traceId);
    }

    /**
     * Makes the rows and the description visible and fills their texts. Summaries are formatted
     * with Locale.ENGLISH so the numbers passed in (0 and 14 for the child row, 18 for the other
     * two) come out as ASCII digits whatever the device locale.
     */
    private void showRatingItems() {
        this.childItemView.setVisibility(View.VISIBLE);
        this.youthItemView.setVisibility(View.VISIBLE);
        this.adultItemView.setVisibility(View.VISIBLE);
        this.descLayout.setVisibility(View.VISIBLE);
        this.childTitleView.setText(
                getString(R.string.video_restriction_children_content));
        this.childSummaryView.setText(
                String.format(Locale.ENGLISH,
                        getString(R.string.video_restriction_children_content_summary),
                        0, 14));
        this.youthTitleView.setText(
                getString(R.string.video_restriction_teen_content));
        this.youthSummaryView.setText(
                String.format(Locale.ENGLISH,
                        getString(R.string.video_restriction_teen_content_summary),
                        18));
        this.adultTitleView.setText(
                getString(R.string.video_restriction_adult_content));
        this.adultSummaryView.setText(
                String.format(Locale.ENGLISH,
                        getString(R.string.video_restriction_adult_content_summary),
                        18));

        this.descTextView.setText(getString(R.string.video_restriction_summary));
    }

    /**
     * Copies option into originOption before updating the buttons, so a later tap on the same row
     * is ignored. An unrecognised code only logs and leaves the buttons unchanged.
     */
    private void refreshSelection() {
        this.originOption = this.option;
        if (this.option.equals("0")) {
            updateRadioStates(true, false, false);
        } else if (this.option.equals("6")) {
            updateRadioStates(false, true, false);
        } else if (this.option.equals("18")) {
            updateRadioStates(false, false, true);
        } else {
            Logger2.debug(TAG, "mOption : " + this.option);
        }
    }

    /**
     * Reports the touch to the gesture instrumentation, then lets the normal dispatch decide
     * whether it is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * The layout must be set before the find calls, and the desc and row inits must precede
     * showRatingItems, which dereferences the views they bind.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_video_rating);
        bindHnBlurBasePattern(
                (HwScrollView) findViewById(R.id.video_rating_scrollview), 2);
        initDescView();
        initChildView();
        initYouthView();
        initAdultView();
        showRatingItems();
    }

    /**
     * Passing the same value as options and mask turns on only that display flag and leaves the
     * other display options untouched.
     */
    public void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.content_restrict_movie_title);
            actionBar.setDisplayOptions(4, 4);
        }
    }

    /**
     * initData runs before refreshSelection because refreshSelection reads option; the button null
     * checks cover the case where the rows are not bound yet.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Logger2.info(TAG, "onCreate called");
        super.onCreate(bundle);
        setupActionBar();
        initData();
        refreshSelection();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Wraps the restart in begin and end instrumentation calls; onStart and onResume follow the
     * same pattern, while onStop reports once before delegating.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reads the stored rating again on every resume, so a value changed in the store while the
     * activity was in the background shows in the buttons.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        initData();
        refreshSelection();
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
