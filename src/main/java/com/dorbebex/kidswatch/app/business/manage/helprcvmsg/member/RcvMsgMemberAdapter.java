/*
 * Draws group members as selectable rows in one rounded card. Each row shows a circle-cropped
 * avatar, the name, the formatted phone, a me label for the current user and a manager label for
 * role 1. A checkbox is ticked from manualAddSelected. The enable flag set by the owning screen
 * only changes the row alpha; taps go to whatever item listener that screen sets.
 */
package com.dorbebex.kidswatch.app.business.manage.helprcvmsg.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.business.member.bean.MemberBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

public class RcvMsgMemberAdapter extends CommonRecyclerAdapter<MemberBean> {
    /**
     * Read only while binding, so a change shows only after the rows are bound again.
     */
    private boolean mIsEnable = true;

    public RcvMsgMemberAdapter(@Nullable List<MemberBean> dataList) {
        super(dataList);
    }

    /**
     * Call this before setData, or rebind the rows afterwards, for the new alpha to show.
     */
    public void setEnable(boolean enable) {
        mIsEnable = enable;
    }

    @NonNull
    @Override
    public CommonAdapterItem<MemberBean> createItem(Object type) {
        return new CommonAdapterItem<MemberBean>() {
            private View mRootView;
            private View mMsgMemberContentView;
            private AutoLoadImageView mAvatarIv;
            private TextView mLabelMe;
            private TextView mTitleTv;
            private TextView mLabelTv;
            private TextView mContentTv;
            private View mDividerView;
            private CheckBox mCheckbox;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_member_item_select_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mRootView = root.findViewById(R.id.root_view);
                mMsgMemberContentView = root.findViewById(R.id.inner_content_view);
                mAvatarIv = (AutoLoadImageView) root.findViewById(R.id.avatar_iv);
                mLabelTv = (TextView) root.findViewById(R.id.label_tv);
                mLabelMe = (TextView) root.findViewById(R.id.label_me_tv);
                mTitleTv = (TextView) root.findViewById(R.id.title_tv);
                mContentTv = (TextView) root.findViewById(R.id.content_tv);
                mDividerView = root.findViewById(R.id.divider_view);
                mCheckbox = (CheckBox) root.findViewById(R.id.checkbox);
            }

            @Override
            public void setViews() {

            }

            // Sets alpha, avatar, text and labels, then the card shape. Glide loads the avatar and
            // shows the default avatar both while loading and on error.
            @Override
            public void handleData(MemberBean msgBean, int position) {
                if (msgBean == null) return;
                // 设置整体的选中态
                if (mIsEnable) {
                    mMsgMemberContentView.setAlpha(1f);
                } else {
                    mMsgMemberContentView.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
                }

                // 联系人头像
                Glide.with(mAvatarIv.getContext())
                        .load(msgBean.avatar)
                        .placeholder(R.drawable.kidswatch_default_avatar)
                        .error(R.drawable.kidswatch_default_avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mAvatarIv);
                mTitleTv.setText(msgBean.displayName);
                // Role 1 rows are drawn ticked whatever their flag, matching the activity, which
                // never black-lists them.
                mCheckbox.setChecked(msgBean.manualAddSelected || 1 == msgBean.role);
                mContentTv.setText(ContactUtils.convertShowPhone(msgBean.phone));
                mLabelMe.setVisibility(msgBean.mySelf == 1 ? View.VISIBLE : View.GONE);
                // 设置组长标签与可变状态
                if (msgBean.role == 1) {
                    mLabelTv.setText(R.string.kidswatch_manager);
                    mLabelTv.setBackgroundResource(R.drawable.kidswatch_member_common_postive_label_bg);
                    mLabelTv.setTextColor(mLabelTv.getContext().getColor(R.color.kidswatch_member_common_positive_label_txt_color));
                    mLabelTv.setVisibility(View.VISIBLE);
                    mCheckbox.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
                } else {
                    mLabelTv.setVisibility(View.GONE);
                    mCheckbox.setAlpha(1f);
                }

                // The single-item case comes first, since that item is both first and last. With
                // three rows, row 0 gets the top background with no divider and no tail margin,
                // row 1 the full background, and row 2 the bottom background, a divider and a
                // bottom margin of NORMAL_TAIL_MARGIN dp converted to pixels.
                if (getItemCount() == 1) {
                    ViewUtils.changeInnerMargin(mMsgMemberContentView, ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    mDividerView.setVisibility(View.GONE);
                } else if (position == 0) {
                    // The bottom margin is reset to 0 here and in the middle case because a reused
                    // view may still carry the tail margin.
                    ViewUtils.changeMarginBottom(mRootView, 0);
                    ViewUtils.changeInnerMargin(mMsgMemberContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mDividerView.setVisibility(View.GONE);
                } else if (position == getItemCount() - 1) {
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                    ViewUtils.changeInnerMargin(mMsgMemberContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    mDividerView.setVisibility(View.VISIBLE);
                } else {
                    ViewUtils.changeMarginBottom(mRootView, 0);
                    ViewUtils.changeInnerMargin(mMsgMemberContentView, 0, 0);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    mDividerView.setVisibility(View.VISIBLE);
                }
            }
        };
    }
}
