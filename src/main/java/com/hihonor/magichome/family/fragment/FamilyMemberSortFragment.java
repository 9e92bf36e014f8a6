/*
 * Shows the family list as a vertical list the user can reorder by dragging, then saves the new
 * order. The shared `families` list is read by the adapter, reordered in place by the drag
 * callback and read again by submitSort. Three view-model streams drive the save: the first
 * non-empty family list fills the screen, a true save result triggers a list refresh, and the
 * refresh result ends the flow. After a 300 ms delay the callback is notified and the loading
 * dialog closes. initView must run before these observers fire or submitSort is called, because it
 * creates the dialog and adapter they use.
 */
package com.hihonor.magichome.family.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.family.adapter.FamilyMemberListSortAdapter;
import com.hihonor.magichome.family.viewmodel.FamilyMemberManagerViewModel;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.FragmentFamilyMemberSortBinding;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This page is used to sort the family member list.
 */

@NBSInstrumented
public class FamilyMemberSortFragment extends BaseFragment {
    private static final String TAG = FamilyMemberSortFragment.class.getSimpleName();
    public FragmentFamilyMemberSortBinding binding;
    public HnBlurBasePattern blurPattern;
    /**
     * Final so the adapter, which gets this same reference, keeps seeing it; it is cleared and
     * refilled in place, never replaced.
     */
    public final List<FamilyBean> families = new ArrayList<>();
    public FamilyMemberListSortAdapter adapter;
    public FamilyMemberManagerViewModel viewModel4;
    /**
     * Loading dialog built in initView; shown by submitSort, cancelled on a failed save, after the
     * refresh completes, or when the view is destroyed.
     */
    public Dialog dialog;
    /**
     * Null when the no-argument constructor is used; completion then only closes the dialog.
     */
    public CallBack callBack;

    public FamilyMemberSortFragment() {

    }

    public static FamilyMemberSortFragment newInstance(CallBack callBack) {
        return new FamilyMemberSortFragment(callBack);
    }

    public FamilyMemberSortFragment(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_family_member_sort;
    }

    @Override
    public void initData() {
        observeViewModel();
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, and each observer is bound
     * to the fragment's lifecycle.
     */
    private void observeViewModel() {
        viewModel4 = new ViewModelProvider(this).get(FamilyMemberManagerViewModel.class);
        viewModel4.getFamilyList().observe(this, this::onFamiliesChanged);
        viewModel4.getSaveSortResult().observe(this, this::onSaveSortResult);
        viewModel4.getRefreshResult().observe(this, this::scheduleDismiss);
    }

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialogBottom(requireContext());
        binding.familyMemberRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter holds the same list object, so swaps and refills show after the matching
        // notify call.
        adapter = new FamilyMemberListSortAdapter(requireContext(), families);
        binding.familyMemberRv.setAdapter(adapter);
        binding.familyMemberRv.enableOverScroll(false);
        binding.familyMemberRv.enablePhysicalFling(false);
        itemTouchHelper.attachToRecyclerView(binding.familyMemberRv);
    }

    /**
     * Built when the fragment is constructed, but the callback reads the adapter only during a
     * drag, which happens after initView.
     */
    public final ItemTouchHelper itemTouchHelper =
            new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView,
                                      @NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull RecyclerView.ViewHolder target) {
                    // Swaps the data first, then reports the move; e.g. dragging row 0 onto row 1
                    // swaps families[0] and families[1] and notifies a move from 0 to 1. A drag
                    // across several rows arrives as several such swaps.
                    Collections.swap(families, viewHolder.getBindingAdapterPosition(),
                            target.getBindingAdapterPosition());
                    adapter.notifyItemMoved(viewHolder.getBindingAdapterPosition(),
                            target.getBindingAdapterPosition());
                    return true;
                }

                // Never reached, because the swipe flags below are zero.
                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                }

                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                            @NonNull RecyclerView.ViewHolder viewHolder) {
                    // Allows dragging up and down only; 0 disables swiping in every direction.
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            });

    /**
     * Clears first, so null or empty input leaves an empty list. Only a non-empty list removes the
     * observer, so later emissions (such as after refreshFamilyList) no longer reset the user's
     * order.
     */
    public final void onFamiliesChanged(List<FamilyBean> familyBeans) {
        LogUtil.logInfo(TAG, "getFamilies " + ArrayUtils.sizeOf(familyBeans));
        families.clear();
        if (familyBeans != null && familyBeans.size() > 0) {
            families.addAll(familyBeans);
            // Observe the family list only once.
            viewModel4.getFamilyList().removeObservers(this);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A null or false result closes the dialog at once; true keeps it open until the refresh
     * result arrives.
     */
    public final void onSaveSortResult(Boolean success) {
        LogUtil.logInfo(TAG, "saveSort " + success);
        if (success != null && success) {
            viewModel4.refreshFamilyList();
        } else {
            dialog.cancel();
        }
    }

    public final void notifyCallbackAndDismiss() {
        if (callBack != null) {
            callBack.onComplete();
        }
        dialog.cancel();
    }

    /**
     * The value is not read; any refresh emission schedules completion.
     */
    public final void scheduleDismiss(Boolean success) {
        // Notify the callback and dismiss the dialog on the main thread after 300 ms
        AndroidSchedulers.mainThread()
                .scheduleDirect(this::notifyCallbackAndDismiss, 300L, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends ids in the current on-screen order, e.g. rows A, B, C dragged to B, A, C send [B, A,
     * C]. The dialog shows after the request is handed to the view model.
     */
    public void submitSort() {
        List<String> familyIds = new ArrayList<>();
        for (FamilyBean bean : families) {
            familyIds.add(bean.getFamilyId());
        }
        viewModel4.saveSort(familyIds);
        dialog.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        binding = DataBindingUtil.inflate(
                inflater, getResId(), container, false);
        // Lets data-bound expressions in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);

        // Reads the container's root view, so container must be non-null here.
        final View rootView = container.getRootView();
        final View pattern = rootView.findViewById(R.id.hn_blur_base_pattern);
        // When no matching view of that type is found, blurPattern stays null and no blur is
        // attached.
        if (pattern instanceof HnBlurBasePattern) {
            blurPattern = (HnBlurBasePattern) pattern;
            updatePatternState();
        }

        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        updatePatternState();
    }

    /**
     * binding is null before onCreateView, so menu-visibility calls that come earlier skip the
     * attach.
     */
    private void updatePatternState() {
        if (!isHidden() && isMenuVisible() && binding != null) {
            HnPatternHelper.attachRecyclerView(binding.familyMemberRv, blurPattern);
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the loading dialog before the view goes away so it is not left showing.
        dialog.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Brackets the superclass call with the instrumentation session's begin and end hooks;
        // onStart below follows the same pattern.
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

    /**
     * Callback for completion of sorting and refresh
     */
    public interface CallBack {
        /**
         * Called after the new order is saved and the list refresh has reported, roughly 300 ms
         * later.
         */
        void onComplete();
    }
}
