/*
 * Feeds AppInfoBean entries into checkbox rows and styles each row by its position, so that
 * consecutive rows read as one grouped card. createItem gives the base adapter a new item object
 * per row. bindViews caches that row's views. handleData, which relies on those cached fields,
 * fills in the icon, title and check state. It then chooses the background, bottom margin, inner
 * margins and divider visibility from the position and getItemCount.
 */
package com.dorbebex.kidswatch.app.business.manage.screenctl;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.appmanage.detail.AppInfoBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

/**
 * 屏幕显示界面
 *
 */
public class ScreenCtlAppAdapter extends CommonRecyclerAdapter<AppInfoBean> {
    public ScreenCtlAppAdapter(@Nullable List<AppInfoBean> dataList) {
        super(dataList);
    }

    /**
     * The type argument is ignored, so every row uses the same item class and the same checkbox
     * layout.
     */
    @NonNull
    @Override
    public CommonAdapterItem<AppInfoBean> createItem(Object type) {
        return new CommonAdapterItem<AppInfoBean>() {
            /**
             * 应用项内容布局
             */
            private View mCtlAppContentView;
            /**
             * App图标
             */
            private AutoLoadImageView mAppIv;
            /**
             * App名称
             */
            private TextView mAppTitleTv;
            /**
             * 复选框
             */
            private CheckBox mCheckbox;
            private View mDivider;
            private View mRootView;

            // All four position branches set the margin, inner margin, background and divider
            // together. This matters because a reused row may still carry the styling of the
            // position it showed before.
            @Override
            public void handleData(AppInfoBean data, int position) {
                if (data == null) {
                    return;
                }

                mAppIv.setImageUrl(data.icon, R.drawable.kidswatch_default_app_icon);
                // When the name is empty, the row falls back to showing the id, so it never has a
                // blank title.
                mAppTitleTv.setText(TextUtils.isEmpty(data.name) ? data.id : data.name);
                mCheckbox.setChecked(data.manualAddIsOpen);

                // A lone row gets the single-row background, the tail margin below it and the
                // inner margin on both sides. Its divider is hidden because no other row touches
                // it.
                if (getItemCount() == 1) {
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(),
                            ViewUtils.NORMAL_TAIL_MARGIN));
                    ViewUtils.changeInnerMargin(mCtlAppContentView,
                            ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    mDivider.setVisibility(View.GONE);
                } else {
                    // With two or more rows, the first row takes the top background and only its
                    // leading inner margin, and its divider stays hidden.
                    if (position == 0) {
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        ViewUtils.changeInnerMargin(mCtlAppContentView,
                                ViewUtils.NORMAL_INNER_MARGIN, 0);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                        mDivider.setVisibility(View.GONE);
                    } else if (position == getItemCount() - 1) {
                        ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(),
                                ViewUtils.NORMAL_TAIL_MARGIN));
                        ViewUtils.changeInnerMargin(mCtlAppContentView,
                                0, ViewUtils.NORMAL_INNER_MARGIN);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                        mDivider.setVisibility(View.VISIBLE);
                    } else {
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        ViewUtils.changeInnerMargin(mCtlAppContentView, 0, 0);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                        mDivider.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void setViews() {
            }

            // These fields are assigned only here, and handleData dereferences all of them.
            @Override
            public void bindViews(@NonNull View root) {
                mRootView = root.findViewById(R.id.root_view);
                mCtlAppContentView = root.findViewById(R.id.inner_content_view);
                mAppIv = root.findViewById(R.id.left_icon);
                mAppTitleTv = root.findViewById(R.id.title_tv);
                mCheckbox = root.findViewById(R.id.checkbox);
                mDivider = root.findViewById(R.id.divider_view);
            }

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_app_item_checkbox_layout;
            }
        };
    }


}
