/*
 * Shows a list of supported entries. The generic MVVM base fragment supplies the view model, the
 * data binding and the params. initData asks the view model to load using the params, and initView
 * wires a RecyclerView whose adapter is refilled from the view model's live data. Item taps go
 * back to the view model along with the clicked position.
 */
package com.hihonor.magichome.thirdplatforms.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.adapter.SupportListAdapter;
import com.hihonor.magichome.databinding.FragmentSupportListBinding;
import com.hihonor.magichome.mvvm.base.BaseMvvmFragment;
import com.hihonor.magichome.thirdplatforms.params.SupportListParams;
import com.hihonor.magichome.thirdplatforms.viewmodel.SupportListViewModel;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 展示支持列表
 *
 */
public class SupportListFragment extends BaseMvvmFragment<SupportListViewModel, FragmentSupportListBinding, SupportListParams> implements BaseRecyclerBindingAdapter.ItemSelectedListener {
    @Override
    public String getLogTag() {
        return "CloudConTag_SupportListFragment";
    }

    @Override
    public Class<SupportListViewModel> getViewModelClass() {
        return SupportListViewModel.class;
    }

    @Override
    public SupportListParams createParams() {
        return new SupportListParams();
    }

    /**
     * Binding and view model are checked for null before the layout is bound to the view model's
     * data object.
     */
    @Override
    public void bindData(FragmentSupportListBinding binding, SupportListViewModel viewModel) {
        if (binding != null && viewModel != null) {
            binding.setData(viewModel.getData());
        }
    }

    @Override
    public void onItemSelected(View targetView, int position) {
        // Invoked by the adapter, which gets this fragment as its selection listener in initView.
        getViewModel().onItemClick(getActivity(),position);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_support_list;
    }

    @Override
    public void initData() {
        // Loading starts only when a view model exists; the params passed in are the ones this
        // fragment exposes through getParams.
        if (getViewModel() != null) {
            getViewModel().startLoad(getParams());
        }
    }

    @Override
    public void initView() {
        LogUtil.logInfo(getLogTag(), "initView");
        if (getBinding() == null) {
            LogUtil.logWarn(getLogTag(), "getBinding is null");
            return;
        }
        // submit() starts loading the app logo with no target, so the image only lands in Glide's
        // cache; the returned future is not kept.
        Glide.with(this).load(getParams().getAppLogo()).submit();
        SupportListAdapter supportListAdapter = new SupportListAdapter(R.layout.support_list_item, BR.item, this);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Overscroll and physical fling are turned off on this list.
        getBinding().recyclerView.enableOverScroll(false);
        getBinding().recyclerView.enablePhysicalFling(false);
        getBinding().recyclerView.setAdapter(supportListAdapter);
        SupportListViewModel.SupportListData supportListData = getViewModel().getData();
        // Observing through the view's lifecycle owner stops updates once the view is destroyed.
        // Each emission replaces the adapter's items through setItems.
        supportListData.getLiveData().observe(getViewLifecycleOwner(), supportListAdapter::setItems);

    }

}
