/*
 * Adapter that binds each McMapEntity to one row of the given layout, filling only the name text.
 */
package com.hihonor.membercard.location.interaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.membercard.R;
import com.hihonor.membercard.entity.McMapEntity;

import java.util.List;

/**
 * address information adapter
 */
public class McMapAdapter extends BaseQuickAdapter<McMapEntity, BaseViewHolder> {
    public McMapAdapter(int layoutResId, @Nullable List<McMapEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, McMapEntity mcMapEntity) {
        // The layout passed to the constructor must contain a view with id tv_item_name.
        baseViewHolder.setText(R.id.tv_item_name, mcMapEntity.getName());
    }
}
