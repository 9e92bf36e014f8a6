/*
 * Shows one received message on its own screen. initView binds the number, time and content views.
 * initData then reads the MsgBean passed in the intent under the key msg and fills those views,
 * taking the number from the phone field of its JSON data. The lifecycle, touch and key overrides
 * only wrap the base calls with NBS instrumentation calls.
 */
package com.dorbebex.kidswatch.app.business.manage.helprcvmsg.detail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.bean.MsgBean;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.io.Serializable;

import org.json.JSONObject;

public class HelpRcvMsgDetailActivity extends TitleBarBaseActivity {
    private TextView mNumberTv;
    private TextView mTimeTv;
    private TextView mContentTv;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_help_rcv_msg_detail_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // One try covers every step, so if msgData fails to parse, the number, time and content
        // all stay unset; the list adapter, by contrast, still sets time and content.
        try {
            MsgBean msgBean = null;
            final Serializable msgObj = IntentHelper.getSerializableSafe(getIntent(), "msg");
            // The instanceof check turns both a missing extra and an object of another type into
            // null, which then ends the method.
            if (msgObj instanceof MsgBean) {
                msgBean = (MsgBean) msgObj;
            }
            if (msgBean == null) return;
            JSONObject msgData = new JSONObject(msgBean.msgData);
            mNumberTv.setText(msgData.optString("phone"));
            // msgTime is scaled by 1000 in long arithmetic before formatting, the same way the
            // list rows do it.
            mTimeTv.setText(DateUtils.getCommonShowTime(msgBean.msgTime * 1000));
            mContentTv.setText(msgBean.content);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The views must be bound here before initData runs, because initData writes to them without a
     * null check; a null view would throw, and the exception would be swallowed by that method's
     * catch.
     */
    @Override
    public void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);
        mNumberTv = (TextView) root.findViewById(R.id.msg_number_tv);
        mTimeTv = (TextView) root.findViewById(R.id.msg_time_tv);
        mContentTv = (TextView) root.findViewById(R.id.msg_content_tv);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each lifecycle override brackets the super call between a begin and an end instrumentation
     * call; onStop makes a single call before super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
