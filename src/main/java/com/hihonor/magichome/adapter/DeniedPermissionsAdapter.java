/*
 * Shows a list of permission names, one text row per string, each inflated from a single item
 * layout.
 */
package com.hihonor.magichome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * DeniedPermissionsAdapter
 */
@NBSInstrumented
public class DeniedPermissionsAdapter extends RecyclerView.Adapter {
    /**
     * Null until setList is called; until then getItemCount reports zero rows.
     */
    public List<String> permissions;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return permissions == null ? 0 : permissions.size();
    }

    /**
     * bindViewHolder
     *
     * @param holder holder
     * @param position position
     */
    public void bindViewHolder(@NonNull ViewHolder holder, int position) {
        String permission = permissions.get(position);
        holder.nameView.setText(permission);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    /**
     * setList
     *
     * @param permissions permissions
     */
    public void setList(List<String> permissions) {
        // Keeps the caller's list by reference and issues no change notification, so the caller
        // must refresh the view, and later edits to that list appear on the next bind.
        this.permissions = permissions;
    }

    /**
     * ViewHolder
     *
     */
    @SuppressWarnings("AbbreviationAsWordInName")
    public class ViewHolder extends RecyclerView.ViewHolder {
        public HwTextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.permission_name);
        }
    }
}
