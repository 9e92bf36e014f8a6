/*
 * Binds system notification messages into rows showing a time and up to three actions: see, accept
 * and refuse. All three actions share one clickListener and carry the row position as their tag,
 * so the handler tells them apart by view and finds the message by position. The constructor is
 * protected and calls the base with 0, 0. Context and clickListener are public fields the creator
 * sets before rows are bound.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.databinding.SystemNotifyRecycleItemBinding;
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.date.utils.CalendarUtils;

import java.util.List;

public class SystemNotifyRecyclerAdapter extends BaseRecyclerBindingAdapter<MsgEntity> {
    private static final String TAG = SystemNotifyRecyclerAdapter.class.getSimpleName();

    /**
     * While this is null, bindItem returns early and no row is filled in.
     */
    public Context context;

    /**
     * Shared by all three action buttons; if left null, the buttons get no click handler.
     */
    public View.OnClickListener clickListener;

    /**
     * Returns early on a null or empty list, a null context, a null message or a non-matching
     * binding type. The last two return without logging, and the root tag is set only after the
     * null-message check.
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        List<MsgEntity> list = getItems();
        if (null == list) {
            LogUtil.info(TAG, "SystemNotifyRecyclerAdapter null list");
            return;
        }
        int size = list.size();
        if (size == 0) {
            LogUtil.info(TAG, "SystemNotifyRecyclerAdapter list size 0");
            return;
        }
        if (null == context) {
            LogUtil.info(TAG, "SystemNotifyRecyclerAdapter bindItem mContext is null");
            return;
        }
        View root = binding.getRoot();
        MsgEntity msgEntity = list.get(position);
        if (null == msgEntity) {
            return;
        }
        root.setTag(position);
        // 消息监听
        if (!(binding instanceof SystemNotifyRecycleItemBinding)) {
            return;
        }
        SystemNotifyRecycleItemBinding btnBinding = (SystemNotifyRecycleItemBinding) binding;
        btnBinding.systemNotifyItemSee.setOnClickListener(clickListener);
        btnBinding.systemNotifyItemSee.setTag(position);
        btnBinding.systemNotifyItemAccept.setOnClickListener(clickListener);
        btnBinding.systemNotifyItemAccept.setTag(position);
        btnBinding.systemNotifyItemRefuse.setOnClickListener(clickListener);
        btnBinding.systemNotifyItemRefuse.setTag(position);

        // Operate status 2 shows only See, 1 shows all three, and any other value hides all three.
        // Every branch sets all three so a reused row keeps no old visibility.
        if (msgEntity.getOperateStatus() == 2) {
            btnBinding.systemNotifyItemSee.setVisibility(View.VISIBLE);
            btnBinding.systemNotifyItemAccept.setVisibility(View.GONE);
            btnBinding.systemNotifyItemRefuse.setVisibility(View.GONE);
        } else if (msgEntity.getOperateStatus() == 1) {
            btnBinding.systemNotifyItemSee.setVisibility(View.VISIBLE);
            btnBinding.systemNotifyItemAccept.setVisibility(View.VISIBLE);
            btnBinding.systemNotifyItemRefuse.setVisibility(View.VISIBLE);
        } else {
            btnBinding.systemNotifyItemSee.setVisibility(View.GONE);
            btnBinding.systemNotifyItemAccept.setVisibility(View.GONE);
            btnBinding.systemNotifyItemRefuse.setVisibility(View.GONE);
        }
        // The message time is turned into display text by CalendarUtils.formatMessageTime using
        // the adapter's context.
        btnBinding.systemNotifyItemTime.setText(CalendarUtils.formatMessageTime(context, msgEntity.getTime()));
    }

    protected SystemNotifyRecyclerAdapter() {
        super(0, 0);
    }
}
