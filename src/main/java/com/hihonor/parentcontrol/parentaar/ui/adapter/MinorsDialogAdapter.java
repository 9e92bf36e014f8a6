/*
 * Supplies a dialog list made of one header row followed by one icon row per app in appList.
 * getItemCount adds one for the header, getItemViewType marks position 0 as type 1, and the create
 * and bind methods pick the header or icon layout by that type. The header shows a fixed title and
 * a progress bar that is visible only while appList is empty. getHeaderViewAsPos builds a
 * standalone header through the same bind path. getGroupId reuses the view type, so the header and
 * the icons fall into separate groups.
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
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 对话框列表适配器，基于HwSubHeader的SubHeaderRecyclerAdapter
 */
@NBSInstrumented
public class MinorsDialogAdapter extends HwSubHeader.SubHeaderRecyclerAdapter implements HnGroupTypeCallback {
    private Context context;
    /**
     * Kept by reference, not copied; changes its owner makes to this list show up on the next bind
     * or count query.
     */
    private List<AppInfo2> appList;

    /**
     * MinorsDialogAdapter的构造函数
     *
     * @param appList 可访问的应用列表
     * @param context 上下文对象
     */
    public MinorsDialogAdapter(@NonNull List<AppInfo2> appList, @NonNull Context context) {
        this.appList = appList;
        this.context = context;
    }

    /**
     * 获取指定位置的应用组ID
     *
     * @param position 应用位置
     * @return 应用组ID
     */
    @Override
    public int getGroupId(int position) {
        // The header row (type 1) gets group 1, and each app row gets group 0.
        return getItemViewType(position);
    }

    /**
     * 获取指定位置的应用组类型
     *
     * @param position 应用位置
     * @return 应用组类型
     */
    @Override
    public int getGroupType(int position) {
        return HnGroupTypeCallback.super.getGroupType(position);
    }

    /**
     * 获取头部视图
     *
     * @param position 头部视图位置
     * @param context 上下文对象
     * @return 头部视图
     */
    @Override
    public View getHeaderViewAsPos(int position, Context context) {
        // Inflated with no parent, so the header is a detached view; binding it through
        // onBindViewHolder gives it the same title and progress state as the in-list header.
        View headerView = LayoutInflater.from(context).inflate(R.layout.support_minors_dialog_header, null, false);
        onBindViewHolder(new HeaderViewHolder(headerView), position);
        return headerView;
    }

    /**
     * 获取列表项数
     *
     * @return 列表项数
     */
    @Override
    public int getItemCount() {
        // Example: three apps give four rows, position 0 for the header and positions 1 to 3 for
        // the apps; an empty list still gives one row, the header.
        return appList.size() + 1;
    }

    /**
     * 获取列表项类型
     *
     * @param position 项位置索引
     * @return 列表项类型
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * 获取指定位置的列表项视图类型
     *
     * @param position 列表项位置索引
     * @return 列表项视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an app icon.
        return position == 0 ? 1 : 0;
    }

    /**
     * 创建列表项视图
     *
     * @param parent parent对象
     * @param viewType 视图类型
     * @return 列表项对象
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // 加载头部布局文件
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.support_minors_dialog_header, parent, false);
            return new HeaderViewHolder(headerView);
        }

        // 加载列表布局文件
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.support_minors_dialog_item_list, parent, false);
        return new AppIconViewHolder(itemView);
    }

    /**
     * 绑定列表项视图
     *
     * @param holder RecyclerView.ViewHolder对象
     * @param position 列表项位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        super.onBindViewHolder(holder, position);
        // The holder type is tested before the position, so a HeaderViewHolder is bound as a
        // header at whatever position is passed, as getHeaderViewAsPos relies on.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // 设置标题元素显示文本内容
            headerViewHolder.titleView.setText(context.getResources().getString(
                    R.string.content_restrict_app_content_text));
            // 显示处于加载状态的圆圈元素
            headerViewHolder.progressBar.setVisibility(appList.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (position > 0) {
            // Positions are shifted by one for the header, so position 2 reads appList index 1. A
            // null icon falls back to default_app_icon; otherwise the drawable is converted to a
            // bitmap by BitmapUtils2.
            Drawable icon = this.appList.get(position - 1).getIcon();
            if (icon == null) {
                ((AppIconViewHolder)holder).iconView.setImageDrawable(context.getDrawable(R.drawable.default_app_icon));
            } else {
                ((AppIconViewHolder)holder)
                        .iconView.setImageBitmap(BitmapUtils2.drawableToBitmap(icon));
            }
        }
    }

    /**
     * 列表标题头布局控件的ViewHolder类
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HwTextView titleView;
        HwProgressBar progressBar;

        /**
         * HeaderViewHolder的构造函数
         *
         * @param headerView 标题头布局视图
         */
        public HeaderViewHolder(View headerView) {
            super(headerView);
            // 实例化标题头布局视图
            titleView = headerView.findViewById(R.id.support_minors_header_title);
            progressBar = headerView.findViewById(R.id.hwsubheader_progress_right);
        }
    }

    /**
     * 图标布局空间的ViewHolder类
     */
    public static class AppIconViewHolder extends RecyclerView.ViewHolder {
        HwImageView iconView;

        /**
         * AppIconViewHolder的构造函数
         *
         * @param itemView 图标布局视图
         */
        public AppIconViewHolder(View itemView) {
            super(itemView);
            // 初始化图标控件
            iconView = itemView.findViewById(R.id.app_icon);
        }
    }
}
