/*
 * Recycler adapter that shows reminder messages as app entries. For each row it parses the
 * message's JSON payload into a content object, sets the row's title and icon from it, and routes
 * to the content's URL when the row is tapped.
 */
package com.dorbebex.kidswatch.app.business.wechat.adapters;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.data.RemindMessage;
import com.dorbebex.kidswatch.app.business.wechat.data.RemindMsgContent;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;
import com.dorbebex.kidswatch.app.core.route.WatchRouter;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 消息分类类型：应用adapter
 */
public class MessageAppAdapter extends CommonRecyclerAdapter<RemindMessage> {
  private static final String TAG = "MessageAppAdapter";

  public MessageAppAdapter(@Nullable List<RemindMessage> data) {
    super(data);
  }

  @NonNull
  @Override
  public CommonAdapterItem<RemindMessage> createItem(Object type) {
    return new CommonAdapterItem<RemindMessage>() {
      private AutoLoadImageView iconView;
      private WatchTextView titleView;
      private View itemView;

      @Override
      public void bindViews(@NonNull View root) {
        itemView = root;
        iconView = root.findViewById(R.id.message_app_icon);
        titleView = root.findViewById(R.id.message_app_name);
      }

      @Override
      public void setViews() {

      }

      @Override
      public int getLayoutResId() {
        return R.layout.kidswatch_message_app_item;
      }

      @Override
      public void handleData(RemindMessage remindMessage, final int position) {
        // If the payload is null or empty, the title, icon and click listener are not set by this
        // binding.
        String data = remindMessage.msgData;
        if (!TextUtils.isEmpty(data)) {
          try {
            // When the JSON does not parse, or the row's views throw, the exception is caught and
            // logged. The row then keeps whatever it showed before, with no new click listener.
            RemindMsgContent msgData = JSON.parseObject(data, RemindMsgContent.class);
            titleView.setText(msgData.name);
            iconView.setImageUrl(msgData.icon);
            // The listener captures this binding's parsed content, so a tap routes to the URL of
            // the message last bound to the row.
            itemView.setOnClickListener(view -> {
              NBSActionInstrumentation.onClickEventEnter(view);
              WatchRouter.dispatch(msgData.url);
              NBSActionInstrumentation.onClickEventExit();
            });
          } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
          }
        }
      }
    };
  }
}
