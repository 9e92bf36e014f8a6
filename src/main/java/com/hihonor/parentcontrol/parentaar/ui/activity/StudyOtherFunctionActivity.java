/*
 * Lists the study functions named in the intent by their app names, and opens the tapped one
 * through DataUtils.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.presenter.PlainPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every study function the child's edu app supports ("study_support_fun"); a tap opens the
 * function through the edu API.
 */
public class StudyOtherFunctionActivity extends BaseActivity2 {
    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        return new PlainPresenter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_parent_list_page);
        setTitle(R.string.other_function);
        List<String> supportFun = getIntent().getStringArrayListExtra("study_support_fun");
        // A missing extra is passed on as an empty list rather than null.
        List<Item> items = DataUtils.getSupportStudyAppList(this, supportFun == null ? new ArrayList<>() : supportFun);
        List<String> names = new ArrayList<>();
        // Names are added in the items' order, so a row's position is also its index in items,
        // which the click listener relies on.
        for (Item item : items) {
            names.add(item.getAppName());
        }
        ListView listView = findViewById(R.id.parent_page_list);
        // simple_list_item_1 shows each name as one line of text.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) ->
            DataUtils.opStudyActivity(items.get(position), this));
    }
}
