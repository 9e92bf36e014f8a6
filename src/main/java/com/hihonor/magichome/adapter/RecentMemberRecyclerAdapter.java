/*
 * Shows family members as selectable rows, each with a checkbox whose checked state comes from
 * membership in the selectedMembers set. Checkbox clicks go to the single click listener given at
 * construction. The row position is stored in the checkbox tag so the handler can find the member.
 * The adapter never changes the set itself. updateMembers replaces the set and the list together
 * so that checks match the new items.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.homemanager.FamilyMember;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.widget.CategoryListItemView;

import java.util.List;
import java.util.Set;

public class RecentMemberRecyclerAdapter extends BaseRecyclerBindingAdapter<FamilyMember> {
    private static final String TAG = RecentMemberRecyclerAdapter.class.getSimpleName();

    public Context context;

    public View.OnClickListener clickListener;

    /**
     * Checked state is decided with contains(), so it depends on FamilyMember's equals and
     * hashCode; the constructor stores the caller's set by reference.
     */
    public Set<FamilyMember> selectedMembers;

    public RecentMemberRecyclerAdapter(@NonNull Context context, int layout, int brId,
        View.OnClickListener clickListener, Set<FamilyMember> members) {
        super(layout, brId, clickListener);
        this.context = context;
        this.clickListener = clickListener;
        this.selectedMembers = members;
    }

    /**
     * Returns without touching views if the list or the selection set is null, the list is empty,
     * or context is null; otherwise position must index the list.
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        List<FamilyMember> list = getItems();
        if (null == list || null == selectedMembers) {
            LogUtil.warn(TAG, "null list");
            return;
        }
        int size = list.size();
        if (size == 0) {
            LogUtil.warn(TAG, "list size 0");
            return;
        }
        if (null == context) {
            LogUtil.warn(TAG, "bindItem mContext is null");
            return;
        }
        FamilyMember memberInfo = list.get(position);
        View itemView = binding.getRoot();
        final CategoryListItemView itemClv = (CategoryListItemView) itemView.findViewById(R.id.home_share_item);
        final View lineView = itemView.findViewById(R.id.home_share_item_divider);
        itemClv.checkBox.setVisibility(View.VISIBLE);
        itemClv.checkBox.setOnClickListener(clickListener);
        itemClv.checkBox.setChecked(selectedMembers.contains(memberInfo));
        itemClv.checkBox.setTag(position);

        // With no nickname, the main title is the account passed through SecurityUtil.maskEmail
        // and the subtitle gets the empty nickname; with a nickname, it becomes the title and the
        // subtitle is cleared.
        if (TextUtils.isEmpty(memberInfo.getNickName())) {
            itemClv.setMianTitle(SecurityUtil.maskEmail(memberInfo.getAccount()));
            itemClv.setSubTitle(memberInfo.getNickName());
        } else {
            itemClv.setMianTitle(memberInfo.getNickName());
            itemClv.setSubTitle("");
        }
        // Only the last row hides its divider view. With 3 members, positions 0 and 1 show it and
        // 2 hides it. Both branches set visibility because reused rows would otherwise keep the
        // old state.
        if (position == (size - 1)) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        // The item view's own divider is always turned off; the separate divider view handled just
        // above takes its place.
        itemClv.setDividerVisible(false);
        itemView.setTag(position);
    }

    /**
     * The selection is assigned before setItems, so bindings made with the new list read the new
     * set.
     */
    public void updateMembers(List<FamilyMember> members, Set<FamilyMember> selectedMembers) {
        this.selectedMembers = selectedMembers;
        super.setItems(members);
    }
}
