/*
 * Renders the rows built by ContactUtils.getWatchFriendShowData, where each phone group is a title
 * row followed by its watch rows. getItemType reads each bean's manualAddType, createItem turns
 * that key into one of two row holders, and each holder finds its views once in bindViews and
 * fills them in handleData. Backgrounds and margins depend on position: only row 0 gets the top
 * background and only the last row gets the bottom background and tail margin, so a row's look
 * changes only when it is bound again.
 */
package com.dorbebex.kidswatch.app.business.contacts.add.watchfriend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.bean.WatchFriendBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

/**
 * 手表好友列表adapter。
 */
public class ContactFriendAdapter extends CommonRecyclerAdapter<WatchFriendBean> {
    /** 标题 */
    public static final int TYPE_TITLE = 1;

    /** 联系人 */
    public static final int TYPE_NORMAL = 2;

    public ContactFriendAdapter(@Nullable List<WatchFriendBean> data) {
        super(data);
    }

    @Override
    public Object getItemType(WatchFriendBean elementItem) {
        if (null != elementItem) {
            return elementItem.manualAddType;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public CommonAdapterItem<WatchFriendBean> createItem(Object type) {
        // The key arrives as an Object and is parsed through its string form. getItemType yields
        // boxed ints, so this holds, but a non-numeric key would throw NumberFormatException.
        // Every value other than TYPE_TITLE gets the watch row.
        if (TYPE_TITLE == Integer.parseInt(String.valueOf(type))) {
            return new CommonAdapterItem<WatchFriendBean>() {
                // View references looked up once in bindViews and reused for each row bound to
                // this holder.
                private View mRootView;
                private View mTitleContentView;
                private TextView mTitleTv;
                private TextView mDescTv;
                private View mDividerView;

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_contact_friend_title_layout;
                }

                @Override
                public void bindViews(@NonNull View view) {
                    mRootView = view.findViewById(R.id.root_view);
                    mTitleContentView = view.findViewById(R.id.inner_content_view);
                    mTitleTv = view.findViewById(R.id.title_tv);
                    mDescTv = view.findViewById(R.id.desc_tv);
                    mDividerView = view.findViewById(R.id.divider_view);
                }

                @Override
                public void setViews() {
                }

                @Override
                public void handleData(WatchFriendBean watchFriendBean, int position) {
                    if (null == watchFriendBean) {
                        return;
                    }
                    // Shows the local contact name matched by phone, which is empty when none
                    // matched, and the masked group phone, e.g. 12345678901 is shown as
                    // 123******01.
                    mTitleTv.setText(watchFriendBean.manualAddName);
                    mDescTv.setText(watchFriendBean.manualAddPhone);

                    // Each branch sets margin, divider and background, because a recycled holder
                    // keeps whatever its previous row set. Only the title at position 0 hides the
                    // divider and uses the top background; later titles show the divider on the
                    // full background.
                    if (position == 0) {
                        ViewUtils.changeInnerMargin(mTitleContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                        mDividerView.setVisibility(View.GONE);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    } else {
                        ViewUtils.changeInnerMargin(mTitleContentView, 0, 0);
                        mDividerView.setVisibility(View.VISIBLE);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    }
                }
            };
        } else {
            return new CommonAdapterItem<WatchFriendBean>() {
                private View mRootView;
                private View mContactContentView;
                private AutoLoadImageView mAvatarIv;
                private TextView mTitleTv;
                private View mDividerView;
                private TextView mDescTv;

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_contact_friend_item_layout;
                }

                @Override
                public void bindViews(@NonNull View view) {
                    mRootView = view.findViewById(R.id.root_view);
                    mContactContentView = view.findViewById(R.id.inner_content_view);
                    mAvatarIv = view.findViewById(R.id.avatar_iv);
                    mTitleTv = view.findViewById(R.id.title_tv);
                    mDividerView = view.findViewById(R.id.divider_view);
                    mDescTv = view.findViewById(R.id.desc_tv);
                }

                @Override
                public void setViews() {
                }

                @Override
                public void handleData(WatchFriendBean watchFriendBean, int position) {
                    if (null == watchFriendBean) {
                        return;
                    }
                    // Loads a circle-cropped avatar from the header URL, with the default avatar
                    // shown while loading and when the load fails.
                    Glide.with(mAvatarIv.getContext()).load(watchFriendBean.header)
                            .placeholder(R.drawable.kidswatch_default_avatar)
                            .error(R.drawable.kidswatch_default_avatar)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(mAvatarIv);

                    mTitleTv.setText(watchFriendBean.model);
                    // Each of the three STATUS constants picks its own label. Any other status
                    // clears the text, so a recycled row does not keep an earlier label.
                    int status = watchFriendBean.status;
                    if (status == WatchFriendBean.STATUS_NORMAL) {
                        mDescTv.setText(R.string.kidswatch_apply_friend);
                    } else if (WatchFriendBean.STATUS_ADDING == status) {
                        mDescTv.setText(R.string.kidswatch_applying);
                    } else if (WatchFriendBean.STATUS_ADDED == status) {
                        mDescTv.setText(R.string.kidswatch_added);
                    } else {
                        mDescTv.setText("");
                    }
                    // Only the last row overall gets the tail bottom margin (passed through
                    // ScreenUtils.dip2px), the second inner margin and the bottom background.
                    // Every other row resets these to zero and the full background. The last watch
                    // of a group that is not last overall keeps the full background.
                    if (position == ContactFriendAdapter.this.getItemCount() - 1) {
                        ViewUtils.changeMarginBottom(mRootView,  ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                        ViewUtils.changeInnerMargin(mContactContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    } else {
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        ViewUtils.changeInnerMargin(mContactContentView, 0, 0);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    }
                }
            };
        }

    }
}
