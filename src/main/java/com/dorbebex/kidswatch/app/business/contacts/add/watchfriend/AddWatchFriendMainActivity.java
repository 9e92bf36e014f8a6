/*
 * Shows the phone contacts who wear a watch as friends that can be added. initView creates the
 * list with an empty adapter, and initData fills it later from one background pass. That pass
 * reads the local contacts, asks the server which of them have watches, and merges both into
 * display rows.
 */
package com.dorbebex.kidswatch.app.business.contacts.add.watchfriend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.bean.LocalContactBean;
import com.dorbebex.kidswatch.app.business.contacts.bean.WatchFriendBean;
import com.dorbebex.kidswatch.app.business.contacts.bean.WatchFriendRsp;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;

import java.util.List;

/**
 * Adds a watch friend: the watches that the phone's contacts wear, grouped as
 * {@link ContactUtils#getWatchFriendShowData} gives them, in a {@link ContactFriendAdapter}. The
 * contacts are read and the server is asked on the IO executor.
 */
public class AddWatchFriendMainActivity extends TitleBarBaseActivity {
    private ContactFriendAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_add_watch_friend;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.watch_friend_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data, so the list stays blank until initData's background work posts its
        // rows.
        mAdapter = new ContactFriendAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The three steps run one after another on the same IO thread, because the same contact
        // list is both the server query's input and the merge's input.
        ThreadTool.getIOExecutor().execute(() -> {
            List<LocalContactBean> localContacts = ContactUtils.getLocalContacts();
            WatchFriendRsp rsp = ContactUtils.getWatchFriend(localContacts);
            List<WatchFriendBean> showData = ContactUtils.getWatchFriendShowData(rsp, localContacts);
            runOnUiThread(() -> {
                // The screen may be closed while the lookup runs, so the rows are only set on a
                // live activity.
                if (!isFinishing() && !isDestroyed()) {
                    mAdapter.setData(showData);
                }
            });
        });
    }
}
