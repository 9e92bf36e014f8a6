/*
 * Shows a list of text lines, one per row, on the minors-mode description screen. setData copies
 * the strings into the adapter's own list and redraws it, and binding puts each string into the
 * row's content text view. A null list, a position outside the list or a null holder is logged or
 * ignored rather than thrown on.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 未成年人模式说明RecyclerView适配器
 *
 */
@NBSInstrumented
public class MinorsDescriptionAdapter extends RecyclerView.Adapter<MinorsDescriptionAdapter.MinorsDescriptionViewHolder> {
    private static final String TAG = "a0";

    /**
     * Starts empty and is only cleared and refilled by setData, so the caller's list object is
     * never held.
     */
    private List<String> items = new ArrayList<>(0);

    private Context context;

    public MinorsDescriptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (null == items) {
            Logger2.warn(TAG, "data list is null?");
            return 0;
        }
        return items.size();
    }

    @Override
    @NonNull
    public MinorsDescriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null == parent) {
            Logger2.error(TAG, "onCreateViewHolder -> parent is null");
            return null;
        }
        // Inflates with the constructor's context; passing false keeps the row unattached while
        // still using parent for layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.minors_description_item, parent, false);
        return new MinorsDescriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MinorsDescriptionAdapter.MinorsDescriptionViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindDescription(holder, position);
    }

    public void bindDescription(MinorsDescriptionViewHolder holder, int position) {
        if (holder == null) {
            Logger2.error(TAG, "holder is null");
            return;
        }
        String description = getItem(position);
        // A null or empty string leaves the text view's current content unchanged.
        if (!TextUtils.isEmpty(description)) {
            MinorsDescriptionViewHolder.getContentView(holder).setText(description);
        }
    }

    @Nullable
    private String getItem(int position) {
        // Returns null for -1 or for any index at or past the end, e.g. position 5 in a 5-item
        // list.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public void setData(List<String> dataList) {
        // A null list keeps the previous contents and only logs a warning.
        if (dataList != null) {
            items.clear();
            items.addAll(dataList);
            notifyDataSetChanged();
        } else {
            Logger2.warn(TAG, "set data get null list");
        }
    }

    /**
     * <p>
     * 自定义ViewHolder <br>
     */
    public static class MinorsDescriptionViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private HwTextView contentView;

        /**
         * 构造方法
         *
         */
        public MinorsDescriptionViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentView = rootView.findViewById(R.id.content);
        }

        public static HwTextView getContentView(MinorsDescriptionViewHolder holder) {
            return holder.contentView;
        }
    }
}
