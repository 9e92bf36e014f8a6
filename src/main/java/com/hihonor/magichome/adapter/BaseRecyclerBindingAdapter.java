/*
 * Provides a data-binding RecyclerView adapter that subclasses specialize through the bindItem
 * hook. Every row is inflated from one layout id. On each bind the row's item goes into the
 * binding under variableId, then bindItem runs, then a row click handler is attached, and finally
 * pending bindings are flushed. The adapter owns its item list and setItems refills it in place,
 * so a reference obtained from getItems stays current. Row clicks go to an optional plain click
 * listener and to an optional selection listener.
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

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerBindingAdapter
 */
@NBSInstrumented
public class BaseRecyclerBindingAdapter<T> extends RecyclerView.Adapter {
    /**
     * Each constructor creates this list empty, and the adapter never reassigns it; setItems only
     * clears and refills it.
     */
    public List<T> items = null;

    /**
     * Id of the binding variable that receives each row's item through setVariable.
     */
    public int variableId;
    /**
     * The same layout is inflated for every row; the view type passed to onCreateViewHolder is
     * never consulted.
     */
    public int layoutId;
    /**
     * Both listeners are optional; a row click calls whichever ones are non-null, the plain click
     * listener first.
     */
    public View.OnClickListener itemClickListener;
    public ItemSelectedListener itemSelectedListener;

    /**
     * RecyclerBindingAdapter
     *
     * @param layoutId layoutId
     * @param variableId variableId
     */
    public BaseRecyclerBindingAdapter(int layoutId, int variableId) {
        this.variableId = variableId;
        this.layoutId = layoutId;
        this.items = new ArrayList<>();
    }

    /**
     * RecyclerBindingAdapter
     *
     * @param layoutId layoutId
     * @param variableId variableId
     * @param clickListener clickListener
     */
    public BaseRecyclerBindingAdapter(
            int layoutId, int variableId, View.OnClickListener clickListener) {
        this.variableId = variableId;
        this.layoutId = layoutId;
        this.items = new ArrayList<>();
        this.itemClickListener = clickListener;
    }

    /**
     * RecyclerBindingAdapter
     *
     * @param layoutId layoutId
     * @param variableId variableId
     * @param selectedListener selectedListener
     */
    public BaseRecyclerBindingAdapter(
            int layoutId, int variableId, ItemSelectedListener selectedListener) {
        this.variableId = variableId;
        this.layoutId = layoutId;
        this.items = new ArrayList<>();
        this.itemSelectedListener = selectedListener;
    }

    /**
     * ItemSelectedListener
     *
     */
    public interface ItemSelectedListener {
        /**
         * Receives the clicked row's root view and the position that was captured when that row
         * was last bound.
         */
        void onItemSelected(View v, int position);
    }

    @NonNull
    @Override
    @SuppressWarnings("PMD")
    public BaseViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // DataBindingUtil inflation gives the row a generated binding; attachToParent is false
        // because RecyclerView adds the view itself.
        final ViewDataBinding binding =
                DataBindingUtil.inflate(inflater, layoutId, viewGroup, false);
        final View view = binding.getRoot();
        final BaseViewHolder viewHolder = new BaseViewHolder(view);
        // bindViewHolder reads the binding back through the holder, so it must be stored before
        // the holder is returned.
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    /**
     * bindItem
     *
     * @param binding binding
     * @param position position
     */
    public void bindItem(ViewDataBinding binding, int position) {}

    /**
     * getItem
     *
     * @param position position
     * @return T
     */
    public T getItem(final int position) {
        // Returns null instead of throwing for any out-of-range position; with three items,
        // getItem(3) meets getItemCount() <= position and yields null.
        if (items == null || getItemCount() <= position || position < 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * getItems
     *
     * @return List<T>
     */
    public List<T> getItems() {
        // Returns the live internal list, not a copy, so later setItems calls show through it, and
        // edits made to it bypass change notifications.
        return items;
    }

    /**
     * bindViewHolder
     *
     * @param holder holder
     * @param position position
     */
    public void bindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        // Order matters: the item is set first so bindItem sees a populated binding, and
        // executePendingBindings at the end applies both before the row is drawn rather than on
        // the next frame.
        holder.getBinding().setVariable(variableId, items.get(position));
        bindItem(holder.getBinding(), position);
        holder
                .getBinding()
                .getRoot()
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                if (itemClickListener != null) {
                                    itemClickListener.onClick(holder.getBinding().getRoot());
                                }
                                if (itemSelectedListener != null) {
                                    itemSelectedListener.onItemSelected(
                                            holder.getBinding().getRoot(), position);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
        holder.getBinding().executePendingBindings();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only produces BaseViewHolder instances.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * setItems
     *
     * @param items items
     */
    public void setItems(List<T> items) {
        // Copies the given elements into the existing list instead of keeping the caller's list,
        // then redraws every row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * BaseViewHolder
     *
     */
    @SuppressWarnings("AbbreviationAsWordInName")
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once by onCreateViewHolder; as an inner class, the holder also keeps a reference to
         * its adapter.
         */
        public ViewDataBinding binding;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }
}
