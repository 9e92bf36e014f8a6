/*
 * Lets the user choose which contact fills one numbered emergency slot in the watch SOS settings.
 * initData reads the slot index, the contact already in that slot and the current emergency list
 * from the intent. It then posts a contact-list request through the gateway, and the success
 * callback drops DEVICE contacts, tags contacts already used in slots, moves them to the end and
 * hands the list to the adapter. onItemClick toggles a single pending choice held in
 * mLastSelectIndex and mLastSelectData. The save button writes that choice into the slot and posts
 * WatchEmergencyEvent once the settings update reports success.
 */
package com.dorbebex.kidswatch.app.business.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactsRsp;
import com.dorbebex.kidswatch.app.business.setting.adapter.WatchEmergencyContactSelectAdapter;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchSosBean;
import com.dorbebex.kidswatch.app.business.setting.event.WatchEmergencyEvent;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WatchEmergencyContactSelectActivity extends TitleBarBaseActivity
        implements CommonRecyclerAdapter.ItemClickListener<ContactBean> {
    public static final String TAG = "WatchEmergencyContactSelectActivity";

    /**
     * Intent extra key for the ContactBean that currently fills the slot being edited; when
     * present, its row starts out highlighted.
     */
    public static final String SELECT_CONTACT = "selectContact";

    /**
     * Intent extra key for the serialized emergency contact list; a contact's position in this
     * list is treated as its slot number.
     */
    public static final String EMERGENCY_LIST = "EmergencyList";

    /**
     * Intent extra key for the slot being edited, read with a default of 0.
     */
    public static final String EMERGENCY_INDEX = "emergencyIndex";

    private CommonLoadingWidget mLoadingView;

    private RecyclerView mContactSelectRcv;

    private WatchEmergencyContactSelectAdapter mAdapter;

    /**
     * Contacts from the server with DEVICE entries removed; after loading, rows used by other
     * slots sit at the end. onItemClick mutates it in place and passes it to the adapter on every
     * refresh.
     */
    private List<ContactBean> mContactBeanList;

    private View mSaveTv;

    /**
     * Pending choice written on save: null means nothing was tapped, so save just closes; an empty
     * ContactBean means the highlighted row was tapped off, so save clears the slot.
     */
    private ContactBean mLastSelectData;

    /**
     * Contact already in the slot, taken from the intent; its id picks the highlighted row, and it
     * is kept out of the group moved to the end.
     */
    private ContactBean mSelectContactBean;

    /**
     * Adapter position of the highlighted row, or -1 after a deselect.
     */
    private int mLastSelectIndex;

    /**
     * Slot in the SOS contact list that the save button overwrites.
     */
    private int mEmergencyIndex;

    private List<ContactBean> mEmergencyList;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_emergency_contact_select;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            mEmergencyIndex = IntentHelper.getIntSafe(getIntent(), EMERGENCY_INDEX, 0);
            Serializable selectContact =
                    IntentHelper.getSerializableSafe(getIntent(), SELECT_CONTACT);
            if (selectContact instanceof ContactBean) {
                mSelectContactBean = (ContactBean) selectContact;
            }
            Serializable serializable =
                    IntentHelper.getSerializableSafe(getIntent(), EMERGENCY_LIST);
            // The generic type is erased, so only the first element is checked; null entries are
            // skipped later by the null checks in the callback.
            if (serializable instanceof List) {
                List<ContactBean> list = (List<ContactBean>) serializable;
                if (list != null && list.size() > 0) {
                    if (list.get(0) instanceof ContactBean) {
                        mEmergencyList = list;
                    }
                }
            }
        }
        // Uses mLoadingView and mAdapter, so it relies on initView having run first.
        mLoadingView.onLoading();
        HashMap<String, Object> map = new HashMap<>();
        // The contact list is requested with an empty parameter map.
        GateWayParam param = new GateWayParam("serv://contact-service/v1/contactList", map);
        Console.log.d(TAG, "sos, request contacts");
        CommonRequest<String> commonRequest = new GatewayHttpHelper().buildRequest(JSON.toJSONString(param),
                new TypeReference<ContactsRsp>() {
                }.getType(), new IGatewayCallback<ContactsRsp>() {
                    @Override
                    public void onSuccess(int code, ContactsRsp rsp) {
                        if (rsp != null && rsp.list != null) {
                            Console.log.i(TAG, "loadContacts finish");
                            mContactBeanList = rsp.list;
                            if (mContactBeanList != null && mContactBeanList.size() > 0) {
                                // The loop walks backwards so that removing index i does not shift
                                // entries still to be visited.
                                for (int i = mContactBeanList.size() - 1; i >= 0; i--) {
                                    if ("DEVICE".equals(mContactBeanList.get(i).type)) {
                                        mContactBeanList.remove(i);
                                    }
                                }
                            }
                            // Collects contacts already used in a slot, in slot order: j runs from
                            // last to first and each hit is inserted at the front, so slots [A, B]
                            // yield [A, B].
                            List<ContactBean> tempList = new ArrayList<>();
                            if (mSelectContactBean != null) {
                                // Highlights the current slot's contact; the id check below keeps
                                // that contact out of tempList, so it stays in place with no other
                                // slot tag.
                                mAdapter.setContactId(mSelectContactBean.id);
                                if (mEmergencyList != null && mContactBeanList != null) {
                                    for (int j = mEmergencyList.size() - 1; j >= 0; j--) {
                                        for (int k = mContactBeanList.size() - 1; k >= 0; k--) {
                                            // 跳过当前选中的联系人
                                            if (!TextUtils.equals(mSelectContactBean.id, mContactBeanList.get(k).id)) {
                                                if (mEmergencyList.get(j) != null && TextUtils.equals(
                                                        mContactBeanList.get(k).id, mEmergencyList.get(j).id)) {
                                                    // Tags the row with the slot it already occupies;
                                                    // break stops at the first contact with a matching
                                                    // id.
                                                    mContactBeanList.get(k).emergencyIndex = j;
                                                    tempList.add(0, mContactBeanList.get(k));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The same matching runs without the exclusion, since no contact
                                // is preselected.
                                if (mEmergencyList != null && mContactBeanList != null) {
                                    for (int j = mEmergencyList.size() - 1; j >= 0; j--) {
                                        for (int k = mContactBeanList.size() - 1; k >= 0; k--) {
                                            if (mEmergencyList.get(j) != null && TextUtils.equals(mContactBeanList.get(k).id,
                                                    mEmergencyList.get(j).id)) {
                                                mContactBeanList.get(k).emergencyIndex = j;
                                                tempList.add(0, mContactBeanList.get(k));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (mContactBeanList != null) {
                                // Removing and re-adding moves tagged rows to the end; for
                                // example, [X, A, Y, B] with A and B in slots 0 and 1 becomes [X,
                                // Y, A, B].
                                mContactBeanList.removeAll(tempList);
                                mContactBeanList.addAll(tempList);
                                if (mSelectContactBean != null) {
                                    // The position is looked up after reordering, so onItemClick
                                    // can recognise a later tap on this row as a deselect.
                                    for (int i = 0; i < mContactBeanList.size(); i++) {
                                        if (TextUtils.equals(mContactBeanList.get(i).id, mSelectContactBean.id)) {
                                            mLastSelectIndex = i;
                                            break;
                                        }
                                    }
                                }
                                mAdapter.setData(mContactBeanList);
                            }
                            mLoadingView.onSuccess();
                            // The save button becomes visible only after a successful load; an
                            // empty or failed response leaves it hidden.
                            mSaveTv.setVisibility(View.VISIBLE);
                        } else {
                            // A null response or a null list shows the empty state rather than the
                            // failure state.
                            Console.log.e(TAG, "loadContacts err, resp is null");
                            mLoadingView.onEmpty();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Console.log.e(TAG, "loadContacts err, code is " + code + ", msg is " + msg);
                        mLoadingView.onFail();
                    }
                });
        // The request runs asynchronously, and the callbacks above update the views when it
        // completes.
        NetworkHelper.getInstance().post(commonRequest);
    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);
        mLoadingView = findViewById(R.id.loading);
        mContactSelectRcv = (RecyclerView) findViewById(R.id.rcv_contact_select);
        mContactSelectRcv.setLayoutManager(new LinearLayoutManager(this));
        mSaveTv = findViewById(R.id.save_tv);
        // Hidden until the contact request succeeds, so nothing can be saved before the list
        // exists.
        mSaveTv.setVisibility(View.GONE);
        // mContactBeanList is still null at this point; rows arrive later through setData.
        mAdapter = new WatchEmergencyContactSelectAdapter(mContactBeanList);
        mAdapter.setItemClickListener(this);
        mContactSelectRcv.setAdapter(mAdapter);
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every return path below calls onClickEventExit, so enter and exit calls stay
                // paired.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (SystemUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // With no tap since opening, there is nothing to write and the screen simply
                // closes.
                if (mLastSelectData == null) {
                    WatchEmergencyContactSelectActivity.this.finish();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                WatchSosBean watchSosBean = WatchSettingsHelper.getInstance().getWatchSosBean();
                List<ContactBean> contacts = watchSosBean.getContacts();
                if (contacts == null) {
                    contacts = new ArrayList<>();
                }
                // Pads the list to three entries with empty ContactBeans so that set at
                // mEmergencyIndex does not throw for slots 0 to 2; for example, a one-element list
                // with index 2 becomes [c0, empty, chosen].
                if (contacts.size() < 3) {
                    do {
                        contacts.add(new ContactBean());
                    } while (contacts.size() < 3);
                }
                // Only the edited slot is replaced; other slots keep what WatchSettingsHelper
                // already held.
                contacts.set(mEmergencyIndex, mLastSelectData);
                watchSosBean.setContacts(contacts);

                // On failure the screen stays open so the save can be retried; on success,
                // listeners are notified through WatchEmergencyEvent before the screen closes.
                WatchSettingsHelper.getInstance()
                        .updateSettings("watch://settings/sos/emergency_contacts",
                                JSON.toJSONString(watchSosBean),
                                new WatchSettingsHelper.OnUpdateSettingListener() {
                                    @Override
                                    public void updateResult(boolean success) {
                                        if (success) {
                                            EventBus.getDefault().post(new WatchEmergencyEvent());
                                            WatchEmergencyContactSelectActivity.this.finish();
                                        }
                                    }
                                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        CommonBottomMarginUtil.adjustBottomMargin(this, mSaveTv);
    }

    @Override
    public void onItemClick(View view, int position, ContactBean contactBean) {
        // Tapping the highlighted row again deselects it. Its tag is reset to -1, the adapter
        // highlight id is emptied, and an empty ContactBean becomes the pending choice, so saving
        // clears the slot.
        if (mLastSelectIndex == position) {
            if (mContactBeanList != null && mContactBeanList.size() > 0) {
                // The index is checked against the list bounds because it may still be -1 or may
                // predate a list refresh.
                if (mLastSelectIndex >= 0) {
                    if (mContactBeanList.size() > mLastSelectIndex) {
                        mContactBeanList.get(mLastSelectIndex).emergencyIndex = -1;
                    }
                }
                mAdapter.setContactId("");
                mAdapter.setData(mContactBeanList);
            }
            mLastSelectIndex = -1;
            mLastSelectData = new ContactBean();
        } else {
            // Otherwise the tapped contact takes this slot's tag and becomes the pending choice,
            // and the previously highlighted row loses its tag.
            contactBean.emergencyIndex = mEmergencyIndex;
            mLastSelectData = contactBean;
            if (mContactBeanList != null && mContactBeanList.size() > 0) {
                if (mLastSelectIndex >= 0) {
                    if (mContactBeanList.size() > mLastSelectIndex) {
                        mContactBeanList.get(mLastSelectIndex).emergencyIndex = -1;
                    }
                }
                // Sets the highlight id to the contact at position; if position is out of range,
                // the highlight is left unchanged.
                for (int i = 0; i < mContactBeanList.size(); i++) {
                    ContactBean bean = mContactBeanList.get(i);
                    if (i == position) {
                        mAdapter.setContactId(bean.id);
                        break;
                    }
                }
                mAdapter.setData(mContactBeanList);
            }
            // Remembered so that a second tap on the same position is treated as a deselect.
            mLastSelectIndex = position;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports the touch to the gesture instrumentation, then returns the superclass's dispatch
        // result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks bracket the superclass call; restart, resume and start below
        // follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code for instrumentation, then lets the superclass handle the key as
        // usual.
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
        // Stop is reported with a single call before the superclass, unlike the paired begin and
        // end hooks above.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
