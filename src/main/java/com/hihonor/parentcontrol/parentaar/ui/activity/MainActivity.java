package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.PlainPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent's main page: the children bound to the signed-in parent; a tap opens that child's
 * care home.
 */
public class MainActivity extends BaseActivity2 {
    /**
     * The "from" extra of a page opened from here; a missing extra reads as 0, a notification entry.
     */
    public static final int FROM_MAIN_ACTIVITY = 1;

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
        setTitle(R.string.mobile_guardian);
        listView = findViewById(R.id.parent_page_list);
        emptyView = findViewById(R.id.parent_page_empty);
        emptyView.setText(R.string.no_data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listView == null) {
            return;
        }
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        List<BindingAccount> accounts = accountInfo == null ? null
            : BindAccountDbHelper.getInstance().queryListByParentId(accountInfo.getUserId());
        List<BindingAccount> children = accounts == null ? new ArrayList<>() : accounts;
        List<String> names = new ArrayList<>();
        for (BindingAccount account : children) {
            names.add(account.getNickName());
        }
        emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("bindUserId", children.get(position).getBindingUserId());
            intent.putExtra("imId", children.get(position).getImId());
            startActivity(intent);
        });
    }
}
