/*
 * Backs a swipeable list of web address entries, each a FlaggedPair whose first value is shown as
 * the domain and whose flag marks selection. In normal mode, swiping a row reveals a delete icon
 * that deletes that one entry through BlackUrlUtils and removes it from the list. In edit mode,
 * swiping is off, a checkbox is shown, and deleteSelectedItems removes every flagged entry at
 * once. The mode string picks the black-list or white-list delete call, using the stored user,
 * device and token. Callers react through optional listeners.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.BlackUrlUtils;
import com.hihonor.uikit.hnswipelayout.widget.BaseSwipeAdapter;
import com.hihonor.uikit.phone.hnswipelayout.widget.HnSwipeLayout;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 限制网址列表适配器
 */
public class WebListAdapter extends BaseSwipeAdapter {
    /**
     * The caller's list is held by reference and shrunk in place by both delete paths, so the
     * caller sees the removals too.
     */
    private List<com.hihonor.parentcontrol.parentaar.data.FlaggedPair> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read on every fillValues call, so a change made with setEditMode takes effect only after a
     * data-set refresh.
     */
    private boolean editMode;
    private String userId;
    private String deviceId;
    private String authToken;
    /**
     * "0" selects the black-list delete call; any other value, including null, selects the
     * white-list call.
     */
    private String mode;

    public static class WebViewHolder {
        private HwTextView domainView;
        private HwCheckBox checkBox;
    }

    /**
     * 构造器
     *
     * @param context 上下文
     * @param userId 用户id
     * @param deviceId 设备id
     * @param spToken 令牌
     * @param items 列表数据项
     * @param mode 操作模式
     */
    public WebListAdapter(Context context, String userId, String deviceId, String spToken,
                          List<com.hihonor.parentcontrol.parentaar.data.FlaggedPair> items, String mode) {
        this.context = context;
        this.userId = userId;
        this.deviceId = deviceId;
        this.authToken = spToken;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    /**
     * 是否编辑模式
     *
     * @return 结果
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 获取列表中选中项的数量
     *
     * @return 选中项的数量
     */
    public int countSelected() {
        // Walks every row and counts set flags; flags true, false, true give 2.
        int sum = 0;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (getItem(i).isFlagged()) {
                sum++;
            }
        }

        return sum;
    }

    @Nullable
    @Override
    public com.hihonor.parentcontrol.parentaar.data.FlaggedPair getItem(int position) {
        // judging that position is not out of bounds
        if (position < 0 || position >= getCount()) {
            Logger2.warn("WebListAdapter", "getItem index out of bounds");
            return null;
        }
        return items.get(position);
    }

    /**
     * 刷新布局
     */
    @Override
    public void notifyDatasetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 选中所有项
     */
    public void selectAll() {
        // Sets every flag, then refreshes once after the loop so the checkboxes are rebound from
        // the flags.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            com.hihonor.parentcontrol.parentaar.data.FlaggedPair info = getItem(i);
            info.setFlagged(true);
        }

        notifyDatasetChanged();
    }

    /**
     * 取消选中所有项
     */
    public void deselectAll() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            com.hihonor.parentcontrol.parentaar.data.FlaggedPair info = getItem(i);
            info.setFlagged(false);
        }

        notifyDatasetChanged();
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        WebViewHolder viewHolder = new WebViewHolder();
        View rootView = inflater.inflate(R.layout.item_web_blacklist, null);
        viewHolder.domainView = rootView.findViewById(R.id.web_domain);
        viewHolder.checkBox = rootView.findViewById(R.id.web_check_box);

        // The holder is stored as the tag so fillValues can reach the child views when the row is
        // filled.
        rootView.setTag(viewHolder);
        return rootView;
    }

    private static boolean isViewHolder(Object object) {
        return object instanceof WebViewHolder;
    }

    private static WebViewHolder castViewHolder(Object object) {
        return (WebViewHolder) object;
    }

    /**
     * 填充一项内容
     *
     * @param index 项的索引
     * @param itemView 项的view
     */
    @Override
    public void fillValues(final int index, View itemView) {
        if (itemView == null) {
            return;
        }
        // The tag is used only if it is a WebViewHolder; a missing or foreign tag yields null and
        // the row is left unfilled.
        final WebViewHolder viewHolder = Optional.ofNullable(itemView.getTag())
                .filter(object -> isViewHolder(object))
                .map(object -> castViewHolder(object))
                .orElse(null);
        if (viewHolder == null) {
            Logger2.warn("WebListAdapter", "fillValues: viewHolder is null.");
            return;
        }
        // Edit mode shows the checkbox and disables swiping, so a row never offers both
        // interactions at once.
        viewHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        HnSwipeLayout swipeLayout = itemView.findViewById(R.id.swipe_item);
        swipeLayout.setSwipeEnabled(!editMode);
        swipeLayout.setShowMode(com.hihonor.uikit.hnswipelayout.widget.HnSwipeLayout.ShowMode.PullOut);
        swipeLayout.setSwipeMode(com.hihonor.uikit.hnswipelayout.widget.HnSwipeLayout.SwipeMode.SpringBack);
        swipeLayout.setDeleteAlertEnable(false);
        swipeLayout.N(false);

        final com.hihonor.parentcontrol.parentaar.data.FlaggedPair item = getItem(index);
        viewHolder.domainView.setText(item.getFirst());

        // In edit mode a tap on the row surface reports an item click; the long-press handler is
        // attached only outside edit mode.
        if (editMode) {
            bindCheckBox(viewHolder.checkBox, item, index);
            swipeLayout.getSurfaceView().setOnClickListener(
                    view -> dispatchItemClick(index, view));
        } else {
            final RelativeLayout rightBottomView = itemView.findViewById(R.id.bottom_item);
            swipeLayout.getSurfaceView().setOnLongClickListener(
                    view -> dispatchLongClick(index, view));

            // Chooses the drag edge from the locale direction: right-to-left locales get the left
            // edge, all others the right.
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    == View.LAYOUT_DIRECTION_RTL) {
                swipeLayout.x(com.hihonor.uikit.hnswipelayout.widget.HnSwipeLayout.DragEdge.Left,
                        rightBottomView);
            } else {
                swipeLayout.x(com.hihonor.uikit.hnswipelayout.widget.HnSwipeLayout.DragEdge.Right,
                        rightBottomView);
            }

            swipeLayout.O(false, false);
            swipeLayout.setClickToClose(true);
            ((HwImageView) rightBottomView.findViewById(R.id.img_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    swipeLayout.a0(true);
                    // Passes the entry captured at bind time, not the index, so the deletion
                    // targets that object even if positions shift.
                    removeEntry(WebListAdapter.this, item);
                }
            });
        }
    }

    private boolean deleteFromServer(List<String> list) {
        boolean result;
        // Exact match on "0"; see the mode field for the two branches.
        if ("0".equals(mode)) {
            result = BlackUrlUtils.deleteBlackUrls(userId, deviceId, authToken, list);
        } else {
            result = BlackUrlUtils.deleteWhiteUrls(userId, deviceId, authToken, list);
        }
        return result;
    }

    /**
     * 删除单个网址
     *
     * @param item 网址信息
     */
    private void deleteItem(com.hihonor.parentcontrol.parentaar.data.FlaggedPair item) {
        // A one-entry list lets the same delete call serve single and batch deletion; its size, 1,
        // is the quantity passed to the plural string.
        ArrayList<String> list = new ArrayList<>(0);
        list.add(item.getFirst());
        int deleteSize = list.size();
        // The success toast appears only when the delete call returns true.
        if (deleteFromServer(list)) {
            // message of delete success
            Toast.makeText(context, context.getResources().getQuantityString(
                            R.plurals.web_delete_blacklist_success_new,
                            deleteSize, deleteSize),
                            Toast.LENGTH_SHORT).show();
        }

        if (items != null) {
            items.remove(item);
            // All swipe rows are closed before the refresh, so none is left open after the list
            // shifts.
            closeAllSwipes();
            notifyDatasetChanged();
            // The listener receives the removed entry after the list has been refreshed.
            if (deleteListener != null) {
                deleteListener.onItemDeleted(item);
            }
        } else {
            Logger2.error("WebListAdapter", "deleteImage -> mData is null");
        }
    }

    private void closeAllSwipes() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                closeItem(i);
            }
        }
    }

    public void deleteSelectedItems() {
        int count = getCount();
        final ArrayList<String> list = new ArrayList<>(0);
        // Walks from the end because removing an entry shifts later ones down, while indices still
        // to visit stay valid. With flags at positions 1 and 2 of 3, removing 2 first leaves entry
        // 1 at position 1.
        for (int i = count - 1; i >= 0; i--) {
            com.hihonor.parentcontrol.parentaar.data.FlaggedPair item = getItem(i);
            if (item.isFlagged()) {
                list.add(item.getFirst());
                // Entries leave the list as they are found, so the collected addresses are in
                // reverse list order.
                items.remove(item);
            }
        }

        int deleteSize = list.size();
        // The toast quantity is the number of flagged entries; three selected entries pass 3.
        if (deleteFromServer(list)) {
            // message of delete success
            Toast.makeText(context, context.getResources().getQuantityString(
                            R.plurals.web_delete_blacklist_success,
                            deleteSize, deleteSize),
                    Toast.LENGTH_SHORT).show();
        } else {
            Logger2.error("WebListAdapter", "deleteAllSelectedItems -> db error");
        }

        // Fires after every batch delete, whatever the delete call returned and even when nothing
        // was flagged.
        if (allDeletedListener != null) {
            allDeletedListener.onAllDeleted();
        }
        notifyDatasetChanged();
    }

    private void bindCheckBox(HwCheckBox checkBox,
                              com.hihonor.parentcontrol.parentaar.data.FlaggedPair info, final int index) {
        // The old listener is cleared first, so setting a reused checkbox's state does not fire a
        // change callback for another row's index.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(info.isFlagged());
        // The index captured at bind time is what the callback reports.
        checkBox.setOnCheckedChangeListener((compoundButton, checked) ->
                onCheckChanged(index, compoundButton, checked));
    }

    /**
     * 是否全选
     *
     * @return 结果
     */
    public boolean isAllSelected() {
        // Returns true for an empty list because the loop finds no unflagged entry; isNoneSelected
        // is likewise true when the list is empty.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (!getItem(i).isFlagged()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 是否未选中
     *
     * @return 结果
     */
    public boolean isNoneSelected() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (getItem(i).isFlagged()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 设置是否编辑模式
     *
     * @param editMode state
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        if (items == null) {
            Logger2.error("WebListAdapter", "getCount -> mData is null");
            return 0;
        }

        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay attached to an entry across deletions.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row's swipe layout has the same id, swipe_item, regardless of position.
        return R.id.swipe_item;
    }

    private boolean dispatchLongClick(int index, View itemView) {
        // Returns false when no long-click listener is set; otherwise it returns the listener's
        // answer.
        return (longClickListener != null && longClickListener.onItemLongClick(itemView, index));
    }

    private void onCheckChanged(int index, CompoundButton compoundButton,
                                boolean checked) {
        if (checkedListener != null) {
            checkedListener.onCheckChanged(compoundButton, checked, index);
        }
    }

    private void dispatchItemClick(int index, View itemView) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, index);
        }
    }

    /**
     * 条目点击监听器
     */
    public interface OnItemClickListener {
        /**
         * 点击监听器
         *
         * @param itemView 菜单项
         * @param index 点击的位置
         */
        void onItemClick(View itemView, int index);
    }

    /**
     * 条目长按监听器
     */
    public interface OnItemLongClickListener {
        /**
         * 长按监听器
         *
         * @param itemView 菜单项
         * @param index 点击的位置
         * @return boolean
         */
        boolean onItemLongClick(View itemView, int index);
    }

    /**
     * 全部删除后监听器
     */
    public interface OnAllDeletedListener {
        /**
         * 全部删除后的操作
         */
        void onAllDeleted();
    }

    /**
     * 选择框监听器
     */
    public interface OnCheckedChangeListener {
        /**
         * 选中状态改变后的操作
         *
         * @param buttonView 菜单选择
         * @param isChecked 是否选中
         * @param index 点击的位置
         */
        void onCheckChanged(CompoundButton buttonView, boolean isChecked, int index);
    }

    /**
     * 删除项监听器
     */
    public interface OnItemDeleteListener {
        /**
         * 删除后的操作
         *
         * @param item 信息
         */
        void onItemDeleted(com.hihonor.parentcontrol.parentaar.data.FlaggedPair item);
    }

    /**
     * All listeners are optional, and each dispatch method checks for null before calling.
     */
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener longClickListener;
    private OnAllDeletedListener allDeletedListener;
    private OnItemDeleteListener deleteListener;
    private OnCheckedChangeListener checkedListener;

    /**
     * 设置条目点击监听
     *
     * @param listener 监听点
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 全部删除后设置监听
     *
     * @param listener 监听点
     */
    public void setOnAllDeletedListener(OnAllDeletedListener listener) {
        this.allDeletedListener = listener;
    }

    /**
     * 长按设置监听
     *
     * @param listener 监听点
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * 选择变换监听器
     *
     * @param listener 监听点
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    /**
     * 删除监听器
     *
     * @param listener 监听点
     */
    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Static entry point used by the delete icon's click listener; it only forwards to deleteItem
     * on the given adapter.
     */
    public static void removeEntry(WebListAdapter webListAdapter, com.hihonor.parentcontrol.parentaar.data.FlaggedPair info) {
        webListAdapter.deleteItem(info);
    }
}
