/*
 * Drives a card list of feature items shown in either of two layouts. The edit layout (layoutType
 * 0) uses EditItemViewHolder with delete and drag icons; the selection layout (any other value)
 * uses ItemViewHolder with an add icon. setData fills both itemList and displayedItems, but
 * binding, counting and drag moves all work on displayedItems. editMode switches rows between
 * showing the action icons and showing an arrow. When editMode is off, a row tap opens the item's
 * screen through DataUtils, with manageMode choosing the call. In the edit layout the first row
 * may show a drag-to-sort bubble limited by stored preferences, and items 14, 15 and 16 show a
 * badge driven by stored flags.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 功能列表的适配器
 */
@NBSInstrumented
public class StudyUpAdapter extends HnAbsCardAdapter<RecyclerView.ViewHolder> {
    /**
     * The list passed to the constructor, kept by reference; setData clears and refills this same
     * object, so the caller's list changes too.
     */
    private List<Item> itemList; // 数据源
    private LayoutInflater inflater;
    private Context context;
    private int layoutType; // 0 for edit layout, otherwise selection layout
    /**
     * Set only by the first constructor; the second leaves it null.
     */
    private OnItemActionListener actionListener;
    /**
     * Set only by the second constructor; the add icon in selection rows calls it.
     */
    private OnItemAddListener addListener;
    private OnItemEventListener eventListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Chooses between the single swap and the stepwise move in moveItem, and between
     * DataUtils.opActivity and opStudyActivity on a tap.
     */
    public boolean manageMode;
    /**
     * The rows actually shown; getItemCount, binding and moveItem read this list rather than
     * itemList, so a drag changes the order only here.
     */
    private List<Item> displayedItems;
    /**
     * Created by showEditTips only after its checks pass, then reused; null until then.
     */
    private HnBubbleView tipsBubble;
    /**
     * Public and also set by setEditMode; assigning it directly skips the refresh, so rows keep
     * their old icons until they are rebound.
     */
    public boolean editMode = false;

    /**
     * setData sets this to 8 whatever manageMode is.
     */
    public int maxItems;

    /**
     * StudyUpAdapter 构造函数定义 (用于学习向上标签页)
     *
     * @param context 上下文信息
     * @param manageMode 默认管理模式状态
     * @param data 存储列表中项信息的数据结构
     * @param ltype 表示当前展示列表页'编辑页'
     * @param listener 列表中修改内容监听器
     * @param clickListener 对列表中项的长按监听器
     * @param eventListener 列表项事件监听器
     */
    public StudyUpAdapter(Context context, boolean manageMode, List<Item> data, int ltype,
                          OnItemActionListener listener, View.OnLongClickListener clickListener,
                          OnItemEventListener eventListener) {
        this.context = context;
        this.itemList = data;
        this.inflater = LayoutInflater.from(context);
        this.layoutType = ltype;
        this.actionListener = listener;
        this.manageMode = manageMode;
        this.longClickListener = clickListener;
        this.eventListener = eventListener;
        // Starts empty: nothing is displayed until setData fills it, even if data already holds
        // items.
        this.displayedItems = new ArrayList<>();
    }

    /**
     * StudyUpAdapter 构造函数定义
     *
     * @param context 上下文信息
     * @param manageMode 默认管理模式状态
     * @param data 存储列表中项信息的数据结构
     * @param ltype 表示当前展示列表页
     * @param listener 列表中修改内容监听器
     * @param clickListener 对列表中项的长按监听器
     */
    public StudyUpAdapter(Context context, boolean manageMode, List<Item> data, int ltype,
                          OnItemAddListener listener, View.OnLongClickListener clickListener) {
        this.context = context;
        this.itemList = data;
        this.manageMode = manageMode;
        this.inflater = LayoutInflater.from(context);
        this.layoutType = ltype;
        this.addListener = listener;
        this.longClickListener = clickListener;
        this.displayedItems = new ArrayList<>();
    }

    /**
     * 设置编辑
     *
     * @param edit 编辑状态
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        // Rebinds every row so each one switches between the action icons and the arrow.
        notifyDataSetChanged();
    }

    /**
     * 检查操作提示框是否展示
     *
     * @return TRUE or FALSE
     */
    public boolean isTipsShowing() {
        // False before any bubble has been created.
        return tipsBubble != null && tipsBubble.isShowing();
    }

    /**
     * Shows the drag hint at most three times in total and at most once per date from
     * CommonUtils2.getCurrentDate. Example: with a stored count of 2 and no mark for today, the
     * bubble is scheduled, and once it is shown the count becomes 3, after which this method
     * returns at once.
     */
    private void showEditTips(RecyclerView.ViewHolder holder) {
        int count = SharedPreferencesUtils.getIntValue(context,
                "edit_tips_opened_times_key", 0);
        if (count >= 3) {
            return;
        }
        // Objects.requireNonNull throws if CommonUtils2.getCurrentDate returns null, both here and
        // when the flag is written.
        boolean isTodayOpened = SharedPreferencesUtils.getBooleanValueByDate(context,
                Objects.requireNonNull(CommonUtils2.getCurrentDate()), "edit_tips_is_today_opened_key");
        EditItemViewHolder itemHolder = (EditItemViewHolder) holder;
        // The method also stops when the row has no move-up icon to anchor the bubble to.
        if (isTodayOpened || EditItemViewHolder.getMoveUpIcon(itemHolder) == null) {
            return;
        }
        if (tipsBubble == null) {
            // The bubble is built once with style value 258; later calls only re-anchor it to the
            // current first row.
            tipsBubble = new HnBubbleView(context, 258);
        }
        tipsBubble.setAnchorView(EditItemViewHolder.getMoveUpIcon(itemHolder));
        tipsBubble.setMessage(context.getString(R.string.drag_to_sort_list));
        tipsBubble.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
        final long delayTime = 200;
        // A new Handler on the calling thread's looper delays the show by 200 ms. count is
        // captured now, so the total written later is this value plus one.
        new Handler().postDelayed(() -> showTipsBubble(itemHolder, count), delayTime);
    }

    /**
     * 移动列表中的项
     *
     * @param fromPosition 原位置
     * @param toPosition 目标位置
     */
    public void moveItem(int fromPosition, int toPosition) {
        // In manageMode only the two entries trade places; otherwise adjacent swaps shift every
        // item in between by one. Example with [A, B, C, D] and a move from 0 to 2: manageMode
        // gives [C, B, A, D], and the stepwise path gives [B, C, A, D]. Both paths expect valid
        // displayedItems indexes.
        if (manageMode) {
            Collections.swap(displayedItems, fromPosition, toPosition);
        } else {
            // The loop direction follows the direction of the move; moving from 3 to 1 swaps
            // indexes 3 and 2, then 2 and 1.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(displayedItems, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(displayedItems, i, i - 1);
                }
            }
        }
        // 通知列表项位置变化
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Fills an edit-layout row and attaches click handlers that capture this bind's item. Handlers
     * are replaced on every bind, so a recycled row always acts on its current item.
     */
    private void bindEditItem(RecyclerView.ViewHolder holder, int position, Item item) {
        EditItemViewHolder itemHolder = (EditItemViewHolder) holder;
        // displayedItems.get(position) is the same element that onBindViewHolder passed in as
        // item.
        EditItemViewHolder.getFunctionIcon(itemHolder).setImageResource(displayedItems.get(position).getImageID());
        EditItemViewHolder.getTitleView(itemHolder).setText(displayedItems.get(position).getAppName());
        EditItemViewHolder.getSummaryView(itemHolder).setText(displayedItems.get(position).getAppDesc());
        // The action icon always shows the delete image in this layout.
        EditItemViewHolder.getAddOrDeleteIcon(itemHolder).setImageResource(R.drawable.ic_delete_function);

        // In edit mode the delete and drag icons show and the arrow hides; only the row at
        // position 0 can trigger the hint bubble.
        if (editMode) {
            EditItemViewHolder.getAddOrDeleteIcon(itemHolder).setVisibility(View.VISIBLE);
            EditItemViewHolder.getMoveUpIcon(itemHolder).setVisibility(View.VISIBLE);
            EditItemViewHolder.getArrowIcon(itemHolder).setVisibility(View.GONE);
            // 显示编辑提示,加入提示使用次数判断,如果已经显示达到3次,则不会再显示
            if (position == 0) {
                showEditTips(holder);
            }
        } else {
            EditItemViewHolder.getAddOrDeleteIcon(itemHolder).setVisibility(View.GONE);
            EditItemViewHolder.getMoveUpIcon(itemHolder).setVisibility(View.GONE);
            EditItemViewHolder.getArrowIcon(itemHolder).setVisibility(View.VISIBLE);
        }
        bindBadge(itemHolder, item);
        // 设置点击监听
        EditItemViewHolder.getAddOrDeleteIcon(itemHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Removal is delegated to actionListener with the item's id; the adapter's own
                // lists are not changed here.
                actionListener.onRemove(item.getAppID());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Taps do nothing while editMode is on; otherwise manageMode picks opActivity with
                // false or opStudyActivity.
                if (!editMode) {
                    if (manageMode) {
                        DataUtils.opActivity(item, context, false);
                    } else {
                        DataUtils.opStudyActivity(item, context);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showTipsBubble(EditItemViewHolder itemHolder, int count) {
        // Rechecked when the delayed task runs, so a second scheduled show is skipped while the
        // bubble is still up.
        if (EditItemViewHolder.getMoveUpIcon(itemHolder) != null && tipsBubble != null && !tipsBubble
                .isShowing()) {
            EditItemViewHolder.getMoveUpIcon(itemHolder).setVisibility(View.VISIBLE);
            tipsBubble.show();
            // Today's mark and the raised total are stored only when the bubble is actually shown.
            SharedPreferencesUtils.setBooleanValueByDate(context,
                    Objects.requireNonNull(CommonUtils2.getCurrentDate()), "edit_tips_is_today_opened_key", true);
            SharedPreferencesUtils.setIntValue(context, "edit_tips_opened_times_key", count + 1);
        }
    }

    /**
     * 编辑点击处理
     *
     * @param event 点击事件
     */
    public void onTipsTouch(MotionEvent event) {
        // Does nothing before a bubble exists; otherwise passes the touch point so the bubble can
        // close on a touch outside it.
        if (tipsBubble != null) {
            tipsBubble.dismissOnOutsideTouch(event.getX(), event.getY());
        }
    }

    /**
     * 为Adapter设置数据
     *
     * @param data 数据
     */
    public void setData(ArrayList data) {
        // Both lists are cleared and refilled with the same elements, so displayedItems starts in
        // data order; an empty list empties both.
        this.itemList.clear();
        this.displayedItems.clear();
        if (data.size() > 0) {
            this.itemList.addAll(data);
            this.displayedItems.addAll(data);
        }
        if (this.manageMode) {
            maxItems = 8;
        } else {
            maxItems = 8;
        }
        notifyDataSetChanged();
    }

    /**
     * Selection-layout counterpart of bindEditItem. It sets the same texts and badge, but in edit
     * mode it shows the add icon, which calls addListener with the item id.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position, Item item) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ItemViewHolder.getFunctionIcon(itemHolder).setImageResource(displayedItems.get(position).getImageID());
        ItemViewHolder.getTitleView(itemHolder).setText(displayedItems.get(position).getAppName());
        ItemViewHolder.getSummaryView(itemHolder).setText(displayedItems.get(position).getAppDesc());

        if (editMode) {
            ItemViewHolder.getAddOrIcon(itemHolder).setVisibility(View.VISIBLE);
            ItemViewHolder.getArrowIcon(itemHolder).setVisibility(View.GONE);
        } else {
            ItemViewHolder.getAddOrIcon(itemHolder).setVisibility(View.GONE);
            ItemViewHolder.getArrowIcon(itemHolder).setVisibility(View.VISIBLE);
        }
        bindBadge(itemHolder, item);
        ItemViewHolder.getAddOrIcon(itemHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                addListener.add(item.getAppID());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (!editMode) {
                    if (manageMode) {
                        DataUtils.opActivity(item, context, false);
                    } else {
                        DataUtils.opStudyActivity(item, context);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Items 14, 15 and 16 each read their own stored flag, which counts as true when absent, so
     * their badge shows until that flag is stored as false. Every other id hides the badge.
     */
    private void bindBadge(EditItemViewHolder itemHolder, Item item) {
        switch (item.getAppID()) {
            case 14:
                setBadgeVisible(itemHolder, SharedPreferencesUtils.getBooleanValue(context,
                        "isFirstDevOptPtt", true));
                break;
            case 15:
                setBadgeVisible(itemHolder, SharedPreferencesUtils.getBooleanValue(context,
                        "isFirstSetAlwaysAllow", true));
                break;
            case 16:
                setBadgeVisible(itemHolder, SharedPreferencesUtils.getBooleanValue(context,
                        "isFirstRemoteLock", true));
                break;
            default:
                setBadgeVisible(itemHolder, false);
                break;
        }
    }

    private void setBadgeVisible(EditItemViewHolder itemHolder, boolean isVisible) {
        // Visibility is set in both branches, so a recycled row never keeps a badge from its
        // previous item.
        if (isVisible) {
            EditItemViewHolder.getEventBadge(itemHolder).setVisibility(View.VISIBLE);
            EditItemViewHolder.getEventBadge(itemHolder).setMode(1);
            EditItemViewHolder.getEventBadge(itemHolder)
                    .setCount(1);
        } else {
            EditItemViewHolder.getEventBadge(itemHolder).setVisibility(View.GONE);
        }
    }

    /**
     * Same id-to-key mapping as the EditItemViewHolder overload; the two holder classes share no
     * type, so a change to the ids or keys has to be made in both.
     */
    private void bindBadge(ItemViewHolder itemHolder, Item item) {
        switch (item.getAppID()) {
            case 14:
                setBadgeVisible(itemHolder, SharedPreferencesUtils.getBooleanValue(context,
                        "isFirstDevOptPtt", true));
                break;
            case 15:
                setBadgeVisible(itemHolder, SharedPreferencesUtils.getBooleanValue(context,
                        "isFirstSetAlwaysAllow", true));
                break;
            case 16:
                setBadgeVisible(itemHolder, SharedPreferencesUtils.getBooleanValue(context,
                        "isFirstRemoteLock", true));
                break;
            default:
                setBadgeVisible(itemHolder, false);
                break;
        }
    }

    private void setBadgeVisible(ItemViewHolder itemHolder, boolean isVisible) {
        if (isVisible) {
            ItemViewHolder.getEventBadge(itemHolder).setVisibility(View.VISIBLE);
            ItemViewHolder.getEventBadge(itemHolder).setMode(1);
            ItemViewHolder.getEventBadge(itemHolder)
                    .setCount(1);
        } else {
            ItemViewHolder.getEventBadge(itemHolder).setVisibility(View.GONE);
        }
    }

    /**
     * 拖拽结束后，交换列表项数据位置
     *
     * @param fromPosition 原位置
     * @param toPosition 目标位置
     */
    public void dispatchItemMove(int fromPosition, int toPosition) {
        // Only forwards the positions to actionListener; displayedItems is reordered by moveItem,
        // not here.
        actionListener.onMove(fromPosition, toPosition);
    }

    /**
     * 获取当前页编辑模式
     *
     * @return 当前页面是否为编辑状态
     */
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getDividerPaddingStart(int itemPosition) {
        // For every position, the divider starts after the sum of the two dimension resources,
        // converted to pixels.
        return context.getResources().getDimensionPixelSize(R.dimen.cs_12_dp)
                + context.getResources().getDimensionPixelSize(R.dimen.cs_58_dp);
    }

    /**
     * 获取列表页中项的组id
     *
     * @param position 当前项所在位置
     * @return 组id
     */
    @Override
    public int getGroupId(int position) {
        // Every row is in group 0, so the card adapter treats the list as one group.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Counts displayedItems, not itemList.
        return displayedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for all rows; the holder class depends on layoutType, not on viewType.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // 健壮性，检查数据合法性
        if (this.displayedItems == null || this.displayedItems.isEmpty()) {
            return;
        }
        Item item = this.displayedItems.get(position);
        if (item == null) {
            return;
        }
        // The same long-click listener goes on every row in both layouts.
        holder.itemView.setOnLongClickListener(longClickListener);

        // 编辑页面，需要对Item的点击操作和长按操作进行区分，布局不同页面展示不同
        if (this.layoutType == 0) {
            // The cast inside bindEditItem is unchecked; it relies on onCreateViewHolder creating
            // EditItemViewHolder whenever layoutType is 0.
            bindEditItem(holder, position, item);
        } else { // 选择页面，直接绑定Item的数据
            // The instanceof guard skips binding for a holder of any other type.
            if (holder instanceof ItemViewHolder) {
                bindItem(holder, position, item);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * StudyUpAdapter 获取ViewHolder的ViewHolder对象
     *
     * @param parent parent对象
     * @param viewType 图标布局view类型
     * @return holder EditItemViewHolder对象
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 学习向上页面的列表项布局文件为study_up_item
        View itemView = inflater.inflate(R.layout.study_up_item, parent, false);
        // 编辑页面和选择页面分别使用对应的ViewHolder
        if (this.layoutType == 0) {
            // Both holder types use the same study_up_item layout; they differ only in the views
            // each one looks up and uses.
            return new EditItemViewHolder(itemView);
        } else {
            return new ItemViewHolder(itemView);
        }
    }

    /**
     * EditItemViewHolder 管理列表项的视图状态
     */
    public static class EditItemViewHolder extends RecyclerView.ViewHolder {
        private HwImageView functionIcon;
        private HwTextView titleView;
        private HwTextView summaryView;
        private HwImageView addOrDeleteIcon;
        private HwImageView arrowIcon;
        private HwImageView moveUpIcon;
        private RelativeLayout functionLayout;
        private LinearLayout textLayout;
        private LinearLayout itemLayout;
        private HwEventBadge eventBadge;
        private HwImageView addOrIcon;

        /**
         * EditItemViewHolder 构造函数，初始化列表项中的各元素
         *
         * @param itemView 列表项视图
         */
        public EditItemViewHolder(@NonNull View itemView) {
            super(itemView);

            // 初始化当前列表项中的各元素
            functionIcon = itemView.findViewById(R.id.img_function);
            titleView = itemView.findViewById(R.id.video_title);
            summaryView = itemView.findViewById(R.id.video_summary);
            addOrDeleteIcon = itemView.findViewById(R.id.add_or_delete);
            // move_up is both the drag icon shown in edit mode and the anchor of the hint bubble.
            moveUpIcon = itemView.findViewById(R.id.move_up);
            arrowIcon = itemView.findViewById(R.id.arrow);
            functionLayout = itemView.findViewById(R.id.rl_function_adapter);
            eventBadge = itemView.findViewById(R.id.event_badge);
            addOrIcon = itemView.findViewById(R.id.add_or);
            textLayout = itemView.findViewById(R.id.text_view_ll);
            itemLayout = itemView.findViewById(R.id.item_view);
        }

        /**
         * 拖拽时按下位置图标
         *
         * @param holder EditItemViewHolder参数
         * @return 上移图标
         */
        public static HwImageView getMoveUpIcon(EditItemViewHolder holder) {
            return holder.moveUpIcon;
        }

        /**
         * 功能图标
         *
         * @param holder EditItemViewHolder参数
         * @return 应用程序列表中各应用图标
         */
        public static HwImageView getFunctionIcon(EditItemViewHolder holder) {
            return holder.functionIcon;
        }

        /**
         * 事件标识
         *
         * @param holder EditItemViewHolder参数
         * @return 事件标识控件
         */
        public static HwEventBadge getEventBadge(EditItemViewHolder holder) {
            return holder.eventBadge;
        }

        /**
         * 应用程序列表中各应用名称
         *
         * @param holder EditItemViewHolder参数
         * @return 应用程序主标题名称
         */
        public static HwTextView getTitleView(EditItemViewHolder holder) {
            return holder.titleView;
        }

        /**
         * 应用程序列表中各应用描述
         *
         * @param holder EditItemViewHolder参数
         * @return 应用程序子标题描述
         */
        public static HwTextView getSummaryView(EditItemViewHolder holder) {
            return holder.summaryView;
        }

        /**
         * 补充或删除列表中各应用图标（+/-图标）
         *
         * @param holder EditItemViewHolder参数
         * @return 增加或删除指示器标识
         */
        public static HwImageView getAddOrDeleteIcon(EditItemViewHolder holder) {
            return holder.addOrDeleteIcon;
        }

        /**
         * 箭头图标
         *
         * @param holder EditItemViewHolder参数
         * @return 箭头图标
         */
        public static HwImageView getArrowIcon(EditItemViewHolder holder) {
            return holder.arrowIcon;
        }
    }

    /**
     * 管理列表项的视图状态
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private HwImageView functionIcon;
        private HwTextView titleView;
        private HwTextView summaryView;
        private HwImageView addOrDeleteIcon;
        private HwImageView arrowIcon;
        private HwImageView moveUpIcon;
        private RelativeLayout functionLayout;
        private HwEventBadge eventBadge;
        private HwImageView addOrIcon;

        /**
         * 构造ItemViewHolder对象，并初始化它的各子元素
         *
         * @param itemView 图标view
         */
        public ItemViewHolder(@NonNull View itemView) {
            // Looks up the same ids as EditItemViewHolder except the text and item layouts.
            super(itemView);

            // 初始化当前列表项中的各元素
            functionIcon = itemView.findViewById(R.id.img_function);
            titleView = itemView.findViewById(R.id.video_title);
            summaryView = itemView.findViewById(R.id.video_summary);
            addOrDeleteIcon = itemView.findViewById(R.id.add_or_delete);
            moveUpIcon = itemView.findViewById(R.id.move_up);
            arrowIcon = itemView.findViewById(R.id.arrow);
            functionLayout = itemView.findViewById(R.id.rl_function_adapter);
            eventBadge = itemView.findViewById(R.id.event_badge);
            // add_or is the add icon that selection rows show while editMode is on.
            addOrIcon = itemView.findViewById(R.id.add_or);
        }

        /**
         * 应用描述
         *
         * @param holder ItemViewHolder参数
         * @return 应用程序子标题描述
         */
        public static HwTextView getSummaryView(ItemViewHolder holder) {
            return holder.summaryView;
        }

        /**
         * 添加图标
         *
         * @param holder ItemViewHolder对象
         * @return 添加图标
         */
        public static HwImageView getAddOrIcon(ItemViewHolder holder) {
            return holder.addOrIcon;
        }

        /**
         * 主页界面中箭头部分标识
         *
         * @param holder ItemViewHolder参数
         * @return 箭头图标表示
         */
        public static HwImageView getArrowIcon(ItemViewHolder holder) {
            return holder.arrowIcon;
        }

        /**
         * 应用图标加装饰部分标识
         *
         * @param holder ItemViewHolder参数
         * @return 应用图标加装饰部分标识
         */
        public static HwEventBadge getEventBadge(ItemViewHolder holder) {
            return holder.eventBadge;
        }

        /**
         * 应用功能图标
         *
         * @param holder ItemViewHolder参数
         * @return 功能图标
         */
        public static HwImageView getFunctionIcon(ItemViewHolder holder) {
            return holder.functionIcon;
        }

        /**
         * 应用名称
         *
         * @param holder ItemViewHolder参数
         * @return 应用程序名称
         */
        public static HwTextView getTitleView(ItemViewHolder holder) {
            return holder.titleView;
        }
    }

    /**
     * OnItemActionListener
     */
    public interface OnItemActionListener {
        /**
         * 编辑应用功能，拖动其他应用图标
         *
         * @param fromPosition 原位置
         * @param toPosition 目的位置
         */
        void onMove(int fromPosition, int toPosition);

        /**
         * 删除应用功能
         *
         * @param itemID 应用ID
         */
        void onRemove(int itemID);
    }

    /**
     * OnItemEventListener
     */
    public interface OnItemEventListener {}

    /**
     * 应用管理器功能
     */
    public interface OnItemAddListener {
        /**
         * 添加应用功能
         *
         * @param itemID 应用功能ID
         */
        void add(int itemID);
    }
}
