/*
 * Shows a member list in a RecyclerView: members whose role is manager get a header-style row, and
 * everyone else, including the add-member seat, gets a card-style row. getItemType picks a type
 * per bean, createItem builds an anonymous item for that type, and each item finds its views in
 * bindViews and then fills them in handleData. Both row kinds read the shared manager flag through
 * isManager when they bind or are clicked, so setIsManager changes what later binds and clicks
 * show. The card row's shape depends on getItemCount and the row position, and it counts position
 * 1 as the first card.
 */
package com.dorbebex.kidswatch.app.business.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.member.bean.MemberBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

public class BindMemberAdapter extends CommonRecyclerAdapter<MemberBean> {

    /**
     * Type keys returned by getItemType are boxed to Object and read back in createItem.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NORMAL = 2;
    private boolean mIsManager = false;
    private Bundle mRequestBundle;

    public BindMemberAdapter(@Nullable List<MemberBean> datas) {
        super(datas);
    }

    @Override
    public Object getItemType(MemberBean moduleBean) {
        // A null bean, or a bean whose role is not manager (such as an add-member seat left at
        // role 0), falls through to the card type.
        if (moduleBean != null && moduleBean.role == MemberBean.ROLE_MANAGER) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    @NonNull
    public CommonAdapterItem<MemberBean> createItem(Object type) {
        // The type arrives as Object, so it goes through its string form: a boxed Integer 1
        // becomes "1" and then 1, while a non-numeric type would throw NumberFormatException.
        int typeInt = Integer.parseInt(String.valueOf(type));
        if (typeInt == TYPE_HEADER) {
            return new CommonAdapterItem<MemberBean>() {
                private View mManagerView;
                private AutoLoadImageView mManagerAvatarIv;
                private TextView mManagerNameTv;
                private TextView mLabelMeTv;
                private TextView mManagerContentTv;

                @Override
                public void bindViews(@NonNull View view) {
                    mManagerView = (View) view.findViewById(R.id.manager_rl);
                    mManagerAvatarIv = (AutoLoadImageView) view.findViewById(R.id.manager_left_icon);
                    mManagerNameTv = (TextView) view.findViewById(R.id.manager_title_tv);
                    mLabelMeTv = (TextView) view.findViewById(R.id.label_me_tv);
                    mManagerContentTv = (TextView) view.findViewById(R.id.manage_content_tv);
                }

                @Override
                public void setViews() {

                }

                @Override
                public void handleData(MemberBean memberBean, int position) {
                    // A null bean leaves the recycled views showing whatever the last bound bean
                    // put there.
                    if (memberBean != null) {
                        // The default avatar shows while the image loads and if loading fails, and
                        // the result is cropped to a circle.
                        Glide.with(mManagerAvatarIv.getContext())
                            .load(memberBean.avatar)
                            .placeholder(R.drawable.kidswatch_default_avatar)
                            .error(R.drawable.kidswatch_default_avatar)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(mManagerAvatarIv);
                        mManagerNameTv.setText(memberBean.displayName);
                        mManagerContentTv.setText(memberBean.phone);
                        mLabelMeTv.setVisibility((memberBean.mySelf == MemberBean.IS_MYSELF) ? View.VISIBLE : View.GONE);
                        // The listener is set again on every bind, so a recycled header opens the
                        // bean it now shows, not an earlier one.
                        mManagerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The manager flag is read when the click happens, not when the
                                // row was bound, and the bean is passed through Serializable, so
                                // its transient fields are not carried.
                                ARouter.getInstance().build("/kidswatch/MemberDetailActivity")
                                        .withSerializable("member", memberBean)
                                        .withSerializable("is_from_manager", BindMemberAdapter.isManager(BindMemberAdapter.this))
                                        .navigation();
                            }
                        });
                    }
                }

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_member_item_header;
                }
            };
        } else {
            return new CommonAdapterItem<MemberBean>() {

                private View mMemberContentView;
                private AutoLoadImageView mAvatarIv;
                private TextView mTitleTv;
                private TextView mMeTv;
                private TextView mContentTv;
                private TextView mLabelTv;
                private View mDividerView;
                private View mRootView;

                @Override
                public void bindViews(@NonNull View view) {
                    mRootView = view.findViewById(R.id.root_view);
                    mMemberContentView = view.findViewById(R.id.inner_content_view);
                    mAvatarIv = (AutoLoadImageView) view.findViewById(R.id.avatar_iv);
                    mMeTv = (TextView) view.findViewById(R.id.label_me_tv);
                    mLabelTv = (TextView) view.findViewById(R.id.label_wait_deal_tv);
                    mTitleTv = (TextView) view.findViewById(R.id.title_tv);
                    mContentTv = (TextView) view.findViewById(R.id.content_tv);
                    mDividerView = view.findViewById(R.id.divider_view);
                }

                @Override
                public void setViews() {

                }

                @Override
                public void handleData(MemberBean moduleBean, int position) {
                    // Returning here also skips the card styling below, so a null bean keeps the
                    // recycled row's old margins and background.
                    if (moduleBean == null) {
                        return;
                    }

                    // The add-member seat gets a fixed icon and title, and it hides the phone and
                    // both labels so a recycled member row shows none of them.
                    if (moduleBean.isAddMemberSeat) {
                        mAvatarIv.setImageResource(R.drawable.kidswatch_add_member);
                        mTitleTv.setText(R.string.kidswatch_add_bind_members);
                        mContentTv.setVisibility(View.GONE);

                        mLabelTv.setVisibility(View.GONE);
                        mMeTv.setVisibility(View.GONE);
                    } else {
                        //头像
                        Glide.with(mAvatarIv.getContext())
                                .load(moduleBean.avatar)
                                .placeholder(R.drawable.kidswatch_default_avatar)
                                .error(R.drawable.kidswatch_default_avatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mAvatarIv);
                        //标题
                        mTitleTv.setText(moduleBean.displayName);
                        //描述
                        mContentTv.setVisibility(View.VISIBLE);
                        mContentTv.setText(moduleBean.phone);

                        //等待处理
                        if (moduleBean.status == MemberBean.STATUS_WAIT_APPROVAL) {
                            // Managers see a positive-styled prompt to approve, and other members
                            // see a neutral label that they are waiting for the manager.
                            if (BindMemberAdapter.isManager(BindMemberAdapter.this)) {
                                mLabelTv.setText(R.string.kidswatch_wait_approval);
                                mLabelTv.setBackgroundResource(R.drawable.kidswatch_member_common_postive_label_bg);
                                mLabelTv.setTextColor(mLabelTv.getContext().getColor(R.color.kidswatch_member_common_positive_label_txt_color));
                            } else {
                                mLabelTv.setText(R.string.kidswatch_wait_manager_approval);
                                mLabelTv.setBackgroundResource(R.drawable.kidswatch_member_common_nagetive_label_bg);
                                mLabelTv.setTextColor(mLabelTv.getContext().getColor(R.color.common_black_90));
                            }
                            mLabelTv.setVisibility(View.VISIBLE);
                        } else {
                            mLabelTv.setVisibility(View.GONE);
                        }

                        //我
                        mMeTv.setVisibility((moduleBean.mySelf == MemberBean.IS_MYSELF) ? View.VISIBLE : View.GONE);
                    }

                    //分割线：只有一个item和第1个item不显示
                    if (BindMemberAdapter.this.getItemCount() <= 2) {
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        ViewUtils.changeInnerMargin(mMemberContentView, ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                        mDividerView.setVisibility(View.GONE);
                    } else {
                        // With a count of 4, position 1 gets the top card, position 2 the full
                        // middle card, and position 3 the bottom card with the tail margin.
                        if (position == 1) {
                            //第1个
                            ViewUtils.changeMarginBottom(mRootView, 0);
                            ViewUtils.changeInnerMargin(mMemberContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                            mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                            mDividerView.setVisibility(View.GONE);
                        } else if (position == BindMemberAdapter.this.getItemCount() - 1) {
                            //最后1个
                            ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(),ViewUtils.NORMAL_TAIL_MARGIN));
                            ViewUtils.changeInnerMargin(mMemberContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                            mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                            mDividerView.setVisibility(View.VISIBLE);
                        } else {
                            //非第1个和最后一个
                            ViewUtils.changeMarginBottom(mRootView, 0);
                            ViewUtils.changeInnerMargin(mMemberContentView, 0, 0);
                            mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                            mDividerView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_member_item_layout;
                }
            };
        }
    }

    /**
     * The call is static but still reads the instance flag, so each call returns the value from
     * the latest setIsManager.
     */
    public static boolean isManager(BindMemberAdapter adapter) {
        return adapter.mIsManager;
    }

    /**
     * Nothing is rebound here, so rows that are already bound keep their old labels until the
     * adapter refreshes them.
     */
    public void setIsManager(boolean isManager) {
        this.mIsManager = isManager;
    }

    public void setRequestBundle(Bundle requestBundle) {
        this.mRequestBundle = requestBundle;
    }
}
