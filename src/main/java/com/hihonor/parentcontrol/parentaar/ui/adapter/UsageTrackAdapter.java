/*
 * Lists AppUsageInfo records as a timeline of date headers and usage rows, with a separate date
 * header view kept above the list. Rows whose flags equal 1 are headers. The other rows show
 * either app entries or plain usage sessions, chosen once by the isApp constructor argument. Each
 * bind sets margins, text, timeline connectors and a card background, picked from the row's
 * position and its sortOrder and extraFlags values. getHeaderView builds one shared header, and
 * updateHeaderTitle later rewrites it from the first visible row using the caller's
 * LinearLayoutManager.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.display.ImageUtils;
import com.hihonor.parentcontrol.parentaar.ui.activity.SingleAppTrackListActivity;
import com.hihonor.parentcontrol.parentaar.ui.card.BaseSubHeader;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.utils.ItemMarginUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

@NBSInstrumented
public class UsageTrackAdapter extends BaseSubHeader.BaseCardAdapter {
    /**
     * Format of the timeStart keys that getHeaderTitleByDate parses.
     */
    private static final DateTimeFormatter DATE_FORMAT_COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * Header title format for dates in the current year other than today and yesterday.
     */
    private static final DateTimeFormatter DATE_FORMAT_MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");

    /**
     * Header title format for dates in any other year.
     */
    private static final DateTimeFormatter DATE_FORMAT_FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Holds the date label; used both for in-list header rows and for the single shared header
     * built by getHeaderView.
     */
    public class UsageHeaderViewHolder extends RecyclerView.ViewHolder {
        private HwTextView dateView;

        public UsageHeaderViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.txt_date);
        }
    }

    /**
     * Row for a usage session in track mode: time label, start-to-end text, duration and the two
     * connector lines of the timeline.
     */
    public class SingleTrackViewHolder extends RecyclerView.ViewHolder {

        private HwTextView timeView;

        private HwTextView countView;
        private HwTextView durationView;
        private View upLine;

        private View downLine;

        public SingleTrackViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.txt_time);
            upLine = itemView.findViewById(R.id.lin_up);
            downLine = itemView.findViewById(R.id.lin_down);

            durationView = itemView.findViewById(R.id.txt_duration);
            countView = itemView.findViewById(R.id.txt_count);
        }
    }

    /**
     * Row for an app entry in app mode; it adds the icon, the app name and a status line that
     * combines the time range with the duration.
     */
    public class AppTrackViewHolder extends RecyclerView.ViewHolder{

        private HwTextView timeView;

        private HwImageView appIconView;

        private HwTextView describeView;

        private HwTextView statusView;

        private View upLine;

        private View downLine;

        public AppTrackViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.txt_time);
            upLine = itemView.findViewById(R.id.lin_up);
            downLine = itemView.findViewById(R.id.lin_down);
            appIconView = itemView.findViewById(R.id.iv_app_icon);
            describeView = itemView.findViewById(R.id.txt_describe);
            statusView = itemView.findViewById(R.id.txt_status);
        }
    }

    /**
     * The caller's own list, stored without copying, so changes the caller makes to it show up on
     * the next bind or notify.
     */
    private final List<AppUsageInfo> appUsageInfos;

    /**
     * Used only to find the first visible row when refreshing the shared header.
     */
    private final LinearLayoutManager layoutManager;
    private final Context context;
    /**
     * Fixed at construction; it selects AppTrackViewHolder or SingleTrackViewHolder for every
     * non-header row.
     */
    private final boolean isAppTrackMode;
    /**
     * Created once by getHeaderView and reused on later calls. headerHolder stays null until then,
     * which keeps updateHeaderTitle a no-op.
     */
    private View headerView;
    private UsageHeaderViewHolder headerHolder;

    public UsageTrackAdapter(Context context, List<AppUsageInfo> appUsageInfos, boolean isApp, LinearLayoutManager layoutManager) {
        this.context = context;
        this.appUsageInfos = appUsageInfos;
        this.isAppTrackMode = isApp;
        this.layoutManager = layoutManager;

    }
    @Override
    public int getHeaderFlag(int position) {
        // A flags value of 1 marks a header row; any other value, including 0, is a normal row.
        AppUsageInfo info = appUsageInfos.get(position);
        //获取当前item是否是header的标识
        return info.getFlags() == 1 ? 1 : 0;
    }
    @Override
    public int getDividerPaddingStart(int position) {
        // Returns the same value, the screen width from ItemMarginUtils, for every position.
        return ItemMarginUtils.getScreenWidth(context);
    }
    @Override
    public int getGroupId(int position) {
        // Header rows return group -1 and other rows group 0. Asking for a header row's group also
        // refreshes the shared header title as a side effect.
        if(appUsageInfos.get(position).getFlags() == 1) {
            updateHeaderTitle();
            return -1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return appUsageInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder,position);
        // The base adapter binds first, and the type-specific content is set after it.
        super.onBindViewHolder(holder, position);
        if (holder instanceof AppTrackViewHolder) {
            // The margin depends on the position relative to the item count, so it is reapplied on
            // every bind of a reused holder.
            ItemMarginUtils.applyBottomMargin(context,holder,getItemCount(),position);
            bindAppItem((AppTrackViewHolder)holder, appUsageInfos, position);
        } else if (holder instanceof UsageHeaderViewHolder) {
            //设置时间样式
            ((UsageHeaderViewHolder) holder).dateView.setText(getHeaderTitleByDate(appUsageInfos.get(position).getTimeStart()));
            //刷新header
            updateHeaderTitle();
        }else if (holder instanceof SingleTrackViewHolder){
            ItemMarginUtils.applyBottomMargin(context,holder,getItemCount(),position);
            bindTrackItem((SingleTrackViewHolder)holder, appUsageInfos, position);
        }
    }

    @Nullable
    @Override
    public View getHeaderView(int position, Context context) {
        if (headerView == null) {
            // Inflated only once with a null parent; the holder is kept as the view's tag so later
            // calls can get it back.
            headerView = LayoutInflater.from(context).inflate(R.layout.usage_track_header, null, false);
            UsageHeaderViewHolder holder = new UsageHeaderViewHolder(headerView);
            headerView.setTag(holder);
        }
        Object tag = headerView.getTag();
        if (tag instanceof UsageHeaderViewHolder) {
            headerHolder = (UsageHeaderViewHolder) tag;
            // Rebinding fills the date from the row at this position and then calls
            // updateHeaderTitle, which now has headerHolder to work with.
            onBindViewHolder(headerHolder, position);
        }
        return headerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the header layout, the same value getHeaderFlag returns for header rows.
        if (viewType == 1) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_track_header,parent, false);
            return new UsageHeaderViewHolder(headerView);
        }else {
            //应用统计
            if (isAppTrackMode) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_track_list_item, parent, false);
                return new AppTrackViewHolder(view);
            }else {
                //使用轨迹
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_single_track_list_item, parent, false);

                return new SingleTrackViewHolder(view);
            }
        }
    }

    /**
     * @description 单条item
     * @param holder -
     * @param appUsageInfos -
     * @param position -
     * @return void
     */
    private void bindTrackItem(SingleTrackViewHolder holder, List<AppUsageInfo> appUsageInfos, final int position) {
        // A null or empty list, or a null entry, is logged and skipped, leaving the recycled
        // holder's old content in place.
        if (appUsageInfos == null || appUsageInfos.isEmpty()) {
            Logger2.error("BaseItemAdapter", "bindData -> get illegal mAppUsageInfoList");
            return;
        }

        final AppUsageInfo appUsageInfo = appUsageInfos.get(position);
        if (appUsageInfo == null) {
            Logger2.error("BaseItemAdapter", "bindData -> get null appUsageInfo at position:" + position);
            return;
        }

        // The uid value is treated as a duration in minutes. 125 gives hours 2 and minutes 5, so
        // both plural strings are appended; 45 adds only the minute string; 120 still adds a
        // zero-minute string after the hours.
        int statisticsTime = appUsageInfo.getUid();
        StringBuffer time = new StringBuffer();

        //时
        //hours值
        int hours = statisticsTime / 60;
        //添加【12小时】
        if (hours > 0) {
            time.append(context.getResources()
                    .getQuantityString(R.plurals.left_hour, hours, hours));
        }
        //分钟值
        int minutes = statisticsTime % 60;
        //添加【11分钟】
        time.append(
                context.getResources().getQuantityString(R.plurals.left_min, minutes, minutes));

        // duration
        holder.durationView.setText(time);
        // The spoken text puts the use_duration label in front of the same hour and minute string.
        holder.durationView.setContentDescription(context.getResources().getString(R.string.use_duration) + time);


        //time
        holder.timeView.setText(appUsageInfo.getDescription());

        // description is shown as the start and iconUrl as the end of the range, in line with the
        // begin_time and end_time labels in the content description.
        holder.countView.setText(appUsageInfo.getDescription() + " - " + appUsageInfo.getIconUrl());
        holder.countView.setContentDescription(context.getResources().getString(R.string.begin_time) + appUsageInfo.getDescription() + context.getResources().getString(R.string.end_time) + appUsageInfo.getIconUrl());

        // 共同绘制时间线
        if (position == 1 || appUsageInfo.getSortOrder() == 1) {
            // Position 1, or a sortOrder of 1 marking the first row of a run, hides the upper
            // connector so the timeline starts at this row.
            holder.upLine.setVisibility(View.INVISIBLE);
        } else {
            holder.upLine.setVisibility(View.VISIBLE);
        }

        if (position == appUsageInfos.size() - 1 || appUsageInfo.getExtraFlags() == 1) {
            // The last row, or one with extraFlags 1, hides the lower connector so the timeline
            // ends at this row.
            holder.downLine.setVisibility(View.INVISIBLE);
        } else {
            holder.downLine.setVisibility(View.VISIBLE);
        }

        setItemBackground(holder.itemView,position,appUsageInfo);

    }

    /**
     * app item样式
     */
    private void bindAppItem(AppTrackViewHolder holder, List<AppUsageInfo> appUsageInfos, final int position) {
        Logger2.error("BaseItemAdapter", "bindIconData -> get illegal mAppUsageInfoList");
        if (appUsageInfos == null || appUsageInfos.isEmpty()) {
            Logger2.error("BaseItemAdapter", "bindIconData -> get illegal mAppUsageInfoList");
            return;
        }

        final AppUsageInfo appUsageInfo = appUsageInfos.get(position);
        if (appUsageInfo == null) {
            Logger2.error("BaseItemAdapter", "bindIconData -> get null appUsageInfo at position:" + position);
            return;
        }
        Drawable icon = appUsageInfo.getIcon();
        // A null icon falls back to the default app drawable; otherwise the drawable is converted
        // to a bitmap before display.
        if (icon == null) {
            holder.appIconView.setImageDrawable(
                    AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon));
        } else {
            holder.appIconView.setImageBitmap(
                    BitmapUtils2.drawableToBitmap(icon));
        }
        String appName = appUsageInfo.getAppName();
        //　app名称填入
        holder.describeView.setText(appName);

        //time
        holder.timeView.setText(appUsageInfo.getDescription());

        // 绘制使用时间线
        if (position == 1 || appUsageInfo.getSortOrder() == 1) {
            holder.upLine.setVisibility(View.INVISIBLE);
        } else {
            holder.upLine.setVisibility(View.VISIBLE);
        }
        if (position == appUsageInfos.size() - 1 || appUsageInfo.getExtraFlags() == 1) {
            //最后一个条目下边是没线的
            holder.downLine.setVisibility(View.INVISIBLE);
        } else {
            holder.downLine.setVisibility(View.VISIBLE);
        }
        // Uses the same minute-based split as bindTrackItem. description1 is the visible status,
        // so 125 shows the range followed by 2 hours and 5 minutes in parentheses. description is
        // the spoken text, built from the begin_time, end_time and use_duration labels.
        int statisticsTime = appUsageInfo.getUid();
        StringBuffer description1 = new StringBuffer();
        StringBuffer description = new StringBuffer();

        description.append(context.getResources().getString(R.string.begin_time) + appUsageInfo.getDescription() + context.getResources().getString(R.string.end_time) + appUsageInfo.getIconUrl() + context.getResources().getString(R.string.use_duration));
        description1.append(appUsageInfo.getDescription() + " - " + appUsageInfo.getIconUrl());
        description1.append(" (");
        //时
        //hours值
        int hours = statisticsTime / 60;
        //添加【12小时】
        if (hours > 0) {
            description1.append(context.getResources()
                    .getQuantityString(R.plurals.left_hour, hours, hours));
        }
        //分钟值
        int minutes = statisticsTime % 60;
        //添加【11分钟】
        description1.append(
                context.getResources().getQuantityString(R.plurals.left_min, minutes, minutes));

        description.append(context.getResources().getQuantityString(R.plurals.left_min, minutes, minutes));
        description1.append(")");
        // duration
        holder.statusView.setText(description1);
        holder.statusView.setContentDescription(description);

        // Each bind sets a new listener, replacing the one left by the holder's previous row; it
        // captures the icon, entry and position of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The icon is written to a file named from the app name plus the current time in
                // milliseconds, and only that file name travels in the Intent as appIcon.
                Bitmap iconBitmap = ImageUtils.drawableToBitmap(icon);
                String iconName = appUsageInfo.getAppName() + System.currentTimeMillis() + ".png";
                BitmapUtils2.saveBitmap(context, iconBitmap, iconName);
                Intent intent = new Intent(context, SingleAppTrackListActivity.class);
                //标题填入
                intent.putExtra("appName", appUsageInfos.get(position).getAppName());
                // 包名填入
                intent.putExtra("appPkg", appUsageInfos.get(position).getPackageName());
                //图标填入
                intent.putExtra("appIcon", iconName);
                //内部跳转时，传递参数，目标位置
                intent.putExtra("targetPosition", appUsageInfos.get(position).getTimeStart());
                // 使用轨迹跳转app应用统计
                intent.putExtra("origin", 2);
                // targetPosition carries the entry's timeStart and origin is fixed at 2; the
                // activity is started from the adapter's context, not the clicked view's.
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setItemBackground(holder.itemView,position,appUsageInfo);
    }

    public String getHeaderTitleByDate(String date) {
        // A list with a single entry gets an empty title.
        if (appUsageInfos.size() == 1) {
            return "";
        }

        // A null date is treated as today.
        if (date == null) {
            return context.getString(R.string.today);
        }
        try {
            //当前日期
            LocalDate today = LocalDate.now();
            //昨天
            LocalDate yesterday = today.minusDays(1);
            //填充的数据传过来的日期时间
            LocalDate inputDate = LocalDate.parse(date, DATE_FORMAT_COMPACT);

            // Today and yesterday get localized words. Other dates in the current year show month
            // and day, and dates in any other year show the full date.
            if (inputDate.equals(today)) {
                return context.getString(R.string.today);
            }else if (inputDate.equals(yesterday)) {
                return context.getString(R.string.yesterday);
            }else if (inputDate.getYear() == today.getYear()) {
                //本年年份，显示 月-日
                return inputDate.format(DATE_FORMAT_MONTH_DAY);
            }else {
                //其他年份，显示 完整 年月日
                return inputDate.format(DATE_FORMAT_FULL);
            }
        } catch (DateTimeParseException e) {
            Logger2.error("BaseItemAdapter", "getHeaderTitleByDate exception ");
        }
        return "";
    }


    /**
     * Picks the card shape from the row's place. A row whose sortOrder and extraFlags are both 1,
     * or position 1 when it is also the last position, is fully rounded. Position 1 in a longer
     * list, or any other sortOrder 1 row, gets the top shape. The last position or extraFlags 1
     * gets the bottom shape, and anything else the centre shape. With five items and both flags 0,
     * positions 1, 2 and 4 get top, centre and bottom.
     */
    private void setItemBackground(View itemView, int position, AppUsageInfo info) {
        boolean bool = info.getSortOrder() == 1 && info.getExtraFlags() == 1;
        if (position == 1 || bool) {
            if (appUsageInfos.size() == position + 1 || bool) {
                itemView.setBackground(context.getDrawable(R.drawable.card_background_radiu));
            } else {
                itemView.setBackground(context.getDrawable(R.drawable.card_background_top));
            }
        } else if (position == appUsageInfos.size() - 1 || info.getExtraFlags() == 1) {
            itemView.setBackground(context.getDrawable(R.drawable.card_background_bottom));
        } else if (info.getSortOrder() == 1) {
            itemView.setBackground(context.getDrawable(R.drawable.card_background_top));
        } else {
            itemView.setBackground(context.getDrawable(R.drawable.card_background_centre));
        }
    }


    public void updateHeaderTitle() {
        // Does nothing until getHeaderView has created headerHolder.
        if (headerHolder == null) {
            return;
        }
        // findFirstVisibleItemPosition returns -1 when no row is visible, and the check below then
        // leaves the text as it is.
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        String oldText = headerHolder.dateView.getText().toString();
        // Made visible on every call, even when the text does not change.
        headerHolder.dateView.setVisibility(View.VISIBLE);
        if (firstPos >= 0) {
            String key = appUsageInfos.get(firstPos).getTimeStart();
            // The current label is compared with the raw timeStart key of the first visible row;
            // when they differ, the key is formatted into a title and shown.
            if (!oldText.equals(key)) {
                headerHolder.dateView.setText(getHeaderTitleByDate(key));
            }
        }
    }

}
