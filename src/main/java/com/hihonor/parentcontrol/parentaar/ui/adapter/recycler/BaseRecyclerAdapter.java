/*
 * Supplies a card-style RecyclerView adapter base that holds a context, a layout id and an item
 * list. RecyclerView calls onBindViewHolder, which tags the row for the NBS instrumentation and
 * forwards to bindViewHolderAt. That method checks the position and hands the item to the
 * subclass's bindItem, then runs the card base class's binding.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public abstract class BaseRecyclerAdapter<T> extends HnAbsCardAdapter {
    private static final String LOG_TAG = "BaseRecyclerAdapter";
    protected final Context context;
    private final int itemLayoutId;
    protected List<T> itemDataList;

    // 通用绑定逻辑
    public void bindViewHolderAt(@NonNull CommonViewHolder holder, int position) {
        if (itemDataList == null) {
            Logger2.error(LOG_TAG, "mItemDataList is null");
            return;
        }
        if (position >= 0 && position < itemDataList.size()) {
            // 调用抽象方法绑定数据
            bindItem(holder, itemDataList.get(position), position);
            // Runs after bindItem, so the card base class binds once the subclass has filled the
            // row's views.
            super.onBindViewHolder(holder, position);
        } else {
            Logger2.error(LOG_TAG, "mItemDataList sizo is zero");
        }
    }

    // 抽象方法（子类实现）
    public abstract void bindItem(CommonViewHolder holder, T item, int position);

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param itemLayoutId 布局ID
     * @param data 数据列表
     */
    public BaseRecyclerAdapter(Context context, int itemLayoutId, List<T> data) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.itemDataList = data;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return itemDataList == null ? 0 : itemDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast requires every holder this adapter creates to be a CommonViewHolder; any other
        // holder type throws ClassCastException.
        bindViewHolderAt((CommonViewHolder) holder, position);
    }

    @Override
    public int getGroupType(int position) {
        return super.getGroupType(position);
    }
}
