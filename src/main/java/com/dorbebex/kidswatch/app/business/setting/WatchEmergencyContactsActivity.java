/*
 * Shows the watch's three emergency contact slots and starts the selection screen for a tapped
 * slot. initData reads the SOS settings from WatchSettingsHelper and turns the stored contact list
 * into at least three non-null entries. It then fills each row's title and description from that
 * list. The same list is handed to WatchEmergencyContactSelectActivity by gotoSelect. Whenever a
 * WatchEmergencyEvent arrives, initData runs again, so the rows follow the helper's current data.
 */
package com.dorbebex.kidswatch.app.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchSosBean;
import com.dorbebex.kidswatch.app.business.setting.event.WatchEmergencyEvent;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the watch's three emergency (SOS) contacts and opens the selection screen for each.
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchEmergencyContactsActivity")
public class WatchEmergencyContactsActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * Passed as the tag when the selection screen is started.
     */
    public final static String TAG = "WatchEmergencyContactsActivity";
    /**
     * One-based numbers shown in the row titles. They are not list positions.
     */
    public final static int EMERGENCY_ONE = 1;
    public final static int EMERGENCY_TWO = 2;
    public final static int EMERGENCY_THREE = 3;

    /**
     * Zero-based positions in mContacts, one per row. CONTACT_MAX_SIZE is the length initData pads
     * the list up to.
     */
    public static final int CONTACT_ONE = 0;
    public static final int CONTACT_TWO = 1;
    public static final int CONTACT_THREE = 2;
    public final static int CONTACT_MAX_SIZE = 3;

    /**
     * Replaced by the helper's bean on every initData call, so this starting object only matters
     * before the first call.
     */
    private WatchSosBean mWatchSosBean = new WatchSosBean();
    private AutoLoadImageView mSosHintIv;
    private CommonSettingView mEmergencyContactOneView;
    private CommonSettingView mEmergencyContactTwoView;
    private CommonSettingView mEmergencyContactThreeView;

    /**
     * After initData this holds no null entries and at least three items, so the indexes 0 to 2
     * used by the rows and gotoSelect are in range.
     */
    private List<ContactBean> mContacts;

    private View mSosRootView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports each touch to the instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_emergency_contacts_settings;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mSosRootView = findViewById(R.id.ns_sos_root);
        mEmergencyContactOneView = findViewById(R.id.emergency_contact_one);
        mEmergencyContactTwoView = findViewById(R.id.emergency_contact_two);
        mEmergencyContactThreeView = findViewById(R.id.emergency_contact_three);
        mSosHintIv = findViewById(R.id.hint_iv);
        // All three rows share this activity as listener; onClick tells them apart by view id.
        mEmergencyContactOneView.setOnClickListener(this);
        mEmergencyContactTwoView.setOnClickListener(this);
        mEmergencyContactThreeView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The format string receives the one-based slot number, so the second row gets its title
        // from the number 2.
        mEmergencyContactOneView.setTitle(String.format(getString(R.string.kidswatch_emergency_contact), EMERGENCY_ONE));
        mEmergencyContactTwoView.setTitle(String.format(getString(R.string.kidswatch_emergency_contact), EMERGENCY_TWO));
        mEmergencyContactThreeView.setTitle(String.format(getString(R.string.kidswatch_emergency_contact), EMERGENCY_THREE));

        // Re-read on each call rather than cached, which is what lets an event-driven rerun show
        // fresh values.
        mWatchSosBean = WatchSettingsHelper.getInstance().getWatchSosBean();

        mSosHintIv.setImageUrlWithOriginNoCorner(WatchSettingsHelper.getInstance().getWatchSosHintPicUrl());

        // A missing list is treated as empty, so the padding below still yields three slots.
        mContacts = mWatchSosBean.getContacts();
        if (mContacts == null) {
            mContacts = new ArrayList<>();
        }
        List<ContactBean> showContacts = new ArrayList<>();

        // Null entries become empty ContactBeans in the same position, so a contact stays in its
        // slot.
        for (ContactBean contact : mContacts) {
            if (contact != null) {
                showContacts.add(contact);
            } else {
                showContacts.add(new ContactBean());
            }
        }

        mContacts.clear();
        mContacts.addAll(showContacts);

        // Pads with empty contacts. A stored list of one contact gets two empty ones added, giving
        // size 3. A list already longer than three is not trimmed, and only its first three
        // entries are shown.
        if (mContacts.size() < CONTACT_MAX_SIZE) {
            do {
                mContacts.add(new ContactBean());
            } while (mContacts.size() < CONTACT_MAX_SIZE);
        }

        // An empty phone shows the not-set text. If a phone is set but displayName is empty, the
        // row shows an empty description. Otherwise the row shows the name, a space and the phone
        // as formatted by ContactUtils.convertShowPhone.
        if (mContacts.get(CONTACT_ONE) == null || TextUtils.isEmpty(mContacts.get(CONTACT_ONE).phone)) {
            mEmergencyContactOneView.setDesc(getString(R.string.kidswatch_not_set));
        } else {
            mEmergencyContactOneView.setDesc(TextUtils.isEmpty(mContacts.get(CONTACT_ONE).displayName) ? "" : mContacts.get(CONTACT_ONE).displayName + " " + ContactUtils.convertShowPhone(mContacts.get(CONTACT_ONE).phone));
        }

        if (mContacts.get(CONTACT_TWO) == null || TextUtils.isEmpty(mContacts.get(CONTACT_TWO).phone)) {
            mEmergencyContactTwoView.setDesc(getString(R.string.kidswatch_not_set));
        } else {
            mEmergencyContactTwoView.setDesc(TextUtils.isEmpty(mContacts.get(CONTACT_TWO).displayName) ? "" : mContacts.get(CONTACT_TWO).displayName + " " + ContactUtils.convertShowPhone(mContacts.get(CONTACT_TWO).phone));
        }

        if (mContacts.get(CONTACT_THREE) == null || TextUtils.isEmpty(mContacts.get(CONTACT_THREE).phone)) {
            mEmergencyContactThreeView.setDesc(getString(R.string.kidswatch_not_set));
        } else {
            mEmergencyContactThreeView.setDesc(TextUtils.isEmpty(mContacts.get(CONTACT_THREE).displayName) ? "" : mContacts.get(CONTACT_THREE).displayName + " " + ContactUtils.convertShowPhone(mContacts.get(CONTACT_THREE).phone));
        }
    }

    @Override
    public boolean needEventBus() {
        // Returning true asks for an EventBus registration; onWatchEmergencyEvent receives nothing
        // without one.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchEmergencyEvent(WatchEmergencyEvent event) {
        initData();
    }

    @Override
    public void onClick(View v) {
        // Each path through this method pairs the enter call with exactly one exit call, including
        // the early return.
        NBSActionInstrumentation.onClickEventEnter(v);
        // A tap that follows too soon after the previous one is ignored, so two selection screens
        // cannot open at once.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (v.getId() == R.id.emergency_contact_one) {
            gotoSelect(CONTACT_ONE);
        } else if (v.getId() == R.id.emergency_contact_two) {
            gotoSelect(CONTACT_TWO);
        } else if (v.getId() == R.id.emergency_contact_three) {
            gotoSelect(CONTACT_THREE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void gotoSelect(int index) {
        // Sends the zero-based slot index, that slot's contact and the full padded list, so the
        // next screen knows every current slot.
        Intent intent = new Intent(this, WatchEmergencyContactSelectActivity.class);
        intent.putExtra("emergencyIndex", index);
        intent.putExtra("selectContact", mContacts.get(index));
        intent.putExtra("EmergencyList", (ArrayList) mContacts);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the super call with instrumentation begin and end
        // markers; onStop records one marker before the super call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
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
