/*
 * A list adapter for location-type details that shows each entry as either a regular item row or a
 * footer row, chosen by the entry's type number. getItemType gives the entry's type as the row
 * key, or -1 for a null entry. createItem turns the key it receives into an int and builds the
 * footer row for 2 and the item row for anything else. Each row finds its title and content
 * TextViews once in bindViews, then fills them from the entry's title and context in handleData.
 * The two rows differ only in the layout they inflate.
 */
package com.dorbebex.kidswatch.app.business.position.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.position.bean.WatchLocationTypeDetailBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * 定位类型详情页面适配器
 *
 */
public class WatchLocationTypeDetailAdapter extends CommonRecyclerAdapter<WatchLocationTypeDetailBean.WatchLocationTypeBean> {
    /**
     * Compared against WatchLocationTypeBean.type, but createItem never tests for this value: any
     * type other than FOOTER_TYPE already falls through to the item row.
     */
    public static final int ITEM_TYPE = 1;
    /**
     * The only type value that selects the footer layout.
     */
    public static final int FOOTER_TYPE = 2;

    /**
     * 构造器
     *
     * @param dataSources 绑定数据源
     */
    public WatchLocationTypeDetailAdapter(@Nullable List<WatchLocationTypeDetailBean.WatchLocationTypeBean> dataSources) {
        super(dataSources);
    }

    /**
     * 创建itemView
     *
     * @param object 标识
     * @return 返回itemView
     */
    @Override
    @NonNull
    public CommonAdapterItem<WatchLocationTypeDetailBean.WatchLocationTypeBean> createItem(Object object) {
        // Going through String.valueOf accepts the key as an Integer or as a numeric String, so
        // the -1 and int types from getItemType both parse; a non-numeric key, or null (which
        // becomes "null"), throws NumberFormatException.
        int type = Integer.parseInt(String.valueOf(object));
        // For example, type 2 gives the footer, while 1, 0 and -1 all reach the item row below.
        if (type == FOOTER_TYPE) {
            return new CommonAdapterItem<WatchLocationTypeDetailBean.WatchLocationTypeBean>() {

                private TextView titleTv;
                private TextView contentTv;

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_location_type_detail_footer;
                }

                @Override
                public void bindViews(@NonNull View root) {
                    // The footer layout reuses the ids tv_title and tv_content, so these lookups
                    // match the ones in the item row.
                    titleTv = root.findViewById(R.id.tv_title);
                    contentTv = root.findViewById(R.id.tv_content);
                }

                @Override
                public void setViews() {

                }

                @Override
                public void handleData(WatchLocationTypeDetailBean.WatchLocationTypeBean watchLocationTypeBean, int position) {
                    titleTv.setText(watchLocationTypeBean.title);
                    contentTv.setText(watchLocationTypeBean.context);
                }
            };
        }
        // The default row covers ITEM_TYPE, unknown types and the -1 key produced for a null
        // entry.
        return new CommonAdapterItem<WatchLocationTypeDetailBean.WatchLocationTypeBean>() {

            private TextView mTitleTv;
            private TextView mContentTv;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_location_type_detail_item;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mTitleTv = root.findViewById(R.id.tv_title);
                mContentTv = root.findViewById(R.id.tv_content);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(WatchLocationTypeDetailBean.WatchLocationTypeBean watchLocationTypeBean, int position) {
                mTitleTv.setText(watchLocationTypeBean.title);
                mContentTv.setText(watchLocationTypeBean.context);
            }
        };
    }



    /**
     * 数据与itemView对应的类型
     *
     * @param itemBean 数据
     * @return 数据对应的itemView类型
     */
    @Override
    public Object getItemType(WatchLocationTypeDetailBean.WatchLocationTypeBean itemBean) {
        if (itemBean == null) {
            // -1 matches no constant, so createItem builds a regular item row for it.
            return -1;
        }
        return itemBean.type;
    }
}
