/*
 * Binds contacts into selectable rows for the add screen, one row per ContactBean. bindViews finds
 * each row's views once. handleData fills them with a round avatar, the name, a checkbox
 * reflecting manualAddSelected, the formatted phone number and a type label. It then styles the
 * row by position so that the rows form one rounded card. The adapter only displays the flag: the
 * activity's item click listener changes it and asks for the row to be rebound.
 */
package com.dorbebex.kidswatch.app.business.manage.autoanswer.add;

import android.view.View;
import android.widget.CheckBox;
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
 * 自动接听电话添加页面的adapter
 */
public class AddAutoAnswerCallAdapter extends CommonRecyclerAdapter<ContactBean> {
    /**
     * 构造方法
     *
     * @param data 数据源
     */
    public AddAutoAnswerCallAdapter(@Nullable List<ContactBean> data) {
        super(data);
    }

    @NonNull
    @Override
    public CommonAdapterItem<ContactBean> createItem(Object type) {
        // Creates a new row object on each call. Its fields hold the views of one row that
        // RecyclerView keeps rebinding.
        return new CommonAdapterItem<ContactBean>() {
            private View mRootView;

            private TextView mAddContactNameTv;

            private View mAddContentView;

            private TextView mAddContentTv;

            private AutoLoadImageView mAddContactAvatarIv;

            private TextView mAddLabelTv;

            private CheckBox mCheckbox;

            private View mDividerView;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_member_item_select_layout;
            }

            @Override
            public void bindViews(@NonNull View view) {
                mRootView = view.findViewById(R.id.root_view);
                mAddContentView = view.findViewById(R.id.inner_content_view);
                mAddContactAvatarIv = view.findViewById(R.id.avatar_iv);
                mAddLabelTv = view.findViewById(R.id.label_tv);
                mAddContactNameTv = view.findViewById(R.id.title_tv);
                mAddContentTv = view.findViewById(R.id.content_tv);
                mDividerView = view.findViewById(R.id.divider_view);
                mCheckbox = view.findViewById(R.id.checkbox);
            }

            @Override
            public void handleData(ContactBean addAutoAnswerBean, int position) {
                // A null entry is skipped without touching the row.
                if (addAutoAnswerBean == null) {
                    return;
                }

                //绑定各数据，并进行显示时的数据和样式处理
                //通过Glide加载圆形头像
                Glide.with(mAddContactAvatarIv.getContext())
                        .load(addAutoAnswerBean.header)
                        .placeholder(R.drawable.kidswatch_default_avatar)
                        .error(R.drawable.kidswatch_default_avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mAddContactAvatarIv);
                mAddContactNameTv.setText(addAutoAnswerBean.displayName);
                // The checkbox is set from the bean on every bind, so a recycled row never shows
                // another contact's tick. After a tap it is redrawn because the activity calls
                // notifyItemChanged.
                mCheckbox.setChecked(addAutoAnswerBean.manualAddSelected);
                mAddContentTv.setText(ContactUtils.convertShowPhone(addAutoAnswerBean.phone));

                // PHONE and DEVICE pick the label text and colors; any other type, null included,
                // hides the label. Comparing on the literal keeps a null type from throwing.
                if ("PHONE".equals(addAutoAnswerBean.type)) {
                    // 普通联系人
                    mAddLabelTv.setText(R.string.kidswatch_normal_contact);
                    mAddLabelTv.setBackgroundResource(R.drawable.kidswatch_contact_friend_label_bg);
                    mAddLabelTv.setTextColor(mAddLabelTv.getContext().getColor(
                            R.color.kidswatch_contact_friend_label_txt_color));
                    mAddLabelTv.setVisibility(View.VISIBLE);
                } else if ("DEVICE".equals(addAutoAnswerBean.type)) {
                    // 手表好友
                    mAddLabelTv.setText(R.string.kidswatch_watch_friend);
                    mAddLabelTv.setBackgroundResource(R.drawable.kidswatch_contact_friend_apply_label_bg);
                    mAddLabelTv.setTextColor(mAddLabelTv.getContext().getColor(
                            R.color.kidswatch_contact_friend_apply_label_txt_color));
                    mAddLabelTv.setVisibility(View.VISIBLE);
                } else {
                    mAddLabelTv.setVisibility(View.GONE);
                }

                // A lone row gets the single background, equal inner margins and no divider. It
                // then returns, so the position checks below never see it.
                if (getItemCount() == 1) {
                    //内置内容响应调整
                    ViewUtils.changeInnerMargin(mAddContentView, ViewUtils.NORMAL_INNER_MARGIN,
                            ViewUtils.NORMAL_INNER_MARGIN);
                    //分割线不显示
                    mDividerView.setVisibility(View.GONE);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    return;
                }

                // The last position is tested before position 0, which would only matter with one
                // item, and that case has already returned. Example with three rows: row 2 takes
                // this branch, row 0 the next one, and row 1 falls through to the full style. The
                // tail gap is ViewUtils.NORMAL_TAIL_MARGIN converted from dp, leaving space below
                // the last row.
                if (position == getItemCount() - 1) {
                    mDividerView.setVisibility(View.VISIBLE);
                    //最后一个底部圆角背景
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    //内置内容向上调整
                    ViewUtils.changeInnerMargin(mAddContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                    //整个离底部增加部分margin
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils
                            .dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                    return;
                }

                // The first of several rows gets the top background and no divider. Its bottom
                // margin is cleared because a recycled view may last have been the final row,
                // carrying the tail margin.
                if (position == 0) {
                    mDividerView.setVisibility(View.GONE);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    //内置内容向下调整
                    ViewUtils.changeInnerMargin(mAddContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                    //主动清除底部margin
                    ViewUtils.changeMarginBottom(mRootView, 0);
                    return;
                }

                //分隔线显示
                mDividerView.setVisibility(View.VISIBLE);
                mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                //内置内容恢复原位
                ViewUtils.changeInnerMargin(mAddContentView, 0, 0);
                // Middle rows clear both inner margins and the bottom margin for the same
                // recycling reason.
                ViewUtils.changeMarginBottom(mRootView, 0);
            }

            @Override
            public void setViews() {

            }
        };
    }
}
