/*
 * Shows a list of apps as icon-and-title rows inside card-styled RecyclerView groups, built on
 * HnAbsCardAdapter. The constructor resolves paddings from resources once, and setData swaps the
 * backing list. On each bind, onBindViewHolder tags the row for instrumentation, then
 * bindViewHolder fills the icon and title and finally hands the holder to the base card binding.
 * Every row reports group id 0, so all rows form one group, and the base card type is folded to 1
 * or 2.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * AppSimpleListAdapter
 */
@NBSInstrumented
public class AppSimpleListAdapter extends HnAbsCardAdapter {
    /**
     * Context used at bind time to load the fallback icon drawable.
     */
    private final Context mContext;

    private final int mPaddingStart;

    private final int mPaddingEnd;

    private final int mDividerPaddingStart;

    /**
     * Holds the caller's list by reference, not a copy. It may be null until setData runs, and in
     * that case getItemCount reports 0.
     */
    private List<AppInfo2> mAppUsageInfoList;

    /**
     * AppSimpleViewHolder
     */
    public static class AppSimpleViewHolder extends RecyclerView.ViewHolder {
        HwImageView icon;

        HwTextView name;

        /**
         * Looks up the icon and title views once per inflated row, so later binds do not search
         * the view tree again.
         */
        public AppSimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
        }
    }

    /**
     * AppSimpleListAdapter
     *
     * @param context context
     * @param appInfoList App usage info list
     */
    public AppSimpleListAdapter(@NonNull Context context, List<AppInfo2> appInfoList) {
        this.mContext = context;
        this.mAppUsageInfoList = appInfoList;

        // Start and end paddings are resolved to whole pixels once here because every bind reuses
        // them.
        mPaddingStart = context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_max_start);
        mPaddingEnd = context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_max_end);
        // The divider inset lines up with the text after the icon: end padding plus icon size plus
        // card padding. For example, resource values of 16, 40 and 12 px give an inset of 68 px.
        mDividerPaddingStart = mPaddingEnd
                + context.getResources().getDimensionPixelOffset(R.dimen.custom_icon_size)
                + context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_listcard_padding_start);
    }

    @Override
    public int getItemCount() {
        if (mAppUsageInfoList == null) {
            return 0;
        }
        return mAppUsageInfoList.size();
    }

    @Override
    public int getGroupId(int position) {
        // Every position returns group 0, so all rows sit in a single card group.
        return 0;
    }

    @Override
    public int getCardType(int position) {
        // Folds the base card type: both 0 and 1 become 1, and any other value becomes 2.
        int cardType = super.getCardType(position);
        if (cardType == 0 || cardType == 1) {
            return 1;
        }

        return 2;
    }

    @Override
    public int getDividerPaddingStart(int position) {
        return mDividerPaddingStart;
    }

    @Override
    public int getGroupType(int position) {
        return super.getGroupType(position);
    }

    /**
     * setData
     *
     * @param appUsageInfoList appUsageInfoList
     */
    public void setData(List<AppInfo2> appUsageInfoList) {
        // A null list is logged and ignored, so the current data and item count stay unchanged.
        if (appUsageInfoList == null) {
            Logger2.error("AppStatAdapter", "setData -> appList is null");
            return;
        }
        // When no list existed before, the count goes from 0 to the new size, so the whole range
        // is reported as inserted. Otherwise the full data set is invalidated, because the old and
        // new sizes may differ.
        if (mAppUsageInfoList == null) {
            mAppUsageInfoList = appUsageInfoList;
            notifyItemRangeInserted(0, appUsageInfoList.size());
        } else {
            mAppUsageInfoList = appUsageInfoList;
            notifyDataSetChanged();
        }
    }

    /**
     * do onCreateViewHolder
     *
     * @param viewGroup viewGroup
     * @param viewType viewType
     * @return AppSimpleViewHolder
     */
    @Nullable
    @Override
    public AppSimpleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // With no parent, this logs and returns null instead of inflating.
        if (viewGroup == null) {
            Logger2.error("AppStatAdapter", "onCreateViewHolder -> viewGroup is null");
            return null;
        }
        // Inflates with attachToRoot set to false, so the row takes its layout params from the
        // parent while RecyclerView attaches it itself.
        AppSimpleViewHolder holder = new AppSimpleViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_simple_list_item,
                        viewGroup, false));

        return holder;
    }

    /**
     * do onBindViewHolder
     *
     * @param holder holder
     * @param position position
     */
    public void bindViewHolder(@NonNull AppSimpleViewHolder holder, int position) {
        // Stops before get(position) when the list is null or empty.
        if (mAppUsageInfoList == null || mAppUsageInfoList.isEmpty()) {
            Logger2.error("AppStatAdapter", "onBindViewHolder -> get illegal mAppUsageInfoList");
            return;
        }
        // Start padding takes mPaddingEnd and end padding takes mPaddingStart. Padding is set on
        // every bind because holders are recycled.
        holder.itemView.setPaddingRelative(mPaddingEnd, 0, mPaddingStart, 0);
        AppInfo2 appUsageInfo = mAppUsageInfoList.get(position);
        // A null entry leaves the row with whatever it showed before, and the base card binding is
        // skipped.
        if (appUsageInfo == null) {
            Logger2.error("AppStatAdapter", "onBindViewHolder -> get null appUsageInfo at position:" + position);
            return;
        }
        Drawable icon = appUsageInfo.getIcon();
        // A missing icon falls back to the default drawable. Otherwise the drawable is converted
        // to a bitmap through BitmapUtils2.
        if (icon == null) {
            holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.default_app_icon));
        } else {
            holder.icon.setImageBitmap(BitmapUtils2.drawableToBitmap(icon));
        }

        holder.name.setText(appUsageInfo.getTitle());
        // The base card binding runs last, after all content is in place.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row with its position for instrumentation, then casts the holder. The cast
        // relies on onCreateViewHolder producing an AppSimpleViewHolder.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindViewHolder((AppSimpleViewHolder) holder, position);
    }
}
