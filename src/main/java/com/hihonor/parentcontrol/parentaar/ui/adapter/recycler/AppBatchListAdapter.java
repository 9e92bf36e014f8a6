/*
 * Backs a grouped, checkable list of apps: each second category appears as a title row (type 105),
 * its app rows (type 103) and a closing line row (type 106). Two lists are kept. itemDataList is
 * what is shown; collapseGroup and expandGroup edit it in place, and the filter replaces it.
 * allList is a copy of the full data from setData and is the basis for counts and group or
 * all-check operations. Check state lives in checkedMap (by package name) and checkedTitle (by
 * category). Checkbox handlers update these maps, recount the group and rebind the affected rows
 * with a payload. setData should run before filtering, because performFiltering iterates allList.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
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
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public class AppBatchListAdapter extends MultiItemViewTypeAdapter<Object> implements Filterable {
    private static final String TAG = "AppBatchListAdapter";

    /**
     * Payload passed with the partial rebinds from check changes and title refreshes, so the base
     * adapter receives a marked rather than plain change for those rows.
     */
    private static final String PAYLOAD_REFRESH = "parentcontrol";

    /**
     * Group id that getGroupId returns when the list is null or the position is out of range.
     */
    private static final int FIRST_ITEM_POSITION = 0;

    /**
     * Value that getDividerPaddingStart returns for title rows, line rows, and app rows that end a
     * segment or have their divider turned off. It is distinct from the dimension-based paddings
     * returned for other rows.
     */
    private static final int PADDING_START_DIFF = 10000;

    /**
     * Row type of an app entry, compared against both AppInfo2.getType() and getItemViewType().
     */
    private static final int ITEM_APPS = 103;

    /**
     * Row type of a group title; the group's app rows follow it directly in itemDataList.
     */
    private static final int ITEM_APP_TYPE = 105;

    /**
     * Row type of the line that closes a group; scans over a group stop when they reach it.
     */
    private static final int ITEM_APP_TYPE_LINE = 106;

    /**
     * Receives clicks from both title rows and app rows, with the position captured at bind time.
     */
    public interface ItemClickListener {
        void onItemClick(View view, Object obj, int position);
    }

    /**
     * Fired after a user-pressed app checkbox change has been written to the maps and the rows
     * refreshed.
     */
    public interface ItemCheckListener {
        void onItemCheck();
    }

    /**
     * Fired with the category after a user-pressed title checkbox has applied the group check.
     */
    public interface SecondTypeCheckListener {
        void onSecondTypeItemCheck(String sc);
    }

    /**
     * Fired at the end of publishResults, after the filtered list is in place.
     */
    public interface SearchResultListener {
        void searchResult();
    }

    /**
     * Set only through the four-argument constructor; when false, bindAppItem hides both
     * checkboxes on every row.
     */
    private boolean showCheckBox = false;

    private final Context context;

    /**
     * Package name to checked flag. Unchecking by app or group removes the entry, while
     * setAllChecked stores false, so every reader treats a missing entry and false alike.
     */
    private Map<String, Boolean> checkedMap = new HashMap<>();

    /**
     * Category to true while every app of that category in allList is checked; an absent key means
     * unchecked.
     */
    private Map<String, Boolean> checkedTitle = new HashMap<>();

    /**
     * Per-category count of app rows in the list given to setData, or in the latest filter result.
     */
    private Map<String, Integer> appCountMap = new HashMap<>();

    /**
     * Counts shown on title rows. The map is copied from appCountMap in setData and
     * publishResults, and expandGroup overwrites a category's count with the number of rows it
     * restored.
     */
    private Map<String, Integer> groupDisappearedCountMap = new HashMap<>();

    /**
     * Per-category checked count, rewritten after each app, group or all-check change and cleared
     * by setAllChecked.
     */
    private Map<String, Integer> groupCheckedCountMaqp = new HashMap<>();

    /**
     * App rows taken out by collapseGroup, keyed by category. expandGroup reinserts them and then
     * drops the entry.
     */
    private final Map<String, List> disappearedAppMap = new HashMap<>();

    private Map<String, GroupInfo> groupInfoMap = new HashMap<>();

    /**
     * Starts as the same reference as itemDataList and follows it through setSourceList.
     */
    private List<Object> originalList;

    /**
     * Null until setData runs. Every method that iterates it checks for null first, except
     * performFiltering when the constraint is non-empty.
     */
    private List<Object> allList;

    private ItemClickListener itemClickListener;

    private ItemCheckListener itemCheckListener;

    private SecondTypeCheckListener secondTypeCheckListener;

    private SearchResultListener searchResultListener;

    private GroupInfo groupInfo;

    /**
     * The base class keeps dataList as itemDataList, so originalList starts as that same list
     * object.
     */
    public AppBatchListAdapter(Context context,
                               MultiItemLayoutResolver<Object> itemLayoutResolver, List<Object> dataList) {
        super(context, itemLayoutResolver, dataList);
        this.context = context;
        originalList = itemDataList;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * Collapsing removes the group's app rows from itemDataList and keeps them in disappearedAppMap,
     * so the title row's position and the group's line row stay in the list. For example, [title
     * A, app A1, app A2, line A] becomes [title A, line A] with A1 and A2 stored under "A".
     */
    public void collapseGroup(String secondCategory) {
        // first is the index just after the title row and second is the number of app rows there,
        // so a collapsed group yields a count of 0 and an unknown category yields -1.
        Pair<Integer, Integer> stringIntegerPair = getGroupPositionAndCount(secondCategory);
        int groupPos = stringIntegerPair.first;
        int appCount = stringIntegerPair.second;
        // An already collapsed or unknown group removes nothing; only its title is rebound.
        if (groupPos < 0 || appCount <= 0) {
            refreshTitle(secondCategory);
            return;
        }

        int start = groupPos;
        // 记录已移除的应用
        List<AppInfo2> removed = new ArrayList<>(appCount);
        int removedCount = 0;

        // 整组移除：循环移除 AppInfo，直到遇到其它组
        while (start < itemDataList.size()) {
            Object obj = itemDataList.get(start);
            if (!(obj instanceof AppInfo2)) {
                break;
            }
            AppInfo2 app = (AppInfo2) obj;
            if (!TextUtils.equals(app.getSecondCategoryName(), secondCategory)) {
                break;
            }
            // 应用：保存快照后移除
            if (app.getType() == ITEM_APPS) {
                AppInfo2 snapshot = app;
                removed.add(snapshot);
                itemDataList.remove(start);
                removedCount++;
                continue;
            }
            // 下方线 → 本组结束
            if (app.getType() == ITEM_APP_TYPE_LINE) {
                break;
            }
            // A same-category row of any other type is stepped over and kept in the list.
            start++;
        }
        // 快照写回 Map，供 expandGroup 恢复
        if (!removed.isEmpty()) {
            disappearedAppMap.put(secondCategory, removed);
        }

        if (removedCount > 0) {
            // One range notification is valid because the removed rows were contiguous from
            // groupPos.
            notifyItemRangeRemoved(groupPos, removedCount);
        }

        // The title rebinds, and because its group now counts 0 app rows, bindAppItem switches its
        // arrow to the down icon.
        refreshTitle(secondCategory);
    }

    /**
     * These static accessors hand out the adapter's own field objects rather than copies, and
     * getAllList gives null before setData; the filter reads data through them.
     */
    public static List getAllList(AppBatchListAdapter appBatchListAdapter) {
        return appBatchListAdapter.allList;
    }

    public static Map getAppCountMap(AppBatchListAdapter appBatchListAdapter) {
        return appBatchListAdapter.appCountMap;
    }

    public static List getGroupSubNames(AppBatchListAdapter appBatchListAdapter,
                                        GroupInfo groupInfo) {
        return appBatchListAdapter.createGroupSubNames(groupInfo);
    }

    public static Map getDelayedCounts(AppBatchListAdapter appBatchListAdapter) {
        return appBatchListAdapter.groupDisappearedCountMap;
    }

    public static SearchResultListener getSearchResultListener(AppBatchListAdapter appBatchListAdapter) {
        return appBatchListAdapter.searchResultListener;
    }

    /**
     * 统计指定二级分类下已被勾选的应用数量
     * 遍历全量列表中的应用项，按其二级分类及勾选状态统计
     */
    private int countCheckedInGroup(String sc) {
        // The count runs over allList, so apps hidden by a collapse or a filter still count.
        // Example: a group with 3 apps, 2 of them mapped to true, gives 2.
        if (TextUtils.isEmpty(sc)) {
            return 0;
        }
        int checked = 0;
        if (allList == null) {
            return checked;
        }
        // 遍历所有应用，统计该组且已勾选的数量
        for (Object obj : allList) {
            if (obj instanceof AppInfo2) {
                AppInfo2 app = (AppInfo2) obj;
                if (app.getType() == ITEM_APPS &&
                        TextUtils.equals(app.getSecondCategoryName(), sc)) {
                    Boolean isChecked = checkedMap.get(app.getPackageName());
                    if (isChecked != null && isChecked) {
                        checked++;
                    }
                }
            }
        }
        return checked;
    }

    /**
     * 在列表中查找指定 sc 的标题（ITEM_APP_TYPE）索引
     *
     * @param sc 二级分类名称
     * @return 标题位置索引；未找到返回 -1
     */
    private int findTitleIndex(String sc) {
        if (itemDataList == null || TextUtils.isEmpty(sc)) {
            return -1;
        }
        // Linear scan that returns the first matching title, so each refreshTitle call costs one
        // pass over the visible rows.
        for (int i = 0; i < itemDataList.size(); i++) {
            Object obj = itemDataList.get(i);
            if (obj instanceof AppInfo2) {
                AppInfo2 app = (AppInfo2) obj;
                if (app.getType() == ITEM_APP_TYPE &&
                        TextUtils.equals(app.getSecondCategoryName(), sc)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void bindItem(CommonViewHolder holder, Object item, int position) {
        // Items that are not AppInfo2, such as GroupInfo objects in a filter result, are not bound
        // here.
        int groupId = getItemViewType(position);
        if (item instanceof AppInfo2) {
            bindAppItem(holder, (AppInfo2) item, groupId, position);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindAppItem(CommonViewHolder holder, AppInfo2 appInfo, int groupId, final int position) {
        // Title rows and app rows both end up at itemClickListener; line rows get no click
        // handler.
        if (groupId == ITEM_APP_TYPE) {
            holder.setOnClickListener(view -> dispatchItemClick(appInfo, position, view));
        } else if (groupId == ITEM_APP_TYPE_LINE) {
            Logger2.debug(TAG, "handleBindItem -> ITEM_APP_TYPE_LINE");
        } else {
            holder.setImageBitmap2(R.id.app_icon, appInfo.getIcon())
                .setText6(R.id.child_app_name, appInfo.getTitle())
                .setOnClickListener(view -> notifyItemClick(appInfo, position, view));
        }
        String appDescription = appInfo.getPackageName();
        String appGroup = appInfo.getSecondCategoryName();
        // 显示分类名称及应用数量
        if (groupId == ITEM_APP_TYPE) {
            // The format receives the category name and its count. Example: "Games" with 4 apps
            // gives format(str, "Games", 4). If the category has no stored count, the total from
            // allList is used instead.
            String str = context.getString(R.string.delay_app_times);
            Integer count = groupDisappearedCountMap.get(appGroup);
            int disappearedCount = count != null
                    ? count: countAppsInGroup(appGroup);
            holder.setText5(R.id.child_app_type_name, String.format(str, appGroup, disappearedCount));
            holder.setVisible(R.id.ll_app_type, true);
            holder.setVisible(R.id.ll_old_app_info, false);
            holder.setVisible(R.id.app_type_line, false);
        } else if (groupId == ITEM_APP_TYPE_LINE) {
            holder.setVisible(R.id.ll_old_app_info, false);
            holder.setVisible(R.id.ll_app_type, false);
            holder.setVisible(R.id.app_type_line, true);
        } else if (groupId == ITEM_APPS) {
            // The 36 dp indent goes on the right edge under RTL and on the left otherwise; the
            // other edges keep their current values, so rebinding does not stack padding.
            View llForbidApp = holder.findView(R.id.ll_old_app_info);
            if (CommonUtils2.isRtlLanguage()) {
                llForbidApp.setPadding(llForbidApp.getPaddingLeft(), llForbidApp.getPaddingTop(),
                        DisplayUtils.dp2px(context, 36),
                        llForbidApp.getPaddingBottom());
            } else {
                llForbidApp.setPadding(DisplayUtils.dp2px(context, 36), llForbidApp.getPaddingTop(),
                        llForbidApp.getPaddingRight(),
                        llForbidApp.getPaddingBottom());
            }
            holder.setVisible(R.id.ll_app_type, false);
        }

        if (groupId == ITEM_APP_TYPE) {
            // The arrow points up while app rows follow the title (expanded) and down once
            // collapseGroup has removed them.
            int appSize = getGroupPositionAndCount(appInfo.getSecondCategoryName()).second;
            boolean isAppGroupOpen = appSize > 0;
            holder.setImageDrawable2(R.id.app_type_arrow, context.getDrawable(isAppGroupOpen
                    ? R.drawable.icsvg_public_arrowup_bold : R.drawable.icsvg_public_arrowdown_bold));
        }
        // Visibility depends on text the view already holds: the view is hidden when that text is
        // empty or equals the default-rule string. This code does not set the text.
        HwTextView appSummary = (HwTextView) holder.findView(R.id.app_summary);
        if (appSummary != null) {
            String summaryText = appSummary.getText().toString();
            if (TextUtils.isEmpty(summaryText)
                    || TextUtils.equals(summaryText, context.getString(R.string.new_group_rule_default))) {
                appSummary.setVisibility(View.GONE);
            } else {
                appSummary.setVisibility(View.VISIBLE);
            }
        }
        // Both checkboxes are looked up for every row type, so the app checkbox is made visible on
        // title and line rows too when checkboxes are on.
        HwCheckBox firstCheckBox = (HwCheckBox) holder.findView(R.id.checkbox_app_limit_child);
        HwCheckBox secondCheckBox = (HwCheckBox) holder.findView(R.id.checkbox_app_title_type);
        if (showCheckBox) {
            firstCheckBox.setVisibility(View.VISIBLE);
            boolean appChecked = false;
            if (!TextUtils.isEmpty(appDescription)) {
                Boolean checked = checkedMap.get(appDescription);
                appChecked = checked != null && checked;
            }
            // The listener is detached before setChecked so that restoring state from checkedMap
            // does not run onAppCheckChanged; the handler also ignores changes that are not
            // pressed.
            firstCheckBox.setOnCheckedChangeListener(null);
            firstCheckBox.setChecked(appChecked);
            firstCheckBox.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> onAppCheckChanged(appDescription,
                            appGroup, position, buttonView, isChecked));

            // The title checkbox appears only on title rows and reflects checkedTitle, not a live
            // recount.
            secondCheckBox.setVisibility(groupId == ITEM_APP_TYPE
                    ? View.VISIBLE : View.GONE);
            if (groupId == ITEM_APP_TYPE) {
                Boolean titleCheckedVal = checkedTitle.get(appGroup);
                boolean titleChecked = titleCheckedVal != null && titleCheckedVal;
                secondCheckBox.setOnCheckedChangeListener(null);
                secondCheckBox.setChecked(titleChecked);
                secondCheckBox.setOnCheckedChangeListener(
                        (buttonView, isChecked) -> onTitleCheckChanged(appGroup,
                                position, buttonView, isChecked));
            }
        } else {
            firstCheckBox.setVisibility(View.GONE);
            secondCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Covers hidden and filtered-out apps as well, since it reads the map, not the rows; entries
     * stored as false do not count.
     */
    public boolean hasAnyChecked() {
        return checkedMap.entrySet().stream().anyMatch(entry -> entry.getValue() != null && entry.getValue());
    }

    /**
     * 选中应用后刷新该组标题上的选中计数
     *
     * @param sc 二级分类名称
     */
    public void setAppChecked(String packageName, String sc, boolean isChecked) {
        // With an empty package name nothing is stored, but the group's counts and title state are
        // still recomputed.
        if (!TextUtils.isEmpty(packageName)) {
            checkedMap.put(packageName, isChecked);
        }
        int checkedCount = countCheckedInGroup(sc);
        groupCheckedCountMaqp.put(sc, checkedCount);
        // 二级标题更新
        int total = countAppsInGroup(sc);
        // The title is marked only when every app of the category in allList is checked. Example:
        // 3 of 3 gives true; 2 of 3, or a category with 0 apps, removes the mark.
        if (total > 0 && checkedCount == total) {
            checkedTitle.put(sc, true);
        } else {
            checkedTitle.remove(sc);
        }
        refreshTitle(sc);
    }

    /**
     * Example: for [T_A, A1, A2, L_A, T_B], "A" gives (1, 2); a collapsed [T_A, L_A] gives (1, 0);
     * a category with no title row gives (-1, 0).
     */
    public Pair<Integer, Integer> getGroupPositionAndCount(String sc) {
        if (itemDataList == null || TextUtils.isEmpty(sc)) {
            return Pair.create(-1, 0);
        }
        for (int i = 0; i < itemDataList.size(); i++) {
            Object obj = itemDataList.get(i);
            if (obj instanceof AppInfo2) {
                AppInfo2 app = (AppInfo2) obj;
                if (app.getType() == ITEM_APP_TYPE
                        && TextUtils.equals(app.getSecondCategoryName(), sc)) {
                    int scCount = 0;
                    // 统计该组下的应用数量
                    for (int j = i + 1; j < itemDataList.size(); j++) {
                        Object groupInner = itemDataList.get(j);
                        if (!(groupInner instanceof AppInfo2)) {
                            break;
                        }
                        AppInfo2 inner = (AppInfo2) groupInner;
                        // 检查是否进入下一组
                        if (inner.getType() == ITEM_APP_TYPE) {
                            break;
                        }
                        if (TextUtils.equals(inner.getSecondCategoryName(), sc)) {
                            if (inner.getType() == ITEM_APPS) {
                                scCount++;
                            } else if (inner.getType() == ITEM_APP_TYPE_LINE) {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    return Pair.create(i + 1, scCount);
                }
            }
        }
        return Pair.create(-1, 0);
    }

    public AppBatchListAdapter(Context context,
                               MultiItemLayoutResolver<Object> itemLayoutResolver,
                               List<Object> dataList,
                               boolean showCheckBox) {
        this(context, itemLayoutResolver, dataList);
        // Applied after delegation, so it overrides the field's default of false.
        this.showCheckBox = showCheckBox;
    }

    public boolean isAllAppsChecked() {
        int count = getItemCount();
        for (int index = 0; index < count; index++) {
            Object item = itemDataList.get(index);
            if (item instanceof AppInfo2) {
                AppInfo2 appInfo = (AppInfo2) item;
                String packageName = appInfo.getPackageName();
                String sc = appInfo.getSecondCategoryName();
                // Rows with a package name use checkedMap. Rows without one, such as titles, use
                // their category's title state. Only visible rows in itemDataList are checked, and an
                // empty list returns true.
                Boolean checked = packageName != null
                        ? checkedMap.get(packageName) : checkedTitle.get(sc);
                // The first missing or false entry ends the scan; rows that are not AppInfo2 never
                // affect the result.
                if (checked == null || !checked) {
                    return false;
                }
            }
        }
        return true;
    }

    public void expandGroup(String sc) {
        // An empty category only triggers a refresh, which finds no title and does nothing.
        if (TextUtils.isEmpty(sc)) {
            refreshTitle(sc);
            return;
        }
        // 1) 组已展开 → 仅刷新标题
        Pair<Integer, Integer> posCount = getGroupPositionAndCount(sc);
        if (posCount.first >= 0 && posCount.second > 0) {
            refreshTitle(sc);
            return;
        }
        // 2) 定位标题位置，并取出快照
        int titlePos = findTitleIndex(sc);
        if (titlePos < 0) {
            refreshTitle(sc);
            return;
        }
        // The snapshot from collapseGroup comes first. Failing that, the group is rebuilt from
        // allList in allList order, so expanding works even without an earlier collapse.
        List list = disappearedAppMap.get(sc);
        if (list == null || list.isEmpty()) {
            // 兜底：从全量列表中收集该组应用
            list = new ArrayList<AppInfo2>();
            if (allList != null) {
                for (Object obj : allList) {
                    if (obj instanceof AppInfo2) {
                        AppInfo2 app = (AppInfo2) obj;
                        if (app.getType() == ITEM_APPS
                                && TextUtils.equals(app.getSecondCategoryName(), sc)) {
                            list.add(app);
                        }
                    }
                }
            }
            if (list.isEmpty()) {
                refreshTitle(sc);
                return;
            }
        }
        // 3) 防重复：标题后若已是应用 → 已展开，避免重复插入
        int afterTitle = titlePos + 1;
        // If an app of this group already follows the title, the group counts as open: the stale
        // snapshot is discarded and nothing is inserted.
        if (afterTitle < itemDataList.size()) {
            Object after = itemDataList.get(afterTitle);
            if (after instanceof AppInfo2
                    && TextUtils.equals(((AppInfo2) after).getSecondCategoryName(), sc)
                    && ((AppInfo2) after).getType() == ITEM_APPS) {
                // 已展开
                refreshTitle(sc);
                disappearedAppMap.remove(sc);
                return;
            }
        }
        // 4) 重新插入
        itemDataList.addAll(afterTitle, list);
        notifyItemRangeInserted(afterTitle, list.size());
        // 5) 确保下方线紧跟在插入的应用之后
        int afterAppsStart = afterTitle + list.size();
        int lineIndex = -1;
        for (int i = afterAppsStart; i < itemDataList.size(); i++) {
            Object obj = itemDataList.get(i);
            if (obj instanceof AppInfo2) {
                AppInfo2 o = (AppInfo2) obj;
                // 进入下一组 → 停止
                if (TextUtils.equals(o.getSecondCategoryName(), sc) == false) {
                    break;
                }
                if (o.getType() == ITEM_APP_TYPE_LINE) {
                    lineIndex = i;
                    break;
                }
            } else {
                break;
            }
        }
        // Example: title at 0 and 2 apps inserted at 1 and 2 make the expected line index 3. After
        // a normal collapse the line is already there, so no move happens.
        if (lineIndex >= 0) {
            int expectedLineIndex = afterTitle + list.size();
            if (lineIndex != expectedLineIndex) {
                Object lineObj = itemDataList.remove(lineIndex);
                itemDataList.add(expectedLineIndex, lineObj);
                notifyItemMoved(lineIndex, expectedLineIndex);
                // 刷新下方线
                notifyItemChanged(expectedLineIndex);
            }
        }
        // 6) 同步计数 & 清理快照
        groupDisappearedCountMap.put(sc, list.size());
        refreshTitle(sc);
        disappearedAppMap.remove(sc);
    }

    /**
     * The instrumentation exit hook runs after the listener, and also when no listener is set.
     */
    private void dispatchItemClick(AppInfo2 item, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, item, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onAppCheckChanged(String packageName, String sc, int position,
                                   CompoundButton buttonView, boolean isChecked) {
        // Only touch-driven changes go through; setChecked calls made while binding leave
        // isPressed false and are ignored.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) { // 勾选
            setAppChecked(packageName, sc, true);
        } else { // 取消勾选
            clearAppChecked(packageName, sc);
        }
        // The app row rebinds with the payload before the listener hears of the change, so
        // listeners see the maps already updated.
        notifyItemChanged(position, PAYLOAD_REFRESH);
        refreshTitle(sc);
        if (itemCheckListener != null) {
            itemCheckListener.onItemCheck();
        }
    }

    private void onTitleCheckChanged(String sc, int position,
                                     CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        Logger2.info(TAG, "Title checkbox clicked, sc=" + sc + ", checked=" + isChecked);
        // The group check applies to every app of the category in allList, including collapsed
        // ones.
        setGroupChecked(sc, isChecked);
        if (secondTypeCheckListener != null) {
            secondTypeCheckListener.onSecondTypeItemCheck(sc);
        }
        notifyItemChanged(position, PAYLOAD_REFRESH);
    }

    public void setData(List<Object> dataList,
                        List<Object> canListData) {
        // A null dataList leaves all state, including allList, as it was.
        if (dataList == null) {
            Logger2.error(TAG, "setData -> appList is null");
            return;
        }
        // allList is a copy of canListData and is the reference for counts and check states.
        // dataList itself becomes itemDataList and is edited in place by collapse and expand.
        this.allList = canListData != null ? new ArrayList<>(canListData) : new ArrayList<>();
        // 按 Group 分类记录原始应用数量
        appCountMap.clear();
        // Counts come from dataList, not canListData. Example: two "Games" app rows give {"Games":
        // 2}, and title rows show 2 until an expand or a filter changes it.
        for (Object item : dataList) {
            if (item instanceof AppInfo2) {
                AppInfo2 appInfo = (AppInfo2) item;
                if (appInfo.getType() == ITEM_APPS) {
                    String type = appInfo.getSecondCategoryName();
                    appCountMap.put(type,
                            appCountMap.getOrDefault(type, 0) + 1);
                }
            }
        }
        groupDisappearedCountMap.clear();
        groupDisappearedCountMap.putAll(appCountMap);
        itemDataList = dataList;
        notifyDataSetChanged();
        // Keeps originalList pointing at the list now shown.
        setSourceList(this.itemDataList);
    }

    public void setSourceList(List<Object> dataList) {
        if (dataList == null) {
            Logger2.error(TAG, "setSourceList -> appList is null");
            return;
        }
        originalList = dataList;
    }

    /**
     * Same behaviour as dispatchItemClick; used for app rows.
     */
    private void notifyItemClick(AppInfo2 item, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, item, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemCheckListener(ItemCheckListener listener) {
        this.itemCheckListener = listener;
    }

    public void setOnSecondTypeItemCheckListener(SecondTypeCheckListener listener) {
        this.secondTypeCheckListener = listener;
    }

    /**
     * Writes the raw flag only. It does not update title state, counts or any row, so the caller
     * has to refresh.
     */
    public void setAppCheckedState(String pkg, String sc, boolean isChecked) {
        checkedMap.put(pkg, isChecked);
    }

    /**
     * 取消选中后刷新该组标题上的选中计数
     *
     * @param sc 二级分类名称
     */
    public void clearAppChecked(String packageName, String sc) {
        // The entry is removed rather than stored as false. With a non-zero total, unchecking any
        // single app always clears the title mark.
        if (!TextUtils.isEmpty(packageName)) {
            checkedMap.remove(packageName);
        }
        int checkedCount = countCheckedInGroup(sc);
        groupCheckedCountMaqp.put(sc, checkedCount);
        // 二级标题更新
        int total = countAppsInGroup(sc);
        if (total > 0 && checkedCount == total) {
            checkedTitle.put(sc, true);
        } else {
            checkedTitle.remove(sc);
        }
        refreshTitle(sc);
    }

    /**
     * 设置某个"二级分类"下所有应用的选中状态（与二级分类勾选框联动）
     * 基于全量列表将同组的所有包名批量置为选中或未选中，并更新该组选中计数
     *
     * @param sc      二级分类名称 (secondCategory)
     * @param isCheck true-全选该组；false-取消选中该组
     */
    public void setGroupChecked(String sc, boolean isCheck) {
        // Nothing changes when the category is empty or setData has not run.
        if (TextUtils.isEmpty(sc) || allList == null) {
            Logger2.error(TAG, "setSecondCategoryItemCheck aborted: sc empty or mAllList null");
            return;
        }
        // The title mark follows the request directly instead of being derived from a recount.
        if (isCheck) {
            checkedTitle.put(sc, true);
        } else {
            checkedTitle.remove(sc);
        }
        int written = 0;
        for (Object obj : allList) {
            if (obj instanceof AppInfo2) {
                AppInfo2 app = (AppInfo2) obj;
                if (app.getType() == ITEM_APPS
                        && TextUtils.equals(app.getSecondCategoryName(), sc)) {
                    String packageName = app.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        // Checking stores true and unchecking removes the entry, matching
                        // clearAppChecked; written counts the package names touched.
                        if (isCheck) {
                            checkedMap.put(packageName, true);
                        } else {
                            checkedMap.remove(packageName);
                        }
                        written++;
                    }
                }
            }
        }

        Logger2.info(TAG,
                "setSecondCategoryItemCheck: sc=" + sc + ", isChecked=" + isCheck
                        + ", writeCount=" + written);
        // 更新该组选中计数并刷新标题
        int groupChecked = countCheckedInGroup(sc);
        groupCheckedCountMaqp.put(sc, groupChecked);
        // Rebinds the title and the visible app rows of the category; line rows and hidden rows
        // are not notified.
        refreshGroup(sc);
    }

    /**
     * isSetApp extends the change to rows that are neither apps nor titles but carry a package
     * name. Unlike the other unchecks, false is stored explicitly.
     */
    public void setAllChecked(boolean isChecked, boolean isSetApp) {
        if (itemDataList == null) {
            return;
        }
        if (allList != null) {
            for (Object obj : allList) {
                if (obj instanceof AppInfo2) {
                    AppInfo2 app = (AppInfo2) obj;
                    if (app.getType() == ITEM_APPS) {
                        String packageName = app.getPackageName();
                        if (!TextUtils.isEmpty(packageName)) {
                            checkedMap.put(packageName, isChecked);
                        }
                    } else if (app.getType() == ITEM_APP_TYPE) {
                        String sc = app.getSecondCategoryName();
                        if (!TextUtils.isEmpty(sc)) {
                            if (isChecked) {
                                checkedTitle.put(sc, true);
                            } else {
                                checkedTitle.remove(sc);
                            }
                        }
                    } else if (isSetApp) {
                        String packageName = app.getPackageName();
                        if (!TextUtils.isEmpty(packageName)) {
                            checkedMap.put(packageName, isChecked);
                        }
                    }
                }
            }
        }
        groupCheckedCountMaqp.clear();
        // After a check-all, each category's checked count equals its app total. Example: 3 "A"
        // apps and 1 "B" app give {A: 3, B: 1}; after an uncheck-all the map stays empty.
        if (isChecked && allList != null) {
            Map<String, Integer> tempMap = new HashMap<>();
            for (Object obj : allList) {
                if (obj instanceof AppInfo2) {
                    AppInfo2 app = (AppInfo2) obj;
                    if (app.getType() == ITEM_APPS) {
                        String sc = app.getSecondCategoryName();
                        if (!TextUtils.isEmpty(sc)) {
                            tempMap.put(sc, tempMap.getOrDefault(sc, 0) + 1);
                        }
                    }
                }
            }
            groupCheckedCountMaqp.putAll(tempMap);
        }
        // Only rows currently in itemDataList are rebound. Hidden rows pick up the new state from the
        // maps when they are bound again.
        for (int i = 0; i < itemDataList.size(); i++) {
            Object obj = itemDataList.get(i);
            if (obj instanceof AppInfo2) {
                AppInfo2 app = (AppInfo2) obj;
                if (app.getType() == ITEM_APP_TYPE
                        || app.getType() == ITEM_APPS) {
                    notifyItemChanged(i, PAYLOAD_REFRESH);
                } else if (isSetApp) {
                    notifyItemChanged(i, PAYLOAD_REFRESH);
                }
            }
        }
    }

    /**
     * The result follows allList order and includes any AppInfo2 whose package name maps to TRUE,
     * not only app rows.
     */
    public List<Object> getCheckedItems() {
        List<Object> pickedAppList = new ArrayList<>();
        if (checkedMap == null || allList == null) {
            return pickedAppList;
        }
        // 收集勾选的包名（快速判等）
        Set<String> checkedSet = new HashSet<>();
        for (Map.Entry<String, Boolean> e : checkedMap.entrySet()) {
            if (e != null && e.getKey() != null && Boolean.TRUE.equals(e.getValue())) {
                checkedSet.add(e.getKey());
            }
        }
        for (Object obj : allList) {
            if (obj instanceof AppInfo2) {
                AppInfo2 app = (AppInfo2) obj;
                String pkg = app.getPackageName();
                if (!TextUtils.isEmpty(pkg) && checkedSet.contains(pkg)) {
                    pickedAppList.add(app);
                }
            }
        }
        return pickedAppList;
    }

    public void setGroupInfoMap(Map<String, GroupInfo> groupInfoMap) {
        // A null or empty argument keeps the current map; otherwise the caller's map object is
        // stored.
        if (groupInfoMap == null || groupInfoMap.size() == 0) {
            return;
        }
        this.groupInfoMap = groupInfoMap;
    }

    /**
     * Looks up display names for the group's packages under the cached user and IM ids, in package
     * order. The database query runs on the calling thread, which is the filter's worker thread
     * when reached from performFiltering.
     */
    private List<String> createGroupSubNames(GroupInfo groupInfo) {
        List<String> list = groupInfo.getPackageNames();
        List<String> listNames = new ArrayList<>();
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        Map<String, String> appNameMap =
                AppListDbHelper.getInstance().queryPkgNameMapByStudentId(userId, imId, true);
        for (String packageName : list) {
            // When the lookup map is null or empty, every package is skipped and the list comes
            // back empty.
            if (appNameMap == null || appNameMap.isEmpty()) {
                Logger2.warn(TAG, "createGroupSubNames -> get empty map");
                continue;
            }
            listNames.add(appNameMap.get(packageName));
        }
        return listNames;
    }

    public void setOnSearchResultListener(SearchResultListener searchResultListener) {
        this.searchResultListener = searchResultListener;
    }

    /**
     * 统计某分类下一共有多少个应用
     */
    private int countAppsInGroup(String sc) {
        // Counts app rows in allList, so collapsing or filtering never changes the result; it is 0
        // for an empty category or before setData.
        int cnt = 0;
        if (!TextUtils.isEmpty(sc) && allList != null) {
            for (Object obj : allList) {
                if (obj instanceof AppInfo2) {
                    AppInfo2 app = (AppInfo2) obj;
                    if (app.getType() == ITEM_APPS
                            && TextUtils.equals(app.getSecondCategoryName(), sc)) {
                        cnt++;
                    }
                }
            }
        }
        return cnt;
    }

    private void refreshTitle(String sc) {
        // Does nothing when the category's title row is not in itemDataList, for example after a
        // non-empty filter.
        int titlePos = findTitleIndex(sc);
        if (titlePos >= 0) {
            notifyItemChanged(titlePos, PAYLOAD_REFRESH);
        }
    }

    private void refreshGroup(String sc) {
        if (itemDataList == null) {
            return;
        }
        for (int i = 0; i < itemDataList.size(); i++) {
            Object obj = itemDataList.get(i);
            if (obj instanceof AppInfo2) {
                AppInfo2 item = (AppInfo2) obj;
                if (TextUtils.equals(item.getSecondCategoryName(), sc)
                        && (item.getType() == ITEM_APPS
                        || item.getType() == ITEM_APP_TYPE)) {
                    notifyItemChanged(i, PAYLOAD_REFRESH);
                }
            }
        }
    }

    @Override
    public int getDividerPaddingStart(int position) {
        // Title and line rows always return PADDING_START_DIFF. App rows return it when they end a
        // segment or have their divider off; otherwise they return a 60 dp base plus the middle
        // horizontal spacing.
        int groupId = getItemViewType(position);
        if (groupId == ITEM_APP_TYPE) {
            return PADDING_START_DIFF;
        } else if (groupId == ITEM_APP_TYPE_LINE) {
            return PADDING_START_DIFF;
        } else if (groupId == ITEM_APPS) {
            // The item is read from itemDataList at the same position used for the view type, so
            // both must describe the same list.
            Object obj = itemDataList.get(position);
            if (obj instanceof AppInfo2) {
                AppInfo2 app = (AppInfo2) obj;
                if (app.isLastInSegment()) {
                    return PADDING_START_DIFF;
                }
                if (!app.isShowDivider()) {
                    return PADDING_START_DIFF;
                }
            }
            return context.getResources().getDimensionPixelSize(R.dimen.cs_60_dp)
                    + context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle);
        } else {
            // Rows of any other type use the icon row height plus the middle horizontal spacing.
            return context.getResources().getDimensionPixelSize(R.dimen.one_line_with_app_icon_height)
                    + context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle);
        }
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter object; state is shared only through the adapter's fields.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                List<Object> mFilterList = new ArrayList<>();
                // An empty query restores a copy of allList, with title and line rows included.
                if (constraint == null || constraint.length() == 0) {
                    mFilterList = new ArrayList<>(
                            (AppBatchListAdapter.getAllList(AppBatchListAdapter.this) == null)
                                    ? new ArrayList<>()
                                    : AppBatchListAdapter.getAllList(AppBatchListAdapter.this));
                } else {
                    // Matching is a case-insensitive substring test under the English locale.
                    // Example: "Map" becomes "map" and matches an app titled "Maps". Title and
                    // line rows are left out, so a non-empty query yields only app rows and
                    // GroupInfo entries.
                    String query = constraint.toString().toLowerCase(Locale.ENGLISH);
                    for (Object o : AppBatchListAdapter.getAllList(AppBatchListAdapter.this)) {
                        if (o instanceof AppInfo2) {
                            AppInfo2 info = (AppInfo2) o;
                            if (info.getType() == ITEM_APP_TYPE
                                    || info.getType() == ITEM_APP_TYPE_LINE) {
                                continue;
                            }
                            String title = info.getTitle().toString().toLowerCase(Locale.ENGLISH);
                            if (title.contains(query)) {
                                mFilterList.add(o);
                            }
                        } else if (o instanceof GroupInfo) {
                            GroupInfo groupInfo = (GroupInfo) o;
                            String title = groupInfo.getGroupName().toLowerCase(Locale.ENGLISH);
                            if (title.contains(query)) {
                                mFilterList.add(o);
                            } else {
                                List<String> subTitles =
                                        AppBatchListAdapter.getGroupSubNames(AppBatchListAdapter.this, groupInfo);
                                for (String subTitle : subTitles) {
                                    subTitle = subTitle.toLowerCase(Locale.ENGLISH);
                                    if (subTitle.contains(query)) {
                                        mFilterList.add(o);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = mFilterList;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Counts are rebuilt from the filtered rows. Example: one matching "Games" app
                // gives a count of 1 for "Games".
                if (results.values instanceof List) {
                    // The filtered list replaces itemDataList. Later collapse and expand calls act on
                    // this list, not on the one passed to setData.
                    itemDataList = (List<Object>) results.values;
                    appCountMap.clear();
                    for (Object item : itemDataList) {
                        if (item instanceof AppInfo2) {
                            AppInfo2 appInfo = (AppInfo2) item;
                            if (appInfo.getType() == ITEM_APPS) {
                                String type = appInfo.getSecondCategoryName();
                                appCountMap.put(type,
                                        appCountMap.getOrDefault(type, 0) + 1);
                            }
                        }
                    }
                    groupDisappearedCountMap.clear();
                    groupDisappearedCountMap.putAll(appCountMap);
                    notifyDataSetChanged();
                    // Called after notifyDataSetChanged, so the listener sees the new list already
                    // in place.
                    searchResultListener.searchResult();
                }
            }
        };
    }

    @Override
    public int getGroupId(int position) {
        List<Object> itemDataList = this.itemDataList;
        if (itemDataList == null) {
            Logger2.error(TAG, "List is null");
            return FIRST_ITEM_POSITION;
        }
        // Null lists and out-of-range positions both give FIRST_ITEM_POSITION; valid positions
        // defer to getItemTypeAt.
        if (position < 0 || position >= itemDataList.size()) {
            return FIRST_ITEM_POSITION;
        }
        return getItemTypeAt(position);
    }
}
