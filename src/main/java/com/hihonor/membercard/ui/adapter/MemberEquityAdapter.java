/*
 * Feeds the equity grid on one card page from its own copy of a rights list, showing at most a
 * screen-dependent number of cells. The cap comes from CacheSingle according to folderWidthType,
 * and getView fills each cell with a localized name, the grade's font color and a Glide-loaded
 * icon. On the user's current grade page, the "equity_all" cell shows a plural total count instead
 * of its stored name.
 */
package com.hihonor.membercard.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hihonor.membercard.R;
import com.hihonor.membercard.datasource.response.McResponse.RightItemInfo;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.utils.LocalCardMultilingualObject;
import com.hihonor.membercard.utils.ToolsUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class MemberEquityAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * 是否显示所有权益
     */
    private boolean isCurrentPosition;
    private final List<RightItemInfo> equityList = new ArrayList<>();
    private String fontColor;
    private String folderWidthType;

    public MemberEquityAdapter(Activity activity, List<RightItemInfo> equities, String fontColor, boolean isCurrentPosition, String folderWidthType) {
        this.mActivity = activity;
        this.fontColor = fontColor;
        this.isCurrentPosition = isCurrentPosition;
        this.folderWidthType = folderWidthType;
        // Copies the caller's list into this adapter's own list, so later changes to that list
        // don't change the grid.
        equityList.clear();
        equityList.addAll(equities);
    }

    /**
     * Example: 10 rights on a "NarrowScreen" page, where CacheSingle.getMemberGrade() returns 4,
     * give 4 cells. An unknown width type falls back to the narrow cap.
     */
    private int getVisibleCount() {
        int canExposureCount;
        switch (folderWidthType) {
            case "NarrowScreen":
                canExposureCount = CacheSingle.getMemberGrade();
                break;
            case "MiddleScreen":
            case "WideScreen":
                canExposureCount = CacheSingle.getPoints();
                break;
            default:
                canExposureCount = CacheSingle.getMemberGrade();
                break;
        }
        final int count = Math.min(equityList.size(), canExposureCount);
        return count;
    }

    @Override
    public int getCount() {
        return getVisibleCount();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the full list; since getCount never exceeds its size, every visible position is
        // valid.
        return equityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.mc_item_equity, parent, false);
            holder.nameView = convertView.findViewById(R.id.tv_equity_name);
            holder.iconView = convertView.findViewById(R.id.iv_equity_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RightItemInfo rightItemInfo = (RightItemInfo) getItem(position);
        if (rightItemInfo == null) {
            return convertView;
        }
        if (holder.nameView != null) {
            // The plural total label is also written back to the item, so traceRightClick reports
            // that label as the right's name.
            if (isCurrentPosition && "equity_all".equals(rightItemInfo.getMemberRightId())) {
                final int listAll = rightItemInfo.getEquityListAll();
                holder.nameView.setText(mActivity.getResources().getQuantityString(R.plurals.total_inviolable_rights, listAll, listAll));
                rightItemInfo.setMemberRightName(mActivity.getResources().getQuantityString(R.plurals.total_inviolable_rights, listAll, listAll));
            } else {
                holder.nameView.setText(localizeName(rightItemInfo.getMemberRightName()));
            }
            ToolsUtil.setTextColorHex(holder.nameView, fontColor);
        }

        // Skips the icon load for a destroyed activity; the placeholder shows while loading.
        if (!ToolsUtil.isActivityDestroyed(mActivity)) {

            Glide.with(mActivity).load(rightItemInfo.getIconUrl()).placeholder(R.drawable.ic_equity_def)
                .into(holder.iconView); //加载其他图片

        }
        return convertView;
    }

    /**
     * Uses the localized string when one exists and is non-empty, and falls back to the raw name
     * otherwise.
     */
    private String localizeName(String name) {
        if (!TextUtils.isEmpty(LocalCardMultilingualObject.getInstance().getLocalizedString(name))) {
            return LocalCardMultilingualObject.getInstance().getLocalizedString(name);
        } else {
            return name;
        }
    }

    private static class ViewHolder {
        HwTextView nameView;
        ImageView iconView;
    }
}
