/*
 * Binds the first-level capability list. onCreateViewHolder inflates one row per item and hands
 * the adapter's click listener to the holder. The holder fills the icon, title and description
 * from resource ids carried by each info. Item storage and click dispatch sit in the GroupAdapter
 * base.
 */
package com.hihonor.magichome.scene.ui.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupAdapter;

/**
 * @ClassName: SystemCapabilityAdapter
 * @Description: 能力列表适配器
 */

public class SystemCapabilityAdapter extends GroupAdapter<SystemCapabilityInfo> {

    @NonNull
    @Override
    public SystemCapabilityAdapter.CapabilityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_capability, parent, false);
        return new SystemCapabilityAdapter.CapabilityViewHolder(itemView, itemClickListener);
    }

    /**
     * @ClassName: CapabilityViewHolder
     * @Description: 能力列表Item视图
     */
    public static class CapabilityViewHolder extends GroupAdapter.BaseViewHolder<SystemCapabilityInfo> {
        public final ImageView icon;
        public final TextView title;
        public final TextView description;

        public CapabilityViewHolder(@NonNull View itemView, GroupAdapter.OnItemClickListener<SystemCapabilityInfo> listener) {
            super(itemView, listener);
            icon = itemView.findViewById(R.id.hwlistpattern_icon);
            title = itemView.findViewById(R.id.hwlistpattern_text1);
            description = itemView.findViewById(R.id.hwlistpattern_text2);
            // Lets long descriptions wrap over several lines.
            description.setSingleLine(false);
        }

        @Override
        public void bind(@NonNull SystemCapabilityInfo info) {
            super.bind(info);
            // All three values are resource ids; the two text ids must resolve, or setText throws.
            icon.setImageResource(info.getIcon());
            title.setText(info.getLabelResId());
            description.setText(info.getDescriptionResId());
            // Runs after the views are filled, each time a row is bound.
            updateDivider();
        }
    }
}
