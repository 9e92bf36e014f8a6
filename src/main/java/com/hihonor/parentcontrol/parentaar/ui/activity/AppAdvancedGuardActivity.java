package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.presenter.AppAdvancedGuardPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.view.AppAdvancedGuardView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * App advanced guard: the child's used apps that stand under advanced guard, taken from the last
 * app usage list of the home card.
 */
public class AppAdvancedGuardActivity extends BaseActivity2 implements AppAdvancedGuardView {
    private AppAdvancedGuardPresenter presenter;

    private ListView listView;

    private TextView emptyView;

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        presenter = new AppAdvancedGuardPresenter(this);
        return presenter;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_parent_list_page);
        setTitle(R.string.app_advanced_guard);
        listView = findViewById(R.id.parent_page_list);
        emptyView = findViewById(R.id.parent_page_empty);
        emptyView.setText(R.string.no_data);
        AppListEvent event = EventBus.getDefault().getStickyEvent(AppListEvent.class);
        if (event == null || event.getAppList() == null) {
            showAppUsageList(null);
            return;
        }
        presenter.onAppUsageLoaded(new ArrayList<>(event.getAppList()));
    }

    @Override
    public void showAppUsageList(List<AppUsageInfo> appUsageInfos) {
        List<String> names = new ArrayList<>();
        if (appUsageInfos != null) {
            for (AppUsageInfo info : appUsageInfos) {
                names.add(info.getAppName());
            }
        }
        runOnUi(() -> {
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
