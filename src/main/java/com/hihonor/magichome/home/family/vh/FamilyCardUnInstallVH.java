package com.hihonor.magichome.home.family.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceUninstallBinding;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

/**
 * 家长助手未安装时的提示卡（文字在布局中）
 */
@LVHImpl(layoutId = R.layout.vh_family_space_uninstall)
public class FamilyCardUnInstallVH extends LVH<FamilyCardUnInstallVH.ItemViewData> {
    public final VhFamilySpaceUninstallBinding binding;

    public FamilyCardUnInstallVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public static class ItemViewData extends LItemData {
        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            return other instanceof ItemViewData;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            return other instanceof ItemViewData;
        }

        @NotNull
        @Override
        public LItemData copy() {
            return new ItemViewData();
        }
    }
}
