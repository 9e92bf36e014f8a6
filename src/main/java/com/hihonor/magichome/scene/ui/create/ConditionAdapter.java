/*
 * Lists the global conditions of a scene being created as capsule rows, each with a more button
 * whose popup holds a single delete entry. Each holder gets the adapter's internalListener, which
 * forwards a delete choice to the OnMoreClickListener set through setListener, so the owner only
 * receives the chosen ConditionVO.
 */
package com.hihonor.magichome.scene.ui.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.ItemCreateSceneGlobalConditionBinding;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.scene.ui.adapter.CapsuleAdapter;
import com.hihonor.magichome.scene.ui.adapter.SceneViewHolder;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;
import com.hihonor.magichome.scene.ui.entity.ConditionVO;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.widget.HiPopupWindow;

import org.jetbrains.annotations.NotNull;

public class ConditionAdapter extends CapsuleAdapter<ConditionVO<ConditionCapability>> {

    public OnMoreClickListener listener;
    /**
     * Passed to holders in place of listener; it reads listener at each call, so a listener set
     * after holders exist is still reached, and with none set deletes are ignored.
     */
    public final OnMoreClickListener internalListener = new OnMoreClickListener() {
        @Override
        public void onDelete(ConditionVO<ConditionCapability> vo) {
            if (listener != null) {
                listener.onDelete(vo);
            }
        }
    };

    public void setListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseAdapter.BaseViewHolder<ConditionVO<ConditionCapability>> onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        ItemCreateSceneGlobalConditionBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.item_create_scene_global_condition,
                        parent,
                        false);
        // Every row uses one view type and this single holder class.
        return new ConditionViewHolder(binding, capsuleBeanClickListener, internalListener);
    }

    public static class ConditionViewHolder extends BaseAdapter.BaseViewHolder<ConditionVO<ConditionCapability>> {
        @NonNull
        public final OnMoreClickListener moreClickListener;
        public final CapsuleTextView.CapsuleBeanClickListener capsuleClickListener;
        public final CapsuleTextView capsule;
        public final String[] menuItems;

        private ConditionViewHolder(
                ItemCreateSceneGlobalConditionBinding itemBinding,
                CapsuleTextView.CapsuleBeanClickListener capsuleClickListener,
                @NotNull OnMoreClickListener listener) {
            super(itemBinding.getRoot());
            capsule = itemBinding.conditionLayout.capsuleView;
            this.capsuleClickListener = capsuleClickListener;
            moreClickListener = listener;

            // Only delete is offered, so the menu has one label, at index 0.
            menuItems = new String[1];
            menuItems[0] = itemView
                    .getResources()
                    .getString(R.string.scene_add_delete);
            // Unlike the action rows, the click handler is set once at creation and captures no
            // item; the popup listener reads data only when an entry is picked, so it acts on
            // whatever data holds at that moment.
            itemBinding
                    .conditionLayout
                    .moreView
                    .setOnClickListener(
                            v -> {
                                HiPopupWindow popupWindow =
                                        new HiPopupWindow(menuItems, itemView.getContext());
                                popupWindow.setItemClickListener(popupItemClickListener);

                                popupWindow.show(v);
                            });
        }

        @Override
        public void bind(ConditionVO<ConditionCapability> vo, int position) {
            super.bind(vo, position);
            // Binding only redraws the capsule, since the menu handler set in the constructor does
            // not depend on the item.
            SceneViewHolder.bindCondition(vo, capsule, position, capsuleClickListener);
        }

        public final HiPopupWindow.ItemClickListener popupItemClickListener =
                new HiPopupWindow.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position 0 is the delete label; any other position does nothing.
                        if (position == 0) {
                            moreClickListener.onDelete(data);
                        }
                    }
                };
    }

    /**
     * Single callback for the delete entry, implemented by the adapter's owner.
     */
    public interface OnMoreClickListener {
        void onDelete(ConditionVO<ConditionCapability> vo);
    }
}
