/*
 * Shows received messages in a RecyclerView as rows of one grouped card. Each row reads the sender
 * number from the phone key of the message's JSON data, formats the stored time and shows the
 * text. It then picks a background, divider and margins from the row's place in the list, so the
 * rows together draw as one rounded card.
 */
package com.dorbebex.kidswatch.app.business.manage.helprcvmsg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.bean.MsgBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

import org.json.JSONObject;

public class HelpRcvMsgAdapter extends CommonRecyclerAdapter<MsgBean> {
    public HelpRcvMsgAdapter(@Nullable List<MsgBean> dataList) {
        super(dataList);
    }

    @NonNull
    @Override
    public CommonAdapterItem<MsgBean> createItem(Object type) {
        // One item object per row: bindViews fills the view fields once, and handleData rewrites
        // them each time a position is bound.
        return new CommonAdapterItem<MsgBean>() {
            private View mRootView;
            private View mMsgContentView;
            private TextView mNumberTv;
            private TextView mTimeTv;
            private TextView mContentTv;
            private View mDividerView;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_help_rcv_msg_item_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mRootView = root.findViewById(R.id.root_view);
                mMsgContentView = root.findViewById(R.id.inner_content_view);
                mNumberTv = (TextView) root.findViewById(R.id.msg_number_tv);
                mTimeTv = (TextView) root.findViewById(R.id.msg_time_tv);
                mContentTv = (TextView) root.findViewById(R.id.msg_content_tv);
                mDividerView = root.findViewById(R.id.divider_view);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(MsgBean msgBean, int position) {
                // A null entry returns before any view is touched, so the row keeps whatever it
                // showed before.
                if (msgBean == null) return;
                // A parse failure, such as a null or non-JSON msgData, skips only the number; time
                // and content are still set below. optString gives an empty string when phone is
                // absent.
                try {
                    JSONObject msgData = new JSONObject(msgBean.msgData);
                    mNumberTv.setText(msgData.optString("phone"));
                } catch (Exception e) {
                    // ignore
                }
                // msgTime is a long, so multiplying by 1000 stays in long arithmetic: 1700000000
                // becomes 1700000000000 before getCommonShowTime formats it.
                mTimeTv.setText(DateUtils.getCommonShowTime(msgBean.msgTime * 1000));
                mContentTv.setText(msgBean.content);
                // The single-item case is tested first because position 0 is then also the last
                // position. With three rows, row 0 gets the top background and a visible divider,
                // row 1 the full background, and row 2 the bottom background with no divider.
                if (getItemCount() == 1) {
                    ViewUtils.changeInnerMargin(mMsgContentView, ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                    mDividerView.setVisibility(View.GONE);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                } else if (position == getItemCount() - 1) {
                    mDividerView.setVisibility(View.GONE);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    ViewUtils.changeInnerMargin(mMsgContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                } else if (position == 0) {
                    mDividerView.setVisibility(View.VISIBLE);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    ViewUtils.changeInnerMargin(mMsgContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                } else {
                    mDividerView.setVisibility(View.VISIBLE);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    ViewUtils.changeInnerMargin(mMsgContentView, 0, 0);
                }
            }
        };
    }
}
