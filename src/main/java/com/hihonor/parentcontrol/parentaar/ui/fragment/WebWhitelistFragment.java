/*
 * Shows the allowed-URL list for one parent, student and IM id, with the same multi-select delete
 * mode as the blacklist screen. It is built on the framework Fragment class and sends no analytics
 * codes. The ids pass from the argument bundle into onCreate, then into the WebListAdapter and
 * BlackUrlUtils.getWhiteUrlList. onViewCreated builds the list and delays the first load by
 * DELAY_TIME milliseconds on the list view's queue. Adapter callbacks update mData, the
 * selected-count title and, when the host is a WebWhitelistActivity, its action views; the host
 * drives select-all, unselect-all and delete through the public methods.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.FlaggedPair;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.activity.WebWhitelistActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.BaseActivity2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.WebListAdapter;
import com.hihonor.parentcontrol.parentaar.utils.BlackUrlUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Whitelist.
 */
@NBSInstrumented
public class WebWhitelistFragment extends Fragment {
    private static final String TAG = "WebWhitelistFragment";

    /**
     * Milliseconds that onViewCreated waits before its first getWhiteList call.
     */
    private static final int DELAY_TIME = 200;

    private ListView mListView;

    private WebListAdapter mAdapter;

    /**
     * This is the row list handed to the adapter. getWhiteList refills this same object, and the
     * single-delete listener removes items from it.
     */
    private List<FlaggedPair> mData = new ArrayList<>(2);

    private View mEmptyView;

    /**
     * True from onCreateDeleteMode until onDestroyDeleteMode. Both methods check it first, so
     * repeated calls are ignored.
     */
    private boolean isDeleteMode = false;

    private String mParentId;

    private String mStudentId;

    private String mImId;

    /**
     * Captured in onViewCreated. changeTitle skips the update when this is null.
     */
    private ActionBar mActionBar;

    /**
     * Stores the ids under the same keys that onCreate reads back.
     */
    public static WebWhitelistFragment newInstance(String parentId, String studentId, String imId) {
        WebWhitelistFragment fragment = new WebWhitelistFragment();
        Bundle args = new Bundle();
        args.putString("parent_id", parentId);
        args.putString("student_id", studentId);
        args.putString("imId", imId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the three ids stay null and are passed on as null.
        if (getArguments() != null) {
            mParentId = getArguments().getString("parent_id");
            mStudentId = getArguments().getString("student_id");
            mImId = getArguments().getString("imId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // A null inflater returns no view, but the end hook still runs to match the begin call.
        if (inflater == null) {
            Logger2.error(TAG, "onCreateView -> inflater is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_whitelist, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // With no activity nothing is built, but the view-created tracking call still runs, so it
        // happens on both paths.
        if (getActivity() == null) {
            Logger2.warn(TAG, "initList getActivity is null");
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        mActionBar = getActivity().getActionBar();
        initList(view);
        initEmptyView(view);
        // postDelayed queues the load on the list view's handler. It runs 200 ms later on the UI
        // thread, after onViewCreated has returned.
        mListView.postDelayed(this::getWhiteList, DELAY_TIME);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 将头部标题或选中数量。
     *
     * @param actionBar 头部
     */
    private void changeTitle(ActionBar actionBar) {
        if (actionBar != null) {
            // The count is both the plural selector and the format argument. For example, 2
            // selected picks the quantity-2 form and shows 2; with no adapter the zero form is
            // shown.
            int selectCount = mAdapter != null ? mAdapter.countSelected() : 0;
            actionBar.setTitle(getResources().getQuantityString(R.plurals.select_num,
                    selectCount, selectCount));
        }
    }

    private void handleItemClick(View view) {
        // A tap toggles the row's check box only in edit mode.
        if (mAdapter.isEditMode()) {
            HwCheckBox checkBox = view.findViewById(R.id.web_check_box);
            checkBox.toggle();
        }
    }

    /**
     * true is returned even when delete mode is refused because it is already active or the list
     * is empty.
     */
    private boolean handleLongClick() {
        this.onCreateDeleteMode();
        return true;
    }

    private void handleOnItemChecked(boolean isChecked, int position) {
        // Stores the check state on the item, then refreshes the rows, the title and the host's
        // action views. Unlike the blacklist, it reports nothing.
        FlaggedPair item = mAdapter.getItem(position);
        item.setFlagged(isChecked);
        mAdapter.notifyDatasetChanged();
        changeTitle(mActionBar);
        notifyMenuChange();
    }

    private void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // The list view swaps in this view whenever the adapter is empty.
        mListView.setEmptyView(mEmptyView);
    }

    private void initList(View view) {
        // The list view is looked up before the activity check.
        mListView = (ListView) view.findViewById(R.id.web_list_view);
        Activity activity = getActivity();
        if (activity == null) {
            Logger2.error(TAG, "initList getActivity is null");
            return;
        }
        // The list view and the base layout are handed to HnPatternHelper only for a BaseActivity2
        // host whose base layout is non-null.
        if (activity instanceof BaseActivity2) {
            HnBlurBasePattern blurBasePattern = ((BaseActivity2) activity).getBaseLayout();
            if (blurBasePattern != null) {
                HnPatternHelper.i(mListView, blurBasePattern);
            }
        }
        // Same adapter as the blacklist screen, built with "1" in place of "0".
        mAdapter = new WebListAdapter(activity, mParentId, mStudentId, mImId, mData,
                "1");
        mAdapter.setOnItemClickListener((view1, position) -> {
            handleItemClick(view1);
        });

        mAdapter.setOnItemLongClickListener((view1, position) -> {
            return handleLongClick();
        });

        mAdapter.setOnCheckedChangeListener((buttonView, isChecked, position) -> {
            handleOnItemChecked(isChecked, position);
        });

        // 设置条目单删监听事件
        mAdapter.setOnItemDeleteListener(item -> {
            // Removes the row from the shared list, refreshes the host's action views and has the
            // host report its configuration; no analytics code is sent.
            if (mData.contains(item)) {
                mData.remove(item);
            }
            notifyMenuChange();
            onDeleteUrlCalled();
        });

        // 设置条目删除完成监听事件
        mAdapter.setOnAllDeletedListener(() -> {
            // When a batch delete completes, only the configuration report runs.
            onDeleteUrlCalled();
        });
        mListView.setAdapter(mAdapter);
    }

    private void notifyMenuChange() {
        Activity activity = getActivity();
        // Only a WebWhitelistActivity host is asked to update its action views.
        if (activity != null && activity instanceof WebWhitelistActivity) {
            WebWhitelistActivity webWhilistActivity = (WebWhitelistActivity) activity;
            webWhilistActivity.updateActionViews();
        }
    }

    private void onDeleteUrlCalled() {
        Activity activity = getActivity();
        // The configuration report is requested only from a WebWhitelistActivity host.
        if (activity instanceof WebWhitelistActivity) {
            WebWhitelistActivity webWhitelistAc = (WebWhitelistActivity) activity;
            webWhitelistAc.reportConfigurationInfo();
        }
    }

    /**
     * 获取白名单。
     */
    public void getWhiteList() {
        // Needs the adapter that initList creates. Rows are copied into mData in place, then the
        // adapter and the host's action views are refreshed.
        List<FlaggedPair> whiteLists = BlackUrlUtils.getWhiteUrlList(mParentId,
                mStudentId, mImId);
        mData.clear();
        mData.addAll(whiteLists);
        mAdapter.notifyDatasetChanged();
        notifyMenuChange();
    }

    /**
     * 处理删除。
     */
    public void handleDelete() {
        if (mAdapter != null) {
            // Deletes first. Leaving delete mode afterwards clears the selection and has the host
            // rebuild its action bar and menu.
            mAdapter.deleteSelectedItems();
        }
        this.onDestroyDeleteMode();
    }

    /**
     * 全选。
     */
    public void handleSelectAll() {
        // Marks every row, then refreshes the count title and the host's action views.
        if (mAdapter != null) {
            mAdapter.selectAll();
        }
        changeTitle(mActionBar);
        notifyMenuChange();
    }

    /**
     * 全不选。
     */
    public void handleUnSelectAll() {
        // Unmarks every row, so the title falls back to the zero form.
        if (mAdapter != null) {
            mAdapter.deselectAll();
        }
        changeTitle(mActionBar);
        notifyMenuChange();
    }

    /**
     * 是否有数据。
     *
     * @return 有数据返回真
     */
    public boolean hasData() {
        // False before the adapter exists, as well as when the list is empty.
        return mAdapter != null && mAdapter.getCount() > 0;
    }

    /**
     * 是否有全部被选择。
     *
     * @return 是否全部被选择
     */
    public boolean hasSelectedAll() {
        return mAdapter != null && mAdapter.isAllSelected();
    }

    /**
     * 是否有全部未被选择。
     *
     * @return 是否全部未被选择
     */
    public boolean hasUnSelectedAll() {
        return mAdapter != null && mAdapter.isNoneSelected();
    }

    /**
     * 是否是删除模式。
     *
     * @return 是删除模式
     */
    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    /**
     * 进入删除模式。
     */
    public void onCreateDeleteMode() {
        // Ignored when already active or when there are no rows, so an empty list never enters
        // edit mode.
        if (isDeleteMode) {
            Logger2.debug(TAG, "onCreateDeleteMode -> is delete mode now.");
            return;
        }
        if (!hasData()) {
            Logger2.debug(TAG, "onCreateDeleteMode -> not has data.");
            return;
        }
        isDeleteMode = true;
        mAdapter.setEditMode(true);
        mAdapter.notifyDatasetChanged();
        // The mask limits the change to the home-as-up flag, which is turned on.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        changeTitle(mActionBar);
        notifyMenuChange();
    }

    /**
     * 结束删除模式。
     */
    public void onDestroyDeleteMode() {
        if (!isDeleteMode) {
            Logger2.debug(TAG, "onDestroyDeleteMode -> not delete mode now.");
            return;
        }
        // Cleared before setEditMode, so the adapter receives false.
        isDeleteMode = false;

        if (mAdapter != null) {
            // The selection is cleared on exit, so the next delete mode starts with nothing
            // checked.
            mAdapter.deselectAll();
            mAdapter.setEditMode(isDeleteMode);
        }

        Activity activity = getActivity();
        if (activity != null && (activity instanceof WebWhitelistActivity)) {
            WebWhitelistActivity webWhitelistActivity = (WebWhitelistActivity) activity;
            // The host re-initialises its action bar, and invalidateOptionsMenu makes the
            // framework rebuild its options menu.
            webWhitelistActivity.initActionBar();
            webWhitelistActivity.invalidateOptionsMenu();
        }
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override calls super and reports to the tracking helper. onResume and
        // onStart wrap super between session begin and end calls.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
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

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
