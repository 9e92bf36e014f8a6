/*
 * Shows an entry screen with up to three options for adding a contact, and each tapped option
 * opens its own screen. initView reads the launching intent's "isChat" flag, wires one click
 * listener per option and then shows or hides the watch-bind option based on that flag. Each
 * listener brackets its work with NBSActionInstrumentation enter/exit calls and exits on every
 * return path, including when SystemUtils.isFastDoubleClick rejects a repeated tap. The lifecycle,
 * touch and key overrides only wrap the superclass calls with NBS instrumentation, so this
 * screen's behaviour comes from initView.
 */
package com.dorbebex.kidswatch.app.business.contacts.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.bind.ui.WatchBindCodeActivity;
import com.dorbebex.kidswatch.app.business.contacts.add.normal.AddNormalContactActivity;
import com.dorbebex.kidswatch.app.business.contacts.add.watchfriend.AddWatchFriendMainActivity;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AddContactEntranceActivity extends TitleBarBaseActivity {

    /**
     * Tag handed to IntentHelper.startActivitySafe for each of the three launches.
     */
    private static String TAG = "AddContactEntranceActivity";
    private View mNormalAddView;
    private View mWatchFriendAddView;
    private View mWatchBindView;
    /**
     * Read once in initView and only used for the bind view's visibility; it stays false when
     * there is no intent or no "isChat" extra.
     */
    private boolean isChat;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the gesture before normal dispatch, and returns the superclass result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_add_contact_entrance_activity;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        Intent intent = getIntent();
        // 是否从聊一聊入口进入页面，只有此时才显示绑定手表入口
        if(intent!=null){
            // The default of false means a plain launch without the extra hides the bind option.
            isChat = IntentHelper.getBooleanSafe(intent,"isChat", false);
        }
        mNormalAddView = findViewById(R.id.add_normal_contact_view);
        mWatchFriendAddView = findViewById(R.id.add_friend_contact_view);
        mWatchBindView = findViewById(R.id.add_bind_member_view);
        // Each listener calls onClickEventExit exactly once, on either the early return or the
        // normal path, to match its onClickEventEnter.
        mNormalAddView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (SystemUtils.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent addNormalContactIntent = new Intent(AddContactEntranceActivity.this, AddNormalContactActivity.class);
            IntentHelper.startActivitySafe(AddContactEntranceActivity.this, addNormalContactIntent, TAG);
            NBSActionInstrumentation.onClickEventExit();
        });
        mWatchFriendAddView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (SystemUtils.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent addWatchFriendContactIntent = new Intent(AddContactEntranceActivity.this, AddWatchFriendMainActivity.class);
            IntentHelper.startActivitySafe(AddContactEntranceActivity.this, addWatchFriendContactIntent, TAG);
            NBSActionInstrumentation.onClickEventExit();
        });
        mWatchBindView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (SystemUtils.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The variable name is reused from the friend listener, but this intent opens
            // WatchBindCodeActivity.
            Intent addWatchFriendContactIntent = new Intent(AddContactEntranceActivity.this, WatchBindCodeActivity.class);
            IntentHelper.startActivitySafe(AddContactEntranceActivity.this, addWatchFriendContactIntent, TAG);
            NBSActionInstrumentation.onClickEventExit();
        });
        // GONE rather than INVISIBLE, so outside the chat entry the hidden option takes no layout
        // space.
        mWatchBindView.setVisibility(isChat ? View.VISIBLE: View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin/end pair brackets super.onCreate, so the superclass setup is measured; the
        // other lifecycle overrides follow the same pattern.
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
        // Unlike the other lifecycle hooks, onStop has a single report before super and no end
        // call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
