package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.PlainPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The care home of one child (the child named by the "bindUserId"/"imId" extras, which
 * BaseActivity2 caches): the child's care functions in the saved order; a tap opens one.
 */
public class HomeActivity extends BaseActivity2 {
    private ListView listView;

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
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listView == null) {
            return;
        }
        List<Item> items = DataUtils.getParentCareModelList(this, AccountLoginClient.getInstance().getCacheUserId(),
            AccountLoginClient.getInstance().getCacheImId());
        List<String> names = new ArrayList<>();
        for (Item item : items) {
            names.add(item.getAppName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) ->
            DataUtils.opActivity(items.get(position), this, false));
    }
}
