/*
 * Binds SystemCapabilityInfo entries to a single list-row layout. The GroupAdapter base supplies
 * the group list, the click wiring through internalClickListener, and applyCardBackground.
 */
package com.hihonor.magichome.scene.createScene.ui.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupAdapter;

public class SystemCapabilityAdapter extends GroupAdapter<SystemCapabilityInfo> {

    /**
     * Row holder with an icon and two texts, each set from a resource ID in the info. The
     * description is made multi-line so long text wraps instead of being cut to one line.
     */
    public static class CapabilityViewHolder extends BaseViewHolder<SystemCapabilityInfo> {
        public final ImageView icon;
        public final TextView label;
        public final TextView description;

        public CapabilityViewHolder(@NonNull View itemView, OnItemClickListener<SystemCapabilityInfo> listener) {
            super(itemView, listener);
            icon = itemView.findViewById(com.hihonor.uikit.hwlistpattern.R.id.hwlistpattern_icon);
            label = itemView.findViewById(com.hihonor.uikit.hwlistpattern.R.id.hwlistpattern_text1);
            description = itemView.findViewById(com.hihonor.uikit.hwlistpattern.R.id.hwlistpattern_text2);
            description.setSingleLine(false);
        }

        @Override
        public void bindData(@NonNull SystemCapabilityInfo itemInfo) {
            super.bindData(itemInfo);
            icon.setImageResource(itemInfo.getIcon());
            label.setText(itemInfo.getLabelResId());
            description.setText(itemInfo.getDescriptionResId());
            applyCardBackground();
        }
    }

    /**
     * viewType is ignored: every row inflates item_system_capability and shares the base adapter's
     * click listener.
     */
    @NonNull
    @Override
    public CapabilityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_system_capability, parent, false);
        return new CapabilityViewHolder(view, internalClickListener);
    }
}
