package com.dorbebex.kidswatch.app.business.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.presentation.manager.WatchUnreadManager;
import com.dorbebex.kidswatch.app.business.home.WatchHomeListenerManger;
import com.dorbebex.kidswatch.app.business.home.bean.WatchDeviceBaseItemBean;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * setting page main view adapter
 */
@NBSInstrumented
public class WatchDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "WatchDeviceAdapter";

    /**
     * Returned by getItemCount for a null list. The constructor and setDataList never store null,
     * so the list is empty instead.
     */
    public static final int TYPE_BASE_SIZE = 0;

    /**
     * Only beans of this type get a stable id, count toward getSingleItemCount and can be found by
     * getLastItemPosition.
     */
    public static final int TYPE_ITEM = 3;

    /**
     * onCreateViewHolder builds a footer only for this type. Every other type, including unknown
     * ones, gets an ItemViewHolder.
     */
    public static final int TYPE_FOOTER = 4;

    /**
     * Item rows grow taller only when the system font scale is above this value.
     */
    private static final float MIN_FONT_SCALE = 1.15f;

    private Context mContext;

    private float mFontScale;

    private List<WatchDeviceBaseItemBean> mDataList;

    private OnItemClickListener mOnItemClickListener;

    /**
     * WeChat hot tag
     */
    public final static String WECHAT_HOT_TAG = "WECHAT_HOT_TAG";

    /**
     * Route paths whose items show the "new" tag. Written by the synchronized add/remove methods
     * and by setDataList.
     */
    private final List<String> mRedHotPathList = new ArrayList<>();

    public WatchDeviceAdapter(final Context context, final List<WatchDeviceBaseItemBean> dataList) {
        mContext = context;
        mDataList = dataList == null ? new ArrayList<>() : dataList;
        // Read once here, so a later change in font scale reaches rows only through a new adapter.
        mFontScale = context.getResources().getConfiguration().fontScale;
        Console.log.i(TAG, "fontScale = " + mFontScale);
    }

    /**
     * Appends without clearing, so repeated calls can store the same path more than once. A null
     * list is ignored.
     */
    private void setRedHotPathList(List<String> pathList) {
        if (pathList == null) {
            return;
        }
        mRedHotPathList.addAll(pathList);
    }

    /**
     * add red hot point path
     * @param path path
     */
    public synchronized void addRedHotPath(String path){
        mRedHotPathList.add(path);
        notifyRedHotItem(path);
    }

    public List<WatchDeviceBaseItemBean> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemViewType(final int position) {
        return mDataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : TYPE_BASE_SIZE;
    }

    @Override
    public long getItemId(int position) {
        // Positions that are not TYPE_ITEM, or are out of range, fall back to RecyclerView's
        // default id.
        if (mDataList != null && mDataList.size() > position && mDataList.get(position).getType() == TYPE_ITEM) {
            return mDataList.get(position).getId();
        }
        return super.getItemId(position);
    }

    /**
     * get the position of Last Item View
     *
     * @return position of the last item, or -1 if there is none
     */
    public int getLastItemPosition() {
        if (mDataList == null) {
            return -1;
        }
        // Scans from the end so that a trailing footer or other non-item entries are skipped.
        for (int index = mDataList.size() - 1; index >= 0; index--) {
            if (mDataList.get(index).getType() == TYPE_ITEM) {
                return index;
            }
        }
        return -1;
    }

    /**
     * get single item count
     *
     * @return count
     */
    public int getSingleItemCount() {
        if (mDataList == null) {
            return 0;
        }
        int count = 0;
        for (int index = 0; index < mDataList.size(); index++) {
            if (mDataList.get(index).getType() == TYPE_ITEM) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Footer holders get no binding here; their view is reported once, in the FooterViewHolder
        // constructor.
        if (holder instanceof ItemViewHolder) {
            final WatchDeviceBaseItemBean bean = mDataList.get(position);
            final String itemContent = bean.getName();
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.itemContentTv.setText(itemContent);
            holder.itemView.setTag(bean.getId());
            // Shown before handleStatusUri runs, which may hide it again. A status URI it does not
            // recognise leaves the view visible with its previous text.
            if (!TextUtils.isEmpty(bean.getStatusUri())) {
                itemViewHolder.itemStatusTv.setVisibility(View.VISIBLE);
                handleStatusUri(bean.getStatusUri(), itemViewHolder.itemStatusTv, bean.getId(), bean.getDescValue());
            } else {
                itemViewHolder.itemStatusTv.setVisibility(View.GONE);
            }
            itemViewHolder.newTagView.setVisibility(mRedHotPathList.toString().contains(bean.getARouterPath()) ? View.VISIBLE : View.GONE);
            // Looks up the icon by drawable name at bind time. getIdentifier returns 0 when no
            // drawable has that name.
            int resourceId = mContext.getResources().getIdentifier(bean.getIconResourceId(), "drawable", mContext.getPackageName());
            itemViewHolder.itemContentIv.setImageResource(resourceId);
            // The lambda keeps the position and bean from this bind and passes them to itemClick.
            holder.itemView.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mOnItemClickListener != null){
                    mOnItemClickListener.itemClick(position,bean);
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }
    }

    private void handleStatusUri(String statusUri, TextView itemStatusTv, long id, String statusDescription) {
        if (TextUtils.equals(statusUri, "watch://settings/alarm/list")) {
            final int alarmClocksNum = WatchSettingsHelper.getInstance().getEnabledAlarmClocksNum();
            // No enabled alarms hides the status. Otherwise 3 enabled alarms picks the plural form
            // for 3 and formats it with 3.
            if (alarmClocksNum == 0) {
                itemStatusTv.setVisibility(View.GONE);
            } else {
                itemStatusTv.setVisibility(View.VISIBLE);
                itemStatusTv.setText(mContext.getResources().getQuantityString(R.plurals.kidswatch_alarm_clock_num_open,
                        alarmClocksNum, alarmClocksNum));
            }
        } else if (TextUtils.equals(statusUri, "watch://settings/usage_time_limit/enable")) {
            itemStatusTv.setText(mContext.getString(WatchSettingsHelper.getInstance().getScreenCtlEnabled() ? R.string.kidswatch_opened : R.string.kidswatch_not_enable));
        } else if (TextUtils.equals(statusUri, "watch://settings/limited/time_list")) {
            itemStatusTv.setText(mContext.getString(WatchSettingsHelper.getInstance().getClassForbidEnable() ? R.string.kidswatch_opened : R.string.kidswatch_not_enable));
        } else if (TextUtils.equals(statusUri, "watch://settings/auto_accept/enable")) {
            itemStatusTv.setText(mContext.getString(WatchSettingsHelper.getInstance().getAutoAnswerCallEnabled() ? R.string.kidswatch_opened : R.string.kidswatch_not_enable));
        } else if (TextUtils.equals(statusUri, "watch://settings/refuse_stranger_call/enable")) {
            itemStatusTv.setText(mContext.getString(WatchSettingsHelper.getInstance().getRefuseStrangerEnabled() ? R.string.kidswatch_opened : R.string.kidswatch_not_enable));
        } else if (TextUtils.equals(statusUri, "watch://settings/battery/lower_limit")) {
            final boolean enable = WatchSettingsHelper.getInstance().getReservedPowerEnable();
            String batteryValue = WatchSettingsHelper.getInstance().getReservedPowerValue();
            // Enabled with "30" shows "30%", and enabled with an empty value shows "20%". When
            // disabled, the not-in-use string is shown.
            String status = enable ? (TextUtils.isEmpty(batteryValue) ? "20%" : batteryValue + "%") : mContext.getString(R.string.kidswatch_not_in_use);
            itemStatusTv.setText(status);
        } else if (TextUtils.equals(statusUri, "watch://settings/sos/emergency_contacts")) {
            if (WatchSettingsHelper.getInstance().hasValidSosContact()) {
                itemStatusTv.setVisibility(View.GONE);
            } else {
                itemStatusTv.setVisibility(View.VISIBLE);
                itemStatusTv.setText(mContext.getString(R.string.kidswatch_not_set));
            }
        } else if (TextUtils.equals(statusUri, "watch://settings/legal_info/watch_steps_show")) {
            // If either step switch is off, "not enabled" is shown. With both on, the description
            // appears only when the device is online and the description is non-empty.
            if (!WatchSettingsHelper.getInstance().getWatchStepEnabled() || !WatchSettingsHelper.getInstance().getStepEnabled()) {
                itemStatusTv.setVisibility(View.VISIBLE);
                itemStatusTv.setText(R.string.kidswatch_not_enable);
            } else if (WatchDeviceManager.getInstance().isCurDeviceOnline()) {
                if (!TextUtils.isEmpty(statusDescription)) {
                    itemStatusTv.setText(statusDescription);
                    itemStatusTv.setVisibility(View.VISIBLE);
                } else {
                    itemStatusTv.setVisibility(View.GONE);
                }
            } else {
                itemStatusTv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(statusUri, "watch://settings/device/lock")) {
            final boolean isWatchLocked = WatchSettingsHelper.getInstance().isWatchLocked();
            if (isWatchLocked) {
                itemStatusTv.setText(R.string.kidswatch_watch_locked);
                itemStatusTv.setVisibility(View.VISIBLE);
            } else {
                itemStatusTv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(statusUri, "profile://mobileData")) {
            // Both traffic switches must be on before a non-empty description is shown; otherwise
            // the status is hidden.
            if (!WatchSettingsHelper.getInstance().getWatchTrafficMonitorEnabled() || !WatchSettingsHelper.getInstance().getTrafficMonitorEnabled()) {
                itemStatusTv.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(statusDescription)) {
                itemStatusTv.setText(statusDescription);
                itemStatusTv.setVisibility(View.VISIBLE);
            } else {
                itemStatusTv.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kidswatch_watch_device_footer_layout, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kidswatch_watch_device_item_layout, parent, false);
        return new ItemViewHolder(view, mFontScale);
    }

    private void notifyRedHotItem(String path){
        if (mDataList != null){
            for (int index = 0; index < mDataList.size(); index++) {
                // Only the first bean with this route path is refreshed. Later beans with the same
                // path keep their old tag until the next bind.
                if (TextUtils.equals(mDataList.get(index).getARouterPath(),path)) {
                    notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public void setDataList(List<WatchDeviceBaseItemBean> dataList) {
        // Unread paths are added only when a current device with a non-empty id exists. They are
        // appended to the paths already held.
        DeviceInfo curDevice = WatchDeviceManager.getInstance().getCurrentDevice();
        if (curDevice != null && !TextUtils.isEmpty(curDevice.deviceId)) {
            setRedHotPathList(WatchUnreadManager.getInstance().getUnreadPath(mContext, curDevice.deviceId));
        }
        mDataList = dataList == null ? new ArrayList<>() : dataList;
        // Full rebind, so every visible row re-reads the tag list and its settings status.
        notifyDataSetChanged();
    }

    /**
     * remove red hot point path
     * @param path path
     */
    public synchronized void removeRedHotPath(String path){
        // Walks backwards so that removing an entry never shifts an index still to be checked.
        // Every copy of the path is removed.
        for (int index=mRedHotPathList.size()-1;index>=0;index--){
            if (TextUtils.equals(mRedHotPathList.get(index),path)){
                mRedHotPathList.remove(index);
            }
        }
        notifyRedHotItem(path);
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerRootView;

        public FooterViewHolder(@NonNull final View itemView) {
            super(itemView);
            footerRootView = itemView.findViewById(R.id.rl_device_footer_root);
            // Each newly created footer holder reports its root view to the listeners at once,
            // before any binding.
            WatchHomeListenerManger.getInstance().notifyContentBasicFooterViewInit(footerRootView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public WatchTextView itemContentTv;
        public ImageView itemContentIv;
        public TextView itemStatusTv;
        public View newTagView;
        public RelativeLayout itemRootRl;
        private float fontScale;


        public ItemViewHolder(@NonNull final View itemView, float fontScale) {
            super(itemView);
            initView(itemView, fontScale);
        }

        private void initView(View itemView, float fontScale) {
            itemContentTv = itemView.findViewById(R.id.tv_item_content);
            itemStatusTv = itemView.findViewById(R.id.tv_item_status);
            itemContentIv = itemView.findViewById(R.id.iv_item_content);
            newTagView = itemView.findViewById(R.id.new_tag_view);
            itemRootRl = itemView.findViewById(R.id.rl_watch_device_item_root);
            itemContentTv.setTitleMaxLines(2);
            itemContentTv.setTitleAutoSize(12,16,2,2);
            // Heights are left as inflated at font scales of 1.15 or below.
            if (fontScale > MIN_FONT_SCALE) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemRootRl.getLayoutParams();
                // At font scale 1.3: (1.3 - 1.15) * 0.8 + 1.0 = 1.12, so a 100-pixel row becomes
                // 112. The int cast truncates toward zero.
                double scaleHeight = (fontScale - MIN_FONT_SCALE) * 0.8 + 1.0;
                layoutParams.height = (int) (layoutParams.height * scaleHeight);
            }
        }
    }

    /**
     * Receives the position captured at bind time together with that bean.
     */
    public interface OnItemClickListener {
        void itemClick(int position, WatchDeviceBaseItemBean itemBean);
    }

}
