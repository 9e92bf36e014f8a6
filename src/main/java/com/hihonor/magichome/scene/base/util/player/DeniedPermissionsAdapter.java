/*
 * RecyclerView adapter that shows a list of strings, one per row, in the permission_item layout's
 * permission_name text view. The caller supplies the list through setList. Binding passes from the
 * raw-typed framework callback to a typed overload that sets each row's text.
 */
package com.hihonor.magichome.scene.base.util.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class DeniedPermissionsAdapter extends RecyclerView.Adapter {

    private List<String> mList;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull DeniedPermissionsAdapter.ViewHolder holder, int position) {
        holder.name.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no rows are shown.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps the caller's list by reference and triggers no refresh, so rows change only once the
     * adapter is notified or rebound.
     */
    public void setList(List<String> value) {
        mList = value;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private HwTextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.permission_name);
        }
    }
}
