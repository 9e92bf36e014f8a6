/*
 * Renders a timeline of a child's behavior records in a RecyclerView, grouped under date rows,
 * with a sticky date header. Each BaseLabelItem picks its row by class: PlainLabelItem becomes a
 * date row (type 1), LinkLabelItem becomes an extra row (type 2), and any other item becomes a
 * message row that is cast to KeyActionItem. getHeaderView builds one reusable header view and
 * keeps its holder in currentDateHolder. updateStickyDate then uses the layout manager's first
 * visible position to refresh or hide that header's text. updateStickyDate runs from both binding
 * and getGroupId, so the sticky header follows scrolling.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.childbehavior.ActionMapper;
import com.hihonor.parentcontrol.parentaar.ui.bean.BaseLabelItem;
import com.hihonor.parentcontrol.parentaar.ui.bean.KeyActionItem;
import com.hihonor.parentcontrol.parentaar.ui.bean.LinkLabelItem;
import com.hihonor.parentcontrol.parentaar.ui.bean.PlainLabelItem;
import com.hihonor.parentcontrol.parentaar.ui.card.BaseCardAdapter;
import com.hihonor.parentcontrol.parentaar.utils.ItemMarginUtils;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * ChildBehaviorAdapter
 *
 */
@NBSInstrumented
public class ChildBehaviorAdapter extends BaseCardAdapter {
    /**
     * Held by reference and replaced wholesale by setBehaviors. Positions index straight into it
     * with no header offset.
     */
    private List<BaseLabelItem> behaviors = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Must be the manager of the RecyclerView that shows this adapter, because its first visible
     * position is used as an index into behaviors.
     */
    private final LinearLayoutManager layoutManager;
    /**
     * Inflated lazily on the first header request, then reused for every later one.
     */
    private View dateHeaderView;
    /**
     * Null until getHeaderView has run. Until then updateStickyDate returns without doing
     * anything.
     */
    private DateViewHolder currentDateHolder;

    /**
     * 设置行为数据总接口
     *
     * @param behaviors 行为数据
     */
    public void setBehaviors(List<BaseLabelItem> behaviors) {
        this.behaviors = behaviors;
        // A full refresh, since the whole list is swapped.
        notifyDataSetChanged();
    }

    /**
     * 更新吸顶日期
     */
    public void updateStickyDate() {
        if (currentDateHolder == null) {
            return;
        }

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // When the first visible row is an extra (type 2) row, the sticky date text is hidden
        // instead of updated.
        if (firstVisibleItem >= 0 && getViewType(firstVisibleItem) == 2) {
            currentDateHolder.dateText.setVisibility(View.GONE);
            return;
        }
        // The current text is read first so it can be compared with the live label below.
        String originText = currentDateHolder.dateText.getText().toString();
        currentDateHolder.dateText.setVisibility(View.VISIBLE);
        // With nothing visible (-1) the text is made visible but left unchanged.
        if (firstVisibleItem < 0) {
            return;
        }
        String liveText = behaviors.get(firstVisibleItem).getLabel();
        // The text is only reset when the label differs. For example, scrolling from a row
        // labelled with one date to a row labelled with the next date switches the header text
        // once.
        if (!originText.equals(liveText)) {
            currentDateHolder.dateText.setText(liveText);
        }
    }

    @Override
    public View getHeaderView(int headerPosition, Context context) {
        if (dateHeaderView == null) {
            // Inflated without a parent, because this view is handed to the header mechanism
            // rather than to the list.
            dateHeaderView = inflater.inflate(R.layout.child_behavior_date_item, null, false);
            DateViewHolder viewHolder = new DateViewHolder(dateHeaderView);
            // Storing the holder as the view's tag lets later calls reuse it instead of looking
            // views up again.
            dateHeaderView.setTag(viewHolder);
        }

        Object tag = dateHeaderView.getTag();
        if (tag instanceof DateViewHolder) {
            currentDateHolder = (DateViewHolder) tag;
            // Binds the item at headerPosition as a date row, which sets its label and then calls
            // updateStickyDate. That call may replace the label with the one at the first visible
            // position.
            onBindViewHolder(currentDateHolder, headerPosition);
        }
        return dateHeaderView;
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     * @param layoutManager 布局管理器
     * @param behaviors behaviors
     */
    public ChildBehaviorAdapter(List<BaseLabelItem> behaviors, Context context, LinearLayoutManager layoutManager) {
        this.behaviors = behaviors;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public int getViewType(int position) {
        // For example, a LinkLabelItem yields 2, so onCreateViewHolder builds an ExtraViewHolder
        // for it.
        BaseLabelItem item = behaviors.get(position);
        if (item instanceof PlainLabelItem) {
            return 1;
        } else if (item instanceof LinkLabelItem) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getDividerPaddingStart(int position) {
        // Ten padding units, for example 4 px × 10 = 40 px, for every row.
        return ItemMarginUtils.getPaddingUnit(context) * 10;
    }

    @Override
    public int getGroupId(int position) {
        BaseLabelItem item = behaviors.get(position);
        // Message rows share group 0 and form one card. Date and extra rows get -1 and sit outside
        // it.
        if (!(item instanceof PlainLabelItem) && !(item instanceof LinkLabelItem)) {
            return 0;
        }
        // Querying a date or extra row's group also refreshes the sticky header as a side effect.
        updateStickyDate();
        return -1;
    }

    @Override
    public int getItemCount() {
        return behaviors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        super.onBindViewHolder(holder, position);
        BaseLabelItem item = behaviors.get(position);
        // The holder class was chosen from getViewType, so each cast below matches its item. Any
        // item that is neither PlainLabelItem nor LinkLabelItem must be a KeyActionItem.
        if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            dateViewHolder.dateText.setText(item.getLabel());
            updateStickyDate();
        } else if (holder instanceof MsgViewHolder) {
            MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
            KeyActionItem actionItem = (KeyActionItem) item;
            // Only message rows get the bottom margin; date and extra rows keep their layout
            // margins.
            ItemMarginUtils.applyBottomMargin(context, holder, getItemCount(), position);
            msgViewHolder.bind(actionItem);
        } else if (holder instanceof ExtraViewHolder) {
            ExtraViewHolder extraViewHolder = (ExtraViewHolder) holder;
            LinkLabelItem actionItem = (LinkLabelItem) item;
            // Extra rows show getAltLabel, not getLabel.
            extraViewHolder.contentText.setText(actionItem.getAltLabel());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 1, and any type not handled above, falls through to the date layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.child_behavior_msg_item, parent, false);
            vh = new MsgViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.child_behavior_extra_item, parent, false);
            vh = new ExtraViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.child_behavior_date_item, parent, false);
            vh = new DateViewHolder(view);
        }
        return vh;
    }

    /**
     * 日期VH
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {
        public HwTextView dateText;

        /**
         * 构造方法
         *
         * @param itemView 视图实体
         */
        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.txt_date);
        }
    }

    /**
     * 消息VH
     */
    public class MsgViewHolder extends RecyclerView.ViewHolder {
        private HwTextView timeText;
        private HwTextView describeText;
        private HwTextView deviceNameText;
        private HwImageView childIcon;
        private View upDivider;
        private View downDivider;

        /**
         * 构造方法
         *
         * @param itemView 视图实体
         */
        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.txt_time);
            describeText = itemView.findViewById(R.id.txt_describe);
            deviceNameText = itemView.findViewById(R.id.txt_dev_name);
            childIcon = itemView.findViewById(R.id.iv_child_icon);
            upDivider = itemView.findViewById(R.id.lin_up);
            downDivider = itemView.findViewById(R.id.lin_down);
        }

        /**
         * 设置消息样式
         *
         * @param item 消息数据
         */
        public void bind(KeyActionItem item) {
            timeText.setText(item.getTimeText());
            // Formats the from_device string with the item's brand.
            String temp = deviceNameText.getContext().getString(R.string.from_device, item.getBrand());
            deviceNameText.setText(temp);
            // ActionMapper builds the description from the action, its detail and the display
            // level.
            String content = ActionMapper.getActionDesc(
                    describeText.getContext(),
                    item.getAction(),
                    item.getDetail(),
                    item.getDisplayLevel());
            describeText.setText(content);
            // getPosition is used here as a drawable resource id.
            childIcon.setImageResource(item.getPosition());
            // isSelected hides the upper divider and isHighlighted hides the lower one. INVISIBLE
            // keeps their space, so the row height does not change.
            if (item.isSelected()) {
                upDivider.setVisibility(View.INVISIBLE);
            } else {
                upDivider.setVisibility(View.VISIBLE);
            }
            if (item.isHighlighted()) {
                downDivider.setVisibility(View.INVISIBLE);
            } else {
                downDivider.setVisibility(View.VISIBLE);
            }
            if (item.isHighRisk()) {
                describeText.setTextColor(ContextCompat.getColor(context, R.color.magic_functional_red));
            } else {
                describeText.setTextColor(ContextCompat.getColor(context, R.color.magic_color_text_primary));
            }
            // The warning background appears only when an item is high risk and not visible. A
            // high-risk item that is visible, or any low-risk item, gets the plain
            // tertiary-colored time.
            if (item.isVisible() || !item.isHighRisk()) {
                timeText.setBackground(null);
                timeText.setTextColor(ContextCompat.getColor(context, R.color.magic_color_text_tertiary));
            } else {
                timeText.setBackground(ContextCompat.getDrawable(context, R.drawable.time_warning_rectangle));
                timeText.setTextColor(ContextCompat.getColor(context, R.color.magic_text_primary_inverse));
            }
        }
    }

    /**
     * 附加信息VH
     */
    public static class ExtraViewHolder extends RecyclerView.ViewHolder {
        private HwTextView contentText;

        /**
         * 构造方法
         *
         * @param itemView 视图实体
         */
        public ExtraViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.txt_context);
        }
    }
}
