/*
 * Lets the user pick, replace and reorder the devices shown on one multi-device launcher card,
 * which is identified by the app-widget id from the launching intent. initData reads the card's
 * stored device-id list. refreshWidgetInternal then resolves each id to a DeviceInfo, shows those
 * devices in one list and blank rows in a second list to fill four slots, and writes the resolved
 * ids back to WidgetDataStoreCenter. A tap on a filled row records its id and position before
 * opening WidgetDeviceChooseActivity; a tap on a blank row clears them. The inherited mNewDevId is
 * then merged in by getNewDeviceIdList on the next refresh. Long-press dragging reorders
 * mDeviceInfoList and rebuilds mDeviceIdList from it when the drag ends.
 */
package com.hihonor.magichome.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.ChildProtectionActivity;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.ActivityWidgetMultipleEditBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.widget.appwidget.state.BTAwarenessRegisterManager;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 多设备卡片的编辑页面
 */
@NBSInstrumented
@Keep
public class WidgetDeviceMultipleEditActivity extends WidgetDeviceEditBaseActivity implements View.OnClickListener {
    private static final String TAG = WidgetDeviceMultipleEditActivity.class.getSimpleName();

    /**
     * 设置固定点击触发的间隔时长
     */
    public static final long ANTI_SHAKE_PERIOD = 1000L;

    /**
     * Shows the resolved devices, while mNoDeviceAdapter shows the blank placeholder rows that
     * fill the remaining slots.
     */
    private WidgetDeviceMultipleEditAdapter mAdapter;

    private WidgetNoDeviceMultipleEditAdapter mNoDeviceAdapter;

    private ActivityWidgetMultipleEditBinding mBinding;

    /**
     * Resolved devices in the same order as mDeviceIdList, with any id that has no DeviceInfo left
     * out. onMove swaps entries here by adapter position, so its order must match the rows of
     * mAdapter.
     */
    private List<DeviceInfo> mDeviceInfoList;

    /**
     * Ordered device ids of this card. It is read from the store in initData, replaced in
     * clearView after a drag, and merged with a new choice in refreshWidgetInternal.
     */
    private List<String> mDeviceIdList;

    /**
     * Row of the filled item the user tapped, or -1 when a device is added from a blank row.
     * Together with mOldDevId it decides whether getNewDeviceIdList replaces or appends.
     */
    private int mSelectItemPosition = -1;

    /**
     * Id of the device being replaced; null means the chosen device is appended. It is reset after
     * each refresh so a choice is applied only once.
     */
    private String mOldDevId;

    /**
     * 记录上次点击的时间
     */
    private long mTimestamp;

    /**
     * 支持长按上下拖动调整设备顺序
     */
    ItemTouchHelper mDeviceHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
            // Swaps the backing list first so the data matches the rows before the adapter is told
            // about the move.
            Collections.swap(mDeviceInfoList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return false;
        }

        @Override
        public int getMovementFlags(
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Only vertical dragging is allowed; the swipe flags are 0, so swipes never start and
            // onSwiped stays empty.
            int dragFlags = ItemTouchHelper.UP
                | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Runs when a drag ends. Rebuilding the id list from mDeviceInfoList keeps the new
            // order, and it also drops ids that never resolved to a device, because those are
            // absent from mDeviceInfoList.
            mDeviceIdList = mDeviceInfoList.stream().map(DeviceInfo::getDevId).collect(Collectors.toList());
            initDeviceList();
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }
    });

    /**
     * 静态内部类MyLinearLayoutManager
     */
    public static class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }
    }

    /**
     * Returns a new list and never changes devIdList. If there is no old id and the new id is
     * non-empty, the new id is appended: [a,b] becomes [a,b,x]. If both ids are set and the entry
     * at selectItemPosition still equals the old id, that entry is replaced in place: [a,b,c] with
     * old b at position 1 and new x becomes [a,x,c]. In every other case, such as an empty new id
     * or a position that no longer holds the old id, the copy comes back unchanged.
     */
    private List<String> getNewDeviceIdList(String oldDevId, String newDevId, int selectItemPosition,
        List<String> devIdList) {
        List<String> newDeviceIdList = new ArrayList<>(devIdList);
        if (TextUtils.isEmpty(oldDevId) && !TextUtils.isEmpty(newDevId)) {
            newDeviceIdList.add(newDevId);
        } else if (!TextUtils.isEmpty(oldDevId) && !TextUtils.isEmpty(newDevId) && devIdList.size() > selectItemPosition
            && selectItemPosition >= 0 && TextUtils.equals(devIdList.get(selectItemPosition), oldDevId)) {
            newDeviceIdList.remove(selectItemPosition);
            newDeviceIdList.add(selectItemPosition, newDevId);
        }
        return newDeviceIdList;
    }

    /**
     * The empty page and the device list are never visible together; one is shown and the other is
     * set to GONE.
     */
    private void showEmptyPage(boolean isEmpty) {
        LogUtil.logInfo(TAG, "showEmptyPage, isShow = " + isEmpty);
        if (isEmpty) {
            mBinding.widgetNoDevice.setVisibility(View.VISIBLE);
            mBinding.widgetDeviceMultiple.setVisibility(View.GONE);
        } else {
            mBinding.widgetNoDevice.setVisibility(View.GONE);
            mBinding.widgetDeviceMultiple.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_widget_multiple_edit;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, and refreshWidgetInternal treats widget id 0 as nothing to
            // refresh.
            mWidgetId = IntentHelper.getIntSafe(intent, AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            final LauncherCardInfo.Info info = WidgetDataStoreCenter.getInstance().getLauncherCardInfo().getMulti()
                    .getInfoOrDefault(mWidgetId, LauncherCardInfo.Info.getDefaultInstance());
            // Copies the stored ids into a new ArrayList. When the widget has no entry, the
            // default Info supplies the id list.
            mDeviceIdList = new ArrayList<>(info.getMultiDevIdList());
        }
        // 未登录时直接显示空页面
        boolean isSignIn = PluginUtil.isPluginAvailable();
        // Without an available plugin (not signed in), the empty page is shown at once, but
        // loading below still goes ahead.
        if (!isSignIn) {
            showEmptyPage(true);
        }
        LogUtil.logInfo(TAG, "initData logged " + isSignIn);
        mDeviceInfoList = new ArrayList<>();
        mDeviceHelper.attachToRecyclerView(mBinding.devList);
        // initDeviceList runs on the shared thread pool, off the calling thread.
        ThreadPoolManager.getInstance().execute(this::initDeviceList);
    }

    @Override
    public void initView() {
        SourceUtil.parseWidgetSource("sbk");

        mAdapter = new WidgetDeviceMultipleEditAdapter(this,
            R.layout.widget_device_multiple_choose_item, 0, this);
        // Vertical scrolling is turned off for both lists, so they stay at their laid-out height.
        mBinding.devList.setLayoutManager(new MyLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // 禁止垂直方向滑动
                return false;
            }
        });
        mNoDeviceAdapter = new WidgetNoDeviceMultipleEditAdapter(this,
            R.layout.widget_no_device_multiple_choose_item, 0, this);
        mBinding.nodevList.setLayoutManager(new MyLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // 禁止垂直方向滑动
                return false;
            }
        });

        mBinding.devList.setAdapter(mAdapter);
        mBinding.nodevList.setAdapter(mNoDeviceAdapter);

        mBinding.devList.setScrollTopEnable(false);
        mBinding.nodevList.setScrollTopEnable(false);

        mBinding.container.setOnClickListener(this);
        mBinding.llMsg.setOnClickListener(this);

        // Builds the no-device tip by formatting the app name into the tip text. The last
        // occurrence of the name gets both the inherited mSpanClick and the accent colour.
        // LinkMovementMethod lets the TextView pass taps on the text to its spans.
        String appName = new SpannableString(getString(R.string.widget_nodevice_tip_appname)).toString();
        String msg = String.format(getString(R.string.widget_nodevice_tip), appName);
        int linkStartIndex = msg.lastIndexOf(appName);
        SpannableString spanableString = new SpannableString(msg);
        spanableString.setSpan(mSpanClick, linkStartIndex, linkStartIndex + appName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.magic_launchercard_public_text_activated)),
                linkStartIndex, linkStartIndex + appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.widgetNoDeviceText.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.widgetNoDeviceText.setHighlightColor(ContextCompat.getColor(this, R.color.agreement_text_bg));
        mBinding.widgetNoDeviceText.setText(spanableString);

        // 消息区域宽度取5列加4个间距
        if (!RasterizedUI.getInstance().isSmallScreen()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.llMsg.getLayoutParams();
            // The message area is five columns plus the four gutters between them wide. For
            // example, a column of 60 px and a gutter of 12 px give 300 + 48 = 348 px.
            layoutParams.width = (int) (RasterizedUI.getInstance().getColumnSystem().getColumnWidth() * 5.0F
                    + RasterizedUI.getInstance().getColumnSystem().getGutter() * 4);
            mBinding.llMsg.setLayoutParams(layoutParams);
            mBinding.llMsg.requestLayout();
        }

        // 在非荣耀设备上保持可见态
        if (!SysUtil.isHonorDevice()) {
            mBinding.llMsg.setAlpha(1.0f);
        }

        // 获取App Icon图标
        try {
            // If the package is not found, the icon view keeps its layout default and only a log
            // line is written.
            Drawable icon = mContext.getPackageManager().getApplicationIcon("com.hihonor.magichome");
            mBinding.widgetEditIcon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logInfo(TAG, "getApplicationIcon exception");
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Child accounts are sent to ChildProtectionActivity through the same launcher used for
        // choosing devices.
        if (isChildAccount()) {
            LogUtil.logDebug(TAG, "accountInfo child.");
            Intent intent = new Intent(this, ChildProtectionActivity.class);
            requestWidgetDeviceChooseLauncher.launch(intent);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Debounce: a click within 1000 ms after the last accepted click is dropped. For example,
        // last 10000 and now 10600 give 600, so it is dropped. A difference of 0 or less passes.
        // Every early return calls onClickEventExit so that it pairs with the earlier
        // onClickEventEnter.
        if ((currentTimeMillis - this.mTimestamp <= ANTI_SHAKE_PERIOD) && (currentTimeMillis - this.mTimestamp > 0)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        this.mTimestamp = currentTimeMillis;

        int id = view.getId();
        if (id == R.id.share_by_honor_id) {
            if (view.getTag() == null) {
                LogUtil.logInfo(TAG, "v.getTag() = null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The adapter stores the row position as the tag on this view, and it is checked
            // against the current item list before use.
            int position = (int) view.getTag();
            final BaseRecyclerBindingAdapter mAdapter = this.mAdapter;
            if (mAdapter == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            List<DeviceInfo> list = mAdapter.getItems();
            if (list == null || position < 0 || position > list.size() - 1) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            final DeviceInfo deviceInfo = list.get(position);
            if (deviceInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Records which device and row are being replaced so refreshWidgetInternal can swap in
            // the chosen device at that position.
            mOldDevId = deviceInfo.getDevId();
            mSelectItemPosition = position;
            Intent intent = new Intent(this, WidgetDeviceChooseActivity.class);
            intent.putExtra("device_id", deviceInfo.getDevId());
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
            requestWidgetDeviceChooseLauncher.launch(intent);
        } else if (id == R.id.share_by_honor_id_no) {
            // Clearing both values makes getNewDeviceIdList append the chosen device instead of
            // replacing one.
            mOldDevId = null;
            mSelectItemPosition = -1;
            Intent intent = new Intent(this, WidgetDeviceChooseActivity.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
            requestWidgetDeviceChooseLauncher.launch(intent);
        } else if (id == R.id.container) {
            // A tap on the outer container closes the page.
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        HAUtil.reportAppLaunch(WidgetDeviceMultipleEditActivity.class.getSimpleName());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 全局监听back、home、power、voice_up、voice_down等按键的点击
     *
     * @param keyCode int 按下的键的键码
     * @param event KeyEvent 按键事件实体（继承自InputEvent）
     * @return boolean true：back、home、power、voice_up、voice_down等按键不给以后的程序造成影响
     * false，back、home、power、voice_up、voice_down等按键给以后的程序造成影响
     */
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

    @Override
    public void refreshWidget() {
       // 设备数据未加载完成时，等加载完成后再刷新
       if (!HomeRepository.getInstance(this).isLoaded()) {
           HomeRepository.getInstance(this).setBleHandleListener(() -> {
               mHandler.post(this::refreshWidgetInternal);
           });
       } else {
           refreshWidgetInternal();
       }
    }

    public void refreshWidgetInternal() {
        List list = HomeDataCacher.getInstance().getHomeDetailList();
        // With no widget id or no home details, nothing is updated and the pending old and new ids
        // are kept for a later refresh.
        if (mWidgetId == 0 || list.isEmpty()) {
            LogUtil.logWarn(TAG, "refreshWidget, mWidgetId:" + mWidgetId + " InfoList:" + list.size());
            return;
        }
        if (mDeviceIdList == null) {
            mDeviceIdList = new ArrayList<>();
        }
        LogUtil.logInfo(TAG, "refreshWidget, mNewDevId = " + SecurityUtil.maskEdges(mNewDevId) + ", mOldDevId = " + SecurityUtil.maskEdges(mOldDevId));
        // Applies any pending choice from the device chooser before the ids are resolved.
        mDeviceIdList = getNewDeviceIdList(mOldDevId, mNewDevId, mSelectItemPosition, mDeviceIdList);
        mDeviceInfoList.clear();
        for (String devId : mDeviceIdList) {
            // Ids that cannot be found in the home details are only logged. Because the store is
            // rewritten from mDeviceInfoList below, those ids also drop out of the saved card.
            DeviceInfo deviceInfo = DeviceUtil.getDevInfoByNodeId(this, list, devId);
            if (deviceInfo != null) {
                mDeviceInfoList.add(deviceInfo);
            } else {
                LogUtil.logError(TAG, "show widget device can't find device info for id:" + SecurityUtil.maskEdges(devId));
            }
        }
        LogUtil.logInfo(TAG, "mDeviceInfoList is empty--->" + mDeviceInfoList.isEmpty());
        // The empty page shows only when the count from WidgetUtil.getDeviceNumWithoutTemperature
        // is 0 and no device resolved.
        showEmptyPage((WidgetUtil.getDeviceNumWithoutTemperature(this) == 0)
            && mDeviceInfoList.isEmpty());
        if (mAdapter == null) {
            return;
        }

        List<DeviceInfo> mNoDeviceInfoList = new ArrayList<>();
        LogUtil.logInfo(TAG, " size of mDeviceInfoList is " + mDeviceInfoList.size());
        // 不足4个设备时用空条目补齐
        int ii = 4 - mDeviceInfoList.size();
        for (; ii > 0; ii--) {
            DeviceInfo deviceInfo = new DeviceInfo();
            mNoDeviceInfoList.add(deviceInfo);
        }
        mNoDeviceAdapter.setItems(mNoDeviceInfoList);
        mAdapter.setItems(mDeviceInfoList);
        LogUtil.logInfo(TAG, "displayMultipleCard by edit card activity");
        // Registers the distinct MAC addresses of the Bluetooth devices on this card.
        BTAwarenessRegisterManager.getInstance(mContext).registerMacs(mDeviceInfoList.stream()
                .filter(deviceInfo -> DeviceUtil.isBluetoothDevice(deviceInfo.getDevType()))
                .map(DeviceInfo::getDevMac).distinct().collect(Collectors.toList()));
        // Replaces this widget's stored id list with the resolved devices in their displayed
        // order, skipping any device whose id is null.
        WidgetDataStoreCenter.getInstance().updateLauncherCardInfo(builder -> {
            LauncherCardInfo.Info.Builder infoBuilder = builder.getMulti().getInfoOrDefault(mWidgetId,
                LauncherCardInfo.Info.getDefaultInstance()).toBuilder();
            infoBuilder.clearMultiDevId();
            Optional.ofNullable(mDeviceInfoList).ifPresent(list1 -> list1.forEach(device -> {
                String devId  = device.getDevId();
                if (devId == null) {
                    return;
                }
                infoBuilder.addMultiDevId(devId);
            }));
            builder.setMulti(builder.getMultiBuilder().putInfo(mWidgetId, infoBuilder.build()));
        });
        // Clears the applied choice so a later refresh does not apply it a second time.
        mOldDevId = null;
        mNewDevId = null;
    }
    @Override
    public void setContentView() {
        // Creates mBinding, which initView, initData and showEmptyPage all read.
        mBinding = DataBindingUtil.setContentView(this, getResId());
    }
}
