/*
 * Binds one message record to each row. A redirect button carries the row position as its tag for
 * the shared click listener. Title, description and time are filled from the record's content,
 * with the description promoted to the title slot when no title exists. The redirect button is
 * hidden for the "--" product ID.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.DeviceRecordMessageItemBinding;
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.date.utils.CalendarUtils;

import java.util.List;

/**
 * 设备消息记录adapter
 */

public class DeviceMsgRecordRecyclerAdapter extends BaseRecyclerBindingAdapter<MsgEntity> {

    public static final String TAG = DeviceMsgRecordRecyclerAdapter.class.getSimpleName();

    public final View.OnClickListener clickListener;

    public final Context context;

    public DeviceMsgRecordRecyclerAdapter(@NonNull Context context, View.OnClickListener clickListener) {
        // The layout is fixed here, whereas the sibling adapter takes it as a constructor
        // argument.
        super(R.layout.device_record_message_item, 23, clickListener);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, int position) {
        List<MsgEntity> list = getData();
        if (list == null) {
            LogUtil.error(TAG, "null list");
            return;
        }
        if (list.size() == 0) {
            LogUtil.error(TAG, "list size 0");
            return;
        }
        if (context == null) {
            LogUtil.error(TAG, "bindItem mContext is null");
            return;
        }

        View itemView = viewDataBinding.getRoot();

        // The item is a MsgEntity despite the variable name; its content object is used below
        // without a null check.
        MsgEntity msgCenterIdInfo = list.get(position);
        if (msgCenterIdInfo == null) {
            return;
        }
        itemView.setTag(position);
        if (viewDataBinding instanceof DeviceRecordMessageItemBinding) {
            DeviceRecordMessageItemBinding itemDataBinding = (DeviceRecordMessageItemBinding) viewDataBinding;
            itemDataBinding.btnRedirect.setOnClickListener(clickListener);
            itemDataBinding.btnRedirect.setTag(position);

            String msgRedirectText = msgCenterIdInfo.getMsgContent().getMsgRedirectText();
            // An empty redirect text falls back to the generic "view" string, so the button never
            // shows a blank label.
            if (TextUtils.isEmpty(msgRedirectText)) {
                msgRedirectText = context.getString(R.string.scene_to_view);
            }
            itemDataBinding.btnRedirect.setText(msgRedirectText);

            // Example: with an empty title and description "Door opened", the title view shows
            // "Door opened" and the description view is hidden, so the text appears only once.
            boolean titleEmpty = TextUtils.isEmpty(msgCenterIdInfo.getMsgContent().getMsgTitle());
            itemDataBinding.tvTitle.setText(titleEmpty ? msgCenterIdInfo.getMsgContent().getMsgDes() :
                    msgCenterIdInfo.getMsgContent().getMsgTitle());
            itemDataBinding.tvDesc.setVisibility(titleEmpty ? View.GONE : View.VISIBLE);
            itemDataBinding.tvDesc.setText(msgCenterIdInfo.getMsgContent().getMsgDes());
            itemDataBinding.tvTime.setText(CalendarUtils.formatTime(context, msgCenterIdInfo.getTime()));

            // The button is hidden only when the product ID is exactly "--"; any other value,
            // including an empty one, shows it.
            if (!TextUtils.isEmpty(msgCenterIdInfo.getMsgContent().getProdId()) &&
                    "--".equals(msgCenterIdInfo.getMsgContent().getProdId())) {
                itemDataBinding.btnRedirect.setVisibility(View.GONE);
            } else {
                itemDataBinding.btnRedirect.setVisibility(View.VISIBLE);
            }

        }
    }

}
