/*
 * Renders contact rows in three item types chosen by each bean's manualAddAdapterType:
 * letter-index headers, normal contacts, and a tail row that shows the limit set through
 * setMaxCount. Normal rows load a circular avatar, hide the phone line when it is empty, and pick
 * a label and arrow from status and type. They also shape their background from their neighbours,
 * so each run of contacts between headers forms one rounded card. Only the last row of the whole
 * list gets an extra bottom margin.
 */
package com.dorbebex.kidswatch.app.business.contacts;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

public class ContactsAdapter extends CommonRecyclerAdapter<ContactBean> {

    /**
     * Values compared with ContactBean.manualAddAdapterType; the activity checks
     * TYPE_NORMAL_CONTACT to decide whether a tap opens details.
     */
    public static final int TYPE_WORD_INDEX = 1;

    public static final int TYPE_NORMAL_CONTACT = 2;

    public static final int TYPE_TAIL = 3;

    /**
     * Limit from the contact-list response, shown in the tail row; 0 until setMaxCount is called.
     */
    private int mMaxCount;

    public ContactsAdapter(@Nullable List<ContactBean> dataList) {
        super(dataList);
    }

    @Override
    public Object getItemType(ContactBean item) {
        // -1 matches neither special type, so createItem builds a normal contact row for a null
        // item, and that row's handleData returns early on null.
        if (item == null) {
            return -1;
        }
        return item.manualAddAdapterType;
    }

    /**
     * Static accessor that the tail row's anonymous item uses to read mMaxCount.
     */
    public static int getMaxCount(ContactsAdapter adapter) {
        return adapter.mMaxCount;
    }

    @Override
    @NonNull
    public CommonAdapterItem<ContactBean> createItem(Object itemType) {
        // The type arrives as an Object; going through its string form turns the Integer from
        // getItemType back into an int, e.g. 3 becomes "3" and then 3.
        int type = Integer.parseInt(String.valueOf(itemType));
        if (TYPE_WORD_INDEX == type) {
            return new CommonAdapterItem<ContactBean>() {

                private TextView mTitleTv;

                @Override
                public void handleData(ContactBean data, int position) {
                    if (data == null) {
                        return;
                    }
                    mTitleTv.setText(data.manualAddWordIndex);
                }

                @Override
                public void bindViews(@NonNull View view) {
                    mTitleTv = view.findViewById(R.id.title_tv);
                }

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_contact_word_index_layout;
                }

                @Override
                public void setViews() {

                }
            };
        } else if (TYPE_TAIL == type) {
            return new CommonAdapterItem<ContactBean>() {

                private TextView mTipsTv;

                @Override
                public void handleData(ContactBean data, int position) {
                    if (data == null) {
                        return;
                    }
                    // The tip text takes the current limit as its format argument, read when the
                    // row is bound.
                    mTipsTv.setText(mTipsTv.getContext().getString(R.string.kidswatch_contacts_over_limit, getMaxCount(ContactsAdapter.this)));
                }

                @Override
                public void bindViews(@NonNull View view) {
                    mTipsTv = view.findViewById(R.id.tips_tv);
                }

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_contact_tail_layout;
                }

                @Override
                public void setViews() {

                }
            };
        }

        return new CommonAdapterItem<ContactBean>() {

            private View mRootView;

            private View mInnerContentView;

            private AutoLoadImageView mContactAvatarIv;

            private TextView mLabelContactTv;

            private TextView mTitleTv;

            private TextView mContentTv;

            private View mDividerView;

            private ImageView mRightIv;

            @Override
            public void handleData(ContactBean data, int position) {
                if (data == null) {
                    return;
                }
                // The avatar loads from data.header, uses the default avatar both as placeholder
                // and on error, and is cropped to a circle.
                Glide.with(mContactAvatarIv.getContext())
                        .load(data.header)
                        .placeholder(R.drawable.kidswatch_default_avatar)
                        .error(R.drawable.kidswatch_default_avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mContactAvatarIv);
                mTitleTv.setText(data.displayName);
                // The phone line is hidden when the phone is empty; its text is still set from
                // convertShowPhone.
                mContentTv.setVisibility(TextUtils.isEmpty(data.phone) ? View.GONE : View.VISIBLE);
                mContentTv.setText(ContactUtils.convertShowPhone(data.phone));
                // Status 2 wins over type: such a row shows owners an apply label and others a
                // waiting-for-approval label, both with the arrow. APP shows only the arrow, PHONE
                // and DEVICE show their own labels, and any other type hides both label and arrow.
                if (2 == data.status) {
                    if (WatchDeviceManager.getInstance().isOwner()) {
                        // 管理员显示申请标签
                        mLabelContactTv.setText(R.string.kidswatch_contact_apply);
                        mLabelContactTv.setBackgroundResource(R.drawable.kidswatch_contact_friend_apply_label_bg);
                        mLabelContactTv.setTextColor(mLabelContactTv.getContext().getColor(R.color.kidswatch_contact_friend_apply_label_txt_color));
                    } else {
                        // 非管理员，只展示待审批状态
                        mLabelContactTv.setText(R.string.kidswatch_wait_manager_approval);
                        mLabelContactTv.setBackgroundResource(R.drawable.kidswatch_member_common_nagetive_label_bg);
                        mLabelContactTv.setTextColor(mLabelContactTv.getContext().getColor(R.color.common_black_90));
                    }
                    mLabelContactTv.setVisibility(View.VISIBLE);
                    mRightIv.setVisibility(View.VISIBLE);
                } else if ("APP".equals(data.type)) {
                    // 应用联系人，不显示标签
                    mLabelContactTv.setVisibility(View.GONE);
                    mRightIv.setVisibility(View.VISIBLE);
                } else if ("PHONE".equals(data.type)) {
                    // 普通联系人
                    mLabelContactTv.setText(R.string.kidswatch_normal_contact);
                    mLabelContactTv.setBackgroundResource(R.drawable.kidswatch_contact_friend_label_bg);
                    mLabelContactTv.setTextColor(mLabelContactTv.getContext().getColor(R.color.kidswatch_contact_friend_label_txt_color));
                    mLabelContactTv.setVisibility(View.VISIBLE);
                    mRightIv.setVisibility(View.VISIBLE);
                } else if ("DEVICE".equals(data.type)) {
                    // 手表联系人
                    mLabelContactTv.setText(R.string.kidswatch_watch_friend);
                    mLabelContactTv.setBackgroundResource(R.drawable.kidswatch_contact_friend_apply_label_bg);
                    mLabelContactTv.setTextColor(mLabelContactTv.getContext().getColor(R.color.kidswatch_contact_friend_apply_label_txt_color));
                    mLabelContactTv.setVisibility(View.VISIBLE);
                    mRightIv.setVisibility(View.VISIBLE);
                } else {
                    mLabelContactTv.setVisibility(View.GONE);
                    mRightIv.setVisibility(View.GONE);
                }
                // Only the last row of the whole list gets the tail margin; every other row resets
                // it to 0, which is needed because recycled views keep the margin they were given
                // before.
                dealWithBg(position);
                if (position == (ContactsAdapter.this.getItemCount() - 1)) {
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                } else {
                    ViewUtils.changeMarginBottom(mRootView, 0);
                }
            }

            /**
             * 根据前后项的类型设置圆角背景、分割线及内边距
             */
            private void dealWithBg(int position) {
                // A null neighbour is treated like a word index, so a row with nothing before or
                // after it closes its card on that side.
                ContactBean pre = ArrayUtils.getElement(ContactsAdapter.this.mDataList, position - 1);
                ContactBean next = ArrayUtils.getElement(ContactsAdapter.this.mDataList, position + 1);
                int preType = pre != null ? pre.manualAddAdapterType : TYPE_WORD_INDEX;
                int nextType = next != null ? next.manualAddAdapterType : TYPE_WORD_INDEX;
                // There are four shapes. With a header both above and below, the row is a single
                // rounded card with inner margin top and bottom. With a header only above, it is
                // the first row, rounded at the top. With a header only below, it is the last row,
                // rounded at the bottom and with a divider. Otherwise it is a square middle row
                // with a divider. A tail row below counts as a non-header, so the contact above it
                // is not closed at the bottom.
                if (preType == TYPE_WORD_INDEX) {
                    // 上一项是 WORD_INDEX
                    mDividerView.setVisibility(View.GONE);
                    if (nextType == TYPE_WORD_INDEX) {
                        // 单个，则圆角 + Margin
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                        ViewUtils.changeInnerMargin(mInnerContentView,
                                ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                    } else {
                        // 首个，只有顶部带圆角
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                        ViewUtils.changeInnerMargin(mInnerContentView,
                                ViewUtils.NORMAL_INNER_MARGIN, 0);
                    }
                } else {
                    // 上一项不是 WORD_INDEX
                    mDividerView.setVisibility(View.VISIBLE);
                    if (nextType == TYPE_WORD_INDEX) {
                        // 最后一个只有底部带圆角
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                        ViewUtils.changeInnerMargin(mInnerContentView, 0,
                                ViewUtils.NORMAL_INNER_MARGIN);
                    } else {
                        // 中间不带圆角
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                        ViewUtils.changeInnerMargin(mInnerContentView, 0, 0);
                    }
                }

            }

            @Override
            public void bindViews(@NonNull View view) {
                mRootView = view.findViewById(R.id.root_view);
                mInnerContentView = view.findViewById(R.id.inner_content_view);
                mContactAvatarIv = view.findViewById(R.id.avatar_iv);
                mLabelContactTv = view.findViewById(R.id.label_tv);
                mTitleTv = view.findViewById(R.id.title_tv);
                mContentTv = view.findViewById(R.id.content_tv);
                mDividerView = view.findViewById(R.id.divider_view);
                mRightIv = view.findViewById(R.id.right_icon);
            }

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_contact_item_layout;
            }

            @Override
            public void setViews() {}

        };
    }

    /**
     * Only stores the value; tail rows that are already bound keep their old text until they are
     * bound again.
     */
    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

}
