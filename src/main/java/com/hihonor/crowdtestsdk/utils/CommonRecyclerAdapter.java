package com.hihonor.crowdtestsdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * RecyclerView General Adapter
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    /**
     * Context
     */
    public Context context;

    /**
     * LayoutInflater
     */
    public LayoutInflater inflater;

    /**
     * Layout ID
     */
    public int itemLayoutId;

    /**
     * Data
     */
    public List<T> list;

    /**
     * RecyclerView
     */
    public RecyclerView recyclerView;

    /**
     * OnItemClickListener
     */
    public OnItemClickListener listener;

    /**
     * OnItemLongClickListener
     */
    public OnItemLongClickListener longClickListener;

    /**
     * Item Click Listener
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View item, int position);
    }

    /**
     * Item LongClick Listener
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View item, int position);
    }

    /**
     * Constructor
     *
     * @param context      Context
     * @param itemLayoutId Item layout ID
     * @param list         List
     */
    public CommonRecyclerAdapter(Context context, int itemLayoutId, List<T> list) {
        // The list is kept by reference, so changes made to it by the caller show up here after a
        // notify call.
        this.context = context;
        this.list = list;
        this.itemLayoutId = itemLayoutId;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Get the item at the given position
     */
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here. getItem and onBindViewHolder still call list.get and
        // need a non-null list.
        return list == null ? 0 : list.size();
    }

    /**
     * The binding to the recycler starts
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * The binding to the recycler ends
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // While detached, recyclerView is null, so the click handlers below do nothing.
        this.recyclerView = null;
    }

    /**
     * Set Item Click Listener
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Set Item LongClick Listener
     *
     * @param listener OnItemLongClickListener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (listener != null && view != null && recyclerView != null) {
                    // The position is read at click time rather than taken from the bind-time
                    // value, because items can move after binding. It can be
                    // RecyclerView.NO_POSITION (-1).
                    int position = recyclerView.getChildAdapterPosition(view);
                    listener.onItemClick(recyclerView, view, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                if (longClickListener != null && view != null && recyclerView != null) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    // true consumes the long press, but only when a listener handled it. Otherwise
                    // false lets the event pass on.
                    longClickListener.onItemLongClick(recyclerView, view, position);
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }

                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });

        convert(holder, list.get(position), position);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(itemLayoutId, parent, false);
        return RecyclerHolder.getRecyclerHolder(context, itemView);
    }

    /**
     * When bound the data, you need a special process based on the logic of the application layer
     *
     * @param holder   ViewHolder
     * @param t  data
     * @param position position
     */
    public abstract void convert(RecyclerHolder holder, T t, int position);
}
