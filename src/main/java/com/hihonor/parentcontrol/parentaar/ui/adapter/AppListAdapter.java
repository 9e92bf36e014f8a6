/*
 * Shows a list of apps in a RecyclerView, with one header row in front of the app rows that shows
 * how many apps there are. Position 0 is always the header (view type 1). Positions 1 to n map to
 * appInfos at index position - 1. getHeaderViewAsPos inflates a separate header view and binds it
 * through the same onBindViewHolder, so the sub-header shows the same count text as the list
 * header. The HnGroupTypeCallback methods put all app rows into one card group and give every
 * divider the same start inset.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.utils.ItemMarginUtils;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * minors app list adapter
 *
 */
@NBSInstrumented
public class AppListAdapter extends HwSubHeader.SubHeaderRecyclerAdapter implements HnGroupTypeCallback {
    /**
     * Held by reference, not copied; edits by the caller show up only when rows are rebound,
     * because this class never calls notify on its own.
     */
    private List<AppInfo2> appInfos;

    private Context context;

    /**
     * Computed once in the constructor and never updated, so a later configuration change does not
     * alter it unless the adapter is rebuilt.
     */
    private int dividerPadding;

    public AppListAdapter(@NonNull List<AppInfo2> appInfos, @NonNull Context context) {
        this.appInfos = appInfos;
        this.context = context;
        // The sum of three dimension resources; for example 24 + 40 + 12 px gives a 76 px divider
        // start inset.
        this.dividerPadding = context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_horizontal_large_2)
                + context.getResources().getDimensionPixelOffset(R.dimen.custom_icon_size)
                + context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_horizontal_middle_2);
    }

    @Override
    public int getDividerPaddingStart(int position) {
        // The position is ignored, so every row gets the same inset.
        return dividerPadding;
    }

    @Override
    public int getGroupId(int position) {
        // The header row (type 1) gets RecyclerView.NO_POSITION (-1), which keeps it out of any
        // group. Every app row shares group 0, so they render as one card.
        return getItemViewType(position) == 1 ? RecyclerView.NO_POSITION : 0;
    }

    @Override
    public int getGroupType(int position) {
        return HnGroupTypeCallback.super.getGroupType(position);
    }

    @Override
    public boolean isCardEffectEnable() {
        return true;
    }

    @Override
    public View getHeaderViewAsPos(int groupPosition, Context ctx) {
        // Inflated without a parent, so the view is not attached here. The caller owns where it
        // goes.
        View headerView = LayoutInflater.from(ctx).inflate(R.layout.support_minors_view_header, null, false);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
        // The header branch in onBindViewHolder is chosen by holder type, not position, so any
        // groupPosition produces the app-count title.
        onBindViewHolder(headerViewHolder, groupPosition);
        return headerView;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The +1 is the header. An empty list still yields 1, a header that reads with a count of
        // 0.
        return appInfos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; this must stay in step with getItemCount's +1 and the
        // index shift in onBindViewHolder.
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        super.onBindViewHolder(holder,position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Formats the support_app_num string with the number of apps, which excludes the
            // header.
            headerViewHolder.titleText.setText(context.getResources().getString(R.string.support_app_num, appInfos.size()));
            // Returning here keeps the header out of the bottom-margin and app-binding steps
            // below.
            return;
        }
        // The total passed in includes the header row, so positions line up with the adapter's own
        // numbering.
        ItemMarginUtils.applyBottomMargin(context, holder, getItemCount(), position);
        if (position > 0) {
            // Shifts past the header: position 1 reads appInfos[0], and position appInfos.size()
            // reads the last entry.
            int realPosition = position - 1;
            AppInfo2 info = appInfos.get(realPosition);
            Drawable appIcon = info.getIcon();
            CharSequence appName = info.getTitle();
            // appIcon为null时使用默认图标
            if (appIcon == null) {
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                appViewHolder.appIcon.setImageDrawable(context.getDrawable(R.drawable.default_app_icon));
            } else {
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                // The drawable is converted to a bitmap by BitmapUtils2 before it is shown.
                appViewHolder.appIcon.setImageBitmap(BitmapUtils2.drawableToBitmap(appIcon));
                appViewHolder.appName.setText(appName);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the header layout; any other type gets the app row layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_minors_view_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_minors_item_list, parent, false);
        return new AppViewHolder(view);

    }

    /**
     * 头部VH
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HwTextView titleText;

        /**
         * 构造方法
         *
         * @param itemView 视图实体
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Looks up the title once, so binding does not have to search the view tree each time.
            titleText = itemView.findViewById(R.id.support_minors_header_title);
        }
    }

    /**
     * App信息VH
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        HwImageView appIcon;
        HwTextView appName;

        /**
         * 构造方法
         *
         * @param itemView 视图实体
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            // Both views are found once here and reused each time the holder is rebound.
            appIcon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.child_app_name);
        }
    }
}
