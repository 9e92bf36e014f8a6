/*
 * A card-style list adapter built on HnAbsCardAdapter that shows one row per AppUsageInfo, with
 * the app's icon and name. onCreateViewHolder inflates a two-line row layout. bindItem fills the
 * row and then hands it to the base class's onBindViewHolder. Row clicks are forwarded, together
 * with that row's AppUsageInfo, to the listener set through setItemClickListener. Every row
 * reports group id 0 and shares a single divider inset that is computed once in the constructor.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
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
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.AppListAdapter;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 应用使用记录适配器
 *
 */
public class SeniorAppUsageAdapter extends HnAbsCardAdapter {
    private final Context context;
    private final List<AppUsageInfo> appUsageInfoList;
    private int dividerPadding;
    /**
     * Optional. While it is null, row clicks do nothing.
     */
    private AppListAdapter.ItemClickListener itemClickListener;

    public SeniorAppUsageAdapter(Context context, List<AppUsageInfo> appUsageInfoList) {
        this.context = context;
        this.appUsageInfoList = appUsageInfoList;
        // The divider inset is the sum of three dimensions: a large horizontal element spacing,
        // the start margin and the icon size. This starts dividers after the icon; for example, 16
        // + 12 + 40 pixels gives 68. It is read once here and never recomputed.
        this.dividerPadding = context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_horizontal_large)
                + context.getResources().getDimensionPixelOffset(R.dimen.layout_margin_start)
                + context.getResources().getDimensionPixelOffset(R.dimen.app_icon_size);
    }

    @Override
    public int getDividerPaddingStart(int position) {
        return dividerPadding;
    }

    @Override
    public int getGroupId(int position) {
        // The same id is returned for every position, so no row is set apart from another by
        // group.
        return 0;
    }

    @Override
    public int getGroupType(int position) {
        return super.getGroupType(position);
    }

    @Override
    public int getItemCount() {
        return appUsageInfoList.size();
    }

    @Nullable
    @Override
    public AppUsageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // A null parent yields a null holder and nothing is inflated.
        if (viewGroup == null) {
            Logger2.error("SeniorGuardianAdapter", "onCreateViewHolder -> viewGroup is null");
            return null;
        }
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.hwlistpattern_twolines_img_40_watch, viewGroup, false);
        return new AppUsageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates AppUsageViewHolder
        // instances.
        bindItem(((AppUsageViewHolder) viewHolder), position);
    }

    public void bindItem(@NonNull AppUsageViewHolder viewHolder, final int position) {
        // A null or empty list leaves the holder untouched and also skips the base-class binding
        // at the end.
        if (appUsageInfoList == null || appUsageInfoList.isEmpty()) {
            Logger2.error("SeniorGuardianAdapter", "onBindViewHolder -> get illegal mAppUsageInfoList");
            return;
        }
        final AppUsageInfo appUsageInfo = appUsageInfoList.get(position);
        if (appUsageInfo == null) {
            Logger2.error("SeniorGuardianAdapter",
                    "onBindViewHolder -> get null appUsageInfo at position:" + position);
            return;
        }
        Drawable appIcon = appUsageInfo.getIcon();
        // When the app has no icon, the default icon is loaded through the global application
        // context. Otherwise the drawable is converted to a bitmap.
        if (appIcon == null) {
            viewHolder.iconView.setImageDrawable(
                    AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon));
        } else {
            viewHolder.iconView.setImageBitmap(BitmapUtils2.drawableToBitmap(appIcon));
        }
        String appName = appUsageInfo.getAppName();
        viewHolder.nameView.setText(appName);
        View rootView = viewHolder.rootView;
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks. The AppUsageInfo passed along is the one captured at bind time.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, appUsageInfo);
                }
            }
        });
        // The base-class binding runs last, after this row's own views are filled. The early
        // returns above skip it.
        super.onBindViewHolder(viewHolder, position);
    }

    public void setItemClickListener(AppListAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * iconView and nameView are package-visible. rootView is the whole row and receives the
     * clicks.
     */
    public static class AppUsageViewHolder extends RecyclerView.ViewHolder {
        HwImageView iconView;
        HwTextView nameView;
        private View rootView;

        public AppUsageViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.iv_small_procedure_icon);
            nameView = rootView.findViewById(R.id.tv_small_procedure_name);
        }
    }
}
