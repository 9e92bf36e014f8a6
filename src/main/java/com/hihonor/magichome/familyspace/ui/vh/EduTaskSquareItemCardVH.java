/*
 * Shows one task in the task square list. bind sets the name, subject and subtitle, loads the
 * picture from iconUri with Glide, and makes the whole item run the data's onClick. ItemViewData
 * uses taskName as the item key, and the other shown fields are marked as content.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskSquareItemBinding;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

/**
 * One task of the task square: its picture, name, subject and description; a tap opens it.
 */
@LVHImpl(layoutIdStr = "vh_card_sp_edu_task_square_item")
public class EduTaskSquareItemCardVH extends LVH<EduTaskSquareItemCardVH.ItemViewData> {

    public final VhCardSpEduTaskSquareItemBinding binding;

    public EduTaskSquareItemCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.taskName.setText(data.taskName);
        binding.taskClass.setText(data.taskClass);
        binding.taskSubtitle.setText(data.taskSubtitle);
        // Glide loads into the same ImageView on each bind, so a recycled item shows the picture
        // for its current data.
        Glide.with(getContext()).load(data.iconUri).into(binding.taskIcon);
        // The listener is replaced on every bind. A null onClick turns a tap into a no-op.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> {
            if (data.onClick != null) {
                data.onClick.run();
            }
        }));
    }

    public static class ItemViewData extends SimpleLItemData {
        /**
         * taskName is the key, so two tasks with the same name share a key.
         */
        @Key
        public String taskName;
        @Content
        public String taskClass;
        @Content
        public String iconUri;
        @Content
        public String taskSubtitle;
        public Runnable onClick;
    }
}
