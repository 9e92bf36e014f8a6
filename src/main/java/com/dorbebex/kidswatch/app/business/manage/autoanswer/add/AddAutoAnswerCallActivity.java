/*
 * Lets the user pick which normal contacts are answered automatically and saves the choice to the
 * contact service. initView builds the list and the buttons. initData then marks each contact in
 * the shared AutoAnswerHelper normal list as selected if it already appears in the auto-answer
 * list, and hands that list to the adapter. Tapping a row flips that contact's manualAddSelected
 * flag. Saving sends every contact's flag in one gateway request; on success it rebuilds the
 * shared auto-answer list from the flags, posts a RefreshEvent and closes the screen.
 */
package com.dorbebex.kidswatch.app.business.manage.autoanswer.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;
import com.dorbebex.kidswatch.app.business.manage.autoanswer.AutoAnswerEvent;
import com.dorbebex.kidswatch.app.business.manage.autoanswer.AutoAnswerHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加接听联系人页面
 */
@NBSInstrumented
public class AddAutoAnswerCallActivity extends TitleBarBaseActivity implements View.OnClickListener {
    private static final String TAG = "AddAutoAnswerCallActivity";

    private AddAutoAnswerCallAdapter mAdapter;

    private RecyclerView mContactsRv;

    private View mButtonsView;

    private TextView mSaveTv;

    private TextView mCancelTv;


    @Override
    public void initData() {
        super.initData();
        // Uses mContactsRv, mButtonsView and mAdapter, which initView assigns, so initView must
        // have run first. With no normal contacts, both the list and the buttons are hidden and
        // nothing is bound.
        if (ArrayUtils.isEmpty(AutoAnswerHelper.getInstance().mNormalContacts)) {
            //暂无联系人
            Console.log.e(TAG, "no normal contacts");
            mContactsRv.setVisibility(View.INVISIBLE);
            mButtonsView.setVisibility(View.INVISIBLE);
            return;
        }
        mContactsRv.setVisibility(View.VISIBLE);
        mButtonsView.setVisibility(View.VISIBLE);
        for (ContactBean contact : AutoAnswerHelper.getInstance().mNormalContacts) {
            if (contact != null) {
                // Flags are reset from the current auto-answer list each time, overwriting any
                // earlier unsaved toggles. List.contains compares with ContactBean's equals, so
                // that method decides whether a contact counts as already chosen.
                contact.manualAddSelected = AutoAnswerHelper.getInstance().mAutoAnswerContacts.contains(contact);
            }
        }
        mAdapter.setData(AutoAnswerHelper.getInstance().mNormalContacts);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_add_auto_answer_call_activity;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        // 联系人列表
        mContactsRv = rootView.findViewById(R.id.contacts_rv);
        // Starts with no data; initData supplies the list later.
        mAdapter = new AddAutoAnswerCallAdapter(null);
        // 使用线性布局
        mContactsRv.setLayoutManager(new LinearLayoutManager(this));
        mContactsRv.setAdapter(mAdapter);

        // 保存取消
        mButtonsView = rootView.findViewById(R.id.buttons_view);
        mSaveTv = rootView.findViewById(R.id.save_tv);
        mCancelTv = rootView.findViewById(R.id.cancel_tv);
        mSaveTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);

        // The toggle writes straight into the shared ContactBean, so the edit lives in
        // AutoAnswerHelper's list until a save or the next initData. Only the tapped row is
        // rebound.
        mAdapter.setItemClickListener((itemView, position, data) -> {
            data.manualAddSelected = !data.manualAddSelected;
            mAdapter.notifyItemChanged(position);
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A rapid second tap is dropped. onClickEventExit is still called so that each enter call
        // has a matching exit.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (v.getId() == R.id.cancel_tv) {
            finish();
        }

        // Every contact with an id is sent, selected or not, so the server receives the full
        // state. Example: contacts a and b with only b ticked give list [{id a, isEnableAutoAnswer
        // false}, {id b, isEnableAutoAnswer true}]. Null contacts and contacts with an empty id
        // are left out.
        if (v.getId() == R.id.save_tv) {
            // 保存
            Map<String, Object> params = new HashMap<>();
            JSONArray array = new JSONArray();
            for (ContactBean contact : AutoAnswerHelper.getInstance().mNormalContacts) {
                if (contact != null && !TextUtils.isEmpty(contact.id)) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", contact.id);
                    obj.put("isEnableAutoAnswer", contact.manualAddSelected);
                    array.add(obj);
                }
            }
            params.put("list", array);
            GateWayParam request = new GateWayParam("serv://contact-service" +
                    "/v1/contact/modify/multi", params);
            Console.log.i(TAG, "start modify contacts auto answer...");
            CommonRequest<String> commonRequest = new GatewayHttpHelper().buildRequest(JSON.toJSONString(request),
                    new TypeReference<String>() {
                    }.getType(),
                    new IGatewayCallback<String>() {
                        @Override
                        public void onSuccess(int code, String data) {
                            Console.log.i(TAG, "change auto answer finish");
                            // The shared auto-answer list is rebuilt from the flags only after the
                            // server accepts the change, in the normal list's order. The
                            // RefreshEvent then tells subscribers to reload from it.
                            AutoAnswerHelper.getInstance().mAutoAnswerContacts.clear();
                            for (ContactBean contact : AutoAnswerHelper.getInstance().mNormalContacts) {
                                if (contact != null && contact.manualAddSelected) {
                                    AutoAnswerHelper.getInstance().mAutoAnswerContacts.add(contact);
                                }
                            }
                            EventBus.getDefault().post(new AutoAnswerEvent.RefreshEvent());
                            AddAutoAnswerCallActivity.this.finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // On failure the screen stays open and the toggled flags remain, so
                            // the user can save again.
                            Console.log.e(TAG, "change auto answer err, code is " + code + ", msg is " + msg);
                        }
                    });
            // The screen is closed only from onSuccess, not here.
            NetworkHelper.getInstance().post(commonRequest);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in NBSAppInstrumentation begin and end
        // calls, so the measurement covers the base-class work.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The touch event is reported to NBSGestureInstrument before normal dispatch; the return
        // value comes from the base class.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are recorded the same way and then handled by the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

}
