/*
 * Shows the family member list with pull-to-refresh and a sort button. A fragment-scoped
 * FamilyMemberManagerViewModel supplies the list, and signals the end of each refresh, through
 * LiveData. onFamiliesChanged copies the list into families, which is handed to
 * FamilyMemberListAdapter, and always appends one empty FamilyBean after the real members. Row
 * clicks open an add or edit route, and the sort button only forwards to the CallBack given at
 * construction. binding is created in onCreateView, so initView, initSwipeLayout and the LiveData
 * handlers need it to exist first.
 */
package com.hihonor.magichome.family.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.family.adapter.FamilyMemberListAdapter;
import com.hihonor.magichome.family.viewmodel.FamilyMemberManagerViewModel;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.FragmentFamilyMemberManagerBinding;
import com.hihonor.magichome.familyspace.helper.FitsSystemWindowHelper;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员管理页面
 */

@NBSInstrumented
public class FamilyMemberManagerFragment extends BaseFragment {
    private static final String TAG = "FamilyMemberManagerFragment";
    /**
     * Final, and cleared and refilled in place, so the instance passed to the adapter in initView
     * is always the one being updated.
     */
    public final List<FamilyBean> families = new ArrayList<>();
    public FragmentFamilyMemberManagerBinding binding;
    public FamilyMemberListAdapter adapter;
    public FamilyMemberManagerViewModel viewModel;
    public HnBlurBasePattern blurPattern;
    /**
     * Set only by the one-argument constructor. A fragment re-created by the framework through the
     * no-argument constructor has no callback, and onSortClick then does nothing.
     */
    public CallBack callBack;

    public FamilyMemberManagerFragment() {
    }

    public FamilyMemberManagerFragment(CallBack callBack) {
        this.callBack = callBack;
    }

    public static FamilyMemberManagerFragment newInstance(CallBack callBack) {
        FamilyMemberManagerFragment fragment = new FamilyMemberManagerFragment(callBack);
        return fragment;
    }

    private void observeViewModel() {
        // The ViewModel is scoped to this fragment, and both observers use the fragment as their
        // lifecycle owner, so they stop with it.
        viewModel = new ViewModelProvider(this).get(FamilyMemberManagerViewModel.class);
        viewModel.getFamilyList().observe(this, this::onFamiliesChanged);
        viewModel.getRefreshResult().observe(this, this::onRefreshEnd);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_family_member_manager;
    }

    @Override
    public void initData() {
        observeViewModel();
    }


    @Override
    public void initView() {
        initSwipeLayout();

        // Wraps the layout manager so that an IndexOutOfBoundsException during a layout pass is
        // logged and that pass is dropped instead of propagating.
        binding.familyMemberRv.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    LogUtil.logInfo(TAG, "IndexOutOfBoundsException : " + e.getMessage());
                }
            }
        });

        adapter = new FamilyMemberListAdapter(requireContext(), families);
        binding.familyMemberRv.setAdapter(adapter);
        adapter.setOnItemClickListener(FamilyMemberManagerFragment::navigateToMember);

        binding.sortLayout.setOnClickListener(this::onSortClick);

        // Without an enabled navigation bar, the sort area gets an 8 dp top margin and a bottom
        // margin equal to the navigation bar height from StatusBarUtil.
        if (!FitsSystemWindowHelper.isNavBarEnabled(getContext())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.sortLayout.getLayoutParams();
            layoutParams.setMargins(0, SysUtil.dpToPx(getContext(), 8.0F), 0, StatusBarUtil.queryNavigationBarHeight());
            binding.sortLayout.setLayoutParams(layoutParams);
        }

    }

    public final void initSwipeLayout() {
        HwSwipeRefreshLayout swipeLayout = binding.swipeLayout;
        swipeLayout.setNestedScrollingEnabled(false);
        swipeLayout.setContentView(binding.familyMemberRv);
        swipeLayout.setCallback(new HwSwipeRefreshLayout.Callback() {
            @Override
            public void onRefreshStart() {
                LogUtil.logInfo(TAG, "pull refresh start.");
                // viewModel is set in initData. The refresh ends when getRefreshResult emits and
                // onRefreshEnd calls swipeLayout.B0().
                viewModel.refreshFamilyList();
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });
    }

    /**
     * viewType 1 reports a click event and opens the add route, ignoring familyBean. Any other
     * value opens the edit route with the bean's id, nickname, file id, file url and role as
     * string extras.
     */
    public static void navigateToMember(FamilyBean familyBean, int viewType) {
        if (viewType == 1) {
            HAUtil.reportViewClickWithName("010003161", "FamilySpaceAddMember", "");
            ARouter.getInstance().build("/family_lib/add")
                    .navigation();
        } else {
            ARouter.getInstance().build("/family_lib/edit")
                    .withString("familyId", familyBean.getFamilyId())
                    .withString("nickname", familyBean.getFamilyNickName())
                    .withString("file_id", familyBean.getFileId())
                    .withString("file_url", familyBean.getFileUrl())
                    .withString("role", familyBean.getRole())
                .navigation();
        }
    }

    private void onSortClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (callBack != null) {
            callBack.onSortRequested();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface CallBack {
        /**
         * on start sort member.
         */
        void onSortRequested();
    }

    private void onRefreshEnd(Boolean refreshEnd) {
        LogUtil.logInfo(TAG, "initData: refreshEnd");
        // The Boolean value is never read, so any emission ends the refresh.
        binding.swipeLayout.B0();
    }

    public final void onFamiliesChanged(List<FamilyBean> familyBeans) {
        LogUtil.logInfo(TAG, "getFamilies size: "
                + ArrayUtils.sizeOf(familyBeans));
        families.clear();
        int enableColor = ContextCompat.getColor(requireContext(), R.color.colorToolbarText);
        if (familyBeans != null && familyBeans.size() > 0) {
            families.addAll(familyBeans);
            binding.sortLayout.setEnabled(true);
            binding.categoryMenuSort.setImageAlpha(255);
            binding.categoryMenuSortTv.setTextColor(enableColor);
        } else {
            binding.sortLayout.setEnabled(false);
            TypedValue typedValue = new TypedValue();
            getResources().getValue(com.hihonor.uikit.hwresources.R.dimen.magic_disabled_alpha, typedValue, true);
            // Scales full alpha 255 by the theme's disabled alpha; a value of 0.5 would give (int)
            // 127.5 = 127. The same alpha goes to the icon and, with the enable colour's RGB kept,
            // to the sort label.
            int disablePercent = (int) (255 * typedValue.getFloat());
            binding.categoryMenuSort.setImageAlpha(disablePercent);

            int disableColor = Color.argb(disablePercent, Color.red(enableColor), Color.green(enableColor), Color.blue(enableColor));
            binding.categoryMenuSortTv.setTextColor(disableColor);
        }
        // Appended on every update, after the members or on its own when the list is null or
        // empty, so families holds n + 1 entries for n members.
        FamilyBean familyBean = new FamilyBean();
        families.add(familyBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        binding = DataBindingUtil.inflate(inflater, getResId(), container, false);
        binding.setLifecycleOwner(this);
        // container is dereferenced here, so the fragment must be given a non-null parent. The
        // search starts from the window's root view, not from inside this fragment.
        View patternView =
                container.getRootView().findViewById(R.id.hn_blur_base_pattern);
        // If no blur pattern view is found, blurPattern stays null and no refresh offset is
        // applied.
        if (patternView instanceof HnBlurBasePattern) {
            blurPattern = (HnBlurBasePattern) patternView;
            updatePatternHelper();
            binding.swipeLayout.setRefreshLayoutTopDistance(
                    blurPattern.getTopContainerHeight());

            // Reads the header height again after 100 ms so a later value is applied. This is
            // posted only when blurPattern was found, which updateRefreshTopDistance relies on.
            binding.swipeLayout.postDelayed(this::updateRefreshTopDistance, 100);
        }
        View view = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        // The NBS begin and end calls wrap the lifecycle super call for instrumentation, and
        // onStart does the same.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    public final void updateRefreshTopDistance() {
        binding.swipeLayout.setRefreshLayoutTopDistance(
                blurPattern.getTopContainerHeight());
    }

    public final void updatePatternHelper() {
        // Attaches the list to the blur pattern only when this fragment is shown with its menu
        // visible and its binding exists. Otherwise nothing is attached.
        if (!isHidden() && isMenuVisible() && binding != null) {
            HnPatternHelper.attachRecyclerView(binding.familyMemberRv, blurPattern);
        }
    }
}
