/*
 * Shows the child's stored black-listed websites as a plain list. initView only binds the views
 * and the empty text. onResume reloads the list from WebListDbHelper on every return to the page,
 * so changes made elsewhere appear, and it shows the empty text when no site is stored.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.FlaggedPair;
import com.hihonor.parentcontrol.parentaar.data.database.helper.WebListDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.PlainPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;

import java.util.ArrayList;
import java.util.List;

/**
 * The websites the child may not open, for children whose browser takes only a black list (the
 * stored black list of the web list table).
 */
public class WebBlacklistActivity extends BaseActivity2 {
    private ListView listView;

    private TextView emptyView;

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        return new PlainPresenter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_parent_list_page);
        setTitle(R.string.web_content_intercept);
        listView = findViewById(R.id.parent_page_list);
        emptyView = findViewById(R.id.parent_page_empty);
        emptyView.setText(R.string.no_data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends early if initView has not bound the list.
        if (listView == null) {
            return;
        }
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        // With no cached account info, the query gets a null parent id.
        String parentId = accountInfo == null ? null : accountInfo.getUserId();
        List<String> urls = new ArrayList<>();
        for (FlaggedPair pair : WebListDbHelper.getInstance().queryWebList(parentId,
            AccountLoginClient.getInstance().getCacheUserId(), AccountLoginClient.getInstance().getCacheImId())) {
            // Only the first value of each pair is listed.
            urls.add(pair.getFirst());
        }
        // The empty text is shown for an empty list and hidden otherwise, because the list is
        // rebuilt on each resume.
        emptyView.setVisibility(urls.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, urls));
    }
}
