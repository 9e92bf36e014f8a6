/*
 * Lets the user choose which incoming SMS the watch accepts from three choices, marks the stored
 * choice with a check icon, and sends a new choice to the settings service when a different row is
 * tapped. initView finds the rows and icons and makes this activity their click listener. initData
 * reads the current type code from WatchSettingsHelper and shows the matching icon. onClick moves
 * the icon and pushes the new code. The remaining overrides wrap input and lifecycle callbacks in
 * instrumentation calls around the superclass behaviour.
 */
package com.dorbebex.kidswatch.app.business.manage.helprcvmsg.source;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 短信设置
 *
 */
@NBSInstrumented
public class RcvMsgSourceActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * 所有信息
     */
    private static final String TYPE_ALL = "1";

    /**
     * 联系人信息
     */
    private static final String TYPE_CONTACTS = "2";

    /**
     * 联系人和费用
     */
    private static final String TYPE_CONTACTS_AND_COST = "3";

    private View mContactsAndCostView;

    /**
     * The icons' visibility is the only record of the current selection on this screen, and
     * onClick reads it to tell whether a tap changes anything.
     */
    private ImageView mContactsAndCostIv;

    private View mContactsView;

    private ImageView mContactsIv;

    private View mAllView;

    private ImageView mAllIv;

    public RcvMsgSourceActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_help_rcv_msg_source_activity;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);

        mContactsAndCostView = root.findViewById(R.id.contacts_and_cost_view);
        mContactsAndCostIv = root.findViewById(R.id.contacts_and_cost_iv);
        mContactsView = root.findViewById(R.id.contacts_view);
        mContactsIv = root.findViewById(R.id.contacts_iv);
        mAllView = root.findViewById(R.id.all_view);
        mAllIv = root.findViewById(R.id.all_iv);

        mContactsAndCostView.setOnClickListener(this);
        mContactsView.setOnClickListener(this);
        mAllView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Calling equals on the constant keeps a null type from throwing, and any value other than
        // "3" or "2", including null, ends in the all-messages branch.
        String type = WatchSettingsHelper.getInstance().getRcvMsgType();
        if (TYPE_CONTACTS_AND_COST.equals(type)) {
            mContactsAndCostIv.setVisibility(View.VISIBLE);
        } else if (TYPE_CONTACTS.equals(type)) {
            mContactsIv.setVisibility(View.VISIBLE);
        } else {
            mAllIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every enter call needs a matching exit, which is why the early return below also calls
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(view);
        //忽略连续快速点击
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // changed is cleared when the tapped row is already selected or the id is unknown. For
        // example, tapping the contacts row while its icon is visible leaves type "2" but sends no
        // update.
        boolean changed = true;
        // Every branch that leaves changed true overwrites this starting value.
        String type = TYPE_CONTACTS_AND_COST;
        if (view.getId() == R.id.contacts_and_cost_view) {
            // A visible icon means this row is already the stored choice, so the tap leaves the
            // icons as they are.
            if (mContactsAndCostIv.getVisibility() == View.VISIBLE) {
                changed = false;
            } else {
                mContactsAndCostIv.setVisibility(View.VISIBLE);
                mContactsIv.setVisibility(View.GONE);
                mAllIv.setVisibility(View.GONE);
            }
            type = TYPE_CONTACTS_AND_COST;
        } else if (view.getId() == R.id.contacts_view) {
            if (mContactsIv.getVisibility() == View.VISIBLE) {
                changed = false;
            } else {
                mContactsAndCostIv.setVisibility(View.GONE);
                mContactsIv.setVisibility(View.VISIBLE);
                mAllIv.setVisibility(View.GONE);
            }
            type = TYPE_CONTACTS;
        } else if (view.getId() == R.id.all_view) {
            if (mAllIv.getVisibility() == View.VISIBLE) {
                changed = false;
            } else {
                mContactsAndCostIv.setVisibility(View.GONE);
                mContactsIv.setVisibility(View.GONE);
                mAllIv.setVisibility(View.VISIBLE);
            }
            type = TYPE_ALL;
        } else {
            changed = false;
        }

        // The icons have already been switched here, and only the type code travels to the
        // settings service, e.g. "1" after tapping the all-messages row.
        if (changed) {
            //更新短信接收类型
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/sms/receive_type", type, null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Each touch and key event is reported to instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override brackets the superclass call with begin and end instrumentation
     * calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
}
