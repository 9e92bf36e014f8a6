/*
 * Recycler adapter that turns each AppInfoBean into a row with an icon, a title and a switch.
 * Flipping a switch writes the new state straight into the bound bean's manualAddIsOpen and then
 * calls the optional OnCheckChangedListener. That listener carries no arguments, so it must read
 * the beans itself. handleData also picks the background, bottom margin, inner margins and divider
 * from the row's position, so that consecutive rows form one rounded group.
 */
package com.dorbebex.kidswatch.app.business.manage.appmanage.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.switchbutton.NetWorkHwSwitch;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

public class AppAdapter extends CommonRecyclerAdapter<AppInfoBean> {
    private OnCheckChangedListener mCheckChangedListener;

    public AppAdapter(@Nullable List<AppInfoBean> data) {
        super(data);
        this.recyclerEnable = false;
    }

    /**
     * Fired after the bean has already been updated; it gives neither position nor value.
     */
    public interface OnCheckChangedListener {
        void onCheckedChange();
    }

    public void setCheckedChangedListener(OnCheckChangedListener listener) {
        mCheckChangedListener = listener;
    }

    @NonNull
    @Override
    public CommonAdapterItem<AppInfoBean> createItem(Object type) {
        return new CommonAdapterItem<AppInfoBean>() {

            /**
             * rootView
             */
            private View mRootView;

            /**
             * inner content view
             */
            private View mAppContentView;

            /**
             * image icon
             */
            private AutoLoadImageView mAppIv;

            /**
             * title name
             */
            private TextView mAppTitleTv;

            /**
             * switch button
             */
            private NetWorkHwSwitch mSwitch;

            /**
             * divider line
             */
            private View mDivider;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_app_item_switch_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mRootView = root.findViewById(R.id.root_view);
                mAppContentView = root.findViewById(R.id.inner_content_view);
                mAppIv = root.findViewById(R.id.left_icon);
                mAppTitleTv = root.findViewById(R.id.title_tv);
                mSwitch = root.findViewById(R.id.common_switch);
                mDivider = root.findViewById(R.id.divider_view);
            }

            @Override
            public void setViews() {
            }

            @Override
            public void handleData(AppInfoBean data, int position) {
                // A null item leaves the row's views as they were from any earlier binding.
                if (data == null) {
                    return;
                }
                mAppIv.setImageUrl(data.icon, R.drawable.kidswatch_default_app_icon);
                // Falls back to the app id when the name is null or empty.
                mAppTitleTv.setText(TextUtils.isEmpty(data.name) ? data.id : data.name);
                // The old listener is removed before the initial state is set. This way, setting
                // the state here cannot reach a listener bound to an earlier item and overwrite
                // that item's bean.
                mSwitch.setOnCheckedChangeListener(null);
                mSwitch.setCheckedInitial(data.manualAddIsOpen);
                mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The closure captures this row's bean, so the change lands on the item
                        // that was bound at the time, not on a position.
                        data.manualAddIsOpen = isChecked;
                        if (mCheckChangedListener != null) {
                            mCheckChangedListener.onCheckedChange();
                        }
                    }
                });

                // Position styling works as follows. A lone row gets the single background, the
                // tail margin and both inner margins. Otherwise the first row gets the top
                // background and no divider, the last gets the bottom background, the tail margin
                // and a divider, and the rest get the full background with a divider and no
                // margins. With three rows: 0 is top, 1 is full, 2 is bottom. The single-item
                // check comes first because with one item, position 0 is both first and last.
                if (getItemCount() == 1) {
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                    ViewUtils.changeInnerMargin(mAppContentView, ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    mDivider.setVisibility(View.GONE);
                } else if (position == 0) {
                    ViewUtils.changeMarginBottom(mRootView, 0);
                    ViewUtils.changeInnerMargin(mAppContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mDivider.setVisibility(View.GONE);
                } else if (position == getItemCount() - 1) {
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                    ViewUtils.changeInnerMargin(mAppContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    ViewUtils.changeMarginBottom(mRootView, 0);
                    ViewUtils.changeInnerMargin(mAppContentView, 0, 0);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    mDivider.setVisibility(View.VISIBLE);
                }
            }
        };
    }
}
