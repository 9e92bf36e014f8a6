/*
 * Binds contacts into RecyclerView rows for the auto-answer list, one row per ContactBean.
 * createItem returns a row object: bindViews looks up the row's views once, and handleData fills
 * them for each position. Each row gets a round avatar loaded by Glide, the name, the formatted
 * phone number and a type label. It then gets a background, margins and a divider chosen by where
 * the row sits in the list. The styling makes consecutive rows read as one rounded card, so
 * handleData consults getItemCount on every bind.
 */
package com.dorbebex.kidswatch.app.business.manage.autoanswer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

/**
 * 自动接听电话adapter
 */
public class AutoAnswerCallAdapter extends CommonRecyclerAdapter<ContactBean> {
    /**
     * Extra bottom margin below the last row. It goes through ScreenUtils.dip2px, so it is a dp
     * value converted to pixels for the current screen.
     */
    private static final int TAIL_MARGIN = 52;

    /**
     * 构造方法
     *
     * @param data 数据源
     */
    public AutoAnswerCallAdapter(@Nullable List<ContactBean> data) {
        super(data);
    }

    @NonNull
    @Override
    public CommonAdapterItem<ContactBean> createItem(Object type) {
        // Each call builds a fresh anonymous row. Its view fields belong to one row view, which
        // RecyclerView keeps rebinding to other positions.
        return new CommonAdapterItem<ContactBean>() {
            private View mRootView;

            private View mAutoContentView;

            private AutoLoadImageView mAvatarIv;

            private TextView mAutoLabelTv;

            private TextView mAutoTitleTv;

            private TextView mAutoContentTv;

            private View mDividerView;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_auto_answer_item_layout;
            }

            @Override
            public void bindViews(@NonNull View view) {
                mRootView = view.findViewById(R.id.root_view);
                mAutoContentView = view.findViewById(R.id.inner_content_view);
                mAvatarIv = view.findViewById(R.id.avatar_iv);
                mAutoLabelTv = view.findViewById(R.id.label_tv);
                mAutoTitleTv = view.findViewById(R.id.title_tv);
                mAutoContentTv = view.findViewById(R.id.content_tv);
                mDividerView = view.findViewById(R.id.divider_view);
            }

            @Override
            public void handleData(ContactBean avatarAndNameBean, int position) {
                // A null entry is skipped and the row's views are left as they were.
                if (avatarAndNameBean == null) {
                    return;
                }

                // 通过Glide加载圆形头像
                Glide.with(mAvatarIv.getContext())
                        .load(avatarAndNameBean.header)
                        .placeholder(R.drawable.kidswatch_default_avatar)
                        .error(R.drawable.kidswatch_default_avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mAvatarIv);
                mAutoTitleTv.setText(avatarAndNameBean.displayName);
                // The stored phone is passed through ContactUtils.convertShowPhone for display
                // rather than shown raw.
                mAutoContentTv.setText(ContactUtils.convertShowPhone(avatarAndNameBean.phone));

                // The type string picks the label: PHONE gets the normal-contact text and colors,
                // DEVICE gets the watch-friend ones, and any other value, null included, hides the
                // label. Calling equals on the literal keeps a null type from throwing.
                if ("PHONE".equals(avatarAndNameBean.type)) {
                    // 普通联系人
                    mAutoLabelTv.setText(R.string.kidswatch_normal_contact);
                    mAutoLabelTv.setBackgroundResource(R.drawable.kidswatch_contact_friend_label_bg);
                    mAutoLabelTv.setTextColor(mAutoLabelTv.getContext().getColor(
                            R.color.kidswatch_contact_friend_label_txt_color));
                    mAutoLabelTv.setVisibility(View.VISIBLE);
                } else if ("DEVICE".equals(avatarAndNameBean.type)) {
                    // 手表好友
                    mAutoLabelTv.setText(R.string.kidswatch_watch_friend);
                    mAutoLabelTv.setBackgroundResource(R.drawable.kidswatch_contact_friend_apply_label_bg);
                    mAutoLabelTv.setTextColor(mAutoLabelTv.getContext().getColor(
                            R.color.kidswatch_contact_friend_apply_label_txt_color));
                    mAutoLabelTv.setVisibility(View.VISIBLE);
                } else {
                    mAutoLabelTv.setVisibility(View.GONE);
                }

                // Every branch sets the background, inner margins and divider, because a recycled
                // row may carry styling from another position. Example with three rows: position 0
                // gets the top background and no divider; position 1 gets the full background with
                // its margins cleared; position 2 gets the bottom background with TAIL_MARGIN
                // below it. A lone row gets the single background with normal inner margins on
                // both sides.
                if (getItemCount() == 1) {
                    ViewUtils.changeInnerMargin(mAutoContentView, ViewUtils.NORMAL_INNER_MARGIN,
                            ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    mDividerView.setVisibility(View.GONE);
                } else {
                    //根据position对list中或部分item设置边距和布局
                    if (position == 0) {
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        ViewUtils.changeInnerMargin(mAutoContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                        //顶部圆角背景
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                        mDividerView.setVisibility(View.GONE);
                    } else if (position == getItemCount() - 1) {
                        ViewUtils.changeMarginBottom(mRootView,
                                ScreenUtils.dip2px(mRootView.getContext(), TAIL_MARGIN));
                        ViewUtils.changeInnerMargin(mAutoContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                        //底部圆角背景
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                        // Only rows after the first show the divider, so with two rows it appears
                        // once, on the second.
                        mDividerView.setVisibility(View.VISIBLE);
                    } else {
                        //主动清除margin数值
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        ViewUtils.changeInnerMargin(mAutoContentView, 0, 0);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                        //item分割线
                        mDividerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // No per-row setup is needed here; all work happens in bindViews and handleData.
            @Override
            public void setViews() {

            }
        };
    }
}
