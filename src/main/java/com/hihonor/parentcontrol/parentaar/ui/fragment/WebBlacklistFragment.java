/*
 * Shows the blocked-URL list for one parent, student and IM id, and runs a multi-select delete
 * mode over it. newInstance puts the three ids in the argument bundle and onCreate reads them
 * back. They are then used to build the WebListAdapter and to load rows through BlackUrlUtils into
 * mData. The adapter reports taps, long presses, check changes and deletions to handlers here.
 * Those handlers update the action-bar title with the selected count and, when the host is a
 * WebBlacklistActivity, ask it to refresh its bottom bar or report its configuration. The host
 * drives select-all, unselect-all and delete through the public methods, and
 * isSelectAllForReporter decides which analytics code a delete sends.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.FlaggedPair;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.activity.WebBlacklistActivity;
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
 * Blacklist.
 */
@NBSInstrumented
public class WebBlacklistFragment extends Fragment {
    private static final String TAG = "WebBlacklistFragment";

    private ListView mListView;

    private WebListAdapter mAdapter;

    /**
     * This is the row list handed to the adapter. getBlackList refills this same object instead of
     * reassigning the field, and the single-delete listener removes items from it.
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
     * Captured from the host in onViewCreated. changeTitle skips the update when this is null.
     */
    private ActionBar mActionBar;

    // 只在选中按钮进行埋点时使用
    private boolean isSelectAllForReporter = false;

    /**
     * Stores the three ids under the same keys that onCreate reads back, so the values stay with
     * the fragment's arguments.
     */
    public static WebBlacklistFragment newInstance(String parentId, String studentId, String imId) {
        WebBlacklistFragment fragment = new WebBlacklistFragment();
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
        // With no arguments the ids stay null and are passed on as null to the adapter and to
        // BlackUrlUtils.
        if (getArguments() != null) {
            mParentId = getArguments().getString("parent_id");
            mStudentId = getArguments().getString("student_id");
            mImId = getArguments().getString("imId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // A null inflater returns no view, but the end hook is still called so it matches the
        // begin call above.
        if (inflater == null) {
            Logger2.error(TAG, "onCreateView -> inflater is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_blacklist, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters. initList creates mListView and mAdapter, initEmptyView needs
        // mListView, and getBlackList needs mAdapter.
        mActionBar = getActivity().getActionBar();
        initList(view);
        initEmptyView(view);
        getBlackList();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 将头部标题或选中数量。
     *
     * @param actionBar 头部
     */
    private void changeTitle(ActionBar actionBar) {
        if (actionBar != null) {
            // The count is both the plural selector and the format argument. For example, 3
            // selected picks the quantity-3 form and fills in 3. With no adapter yet the zero form
            // is shown.
            int selectCount = mAdapter != null ? mAdapter.countSelected() : 0;
            actionBar.setTitle(getResources().getQuantityString(R.plurals.select_num,
                    selectCount, selectCount));
        }
    }

    private void handleItemClick(View view) {
        // Outside edit mode a tap does nothing here; in edit mode it toggles that row's check box.
        if (mAdapter.isEditMode()) {
            HwCheckBox checkBox = view.findViewById(R.id.web_check_box);
            checkBox.toggle();
        }
    }

    /**
     * Entering delete mode can be a no-op (already active, or no rows), yet true is still
     * returned.
     */
    private boolean handleLongClick() {
        this.onCreateDeleteMode();
        return true;
    }

    private void handleOnItemChecked(boolean isChecked, int position) {
        // Stores the new check state on the item at that position, then refreshes the rows, the
        // count title and the host's bottom bar.
        FlaggedPair item = mAdapter.getItem(position);
        item.setFlagged(isChecked);
        mAdapter.notifyDatasetChanged();
        changeTitle(mActionBar);
        notifyMenuChange();
        // 避开以下场景发生时影响全选埋点: 已选中全部卡片后再取消某一张，此时点击全选按钮
        isSelectAllForReporter = false;
        // Only checking a row sends this code; unchecking sends nothing.
        if (isChecked) {
            ReporterUtils.reportCodeOnly(800001252);
        }
    }

    private void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // The list view shows this view in place of the rows whenever the adapter is empty.
        mListView.setEmptyView(mEmptyView);
    }

    private void initList(View view) {
        // Builds the adapter over mData with the three ids and a fixed "0"; the whitelist screen
        // builds the same adapter with "1".
        mAdapter = new WebListAdapter(getActivity(), mParentId, mStudentId, mImId, mData,
                "0");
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
            // Drops the deleted row from the shared list, refreshes the host's bar, has the host
            // report its configuration, and then sends the single-delete code.
            if (mData.contains(item)) {
                mData.remove(item);
            }
            notifyMenuChange();
            onDeleteUrlCalled();
            ReporterUtils.reportCodeOnly(800001247);
        });

        // 设置条目删除完成监听事件
        mAdapter.setOnAllDeletedListener(() -> {
            // When a batch delete completes, only the configuration report runs.
            onDeleteUrlCalled();
        });

        mListView = (ListView) view.findViewById(R.id.web_list_view);
        mListView.setAdapter(mAdapter);
        FragmentActivity activity = getActivity();
        // The list view is attached to the base layout through HnPatternHelper only for a
        // BaseActivity2 host whose base layout is non-null.
        if (activity instanceof BaseActivity2) {
            HnBlurBasePattern blurBasePattern = ((BaseActivity2) activity).getBaseLayout();
            if (blurBasePattern != null) {
                HnPatternHelper.attachListView(mListView, blurBasePattern);
            }
        }
    }

    private void notifyMenuChange() {
        FragmentActivity activity = getActivity();
        // Hosts other than WebBlacklistActivity get no bottom-bar refresh.
        if (activity != null && (activity instanceof WebBlacklistActivity)) {
            WebBlacklistActivity webBlacklistActivity = (WebBlacklistActivity) activity;
            webBlacklistActivity.updateBottomBar();
        }
    }

    private void onDeleteUrlCalled() {
        FragmentActivity activity = getActivity();
        // The configuration report is requested only from a WebBlacklistActivity host.
        if (activity instanceof WebBlacklistActivity) {
            WebBlacklistActivity webBlacklistAc = (WebBlacklistActivity) activity;
            webBlacklistAc.reportConfigurationInfo();
        }
    }

    /**
     * 获取黑名单。
     */
    public void getBlackList() {
        // Needs onViewCreated to have run, since mAdapter is used without a check. The list is
        // copied into mData in place, and then the adapter and the host's bottom bar are
        // refreshed.
        List<FlaggedPair> blackLists = BlackUrlUtils.getBlackUrlList(mParentId,
                mStudentId, mImId);
        mData.clear();
        mData.addAll(blackLists);
        mAdapter.notifyDatasetChanged();
        notifyMenuChange();
    }

    /**
     * 处理删除。
     */
    public void handleDelete() {
        if (mAdapter != null) {
            // Deletion runs first. Leaving delete mode afterwards clears any remaining selection
            // and lets the host restore its action bar and bottom bar.
            mAdapter.deleteSelectedItems();
        }
        this.onDestroyDeleteMode();
        // Example: select all and then delete sends the select-all code. Select all, uncheck one
        // row, then delete sends the other code, because handleOnItemChecked cleared the flag.
        if (isSelectAllForReporter) {
            // 仅使用了全选按钮全选卡片时埋点此
            ReporterUtils.reportCodeOnly(800001250);
        } else {
            ReporterUtils.reportCodeOnly(800001253);
        }
    }

    /**
     * 全选。
     */
    public void handleSelectAll() {
        if (mAdapter != null) {
            mAdapter.selectAll();
        }
        changeTitle(mActionBar);
        notifyMenuChange();
        ReporterUtils.reportCodeOnly(800001249);
        // Set only here and after reporting; a later single check or unselect-all clears it.
        isSelectAllForReporter = true;
    }

    /**
     * 全不选。
     */
    public void handleUnSelectAll() {
        if (mAdapter != null) {
            mAdapter.deselectAll();
        }
        changeTitle(mActionBar);
        notifyMenuChange();
        ReporterUtils.reportCodeOnly(800001251);
        // Clearing the flag here keeps a later delete from reporting the select-all code.
        isSelectAllForReporter = false;
    }

    /**
     * 是否有数据。
     *
     * @return 有数据返回真
     */
    public boolean hasData() {
        // False before onViewCreated, when no adapter exists yet, as well as when the list is
        // empty.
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
        // Ignored when already active or when there is nothing to delete, so an empty list never
        // enters edit mode.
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
        // The mask limits the change to the home-as-up flag, which is turned on; other display
        // options are left as they were.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        changeTitle(mActionBar);
        notifyMenuChange();
        ReporterUtils.reportCodeOnly(800001248);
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
            // The selection is cleared on exit, so re-entering delete mode starts with nothing
            // checked.
            mAdapter.deselectAll();
            mAdapter.setEditMode(isDeleteMode);
        }

        FragmentActivity activity = getActivity();
        if (activity != null && (activity instanceof WebBlacklistActivity)) {
            WebBlacklistActivity webBlacklistActivity = (WebBlacklistActivity) activity;
            // The host rebuilds its action bar and bottom bar; this class does not reset the title
            // itself.
            webBlacklistActivity.setupActionBar();
            webBlacklistActivity.updateBottomBar();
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
