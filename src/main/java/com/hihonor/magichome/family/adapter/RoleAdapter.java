/*
 * Shows roles as toggle buttons with a single selection held in selectedRole. A row is checked
 * when its RoleBean equals selectedRole, and that comparison uses roleId only. Tapping a row
 * stores a copy of that role as the selection, tells the OnItemCheckedListener, and refreshes the
 * whole list so the previously checked toggle is cleared.
 */
package com.hihonor.magichome.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.family.bean.RoleBean;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwtoggle.widget.HwToggleButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class RoleAdapter extends RecyclerView.Adapter {
    public List<RoleBean> roles;
    public LayoutInflater inflater;
    public Context context;
    /**
     * May be null, in which case no row is checked, since equals(null) is false.
     */
    public RoleBean selectedRole;
    public OnItemCheckedListener listener;

    public RoleAdapter(Context context, RoleBean role, List<RoleBean> roleBeans) {
        this.context = context;
        this.selectedRole = role;
        this.roles = roleBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return null == roles ? 0 : roles.size();
    }

    public RoleBean getSelectedRole() {
        return selectedRole;
    }

    public void bindRole(@NonNull RoleViewHolder holder, int position) {
        RoleBean role = roles.get(position);

        // The same label is used for the plain, on and off text, so the toggle text never changes
        // with its state.
        holder.toggleButton.setText(context.getString(role.getRoleNameResId()));
        holder.toggleButton.setTextOn(context.getString(role.getRoleNameResId()));
        holder.toggleButton.setTextOff(context.getString(role.getRoleNameResId()));
        holder.toggleButton.setChecked(role.equals(selectedRole));

        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Stored as a copy, so later changes to the tapped bean in roles do not alter the
                // selection. It still matches that row because only roleId is compared.
                selectedRole = role.copy();
                if (listener != null) {
                    // The listener receives the bean from the list, not the stored copy.
                    listener.onItemChecked(role);
                }
                // A full refresh re-runs bindRole for each visible row, which checks every toggle
                // again against the new selection.
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    public RoleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_family_member_role, parent, false);
        return new RoleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only ever creates RoleViewHolder.
        bindRole((RoleViewHolder) holder, position);
    }


    /**
     * Does not refresh any rows, so a caller must notify the adapter for the toggles to follow the
     * new selection.
     */
    public void setSelectedRole(RoleBean role) {
        this.selectedRole = role;
    }


    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(RoleBean roleBean);
    }

    public static class RoleViewHolder extends RecyclerView.ViewHolder {
        public HwToggleButton toggleButton;

        public RoleViewHolder(@NonNull View itemView) {
            super(itemView);
            toggleButton = itemView.findViewById(R.id.content);
        }
    }
}
