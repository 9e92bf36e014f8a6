/*
 * Binds a list of AppUsageInfo records to RecyclerView rows that each show an app icon, a name, a
 * time text and a status line with a duration. onCreateViewHolder inflates the row layout into a
 * TrackItemViewHolder, and onBindViewHolder passes each holder to bindItem, which fills it from
 * the list entry at that position. The adapter keeps a reference to the list and does not copy it,
 * so the list's current size drives both getItemCount and which connector lines each row hides.
 * Clicking a row saves the app icon as a PNG file and opens SingleAppTrackListActivity for that
 * app.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.display.ImageUtils;
import com.hihonor.parentcontrol.parentaar.ui.activity.SingleAppTrackListActivity;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 应用使用记录适配器
 *
 */
public class AppTrackItemAdapter extends RecyclerView.Adapter {
    /**
     * Rows to show. The list is read on every bind and again inside each click listener, so any
     * change to it is seen at click time.
     */
    private List<AppUsageInfo> appUsageInfoList;
    /**
     * Used to resolve strings and plurals, save icon files and start the detail activity.
     */
    private Context context;

    public AppTrackItemAdapter(Context context, List<AppUsageInfo> appUsageInfoList) {
        this.context = context;
        this.appUsageInfoList = appUsageInfoList;
    }

    @Override
    public int getItemCount() {
        Logger2.error("BaseTrackItemAdapter", "mAppTrackInfoList.size() = " + appUsageInfoList.size());
        return appUsageInfoList.size();
    }

    @Nullable
    @Override
    public TrackItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // A null parent yields a null holder and nothing is inflated.
        if (viewGroup == null) {
            Logger2.error("BaseTrackItemAdapter", "onCreateViewHolder -> viewGroup is null");
            return null;
        }
        // Inflating with attachToRoot set to false applies the parent's layout params and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.app_track_home_list_item, viewGroup, false);
        return new TrackItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates TrackItemViewHolder
        // instances.
        bindItem(((TrackItemViewHolder) viewHolder), position);
    }

    public void bindItem(@NonNull TrackItemViewHolder viewHolder, final int position) {
        // With a null or empty list the holder is left untouched, so a recycled row keeps whatever
        // it showed before.
        if (appUsageInfoList == null || appUsageInfoList.isEmpty()) {
            Logger2.error("BaseTrackItemAdapter", "onBindViewHolder -> get illegal mAppUsageInfoList");
            return;
        }
        final AppUsageInfo appUsageInfo = appUsageInfoList.get(position);
        if (appUsageInfo == null) {
            Logger2.error("BaseTrackItemAdapter",
                    "onBindViewHolder -> get null appUsageInfo at position:" + position);
            return;
        }
        final Drawable icon = appUsageInfo.getIcon();
        // When the app has no icon, the default icon is loaded through the global application
        // context. Otherwise the drawable is first converted to a bitmap.
        if (icon == null) {
            viewHolder.iconView.setImageDrawable(
                    AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon));
        } else {
            viewHolder.iconView.setImageBitmap(BitmapUtils2.drawableToBitmap(icon));
        }
        String appName = appUsageInfo.getAppName();
        viewHolder.describeView.setText(appName);
        viewHolder.timeView.setText(appUsageInfo.getDescription());
        // Rows form a vertical chain. The first row hides its upper connector and the last row
        // hides its lower one, so a single-row list hides both. INVISIBLE keeps the space, which
        // keeps the icons aligned.
        if (position == 0) {
            viewHolder.upLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.upLine.setVisibility(View.VISIBLE);
        }
        if (position == appUsageInfoList.size() - 1) {
            viewHolder.downLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.downLine.setVisibility(View.VISIBLE);
        }
        // The uid value is read as a count of minutes for the duration text.
        int time = appUsageInfo.getUid();
        // The visible text joins the description and the icon URL with a dash. The accessibility
        // text places the begin-time, end-time and use-duration labels around the same two values.
        StringBuffer statusString =
                new StringBuffer(appUsageInfo.getDescription() + " - " + appUsageInfo.getIconUrl());
        StringBuffer statusContentDes = new StringBuffer(context.getResources().getString(R.string.begin_time)
                + appUsageInfo.getDescription() + context.getResources().getString(R.string.end_time)
                + appUsageInfo.getIconUrl() + context.getResources().getString(R.string.use_duration));
        statusString.append(" (");
        // Hours appear only when there is at least one full hour, while minutes always appear. For
        // example, 135 gives 2 hours then 15 minutes, and 45 gives only 45 minutes. Each count is
        // used both to pick the plural form and as the format argument.
        if (time / 60 > 0) {
            statusString.append(context.getResources().getQuantityString(R.plurals.left_hour, time / 60, time / 60));
            statusContentDes.append(
                    context.getResources().getQuantityString(R.plurals.left_hour, time / 60, time / 60));
        }
        statusString.append(context.getResources().getQuantityString(R.plurals.left_min, (time % 60), (time % 60)));
        statusContentDes.append(
                context.getResources().getQuantityString(R.plurals.left_min, (time % 60), (time % 60)));
        statusString.append(")");
        viewHolder.statusView.setText(statusString);
        viewHolder.statusView.setContentDescription(statusContentDes);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is written to a file named from the app name plus the current time in
                // milliseconds, so each click writes a new file. Only the file name travels in the
                // intent, as appIcon.
                Bitmap bm = ImageUtils.drawableToBitmap(icon);
                String name = appUsageInfo.getAppName() + System.currentTimeMillis() + ".png";
                BitmapUtils2.saveBitmap(context, bm, name);
                Intent intent = new Intent(context, SingleAppTrackListActivity.class);
                // Name and package are read from the list again at click time, using the position
                // captured when the row was bound.
                intent.putExtra("appName", appUsageInfoList.get(position).getAppName());
                intent.putExtra("appPkg", appUsageInfoList.get(position).getPackageName());
                intent.putExtra("appIcon", name);
                intent.putExtra("origin", 1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Caches the six child views of a row so binding does not search the layout each time. The
     * enclosing adapter reads these fields directly.
     */
    public class TrackItemViewHolder extends RecyclerView.ViewHolder {
        private HwTextView describeView;
        private HwTextView statusView;
        private HwTextView timeView;
        private HwImageView iconView;
        private View upLine;
        private View downLine;

        public TrackItemViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.txt_time);
            upLine = itemView.findViewById(R.id.lin_up);
            downLine = itemView.findViewById(R.id.lin_down);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            describeView = itemView.findViewById(R.id.txt_describe);
            statusView = itemView.findViewById(R.id.txt_status);
        }
    }
}
