package com.hihonor.parentcontrol.parentaar.ui.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.viewModel.ChildBehaviorViewModel;

/**
 * 孩子行为列表页（路由 /parentcontrol/child_behavior）：行为数据由 ChildBehaviorViewModel 按启动意图加载，
 * 行为列表分页（BaseChildBehaviorFrg）共用本页缓存的模糊区滚动padding
 */
public class ChildBehaviorListActivity extends BaseActivity2 {
    private ChildBehaviorViewModel viewModel;

    /**
     * 0 means nothing is cached yet; the pages then compute it from the blur top container.
     */
    private int blurPadding;

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        viewModel = new ViewModelProvider(this).get(ChildBehaviorViewModel.class);
        return viewModel;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_child_behavior_list);
        viewModel.initData();
        viewModel.loadData(getIntent(), 0);
    }

    public int getBlurPadding() {
        return blurPadding;
    }

    public void setBlurPadding(int paddingTop) {
        blurPadding = paddingTop;
    }
}
