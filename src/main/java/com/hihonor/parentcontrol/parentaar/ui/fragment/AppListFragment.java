/*
 * Shows an app list for setting per-app time limits and lets the user open single-app, group and
 * batch editors from it. loadApp fetches installed apps through GetAppInfoUseCase, merges them
 * with the group records from GroupInfoProviderHelper, drops apps already used through a group,
 * and builds one mixed list of groups, limited apps and alphabetical segments framed by header
 * (type 105) and closing (type 106) items; NEW_LIST_TYPE_COMPARATOR orders every list built here.
 * Each editor is started for a result, and onActivityResult either reloads everything (groups,
 * batch) or rebuilds the current list in memory with buildLastList (single app). The shared state
 * is mAppList, the adapter's source list and collapsed-segment map, mIsLoading and mSearchNewText;
 * a query typed during a load is stored and replayed when the load finishes.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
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

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.CollatedAppInfo;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.data.SimpleAppInfo;
import com.hihonor.parentcontrol.parentaar.data.appkindinfo.StoreAppInfoRequest;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoProviderHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.AppListPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.barchart.BarChartUtils;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.StringUtils2;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.ui.activity.AppBatchSettingsActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.AppGroupEditActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.AppListActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.SearchBarActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.TimeLimitDialogActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.AppListAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.AppListItemTypeProvider;
import com.hihonor.parentcontrol.parentaar.ui.dialog.ChildModeSwitchDialog;
import com.hihonor.parentcontrol.parentaar.utils.AppTypeUtils;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.usecase.GetAppInfoUseCase;
import com.hihonor.parentcontrol.parentaar.utils.usecase.LocalAppInfoDataSource;
import com.hihonor.parentcontrol.parentaar.utils.usecase.UseCase2;
import com.hihonor.parentcontrol.parentaar.utils.usecase.UseCaseHandler;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The NBS annotation pairs with the NBSActionInstrumentation and NBSFragmentSession calls in
 * onClick, onResume and onStart, which wrap the real work with begin and end hooks.
 */
@NBSInstrumented
public class AppListFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AppListFragment";

    /**
     * Minimum time, in milliseconds, that changeView keeps the progress view on screen after
     * loadApp starts.
     */
    private static final int NUM_600 = 600;

    /**
     * Request code for the single-app TimeLimitDialogActivity; its result is routed to
     * onAppResult.
     */
    private static final int NUM_2 = 2;

    /**
     * Compared with resultCode in onActivityResult; -1 is the platform value of
     * Activity.RESULT_OK.
     */
    private static final int NUM_FU1 = -1;

    /**
     * Height in dp that initProgressView subtracts from the content height before centering the
     * progress view in the remaining space.
     */
    private static final int DP_TOP = 120;

    /**
     * Locale-sensitive collator shared by the sort comparators so labels are ordered by the device
     * language rather than by raw char codes.
     */
    private static final Collator COLLATOR = Collator.getInstance();

    /**
     * Orders groups and apps: groups come before apps, except that a type 3 group goes after an
     * app whose limit is enabled with a positive time; two apps fall back to AppInfo2.compareTo
     * and two groups put type 1 before type 3. rangeAppList uses it when the enable switch is
     * shown.
     */
    private static Comparator<Object> sListComparator = new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {

            // Null items are reported as equal rather than throwing, so one bad entry does not
            // abort Collections.sort.
            if (o1 == null || o2 == null) {
                Logger2.error(TAG, "compare -> o1 or o2 is null");
                return 0;
            }

            // Group against app: -1 keeps the group first unless the app is actively limited and
            // the group has type 3, in which case 1 moves the app ahead.
            if (o1 instanceof GroupInfo && o2 instanceof AppInfo2) {
                AppInfo2 appInfo = (AppInfo2) o2;
                if (appInfo.isLimitEnabled() && appInfo.getTimeLimit() > 0 && ((GroupInfo) o1).getType() == 3) {
                    return 1;
                }
                return -1;
            } else if (o1 instanceof AppInfo2 && o2 instanceof GroupInfo) {
                AppInfo2 appInfo = (AppInfo2) o1;
                if (appInfo.isLimitEnabled() && appInfo.getTimeLimit() > 0 && ((GroupInfo) o2).getType() == 3) {
                    return -1;
                }
                return 1;
            } else if (o1 instanceof AppInfo2 && o2 instanceof AppInfo2) {
                return ((AppInfo2) o1).compareTo((AppInfo2) o2);
            } else if (o1 instanceof GroupInfo && o2 instanceof GroupInfo) {
                GroupInfo info = (GroupInfo) o2;
                if (info.getType() == 3 && ((GroupInfo) o1).getType() == 1) {
                    return -1;
                } else if (((GroupInfo) o1).getType() == 3 && info.getType() == 1) {
                    return 1;
                }
                return ((GroupInfo) o1).compareTo(info);
            }

            // Any other pairing, such as an unrelated object type, counts as equal and keeps its
            // relative place in the stable sort.
            return 0;
        }
    };

    /**
     * Same rules as sListComparator except that two apps are ordered by AppInfo2.compareRules;
     * rangeAppList picks it when the enable switch is hidden.
     */
    private static Comparator<Object> sListComparatorNew = new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {

            if (o1 == null || o2 == null) {
                Logger2.error(TAG, "compare -> o1 or o2 is null");
                return 0;
            }

            if (o1 instanceof GroupInfo && o2 instanceof AppInfo2) {
                AppInfo2 appInfo = (AppInfo2) o2;
                if (appInfo.isLimitEnabled() && appInfo.getTimeLimit() > 0 && ((GroupInfo) o1).getType() == 3) {
                    return 1;
                }
                return -1;
            } else if (o1 instanceof AppInfo2 && o2 instanceof GroupInfo) {
                AppInfo2 appInfo = (AppInfo2) o1;
                if (appInfo.isLimitEnabled() && appInfo.getTimeLimit() > 0 && ((GroupInfo) o2).getType() == 3) {
                    return -1;
                }
                return 1;
            } else if (o1 instanceof AppInfo2 && o2 instanceof AppInfo2) {
                return ((AppInfo2) o1).compareRules((AppInfo2) o2);
            } else if (o1 instanceof GroupInfo && o2 instanceof GroupInfo) {
                GroupInfo info = (GroupInfo) o2;
                if (info.getType() == 3 && ((GroupInfo) o1).getType() == 1) {
                    return -1;
                } else if (((GroupInfo) o1).getType() == 3 && info.getType() == 1) {
                    return 1;
                }
                return ((GroupInfo) o1).compareTo(info);
            }

            return 0;
        }
    };

    /**
     * Main ordering for every list built in this class and for the duplicate and insert helpers;
     * the rules live in compareListItems.
     */
    public static final Comparator<Object> NEW_LIST_TYPE_COMPARATOR = (o1, o2) -> compareListItems(o1, o2);

    /**
     * Last query text passed to onQueryTextChange; stored even while loading so loadApp and
     * onAppResult can re-run the filter afterwards.
     */
    protected String mSearchNewText;

    /**
     * Created and registered in onCreate and unregistered in onDestroy.
     */
    protected AppListPresenter mPresenter;

    /**
     * Set to the host activity in onCreate; every Intent, provider query and report in this class
     * uses it.
     */
    protected Context mContext;

    protected View mProgressView;

    protected RelativeLayout mContentView;

    private HwRecyclerView mRecyclerView;

    protected View mEmptyView;

    protected LinearLayout mEmptySearchView;

    private AppListAdapter mAdapter;

    /**
     * Selects item type 100 in getAppTypeId and the comparator in rangeAppList, and is passed to
     * the item type provider and the time-limit dialog.
     */
    private boolean mIsShowEnableSwitch = false;

    /**
     * Forwarded to the batch settings and group edit screens through the "isFromMagicHome" extra;
     * changed only through setFromMagicHome.
     */
    protected boolean mIsFromMagicHome = false;

    // 表示应用列表数据
    protected List<Object> mAppList = new ArrayList<>();

    /**
     * True from the start of loadApp until its success or error callback; onQueryTextChange only
     * stores the text while it is set.
     */
    protected boolean mIsLoading = false;

    /**
     * Cleared after each single-app result in onActivityResult.
     */
    private final List<AppInfo2> itemsToRemove = new ArrayList<>();

    /**
     * Student and IM ids read from the cached login in onCreate; they scope every provider query,
     * and refreshGroupName does nothing when both are empty.
     */
    protected String mStudentId;

    protected String mImId;

    private final Map<String, Boolean> titleVisibilityMap = new HashMap<>();

    /**
     * Tags each app with getAppTypeId and splits the list: plain apps (type 103) are returned,
     * sorted, for segmenting, while groups-level rows such as limited apps (100, 101, 102) are
     * appended to listType, which the caller already filled with groups. Example: an app with its
     * limit enabled and 30 minutes gets type 102 and goes to listType. Entries with a null package
     * name are dropped from both.
     */
    private List<AppInfo2> appMultiList(List<AppInfo2> sourceList, List<Object> listType) {
        List<AppInfo2> newList = new ArrayList<AppInfo2>();

        // Walking backwards appends to listType in reverse source order; the caller sorts the
        // combined list later, so the order here does not matter.
        for (int i = sourceList.size() - 1; i >= 0; i--) {

            if (sourceList.get(i).getPackageName() != null) {

                int typeId = getAppTypeId(sourceList.get(i));
                sourceList.get(i).setItemType(typeId);

                if (typeId == 103) {
                    newList.add(sourceList.get(i));
                } else {
                    listType.add(sourceList.get(i));
                }
            }
        }

        try {
            // A sort that throws is only logged and the list keeps whatever order it reached, so a
            // comparator problem does not stop the load.
            Collections.sort(newList, NEW_LIST_TYPE_COMPARATOR);
        } catch (Exception e) {
            Logger2.info(TAG, "newList sort exception: " + e.getMessage());
        }

        return newList;
    }

    /**
     * Turns plain apps into segmented rows: sorts them by segment key and name, then wraps each
     * run of equal keys in a header item (105) and a closing item (106) and flags the last app of
     * each run with setLastInSegment. Null or empty input is returned unchanged; the result is
     * sorted again with NEW_LIST_TYPE_COMPARATOR.
     */
    private List<AppInfo2> appTypeList(List<AppInfo2> newList) {

        if (newList == null || newList.isEmpty()) {
            return newList;
        }

        List<AppInfo2> bucketList = new ArrayList<>(newList.size());
        for (AppInfo2 info : newList) {
            if (info == null) {
                continue;
            }
            // Called on each item before the sort so the segment key and sort label read by the
            // comparator below are prepared.
            StringUtils2.initSortInfo(info);
            bucketList.add(info);
        }

        // Order: segment key by String.compareTo, then StringUtils2.getNameType; names of type 1
        // compare their sort keys with the collator (label, then package), all other types compare
        // label then package by plain String order. Null keys, labels and packages count as "".
        Collections.sort(bucketList, new Comparator<AppInfo2>() {
            @Override
            public int compare(AppInfo2 o1, AppInfo2 o2) {
                String k1 = o1.getSegmentKey() == null ? "" : o1.getSegmentKey();
                String k2 = o2.getSegmentKey() == null ? "" : o2.getSegmentKey();
                int kc = k1.compareTo(k2);
                if (kc != 0) {
                    return kc;
                }

                int t1 = StringUtils2.getNameType(o1);
                int t2 = StringUtils2.getNameType(o2);
                if (t1 != t2) {
                    return Integer.compare(t1, t2);
                }

                if (t1 == 1) {

                    CharSequence p1 = StringUtils2.toSortKey(o1.getSortLabel());
                    CharSequence p2 = StringUtils2.toSortKey(o2.getSortLabel());
                    int pc = COLLATOR.compare(p1, p2);
                    if (pc != 0) {
                        return pc;
                    }
                    CharSequence n1 = StringUtils2.toSortKey((CharSequence) o1.getPackageName());
                    CharSequence n2 = StringUtils2.toSortKey((CharSequence) o2.getPackageName());
                    return COLLATOR.compare(n1, n2);
                }

                String s1 = o1.getLabel() == null ? "" : o1.getLabel().toString();
                String s2 = o2.getLabel() == null ? "" : o2.getLabel().toString();
                int dc = s1.compareTo(s2);
                if (dc != 0) {
                    return dc;
                }
                String l1 = o1.getPackageName() == null ? "" : o1.getPackageName();
                String l2 = o2.getPackageName() == null ? "" : o2.getPackageName();
                return l1.compareTo(l2);
            }
        });

        // Example: keys A, A, B give [header A, a1, a2 (last), closing A, header B, b1 (last),
        // closing B]; rows that are not type 103 are copied through without touching the segment
        // state.
        List<AppInfo2> listNew = new ArrayList<>();
        String last = null;
        int lastAddedIndex = -1;
        for (int i = 0; i < bucketList.size(); i++) {
            AppInfo2 info = bucketList.get(i);
            if (info == null) {
                continue;
            }
            if (info.getItemType() != 103) {
                listNew.add(info);
                continue;
            }
            // A null key is treated as "" so apps without a key share one segment whose header
            // title is "".
            String present = info.getSegmentKey() == null ? "" : info.getSegmentKey();
            if (!present.equals(last)) {

                // Marks the app just added before the key changed, which is the last app of the
                // previous segment.
                if (lastAddedIndex >= 0) {
                    listNew.get(lastAddedIndex).setLastInSegment(true);
                }

                // last is null only before the first segment, so no closing item is written ahead
                // of the first header.
                if (last != null) {
                    AppInfo2 f = new AppInfo2();
                    f.setItemType(106);
                    f.setSegmentKey(last);
                    String tl = TextUtils.isEmpty(last) ? "" : StringUtils2.formatSegmentTitle((CharSequence) last);
                    f.setSegmentTitle(tl);
                    listNew.add(f);
                }

                AppInfo2 h = new AppInfo2();
                h.setItemType(105);
                h.setSegmentKey(present);
                String tget = TextUtils.isEmpty(present) ? "" : StringUtils2.formatSegmentTitle((CharSequence) present);
                h.setSegmentTitle(tget);
                listNew.add(h);
                last = present;
            }
            listNew.add(info);
            lastAddedIndex = listNew.size() - 1;
        }

        // Closes the final segment, which the loop above never reaches because there is no further
        // key change.
        if (last != null) {
            if (lastAddedIndex >= 0) {
                listNew.get(lastAddedIndex).setLastInSegment(true);
            }
            AppInfo2 f2 = new AppInfo2();
            f2.setItemType(106);
            f2.setSegmentKey(last);
            String tl = TextUtils.isEmpty(last) ? "" : StringUtils2.formatSegmentTitle((CharSequence) last);
            f2.setSegmentTitle(tl);
            listNew.add(f2);
        }
        // Re-sorting places headers and closing items by compareListItems rather than by insertion
        // order.
        Collections.sort(listNew, NEW_LIST_TYPE_COMPARATOR);
        // Drops whichever entry sorts last in the re-sorted list.
        if (!listNew.isEmpty()) listNew.remove(listNew.size() - 1);
        return listNew;
    }

    /**
     * Rebuilds the displayed list from a copy of listCs. When i is given, the app with its package
     * gets i's limit type, item type, enabled flag and minutes. The list is then re-split and
     * re-segmented, collapsed segment keys from group keep a header, the result is sorted and
     * de-duplicated, the last-in-segment flags are recomputed, the last segment's closing item is
     * removed, segments without apps are dropped, and missing headers are restored. listCs keeps
     * its order, but its AppInfo2 objects are shared and are changed in place.
     */
    private List<Object> buildLastList(List<Object> listCs,
        @Nullable SimpleAppInfo i, @Nullable Map<String, List<String>> group) {
        List<Object> list = new ArrayList<>(listCs);
        List<AppInfo2> listAll = new ArrayList<>();
        List<Object> listType = new ArrayList<>();
        for (int i2 = 0; i2 < list.size(); i2++) {
            Object obj = list.get(i2);
            // Groups and other non-app rows go straight into the non-segmented part.
            if (!(obj instanceof AppInfo2)) {
                listType.add(obj);
            } else {
                AppInfo2 info = (AppInfo2) obj;
                StringUtils2.initSortInfo(info);
                listAll.add(info);
                int type = info.getItemType();
                // The type check skips header and closing items, which are built without a package
                // name, before equals is called. Copying the item type lets an app that just
                // gained a limit leave the 103 bucket below.
                if (type != 105 && type != 106 && i != null && info.getPackageName().equals(i.getPackageName())) {
                    info.setLimitType(i.getType());
                    info.setItemType(i.getItemType());
                    info.setLimitEnabled(i.isRestrictedTimeEnabled());
                    info.setTimeLimit(i.getRestrictedTimeMin());
                }
            }
        }

        // Package-less entries (the old headers and closing items) are dropped here; appTypeList
        // creates new ones.
        List<AppInfo2> listOnly = new ArrayList<>();
        for (int i3 = 0; i3 < listAll.size(); i3++) {
            AppInfo2 a = listAll.get(i3);
            if (a.getPackageName() == null) {
                continue;
            }
            if (a.getItemType() == 103) {
                listOnly.add(a);
            } else {
                listType.add(a);
            }
        }

        // The extra room of 8 covers the headers that may be inserted later without the array
        // growing.
        List<Object> listNew = new ArrayList<>(listType.size() + listOnly.size() + 8);
        listNew.addAll(listType);

        List<AppInfo2> listOnlyType = appTypeList(listOnly);

        if (listOnlyType != null && !listOnlyType.isEmpty()) {
            listNew.addAll(listOnlyType);
        }

        Set<String> existSegments = new HashSet<>();
        for (Object o : listNew) {
            if (o instanceof AppInfo2) {
                AppInfo2 it = (AppInfo2) o;
                if (it.getItemType() == 105) {
                    existSegments.add(StringUtils2.normalizeKey(it.getSegmentKey()));
                }
            }
        }

        Map<String, Integer> segmentAppCount = new HashMap<>();
        for (Object o : listNew) {
            if (o instanceof AppInfo2) {
                AppInfo2 it = (AppInfo2) o;
                if (it.getItemType() == 103) {
                    String k = StringUtils2.normalizeKey(it.getSegmentKey());
                    int c = segmentAppCount.getOrDefault(k, 0);
                    segmentAppCount.put(k, c + 1);
                }
            }
        }

        // For each non-empty normalized key in the adapter's collapsed map, a header is inserted
        // at its sorted position if the list has none, so a collapsed segment still shows the
        // header the user taps to expand it.
        if (group != null && !group.isEmpty()) {
            List<String> want = new ArrayList<>();
            for (Map.Entry<String, List<String>> en : group.entrySet()) {
                String k = StringUtils2.normalizeKey(en.getKey());
                if (TextUtils.isEmpty(k)) {
                    continue;
                }
                want.add(k);
            }

            for (String key : want) {
                boolean present = false;
                for (Object o : listNew) {
                    if (o instanceof AppInfo2) {
                        AppInfo2 it = (AppInfo2) o;
                        if (it.getItemType() == 105 && TextUtils.equals(StringUtils2.normalizeKey(it.getSegmentKey()), key)) {
                            present = true;
                            break;
                        }
                    }
                }
                if (!present) {
                    AppInfo2 h = new AppInfo2();
                    h.setItemType(105);
                    h.setSegmentKey(key);
                    String display = StringUtils2.getSegmentTitle(key);
                    h.setSegmentTitle((CharSequence) display);
                    int idx = StringUtils2.findInsertIndex(listNew, h, NEW_LIST_TYPE_COMPARATOR);
                    listNew.add(idx, h);
                    existSegments.add(key);
                }
            }
        }
        // Sorting, then removing repeated headers and closing items per key, leaves one of each
        // for every segment before the flags are recomputed.
        Collections.sort(listNew, NEW_LIST_TYPE_COMPARATOR);
        cleanDuplicatedSegmentItems(listNew);

        // Clears every app's last-in-segment flag so that none is left over from an earlier
        // layout.
        for (int i4 = 0; i4 < listNew.size(); i4++) {
            Object o = listNew.get(i4);
            if (o instanceof AppInfo2) {
                AppInfo2 it = (AppInfo2) o;
                if (it.getItemType() == 103) {
                    it.setLastInSegment(false);
                }
            }
        }

        // Flags the last app of each run of equal normalized keys. The flag is set when the key
        // changes, when a closing item follows an app, and after the loop for the final run.
        // Example: [H(A), a1, a2, F(A), H(B), b1] flags a2 at F(A) and b1 at the end.
        String lastKey = null;
        int lastAppIdx = -1;
        for (int i5 = 0; i5 < listNew.size(); i5++) {
            Object o = listNew.get(i5);
            if (!(o instanceof AppInfo2)) continue;
            AppInfo2 it = (AppInfo2) o;
            String key = StringUtils2.normalizeKey(it.getSegmentKey());
            int type = it.getItemType();
            if (!TextUtils.equals(lastKey, key)) {
                if (lastAppIdx >= 0) {
                    ((AppInfo2) listNew.get(lastAppIdx)).setLastInSegment(true);
                }
                lastKey = key;
                lastAppIdx = -1;
            }
            if (type == 103) {
                lastAppIdx = i5;
            }
            if (type == 106 && lastAppIdx >= 0) {
                ((AppInfo2) listNew.get(lastAppIdx)).setLastInSegment(true);
                lastAppIdx = -1;
            }
        }
        if (lastAppIdx >= 0) {
            ((AppInfo2) listNew.get(lastAppIdx)).setLastInSegment(true);
        }

        // Scanning from the end, the first app or header with a non-empty key gives the key of the
        // last segment.
        String lastSegmentKey = null;
        for (int i6 = listNew.size() - 1; i6 >= 0; i6--) {
            Object o = listNew.get(i6);
            if (!(o instanceof AppInfo2)) continue;
            AppInfo2 it = (AppInfo2) o;
            if (it.getItemType() == 103 || it.getItemType() == 105) {
                lastSegmentKey = StringUtils2.normalizeKey(it.getSegmentKey());
                if (!TextUtils.isEmpty(lastSegmentKey)) break;
            }
        }
        // Removes every closing item of the last segment so the list ends on that segment's last
        // app.
        if (!TextUtils.isEmpty(lastSegmentKey)) {
            for (int i7 = 0; i7 < listNew.size(); ) {
                Object o = listNew.get(i7);
                if (o instanceof AppInfo2) {
                    AppInfo2 it = (AppInfo2) o;
                    if (it.getItemType() == 106 && TextUtils.equals(StringUtils2.normalizeKey(it.getSegmentKey()), lastSegmentKey)) {
                        listNew.remove(i7);
                        continue;
                    }
                }
                i7++;
            }
        }

        // Counts apps per non-empty key. A key with no app loses all its headers, closing items
        // and apps, which also removes headers added from the collapsed map for segments that are
        // now empty. A key with apps but no header gets one inserted at its sorted position.
        Map<String, Integer> remain = new HashMap<>();
        Set<String> presentKeys = new HashSet<>();
        for (int i8 = 0; i8 < listNew.size(); i8++) {
            Object o = listNew.get(i8);
            if (!(o instanceof AppInfo2)) continue;
            AppInfo2 it = (AppInfo2) o;
            String key = StringUtils2.normalizeKey(it.getSegmentKey());
            if (TextUtils.isEmpty(key)) continue;
            presentKeys.add(key);
            if (it.getItemType() == 103) {
                int c = remain.getOrDefault(key, 0);
                remain.put(key, c + 1);
            }
        }
        for (String key : presentKeys) {
            if (remain.getOrDefault(key, 0) <= 0) {

                // The index advances only when nothing is removed, because remove shifts the next
                // item into the current slot.
                for (int j = 0; j < listNew.size();) {
                    Object o = listNew.get(j);
                    if (o instanceof AppInfo2) {
                        AppInfo2 it = (AppInfo2) o;
                        if (TextUtils.equals(StringUtils2.normalizeKey(it.getSegmentKey()), key)
                            && (it.getItemType() == 105 || it.getItemType() == 106 || it.getItemType() == 103)) {
                            listNew.remove(j);
                            continue;
                        }
                    }
                    j++;
                }
                continue;
            }
            boolean present = false;
            for (Object o : listNew) {
                if (o instanceof AppInfo2) {
                    AppInfo2 it = (AppInfo2) o;
                    if (TextUtils.equals(StringUtils2.normalizeKey(it.getSegmentKey()), key)
                        && it.getItemType() == 105) {
                        present = true;
                        break;
                    }
                }
            }
            if (!present) {
                AppInfo2 h = new AppInfo2();
                h.setItemType(105);
                h.setSegmentKey(key);
                h.setSegmentTitle((CharSequence) StringUtils2.getSegmentTitle(key));
                int idx = StringUtils2.findInsertIndex(listNew, h, NEW_LIST_TYPE_COMPARATOR);
                listNew.add(idx, h);
            }
        }

        // Insertions above may break the order or add a second header, so the list is sorted and
        // de-duplicated once more.
        Collections.sort(listNew, NEW_LIST_TYPE_COMPARATOR);
        cleanDuplicatedSegmentItems(listNew);
        return listNew;
    }

    /**
     * Keeps the progress view visible for at least NUM_600 ms before showing the list.
     */
    private void changeView(long elapsedTime) {
        if (elapsedTime < NUM_600) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgressView(false);
                    showListView(true);
                }
            }, NUM_600 - elapsedTime);
        } else {
            showProgressView(false);
            showListView(true);
        }
    }

    /**
     * Keeps the first header (105) and the first closing item (106) for each normalized segment
     * key and removes later ones. Indexes are collected first and removed from the highest down so
     * earlier removals do not shift indexes still pending. The (int) cast selects List.remove(int
     * index) instead of remove(Object).
     */
    public static void cleanDuplicatedSegmentItems(List<Object> list) {
        Set<String> seenSeg = new HashSet<>();
        Set<String> seenHead = new HashSet<>();

        List<Integer> idxToRemove = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (!(o instanceof AppInfo2)) continue;
            AppInfo2 it = (AppInfo2) o;
            int type = it.getItemType();
            String key = StringUtils2.normalizeKey(it.getSegmentKey());

            if (type == 105) {
                if (seenSeg.contains(key)) {
                    idxToRemove.add(i);
                } else {
                    seenSeg.add(key);
                }
            } else if (type == 106) {
                if (seenHead.contains(key)) {
                    idxToRemove.add(i);
                } else {
                    seenHead.add(key);
                }
            }
        }
        for (int i = idxToRemove.size() - 1; i >= 0; i--) {
            list.remove((int) idxToRemove.get(i));
        }
    }

    /**
     * A header row only toggles its segment. Any other app opens TimeLimitDialogActivity for
     * result code NUM_2; if the limit is off and the type is not 0, it is sent already enabled,
     * and with AppTime.getDefaultTimeLimit() minutes when none are set.
     */
    private void handleClickAppInfoItem(AppInfo2 item) {
        if (item.getItemType() == 105) {
            toggleVisibility(item.getSegmentKey());
            return;
        }
        SimpleAppInfo simpleInfo = new SimpleAppInfo(item);
        if (!simpleInfo.isRestrictedTimeEnabled() && simpleInfo.getType() != 0) {
            simpleInfo.setRestrictedTimeEnabled(true);
            if (simpleInfo.getRestrictedTimeMin() == 0) {
                simpleInfo.setRestrictedTimeMin(AppTime.getDefaultTimeLimit());
            }
        }

        Intent intent = new Intent(mContext, TimeLimitDialogActivity.class);
        intent.putExtra("set_time_limit_app", simpleInfo);
        intent.putExtra("set_time_limit_is_batch", false);
        intent.putExtra("isShowEnableSwitch", mIsShowEnableSwitch);
        startActivityForResult(intent, NUM_2);
    }

    /**
     * Opens the group editor in modify mode for request code 4; a successful result reloads the
     * whole list in onGroupResult.
     */
    private void handleClickGroupItem(GroupInfo item) {
        ReporterUtils.reportCodeOnly(800001219);
        Intent intent = new Intent(mContext, AppGroupEditActivity.class);
        intent.putExtra("modify_group", true);
        intent.putExtra("set_time_limit_group", item);
        intent.putExtra("isFromMagicHome", mIsFromMagicHome);
        startActivityForResult(intent, 4);
    }

    /**
     * Used for apps with an active AppTime record under a bound account; the app is sent under the
     * group extra key to the same editor and request code as a group.
     */
    private void handleClickTempAppItem(AppInfo2 info) {
        SimpleAppInfo tempAppInfo = new SimpleAppInfo(info);
        Intent intent = new Intent(mContext, AppGroupEditActivity.class);
        intent.putExtra("modify_group", true);
        intent.putExtra("set_time_limit_group", tempAppInfo);
        startActivityForResult(intent, 4);
    }

    /**
     * Besides finding the empty and content views, shows the toolbar's right-hand text as a
     * batch-setting button when the host is AppListActivity; it starts the batch screen with
     * request code 3, the same as onClick.
     */
    private void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptySearchView = view.findViewById(R.id.ll_empty_view);
        mContentView = view.findViewById(R.id.rl_content_view);
        Activity activity = getActivity();
        if (activity instanceof AppListActivity) {
            AppListActivity appListActivity = (AppListActivity) activity;
            HwTextView batchSettingView = appListActivity.getToolBar()
                .findViewById(R.id.title_right_text_view);
            if (batchSettingView != null) {
                batchSettingView.setVisibility(View.VISIBLE);
                batchSettingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReporterUtils.reportCode(mContext, 800001212);
                        Intent intent = new Intent(getActivity(), AppBatchSettingsActivity.class);
                        intent.putExtra("isFromMagicHome", mIsFromMagicHome);
                        startActivityForResult(intent, 3);
                    }
                });
            }
        }
    }

    /**
     * Builds the RecyclerView and its adapter around mAppList and wires item clicks, search
     * scrolling, group-count reporting and a bottom offset.
     */
    private void initRecycler(View view) {
        mRecyclerView = view.findViewById(R.id.app_recycler_view);

        Activity activity = getActivity();
        if (activity instanceof SearchBarActivity) {
            SearchBarActivity searchBarActivity = (SearchBarActivity) activity;
            searchBarActivity.bindSearchBasePattern(mRecyclerView, 1);
        }
        // Turning off change animations keeps notifyItemChanged, as in refreshIcon, from
        // cross-fading the row.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new AppListAdapter(mContext,
                new AppListItemTypeProvider(mIsShowEnableSwitch), mAppList);
        mAdapter.setItemClickListener(new AppListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                // Each click first checks the network and gives up, after the helper's toast, when
                // it is unavailable.
                if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                    return;
                }
                if (item instanceof AppInfo2) {
                    AppInfo2 tempApp = (AppInfo2) item;
                    Context tempContext = mContext;
                    String tempPackageName = ((AppInfo2) item).getPackageName();
                    // An app opens the group editor only if the account is bound and its AppTime
                    // record exists and is active; otherwise the single-app time dialog opens.
                    AppTime tempTime = AppTimeProviderHelper.queryAppTime(tempContext, tempPackageName, mStudentId, mImId);
                    if (BindAccountDbHelper.getInstance().hasBindAccountInfo(mStudentId, mImId)
                        && tempTime != null && tempTime.isActive()) {
                        handleClickTempAppItem(tempApp);
                    } else {
                        handleClickAppInfoItem(tempApp);
                    }
                } else if (item instanceof GroupInfo) {
                    handleClickGroupItem((GroupInfo) item);
                } else {
                    Logger2.error(TAG, "unknown item");
                }
            }
        });

        mAdapter.setSearchListener(new AppListAdapter.SearchResultListener() {

            @Override
            public void searchResult() {
                // After a search result the list scrolls back to the first row.
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });

        // Reports the group count the adapter passes to this listener.
        mAdapter.setCountListener(count -> {
            LinkedHashMap<String, String> map = ReporterUtils.newParams();
            map.put("groupCount", String.valueOf(count));
            ReporterUtils.reportCodeWithParams(mContext, 800001222, map);
        });
        mRecyclerView.setAdapter(mAdapter);

        // Adds 16 dp below the last adapter item only, so the final row is not flush with the
        // bottom edge.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (parent.getAdapter() != null && position
                    == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DisplayUtils.dp2px(mContext, 16);
                }
            }
        });
    }

    /**
     * Runs after onCreate has set mContext; the recycler's adapter and the progress layout both
     * use it.
     */
    private void initViews(View view) {
        initEmptyView(view);
        initProgressView(view);
        initRecycler(view);
        saveParseTypes(mContext);
    }

    /**
     * Groups and apps follow the same group rules as the other comparators. Two plain app rows
     * (types other than 103, 105, 106) use AppInfo2.compareTo and always come before segmented
     * rows. Segmented rows are ordered by the collated StringUtils2.getSortGroup, then by name
     * type, then by sort label and package (type 1) or by label and package, and finally by
     * System.identityHashCode so that distinct objects with equal keys still get an order.
     */
    private static int compareListItems(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            Logger2.error(TAG, "compare -> o1 or o2 is null");
            return 0;
        }

        if (o1 instanceof GroupInfo && o2 instanceof AppInfo2) {
            AppInfo2 info = (AppInfo2) o2;
            if (info.isLimitEnabled() && info.getTimeLimit() > 0 && ((GroupInfo) o1).getType() == 3) {
                return 1;
            }
            return -1;
        } else if (o1 instanceof AppInfo2 && o2 instanceof GroupInfo) {
            AppInfo2 info = (AppInfo2) o1;
            if (info.isLimitEnabled() && info.getTimeLimit() > 0 && ((GroupInfo) o2).getType() == 3) {
                return -1;
            }
            return 1;
        } else if (o1 instanceof GroupInfo && o2 instanceof GroupInfo) {
            GroupInfo info = (GroupInfo) o2;
            if (info.getType() == 3 && ((GroupInfo) o1).getType() == 1) {
                return -1;
            } else if (((GroupInfo) o1).getType() == 3 && info.getType() == 1) {
                return 1;
            }
            return ((GroupInfo) o1).compareTo(info);
        }

        AppInfo2 i1 = o1 instanceof AppInfo2 ? (AppInfo2) o1 : null;
        AppInfo2 i2 = o2 instanceof AppInfo2 ? (AppInfo2) o2 : null;

        // Both are non-segmented app rows, such as limited apps of types 100 to 102.
        if (i1 != null && i2 != null
            && i1.getItemType() != 103 && i1.getItemType() != 105 && i1.getItemType() != 106
            && i2.getItemType() != 103 && i2.getItemType() != 105 && i2.getItemType() != 106) {
            return i1.compareTo(i2);
        }

        // Types 103, 105 and 106 count as segmented; returning 1 or -1 here keeps every segmented
        // row after the non-segmented ones.
        boolean g1 = i1 != null && (i1.getItemType() == 105 || i1.getItemType() == 103 || i1.getItemType() == 106);
        boolean g2 = i2 != null && (i2.getItemType() == 105 || i2.getItemType() == 103 || i2.getItemType() == 106);
        if (g1 && !g2) return 1;
        if (!g1 && g2) return -1;
        String l1 = StringUtils2.getSortGroup(i1);
        String l2 = StringUtils2.getSortGroup(i2);
        int lc = COLLATOR.compare(l1, l2);
        if (lc != 0) return lc;
        int t1 = StringUtils2.getNameType(i1);
        int t2 = StringUtils2.getNameType(i2);
        if (t1 != t2) return Integer.compare(t1, t2);
        if (t1 == 1) {
            int pc = COLLATOR.compare(StringUtils2.toSortKey(i1.getSortLabel()),
                StringUtils2.toSortKey(i2.getSortLabel()));
            if (pc != 0) return pc;
            int nc = COLLATOR.compare(StringUtils2.toSortKey((CharSequence) i1.getPackageName()),
                StringUtils2.toSortKey((CharSequence) i2.getPackageName()));
            if (nc != 0) return nc;
            return Integer.compare(System.identityHashCode(i1), System.identityHashCode(i2));
        } else {
            String s1 = i1.getLabel() == null ? "" : i1.getLabel().toString();
            String s2 = i2.getLabel() == null ? "" : i2.getLabel().toString();
            int dc = COLLATOR.compare(s1, s2);
            if (dc != 0) return dc;
            String n1 = i1.getPackageName() == null ? "" : i1.getPackageName();
            String n2 = i2.getPackageName() == null ? "" : i2.getPackageName();
            int cc = COLLATOR.compare(n1, n2);
            if (cc != 0) return cc;
            return Integer.compare(System.identityHashCode(i1), System.identityHashCode(i2));
        }
    }

    /**
     * Applies the single-app editor's result without reloading: reads the returned SimpleAppInfo,
     * rebuilds from a copy of the adapter's source list with the collapsed map, and then either
     * shows the rebuilt list or, when a query is active, resets the source and runs the query
     * again. Missing data, a missing SimpleAppInfo or a missing adapter stop it early.
     */
    private void onAppResult(Intent data) {
        if (data == null) {
            return;
        }
        SimpleAppInfo simpleInfo = data.getParcelableExtra(
            "set_time_limit_app");
        if (simpleInfo == null) {
            Logger2.error(TAG, "simpleInfo is null");
            return;
        }
        if (mAdapter == null) {
            Logger2.error(TAG, "mAdapter is null");
            return;
        }
        Map<String, List<String>> group = mAdapter.getCollapsedPackages();
        // The copy goes to buildLastList and also becomes the adapter's source list, so the source
        // keeps the updated apps in the earlier order.
        List<Object> listCs = new ArrayList<>(mAdapter.getSourceList());

        List<Object> list = buildLastList(listCs, simpleInfo, group);
        if (TextUtils.isEmpty(mSearchNewText)) {
            mAdapter.setData(list, listCs);
        } else {
            mAdapter.setSourceList(listCs);
            onQueryTextChange(mSearchNewText);
        }
        // mAppList takes the rebuilt list even while a query is active, so later searches and
        // refreshIcon see the new data.
        mAppList = list;
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        ChildModeSwitchDialog.showIfNeeded(mContext);
    }

    private void onGroupCancelled() {
        Logger2.info(TAG, "onGroupCancelled !!!");
    }

    /**
     * Group and batch results change membership, so the list is reloaded from scratch; the blur is
     * turned off until loadApp's success turns it back on.
     */
    private void onGroupResult() {
        loadApp();
        mRecyclerView.scrollToPosition(0);
        setBottomBlurEnabled(false);
        ChildModeSwitchDialog.showIfNeeded(mContext);
    }

    /**
     * Sorts in place with sListComparator when the enable switch is shown, otherwise with
     * sListComparatorNew.
     */
    private void rangeAppList(List<Object> list) {
        if (mIsShowEnableSwitch) {
            Collections.sort(list, sListComparator);
        } else {
            Collections.sort(list, sListComparatorNew);
        }
    }

    /**
     * Renames a group to the default name of its first known app when no app in it matches the current name.
     */
    private void refreshGroupName(List<GroupInfo> groupInfoList, List<AppInfo2> appList) {
        if (groupInfoList == null || groupInfoList.isEmpty() || appList.isEmpty()
            || (TextUtils.isEmpty(mStudentId) && TextUtils.isEmpty(mImId))) {
            return;
        }
        Map<String, AppInfo2> tempList = new ArrayMap<>();
        for (AppInfo2 appInfo : appList) {
            if (appInfo == null) {
                continue;
            }
            tempList.put(appInfo.getPackageName(), appInfo);
        }
        int groupInfoCount = groupInfoList.size();
        for (int i = 0; i < groupInfoCount; i++) {
            GroupInfo groupInfo = groupInfoList.get(i);
            if (groupInfo == null || groupInfo.getPackageNames() == null || groupInfo.getPackageNames().isEmpty()) {
                continue;
            }
            boolean isGroupNameUpdate = false;
            String newGroupName = "";
            List<String> packageNameList = groupInfo.getPackageNames();
            for (String packageName : packageNameList) {
                AppInfo2 tempInfo = tempList.get(packageName);
                if (tempInfo == null) {
                    continue;
                }
                String defaultGroupName = getString(R.string.new_group_title, tempInfo.getLabel());
                if (TextUtils.isEmpty(newGroupName)) {
                    newGroupName = defaultGroupName;
                }
                if (defaultGroupName.equals(groupInfo.getGroupName())) {
                    isGroupNameUpdate = true;
                    break;
                }
            }
            if (!isGroupNameUpdate) {
                groupInfoList.get(i).setGroupName(newGroupName);
                // Logs after setGroupName, so the name shown is the new one.
                Logger2.debug(TAG, "refreshGroupName -> updateGroupName:" + groupInfo.getGroupId()
                    + "," + groupInfo.getGroupName());
                GroupInfoProviderHelper.updateGroupName(getActivity(), groupInfo.getGroupId(),
                    groupInfo.getGroupName(), mStudentId, mImId);
            }
        }
    }

    /**
     * 从当前正常的应用列表中移除开启分组的应用.
     */
    private List<AppInfo2> removeAppsInGroup(List<AppInfo2> allApps) {
        List<AppInfo2> appInfoList;
        if (allApps == null || allApps.size() == 0) {
            return allApps;
        }
        appInfoList = new ArrayList<>(allApps);

        Map<String, Integer> groupModeMap =
            AppTimeProviderHelper.queryGroupIdsByPackage(mContext, mStudentId, mImId);
        for (int i = appInfoList.size() - 1; i >= 0; i--) {
            AppInfo2 appInfo = appInfoList.get(i);
            if (appInfo == null) {
                continue;
            }
            String packageName = appInfo.getPackageName();
            // 如果应用包含在分组中, 并且数据库存储为分组使用才需要移除.
            if (groupModeMap.containsKey(packageName)
                && groupModeMap.get(packageName) > 0) {
                Logger2.debug(TAG, "remove app because group:" + packageName);
                appInfoList.remove(i);
            }
        }
        return appInfoList;
    }

    /**
     * 清理开启使用分组后没有使用的无效分组
     */
    private static List<Object> removeEmptyGroups(List<Object> sourceOrNull) {
        if (sourceOrNull == null || sourceOrNull.isEmpty()) return sourceOrNull;

        List<Object> result = new ArrayList<>(sourceOrNull.size());
        List<Object> buffer = new ArrayList<>();

        boolean hasApp = false;
        for (int i = 0; i < sourceOrNull.size(); i++) {
            Object obj = sourceOrNull.get(i);

            if (!(obj instanceof AppInfo2)) {
                result.add(obj);
                continue;
            }

            AppInfo2 item = (AppInfo2) obj;
            int type = item.getItemType();

            // A new header first writes out or discards the previous segment, depending on whether
            // it held an app.
            if (type == 105) {
                if (!buffer.isEmpty()) {
                    if (hasApp) result.addAll(buffer);
                    buffer.clear();
                    hasApp = false;
                }
                buffer.add(item);
            } else if (type == 106) {
                if (!buffer.isEmpty()) {
                    buffer.add(item);
                }
            } else {
                if (!buffer.isEmpty()) {
                    buffer.add(item);
                    if (type == 103) hasApp = true;
                } else {
                    result.add(item);
                }
            }
        }

        // The last segment has no following header, so it is written out here if it held an app.
        if (!buffer.isEmpty() && hasApp) {
            result.addAll(buffer);
        }
        return result;
    }

    /**
     * Only logs whether the group editor (request code 4) ended with RESULT_OK or not.
     */
    private void reportGroupSetResult(int requestCode, int resultCode) {
        if (requestCode == 4) {
            if (resultCode == NUM_FU1) {
                Logger2.debug(TAG, "report2 GROUP_EDIT_MODE_DONE");
            } else {
                Logger2.debug(TAG, "report2 GROUP_EDIT_MODE_CANCEL");
            }
        }
    }

    /**
     * Reports the time from the timestamp loadApp took just before running the use case.
     */
    private void reportLoadAppTime(long startTime) {
        long loadTime = System.currentTimeMillis() - startTime;
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("loadTime", String.valueOf(loadTime));
        ReporterUtils.reportCodeWithParams(mContext, 800001203, params);
    }

    /**
     * Does nothing unless the host is a SearchBarActivity.
     */
    private void setBottomBlurEnabled(boolean enabled) {
        Activity activity = getActivity();
        if (activity instanceof SearchBarActivity) {
            SearchBarActivity searchBarActivity = (SearchBarActivity) activity;
            searchBarActivity.setBottomBlurEnabled(enabled);
        }
    }

    /**
     * 显示应用列表或分组模式列表
     */
    private void showListView(boolean show) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * getTypeRange returns a pair for the segment key; a first value of at least 0 with a positive
     * second value collapses the segment, and any other pair expands it. Empty keys and a missing
     * adapter are only logged.
     */
    private void toggleVisibility(String itemKey) {
        if (TextUtils.isEmpty(itemKey)) {
            Logger2.error(TAG, "secondCategoryName is null");
            return;
        }
        if (mAdapter == null) {
            Logger2.error(TAG, "mAdapter is null");
            return;
        }
        Pair<Integer, Integer> triple = mAdapter.getTypeRange(itemKey);
        if (triple.first >= 0 && triple.second > 0) {
            mAdapter.collapse(itemKey);
        } else {
            mAdapter.expand(itemKey);
        }
    }

    /**
     * Maps an app's limit state to an item type: 102 when the limit is on with a positive time,
     * 100 when it is off, the switch is shown and the limit status is 0, and 101 when it is on
     * with 0 minutes; everything else, including non-AppInfo2 items, gets 103. Example: a disabled
     * app with the switch hidden gets 103 and is segmented alphabetically.
     */
    public int getAppTypeId(Object item) {
        if (item instanceof AppInfo2) {
            AppInfo2 appInfo2 = (AppInfo2) item;
            if (appInfo2.isLimitEnabled() && appInfo2.getTimeLimit() > 0) {
                return 102;
            }
            if (!appInfo2.isLimitEnabled() && mIsShowEnableSwitch && appInfo2.getLimitStatus() == 0) {
                return 100;
            }
            if (appInfo2.isLimitEnabled() && appInfo2.getTimeLimit() == 0) {
                return 101;
            }
        }
        return 103;
    }

    /**
     * Loading state: the empty and list views are hidden and the progress view is shown until
     * changeView or onError switch back.
     */
    public void initLoadView() {
        showEmptyView(false);
        showProgressView(true);
        showListView(false);
    }

    /**
     * Waits for the first layout pass, then centers the progress view vertically in the content
     * area minus DP_TOP. Example: content 2000 px, DP_TOP 360 px at density 3, progress 150 px
     * gives a top margin of (2000 - 360 - 150) / 2 = 745 px. The listener removes itself first
     * because setLayoutParams triggers another layout that would run it again.
     */
    public void initProgressView(View view) {
        mProgressView = view.findViewById(R.id.progress_view);
        Activity activity = getActivity();
        if (activity != null) {
            View contentView = activity.findViewById(android.R.id.content);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 移除Layout改变的监听
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // 计算需要偏移的距离，最终使progressBar显示在可视区域的中间
                        int contentHeight = contentView.getHeight();
                        int toolbarHeight = BarChartUtils.dipToPx(mContext, DP_TOP);
                        int progressViewHeight = mProgressView.getHeight();
                        int finalTopMargin = contentHeight - toolbarHeight - progressViewHeight;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, finalTopMargin / 2, 0, 0);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        mProgressView.setLayoutParams(params);
                    }
                }
            );
        }
    }

    /**
     * Sets the loading flag, shows the progress view, and runs the app query through
     * UseCaseHandler. On success it builds groups plus apps: renames groups, removes apps used
     * through groups, splits limited from plain apps, segments the plain ones, sorts, hands the
     * list to the adapter, replays a pending query, and in the background asks AppTypeUtils about
     * apps whose type is not yet known.
     */
    public void loadApp() {
        mIsLoading = true;
        initLoadView();
        final long showProgressTime = System.currentTimeMillis();
        final ArrayList<Integer> appTypes = new ArrayList<>();
        appTypes.add(4);

        GetAppInfoUseCase getAppInfoUseCase = new GetAppInfoUseCase(mContext,
            LocalAppInfoDataSource.getInstance(), appTypes);
        GetAppInfoUseCase.GetAppInfoRequest request
            = new GetAppInfoUseCase.GetAppInfoRequest();

        final long timeInOneSecond = System.currentTimeMillis();
        UseCaseHandler.getInstance().execute(getAppInfoUseCase, request,
            new UseCase2.UseCaseCallback<GetAppInfoUseCase.GetAppInfoResponse>() {
                @Override
                public void onSuccess(GetAppInfoUseCase.GetAppInfoResponse response) {
                    // The callback can arrive after the fragment is detached; later steps use
                    // getString, which throws IllegalStateException when the fragment is not
                    // attached.
                    if (response == null || !isAdded()) {
                        Logger2.error(TAG, "loadApp onSuccess -> response is null or Fragment not attached a context");
                        return;
                    }
                    setBottomBlurEnabled(true);
                    long timeInTwoSecond = System.currentTimeMillis();
                    long processTime = timeInTwoSecond - showProgressTime;
                    changeView(processTime);
                    List<AppInfo2> appInfoList = response.getAppInfos();
                    List<GroupInfo> groupInfos = GroupInfoProviderHelper.queryAllGroupInfosAsList(mContext, mStudentId, mImId);
                    refreshGroupName(groupInfos, appInfoList);
                    // Groups go in first; appMultiList then appends the limited app rows to the
                    // same list and returns the plain apps for segmenting.
                    List<Object> newAppInfoList = new ArrayList<>(groupInfos);
                    List<AppInfo2> removedGroupAppList = removeAppsInGroup(appInfoList);
                    List<AppInfo2> appInfos = appMultiList(removedGroupAppList, newAppInfoList);
                    List<AppInfo2> appTypeInfos = appTypeList(appInfos);
                    newAppInfoList.addAll(appTypeList(appInfos));

                    Collections.sort(newAppInfoList, NEW_LIST_TYPE_COMPARATOR);
                    // The same list serves as the displayed data and the adapter's source list,
                    // which buildLastList and the filter later start from.
                    mAdapter.setData(newAppInfoList, newAppInfoList);
                    mAppList = newAppInfoList;
                    mIsLoading = false;
                    reportLoadAppTime(timeInOneSecond);
                    // A query typed while loading was only stored, so it is applied now against
                    // the fresh data.
                    if (!TextUtils.isEmpty(mSearchNewText)) {
                        onQueryTextChange(mSearchNewText);
                    }
                    TaskExecutor.getInstance().submitRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Only apps whose channel code equals the literal and that
                            // AppTypeUtils has no type for are collected; at most the first 50 are
                            // sent in one request.
                            List<String> list = new ArrayList<>();
                            for (AppInfo2 appInfo2 : appTypeInfos) {
                                String channelCode = appInfo2.getChannelCode();
                                if ("12345".equals(channelCode)) {
                                    String name = appInfo2.getPackageName();
                                    if (!AppTypeUtils.hasAppType(mContext, name)) {
                                        list.add(name);
                                    }
                                }
                            }
                            if (list.size() != 0) {
                                int size = Math.min(50, list.size());
                                ArrayList<String> result = new ArrayList<>(list.subList(0, size));
                                AppTypeUtils.requestAppTypes(result, mContext,
                                    new StoreAppInfoRequest(result));
                            } else {
                                Logger2.info(TAG, "need check list is 0");
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                    Logger2.error(TAG, "loadApp onError -> load app occurred error");
                    // On failure the empty view replaces the progress view and searches are
                    // accepted again.
                    showEmptyView(true);
                    showProgressView(false);
                    mIsLoading = false;
                }
            });
    }

    /**
     * With RESULT_OK, batch (3) and group (4) results reload the list, a single-app result (2) is
     * applied in memory, and AppListActivity hosts report their configuration. A cancelled group
     * edit is only logged. The result is logged in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == NUM_FU1) {
            if (requestCode == 3
                || requestCode == 4) {
                onGroupResult();
            }
            if (requestCode == NUM_2) {
                onAppResult(data);
                itemsToRemove.clear();
            }
            if (getActivity() instanceof AppListActivity) {
                AppListActivity appListActivity = (AppListActivity) getActivity();
                appListActivity.reportConfigurationInfo();
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 4) {
            onGroupCancelled();
        }
        reportGroupSetResult(requestCode, resultCode);
    }

    @Override
    public void onClick(View v) {
        // Each return path must reach onClickEventExit so the instrumentation's enter and exit
        // calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null) {
            Logger2.error(TAG, "onClick -> view is null");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Starts batch settings with request code 3, the same path as the toolbar text set up in
        // initEmptyView.
        if (v.getId() == R.id.batch_setting_button) {
            ReporterUtils.reportCode(mContext, 800001212);
            Intent intent = new Intent(getActivity(), AppBatchSettingsActivity.class);
            intent.putExtra("isFromMagicHome", mIsFromMagicHome);
            startActivityForResult(intent, 3);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity, and the cached account ids are read once here, so every
        // later query uses the ids current at creation.
        mContext = getActivity();
        mStudentId = AccountLoginClient.getInstance().getCacheUserId();
        mImId = AccountLoginClient.getInstance().getCacheImId();
        mPresenter = new AppListPresenter(this);
        mPresenter.register();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null inflater returns no view, so initViews and everything that depends on it is
        // skipped.
        if (inflater == null) {
            Logger2.error(TAG, "onCreateView -> inflater is null");
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unregister();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Always stores the text; during a load it returns without filtering. An empty query rebuilds
     * the full list from the adapter's source list and collapsed map and drops empty segments. A
     * non-empty query gives the adapter a source list (its own when that is not empty, otherwise
     * mAppList) and runs its Filter asynchronously, switching between the content view and the
     * empty-search view by the result count. With no data at all, the empty-search view is shown.
     */
    public boolean onQueryTextChange(String newText) {
        if (newText == null) {
            Logger2.error(TAG, "onQueryTextChange -> the input newText is null");
            return false;
        }
        mSearchNewText = newText;
        if (mIsLoading) {
            Logger2.error(TAG, "onQueryTextChange -> loading");
            return true;
        }
        if (TextUtils.isEmpty(newText)) {
            mEmptySearchView.setVisibility(View.GONE);
            List<Object> listCs = mAdapter.getSourceList();
            // No app change is passed (null), so this only re-segments and tidies the source list
            // for display.
            List<Object> list1 = buildLastList(listCs, null, mAdapter.getCollapsedPackages());
            List<Object> lst2 = removeEmptyGroups(list1);
            mAdapter.setData(lst2, listCs);
            mAppList = lst2;
            return true;
        }

        if (!mAppList.isEmpty()) {
            List<Object> tempAppList = mAdapter.getSourceList();
            if (!tempAppList.isEmpty()) {
                mAdapter.setSourceList(tempAppList);
            } else {
                mAdapter.setSourceList(mAppList);
            }

            mAdapter.getFilter().filter(mSearchNewText, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    if (mAdapter.getItemCount() == 0) {
                        mContentView.setVisibility(View.GONE);
                        mEmptySearchView.setVisibility(View.VISIBLE);
                    } else {
                        mContentView.setVisibility(View.VISIBLE);
                        mEmptySearchView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            mEmptySearchView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onResume() {
        // The begin and end hooks bracket super.onResume so the instrumentation times the call.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Finds the first row in mAppList with the given package, sets its icon and notifies that
     * position. If no row matches, index stays 0 and position 0 is notified. An empty package name
     * or a null icon does nothing.
     */
    public void refreshIcon(String iconApkStr, Drawable icon) {
        int index = 0;
        if (TextUtils.isEmpty(iconApkStr) || icon == null) {
            return;
        }
        for (int i = 0; i < mAppList.size(); i++) {
            Object obj = mAppList.get(i);
            if (obj instanceof AppInfo2) {
                AppInfo2 info = (AppInfo2) obj;
                if (info.getPackageName().equals(iconApkStr)) {
                    Logger2.info(TAG, "limit refreshIcon  update icon");
                    info.setIcon(icon);
                    index = i;
                    break;
                }
            } else if (obj instanceof CollatedAppInfo) {
                AppInfo2 collatedAppInfo = (CollatedAppInfo) obj;
                if (collatedAppInfo.getPackageName().equals(iconApkStr)) {
                    Logger2.info(TAG, "limit refreshIcon  update icon");
                    collatedAppInfo.setIcon(icon);
                    index = i;
                    break;
                }
            }
        }
        mAdapter.notifyItemChanged(index);
    }

    /**
     * Posts to the UI thread to save AppTypeUtils.getAppTypeList() through saveAppTypes and, when
     * the host is AppListActivity, request its strategy. Nothing happens if the fragment has no
     * activity yet.
     */
    public void saveParseTypes(Context context) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppTypeUtils.saveAppTypes(context, AppTypeUtils.getAppTypeList());
                    Activity activity = getActivity();
                    if (activity instanceof AppListActivity) {
                        AppListActivity parentControlActivity = (AppListActivity) activity;
                        parentControlActivity.requestStrategy();
                    }
                }
            });
        }
    }

    /**
     * Must be set before the user opens the batch or group editors for the flag to reach them.
     */
    public void setFromMagicHome(boolean isFromMagicHome) {
        Logger2.info(TAG,"setFromMagicHome isFromMagicHome:" + isFromMagicHome);
        mIsFromMagicHome = isFromMagicHome;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility change to the instrumentation's fragment tracker after the
        // framework handles it.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * The null check covers calls made before onCreateView has found the view.
     */
    public void showEmptyView(boolean show) {
        Logger2.debug(TAG, "showEmptyView show:" + show + ",fragment:" + this);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called from loadApp's callbacks and from changeView's delayed runnable, so it also tolerates
     * a view that was never found.
     */
    public void showProgressView(boolean show) {
        if (mProgressView != null) {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
