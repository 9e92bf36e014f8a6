package com.dorbebex.kidswatch.app.business.wechat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.bind.ui.WatchBindCodeActivity;
import com.dorbebex.kidswatch.app.business.wechat.adapters.WeChatMemberAdapter;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatUser;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.device.WatchConfigManager;
import com.dorbebex.kidswatch.app.core.device.bean.WatchConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the conversation's members in a grid with an add tile at the end, and offers clearing the
 * chat history.
 */
@Route(path = "/kidswatch/WeChatMemberActivity")
public class WeChatMemberActivity extends WeChatBaseActivity {
    private XRecyclerView recyclerView;
    private TextView clearView;
    private WeChatMemberAdapter memberAdapter;
    private String conversationId;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取布局
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_wechat_member;
    }

    /**
     * 数据监听
     */
    @Override
    public void initData() {
        Intent intent  = getIntent();
        if(intent != null) {
            // If the extra is missing, conversationId stays null. The member query still runs with
            // it, and the clear dialog is not shown.
            conversationId = IntentHelper.getStringSafe(intent, "conversationId");
        }

        // The DAO query runs off the main thread. The result goes to the adapter on the UI thread,
        // unless the screen is already finishing or destroyed.
        ThreadTool.getLightExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<WeChatUser> userList =
                        WeChatRepository.getInstance().getConversationUserDao().getUserListByConversationId(conversationId);
                if(isDestroyed() || isFinishing()) {
                    return ;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        memberAdapter.setData(checkDevice(userList));
                    }
                });
            }
        });
    }


    /**
     * Keeps active users only. DEVICE users are inserted at index 0, so several devices end up in
     * reverse order. [P1, D1, P2, D2] gives [D2, D1, P1, P2, ADD].
     */
    private List<WeChatUser> checkDevice(List<WeChatUser> dataList){
        List<WeChatUser> weChatMemberList = new ArrayList<>();
        if(dataList != null) {
            for(WeChatUser user : dataList) {
                if(user.isActive()) {
                    if(TextUtils.equals("DEVICE", user.getType())) {
                        weChatMemberList.add(0, user);
                    } else {
                        weChatMemberList.add(user);
                    }
                }
            }
        }

        // 增加添加按钮
        WeChatUser addUser = new WeChatUser();
        addUser.setName(getString(R.string.kidswatch_add));
        WatchConfig watchConfig = WatchConfigManager.get().getConfig();
        // Without a watch config the add tile has no avatar.
        if(watchConfig != null) {
            addUser.setAvatar(watchConfig.addIconUrl);
        }
        addUser.setType("ADD");
        weChatMemberList.add(addUser);
        return weChatMemberList;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        recyclerView = findViewById(R.id.wechat_member_recycler);
        clearView = findViewById(R.id.wechat_clear_history_tv);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(conversationId);
            }
        });

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        memberAdapter = new WeChatMemberAdapter(null);
        memberAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener<WeChatUser>() {
            @Override
            public void onItemClick(View view, int position, WeChatUser weChatUser) {
                // Only the ADD tile reacts to clicks. It opens the bind-code screen.
                if(TextUtils.equals("ADD",weChatUser.getType())){
                    Intent intent = new Intent(WeChatMemberActivity.this, WatchBindCodeActivity.class);
                    IntentHelper.startActivitySafe(WeChatMemberActivity.this, intent, "WeChatMemberActivity");
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(memberAdapter);
    }

    private void showDeleteDialog(String conversationId) {
        // Without a conversation id, no dialog is shown.
        if(TextUtils.isEmpty(conversationId)) {
            return ;
        }

        new CommonDialog.CommonBuilder(this)
                .title(com.dorbebex.kidswatch.app.R.string.kidswatch_delete_dialog_title, 16)
                .message(getString(com.dorbebex.kidswatch.app.R.string.wechat_message_delete_group_content))
                .negativeButtonTextColor(getColor(com.dorbebex.kidswatch.app.R.color.wechat_message_cancel_color))
                .negativeButton(com.dorbebex.kidswatch.app.R.string.kidswatch_common_ui_cancel, v -> {

                })
                .positiveButtonTextColor(getColor(com.dorbebex.kidswatch.app.R.color.wechat_message_delete_color))
                .positiveButton(com.dorbebex.kidswatch.app.R.string.kidswatch_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the history through the repository. This screen is not refreshed
                        // afterwards.
                        WeChatRepository.getInstance().clearChatHistory(conversationId);
                    }
                }).build().show();
    }
}
