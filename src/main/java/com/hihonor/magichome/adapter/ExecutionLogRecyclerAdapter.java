/*
 * Base adapter for execution-log lists. onCreateViewHolder inflates layoutId through data binding
 * and tags the root with the view type, which equals the position because getItemViewType returns
 * the position. onClick reads that tag back as an index into items and passes the item to the
 * listener. onBindViewHolder sets the item on variableId and then calls the subclass's
 * convertItem. replaceAll and addAll change the list and refresh every row.
 */
package com.hihonor.magichome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Collection;
import java.util.List;

/**
 * 场景执行日志适配器基类
 */
@NBSInstrumented
public abstract class ExecutionLogRecyclerAdapter<T> extends RecyclerView.Adapter<DataBingViewHolder>
        implements View.OnClickListener {
    public final int layoutId;
    public final int variableId;
    /**
     * Holds the list passed to the constructor, not a copy, so replaceAll clearing it also empties
     * the caller's list.
     */
    public final List<T> items;
    /**
     * When this is null, clicks are consumed and nothing else happens.
     */
    public ItemClickListener<T> itemClickListener;

    public ExecutionLogRecyclerAdapter(List<T> items, int layoutId, int variableId) {
        this.items = items;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    public void setOnItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (itemClickListener != null) {
            // The tag is the view type set in onCreateViewHolder, which is the row's position.
            int position = (int) view.getTag();
            itemClickListener.onItemClick(items.get(position), position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBindViewHolder(DataBingViewHolder holder, int position) {
        holder.getBinding().setVariable(variableId, items.get(position));
        // Pending bindings are flushed before convertItem, so the views already hold the bound
        // values when the subclass adjusts them.
        holder.getBinding().executePendingBindings();
        convertItem(holder, items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is never reused at another position
        // and its root tag stays correct. Example: row 3 is created with view type 3 and tagged 3.
        return position;
    }

    @NonNull
    @Override
    public DataBingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, this.layoutId, parent, false);
        View root = binding.getRoot();
        DataBingViewHolder holder = new DataBingViewHolder(root);
        holder.setBinding(binding);
        // Setting the tag here only works because the view type equals the position.
        root.setTag(viewType);
        root.setOnClickListener(this);
        return holder;
    }

    /**
     * 更新数据
     *
     * @param dataSet 数据
     */
    public void replaceAll(Collection<T> dataSet) {
        // The list is cleared before the new items are added, so the result holds only dataSet.
        this.items.clear();
        items.addAll(dataSet);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param dataSet 数据
     */
    public void addAll(Collection<T> dataSet) {
        this.items.addAll(dataSet);
        notifyDataSetChanged();
    }

    /**
     * 更新item
     *
     * @param holder   适配器的缓存
     * @param item     要更新的item
     * @param position 要更新的item的下标
     */
    public abstract void convertItem(DataBingViewHolder holder, T item, int position);


    /**
     * item的点击事件
     *
     * @param <T> item的实体
     */
    public interface ItemClickListener<T> {
        /**
         * item的点击事件
         *
         * @param t        item的实体
         * @param position 下标
         */
        void onItemClick(T t, int position);
    }
}
