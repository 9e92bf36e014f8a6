/*
 * Adapts a mixed list of app rows (AppInfo2) and group rows (GroupInfo) for a recycler list, where
 * type-title rows let the user collapse and expand the app rows of one second category. setData
 * installs the shown list, counts apps per category for the title text and keeps a separate full
 * list that both the search filter and expand draw from. expand and collapse edit itemDataList in
 * place and send fine-grained notifications, and bindItem routes each row to handleBindItem or
 * bindGroupItem by view type. Row clicks go to the item click listener, while search results and
 * group-count changes each report to their own listener.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.GroupBitmapUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public class AppListAdapter extends MultiItemTypeAdapter<Object> implements Filterable {
    /**
     * Copy of the second list given to setData; expand falls back to it when the shown list has no
     * children for a category, and a copy of it becomes the search source.
     */
    private List<Object> allList;

    private final Context context;

    /**
     * Last start padding computed for rows other than types 103, 105 and 106; it is written and
     * read only inside getDividerPaddingStart.
     */
    private int dividerPaddingStart;

    /**
     * Scratch map that setData fills with per-category counts of type 103 apps before copying them
     * into typeCounts.
     */
    private Map<String, Integer> tempTypeCounts = new HashMap<>();
    /**
     * Per-category app counts used in type-title text; since they come from the full list, a
     * collapsed title still shows its total.
     */
    private Map<String, Integer> typeCounts = new HashMap<>();
    /**
     * Keyed by category name; collapse stores an empty list and expand removes the key, so
     * getCollapsedPackages lists collapsed categories with no package names.
     */
    private final Map<String, List<AppInfo2>> collapsedApps = new HashMap<>();
    /**
     * Names of collapsed categories; collapse adds them and only the insert path of expand removes
     * them.
     */
    private final Set<String> collapsedTypes = new HashSet<>();
    /**
     * Keyed by package name and read by getGroupRuleSummary; a missing key yields an empty
     * summary.
     */
    private Map<String, GroupInfo> groupMap = new HashMap<>();
    private SearchResultListener searchResultListener;

    private CountChangeListener countChangeListener;
    private ItemClickListener itemClickListener;

    /**
     * List searched by the filter; after setData it is a copy of the full list, not the shown one.
     */
    private List<Object> sourceList;
    private boolean showWhitelist = false;
    private boolean showSummary = false;

    /**
     * -1 means no count recorded yet, so the first count taken while a listener is set is stored
     * without a callback.
     */
    private int lastGroupCount = -1;

    public interface CountChangeListener {
        void onCountChanged(int i);
    }

    /**
     * Static accessors that let the anonymous listener and filter classes reach private state of
     * the outer adapter.
     */
    public static ItemClickListener getItemClickListener(AppListAdapter appListAdapter) {
        return appListAdapter.itemClickListener;
    }

    public static List groupSubNamesOf(AppListAdapter appListAdapter, GroupInfo groupInfo) {
        return appListAdapter.createGroupSubNames(groupInfo);
    }

    public static SearchResultListener getSearchResultListener(AppListAdapter appListAdapter) {
        return appListAdapter.searchResultListener;
    }

    public interface SearchResultListener {
        void searchResult();
    }

    public interface ItemClickListener {
        void onItemClick(View view, Object obj);
    }

    /**
     * Forwards a title row click with that row's AppInfo2 as payload; with no listener set the
     * click is ignored.
     */
    private void handleTitleClick(AppInfo2 appInfo2, View view) {
        ItemClickListener listener = this.itemClickListener;
        if (listener != null) {
            listener.onItemClick(view, appInfo2);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void handleAppClick(AppInfo2 appInfo2, View view) {
        ItemClickListener listener = this.itemClickListener;
        if (listener != null) {
            listener.onItemClick(view, appInfo2);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Types 104 and 107 bind only GroupInfo data and all other types only AppInfo2 data; data of
     * the other class is not bound.
     */
    @Override
    public void bindItem(CommonViewHolder commonViewHolder, Object obj, int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType != 104 && itemViewType != 107) {
            if (obj instanceof AppInfo2) {
                AppInfo2 appInfo2 = (AppInfo2) obj;
                handleBindItem(commonViewHolder, appInfo2, itemViewType);
            }
        } else if (obj instanceof GroupInfo) {
            GroupInfo groupInfo = (GroupInfo) obj;
            bindGroupItem(commonViewHolder, groupInfo);
        }
    }

    /**
     * Returns a fresh copy, so callers can change the result without touching adapter state; a
     * null list gives an empty one.
     */
    public List<Object> getAllList() {
        List<Object> list = this.allList;
        return list == null ? new ArrayList<>() : new ArrayList<>(this.allList);
    }

    public List<Object> getSourceList() {
        List<Object> list = this.sourceList;
        return list == null ? new ArrayList<>() : new ArrayList<>(this.sourceList);
    }

    /**
     * Counts GroupInfo entries in sourceList; when setData calls it, sourceList is still the shown
     * list, not the full one.
     */
    private int countGroups() {
        int size = this.sourceList.size();
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            if (this.sourceList.get(i2) instanceof GroupInfo) {
                i++;
            }
        }
        return i;
    }

    /**
     * Group rows reuse the app row layout, so the category title block and separator line are
     * hidden and the app block shown.
     */
    private void showAppInfoLayout(CommonViewHolder commonViewHolder) {
        commonViewHolder.setVisible(R.id.ll_app_type, false);
        commonViewHolder.setVisible(R.id.app_type_line, false);
        commonViewHolder.setVisible(R.id.ll_old_app_info, true);
    }

    /**
     * Maps each package of the group to its display name through the database map for the cached
     * account, keeping package order. A package missing from the map adds a null entry, which the
     * search filter skips. If the map is null or empty, the warning is logged once per package and
     * the result is empty. Each call runs one query, so a search pays one query per group row
     * whose own name does not match.
     */
    private List<String> createGroupSubNames(GroupInfo groupInfo) {
        List<String> packageNames = groupInfo.getPackageNames();
        List<String> arrayList = new ArrayList<>();
        String cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        String cacheImId = AccountLoginClient.getInstance().getCacheImId();
        Map<String, String> queryPkgNameMap = AppListDbHelper.getInstance().queryPkgNameMapByStudentId(cacheUserId, cacheImId, true);
        for (String str : packageNames) {
            if (queryPkgNameMap != null && !queryPkgNameMap.isEmpty()) {
                arrayList.add(queryPkgNameMap.get(str));
            } else {
                Logger2.warn("AppListAdapter", "createGroupSubNames -> get empty map");
            }
        }
        return arrayList;
    }

    /**
     * Example: with a listener set, a first setData with 3 groups stores 3 silently; a later one
     * with 2 groups calls onCountChanged(2) and stores 2. Without a listener nothing is stored, so
     * counting starts over once one is set.
     */
    private void notifyGroupCountChanged() {
        int groupCount = countGroups();
        int i = this.lastGroupCount;
        if (groupCount == i || this.countChangeListener == null) {
            return;
        }
        // The first count is only recorded, later changes are reported
        if (i != -1) {
            this.countChangeListener.onCountChanged(groupCount);
        }
        this.lastGroupCount = groupCount;
    }

    public void setCountListener(CountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    /**
     * Title (105) and line (106) rows, and type 103 rows that end a segment or turn off their
     * divider, all return the fixed 10000. Other 103 rows start the divider after a cs_60_dp icon
     * area plus the middle horizontal gap; all remaining types use the max start margin plus icon
     * size plus item left padding.
     */
    @Override
    public int getDividerPaddingStart(int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType == 105) {
            return 10000;
        }
        if (itemViewType == 106) {
            return 10000;
        }
        if (itemViewType == 103) {
            Object obj = this.itemDataList.get(i);
            if ((obj instanceof AppInfo2) && (((AppInfo2) obj).isLastInSegment() || !((AppInfo2) obj).isShowDivider())) {
                return 10000;
            }
            return this.context.getResources().getDimensionPixelSize(R.dimen.cs_60_dp) + this.context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle);
        }
        this.dividerPaddingStart = this.context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_max_start) + this.context.getResources().getDimensionPixelOffset(R.dimen.app_icon_size) + this.context.getResources().getDimensionPixelOffset(R.dimen.settings_item_layout_paddingLeft);
        return this.dividerPaddingStart;
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so filtering works on a copy of sourceList and only the publish step touches
     * itemDataList.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // A null or blank query restores the whole source list, titles and lines included;
                // otherwise only matching app and group rows remain.
                String str = charSequence == null ? "" : charSequence.toString().trim();
                List list = AppListAdapter.this.getSourceList();
                List arrayList = new ArrayList();
                if (str.isEmpty()) {
                    arrayList = new ArrayList(list);
                } else {
                    // Matching is a case-insensitive substring test, lowercased with a fixed
                    // English locale so results do not depend on the device locale.
                    String lowerCase = str.toLowerCase(Locale.ENGLISH);
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        if (next instanceof AppInfo2) {
                            AppInfo2 appInfo2 = (AppInfo2) next;
                            int itemType = appInfo2.getItemType();
                            // Title and line rows are never kept in a search result, so matching
                            // apps appear without their category headers.
                            if (itemType != 105 && itemType != 106) {
                                CharSequence c = appInfo2.getLabel();
                                if ((c == null ? "" : c.toString()).toLowerCase(Locale.ENGLISH).contains(lowerCase)) {
                                    arrayList.add(appInfo2);
                                }
                            }
                        } else if (next instanceof GroupInfo) {
                            GroupInfo groupInfo = (GroupInfo) next;
                            String groupName = groupInfo.getGroupName();
                            // A group matches on its own name, or else on the display name of any
                            // member app; the inner loop stops at the first match so a group is
                            // added only once.
                            if (!TextUtils.isEmpty(groupName) && groupName.toLowerCase(Locale.ENGLISH).contains(lowerCase)) {
                                arrayList.add(groupInfo);
                            } else {
                                Iterator it2 = AppListAdapter.groupSubNamesOf(AppListAdapter.this, groupInfo).iterator();
                                while (it2.hasNext()) {
                                    String str2 = (String) it2.next();
                                    if (!TextUtils.isEmpty(str2) && str2.toLowerCase(Locale.ENGLISH).contains(lowerCase)) {
                                        arrayList.add(groupInfo);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = arrayList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // The filtered list replaces itemDataList itself, so later expand, collapse and
                // getTypeRange calls work on the search result until setData or setSourceList
                // runs.
                Object obj = results.values;
                if (obj instanceof List) {
                    AppListAdapter.this.itemDataList = (List) obj;
                    AppListAdapter.this.notifyDataSetChanged();
                    if (AppListAdapter.getSearchResultListener(AppListAdapter.this) != null) {
                        AppListAdapter.getSearchResultListener(AppListAdapter.this).searchResult();
                    }
                }
            }
        };
    }

    public void setSearchListener(SearchResultListener searchResultListener) {
        this.searchResultListener = searchResultListener;
    }

    /**
     * Type 1 formats the group's minutes as hours and minutes, 2 gives the whitelist title, 3 the
     * web forbid text, and 0 or any other value the default rule text.
     */
    private String getGroupRuleText(GroupInfo groupInfo) {
        int type = groupInfo.getType();
        if (type != 0) {
            if (type == 1) {
                return this.context.getString(R.string.new_group_time_limit, TimeUtils2.formatMinutesAsHourMin(this.context, groupInfo.getTime()));
            }
            if (type != 2) {
                return type != 3 ? this.context.getString(R.string.new_group_rule_default) : this.context.getString(R.string.web_app_forbid);
            }
            return this.context.getString(R.string.main_setting_whitelist_title);
        }
        return this.context.getString(R.string.new_group_rule_default);
    }

    /**
     * Returns the index right after the type title of the given type name and the number of
     * app items shown under it, or (-1, 0) when the title is not found.
     */
    public Pair<Integer, Integer> getTypeRange(String str) {
        if (this.itemDataList == null || TextUtils.isEmpty(str)) {
            return Pair.create(-1, 0);
        }
        // Example: for [title A, app A, app A, line A, title B] and "A" the scan starts at index
        // 1, counts two type 103 rows and stops at the line, giving (1, 2); a collapsed A whose
        // line follows the title directly gives (1, 0).
        for (int i = 0; i < this.itemDataList.size(); i++) {
            Object obj = this.itemDataList.get(i);
            if (obj instanceof AppInfo2) {
                AppInfo2 appInfo2 = (AppInfo2) obj;
                if (appInfo2.getItemType() == 105 && TextUtils.equals(appInfo2.getSecondCategoryName(), str)) {
                    int i2 = i + 1;
                    int i3 = 0;
                    // The child scan ends at a non-app object, another title, another category or
                    // the category's line; only type 103 rows are counted.
                    for (int i4 = i2; i4 < this.itemDataList.size(); i4++) {
                        Object obj2 = this.itemDataList.get(i4);
                        if (!(obj2 instanceof AppInfo2)) {
                            break;
                        }
                        AppInfo2 appInfo22 = (AppInfo2) obj2;
                        if (appInfo22.getItemType() == 105 || !TextUtils.equals(appInfo22.getSecondCategoryName(), str)) {
                            break;
                        }
                        if (appInfo22.getItemType() == 103) {
                            i3++;
                        }
                        if (appInfo22.getItemType() == 106) {
                            break;
                        }
                    }
                    return Pair.create(Integer.valueOf(i2), Integer.valueOf(i3));
                }
            }
        }
        return Pair.create(-1, 0);
    }

    /**
     * Unlike setSourceList, a null list here resets the source to empty, and a non-null one is
     * copied so later edits to it do not reach the filter.
     */
    private void setSourceListInternal(List<Object> list) {
        if (list == null) {
            Logger2.error("AppListAdapter", "setSourceListInternal -> srcAllList is null");
            this.sourceList = new ArrayList<>();
            return;
        }
        this.sourceList = new ArrayList<>(list);
    }

    /**
     * Shares one list object between the search source and the shown rows and sends no
     * notification, so the caller must refresh; a null list leaves both unchanged.
     */
    public void setSourceList(List<Object> appList) {
        if (appList == null) {
            Logger2.error("AppListAdapter", "setSourceList -> appList is null");
            return;
        }
        this.sourceList = appList;
        this.itemDataList = appList;
    }

    /**
     * Builds a new map on each call from collapsedApps, skipping null apps and empty package
     * names.
     */
    public Map<String, List<String>> getCollapsedPackages() {
        Map<String, List<String>> hashMap = new HashMap<>();
        for (Map.Entry<String, List<AppInfo2>> entry : this.collapsedApps.entrySet()) {
            List<String> arrayList = new ArrayList<>();
            for (AppInfo2 appInfo2 : entry.getValue()) {
                if (appInfo2 != null && !TextUtils.isEmpty(appInfo2.getPackageName())) {
                    arrayList.add(appInfo2.getPackageName());
                }
            }
            hashMap.put(entry.getKey(), arrayList);
        }
        return hashMap;
    }

    /**
     * Type 105 shows the category title with its count and arrow, 106 shows only the separator
     * line, 103 shows an indented row with the group rule summary, and 100, 101 and 102 set the
     * limit text. The final steps hide limit and summary text that is empty or equals the default
     * rule text.
     */
    private void handleBindItem(CommonViewHolder commonViewHolder, final AppInfo2 appInfo2, int i) {
        if (i == 105) {
            commonViewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleTitleClick(appInfo2, view);
                }
            });
        } else if (i == 106) {
            Logger2.debug("AppListAdapter", "handleBindItem -> ITEM_APP_TYPE_LINE");
        } else {
            commonViewHolder.setImageBitmap2(R.id.app_icon, appInfo2.getIcon()).setText5(R.id.child_app_name, appInfo2.getLabel()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleAppClick(appInfo2, view);
                }
            });
        }
        // For every type this sets a click listener that wraps the item callback between the
        // instrumentation enter and exit calls.
        commonViewHolder.setImageBitmap2(R.id.app_icon, appInfo2.getIcon()).setText5(R.id.child_app_name, appInfo2.getLabel()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (AppListAdapter.getItemClickListener(AppListAdapter.this) != null) {
                    AppListAdapter.getItemClickListener(AppListAdapter.this).onItemClick(view, appInfo2);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        String packageName = appInfo2.getPackageName();
        int i2 = R.id.app_summary;
        int i3 = R.id.ll_app_type;
        // Summary visibility follows showSummary first; the checks at the end may still hide it
        // when its text is empty.
        commonViewHolder.setVisible(i2, this.showSummary);
        // Type 100 gets the whitelist title only when showWhitelist is set; otherwise its limit
        // text is not written here.
        if (i == 100 && this.showWhitelist) {
            commonViewHolder.setText4(R.id.app_limit_time, R.string.main_setting_whitelist_title);
        } else if (i == 102) {
            commonViewHolder.setText5(R.id.app_limit_time, TimeUtils2.formatMinutesAsHourMin(this.context, appInfo2.getTimeLimit()));
        } else if (i == 101) {
            commonViewHolder.setText4(R.id.app_limit_time, R.string.web_app_forbid);
        } else if (i == 105) {
            String typeName = appInfo2.getSecondCategoryName();
            String text = this.context.getString(R.string.delay_app_times);
            // Example: with typeCounts {"Games"=4} the title is the delay_app_times string
            // formatted with "Games" and 4; a category with no counted apps shows its bare name.
            Integer num = this.typeCounts.get(typeName);
            if (num != null) {
                commonViewHolder.setText5(R.id.child_app_type_name, String.format(text, typeName, num));
            } else {
                commonViewHolder.setText5(R.id.child_app_type_name, typeName);
            }
            commonViewHolder.setVisible(i3, true);
            commonViewHolder.setVisible(R.id.ll_old_app_info, false);
            commonViewHolder.setVisible(R.id.app_type_line, false);
        } else if (i == 106) {
            commonViewHolder.setVisible(R.id.ll_old_app_info, false);
            commonViewHolder.setVisible(i3, false);
            commonViewHolder.setVisible(R.id.app_type_line, true);
        } else if (i == 103) {
            View findViewById = commonViewHolder.findView(R.id.ll_old_app_info);
            // The 36 dp indent goes on the right in right-to-left layouts and on the left
            // otherwise, keeping the other three paddings.
            if (CommonUtils2.isLayoutRtl()) {
                findViewById.setPadding(findViewById.getPaddingLeft(), findViewById.getPaddingTop(), DisplayUtils.dp2px(this.context, 36), findViewById.getPaddingBottom());
            } else {
                findViewById.setPadding(DisplayUtils.dp2px(this.context, 36), findViewById.getPaddingTop(), findViewById.getPaddingRight(), findViewById.getPaddingBottom());
            }
            commonViewHolder.setText5(i2, getGroupRuleSummary(packageName));
            commonViewHolder.setVisible(i3, false);
        }
        // The arrow points down when getTypeRange finds no visible children under this title and
        // up otherwise, which is why expand and collapse refresh the title row.
        if (i == 105) {
            commonViewHolder.setImageDrawable2(R.id.app_type_arrow, this.context.getDrawable(((Integer) getTypeRange(appInfo2.getSecondCategoryName()).second).intValue() <= 0 ? R.drawable.icsvg_public_arrowdown_bold : R.drawable.icsvg_public_arrowup_bold));
        }
        // Text equal to the default rule string is treated like empty text; 8 is View.GONE and 0
        // is View.VISIBLE.
        HwTextView hwTextView = (HwTextView) commonViewHolder.findView(R.id.app_limit_time);
        if (hwTextView != null) {
            String charSequence = hwTextView.getText().toString();
            if (TextUtils.isEmpty(charSequence) || TextUtils.equals(charSequence, this.context.getString(R.string.new_group_rule_default))) {
                hwTextView.setVisibility(8);
            } else {
                hwTextView.setVisibility(0);
            }
        }
        HwTextView hwTextView2 = (HwTextView) commonViewHolder.findView(i2);
        if (hwTextView2 != null) {
            String charSequence2 = hwTextView2.getText().toString();
            if (TextUtils.isEmpty(charSequence2) || TextUtils.equals(charSequence2, this.context.getString(R.string.new_group_rule_default))) {
                hwTextView2.setVisibility(8);
            } else {
                hwTextView2.setVisibility(0);
            }
        }
    }

    /**
     * Shows a composite icon built from member package names, the group name, a pluralized member
     * count and the rule text; the summary is always visible, and a click reports the GroupInfo.
     */
    private void bindGroupItem(CommonViewHolder commonViewHolder, final GroupInfo groupInfo) {
        int size = groupInfo.getPackageNames().size();
        showAppInfoLayout(commonViewHolder);
        commonViewHolder.setImageBitmap2(R.id.app_icon, GroupBitmapUtils.buildGroupDrawable(this.context, groupInfo.getPackageNames())).setText5(R.id.child_app_name, groupInfo.getGroupName()).setVisible(R.id.app_summary, true).setText5(R.id.app_summary, this.context.getResources().getQuantityString(R.plurals.new_group_app_count, size, Integer.valueOf(size))).setText5(R.id.app_limit_time, getGroupRuleText(groupInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (AppListAdapter.getItemClickListener(AppListAdapter.this) != null) {
                    AppListAdapter.getItemClickListener(AppListAdapter.this).onItemClick(v, groupInfo);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Does nothing for an empty name. When getTypeRange already reports visible children, only the
     * title row is refreshed so its arrow updates.
     */
    public void expand(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Pair<Integer, Integer> range = getTypeRange(str);
        if (range.first.intValue() < 0 || range.second.intValue() <= 0) {
            // Collapsed path: the title is located again because getTypeRange also returns -1 when
            // it is missing.
            int i2 = -1;
            for (int i3 = 0; i3 < this.itemDataList.size(); i3++) {
                Object obj = this.itemDataList.get(i3);
                if (obj instanceof AppInfo2) {
                    AppInfo2 appInfo2 = (AppInfo2) obj;
                    if (appInfo2.getItemType() == 105 && TextUtils.equals(appInfo2.getSecondCategoryName(), str)) {
                        i2 = i3;
                        break;
                    }
                }
            }
            if (i2 < 0) {
                Logger2.info("AppListAdapter", "expand: title not found. sc=" + str);
                return;
            }
            int i4 = i2 + 1;
            List<AppInfo2> arrayList = new ArrayList<>();
            // Children are the type 103 rows of the category, taken from the shown list if any
            // exist there, otherwise from the full list kept by setData.
            for (Object obj2 : this.itemDataList) {
                if ((obj2 instanceof AppInfo2) && ((AppInfo2) obj2).getItemType() == 103 && TextUtils.equals(((AppInfo2) obj2).getSecondCategoryName(), str)) {
                    arrayList.add((AppInfo2) obj2);
                }
            }
            if (arrayList.isEmpty() && this.allList != null) {
                for (Object obj3 : this.allList) {
                    if ((obj3 instanceof AppInfo2) && ((AppInfo2) obj3).getItemType() == 103 && TextUtils.equals(((AppInfo2) obj3).getSecondCategoryName(), str)) {
                        arrayList.add((AppInfo2) obj3);
                    }
                }
            }
            // With no children anywhere the title is still refreshed and the category leaves
            // collapsedApps, while collapsedTypes keeps it.
            if (arrayList.isEmpty()) {
                notifyItemChanged(i2);
                this.collapsedApps.remove(str);
                Logger2.info("AppListAdapter", "expand: no children in current list/allList. sc=" + str);
                return;
            }
            // Example: with the title at 4, three children are inserted at 5 to 7, so the
            // category's line row, if found further on, is moved to 8.
            this.itemDataList.addAll(i4, arrayList);
            notifyItemRangeInserted(i4, arrayList.size());
            // Keep the type's separator line right after the inserted children
            int i5 = -1;
            for (int size = arrayList.size() + i4; size < this.itemDataList.size(); size++) {
                Object obj4 = this.itemDataList.get(size);
                if (!(obj4 instanceof AppInfo2)) {
                    break;
                }
                AppInfo2 appInfo22 = (AppInfo2) obj4;
                if (!TextUtils.equals(appInfo22.getSecondCategoryName(), str)) {
                    break;
                }
                if (appInfo22.getItemType() == 106) {
                    i5 = size;
                    break;
                }
            }
            // The move is skipped when the line already sits right after the children or when no
            // line of this category follows before another category or a non-app object.
            if (i5 >= 0 && i5 != i4 + arrayList.size()) {
                this.itemDataList.add(i4 + arrayList.size(), this.itemDataList.remove(i5));
                notifyItemMoved(i5, i4 + arrayList.size());
                notifyItemChanged(i4 + arrayList.size());
            }
            // Refreshing the title turns its arrow up.
            notifyItemChanged(i2);
            this.collapsedApps.remove(str);
            Logger2.info("AppListAdapter", "expand: inserted=" + arrayList.size() + ", sc=" + str);
            this.collapsedApps.remove(str);
            this.collapsedTypes.remove(str);
            return;
        }
        int intValue = range.first.intValue() - 1;
        if (intValue >= 0) {
            notifyItemChanged(intValue);
        }
        Logger2.info("AppListAdapter", "expand: already expanded. sc=" + str);
        this.collapsedApps.remove(str);
    }

    /**
     * Removes the visible type 103 rows of the category after its title and records the category
     * as collapsed; a missing title or one with no visible children is only logged.
     */
    public void collapse(String str) {
        Pair<Integer, Integer> range = getTypeRange(str);
        int intValue = range.first.intValue();
        int intValue2 = range.second.intValue();
        if (intValue >= 0 && intValue2 > 0) {
            int i = 0;
            int i2 = intValue;
            // i2 stays put after a removal because the next row shifts into that index; the loop
            // ends at a non-app object, another category or the category's line.
            while (i2 < this.itemDataList.size()) {
                Object obj = this.itemDataList.get(i2);
                if (!(obj instanceof AppInfo2)) {
                    break;
                }
                AppInfo2 appInfo2 = (AppInfo2) obj;
                if (!TextUtils.equals(appInfo2.getSecondCategoryName(), str)) {
                    break;
                }
                if (appInfo2.getItemType() == 103) {
                    this.itemDataList.remove(i2);
                    i++;
                    continue;
                }
                if (appInfo2.getItemType() == 106) {
                    break;
                }
                i2++;
            }
            if (i > 0) {
                // The removed count is reported as one range starting at the first child index,
                // then the title at start - 1 is refreshed so its arrow points down.
                notifyItemRangeRemoved(intValue, i);
            }
            int i3 = intValue - 1;
            if (i3 >= 0) {
                notifyItemChanged(i3);
            }
            this.collapsedApps.put(str, new ArrayList<>());
            Logger2.info("AppListAdapter", "collapse: removed=" + i + ", sc=" + str);
            this.collapsedApps.put(str, new ArrayList<>());
            this.collapsedTypes.add(str);
            return;
        }
        Logger2.error("AppListAdapter", "collapse no children. sc=" + str + ", start=" + intValue + ", count=" + intValue2);
    }

    /**
     * A null list or an out-of-range position gives 0 instead of throwing; otherwise the id comes
     * from getItemTypeAt with the whitelist flag.
     */
    @Override
    public int getGroupId(int i) {
        List<Object> list = this.itemDataList;
        if (list == null) {
            Logger2.error("AppListAdapter", "List is null");
            return 0;
        }
        if (i < 0 || i >= list.size()) {
            return 0;
        }
        return getItemTypeAt(i, this.showWhitelist);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up the group holding the package in groupMap; types 1, 2 and 3 give the limited-time,
     * whitelist and web forbid texts, anything else an empty string, which handleBindItem then
     * hides.
     */
    private String getGroupRuleSummary(String str) {
        Map<String, GroupInfo> map;
        if (TextUtils.isEmpty(str) || (map = this.groupMap) == null || !map.containsKey(str)) {
            return "";
        }
        GroupInfo groupInfo = this.groupMap.get(str);
        if (groupInfo == null) {
            return "";
        }
        int type = groupInfo.getType();
        if (type == 1) {
            return this.context.getString(R.string.new_limited_time_use);
        }
        if (type == 2) {
            return this.context.getString(R.string.main_setting_whitelist_title);
        }
        if (type != 3) {
            return "";
        }
        return this.context.getString(R.string.web_app_forbid);
    }

    /**
     * A null first list leaves all state unchanged. The first list becomes the shown rows and the
     * second, when given, the full list.
     */
    public void setData(List<Object> list, List<Object> list2) {
        if (list == null) {
            Logger2.error("AppListAdapter", "setData -> appList is null");
            return;
        }
        this.allList = list2 != null ? new ArrayList<>(list2) : new ArrayList<>();
        this.tempTypeCounts.clear();
        // Counts come from the full list when it is given, so title counts include hidden and
        // collapsed rows.
        List<Object> list3 = list2 != null ? list2 : list;
        for (Object obj : list3) {
            if (obj instanceof AppInfo2) {
                AppInfo2 appInfo2 = (AppInfo2) obj;
                if (appInfo2.getItemType() == 103) {
                    String typeName = appInfo2.getSecondCategoryName();
                    this.tempTypeCounts.put(typeName, Integer.valueOf(this.tempTypeCounts.getOrDefault(typeName, 0).intValue() + 1));
                }
            }
        }
        this.typeCounts.clear();
        this.typeCounts.putAll(this.tempTypeCounts);
        // An ArrayList argument is used as is, not copied, so expand and collapse later change the
        // caller's list; other List types are copied into a mutable list.
        List<Object> arrayList = list instanceof ArrayList ? list : new ArrayList<>(list);
        this.itemDataList = arrayList;
        notifyDataSetChanged();
        // sourceList points at the shown list only long enough for notifyGroupCountChanged to
        // count its groups; setSourceListInternal then swaps in a copy of the full list for
        // searching.
        this.sourceList = this.itemDataList;
        notifyGroupCountChanged();
        setSourceListInternal(this.allList);
    }

    /**
     * Until setData runs, sourceList is the same list object the base class holds as itemDataList.
     */
    public AppListAdapter(Context context, MultiItemTypeResolver<Object> multiItemTypeResolver, List<Object> list) {
        super(context, multiItemTypeResolver, list);
        this.context = context;
        this.sourceList = this.itemDataList;
    }
}
