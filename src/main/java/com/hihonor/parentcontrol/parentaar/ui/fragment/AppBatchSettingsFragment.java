/*
 * Lets a user pick installed apps from a searchable, category-grouped checklist, then start a
 * batch time-limit setup, hand an edited app group back to the caller, open that group's limit
 * editor, or delete the group. onCreate reads an optional GroupInfo argument that turns on
 * group-edit mode. onCreateView wires the empty, progress, list and bottom-bar views and calls
 * loadApp, whose asynchronous callback orders the apps through reArrangeItems, appMultiList and
 * appTypeList into mAppList and hands them to the adapter. Adapter check callbacks drive
 * updateCheckAllBox and updateButton. Two edit-mode flags, which must be set before the view is
 * created, choose which bottom buttons exist.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.data.SimpleAppInfo;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoProviderHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.barchart.BarChartUtils;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.StringUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.AppBatchSettingsActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.SearchBarActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.TimeLimitDialogActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.AppBatchListAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.BatchItemTypeProvider;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.UiUtils2;
import com.hihonor.parentcontrol.parentaar.utils.usecase.GetAppInfoUseCase;
import com.hihonor.parentcontrol.parentaar.utils.usecase.LocalAppInfoDataSource;
import com.hihonor.parentcontrol.parentaar.utils.usecase.UseCase2;
import com.hihonor.parentcontrol.parentaar.utils.usecase.UseCaseHandler;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * App批量设置适配
 *
 */
@NBSInstrumented
public class AppBatchSettingsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AppBatchSettingsFragment";

    private static final String ARG_GROUP = "arg_group";

    /**
     * Minimum time in milliseconds the progress view stays visible; changeView waits out whatever
     * part of it the load did not use.
     */
    private static final int NUM_600 = 600;

    private static final int NUM_2 = 2;

    /**
     * Height in dp, converted to pixels in initProgressView and subtracted from the content height
     * before the progress view is centred in the space that remains.
     */
    private static final int DP_TOP = 248;

    /**
     * Static, so a value set through setFromMagicHome on any instance is seen by every instance
     * whose view is created later in the process. initRecycler reads it once per view creation.
     */
    private static boolean sIsFromMagicHome;

    /**
     * Collator for the default locale at class load, used for the locale-aware label, summary and
     * package comparisons in both sorting routines.
     */
    private static final Collator COLLATOR = Collator.getInstance();

    /**
     * Orders the flattened lists built by appMultiList and appTypeList; see compareListItems for
     * the rules.
     */
    private static final Comparator<Object> NEW_LIST_TYPE_COMPARATOR =
            (o1, o2) -> compareListItems(o1, o2);

    private View mProgressView;

    private AppBatchListAdapter mAdapter;

    private HwRecyclerView mRecyclerView;

    private Context mContext;

    /**
     * Filled only by reArrangeItems in group-edit mode with the group's apps, retyped to 104; it
     * is only appended to, never reset.
     */
    private List<AppInfo2> checkedList = new ArrayList<>();

    /**
     * Filled only by reArrangeItems with every app the group does not list; only appended to,
     * never reset.
     */
    private List<AppInfo2> uncheckedList = new ArrayList<>();

    private View toolbarContainer;

    private View mCheckBoxContainer;

    private HwButton mSetTimeBtn;

    private HwButton mUpdateBtn;

    private HwTextView mAllCheckBox;

    private LinearLayout mEmptySearchView;

    private View mEmptyView;

    private RelativeLayout mContentView;

    private HwTextView tvAllAppTitle;

    /**
     * Non-null exactly when the fragment was created with a group argument; mIsGroupEditMode is
     * set together with it.
     */
    private GroupInfo mGroup;

    /**
     * Starts as an empty list handed to the adapter and is replaced by the list built in loadApp's
     * callback.
     */
    private List<Object> mAppList = new ArrayList<>();

    private LinearLayout mToolbarContainer;

    /**
     * The view last inflated into mToolbarContainer; onQueryTextChange hides it while the query is
     * non-empty.
     */
    private View appToolBarView;

    /**
     * Together with mIsGroupEditFromEditActivity it selects which bottom bar initBatchView shows
     * and which button updateButton enables.
     */
    private boolean mIsGroupEditMode = false;

    private boolean mIsGroupEditFromEditActivity = false;

    private String mStudentId;

    private String mImId;

    /**
     * Latest query text, kept even while loading so that loadApp's callback can replay it.
     */
    private String mSearchNewText;

    /**
     * True from the start of loadApp until its callback finishes or fails; while it is set,
     * onQueryTextChange only stores the text.
     */
    private boolean mIsLoading = false;

    /**
     * Computed in initRecycler; it chooses the sort order in loadApp and is forwarded to
     * TimeLimitDialogActivity.
     */
    private boolean mIsShowEnableSwitch = false;

    /**
     * Mirrors the select-all label: updateCheckAllBox refreshes it from the adapter, and a click
     * on checkbox_all flips it.
     */
    private boolean isAllChecked = false;

    /**
     * 获取已勾选的存放拆分后的数据的list.
     *
     * @param appList 已勾选的app数据的list
     * @return 拆分后的数据的list
     */
    private List<AppInfo2> appMultiList(List<AppInfo2> appList) {
        // Types each app 104 when group-edit mode is on and mGroup lists its package, else 103,
        // writing the type onto the passed objects. The 103 apps are sorted with
        // NEW_LIST_TYPE_COMPARATOR and appended after the 104 apps, which keep their input order.
        // Example: in edit mode with group packages {a}, input [b, a, c] yields a first, then b
        // and c in comparator order.
        List<AppInfo2> checkedListFlag = new ArrayList<>();
        List<AppInfo2> unCheckedListFlag = new ArrayList<>();

        for (AppInfo2 app : appList) {
            int appType;
            if (mIsGroupEditMode
                    && (mGroup != null)
                    && (mGroup.getPackageNames().contains(app.getPackageName()))) {
                appType = 104;
            } else {
                appType = 103;
            }
            app.setAppType(appType);
            if (appType == 103) {
                unCheckedListFlag.add(app);
            } else {
                checkedListFlag.add(app);
            }
        }
        Collections.sort(unCheckedListFlag, NEW_LIST_TYPE_COMPARATOR);
        checkedListFlag.addAll(unCheckedListFlag);
        return checkedListFlag;
    }

    /**
     * 获取app的二级分类.
     *
     * @param appList app数据的list
     * @return 拆分后的数据的list
     */
    private List<AppInfo2> appTypeList(List<AppInfo2> appList) {
        // A null or empty list is returned as it came. Otherwise null entries are dropped, and
        // each app is normalized by StringUtils2 before sorting, so the comparator sees normalized
        // fields.
        if (appList == null || appList.isEmpty()) {
            return appList;
        }

        List<AppInfo2> work = new ArrayList<>(appList.size());
        for (AppInfo2 app : appList) {
            if (app == null) {
                continue;
            }
            StringUtils2.normalizeFields(app);
            work.add(app);
        }
        // Orders by second-category name in plain String order, with null treated as empty, then
        // by StringUtils2 sort rank. Rank-1 apps break ties by collated sort label, then package.
        // Other ranks break ties by summary, then package, in plain String order.
        Collections.sort(work, new Comparator<AppInfo2>() {
            @Override
            public int compare(AppInfo2 o1, AppInfo2 o2) {
                String s1 = o1.getSecondCategoryName() == null
                        ? "" : o1.getSecondCategoryName();
                String s2 = o2.getSecondCategoryName() == null
                        ? "" : o2.getSecondCategoryName();
                int cmp = s1.compareTo(s2);
                if (cmp != 0) {
                    return cmp;
                }
                int r1 = StringUtils2.getSortRank(o1);
                int r2 = StringUtils2.getSortRank(o2);
                if (r1 != r2) {
                    return Integer.compare(r1, r2);
                }
                if (r1 == 1) {
                    CharSequence k1 = StringUtils2.nullToEmpty(o1.getSortLabel());
                    CharSequence k2 = StringUtils2.nullToEmpty(o2.getSortLabel());
                    int cmp2 = COLLATOR.compare(k1, k2);
                    if (cmp2 != 0) {
                        return cmp2;
                    }
                    k1 = StringUtils2.nullToEmpty(o1.getPackageName());
                    k2 = StringUtils2.nullToEmpty(o2.getPackageName());
                    return COLLATOR.compare(k1, k2);
                }
                String sk1 = o1.getSummary() == null ? "" : o1.getSummary().toString();
                String sk2 = o2.getSummary() == null ? "" : o2.getSummary().toString();
                cmp = sk1.compareTo(sk2);
                if (cmp != 0) {
                    return cmp;
                }
                String pn1 = o1.getPackageName() == null ? "" : o1.getPackageName();
                String pn2 = o2.getPackageName() == null ? "" : o2.getPackageName();
                return pn1.compareTo(pn2);
            }
        });

        // Rebuilds the list, wrapping each run of type-103 apps that share a category in a new 105
        // item before the run and a 106 item after it. Both carry the category name and, for a
        // non-empty name, its StringUtils2 sort key as summary. Apps of other types pass straight
        // through without opening or closing a run.
        appList = new ArrayList<>();
        String preLabel = null;
        // Despite its name, this holds the index of the last app added to the current run, not the
        // index of the 105 item.
        int headerIndexInApps = -1;
        for (int i = 0; i < work.size(); i++) {
            AppInfo2 item = work.get(i);
            if (item == null) {
                continue;
            }
            if (item.getAppType() != 103) {
                appList.add(item);
                continue;
            }
            String currentLabel = item.getSecondCategoryName();
            if (currentLabel == null) {
                currentLabel = "";
            }
            // On a category change, the last app of the previous run is marked hidden and that run
            // is closed with its 106 item before a 105 item opens the next run. Example:
            // categories A, A, B give 105(A), a1, a2 hidden, 106(A), 105(B), b1.
            if (!currentLabel.equals(preLabel)) {
                if (headerIndexInApps >= 0) {
                    appList.get(headerIndexInApps).setHidden(true);
                }
                if (preLabel != null) {
                    AppInfo2 footer = new AppInfo2();
                    footer.setAppType(106);
                    footer.setSecondCategoryName(preLabel);
                    footer.setSummary(TextUtils.isEmpty(preLabel) ? "" : StringUtils2.toSortKey(preLabel));
                    appList.add(footer);
                }
                AppInfo2 header = new AppInfo2();
                header.setAppType(105);
                header.setSecondCategoryName(currentLabel);
                header.setSummary(TextUtils.isEmpty(currentLabel) ? "" : StringUtils2.toSortKey(currentLabel));
                appList.add(header);
                preLabel = currentLabel;
            }
            appList.add(item);
            headerIndexInApps = appList.size() - 1;
        }

        // Closes the final run the same way. With no type-103 apps, preLabel stays null and
        // nothing is added.
        if (preLabel != null) {
            if (headerIndexInApps >= 0) {
                appList.get(headerIndexInApps).setHidden(true);
            }
            AppInfo2 footer = new AppInfo2();
            footer.setAppType(106);
            footer.setSecondCategoryName(preLabel);
            footer.setSummary(TextUtils.isEmpty(preLabel) ? "" : StringUtils2.toSortKey(preLabel));
            appList.add(footer);
        }

        // The re-sort places 104 apps ahead of the 103, 105 and 106 entries, so where the inserted
        // items end up depends on StringUtils2.getTrimmedValue and getSortRank. The entry that
        // sorts last is then dropped.
        Collections.sort(appList, NEW_LIST_TYPE_COMPARATOR);
        if (!appList.isEmpty()) {
            appList.remove(appList.size() - 1);
        }
        return appList;
    }

    /**
     * 创建实例
     *
     * @return AppBatchSettingsFragment 返回对象
     */
    public static AppBatchSettingsFragment newInstance() {
        // Creates the fragment without arguments, so onCreate leaves group-edit mode off.
        return new AppBatchSettingsFragment();
    }

    /**
     * 创建实例
     *
     * @param group groupInfo
     * @return AppBatchSettingsFragment 返回对象
     */
    public static AppBatchSettingsFragment newInstance(GroupInfo group) {
        // The group travels as a Parcelable under ARG_GROUP; onCreate reads it back and turns on
        // group-edit mode.
        AppBatchSettingsFragment fragment = new AppBatchSettingsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GROUP, group);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, wires every view, then starts the asynchronous load. initViews must run
     * first because the load callback uses the adapter, the title and the bottom buttons it
     * creates. The session begin and end calls bracket both the normal return and the
     * null-inflater return.
     */
    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        if (inflater == null) {
            Logger2.error(TAG, "onCreateView -> inflater is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_app_batch_settings, container, false);
        initViews(view);
        loadApp();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Caches the host activity as mContext, plus the cached user and IM ids used by the contract
     * check, the group map and group deletion. Edit mode starts only when the argument bundle
     * holds a non-null group.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mContext = getActivity();
        AccountLoginClient loginClient = AccountLoginClient.getInstance();
        mStudentId = loginClient.getCacheUserId();
        mImId = loginClient.getCacheImId();
        if (args != null) {
            GroupInfo group = args.getParcelable(ARG_GROUP);
            if (group != null) {
                mIsGroupEditMode = true;
                mGroup = group;
            }
        }
    }

    /**
     * onQueryTextChange.
     *
     * @param newText newText
     * @return boolean
     */
    public boolean onQueryTextChange(String newText) {
        // Public entry point for the host's search box. It uses mAdapter, so it must not be called
        // before onCreateView. While loading it only records the text and returns true; loadApp's
        // callback later calls back here with that text.
        if (newText == null) {
            Logger2.error(TAG, "onQueryTextChange -> the input newText is null");
            return false;
        }

        mSearchNewText = newText;
        if (mIsLoading) {
            Logger2.error(TAG, "onQueryTextChange -> loading");
            return true;
        }

        Filter filter = mAdapter.getFilter();
        // The listener sets visibility from the adapter's filtered count. No results swap the
        // content for the empty-search view and, outside group-edit mode, hide the next button;
        // any result restores them.
        filter.filter(newText, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                if (mAdapter.getItemCount() == 0) {
                    mEmptySearchView.setVisibility(View.VISIBLE);
                    mContentView.setVisibility(View.GONE);

                    // 无搜索结果隐藏下一页的按钮
                    if (!mIsGroupEditMode) {
                        mSetTimeBtn.setVisibility(View.GONE);
                    }
                } else {
                    mEmptySearchView.setVisibility(View.GONE);
                    mContentView.setVisibility(View.VISIBLE);
                    if (!mIsGroupEditMode) {
                        mSetTimeBtn.setVisibility(View.VISIBLE);
                    }
                }

                // Tests the field, which is the latest query, rather than the text this filter ran
                // with; INVISIBLE keeps the toolbar's layout space.
                if ("".equals(mSearchNewText)) {
                    appToolBarView.setVisibility(View.VISIBLE);
                } else {
                    appToolBarView.setVisibility(View.INVISIBLE);
                }
                updateCheckAllBox();
            }
        });
        return true;
    }

    /**
     * 延迟操作.
     */
    private void changeView(long showProgressTime) {
        // Keeps the progress view up for at least NUM_600 ms in total. Example: a load that took
        // 150 ms posts the swap 450 ms later, while one that took 700 ms swaps at once. new
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        if (showProgressTime < NUM_600) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    showProgressView(false);
                    showListView(true);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, NUM_600 - showProgressTime);
        } else {
            showProgressView(false);
            showListView(true);
        }
    }

    /**
     * When both items are AppInfo2 and neither has type 103, 105 or 106, AppInfo2.compareTo
     * decides. Otherwise an item of one of those three types sorts after one that is not. Items on
     * the same side are ordered by collated StringUtils2.getTrimmedValue, then sort rank, then
     * label and package for rank 1 or summary and package otherwise. Identity hash is the last
     * tie-break.
     */
    private static int compareListItems(Object object1, Object object2) {
        AppInfo2 app1 = object1 instanceof AppInfo2 ? (AppInfo2) object1 : null;
        AppInfo2 app2 = object2 instanceof AppInfo2 ? (AppInfo2) object2 : null;

        if ((app1 != null)
                && (app2 != null)
                && (app1.getAppType() != 103)
                && (app1.getAppType() != 105)
                && (app1.getAppType() != 106)
                && (app2.getAppType() != 103)
                && (app2.getAppType() != 105)
                && (app2.getAppType() != 106)) {
            return app1.compareTo(app2);
        }

        // An object that is not an AppInfo2 counts as outside these types, so it sorts in the
        // front group.
        boolean isHeader1 = (app1 != null)
                && (app1.getAppType() == 105
                || app1.getAppType() == 103
                || app1.getAppType() == 106);
        boolean isHeader2 = (app2 != null)
                && (app2.getAppType() == 105
                || app2.getAppType() == 103
                || app2.getAppType() == 106);
        if (isHeader1 && !isHeader2) {
            return 1;
        }
        if (!isHeader1 && isHeader2) {
            return -1;
        }

        String s1 = StringUtils2.getTrimmedValue(app1);
        String s2 = StringUtils2.getTrimmedValue(app2);
        int cmp = COLLATOR.compare(s1, s2);
        if (cmp != 0) {
            return cmp;
        }

        int r1 = StringUtils2.getSortRank(app1);
        int r2 = StringUtils2.getSortRank(app2);
        if (r1 != r2) {
            return Integer.compare(r1, r2);
        }
        if (r1 == 1) {
            CharSequence k1 = StringUtils2.nullToEmpty(app1.getSortLabel());
            CharSequence k2 = StringUtils2.nullToEmpty(app2.getSortLabel());
            cmp = COLLATOR.compare(k1, k2);
            if (cmp != 0) {
                return cmp;
            }
            k1 = StringUtils2.nullToEmpty(app1.getPackageName());
            k2 = StringUtils2.nullToEmpty(app2.getPackageName());
            cmp = COLLATOR.compare(k1, k2);
            if (cmp != 0) {
                return cmp;
            }
            return Integer.compare(System.identityHashCode(app1), System.identityHashCode(app2));
        }
        String sk1 = app1.getSummary() == null ? "" : app1.getSummary().toString();
        String sk2 = app2.getSummary() == null ? "" : app2.getSummary().toString();
        cmp = COLLATOR.compare(sk1, sk2);
        if (cmp != 0) {
            return cmp;
        }
        String pn1 = app1.getPackageName() == null ? "" : app1.getPackageName();
        String pn2 = app2.getPackageName() == null ? "" : app2.getPackageName();
        cmp = COLLATOR.compare(pn1, pn2);
        if (cmp != 0) {
            return cmp;
        }
        return Integer.compare(System.identityHashCode(app1), System.identityHashCode(app2));
    }

    /**
     * Used by loadApp when the enable switch is hidden. It puts GroupInfo before AppInfo2, orders
     * groups by descending id and compares AppInfo2 pairs with compareRules. A null on either
     * side, or any other pairing, counts as equal. loadApp sorts only AppInfo2, so only the
     * compareRules branch runs there.
     */
    private Comparator<Object> sListComparator =
            new Comparator<Object>() {
                @Override
                public int compare(Object object1, Object object2) {
                    if ((object1 == null) || (object2 == null)) {
                        Logger2.error(TAG, "compare -> o1 or o2 is null");
                        return 0;
                    }

                    if ((object1 instanceof GroupInfo) && (object2 instanceof AppInfo2)) {
                        return -1;
                    } else if ((object1 instanceof AppInfo2) && (object2 instanceof GroupInfo)) {
                        return 1;
                    } else if ((object1 instanceof AppInfo2) && (object2 instanceof AppInfo2)) {
                        return ((AppInfo2) object1).compareRules((AppInfo2) object2);
                    } else if ((object1 instanceof GroupInfo) && (object2 instanceof GroupInfo)) {
                        return ((GroupInfo) object2).getGroupId()
                                - ((GroupInfo) object1).getGroupId();
                    }
                    return 0;
                }
            };

    /**
     * Must run after initEmptyView, because the select-all bar is placed through
     * mToolbarContainer. Without that container, toolbarContainer stays null and the title,
     * select-all and container fields stay unset. The bottom bar is handed to the host only when
     * the host is a SearchBarActivity.
     */
    private void initBatchView() {
        toolbarContainer = addViewToToolbarContainer(R.layout.fragment_app_batch_select_all_bar);

        View bottomView = LayoutInflater.from(mContext)
                .inflate(R.layout.fragment_app_batch_bottom, null);
        Activity activity = getActivity();
        if (activity instanceof SearchBarActivity) {
            ((SearchBarActivity) activity).addSearchBottomView(bottomView);
        }

        // A group edit opened directly shows modify_group with the delete and update buttons and
        // leaves mSetTimeBtn null. Every other case shows set_group with the next button and
        // leaves mUpdateBtn null. updateButton tests the same condition, so it only touches the
        // button that was assigned.
        if (mIsGroupEditMode && !mIsGroupEditFromEditActivity) {
            bottomView.findViewById(R.id.set_group).setVisibility(View.GONE);
            bottomView.findViewById(R.id.modify_group).setVisibility(View.VISIBLE);

            bottomView.findViewById(R.id.del_button).setOnClickListener(this);
            mUpdateBtn = (HwButton) bottomView.findViewById(R.id.update_button);
            mUpdateBtn.setOnClickListener(this);
        } else {
            bottomView.findViewById(R.id.set_group).setVisibility(View.VISIBLE);
            bottomView.findViewById(R.id.modify_group).setVisibility(View.GONE);

            mSetTimeBtn = (HwButton) bottomView.findViewById(R.id.next_button);
            if (mSetTimeBtn != null) {
                mSetTimeBtn.setOnClickListener(this);

                // When editing from the group edit screen, the next button confirms and returns
                // the group instead (see onClick).
                if (mIsGroupEditFromEditActivity) {
                    mSetTimeBtn.setText(R.string.btn_confirm);
                }
            }
        }

        if (toolbarContainer != null) {
            tvAllAppTitle = toolbarContainer.findViewById(R.id.tv_all_app_title);
            // Shows a count of 0 until loadApp fills in the real total.
            tvAllAppTitle.setText(
                    String.format(mContext.getString(R.string.all_app_title), 0));
            mAllCheckBox = toolbarContainer.findViewById(R.id.checkbox_all);
            mAllCheckBox.setOnClickListener(this);
            mCheckBoxContainer = toolbarContainer.findViewById(R.id.checkbox_all_layout);
        }
    }

    /**
     * Also fetches and shows the toolbar container, which only an AppBatchSettingsActivity host
     * supplies.
     */
    private void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptySearchView = view.findViewById(R.id.ll_empty_view);
        mContentView = view.findViewById(R.id.rl_content_view);
        Activity activity = getActivity();
        if (activity instanceof AppBatchSettingsActivity) {
            mToolbarContainer = ((AppBatchSettingsActivity) activity).getToolbarContainer();
            if (mToolbarContainer != null) {
                mToolbarContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Centres the progress view vertically in the space below a DP_TOP-high top area, once the
     * activity content has been laid out.
     */
    private void initProgressView(View view) {
        mProgressView = view.findViewById(R.id.progress_view);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver vto = content.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first callback, so the margin is
                        // computed once, from the first layout's sizes.
                        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int topViewHeight = BarChartUtils.dipToPx(mContext, DP_TOP);
                        // Example: 2000 px of content, DP_TOP converting to 744 px and a 100 px
                        // progress view give (2000 - 744 - 100) / 2 = 578 px of top margin;
                        // integer division drops any half pixel.
                        int heightOfDiv =
                                (content.getHeight() - topViewHeight - mProgressView.getHeight()) / NUM_2;
                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, heightOfDiv, 0, 0);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        mProgressView.setLayoutParams(layoutParams);
                    }
                });
    }

    /**
     * Requires the host to be a SearchBarActivity because of the unchecked cast below. Change
     * animations are turned off when the animator is a SimpleItemAnimator, so item change updates
     * are not animated.
     */
    private void initRecycler(View view) {
        mRecyclerView = view.findViewById(R.id.app_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ((SearchBarActivity) getActivity()).bindSearchBasePattern(mRecyclerView, 1);

        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // Evaluated here, before loadApp runs, so setFromMagicHome only takes effect if it is
        // called before the view is created.
        mIsShowEnableSwitch = (ContractUtils.isNeedShowContractCard(mStudentId, mImId))
                || sIsFromMagicHome;
        mAdapter = new AppBatchListAdapter(mContext,
                new BatchItemTypeProvider(), mAppList, true);
        mAdapter.setOnItemClickListener(new AppBatchListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int pos) {
                if (view == null) {
                    Logger2.error(TAG, "onItemClick -> view is null");
                    return;
                }

                // 防止点击响应过快
                if (UiUtils2.isDoubleClick(view)) {
                    Logger2.info(TAG, "AppList item view is repeat");
                    return;
                }

                // Assumes every clicked object is an AppInfo2. Only type-105 items react, by
                // expanding or collapsing their category.
                AppInfo2 appInfo = (AppInfo2) object;
                if (appInfo.getAppType() == 105) {
                    toggleVisibility(appInfo, pos);
                }
            }
        });

        // 列表勾选后监听器
        mAdapter.setOnItemCheckListener(new AppBatchListAdapter.ItemCheckListener() {
            @Override
            public void onItemCheck() {
                handleOnItemCheck();
            }
        });

        // Category-level checks refresh the same button and select-all state as single-item
        // checks.
        mAdapter.setOnSecondTypeItemCheckListener(new AppBatchListAdapter.SecondTypeCheckListener() {
            @Override
            public void onSecondTypeItemCheck(String checkedGroupId) {
                updateButton();
                updateCheckAllBox();
            }
        });

        // 搜索结果返回后列表滚动到顶部
        mAdapter.setOnSearchResultListener(new AppBatchListAdapter.SearchResultListener() {
            @Override
            public void searchResult() {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });

        if (mIsGroupEditMode) {
            mAdapter.setGroupInfo(mGroup);
        }

        // 加载app与分组的对应关系
        loadAppGroupMap();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Order matters: initEmptyView sets mToolbarContainer, which initBatchView needs, and
     * initRecycler creates mAdapter before anything reads it.
     */
    private void initViews(View view) {
        initEmptyView(view);
        initProgressView(view);
        initRecycler(view);
        initBatchView();
    }

    /**
     * Hides the empty and list views behind the progress view and requests apps through
     * UseCaseHandler with the single app type 4. mutilTime records the start so that changeView
     * can keep the progress view up long enough.
     */
    private void loadApp() {
        mIsLoading = true;
        showEmptyView(false);
        showProgressView(true);
        showListView(false);
        long mutilTime = System.currentTimeMillis();
        ArrayList<Integer> appTypes = new ArrayList<>();
        appTypes.add(Integer.valueOf(4));
        GetAppInfoUseCase getAppInfoUseCase =
                new GetAppInfoUseCase(
                        mContext,
                        LocalAppInfoDataSource.getInstance(), appTypes);
        GetAppInfoUseCase.GetAppInfoRequest appInfoRequest =
                new GetAppInfoUseCase.GetAppInfoRequest();

        UseCaseHandler.getInstance()
                .execute(
                        getAppInfoUseCase,
                        appInfoRequest,
                        new UseCase2.UseCaseCallback<GetAppInfoUseCase.GetAppInfoResponse>() {
                            @Override
                            public void onSuccess(GetAppInfoUseCase.GetAppInfoResponse response) {
                                // A null response returns before changeView runs and before
                                // mIsLoading is cleared, so the progress view stays and later
                                // queries are only stored.
                                if (response == null) {
                                    Logger2.error(TAG, "onSuccess -> response is null");
                                    return;
                                }

                                long showProgressTime = System.currentTimeMillis() - mutilTime;
                                changeView(showProgressTime);

                                List<AppInfo2> appInfoList = response.getAppInfos();
                                // Sorts in place, using natural AppInfo2 order when the enable
                                // switch is shown and sListComparator otherwise; this order is
                                // what reArrangeItems and appMultiList receive.
                                if (mIsShowEnableSwitch) {
                                    Collections.sort(appInfoList);
                                } else {
                                    Collections.sort(appInfoList, sListComparator);
                                }

                                List<Object> infos = new ArrayList<>();
                                List<AppInfo2> appInfos2;
                                // In group-edit mode the group's apps go first, in their sorted
                                // order, and only the remaining apps pass through appMultiList and
                                // appTypeList; outside it, every app does.
                                if (mIsGroupEditMode) {
                                    reArrangeItems(appInfoList);
                                    infos.addAll(checkedList);
                                    appInfos2 = uncheckedList;
                                } else {
                                    appInfos2 = new ArrayList<>(appInfoList);
                                }
                                appInfos2 = appMultiList(appInfos2);
                                infos.addAll(appTypeList(appInfos2));
                                // mAppList and the first setData argument are the same list
                                // object.
                                mAppList = infos;

                                mAdapter.setData(infos, mAppList);
                                updateCheckAllBox();
                                updateButton();
                                mIsLoading = false;
                                // Replays a query typed during loading, now that mIsLoading is
                                // false.
                                if (!TextUtils.isEmpty(mSearchNewText)) {
                                    onQueryTextChange(mSearchNewText);
                                }

                                // The title counts every app returned, because the inserted 105
                                // and 106 items and any filtering do not touch appInfoList.
                                tvAllAppTitle.setText(
                                        String.format(
                                                mContext.getString(R.string.all_app_title),
                                                appInfoList.size()));
                            }

                            @Override
                            public void onError() {
                                // On error the list stays hidden and the empty view replaces the
                                // progress view.
                                showEmptyView(true);
                                showProgressView(false);
                                mIsLoading = false;
                            }
                        });
    }

    /**
     * Runs as a TaskExecutor job, so setGroupInfoMap is called from that job rather than from the
     * caller of initRecycler.
     */
    private void loadAppGroupMap() {
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<Object>() {
            @Override
            public Object run() {
                mAdapter.setGroupInfoMap(GroupInfoProviderHelper.getAllAppGroupMap(mContext,
                        mStudentId, mImId));
                return 0;
            }
        }, null);
    }

    private void showListView(boolean visible) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each app whose package mGroup lists is retyped to 104, appended to checkedList and marked
     * checked in the adapter under its package and category. Every other app goes to
     * uncheckedList. A null mGroup adds nothing, which leaves both lists empty for loadApp.
     */
    private void reArrangeItems(List<AppInfo2> appInfoList) {
        if (mGroup == null) {
            return;
        }

        List<String> checkedPackages = mGroup.getPackageNames();
        for (AppInfo2 app : appInfoList) {
            String packageName = app.getPackageName();
            String secondType = app.getSecondCategoryName();
            if (checkedPackages.contains(packageName)) {
                int appType = 104;
                app.setAppType(appType);
                checkedList.add(app);
                mAdapter.setAppCheckedState(packageName, secondType, true);
            } else {
                uncheckedList.add(app);
            }
        }
    }

    private void showEmptyView(boolean visible) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void showProgressView(boolean visible) {
        if (mProgressView != null) {
            mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A valid position with a positive count means the category's apps are currently shown, so it
     * collapses; otherwise it expands. Items with an empty category name are ignored.
     */
    private void toggleVisibility(AppInfo2 appInfo, int position) {
        String groupId = appInfo.getSecondCategoryName();
        if (TextUtils.isEmpty(groupId)) {
            Logger2.error(TAG, "secondCategoryName is null");
            return;
        }
        if (mAdapter == null) {
            Logger2.error(TAG, "mAdapter is null");
            return;
        }
        Pair<Integer, Integer> groupPair = mAdapter.getGroupPositionAndCount(groupId);
        if (groupPair.first >= 0 && groupPair.second > 0) {
            mAdapter.collapseGroup(groupId);
        } else {
            mAdapter.expandGroup(groupId);
        }
    }

    /**
     * Enables the action button only while at least one item is checked. The branch matches
     * initBatchView's, so the button it touches is the one that was assigned.
     */
    private void updateButton() {
        boolean enable = mAdapter.hasAnyChecked();
        if (mIsGroupEditMode && !mIsGroupEditFromEditActivity) {
            mUpdateBtn.setEnabled(enable);
        } else {
            mSetTimeBtn.setEnabled(enable);
        }
    }

    /**
     * Hides the select-all area when the adapter shows no rows, for example after a search with no
     * results. Otherwise it syncs isAllChecked and the label with the adapter.
     */
    private void updateCheckAllBox() {
        if (mAdapter.getItemCount() == 0) {
            mCheckBoxContainer.setVisibility(View.GONE);
        } else {
            mCheckBoxContainer.setVisibility(View.VISIBLE);
            isAllChecked = mAdapter.isAllAppsChecked();
            if (isAllChecked) {
                mAllCheckBox.setText(R.string.action_un_select_all);
            } else {
                mAllCheckBox.setText(R.string.action_select_all);
            }
        }
    }

    /**
     * add view to toolbar container.
     *
     * @param resId resId
     * @return View
     */
    @Nullable
    public View addViewToToolbarContainer(int resId) {
        // Replaces whatever the container held, so only one toolbar view exists at a time, and
        // keeps it in appToolBarView. Returns null when the host supplied no container.
        if (mToolbarContainer == null) {
            Logger2.warn(TAG, "addViewToToolbarContainer -> mToolbarContainer is null");
            return null;
        }
        mToolbarContainer.removeAllViews();
        appToolBarView = LayoutInflater.from(mContext).inflate(resId, mToolbarContainer, false);
        mToolbarContainer.addView(appToolBarView);
        return appToolBarView;
    }

    /**
     * Request code 2 is used by both handleBatchLimit and handleUpdateLimit. An OK result is
     * forwarded unchanged to the host, which then finishes; any other code or result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != 2 || resultCode != Activity.RESULT_OK) {
            return;
        }

        Activity context = getActivity();
        if (context != null) {
            context.setResult(resultCode, data);
            context.finish();
        }
    }

    /**
     * The next button requires network; when editing from the group edit screen it returns the
     * group, otherwise it opens the limit dialog. The select-all button flips isAllChecked and
     * applies it to every item through setAllChecked. Every return path calls the click-exit hook.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            Logger2.error(TAG, "onClick -> view is null");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = view.getId();
        if (id == R.id.next_button) {
            Logger2.debug(TAG, "report2 BATCH_SETTING_LIST_PAGE_NEXT");
            if (!CommonUtils2.checkNetworkAndToast(AppContextHolder.getContext())) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (mIsGroupEditFromEditActivity) {
                handleBatchLimitUpdate();
            } else {
                handleBatchLimit();
            }
        } else if (id == R.id.del_button) {
            ReporterUtils.reportCodeOnly(800001292);
            handleDelLimit();
        } else if (id == R.id.update_button) {
            handleUpdateLimit();
        } else if (id == R.id.checkbox_all) {
            isAllChecked = !isAllChecked;
            mAdapter.setAllChecked(isAllChecked, mIsGroupEditFromEditActivity);
            updateButton();
            if (isAllChecked) {
                mAllCheckBox.setText(R.string.action_un_select_all);
            } else {
                mAllCheckBox.setText(R.string.action_select_all);
            }
            if (mAdapter.getItemCount() == 0) {
                mCheckBoxContainer.setVisibility(View.GONE);
            } else {
                mCheckBoxContainer.setVisibility(View.VISIBLE);
                mAdapter.isAllAppsChecked();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Names the batch after the first checked item. A single type-103 item gives its own title;
     * several items whose first is type 103, 104 or 107 give new_group_title formatted with the
     * first title. Example: [Clock] gives Clock, and [Clock, Maps] gives the format filled with
     * Clock. A null or empty list, or any other shape, gives an empty string.
     */
    private String getAppLimitTimeTitle(List<Object> list) {
        if (list == null || list.size() == 0) {
            return "";
        }

        if (list.size() == 1) {
            Object obj = list.get(0);
            if (obj instanceof AppInfo2) {
                AppInfo2 app = (AppInfo2) obj;
                if (app.getAppType() == 103) {
                    return app.getTitle().toString();
                }
            }
        } else {
            Object obj = list.get(0);
            if (obj instanceof AppInfo2) {
                AppInfo2 app = (AppInfo2) obj;
                if ((app.getAppType() == 103)
                        || (app.getAppType() == 104)
                        || (app.getAppType() == 107)) {
                    return getString(R.string.new_group_title, app.getTitle().toString());
                }
            }
        }
        return "";
    }

    /**
     * Collects the package names of AppInfo2 entries in list order and skips other objects; list
     * must not be null.
     */
    private List<String> getBatchPackages(List<Object> list) {
        List<String> packageNames = new ArrayList<>();
        for (Object obj : list) {
            if (obj instanceof AppInfo2) {
                packageNames.add(((AppInfo2) obj).getPackageName());
            }
        }
        return packageNames;
    }

    /**
     * Wraps a placeholder AppInfo2 (fixed type 1, priority 30, flagged) in a batch SimpleAppInfo
     * along with the checked packages, and opens TimeLimitDialogActivity for request code 2. The
     * intent flags reuse an instance already on top, or clear the activities above an existing
     * one.
     */
    private void handleBatchLimit() {
        AppInfo2 appInfo = new AppInfo2();
        List<Object> items = mAdapter.getCheckedItems();
        appInfo.setTitle(getAppLimitTimeTitle(items));
        appInfo.setType(1);
        appInfo.setPriority(30);
        appInfo.setFlagged(true);

        Intent intent = new Intent(mContext, TimeLimitDialogActivity.class);
        SimpleAppInfo simpleInfo = new SimpleAppInfo(appInfo);
        // 是否批量设置的标志位
        simpleInfo.setBatch(true);
        simpleInfo.setBatchPackages(getBatchPackages(items));
        intent.putExtra("set_time_limit_app", simpleInfo);
        intent.putExtra("set_time_limit_is_batch", true);
        intent.putExtra("isShowEnableSwitch", mIsShowEnableSwitch);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 2);
    }

    /**
     * Overwrites mGroup's packages with the current checked set and returns the group to the
     * caller as set_time_limit_group with RESULT_OK; nothing is stored here. Without a group,
     * nothing happens.
     */
    private void handleBatchLimitUpdate() {
        if (mGroup == null) {
            return;
        }
        mGroup.setPackageNames(getBatchPackages(mAdapter.getCheckedItems()));
        Activity activity = getActivity();
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra("set_time_limit_group", mGroup);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    /**
     * Asks for confirmation. Only OK deletes the group for the cached user and finishes the host
     * with RESULT_OK and no data; Cancel only reports. Reached only through del_button, which
     * exists only in group-edit mode, so mGroup is set.
     */
    private void handleDelLimit() {
        CustomDialog2.Builder alertBuilder = new CustomDialog2.Builder(getActivity());
        alertBuilder
                .setDialogType(CustomDialog2.DialogType.TEXT_BUTTON)
                .setMessage(R.string.new_group_clear_alert);

        alertBuilder.setNegativeButton(
                android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReporterUtils.reportCodeOnly(800001293);
                    }
                });

        alertBuilder.setPositiveButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReporterUtils.reportCodeOnly(800001294);
                        GroupInfoProviderHelper.deleteGroupInfo(
                                mContext, mGroup.getGroupId(), mStudentId, mImId);
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                });

        alertBuilder.create().show();
    }

    /**
     * Seeds the dialog with the group's name, type and time, flags it when the type is 1, and
     * passes the group id and the checked packages. The result comes back through onActivityResult
     * with code 2. Unlike handleBatchLimit, it sets no intent flags.
     */
    private void handleUpdateLimit() {
        if (mGroup == null) {
            return;
        }
        AppInfo2 appInfo = new AppInfo2();
        appInfo.setTitle(mGroup.getGroupName());
        appInfo.setType(mGroup.getType());
        appInfo.setPriority(mGroup.getTime());
        appInfo.setFlagged(
                mGroup.getType() == 1);

        SimpleAppInfo simpleInfo = new SimpleAppInfo(appInfo);
        // 是否批量设置的标志位
        simpleInfo.setBatch(true);
        // 设置批量编辑的标志位
        simpleInfo.setGroupEditMode(true);
        // 设置GroupID
        simpleInfo.setExtraValue(mGroup.getGroupId());
        // 设置选中的App
        simpleInfo.setBatchPackages(getBatchPackages(mAdapter.getCheckedItems()));

        Intent intent = new Intent(mContext, TimeLimitDialogActivity.class);
        intent.putExtra("set_time_limit_app", simpleInfo);
        intent.putExtra("set_time_limit_is_batch", true);
        intent.putExtra("set_time_is_batch_edit", true);
        intent.putExtra("isShowEnableSwitch", mIsShowEnableSwitch);
        startActivityForResult(intent, 2);
    }

    private void handleOnItemCheck() {
        updateCheckAllBox();
        updateButton();
    }

    /**
     * This and the lifecycle overrides below only add instrumentation tracking around the default
     * Fragment behaviour.
     */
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

    /**
     * Must be called before onCreateView: initBatchView reads the flag once to pick the bottom
     * bar, and onClick and updateButton read it later.
     */
    public void setFromAppGroupEditActivity(boolean isFromAppGroupEditActivity) {
        Logger2.info(
                TAG, "setFromAppGroupEditActivity " + "isFromAppGroupEditActivity:"
                        + isFromAppGroupEditActivity);
        mIsGroupEditFromEditActivity = isFromAppGroupEditActivity;
    }

    /**
     * 设置是否来自MagicHome
     *
     * @param isFromMagicHome 参数
     */
    public void setFromMagicHome(boolean isFromMagicHome) {
        // Writes the static flag, so it affects every instance whose view is created afterwards,
        // not just this one.
        Logger2.info(TAG, "setFromMagicHome isFromMagicHome:" + isFromMagicHome);
        sIsFromMagicHome = isFromMagicHome;
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
