/*
 * Lists the user's homes of type 0 and returns the chosen one to the caller. On each onResume it
 * checks the network and asks HomeDataViewModel.loadHomeMembers for the list. The mediator
 * observer receives a HomeListInfo, filterPersonalHomes keeps the type-0 homes, and the adapter
 * shows them; a status other than "0" shows an error toast instead. Tapping a row puts the home's
 * id and name into the launching Intent and finishes with result code 200. observeViewModel,
 * called from initData, must run before the first resume, because requestHomeList uses viewModel.
 */
package com.hihonor.magichome.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.SelectHomeAdapter;
import com.hihonor.magichome.databinding.ActivitySelectHomeBinding;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择家庭
 */
@NBSInstrumented
public class SelectHomeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SelectHomeActivity.class.getSimpleName();

    public ActivitySelectHomeBinding binding;

    /**
     * Assigned in observeViewModel, which must run before requestHomeList uses it.
     */
    public HomeDataViewModel viewModel;

    public SelectHomeAdapter adapter;

    @Override
    public int getResId() {
        return R.layout.activity_select_home;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initView() {
        binding.appBar.setAppBarListener(this);
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        binding.selectHomeList.setLayoutManager(layoutManager);

        // Rows bind BR.homeInfo, and the activity is passed as the listener so clicks on
        // home_item_ll reach onClick.
        adapter = new SelectHomeAdapter(this, R.layout.home_recyclerview_item, BR.homeInfo, this);
        binding.selectHomeList.setAdapter(adapter);

        observeViewModel();
    }

    /**
     * 控件点击监听
     *
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.titlebar_back) {
            finish();
        } else if (viewId == R.id.home_item_ll) {
            // Relies on the row's tag holding its position as an Integer. That position indexes
            // the filtered list last given to the adapter.
            int position = (Integer) v.getTag();
            HomeBriefInfo homeBriefInfo = adapter.getItems().get(position);
            // A null entry leaves the screen open, and the exit call keeps the instrumentation
            // calls paired.
            if (homeBriefInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String homeId = homeBriefInfo.getHomeId();
            String homeName = homeBriefInfo.getHomeName();
            // Reuses the Intent that started this screen as the result data, so its original
            // extras are returned along with homeId and homeName.
            Intent data = getIntent();
            data.putExtra("homeId", homeId);
            data.putExtra("homeName", homeName);
            // Callers detect a selection by result code 200. Leaving through the title-bar back
            // button finishes without setting a result.
            this.setResult(200, data);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Reloads on every resume so the list is current when returning from other screens.
        // Offline, only a toast appears and the previous items stay in the adapter.
        requestHomeList();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    private void requestHomeList() {
        if (!SysUtil.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        viewModel.loadHomeMembers();
    }

    /**
     * 监听viewModel
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        //监听网络异常
        viewModel.getResultData().observe(this, this::handleRequestStatus);

        viewModel.getMediatorData().observe(this, this::handleHomeListInfo);
    }

    private void handleRequestStatus(String status) {
        if (status == null) {
            LogUtil.debug(TAG, "null request status");
            return;
        }
        // A null status is logged and ignored; only statuses other than "0" produce a toast.
        if (!status.equals("0")) {
            ToastUtil.showToast(SelectHomeActivity.this, ErrorUtil.getErrorMessage(status));
        }
    }

    private void handleHomeListInfo(Object dataModel) {
        // Payloads of any other type are ignored.
        if (dataModel instanceof HomeListInfo) {
            HomeListInfo templateListVo = (HomeListInfo) dataModel;
            List<HomeBriefInfo> datas = filterPersonalHomes(templateListVo.getHomeList());
            adapter.setItems(datas);
        }
    }

    /**
     * 筛选出个人家庭类型的家庭
     *
     * @param list 总家庭列表
     * @return 个人家庭列表
     */
    public final List<HomeBriefInfo> filterPersonalHomes(List<HomeBriefInfo> list) {
        List<HomeBriefInfo> personalList = new ArrayList<>();
        // Null or empty input yields a new empty list rather than null, so setItems always
        // receives a list.
        if (list == null || list.size() == 0) {
            return personalList;
        }
        for (HomeBriefInfo homeBriefInfo : list) {
            int homeType = homeBriefInfo.getHomeType();
            // Keeps only type 0 in the original order. For example, types [0, 1, 0] keep the first
            // and third homes.
            if (homeType == 0) {
                personalList.add(homeBriefInfo);
            }
        }
        return personalList;
    }
}
