/*
 * Adapter for a checkable app list. Each row map carries an AppInfo under "appInfo", and that
 * object's selected flag is the only record of check state. getView binds a cached holder and
 * wires a row click to toggleItemSelection, which flips the flag and recomputes the aggregate
 * hasAllSelected and hasAnySelected flags. notifyDataSetChanged also recomputes them. Every
 * recompute pushes the aggregate to the registered AppSelectListener.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.bean.AppInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwalphaindexerlistview.widget.HwSortedTextListAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Map;

@NBSInstrumented
public class AppListAdapter extends HwSortedTextListAdapter {
    private static final String TAG = "AppListAdapter";

    /**
     * This is the same list reference handed to the superclass, and getView and
     * updateSelectionState read rows from it, so the owner's changes to that list are seen here.
     */
    public List<? extends Map<String, ?>> dataList;

    public AppSelectListener selectListener;

    /**
     * True when no AppInfo row is unselected. It stays true for a list with no AppInfo rows,
     * because it starts true and only an unselected row clears it.
     */
    public boolean hasAllSelected;

    public boolean hasAnySelected;

    /**
     * 构造函数
     *
     * @param context         上下文
     * @param layout          布局文件
     * @param dataSourceIndex 显示排序文本的控件id
     * @param dataSource      数据
     * @param mapFrom         Map匹配key值
     * @param isReverseOrder  是否反向排序，true为反向
     */
    public AppListAdapter(@NonNull Context context, int layout, int dataSourceIndex,
        @NonNull List<? extends Map<String, ?>> dataSource, String mapFrom, boolean isReverseOrder) {
        super(context, layout, dataSourceIndex, dataSource, mapFrom, isReverseOrder);
        dataList = dataSource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.debug(TAG, "getView position = " + position);
        AppItemHolder holder;
        // A new row is inflated only when there is no recycled view. The holder is cached in the
        // view's tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(i()).inflate(R.layout.item_app_select, parent, false);
            holder = new AppItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder) convertView.getTag();
        }
        Object app = dataList.get(position).get("appInfo");
        // Only rows carrying an AppInfo under "appInfo" are bound; the instanceof test also
        // rejects null.
        if (app != null && app instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) app;
            AppItemHolder.getTitleView(holder).setSingleLine(false);
            AppItemHolder.getTitleView(holder).setText(appInfo.getAppName());
            AppItemHolder.getIconView(holder).setImageDrawable(appInfo.getAppIcon());
            // 不带动画设置选中状态
            AppItemHolder.getCheckBox(holder).setNoAnimation(true);
            AppItemHolder.getCheckBox(holder).setChecked(appInfo.isSelected());
            // The click listener is replaced on every bind, so a recycled row always toggles the
            // AppInfo it currently shows. The holder makes the checkbox non-clickable, so the row
            // itself receives the tap.
            convertView.setOnClickListener(view -> toggleItemSelection(holder, appInfo, view));
        }
        LogUtil.debug(TAG, "getView convertView=" + convertView);
        return convertView;
    }

    /**
     * 数据更改通知
     */
    @Override
    public void notifyDataSetChanged() {
        // 更新全选状态
        updateSelectionState();
        super.notifyDataSetChanged();
    }

    /**
     * Recomputes both flags in one pass and then notifies the listener; with a null list it
     * returns without notifying. Example: for rows [true, false, true], the first row sets
     * any-selected, the second clears all-selected, and the loop stops there.
     */
    public void updateSelectionState() {
        if (dataList == null) {
            return;
        }
        hasAllSelected = true;
        hasAnySelected = false;
        for (Map<String, ?> m : dataList) {
            Object app = m.get("appInfo");
            if (!(app instanceof AppInfo)) {
                continue;
            }
            AppInfo info = (AppInfo) app;
            boolean selected = info.isSelected();
            if (!selected) {
                hasAllSelected = false;
            }
            if (selected) {
                hasAnySelected = true;
            }
            // Stopping early is valid because once one row is unselected and one is selected,
            // neither flag can change again.
            if (!hasAllSelected && hasAnySelected) {
                break;
            }
        }
        // 更新信息
        notifySelectionChanged();
    }

    /**
     * Row click path. It flips this row's flag and shows it on the checkbox with animation, then
     * recomputes the aggregate, which notifies the listener. It does not call
     * notifyDataSetChanged, so only this row's checkbox changes on screen.
     */
    public final void toggleItemSelection(AppItemHolder holder, AppInfo appInfo, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // 设置带动画状态
        AppItemHolder.getCheckBox(holder).setNoAnimation(false);
        // 设置当前item的选择状态
        appInfo.setSelected(!appInfo.isSelected());
        AppItemHolder.getCheckBox(holder).setChecked(appInfo.isSelected());
        // 更新状态
        updateSelectionState();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setSelectListener(AppSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Called after every recompute, even when the flags are unchanged. With no listener set, the
     * new flags are only stored.
     */
    public final void notifySelectionChanged() {
        if (selectListener != null) {
            selectListener.onSelectionChanged(hasAllSelected, hasAnySelected);
        }
    }

    /**
     * Caches the three views each row updates; one holder is built per inflated row.
     */
    public static class AppItemHolder {
        public ImageView iconView;

        public TextView titleView;

        public HwCheckBox checkBox;

        public AppItemHolder(View convertView) {
            ImageView msgView = convertView.findViewById(R.id.hwlistpattern_msg);
            iconView = convertView.findViewById(R.id.hwlistpattern_icon);
            titleView = convertView.findViewById(R.id.hwlistpattern_title);
            checkBox = convertView.findViewById(R.id.cb_item_app_choice);
            // Checkbox clicks are turned off so taps reach the row's click listener, which owns
            // the toggle.
            checkBox.setClickable(false);
            // The message view from the row layout is hidden on every row.
            msgView.setVisibility(View.GONE);
        }

        public static HwCheckBox getCheckBox(AppItemHolder holder) {
            return holder.checkBox;
        }

        public static TextView getTitleView(AppItemHolder holder) {
            return holder.titleView;
        }

        public static ImageView getIconView(AppItemHolder holder) {
            return holder.iconView;
        }
    }

    /**
     * app选择监听器
     *
     */
    public interface AppSelectListener {
        /**
         * 选项改变监听
         *
         * @param allSelected   全选标记
         * @param anySelected 任意选择标记
         */
        void onSelectionChanged(boolean allSelected, boolean anySelected);
    }
}
