/*
 * A ListView adapter that shows search results, where each row holds an app with its icon, name
 * and checkbox, and lets the user select apps. Each item is a map whose "appInfo" entry holds an
 * AppInfo; rows without one are not filled. Tapping a row flips that AppInfo's selected flag,
 * updates the checkbox and recomputes the allSelected and anySelected flags. The flags are then
 * pushed to the registered AppSelectListener. notifyDataSetChanged also recomputes the flags
 * before the list redraws, so the listener stays in step after the data changes.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.bean.AppInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Map;

@NBSInstrumented
public class AppListSearchResultAdapter extends BaseAdapter {
    private static final String TAG = "AppListSearchResultAdapter";

    public Context context;

    public List<? extends Map<String, ?>> items;

    /**
     * True when every item carrying an AppInfo is selected; it is vacuously true when no item
     * carries one.
     */
    public boolean allSelected;

    /**
     * True when at least one item carrying an AppInfo is selected.
     */
    public boolean anySelected;

    /**
     * Optional receiver of the (allSelected, anySelected) pair; while it is null,
     * notifySelectionChanged does nothing.
     */
    public AppListAdapter.AppSelectListener selectListener;

    public AppListSearchResultAdapter(Context context, List<? extends Map<String, ?>> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Scans items once and stores the two aggregate flags, then notifies the listener. With a null
     * list it returns early, leaving the flags unchanged and sending no callback. An empty list,
     * or one without AppInfo entries, gives allSelected=true and anySelected=false.
     */
    public void updateSelectionState() {
        if (items == null) {
            return;
        }
        boolean allTemp = true;
        boolean anyTemp = false;
        for (Map<String, ?> item : items) {
            Object appObject = item.get("appInfo");
            if (!(appObject instanceof AppInfo)) {
                continue;
            }
            boolean itemSelected = ((AppInfo) appObject).isSelected();
            if (!itemSelected) {
                allTemp = false;
            }
            if (itemSelected) {
                anyTemp = true;
            }
            // Once one unselected and one selected item have been seen, neither flag can change
            // again. For example, [selected, unselected, ...] stops after two items with all=false
            // and any=true.
            if (!allTemp && anyTemp) {
                break;
            }
        }
        allSelected = allTemp;
        anySelected = anyTemp;
        notifySelectionChanged();
    }

    /**
     * Click handler for a row. It flips the model first, so the checkbox then mirrors the new
     * state, and updateSelectionState sees it too. The NBS enter/exit calls bracket the click for
     * instrumentation.
     */
    public final void toggleItemSelection(AppInfo appInfo, AppItemHolder holder, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        appInfo.setSelected(!appInfo.isSelected());
        AppItemHolder.getCheckBox(holder).setChecked(appInfo.isSelected());
        updateSelectionState();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setSelectListener(AppListAdapter.AppSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Called at the end of every updateSelectionState, so the listener gets the freshly computed
     * flags.
     */
    public final void notifySelectionChanged() {
        if (selectListener != null) {
            selectListener.onSelectionChanged(allSelected, anySelected);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.logInfo(TAG, "getView position = " + position);
        AppItemHolder holder;
        // View-holder pattern: a new row is inflated and tagged with its holder, while recycled
        // rows reuse the holder from their tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_select,
                parent, false);
            holder = new AppItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder) convertView.getTag();
        }

        // Only items whose "appInfo" entry really is an AppInfo are bound.
        Object object = items.get(position).get("appInfo");
        if (object != null && object instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) object;

            AppItemHolder.getTitle(holder).setText(appInfo.getAppName());
            AppItemHolder.getIcon(holder).setImageDrawable(appInfo.getAppIcon());
            AppItemHolder.getCheckBox(holder).setChecked(appInfo.isSelected());

            // The listener is set again on every bind because rows are recycled; the lambda
            // captures the AppInfo for this position, so a recycled row toggles the item it now
            // shows.
            convertView.setOnClickListener(view -> toggleItemSelection(appInfo, holder, view));
        }

        LogUtil.logInfo(TAG, "getView convertView = " + convertView);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Flags are recomputed before super notifies observers, so the listener sees the new
        // data's selection state.
        updateSelectionState();
        super.notifyDataSetChanged();
    }

    /**
     * 布局中的控件
     */
    public static class AppItemHolder {
        public ImageView icon;

        public TextView title;

        public HwCheckBox checkBox;

        /**
         * The secondary message view is hidden, and the checkbox is made non-clickable so that
         * taps reach the row and go through toggleItemSelection.
         */
        public AppItemHolder(View view) {
            ImageView msg = view.findViewById(R.id.hwlistpattern_msg);
            icon = view.findViewById(R.id.hwlistpattern_icon);
            title = view.findViewById(R.id.hwlistpattern_title);
            checkBox = view.findViewById(R.id.cb_item_app_choice);
            checkBox.setClickable(false);
            msg.setVisibility(View.GONE);
        }

        public static HwCheckBox getCheckBox(AppItemHolder holder) {
            return holder.checkBox;
        }

        public static ImageView getIcon(AppItemHolder holder) {
            return holder.icon;
        }

        public static TextView getTitle(AppItemHolder holder) {
            return holder.title;
        }
    }

    public interface AppSelectListener {}
}
