/*
 * Shows one scene's conditions and actions in a vertical recycler list and lets the user edit them
 * in place through dialog fragments and text dialogs. bindDetail copies the detail's content into
 * a flat row list, with conditions first (code 0) and actions after (code 1), and hands it to the
 * adapter together with the click listeners. Each listener opens an editor, and the editor reports
 * back through one of the callback interfaces this view implements. That callback writes the new
 * value both into the shared content object and into the row list, then redraws the adapter.
 * Action rows map to action indexes by subtracting conditionListSize, and condition rows shift
 * past a removed type-1 condition via timeConditionPosition. setFragmentManager and setDeviceList
 * must be called before dialogs open and device checks can succeed.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorbebex.qinxuan.search.SearchResultActivity;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.DiscoverySceneDetailActivity;
import com.hihonor.magichome.devicemanager.DeviceSelectFragment;
import com.hihonor.magichome.devicemanager.TimeRangeSettingFragment;
import com.hihonor.magichome.devicemanager.WifiPasswordSetFragment;
import com.hihonor.magichome.devicemanager.WifiValidTimeFragment;
import com.hihonor.magichome.devicemanager.data.SceneDetailInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.SceneDetailAdapter;
import com.hihonor.magichome.discover.DetailContent;
import com.hihonor.magichome.discover.DiscoverDetail;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.createScene.ui.fragment.DelayTimeFragment;
import com.hihonor.magichome.scene.createScene.ui.fragment.TimeSettingFragment;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.MessageInfo;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUxUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements the callbacks of the editors it opens, so their results land back here; the adapter
 * also calls into it for check boxes, property sets and automatic device selection.
 */
public class SceneDetailLayout extends LinearLayout implements DelayTimeFragment.ActivityCallBack,
        TimeRangeSettingFragment.ActivityCallBack, TimeSettingFragment.ActivityCallBack, WifiPasswordSetFragment.ActivityCallBack,
        SceneDetailAdapter.ActivityCallBack, DeviceSelectFragment.ActivityCallBack, WifiValidTimeFragment.ActivityCallBack {
    private static final String TAG = "SceneDetailLayout";

    /**
     * Used for toasts, dialogs, string lookups and starting the search screen; set by both
     * constructors.
     */
    public Context context;

    /**
     * Host for the dialog fragments the listeners show; it is set only through setFragmentManager,
     * so that call must come before any capsule click that opens a fragment.
     */
    public FragmentManager fragmentManager;

    /**
     * Found in initView from the inflated layout; stays null when the single-argument constructor
     * is used.
     */
    public HwRecyclerView recyclerView;

    /**
     * Optional; the edit paths call onDataChanged(true) on it, and each call site checks it for
     * null first.
     */
    public DiscoverySceneDetailActivity.DataChangeListener dataChangeListener;

    /**
     * Created once in initView and reused across bindDetail calls; refreshAdapter reloads its data
     * and listeners.
     */
    public SceneDetailAdapter adapter;

    /**
     * Copy of the content's time range, with the month lowered by one for repeat values 6 and 7 in
     * initContentData; replaced by a clone whenever the range editor returns.
     */
    public TimeRange timeRange;

    /**
     * Logic string read from the content and passed unchanged to the adapter.
     */
    public String conditionLogic;

    /**
     * Number of condition rows at the head of sceneDetailList, counted after the type-1 condition
     * may have been removed; every action index is derived as the row position minus this value.
     */
    public int conditionListSize;

    /**
     * Index in the content's condition list of the first condition whose type is 1, or -1 when
     * there is none; bindDetail resets it because initContentData writes it only when such a
     * condition exists.
     */
    public int timeConditionPosition = -1;

    /**
     * True when that type-1 condition was dropped from the rows, which happens only when there was
     * more than one condition.
     */
    public boolean manualConditionDeleted;

    /**
     * Flat row list shown by the adapter: ConditionUiInfo rows wrapped with code 0, then
     * ActionUiInfo rows with code 1, so conditions occupy positions 0 to conditionListSize - 1.
     */
    public List<SceneDetailInfo> sceneDetailList;

    /**
     * Content of discoverDetail that edits are written back into; its condition list holds the
     * month-adjusted clones, not the objects shown in the rows.
     */
    public DetailContent content;

    /**
     * Devices used to filter by product id before the device picker opens and to check that a
     * row's device still exists; null until setDeviceList is called.
     */
    public List<DeviceInfo> deviceList;

    /**
     * Source of content; initContentData reads the content from it and stores the adjusted content
     * back.
     */
    public DiscoverDetail discoverDetail;

    // checked position list
    public ArraySet checkedPositions;

    /**
     * Sets only the context: no layout is inflated and initView is not run, so recyclerView and
     * adapter stay null on an instance built this way.
     */
    public SceneDetailLayout(Context context) {
        super(context);
        this.context = context;
    }

    public SceneDetailLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation must come before initView, whose findViewById calls look up the title and the
        // recycler view inside this layout.
        LayoutInflater.from(context).inflate(R.layout.comm_recycler_layout, this);
        initView(context, attrs);
    }

    /**
     * 绑定详情数据并刷新列表
     *
     * @param discoverDetail 详情数据
     * @param checkedPositions 选中的checkbox列表
     */
    public void bindDetail(DiscoverDetail discoverDetail, ArraySet checkedPositions) {
        // The set is kept by reference and filled by dealWithCheckBoxClick, so the caller sees
        // action selections without a separate read-back.
        this.checkedPositions = checkedPositions;
        this.discoverDetail = discoverDetail;
        // Cleared first because initContentData sets these two fields only when it finds a type-1
        // condition; without the reset, values from a previous bind would shift indexes.
        this.timeConditionPosition = -1;
        this.manualConditionDeleted = false;
        // If initContentData returns early on missing content or conditions, sceneDetailList keeps
        // its earlier value (null on the first bind), and refreshAdapter passes that on.
        initContentData();
        refreshAdapter();
    }

    public void setDeviceList(List<DeviceInfo> deviceList) {
        this.deviceList = deviceList;
        // The adapter receives the same list reference, and then every row is redrawn.
        adapter.setDeviceList(deviceList);
        adapter.notifyDataSetChanged();
    }

    public final void initContentData() {
        // Only a null content stops here; the time range and condition steps below each guard
        // themselves.
        content = discoverDetail.getContent();
        if (content == null) {
            LogUtil.logError(TAG, "mContent is null");
            return;
        }
        conditionLogic = content.getLogic();
        try {
            if (this.content.getTimeRange() != null) {
                // Cloned so that the month adjustment below changes only this view's copy and not
                // the content's range.
                timeRange = (TimeRange) this.content.getTimeRange().clone();
                // With repeat 7 or 6 and a non-zero month, the month is lowered by one, e.g. month
                // 5 becomes 4; a month of 0 is left as it is.
                if (timeRange.getMonth() != 0 && (timeRange.getRepeat() == 7 || timeRange.getRepeat() == 6)) {
                    int month = timeRange.getMonth();
                    timeRange.setMonth(month - 1);
                }
            }
        } catch (CloneNotSupportedException e) {
            // A failed clone leaves timeRange at its previous value, and the method goes on to the
            // conditions.
            LogUtil.logInfo(TAG, "CloneNotSupportedException");
        }
        List<ConditionUiInfo> conditions = new ArrayList<>();
        try {
            // A null list ends the bind and leaves sceneDetailList untouched.
            if (content.getConditionList() == null) {
                LogUtil.logError(TAG, "getConditionList is null");
                return;
            }
            for (ConditionUiInfo conditionUiInfo : content.getConditionList()) {
                // Each condition is cloned so that the month adjustment does not touch the objects
                // in the original content list.
                conditions.add((ConditionUiInfo) conditionUiInfo.clone());
            }
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "conditions CloneNotSupportedException");
        }
        // Also reached when the first clone throws, because the partly filled list may be empty.
        if (conditions.size() == 0) {
            LogUtil.logError(TAG, "conditions size is 0");
            return;
        }
        for (int i = 0; i < conditions.size(); i++) {
            ConditionUiInfo conditionUiInfo = conditions.get(i);
            // Same rule as for the time range: repeat 7 or 6 with a non-zero month lowers the
            // month by one.
            if (conditionUiInfo.getDailyTime() != null && conditionUiInfo.getDailyTime().getMonth() != 0
                    && (conditionUiInfo.getDailyTime().getRepeat() == 7 || conditionUiInfo.getDailyTime().getRepeat() == 6)) {
                int month = conditionUiInfo.getDailyTime().getMonth();
                conditionUiInfo.getDailyTime().setMonth(month - 1);
                conditions.set(i, conditionUiInfo);
            }
        }
        // The adjusted clones replace the content's list, and the content is stored back into the
        // detail, so discoverDetail and later edits see the adjusted months.
        content.setConditionList(conditions);
        discoverDetail.setContent(content);
        // A second round of clones builds the display rows, so row objects and content condition
        // objects are separate, and each condition edit must write to both.
        List<ConditionUiInfo> conditionList = new ArrayList<>();
        try {
            if (content.getConditionList() == null) {
                LogUtil.logError(TAG, "getConditionList is null");
                return;
            }
            for (ConditionUiInfo conditionUiInfo : content.getConditionList()) {
                conditionList.add((ConditionUiInfo) conditionUiInfo.clone());
            }
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "conditions CloneNotSupportedException");
        }
        if (conditionList.size() == 0) {
            LogUtil.logError(TAG, "conditions size is 0");
            return;
        }
        // 删除情景联动详情的手动触发条件
        int size = conditionList.size();
        // Only the first type-1 condition is handled. Its index is recorded even when it is the
        // only condition, but it is removed only when others remain. For example, types [0, 1, 0]
        // give timeConditionPosition 1, a removed row and conditionListSize 2, while [1] keeps the
        // row and gives conditionListSize 1.
        for (int i = 0; i < size; i++) {
            if (conditionList.get(i).getConditionType() == 1) {
                timeConditionPosition = i;
                if (size > 1) {
                    conditionList.remove(i);
                    manualConditionDeleted = true;
                }
                break;
            }
        }
        // Taken after the removal, so it counts only the condition rows actually shown.
        conditionListSize = conditionList.size();
        // Sorting uses ConditionUiInfo's natural ordering and reorders only the display list, not
        // the content's list.
        Collections.sort(conditionList);
        // Actions are not cloned, so action rows wrap the same objects that this call returned
        // from the content.
        List<ActionUiInfo> actions = content.getActionList();
        // 40 is only an initial capacity for the ArrayList; the list grows as needed.
        sceneDetailList = new ArrayList<>(40);
        for (ConditionUiInfo condition : conditionList) {
            sceneDetailList.add(new SceneDetailInfo(0, condition));
        }
        // Actions follow all conditions, so the action at index k sits at row conditionListSize +
        // k.
        for (ActionUiInfo action : actions) {
            sceneDetailList.add(new SceneDetailInfo(1, action));
        }
    }

    public final void initView(Context context, AttributeSet attrs) {
        // The shared layout's title view is hidden because this view shows only the list.
        View dialog = findViewById(R.id.dialog_title);
        dialog.setVisibility(GONE);
        recyclerView = (HwRecyclerView) findViewById(R.id.recycler_view);
        // Uses the context field, which the constructor sets before initView runs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SceneDetailAdapter(this.context);
        recyclerView.setAdapter(adapter);
    }

    public final void refreshAdapter() {
        // Pushes the whole current state and every listener to the adapter; bindDetail calls it
        // after initContentData so the rows and conditionListSize agree.
        adapter.setData(sceneDetailList);
        // A null range leaves whatever range the adapter already holds.
        if (timeRange != null) {
            adapter.setTimeRangeInfo(timeRange);
        }
        adapter.setIsDeleteManualCondition(manualConditionDeleted);
        adapter.setConditionListSize(conditionListSize);
        adapter.setConditionLogic(conditionLogic);
        adapter.setTimeRangeListener(timeRangeListener);
        adapter.setDailyTimeLisener(dailyTimeListener);
        adapter.setDeviceListener(deviceListener);
        adapter.setDelayListener(delayListener);
        adapter.setMessageListener(messageListener);
        adapter.setDeviceEditTextListener(deviceEditTextListener);
        adapter.setWifiNameListener(wifiNameListener);
        adapter.setPassWordListener(passwordListener);
        adapter.setValidListener(validListener);
        // Registers this view so that the adapter's callback events, such as check-box clicks and
        // automatic device selection, reach the methods below.
        adapter.setActivityCallBack(this);
        adapter.notifyDataSetChanged();
    }

    public void setFragmentManager(FragmentManager supportFragmentManager) {
        // Must be set before a capsule click opens a fragment, since each fragment is shown on it.
        this.fragmentManager = supportFragmentManager;
    }

    public void setDataChangeListener(DiscoverySceneDetailActivity.DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    public void setTimeRangeTime(TimeRange timeRange) {
        // Callback from the range editor; a null result is ignored and no change is flagged.
        if (timeRange == null) {
            LogUtil.logError(TAG, "timeRange is null");
            return;
        }
        if (this.dataChangeListener != null) {
            this.dataChangeListener.onDataChanged(true);
        }
        try {
            // Stored as a clone, so later changes to the editor's instance do not alter this
            // view's range.
            this.timeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logInfo(TAG, "CloneNotSupportedException");
        }
        // The same clone goes into the content and the adapter, so the saved range and the
        // displayed range are one object.
        this.content.setTimeRange(this.timeRange);
        this.adapter.setTimeRangeInfo(this.timeRange);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Opens the range editor seeded with the current timeRange; the result returns through
     * setTimeRangeTime.
     */
    public CapsuleTextView.CapsuleBeanClickListener timeRangeListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
            // A tap that SceneUxUtils reports as a rapid repeat is ignored, so a burst of taps
            // opens one dialog.
            if (SceneUxUtils.isRapidRepeatClick(capsuleBean)) {
                return;
            }
            TimeRangeSettingFragment timeRangeSettingFragment = new TimeRangeSettingFragment();
            timeRangeSettingFragment.setTimeRange2(timeRange);
            timeRangeSettingFragment.setActivityCallBack(SceneDetailLayout.this);
            timeRangeSettingFragment.show(fragmentManager, "dialog");
        }
    };

    /**
     * Opens the daily-time editor for the tapped capsule; its result returns through
     * setDailyTimeActivity, which uses the bean's position to find the row.
     */
    public CapsuleTextView.CapsuleBeanClickListener dailyTimeListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
            if (SceneUxUtils.isRapidRepeatClick(capsuleBean)) {
                return;
            }
            TimeSettingFragment timeSettingFragment = new TimeSettingFragment();
            timeSettingFragment.setDailyTimeInfo(capsuleBean);
            timeSettingFragment.setActivityCallBack(SceneDetailLayout.this);
            timeSettingFragment.show(fragmentManager, "dialog");
        }
    };

    // 设备条件/动作点击事件
    public CapsuleTextView.CapsuleBeanClickListener deviceListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
            // Checked before the repeat-tap guard, so an offline tap always shows the no-network
            // toast.
            if (!SysUtil.isNetworkAvailableNow()) {
                ToastUtil.showToast(context, R.string.msg_no_network_connection);
                return;
            }
            if (SceneUxUtils.isRapidRepeatClick(capsuleBean)) {
                return;
            }
            DeviceSelectFragment deviceSelectFragment = new DeviceSelectFragment();
            // Empty ids reach the picker when the bean is null or holds no DeviceCaPropertyInfo.
            String serviceId = "";
            String propertyId = "";
            if (capsuleBean != null) {
                Object object = capsuleBean.getObject();
                if (object instanceof DeviceCaPropertyInfo) {
                    DeviceCaPropertyInfo deviceInfo = (DeviceCaPropertyInfo) object;
                    String deviceId = deviceInfo.getDeviceId();
                    String prdIds = deviceInfo.getPrdIds();
                    serviceId = deviceInfo.getServiceId();
                    propertyId = deviceInfo.getPropertyId();
                    // 属性对应的产品id有多个的话， 需过滤设备列表
                    List<DeviceInfo> filterDeviceList = SceneUxUtils.filterDevicesByProdIds(prdIds, deviceList);
                    // deviceId 为空 并且 设备列表过滤为空 时 跳转到推荐购买页面
                    if (TextUtils.isEmpty(deviceId) && filterDeviceList.size() == 0) {
                        // 推荐购买-埋点上报
                        LinkedHashMap<String, String> eventValue = new LinkedHashMap<>();
                        // Analytics payload for the recommend-buy branch, reported once before the
                        // search screen opens; the tag is a fixed code.
                        eventValue.put("eventTag", "020000506");
                        eventValue.put("eventDesc", "recommendBuy");
                        eventValue.put("operName", "recommendBuy");
                        eventValue.put("productID", deviceInfo.getPrdIds());
                        HAUtil.reportEvent880012103(eventValue);

                        // The property's keywords fill both the search text and the hint of the
                        // search screen; from is set to 0.
                        String keyWords = deviceInfo.getKeyWords();
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        intent.putExtra("from", 0);
                        intent.putExtra("keywords", keyWords);
                        intent.putExtra("hintWord", keyWords);
                        IntentHelper.startActivitySafe(context, intent, TAG);
                        // Returns without opening the picker, so no device is chosen on this path.
                        return;
                    }
                }
                // Reached for any non-null bean, including one whose object is not a
                // DeviceCaPropertyInfo.
                deviceSelectFragment.setDeviceInfo(capsuleBean, 0);
            }
            // The picker gets the full deviceList plus the tapped property's service and property
            // ids; its choice comes back through setDevice.
            deviceSelectFragment.setDeviceList(deviceList, serviceId, propertyId);
            deviceSelectFragment.setActivityCallBack(SceneDetailLayout.this);
            deviceSelectFragment.show(fragmentManager, "dialog");
        }
    };

    // 延时事件
    public CapsuleTextView.CapsuleBeanClickListener delayListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
            if (SceneUxUtils.isRapidRepeatClick(capsuleBean)) {
                return;
            }
            DelayTimeFragment delayTimeFragment = new DelayTimeFragment();
            delayTimeFragment.show(fragmentManager, "dialog");
        }
    };

    // 自定义文字事件
    public CapsuleTextView.CapsuleBeanClickListener messageListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
            if (SceneUxUtils.isRapidRepeatClick(capsuleBean)) {
                return;
            }
            // Only a MessageInfo payload opens the dialog; any other object ends the tap silently.
            Object object = capsuleBean.getObject();
            // Captured now so that the submit callback, which runs later, updates the row that was
            // tapped.
            int position = capsuleBean.getPosition();
            MessageInfo messageInfo = null;
            if (object instanceof MessageInfo) {
                messageInfo = (MessageInfo) object;
            }
            if (messageInfo == null) {
                return;
            }
            String message = messageInfo.getMessageContent();
            DialogUtil.EditTextCommitListener listener = new DialogUtil.EditTextCommitListener() {
                @Override
                public void onSubmit(DialogInterface dialog, String editContent) {
                    // An empty entry shows the hint toast and returns before dialog.dismiss() is
                    // reached.
                    if (TextUtils.isEmpty(editContent)) {
                        ToastUtil.showToast(context, R.string.custom_text_hint);
                        return;
                    }
                    if (dataChangeListener != null) {
                        dataChangeListener.onDataChanged(true);
                    }
                    // The change is flagged and the dialog dismissed before the row is updated.
                    dialog.dismiss();
                    updateActionMessage(editContent, position);
                }
            };
            // Passes the existing message content and the submit listener to DialogUtil; the other
            // arguments are fixed resources, limits and a character pattern.
            DialogUtil.showEditErrorTipsDialog(context, R.string.custom_text, R.string.confirm, R.string.cancel,
                    context.getString(R.string.custom_text_hint), message, listener, false, 1, 100, R.string.over_longest_length,
                    "^[\"\uff0c\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                    R.string.scene_add_msg_character);
        }
    };

    // 设备输入型文本、 计数属性输入编辑框点击事件点击事件
    public CapsuleTextView.CapsuleBeanClickListener deviceEditTextListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
            // Unlike the message editor, this path also requires a network connection and requires
            // that the row's device is still in deviceList.
            if (checkInvalidBean(capsuleBean)) {
                return;
            }

            Object object = capsuleBean.getObject();
            // The bean's id indexes into the property's list values, so it must lie within that
            // list.
            int id = capsuleBean.getId();
            DeviceCaPropertyInfo deviceInfo = null;
            if (object instanceof DeviceCaPropertyInfo) {
                deviceInfo = (DeviceCaPropertyInfo) object;
            }
            if (deviceInfo == null) {
                return;
            }
            // Only a value of type DEVICE_TEXT opens the text dialog; taps on other value types do
            // nothing.
            List<ListValue> listValues = deviceInfo.getListValue();
            // 设备输入型文本
            if (listValues.get(id).getValueType().equals("DEVICE_TEXT")) {
                String message = listValues.get(id).getValue();
                DialogUtil.EditTextCommitListener listener = new DialogUtil.EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String content) {
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showToast(context, R.string.custom_text_hint);
                            return;
                        }
                        if (dataChangeListener != null) {
                            dataChangeListener.onDataChanged(true);
                        }
                        dialog.dismiss();
                        // The whole bean is passed so that updateListValue can find both the row
                        // (position) and the value (id).
                        updateListValue(content, capsuleBean);
                    }
                };
                DialogUtil.showEditErrorTipsDialog(context, R.string.custom_text, R.string.confirm, R.string.cancel,
                        context.getString(R.string.custom_text_hint), message, listener, false, 1, 100, R.string.over_longest_length,
                        "^[\"\uff0c\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                        R.string.scene_add_msg_character);
            }
        }
    };

    // 设置wifi名称
    public CapsuleTextView.CapsuleBeanClickListener wifiNameListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
            if (checkInvalidBean(capsuleBean)) {
                return;
            }
            Object object = capsuleBean.getObject();
            int id = capsuleBean.getId();
            DeviceCaPropertyInfo deviceInfo = null;
            if (object instanceof DeviceCaPropertyInfo) {
                deviceInfo = (DeviceCaPropertyInfo) object;
            }
            if (deviceInfo == null) {
                return;
            }
            List<ListValue> listValues = deviceInfo.getListValue();
            // Only the WIFI_NAME value opens this dialog; its submit path is the same
            // updateListValue write as for device text.
            if (listValues.get(id).getValueType().equals("WIFI_NAME")) {
                String message = listValues.get(id).getValue();
                DialogUtil.EditTextCommitListener listener = new DialogUtil.EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String content) {
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showToast(context, R.string.set_password_hint);
                            return;
                        }
                        if (dataChangeListener != null) {
                            dataChangeListener.onDataChanged(true);
                        }
                        dialog.dismiss();
                        updateListValue(content, capsuleBean);
                    }
                };
                // Unlike the two text editors, no pattern string is passed here.
                DialogUtil.showEditErrorTipsDialog(context, R.string.set_guest_wifi_name, R.string.confirm, R.string.cancel,
                        context.getString(R.string.set_password_hint), message, listener, false, 1, 32, R.string.over_longest_length, null,
                        R.string.name_with_special_characters_hint);
            }
        }
    };

    // 设置wifi密码
    public CapsuleTextView.CapsuleBeanClickListener passwordListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
            if (checkInvalidBean(capsuleBean)) {
                return;
            }
            // The password fragment gets the tapped bean and reports back through the callback set
            // on it.
            WifiPasswordSetFragment wifiPasswordSetFragment = new WifiPasswordSetFragment();
            wifiPasswordSetFragment.setDeviceInfo(capsuleBean);
            wifiPasswordSetFragment.setCallBack(SceneDetailLayout.this);
            wifiPasswordSetFragment.show(fragmentManager, "dialog");
        }
    };

    // 设置有效时间
    public CapsuleTextView.CapsuleBeanClickListener validListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
            if (checkInvalidBean(capsuleBean)) {
                return;
            }
            // The valid-time fragment gets the tapped bean and reports back through the callback
            // set on it.
            WifiValidTimeFragment wifiValidTimeFragment = new WifiValidTimeFragment();
            wifiValidTimeFragment.setActivityCallBack(SceneDetailLayout.this);
            wifiValidTimeFragment.setDeviceInfo(capsuleBean);
            wifiValidTimeFragment.show(fragmentManager, "dialog");
        }
    };

    /**
     * Returns true when the tap must be ignored. Checks run in order: network (toast), repeat tap,
     * null bean (log), then device membership (toast asking the user to pick a device), so an
     * offline tap reports the network even when the device is also missing.
     */
    public final boolean checkInvalidBean(CapsuleTextView.CapsuleBean capsuleBean) {
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return true;
        }
        if (SceneUxUtils.isRapidRepeatClick(capsuleBean)) {
            return true;
        }
        if (capsuleBean == null) {
            LogUtil.logWarn(TAG, "mDevicePropertyListener capsuleBean is null");
            return true;
        }
        // 判断设备是否还在设备列表中
        if (!isDeviceInList(capsuleBean)) {
            ToastUtil.showToastText(context, context.getString(R.string.need_select_device));
            return true;
        }
        return false;
    }

    /**
     * Copies the chosen device's id and name into the first action whose format contains sync,
     * first in the content's action list and then in the first matching action row.
     */
    public final void syncActionDevice(DeviceCaPropertyInfo deviceInfo) {
        // 需要监测数据有效性
        if (content == null || sceneDetailList == null) {
            LogUtil.logWarn(TAG, "mContent or mList is null");
            return;
        }
        List<ActionUiInfo> actions = content.getActionList();
        if (actions == null) {
            LogUtil.logWarn(TAG, "actions is null!");
            return;
        }

        // 同步动作UIList中对应设备信息(先更新mContent中的数据，再更新mList中的数据)
        int size = actions.size();
        ActionUiInfo action;
        DeviceCaPropertyInfo tmpDeviceInfo;
        // Null actions and actions without the marker are skipped; the loop stops at the first
        // match, so at most one content action changes.
        for (int i = 0; i < size; i++) {
            action = actions.get(i);
            if (action == null) {
                continue;
            }
            // 判断动作的format中是否含有同步标识
            String actionFormat = action.getActionFormat();
            // 动作对应的format中有同步标识sync, 就将更改前的设备信息更改为目的设备的信息
            if (TextUtils.isEmpty(actionFormat) || !actionFormat.contains("sync")) {
                continue;
            }
            tmpDeviceInfo = action.getDeviceInfo();
            if (tmpDeviceInfo != null) {
                // Only the id and the display name are copied; product ids stay as they were.
                tmpDeviceInfo.setDeviceId(deviceInfo.getDeviceId());
                tmpDeviceInfo.setDevName(deviceInfo.getDeviceName());
            }
            actions.set(i, action);
            content.setActionList(actions);
            break;
        }

        // The row list is scanned separately, and the first action row with the marker gets the
        // same id and name wrapped in a new code-1 row; the method returns there, and the caller
        // redraws.
        size = sceneDetailList.size();
        for (int i = 0; i < size; i++) {
            SceneDetailInfo detailInfo = sceneDetailList.get(i);
            Object object = detailInfo.getData();
            if (object instanceof ActionUiInfo) {
                action = (ActionUiInfo) object;
                // 判断动作的format中是否含有同步标识
                String actionFormat = action.getActionFormat();
                // 动作对应的format中有同步标识sync, 就将更改前的设备信息更改为目的设备的信息
                if (TextUtils.isEmpty(actionFormat) || !actionFormat.contains("sync")) {
                    continue;
                }
                tmpDeviceInfo = action.getDeviceInfo();
                if (tmpDeviceInfo != null) {
                    tmpDeviceInfo.setDeviceId(deviceInfo.getDeviceId());
                    tmpDeviceInfo.setDevName(deviceInfo.getDeviceName());
                }
                detailInfo = new SceneDetailInfo(1, action);
                sceneDetailList.set(i, detailInfo);
                return;
            }
        }
    }

    /*
     * 1）先确认detailInfo的code及类型是否为动作
     * 2）再确认 Object 的有效性
     * 3）更新mContent中的内容
     * 4）更新mList中的内容
     */
    public final void updateListValue(String content, CapsuleTextView.CapsuleBean capsuleBean) {
        // Trusts the bean's position to be a valid row index; a row that is not an action leaves
        // everything unchanged.
        int position = capsuleBean.getPosition();
        SceneDetailInfo detailInfo = sceneDetailList.get(position);
        Object object = detailInfo.getData();
        int code = detailInfo.getCode();
        ActionUiInfo action = null;
        if (code == 1 && object instanceof ActionUiInfo) {
            action = (ActionUiInfo) object;
            int id = capsuleBean.getId();
            object = capsuleBean.getObject();
            DeviceCaPropertyInfo deviceInfo = null;
            if (object instanceof DeviceCaPropertyInfo) {
                deviceInfo = (DeviceCaPropertyInfo) object;
            }
            if (deviceInfo == null) {
                return;
            }
            // 更新设备属性中的字符串内容
            List<ListValue> listValues = deviceInfo.getListValue();
            // The value at the bean's id is overwritten in place, e.g. id 0 on values [A, B]
            // changes A's value to the submitted text.
            ListValue tmpListValue = listValues.get(id);
            tmpListValue.setValue(content);
            deviceInfo.setListValue(listValues);
            action.setDeviceInfo(deviceInfo);
        }
        if (action == null) {
            return;
        }
        // Writes the changed action to the content and the row list, then redraws.
        updateActionItem(position, action);
    }

    // 更新自定义文本内容
    public final void updateActionMessage(String message, int position) {
        // Same pattern as updateListValue: only a code-1 row that holds an ActionUiInfo gets the
        // new message.
        SceneDetailInfo detailInfo = sceneDetailList.get(position);
        Object object = detailInfo.getData();
        ActionUiInfo action = null;
        // 仅当是动作且对应的类是动作类才执行下列动作
        if (detailInfo.getCode() == 1 && object instanceof ActionUiInfo) {
            action = (ActionUiInfo) object;
            action.setMessage(message);
        }
        if (action == null) {
            return;
        }
        updateActionItem(position, action);
    }

    /**
     * Shared final step of the action edits. The action index is the row position minus
     * conditionListSize: with 2 condition rows, row 3 updates action 1. The row gets a fresh
     * code-1 wrapper, and the adapter is reloaded.
     */
    public final void updateActionItem(int position, ActionUiInfo action) {
        List<ActionUiInfo> actions = content.getActionList();
        // A position inside the condition block would give a negative index, so callers must pass
        // action rows only.
        actions.set(position - conditionListSize, action);
        content.setActionList(actions);
        SceneDetailInfo detailInfo = new SceneDetailInfo(1, action);
        sceneDetailList.set(position, detailInfo);
        adapter.setData(sceneDetailList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDailyTimeActivity(CapsuleTextView.CapsuleBean capsuleBean) {
        // The change is flagged before any validation, so the flag is raised even when an update
        // below returns early.
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(true);
        }
        int position = capsuleBean.getPosition();
        DailyTime dailyTime = null;
        boolean dailyTimeInstance = capsuleBean.getObject() instanceof DailyTime;
        if (dailyTimeInstance) {
            try {
                // The editor's DailyTime is cloned so that the condition does not share the bean's
                // object.
                dailyTime = (DailyTime) ((DailyTime) capsuleBean.getObject()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "CloneNotSupportedException : " + e.getMessage());
            }
        }
        if (dailyTime == null) {
            LogUtil.logError(TAG, "dailyTime is null!");
            return;
        }
        SceneDetailInfo detailInfo = sceneDetailList.get(position);
        ConditionUiInfo condition = null;
        Object object = detailInfo.getData();
        // Only condition rows are updated; a daily time aimed at an action row is ignored.
        if (detailInfo.getCode() == 0 && object instanceof ConditionUiInfo) {
            condition = (ConditionUiInfo) object;
            condition.setDailyTime(dailyTime);
        }
        if (condition == null) {
            return;
        }
        // 更新content的数据
        List<ConditionUiInfo> conditions = content.getConditionList();
        // 由于用户手动条件在创建界面没有编辑界面，在删除后会随机生成，其列表下标在编辑时需要考虑，所以更新内容时，需要特殊处理
        int conditionPos = position;
        // Rows after the removed type-1 condition sit one index lower than in the content list, so
        // the index is shifted back: with timeConditionPosition 1, row 0 writes content index 0
        // and row 2 writes index 3.
        if (timeConditionPosition != -1 && position >= timeConditionPosition) {
            conditionPos++;
        }
        conditions.set(conditionPos, condition);
        content.setConditionList(conditions);
        detailInfo = new SceneDetailInfo(0, condition);
        sceneDetailList.set(position, detailInfo);
        adapter.setData(sceneDetailList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置条件
     *
     * @param capsuleBean bean
     */
    @Override
    public void setDevice(CapsuleTextView.CapsuleBean capsuleBean) {
        // Result of the device picker, for either a condition row or an action row.
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(true);
        }
        int position = capsuleBean.getPosition();
        Object object = capsuleBean.getObject();
        DeviceCaPropertyInfo deviceInfo = null;
        if (object instanceof DeviceCaPropertyInfo) {
            deviceInfo = (DeviceCaPropertyInfo) object;
        }
        if (deviceInfo == null) {
            LogUtil.logError(TAG, "deviceInfo is null!");
            return;
        }
        // The row type decides the write: actions use position minus conditionListSize, and
        // conditions use the shifted condition index; any other payload logs and returns before
        // the adapter refresh.
        SceneDetailInfo detailInfo = sceneDetailList.get(position);
        object = detailInfo.getData();
        SceneDetailInfo info = null;
        if (object instanceof ActionUiInfo) {
            ActionUiInfo action = (ActionUiInfo) object;
            action.setDeviceInfo(deviceInfo);
            List<ActionUiInfo> actions = content.getActionList();
            actions.set(position - conditionListSize, action);
            content.setActionList(actions);
            info = new SceneDetailInfo(1, action);
        } else if (object instanceof ConditionUiInfo) {
            ConditionUiInfo condition = (ConditionUiInfo) object;
            // Read before setDeviceInfo so that syncFollowDevices receives the condition's format
            // from before the change.
            String oldConFormat = condition.getConditionFormat();
            condition.setDeviceInfo(deviceInfo);
            List<ConditionUiInfo> conditions = content.getConditionList();
            // 由于用户手动条件在创建界面没有编辑界面，在删除后会随机生成，其列表下标在编辑时需要考虑，所以更新内容时，需要特殊处理
            int newPos = position;
            if (timeConditionPosition != -1 && position >= timeConditionPosition) {
                newPos++;
            }
            conditions.set(newPos, condition);
            content.setConditionList(conditions);
            info = new SceneDetailInfo(0, condition);

            // 设备属性联动
            String conFormat = condition.getConditionFormat();
            // A new format containing source also pushes the device into the first sync action.
            if (!TextUtils.isEmpty(conFormat) && conFormat.contains("source")) {
                // 支持输入型文本/数字/开关/模式状态/进度状态/资源状态属性联动设备选择操作
                syncActionDevice(deviceInfo);
            }
            // Runs for every condition change, whether or not the source branch ran.
            syncFollowDevices(position, oldConFormat, deviceInfo);
        } else {
            LogUtil.logError(TAG, "SceneDetailInfo info type error");
            return;
        }
        // Rows touched by the two sync helpers are redrawn by the same full notify.
        sceneDetailList.set(position, info);
        adapter.setData(sceneDetailList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPropertySet(DeviceCaPropertyInfo info, int adapterPosition) {
        // Adapter callback for a property set on an action row; a non-action row yields null, and
        // nothing is written.
        ActionUiInfo action = getActionUiInfo(info, adapterPosition);
        if (action == null) {
            return;
        }
        updateActionItem(adapterPosition, action);
    }

    @Nullable
    public final ActionUiInfo getActionUiInfo(DeviceCaPropertyInfo info, int adapterPosition) {
        // Flags the change before the row is checked, so a null result is still reported as a
        // change; the callers then run updateActionItem.
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(true);
        }
        SceneDetailInfo detailInfo = sceneDetailList.get(adapterPosition);
        Object object = detailInfo.getData();
        ActionUiInfo action = null;
        if (detailInfo.getCode() == 1 && object instanceof ActionUiInfo) {
            action = (ActionUiInfo) object;
            action.setDeviceInfo(info);
        }
        if (action == null) {
            return null;
        }
        return action;
    }

    // 设置有效时间
    @Override
    public void onSettingChanged(DeviceCaPropertyInfo result, int adapterPosition) {
        // Same flow as onPropertySet, but it logs when the row is not an action.
        ActionUiInfo actionUiInfo = getActionUiInfo(result, adapterPosition);
        if (actionUiInfo == null) {
            LogUtil.logError(TAG, "setWifiValidTime action is null");
            return;
        }
        updateActionItem(adapterPosition, actionUiInfo);
    }

    /**
     * 判断胶囊对应的条件/动作设备是否仍在设备列表中
     *
     * @return true 在设备列表中, false 不在
     */
    public final boolean isDeviceInList(CapsuleTextView.CapsuleBean capsuleBean) {
        // False on any missing input; deviceList must be set first, or every device check in
        // checkInvalidBean ends with the select-device toast.
        if (capsuleBean == null || sceneDetailList == null || deviceList == null) {
            LogUtil.logWarn(TAG, "bean is null or list is empty");
            return false;
        }
        String deviceId;
        int operType = capsuleBean.getOperType();
        // The bean's position is bounds-checked here before the row is read.
        int position = capsuleBean.getPosition();
        SceneDetailInfo detailInfo = null;
        if (position >= 0 && position < sceneDetailList.size()) {
            detailInfo = sceneDetailList.get(position);
        }
        if (detailInfo == null) {
            return false;
        }
        Object object = detailInfo.getData();
        DeviceCaPropertyInfo deviceInfo = null;
        // operType 1 reads a condition's device and operType 2 an action's; a mismatch between
        // operType and row type gives no device and returns false.
        if (operType == 1 && object instanceof ConditionUiInfo) {
            deviceInfo = ((ConditionUiInfo) object).getDeviceInfo();
        } else if (operType == 2 && object instanceof ActionUiInfo) {
            deviceInfo = ((ActionUiInfo) object).getDeviceInfo();
        }
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "getIsSetDevice dataList deviceInfo is null");
            return false;
        }
        deviceId = deviceInfo.getDeviceId();
        // Device ids are masked before they are logged.
        LogUtil.logInfo(TAG, "mList deviceId = " + SecurityUtil.maskEdges(deviceId));
        for (DeviceInfo device : deviceList) {
            LogUtil.logInfo(TAG, "mDeviceList deviceId = " + SecurityUtil.maskEdges(device.getDevId()));
            // An empty id never matches; the first equal device id returns true.
            if (TextUtils.isEmpty(deviceId) || !deviceId.equals(device.getDevId())) {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    public void dealWithCheckBoxClick(final int positionInAdapter, final boolean isSelect, final boolean autoSetCheckBoxStatus) {
        // A change is flagged only when autoSetCheckBoxStatus is true.
        if (this.dataChangeListener != null && autoSetCheckBoxStatus) {
            this.dataChangeListener.onDataChanged(true);
        }
        // Action rows map to action indexes: with conditionListSize 2, selecting row 5 adds 3 to
        // checkedPositions, and clearing it removes 3; positions below the action block are logged
        // and ignored.
        if (positionInAdapter >= conditionListSize && positionInAdapter <= sceneDetailList.size()) {
            if (isSelect) {
                // 动作的列表的位置 = (目前操作位置 - 一开始条件的集合数)
                checkedPositions.add(positionInAdapter - conditionListSize);
            } else {
                checkedPositions.remove(positionInAdapter - conditionListSize);
            }
            return;
        }
        LogUtil.logError(TAG, "checkbox position invalid");
    }

    @Override
    public void dealWithAutoDeviceSelect(final int adapterPosition, final DeviceCaPropertyInfo autoSelectDevice) {
        // Bounds-checked first; no adapter refresh happens in this method.
        if (adapterPosition < 0 || adapterPosition >= sceneDetailList.size()) {
            LogUtil.logError(TAG, "auto device select position invalid");
            return;
        }
        SceneDetailInfo detailInfo = sceneDetailList.get(adapterPosition);
        if (detailInfo == null) {
            LogUtil.logError(TAG, "sceneDetailInfo is null");
            return;
        }
        Object object = detailInfo.getData();
        if (object instanceof ActionUiInfo) {
            ActionUiInfo action = (ActionUiInfo) object;
            action.setDeviceInfo(autoSelectDevice);
            List<ActionUiInfo> actionList = content.getActionList();
            // Action rows use the row position minus conditionListSize as the content index.
            actionList.set(adapterPosition - conditionListSize, action);
            content.setActionList(actionList);
            detailInfo.setData(action);
        } else if (object instanceof ConditionUiInfo) {
            ConditionUiInfo condition = (ConditionUiInfo) object;
            condition.setDeviceInfo(autoSelectDevice);
            List<ConditionUiInfo> conditionList = content.getConditionList();
            // For conditions, the row position is used directly as the content index.
            conditionList.set(adapterPosition, condition);
            content.setConditionList(conditionList);
            detailInfo.setData(condition);
        } else {
            LogUtil.logError(TAG, "type error");
            return;
        }
        // The same wrapper goes back after its data was set, keeping the row's code.
        sceneDetailList.set(adapterPosition, detailInfo);
    }

    public final void syncFollowDevices(int position, String oldConFormat, DeviceCaPropertyInfo newDeviceInfo) {
        // 检查设备属性联动
        try {
            // new device.
            String newPrdIds = newDeviceInfo.getPrdIds();
            String newPrdId = newDeviceInfo.getPrdId();
            // get action from mList.
            int len = sceneDetailList.size();
            SceneDetailInfo scInfo;
            // The edited condition's own row is skipped, and condition rows are left alone.
            for (int i = 0; i < len; i++) {
                //联动设备不需要处理
                if (i == position) {
                    continue;
                }
                scInfo = sceneDetailList.get(i);
                Object object = scInfo.getData();
                if (object instanceof ActionUiInfo) {
                    ActionUiInfo act = (ActionUiInfo) object;
                    // old device.
                    DeviceCaPropertyInfo oldDeviceInfo = act.getDeviceInfo();
                    if (oldDeviceInfo != null) {
                        String oldPrdId = oldDeviceInfo.getPrdId();
                        // Both the action's product id and the new device's product-id list must
                        // be non-empty.
                        if (StringUtil.isNullOrEmpty(oldPrdId) || StringUtil.isNullOrEmpty(newPrdIds)) {
                            continue;
                        }
                        // Matches when the old id appears anywhere inside newPrdIds (a substring
                        // test, e.g. AB inside AB,CD), when the new single product id is empty, or
                        // when the two ids are equal ignoring case.
                        if (newPrdIds.contains(oldPrdId)
                                || StringUtil.isNullOrEmpty(newPrdId)
                                || newPrdId.equalsIgnoreCase(oldPrdId)) {
                            // check action format.
                            if (isListValueFormat(oldConFormat, act.getActionFormat())) {
                                // update device info in action.
                                DeviceCaPropertyInfo refreshOldDeviceInfo = act.getDeviceInfo();
                                // Six identity fields are copied; the action's other device
                                // settings stay as they were.
                                refreshOldDeviceInfo.setPrdIds(newDeviceInfo.getPrdIds());
                                refreshOldDeviceInfo.setPrdId(newDeviceInfo.getPrdId());
                                refreshOldDeviceInfo.setDeviceName(newDeviceInfo.getDeviceName());
                                refreshOldDeviceInfo.setDevName(newDeviceInfo.getDevName());
                                refreshOldDeviceInfo.setDeviceId(newDeviceInfo.getDeviceId());
                                refreshOldDeviceInfo.setDevId(newDeviceInfo.getDevId());
                                // update
                                List<ActionUiInfo> actions = content.getActionList();
                                // The action object is changed in place, so its row wrapper needs
                                // no replacement; only the content list entry is set again.
                                actions.set(i - conditionListSize, act);
                                content.setActionList(actions);
                            }
                        }
                    }
                } else if (object instanceof ConditionUiInfo) {
                    ConditionUiInfo condition = (ConditionUiInfo) object;
                    //条件联动不需要处理
                }
            }
        } catch (Throwable e) {
            // Any Throwable is logged and swallowed, so setDevice still finishes its refresh.
            LogUtil.logError(TAG, "syncFollowDevice error,", e.getMessage());
        }
    }

    public final boolean isListValueFormat(String conditionFormat, String actionFormat) {
        // True exactly when the action format contains the marker built from @listValue, a pipe
        // and 0, i.e. @listValue|0.
        return actionFormat.contains("@listValue" + "|" + 0);
    }
}
