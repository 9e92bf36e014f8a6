/*
 * Turns a list of PoiItemV2 points of interest into RecyclerView rows that each show only the
 * point's title in a CommonSettingView. Each row's background, divider and inner margins are
 * chosen from its position so that the rows read as one rounded group.
 */
package com.dorbebex.kidswatch.app.business.manage.guard.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItemV2;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

/**
 * 常用地点选择列表适配器
 */
public class WatchFrequentPlaceSelectAdapter extends CommonRecyclerAdapter<PoiItemV2> {

    public WatchFrequentPlaceSelectAdapter(@Nullable List<PoiItemV2> dataList) {
        super(dataList);
    }

    @NonNull
    @Override
    public CommonAdapterItem<PoiItemV2> createItem(Object object) {
        return new CommonAdapterItem<PoiItemV2>() {
            private CommonSettingView mContentView;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_frequent_place_select_item_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mContentView = root.findViewById(R.id.item_content_view);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(PoiItemV2 data, int position) {
                // A null entry returns early, so a recycled row keeps the title and styling it was
                // last bound with.
                if (data == null) {
                    return;
                }
                mContentView.setTitle(data.getTitle());
                // A lone row, whether the count is 0 or 1, gets the single background with NORMAL
                // margins on both sides. Otherwise the first row gets the top background, the last
                // gets the bottom one and the rest get full. With 3 rows, positions 0, 1 and 2 get
                // top, full and bottom. Only the first row has its divider turned off.
                if (getItemCount() <= 1) {
                    mContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    mContentView.changeInnerMargin(ViewUtils.SINGLE_INNER_MARGIN, ViewUtils.SINGLE_INNER_MARGIN);
                    mContentView.setDivider(false);
                } else if (position == 0) {
                    mContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mContentView.setDivider(false);
                    mContentView.changeInnerMargin(ViewUtils.NORMAL_INNER_MARGIN, 0);
                } else if (position == getItemCount() - 1) {
                    mContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    mContentView.setDivider(true);
                    mContentView.changeInnerMargin(0, ViewUtils.NORMAL_INNER_MARGIN);
                } else {
                    mContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    mContentView.setDivider(true);
                    mContentView.changeInnerMargin(0, 0);
                }
            }
        };
    }
}
