/*
 * Binds the contact rows of a single-choice emergency-contact picker. mContactId holds the chosen
 * contact's id: the matching row is checked, and other contacts that already hold an emergency
 * slot are dimmed, disabled and tagged with their slot number. Each row's background, divider and
 * margins depend on its position, so the rows read as one rounded group. The avatar is loaded
 * through Glide with a circular crop.
 */
package com.dorbebex.kidswatch.app.business.setting.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

public class WatchEmergencyContactSelectAdapter extends CommonRecyclerAdapter<ContactBean> {

    /**
     * Id of the contact currently selected in the picker, compared with ContactBean.id by
     * TextUtils.equals on every bind; setContactId only stores it, so the list must be re-bound
     * for a change to show.
     */
    public String mContactId;

    public WatchEmergencyContactSelectAdapter(@Nullable List<ContactBean> dataList) {
        super(dataList);
    }

    @NonNull
    @Override
    public CommonAdapterItem<ContactBean> createItem(Object type) {
        return new CommonAdapterItem<ContactBean>() {

            private AutoLoadImageView mContactIconIv;
            private TextView mContactNameTv;
            private TextView mContactPhoneTv;
            private View mDividerView;
            private View mSosContentView;
            private CheckBox mCommonCheckbox;
            private TextView mContactTagTv;
            private TextView mLabelTv;
            private View mRootView;

            @Override
            public void setViews() {

            }

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_emergency_contact_select_item_layout;
            }

            @Override
            public void bindViews(@NonNull View rootView) {
                mContactIconIv = rootView.findViewById(R.id.iv_contact_icon);
                mContactNameTv = rootView.findViewById(R.id.tv_contact_name);
                mContactPhoneTv = rootView.findViewById(R.id.tv_contact_phone);
                mDividerView = rootView.findViewById(R.id.divider_view);
                mSosContentView = rootView.findViewById(R.id.inner_content_view);
                mCommonCheckbox = rootView.findViewById(R.id.common_checkbox);
                mContactTagTv = rootView.findViewById(R.id.tv_contact_tag);
                mLabelTv = rootView.findViewById(R.id.label_tv);
                mRootView = rootView.findViewById(R.id.root_view);
            }

            @Override
            public void handleData(ContactBean contactBean, int position) {
                if (contactBean == null) {
                    return;
                }
                // A contact is locked only when it occupies an emergency slot (emergencyIndex
                // other than -1) and is not the current selection, so the selected contact's own
                // slot never blocks it.
                if (contactBean.emergencyIndex != -1 && !TextUtils.equals(contactBean.id, mContactId)) {
                    mRootView.setEnabled(false);
                    mCommonCheckbox.setVisibility(View.GONE);
                    mSosContentView.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
                    mContactTagTv.setVisibility(View.VISIBLE);
                    String tagStr = "";
                    // Slot indexes 0, 1 and 2 are passed to the format string as 1, 2 and 3; any
                    // other index leaves the tag text empty.
                    if (contactBean.emergencyIndex == 0) {
                        tagStr = String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_emergency_contact), 1);
                    } else if (contactBean.emergencyIndex == 1) {
                        tagStr = String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_emergency_contact), 2);
                    } else if (contactBean.emergencyIndex == 2) {
                        tagStr = String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_emergency_contact), 3);
                    }
                    mContactTagTv.setText(tagStr);
                } else {
                    // Every attribute changed in the locked branch is restored here, because a
                    // reused row may have been locked before.
                    mRootView.setEnabled(true);
                    mSosContentView.setAlpha(1.0f);
                    mContactTagTv.setVisibility(View.GONE);
                    mCommonCheckbox.setVisibility(View.VISIBLE);
                }
                // The label shows only when type is exactly "PHONE"; the comparison is
                // case-sensitive, and a null type hides it.
                if ("PHONE".equals(contactBean.type)) {
                    mLabelTv.setVisibility(View.VISIBLE);
                } else {
                    mLabelTv.setVisibility(View.GONE);
                }

                // The default avatar covers both loading and load failure, including a null or
                // empty header, and CircleCrop makes the image round.
                Glide.with(mContactIconIv.getContext()).load(contactBean.header).placeholder(R.drawable.kidswatch_default_avatar)
                        .error(R.drawable.kidswatch_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mContactIconIv);
                mContactNameTv.setText(contactBean.displayName);
                mContactPhoneTv.setText(ContactUtils.convertShowPhone(contactBean.phone));

                // The check state is set on every bind so a reused row never keeps a stale tick;
                // locked rows hide the checkbox anyway.
                if (TextUtils.equals(contactBean.id, mContactId)) {
                    mCommonCheckbox.setChecked(true);
                } else {
                    mCommonCheckbox.setChecked(false);
                }

                // One row or none: the row is drawn as a single block with 4dp of inner padding
                // above and below.
                if (getItemCount() <= 1) {
                    ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) mSosContentView.getLayoutParams();
                    contentParams.topMargin = ScreenUtils.dip2px(mSosContentView.getContext(), 4);
                    contentParams.bottomMargin = ScreenUtils.dip2px(mSosContentView.getContext(), 4);
                    mSosContentView.setLayoutParams(contentParams);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                } else {
                    // First of several rows: the rounded top edge takes the 2dp top inset, and
                    // there is no divider above it.
                    if (position == 0) {
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        mDividerView.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) mSosContentView.getLayoutParams();
                        contentParams.topMargin = ScreenUtils.dip2px(mSosContentView.getContext(), 2);
                        contentParams.bottomMargin = ScreenUtils.dip2px(mSosContentView.getContext(), 0);
                        mSosContentView.setLayoutParams(contentParams);
                    } else if (position == getItemCount() - 1) {
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                        ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(), 76));
                        mDividerView.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) mSosContentView.getLayoutParams();
                        contentParams.topMargin = ScreenUtils.dip2px(mSosContentView.getContext(), 0);
                        contentParams.bottomMargin = ScreenUtils.dip2px(mSosContentView.getContext(), 2);
                        mSosContentView.setLayoutParams(contentParams);
                    } else {
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                        ViewUtils.changeMarginBottom(mRootView, 0);
                        mDividerView.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) mSosContentView.getLayoutParams();
                        contentParams.topMargin = ScreenUtils.dip2px(mSosContentView.getContext(), 0);
                        contentParams.bottomMargin = ScreenUtils.dip2px(mSosContentView.getContext(), 0);
                        mSosContentView.setLayoutParams(contentParams);
                    }
                }
            }
        };
    }

    public void setContactId(String contactId) {
        this.mContactId = contactId;
    }
}
