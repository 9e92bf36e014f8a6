/*
 * Shows the user's homes in a vertical list and lets them open a home's detail page or create a
 * new home. A view model loads the list and publishes two streams that this fragment observes: a
 * request status, where any code other than "0" becomes an error toast, and the home list data,
 * which replaces the adapter items. initData creates the view model, and onResume reloads the list
 * on every resume, so initData must have run before the first resume. The fragment also binds its
 * scroll view to a shared blur pattern view, but only while it is shown and its menu is visible.
 */
package com.hihonor.magichome.fragment.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.HomeDetailActivity;
import com.hihonor.magichome.activity.home.NewHomeActivity;
import com.hihonor.magichome.adapter.HomeRecyclerAdapter;
import com.hihonor.magichome.databinding.FragmentShareHomeBinding;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 共用家庭列表
 */
@NBSInstrumented
public class ShareHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used as the log tag and passed to the intent helpers when starting activities.
     */
    private static final String TAG = ShareHomeFragment.class.getSimpleName();

    /**
     * Set in onCreateView; initView and initData dereference it directly, so they depend on the
     * view having been created first.
     */
    public FragmentShareHomeBinding binding;

    /**
     * Assigned in observeViewModel; refreshHomeList dereferences it without a null check.
     */
    public HomeDataViewModel viewModel;

    /**
     * 家庭列表适配器
     */
    public HomeRecyclerAdapter homeAdapter;

    /**
     * Found by id in the container's window hierarchy; stays null when no such view exists or it
     * is another view type, and both later uses handle that case.
     */
    public HnBlurBasePattern blurPattern;

    @Override
    public int getResId() {
        return R.layout.fragment_share_home;
    }

    @Override
    public void initData() {
        // The fragment itself is the click listener, and onClick reads each item view's tag as its
        // list position, cast to int.
        homeAdapter = new HomeRecyclerAdapter(getActivity(), R.layout.home_recyclerview_item, BR.homeBean, this);
        binding.homeList.setAdapter(homeAdapter);
        /*刷新列表*/
        observeViewModel();
    }

    @Override
    public void initView() {
        // getActivity() is dereferenced here, so this must run while the fragment is attached.
        if (getActivity().isFinishing()) {
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.homeList.setLayoutManager(manager);
        binding.newBtnBarOut.setOnClickListener(this);
        RasterizedUI.getInstance().applyColumnPadding(binding.homeHeader);
        // Binding may already exist here, so the scroll view is bound to the blur pattern as soon
        // as the list is set up.
        updatePatternPadding();
    }

    /**
     * 刷新家庭列表<br>
     */
    private void refreshHomeList() {
        // When the activity is finishing or there is no network, nothing is requested and the
        // adapter keeps its previous items.
        if (getActivity().isFinishing()) {
            return;
        }
        if (!SysUtil.isNetworkConnected(getActivity())) {
            return;
        }
        viewModel.loadHomeMembers();
    }

    /**
     * 监听接口请求结果<br>
     */
    private void observeViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, and both observers use
        // the fragment as lifecycle owner, so updates stop when it is destroyed.
        viewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        viewModel.getResultData().observe(this, this::onRequestStatusChanged);
        viewModel.getMediatorData().observe(this, this::onHomeListLoaded);
    }

    private void onRequestStatusChanged(String status) {
        if (status == null) {
            LogUtil.logDebug(TAG, "null request status");
            return;
        }
        // Only the exact string "0" counts as success and shows nothing; for any other code,
        // ErrorUtil maps it to a string resource that is toasted.
        boolean success = status.equals("0");
        if (!success) {
            if (getActivity().isFinishing()) {
                return;
            }
            ToastUtil.showToast(getActivity(), ErrorUtil.getErrorResId(status));
        }
    }

    /**
     * Any value that is not a HomeListInfo, including null, is ignored and the list is left
     * unchanged.
     */
    private void onHomeListLoaded(Object data) {
        if (data instanceof HomeListInfo) {
            HomeListInfo mediatorData = (HomeListInfo) data;
            homeAdapter.setItems(mediatorData.getHomeList());
        }
    }

    /**
     * Homes of type 1 and the default home ("Y") do not count toward the limit. For example, 12
     * homes with one default and one of type 1 gives 10, which reaches the limit. A null or empty
     * list never blocks creation.
     */
    private boolean hasReachedHomeLimit() {
        List<HomeBriefInfo> list = homeAdapter.getItems();
        if (list == null || list.size() == 0) {
            LogUtil.logWarn(TAG, "list is null");
            return false;
        }
        int homeCount = list.size();
        for (HomeBriefInfo home : list) {
            if (home.getHomeType() == 1 || "Y".equals(home.getIsDefaultHome())) {
                homeCount--;
            }
        }
        if (homeCount >= 10) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every exit path, including the early return below, calls the matching exit hook.
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.home_item_ll) {
            HAUtil.reportViewClickWithName("010001201", null, "home_item_ll");
            // The tag must be the Integer position set on the item view; a missing tag fails the
            // cast.
            int position = (int) v.getTag();
            HomeBriefInfo homeBean = (HomeBriefInfo) homeAdapter.getItems().get(position);
            if (homeBean == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String homeId = homeBean.getHomeId();
            LogUtil.logDebug(TAG, "selected homeId: " + homeId);
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("homeId", homeId);
            intent.putExtra("homeType", homeBean.getHomeType());
            // The "Y" flag is converted to a boolean extra for the detail page.
            intent.putExtra("isDefaultHome", homeBean.getIsDefaultHome().equals("Y"));
            IntentHelper.startActivitySafe(getActivity(), intent, TAG);
        } else if (id == R.id.new_btn_bar_out) {
            HAUtil.reportViewClickWithName("010001202", null, "new_btn_bar");
            // The new-home page opens only while under the limit, with request code 1000;
            // otherwise a toast reports that the total number is exceeded.
            if (!hasReachedHomeLimit()) {
                Intent intent1 = new Intent(getActivity(), NewHomeActivity.class);
                IntentHelper.startActivityForResultSafe(getActivity(), intent1, TAG, 1000);
            } else {
                ToastUtil.showToast(getActivity(), R.string.home_err_totalnum_exceed);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // attachToRoot is false because the fragment returns the root view itself.
        binding = DataBindingUtil.inflate(inflater, getResId(), container, false);
        View patternView = container.getRootView().findViewById(R.id.hn_blur_base_pattern);
        if (patternView instanceof HnBlurBasePattern) {
            blurPattern = (HnBlurBasePattern) patternView;
        }
        // Called before the blur pattern pads the scroll view, so binding is already assigned when
        // the visibility check passes.
        updatePatternPadding();
        if (blurPattern != null) {
            blurPattern.setPaddingForView(binding.scrollBar);
        }
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // Runs on every resume, so the list is reloaded after returning from the detail or
        // new-home pages.
        refreshHomeList();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Visibility may change after the view is created, so binding is retried whenever it does.
        updatePatternPadding();
    }

    private void updatePatternPadding() {
        // Hidden or menu-invisible fragments skip binding, so only the visible page binds its
        // scroll view to the shared pattern.
        if (isHidden() || !isMenuVisible()) {
            return;
        }
        if (binding != null) {
            HnPatternHelper.bindScrollableView(binding.scrollBar, blurPattern);
        }
    }

}
