package com.dorbebex.kidswatch.app.business.manage.guard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.adapter.WatchFrequentPlacesAdapter;
import com.dorbebex.kidswatch.app.business.manage.guard.bean.WatchFrequentPlacesRep;
import com.dorbebex.kidswatch.app.business.manage.guard.event.WatchFrequentEvent;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
@Route(path = "/kidswatch/WatchFrequentPlacesActivity")
public class WatchFrequentPlacesActivity extends TitleBarBaseActivity
        implements View.OnClickListener, CommonRecyclerAdapter.ItemClickListener<WatchFrequentPlacesRep.WatchFrequentLocation> {
    public static final String TAG = "WatchFrequentPlacesActivity";
    /**
     * Type values that mark the two fixed entries: 1 is labelled family and 2 is labelled school
     * when a row is opened.
     */
    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    /**
     * Below this count initData seeds the fixed entries; the value is also the second argument of
     * the prompt text.
     */
    private static final int MIN_GUARD_NUM = 2;
    private RecyclerView mFrequentPlacesRcv;
    private View mFrequentAddTv;
    private WatchFrequentPlacesAdapter mAdapter;
    /**
     * Written on each row tap and read by the delete and both edit handlers, so those events
     * always act on the row tapped last.
     */
    private int mCurrentSelectPosition;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_frequent_places;
    }

    @Override
    public void initData() {
        super.initData();
        // The returned list is changed in place here and later handed to the adapter, so it has to
        // accept add.
        List<WatchFrequentPlacesRep.WatchFrequentLocation> guardLocationList = WatchSettingsHelper.getInstance().getGuardLocationList();
        Console.log.i(TAG, "guardLocationList = " + guardLocationList.size());
        // Make sure the family and school entries are always present
        if (guardLocationList.size() < MIN_GUARD_NUM) {
            WatchFrequentPlacesRep.WatchFrequentLocation family = new WatchFrequentPlacesRep.WatchFrequentLocation();
            family.type = STEP_1;
            WatchFrequentPlacesRep.WatchFrequentLocation school = new WatchFrequentPlacesRep.WatchFrequentLocation();
            school.type = STEP_2;
            guardLocationList.add(family);
            guardLocationList.add(school);
            // The seeded list is saved at once with no result listener, so a failed save is not
            // reported here.
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/guard/location/list",
                    JSON.toJSONString(guardLocationList), null);
        }
        // Fills the adapter that initView created with null data; mAdapter must already exist at
        // this point.
        mAdapter.setData(guardLocationList);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mFrequentPlacesRcv = findViewById(R.id.rcv_frequent_places);
        mFrequentPlacesRcv.setLayoutManager(new LinearLayoutManager(this));
        ((TextView) findViewById(R.id.frequent_places_guard_prompt_tv))
                .setText(getString(R.string.kidswatch_frequent_places_guard_prompt, STEP_1, MIN_GUARD_NUM));
        mAdapter = new WatchFrequentPlacesAdapter(null);
        mAdapter.setItemClickListener(this);
        mFrequentPlacesRcv.setAdapter(mAdapter);
        mFrequentAddTv = findViewById(R.id.tv_frequent_add);
        mFrequentAddTv.setOnClickListener(this);
        CommonBottomMarginUtil.adjustBottomMargin(this, mFrequentAddTv);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Every return path calls onClickEventExit, including the double-click early return, so
        // the enter and exit calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.tv_frequent_add) {
            // New places are capped by the adapter's item count, which includes the seeded
            // entries; at 10 the toast shows the limit instead of opening the editor.
            if (mAdapter.getItemCount() < 10) {
                IntentHelper.startActivitySafe(this, new Intent(this, WatchFrequentPlaceEditActivity.class), TAG);
            } else {
                SystemUtils.showToast(this, SportsUtils.formatStr(
                        getString(R.string.kidswatch_frequent_place_max_desc), 10));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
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
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Console.log.i(TAG, "onNewIntent");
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

    @Override
    public void onItemClick(View view, int pos, WatchFrequentPlacesRep.WatchFrequentLocation watchFrequentLocation) {
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        // The position has to be stored before the next screen opens, because the result events
        // carry no index of their own.
        mCurrentSelectPosition = pos;
        gotoWatchFrequentPlaceSelectActivity(watchFrequentLocation);
    }

    private void gotoWatchFrequentPlaceSelectActivity(WatchFrequentPlacesRep.WatchFrequentLocation watchFrequentLocation) {
        int type = watchFrequentLocation.type;
        // Any type other than 1 or 2 is a user-added place, so it opens the edit screen in edit
        // mode, prefilled with its name, address and location.
        if (type != STEP_1 && type != STEP_2) {
            Intent intent = new Intent(this, WatchFrequentPlaceEditActivity.class);
            intent.putExtra("IS_EDIT", true);
            intent.putExtra("PLACE_NAME", watchFrequentLocation.name);
            intent.putExtra("PLACE_ADDRESS", watchFrequentLocation.locationAddress);
            intent.putExtra("PLACE_LOCATION", watchFrequentLocation.location);
            IntentHelper.startActivitySafe(this, intent, TAG);
            return;
        }
        // Only the two fixed entries reach this point. Each one opens the select screen with its
        // own code and localized name.
        Intent intent = new Intent(this, WatchFrequentPlaceSelectActivity.class);
        int frequentType = watchFrequentLocation.type;
        if (frequentType == STEP_1) {
            intent.putExtra("FrequentCode", "120300");
            intent.putExtra("FrequentName", getString(R.string.kidswatch_family));
        } else if (frequentType == STEP_2) {
            intent.putExtra("FrequentCode", "141200");
            intent.putExtra("FrequentName", getString(R.string.kidswatch_school));
        }
        // Tags the request with the same "FrequentPlaces" value that onWatchFrequentPlaceEditEvent
        // requires in editFrom before it applies an edit.
        intent.putExtra("FrequentFrom", "FrequentPlaces");
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchFrequentAddEvent(WatchFrequentEvent.WatchFrequentAddEvent watchFrequentAddEvent) {
        WatchFrequentPlacesRep.WatchFrequentLocation watchFrequentLocation = new WatchFrequentPlacesRep.WatchFrequentLocation();
        watchFrequentLocation.locationAddress = watchFrequentAddEvent.locationAddress;
        watchFrequentLocation.location = watchFrequentAddEvent.location;
        watchFrequentLocation.name = watchFrequentAddEvent.name;
        watchFrequentLocation.enable = true;
        List<WatchFrequentPlacesRep.WatchFrequentLocation> data = mAdapter.getData();
        data.add(watchFrequentLocation);
        mAdapter.notifyDataSetChanged();
        WatchSettingsHelper.getInstance().updateSettings("watch://settings/guard/location/list", JSON.toJSONString(data),
                new WatchSettingsHelper.OnUpdateSettingListener() {
                    @Override
                    public void updateResult(boolean isSuccess) {
                        if (isSuccess) {
                            WatchSettingsHelper.getInstance().notifySetting("watch://settings/guard/location/list",
                                    3, watchFrequentAddEvent.name);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchFrequentDeleteEvent(WatchFrequentEvent.WatchFrequentDeleteEvent watchFrequentDeleteEvent) {
        List<WatchFrequentPlacesRep.WatchFrequentLocation> data = mAdapter.getData();
        WatchFrequentPlacesRep.WatchFrequentLocation toRemoved = ArrayUtils.getElement(data, mCurrentSelectPosition);
        data.remove(mCurrentSelectPosition);
        mAdapter.notifyDataSetChanged();
        WatchSettingsHelper.getInstance().updateSettings("watch://settings/guard/location/list", JSON.toJSONString(data),
                new WatchSettingsHelper.OnUpdateSettingListener() {
                    @Override
                    public void updateResult(boolean isSuccess) {
                        if (isSuccess) {
                            WatchSettingsHelper.getInstance().notifySetting("watch://settings/guard/location/list",
                                    4,
                                    toRemoved == null || TextUtils.isEmpty(toRemoved.name) ? "" : toRemoved.name);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchFrequentPlaceEditEvent(WatchFrequentEvent.WatchFrequentPlaceEditEvent placeEditEvent) {
        if (TextUtils.equals(placeEditEvent.editFrom, "FrequentPlaces")) {
            List<WatchFrequentPlacesRep.WatchFrequentLocation> data = mAdapter.getData();
            WatchFrequentPlacesRep.WatchFrequentLocation watchFrequentLocation
                    = data.get(mCurrentSelectPosition);
            watchFrequentLocation.locationAddress = placeEditEvent.locationAddress;
            watchFrequentLocation.location = placeEditEvent.location;
            data.set(mCurrentSelectPosition, watchFrequentLocation);
            mAdapter.notifyItemChanged(mCurrentSelectPosition);
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/guard/location/list",
                    JSON.toJSONString(data), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchWatchFrequentItemEditEvent(WatchFrequentEvent.WatchFrequentItemEditEvent event) {
        List<WatchFrequentPlacesRep.WatchFrequentLocation> data = mAdapter.getData();
        WatchFrequentPlacesRep.WatchFrequentLocation watchFrequentLocation = data.get(mCurrentSelectPosition);
        // isChanged must be computed before the assignments below, because afterwards every field
        // would match the event. For example, the same name and address with a new location still
        // gives true.
        boolean isChanged = !TextUtils.equals(watchFrequentLocation.name, event.name)
                || !TextUtils.equals(watchFrequentLocation.locationAddress, event.locationAddress)
                || !TextUtils.equals(watchFrequentLocation.location, event.location);
        watchFrequentLocation.name = event.name;
        watchFrequentLocation.locationAddress = event.locationAddress;
        watchFrequentLocation.location = event.location;
        data.set(mCurrentSelectPosition, watchFrequentLocation);
        mAdapter.notifyItemChanged(mCurrentSelectPosition);
        WatchSettingsHelper.getInstance().updateSettings("watch://settings/guard/location/list",
                JSON.toJSONString(data), new WatchSettingsHelper.OnUpdateSettingListener() {
                    @Override
                    public void updateResult(boolean isSuccess) {
                        if (isSuccess && isChanged) {
                            WatchSettingsHelper.getInstance().notifySetting("watch://settings/guard/location/list",
                                    0, null);
                        }
                    }
                });
    }
}
