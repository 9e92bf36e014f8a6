/*
 * Builds the editable list of device-center cards. The catalog comes from a bundled JSON asset,
 * and the cards already added arrive as an intent extra. Both are merged into one flat list: a
 * title row, the added cards, a second title row, then the remaining catalog cards. Loading waits
 * for the view model's open flag, which decides whether the album card is kept. After that,
 * EventBus events drive the edits: a drag resyncs the list order, add or remove events move one
 * card across the section boundary, and each edit posts the current added cards as a result event.
 */
package com.dorbebex.kidswatch.app.business.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.home.bean.WatchDeviceBaseItemBean;
import com.dorbebex.kidswatch.app.business.home.event.WatchDeviceCardEvent;
import com.dorbebex.kidswatch.app.business.home.viewmodel.WatchHomeViewModel;
import com.dorbebex.kidswatch.app.business.setting.adapter.WatchDeviceCardEditAdapter;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchDeviceCardTitleItemBean;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.common.util.FileUtils;
import com.dorbebex.kidswatch.app.common.util.ItemDragTouchHelperCallback;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手表设备中心卡片编辑
 */
@Route(path = "/kidswatch/WatchDeviceCardEditActivity")
public class WatchDeviceCardEditActivity extends TitleBarBaseActivity {
    private static final String TAG = "WatchDeviceCardEditActivity";

    /**
     * Upper limit on added cards. It is shown in the top title text and enforced in
     * onWatchDeviceCardEditEvent, where adding is refused once the adapter already counts 10.
     */
    public static final int MAX_ADD_CARD_NUMBER = 10;

    /**
     * Intent extra key for the serializable list of cards that are already added when the screen
     * opens.
     */
    public static final String ADDED_DATA = "ADDED_DATA";

    /**
     * Asset file read through FileUtils.readAssertResource and parsed as a list of
     * WatchDeviceBaseItemBean, forming the full card catalog.
     */
    public static final String DEVICE_CARD_EDIT_FILE_PATH = "device_card_edit.json";

    private RecyclerView mCardEditRcv;

    private WatchDeviceCardEditAdapter mAdapter;

    /**
     * Flat list given to the adapter, with the added-section title at index 0 as built by
     * getAllData. Edit events index into it by position, so its order has to match the adapter's.
     */
    private List<WatchDeviceBaseItemBean> mAllDataList = new ArrayList<>();

    /**
     * Cards passed in through ADDED_DATA; stays empty when the extra is missing, empty or not a
     * list of WatchDeviceBaseItemBean.
     */
    private List<WatchDeviceBaseItemBean> mAddedDataList = new ArrayList<>();

    private WatchHomeViewModel homeViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_device_card_edit;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mCardEditRcv = findViewById(R.id.rcv_card_edit);
        mCardEditRcv.setLayoutManager(new LinearLayoutManager(this));
        homeViewModel = new ViewModelProvider(this).get(WatchHomeViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts with no data; getAllData fills it once the open flag arrives.
        mAdapter = new WatchDeviceCardEditAdapter(null);
        mCardEditRcv.setAdapter(mAdapter);

        // Drag-to-reorder goes through ItemDragTouchHelperCallback on the same adapter whose data
        // the move event later copies back.
        ItemDragTouchHelperCallback itemTouchHelperCallback = new ItemDragTouchHelperCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mCardEditRcv);

        if (getIntent() != null) {
            Serializable serializable = IntentHelper.getSerializableSafe(getIntent(), ADDED_DATA);
            // Only the first element's type is checked before the unchecked cast, so an empty or
            // foreign list leaves mAddedDataList as the empty default.
            if (serializable instanceof List) {
                List<?> addedDataList = (List<?>) serializable;
                if (addedDataList != null && addedDataList.size() > 0) {
                    if (addedDataList.get(0) instanceof WatchDeviceBaseItemBean) {
                        mAddedDataList = (List<WatchDeviceBaseItemBean>) serializable;
                    }
                }
            }
        }
        // The list is built only in this observer, after getIsOpen delivers the flag, so the album
        // filter in getAllData sees the current value. The request is issued after the observer is
        // registered.
        homeViewModel.isOpenResponse.getData().observe(this, aBoolean -> {
            isShowAlbum = aBoolean;
            getAllData();
        });
        homeViewModel.getIsOpen(this);
    }

    /**
     * Value of the view model's open flag; when false the album card is dropped from the catalog.
     */
    private boolean isShowAlbum = false;

    /**
     * Any failure while reading or parsing the asset is caught and logged, and setData is then not
     * called.
     */
    private void getAllData() {
        try {
            String json = FileUtils.readAssertResource(this, DEVICE_CARD_EDIT_FILE_PATH);
            List<WatchDeviceBaseItemBean> list = JSON.parseObject(json, new TypeReference<List<WatchDeviceBaseItemBean>>() {
            }.getType());
            if (list == null) {
                list = new ArrayList<>();
            }
            // Walks backwards so removing an entry does not shift the indices still to be visited;
            // every entry whose route is the album activity is removed.
            if (!isShowAlbum) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals("/kidswatch/WatchAlbumMainActivity", list.get(i).getARouterPath())) {
                        list.remove(i);
                    }
                }
            }
            // Title beans get type 1 and card beans type 2; this first title carries the cap text
            // from formatStr.
            WatchDeviceCardTitleItemBean addedTitleItemBean = new WatchDeviceCardTitleItemBean();
            addedTitleItemBean.setTitle(formatStr());
            addedTitleItemBean.setType(1);
            mAllDataList.add(addedTitleItemBean);

            // Names of the added cards, used below to skip the same cards in the catalog section;
            // matching is by name, not by object.
            List<String> addedNameList = new ArrayList<>();
            if (mAddedDataList != null && mAddedDataList.size() > 0) {
                for (int i = 0; i < mAddedDataList.size(); i++) {
                    WatchDeviceBaseItemBean addedItemBean = mAddedDataList.get(i);
                    addedItemBean.setType(2);
                    addedItemBean.setAdded(true);
                    mAllDataList.add(addedItemBean);

                    addedNameList.add(mAddedDataList.get(i).getName());
                }
            }

            WatchDeviceCardTitleItemBean unaddedTitleItemBean = new WatchDeviceCardTitleItemBean();
            unaddedTitleItemBean.setTitle(getString(R.string.kidswatch_more_functions));
            unaddedTitleItemBean.setType(1);
            mAllDataList.add(unaddedTitleItemBean);

            // Catalog cards whose name equals an added card's name are left out, so a card appears
            // in one section only. Example: added [A] and catalog [A, B] give title, A, title, B.
            for (int i = 0; i < list.size(); i++) {
                WatchDeviceBaseItemBean itemBean = list.get(i);
                itemBean.setType(2);

                boolean isAddedItem = false;
                for (int j = 0; j < addedNameList.size(); j++) {
                    if (TextUtils.equals(itemBean.getName(), addedNameList.get(j))) {
                        isAddedItem = true;
                        break;
                    }
                }
                if (!isAddedItem) {
                    mAllDataList.add(itemBean);
                }
            }
            mAdapter.setData(mAllDataList);
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
    }

    /**
     * Fills the description template with MAX_ADD_CARD_NUMBER through SportsUtils.formatStr.
     */
    private String formatStr() {
        String template = getString(R.string.kidswatch_card_edit_desc);
        return SportsUtils.formatStr(template, MAX_ADD_CARD_NUMBER);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    @Subscribe
    public void onWatchDeviceCardMoveEvent(WatchDeviceCardEvent.WatchDeviceCardMoveEvent event) {
        mAllDataList.clear();
        mAllDataList.addAll(mAdapter.getData());
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    @Subscribe
    public void onWatchDeviceCardEditEvent(WatchDeviceCardEvent.WatchDeviceCardEditEvent event) {
        // The cap is checked only when adding; removals always go through.
        if (event.isAdd && mAdapter.getData() != null && mAdapter.getAddItemCount() >= MAX_ADD_CARD_NUMBER) {
            String toastStr = String.format(getString(R.string.kidswatch_max_add_card_number), MAX_ADD_CARD_NUMBER);
            SystemUtils.showToast(this, toastStr);
            return;
        }
        // event.position is used as an index into mAllDataList, which relies on the list and the
        // adapter sharing one order.
        WatchDeviceBaseItemBean targetItemBean = mAllDataList.remove(event.position);
        if (event.isAdd) {
            targetItemBean.setAdded(true);
            // With an added count of n, index n+1 in the layout built by getAllData lies right
            // after the n-th added card, before the second title. With no added cards it is index
            // 1, right below the first title, the same value the else branch would give.
            if (mAdapter.getAddItemCount() == 0) {
                mAllDataList.add(1, targetItemBean);
            } else {
                mAllDataList.add(mAdapter.getAddItemCount() + 1, targetItemBean);
            }
        } else {
            // A removed card is reinserted at the adapter's added count plus one, the same
            // boundary index used for adding.
            targetItemBean.setAdded(false);
            mAllDataList.add(mAdapter.getAddItemCount() + 1, targetItemBean);
        }
        // The adapter gets the whole list again, then the new selection is published.
        mAdapter.setData(mAllDataList);
        sendWatchDeviceCardEditResultEvent();
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    @Subscribe
    public void onWatchDeviceCardMoveClearEvent(WatchDeviceCardEvent.WatchDeviceCardMoveClearEvent event) {
        mAdapter.notifyDataSetChanged();
        sendWatchDeviceCardEditResultEvent();
    }

    /**
     * Collects the cards flagged as added in their current list order and posts them. setType(3)
     * changes the same bean objects still held in mAllDataList.
     */
    private void sendWatchDeviceCardEditResultEvent() {
        List<WatchDeviceBaseItemBean> addedList = new ArrayList<>();
        for (int i = 0; i < mAllDataList.size(); i++) {
            WatchDeviceBaseItemBean watchDeviceBaseItemBean = mAllDataList.get(i);
            if (watchDeviceBaseItemBean.isAdded()) {
                watchDeviceBaseItemBean.setType(3);
                addedList.add(mAllDataList.get(i));
            }
        }
        EventBus.getDefault().post(new WatchDeviceCardEvent.WatchDeviceCardEditResultEvent(addedList));
    }

    /**
     * Passes the touch to the NBS gesture instrument before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each lifecycle override below wraps its super call with NBSAppInstrumentation begin and end
     * calls, except onStop, which makes one call before super.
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
