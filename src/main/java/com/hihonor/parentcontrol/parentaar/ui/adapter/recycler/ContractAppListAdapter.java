/*
 * Shows a mixed list of apps and app groups, binds each row by its view type, and filters the rows
 * by text. setData sets both itemDataList, the rows on screen, and sourceList, the unfiltered list
 * that the filter searches and countGroups counts. The filter swaps only itemDataList, so each new
 * query searches the full set again. When showCheckbox is set, the summary view changes, rows show
 * checkboxes instead of arrows, and ticks are kept per package name in checkedStates.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.content.Context;
import android.text.TextUtils;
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
import com.hihonor.parentcontrol.parentaar.utils.GroupBitmapUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContractAppListAdapter extends MultiItemLayoutAdapter<Object> implements Filterable {
    /**
     * When checkbox mode is on and an app's package belongs to this group, the app's summary shows
     * this group's rule label.
     */
    private GroupInfo currentGroup;

    /**
     * When set, apps whose getType() is 0 show the whitelist title ahead of any other summary.
     */
    private boolean hasWhitelistMode = false;

    private boolean showCheckbox = false;

    /**
     * Maps a package name to its ticked state; a package with no entry shows as unchecked.
     */
    private Map<String, Boolean> checkedStates  = new HashMap<>();

    /**
     * Keyed by package name; read by getAppRuleText to label an app with the rule of its group.
     */
    private Map<String, GroupInfo> groupInfoByName = new HashMap<>();

    private final Context context4;

    private List<Object> sourceList;

    private OnItemClickListener2 itemClickListener;

    private OnItemCheckListener itemCheckListener;

    private OnGroupCountChangeListener groupCountListener;

    /**
     * -1 means no count has been recorded yet, so the first change is recorded without calling the
     * listener.
     */
    private int lastGroupCount = -1;

    /**
     * 分组数量变化回调接口
     */
    public interface OnGroupCountChangeListener {
        void onGroupCountChanged(int totalGroupCount);
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, Object item);
    }

    public interface OnItemCheckListener {
        void onItemCheck();
    }

    /**
     * Maps a group rule type to a label, for example 2 to the whitelist title; unknown types fall
     * back to the default rule text, the same as 0.
     */
    private int ruleToStringId(int rule) {
        int resId;

        switch (rule) {
            case 0:
                resId = R.string.new_group_rule_default;
                break;

            case 1:
                resId = R.string.new_limited_time_use;
                break;

            case 2:
                resId = R.string.main_setting_whitelist_title;
                break;

            case 3:
                resId = R.string.web_app_forbid;
                break;

            default:
                resId = R.string.new_group_rule_default;
                break;
        }
        return resId;
    }

    /**
     * Computed once in the constructor and returned for every position.
     */
    private int dividerPaddingStart;

    @Override
    public int getDividerPaddingStart(int position) {
        return dividerPaddingStart;
    }

    /**
     * Example: the first call with 2 groups moves lastGroupCount from -1 to 2 without a callback;
     * a later call with 3 groups reports 3 and records it. Without a listener nothing is recorded,
     * so lastGroupCount stays -1 until one is set.
     */
    private void notifyGroupCountChanged() {
        int currGroupCount = countGroups();
        if (currGroupCount != lastGroupCount && groupCountListener != null) {
            if (lastGroupCount != -1) { // 跳过第一次初始化触发
                groupCountListener.onGroupCountChanged(currGroupCount);
            }
            lastGroupCount = currGroupCount;
        }
    }

    public ContractAppListAdapter(Context context, MultiItemLayoutSupport<Object> multiSupport,
            List<Object> itemDataList) {
        super(context, multiSupport, itemDataList);
        this.context4 =context;
        this.sourceList = itemDataList;

        // 获取分隔线起始位置
        int magicPadding = context.getResources().
                getDimensionPixelOffset(R.dimen.magic_dimens_max_start);
        int icon = context.getResources().getDimensionPixelOffset(R.dimen.app_icon_size);
        int leftLayout = context.getResources().getDimensionPixelOffset(R.dimen.settings_item_layout_paddingLeft);
        // The divider start is the sum of the max start margin, the icon size and the item's left
        // padding, which offsets the divider past the icon.
        dividerPaddingStart = magicPadding + icon + leftLayout;
    }

    @Override
    public void bindItem(CommonViewHolder holder, Object itemData, int position) {
        // Only type 104 rows go to bindGroupItem; every other type is bound only when the item is
        // an AppInfo2.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 104) {
            if (itemData instanceof GroupInfo) {
                GroupInfo group = (GroupInfo) itemData;
                bindGroupItem(holder, group);
            }
        } else {
            if (itemData instanceof AppInfo2) {
                AppInfo2 app = (AppInfo2) itemData;
                bindAppItem(holder, app , itemViewType);
            }
        }
    }

    public void setSourceList(List<Object> sourceList) {
        if (sourceList == null) {
            Logger2.error("ContractAppListAdapter", "setSourceList -> appList is null");
            return;
        }
        this.sourceList = sourceList;
    }

    /**
     * Sets the icon, title and click callback, then picks the summary text by priority. The
     * text-based visibility checks and checkbox handling follow.
     */
    private void bindAppItem(CommonViewHolder holder, AppInfo2 app,int viewType) {
        holder.setImageBitmap2(R.id.app_icon, app.getIcon())
                .setText6(R.id.child_app_name, app.getTitle())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, app);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        String packageName = app.getPackageName();
        // app_summary starts visible only in checkbox mode; the text checks below can still change
        // that.
        holder.setVisible(R.id.app_summary, showCheckbox);
        // Example: a type 0 app with whitelist mode shows the whitelist title. Type 102 shows
        // getPriority() formatted as a time, type 101 shows the forbid text. Otherwise app_summary
        // gets the group rule text from getAppRuleText and app_limit_time is hidden.
        if (app.getType() == 0 && hasWhitelistMode) {
            holder.setText4(getSummaryViewId(), R.string.main_setting_whitelist_title);
        } else if (viewType == 102) { // 应用时长限制
            String formattedTime = TimeUtils2.formatSmartDateTime(context4, app.getPriority());
            holder.setText5(getSummaryViewId(), formattedTime);
        } else if (viewType == 101) { // 禁止使用
            holder.setText4(getSummaryViewId(), R.string.web_app_forbid);
        } else {
            holder.setText5(R.id.app_summary, getAppRuleText(packageName));
            holder.setVisible(R.id.app_limit_time, false);
        }

        // Hides app_limit_time when it is empty or shows only the default rule text, overriding
        // the earlier visibility calls.
        HwTextView appLimitTime = (HwTextView) holder.findView(R.id.app_limit_time);
        if (appLimitTime != null) {
            String text = appLimitTime.getText().toString();
            if (TextUtils.isEmpty(text)
                    || TextUtils.equals(text, context4.getString(R.string.new_group_rule_default))) {
                appLimitTime.setVisibility(View.GONE);
            } else {
                appLimitTime.setVisibility(View.VISIBLE);
            }
        }

        // Same rule for app_summary: it is shown only when its text is non-empty and differs from
        // the default rule text.
        HwTextView appSummary = (HwTextView) holder.findView(R.id.app_summary);
        if (appSummary != null) {
            String text = appSummary.getText().toString();
            if (!TextUtils.isEmpty(text) &&
                    !TextUtils.equals(text, context4.getString(R.string.new_group_rule_default))) {
                appSummary.setVisibility(View.VISIBLE);
            } else {
                appSummary.setVisibility(View.GONE);
            }
        }

        // Runs after the visibility checks, so the group label written here does not change the
        // visibility they set.
        if (showCheckbox && currentGroup != null) {
            List<String> pkgs = currentGroup.getPackageNames();
            if (pkgs != null && pkgs.contains(packageName)) {
                holder.setText4(getSummaryViewId(), ruleToStringId(currentGroup.getType()));
            }
        }
        // The row layout must contain the checkbox and the arrow views, since their lookups are
        // used without a null check.
        HwCheckBox checkBox = (HwCheckBox)holder.findView(R.id.checkbox_app_limit_child);
        if (showCheckbox) {
            checkBox.setVisibility(View.VISIBLE);

            Boolean state = checkedStates .get(packageName);
            boolean isChecked = (state != null) ? state : false;

            // The old listener is removed before setChecked, so restoring a recycled row's state
            // does not fire the previous row's listener and record a state under that row's
            // package name.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(isChecked);

            // A tick is recorded in checkedStates only when itemCheckListener is set, and the
            // listener is told after the state is stored.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (itemCheckListener != null) {
                        setItemChecked(packageName, isChecked);
                        itemCheckListener.onItemCheck();
                    }
                }
            });

            holder.findView(R.id.arrow).setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.GONE);
            holder.findView(R.id.arrow).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checkbox mode writes summaries into app_summary; otherwise they go to app_limit_time.
     */
    private int getSummaryViewId() {
        return showCheckbox ? R.id.app_summary : R.id.app_limit_time;
    }

    /**
     * Looks up app titles for the group's package names, in the group's order, using the logged-in
     * account's cached user and IM ids. The map is queried from the database on every call. If the
     * map is null or empty, each member logs a warning and the result is empty.
     */
    private List<String> resolveGroupMemberNames(GroupInfo groupInfoItem) {
        List<String> group = groupInfoItem.getPackageNames();
        List<String> subNames = new ArrayList<>();
        String accountUserId = AccountLoginClient.getInstance().getCacheUserId();
        String accountId = AccountLoginClient.getInstance().getCacheImId();
        Map<String, String> packageNameMap =  AppListDbHelper.getInstance()
                .queryPkgNameMapByStudentId(accountUserId, accountId, true);

        for (String packageName : group) {
            if (packageNameMap == null || packageNameMap.isEmpty()) {
                Logger2.warn("ContractAppListAdapter", "createGroupSubNames -> get empty map");
            } else {
                String title = packageNameMap.get(packageName);
                subNames.add(title);
            }
        }
        return subNames;
    }

    // 绑定分组数据逻辑
    private void bindGroupItem(CommonViewHolder holder, GroupInfo groupInfo) {
        // The summary always shows the member count through a plural string, and app_limit_time
        // gets the group's rule text.
        holder.setImageBitmap2(
                        R.id.app_icon, GroupBitmapUtils.buildGroupDrawable(context4, groupInfo.getPackageNames()))
                .setText5(R.id.child_app_name, groupInfo.getGroupName())
                .setVisible(R.id.app_summary, true)
                .setText5(R.id.app_summary,
                        context4.getResources().getQuantityString(R.plurals.new_group_app_count,
                                groupInfo.getPackageNames().size(), groupInfo.getPackageNames().size()))
                .setText5(R.id.app_limit_time, getGroupRuleText(groupInfo))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, groupInfo);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * Example: type 1 fills the time-limit template with getTime() formatted by TimeUtils2. Types
     * 0 and unknown values give the default rule text.
     */
    private String getGroupRuleText(GroupInfo groupInfo) {
        String result;
        switch (groupInfo.getType()) {
            case 1:
                result = context4.getString(R.string.new_group_time_limit, TimeUtils2.
                        formatSmartDateTime(context4, groupInfo.getTime()));
                break;
            case 2:
                result = context4.getString(R.string.main_setting_whitelist_title);
                break;
            case 3:
                result = context4.getString(R.string.web_app_forbid);
                break;
            case 0:
            default:
                result = context4.getString(R.string.new_group_rule_default);

                break;
        }
        return result;
    }

    /**
     * Returns an empty string for an empty package name, for an app with no group entry, and for
     * rule type 0 or unknown types; bindAppItem then hides the summary.
     */
    private String getAppRuleText(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }

        if (groupInfoByName != null && groupInfoByName.containsKey(packageName)) {
            GroupInfo groupInfo = groupInfoByName.get(packageName);
            if (groupInfo != null) {
                switch (groupInfo.getType()) {
                    case 1:
                        return context4.getString(R.string.new_limited_time_use);
                    case 2:
                        return context4.getString(R.string.main_setting_whitelist_title);
                    case 3:
                        return context4.getString(R.string.web_app_forbid);
                    case 0:
                    default:
                        break;
                }
            }
        }
        return "";
    }

    /**
     * 数据更新的代码
     *
     * @param dataList dataList
     */
    public void setData(List<Object> dataList) {
        // A null list is logged and ignored, so the current rows stay.
        if (dataList == null) {
            Logger2.error("ContractAppListAdapter", "setData -> appList is null");
            return;
        }
        // The first list is announced as an insert of its whole range from 0; later lists trigger
        // a full refresh.
        if (this.itemDataList == null) {
            this.itemDataList = dataList;
            notifyItemRangeInserted(0, dataList.size());
        } else {
            this.itemDataList = dataList;
            notifyDataSetChanged();
        }
        // sourceList must be updated before notifyGroupCountChanged, because countGroups counts
        // it.
        this.sourceList = itemDataList;
        notifyGroupCountChanged();
        setSourceList(itemDataList);
    }

    /**
     * Counts GroupInfo entries in the unfiltered sourceList, so an active filter does not change
     * the count.
     */
    private int countGroups() {
        int count = 0;
        for (Object item : sourceList) {
            if (item instanceof GroupInfo) {
                count++;
            }
        }
        return count;
    }

    public void setWhitelistMode(boolean hasWhitelistMode) {
        this.hasWhitelistMode = hasWhitelistMode;
    }

    public void setGroupCountListener(OnGroupCountChangeListener listener) {
        this.groupCountListener = listener;
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A repeated package name overwrites its earlier state.
     */
    public void setItemChecked(String packageName, boolean checked) {
        this.checkedStates .put(packageName, checked);
    }

    @Override
    public Filter getFilter() {
        // Returns a new Filter on each call. Per the Android Filter contract, performFiltering
        // runs on a worker thread and publishResults on the UI thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                List<Object> filteredList = new ArrayList<>();
                // An empty query returns sourceList itself, not a copy, so the displayed list
                // becomes the same object as the source.
                if (constraint.toString().isEmpty()) {
                    filteredList = sourceList;
                } else {
                    // Both sides are lowercased with Locale.ENGLISH, so matching is a
                    // case-insensitive substring test; for example "map" matches a title "Maps".
                    String query = constraint.toString().toLowerCase(Locale.ENGLISH);
                    for (Object obj : sourceList) {
                        if (obj instanceof AppInfo2) {
                            AppInfo2 app = (AppInfo2) obj;
                            if (app.getTitle().toString().toLowerCase(Locale.ENGLISH).contains(query)) {
                                filteredList.add(obj);
                            }
                        } else if (obj instanceof GroupInfo) {
                            GroupInfo groupInfo = (GroupInfo) obj;
                            if (groupInfo.getGroupName().toLowerCase(Locale.ENGLISH).contains(query)) {
                                filteredList.add(obj);
                            } else {
                                // 查找分组内的元素
                                for (String subAppName : resolveGroupMemberNames(groupInfo)) {
                                    if (subAppName.toLowerCase(Locale.ENGLISH).contains(query)) {
                                        filteredList.add(obj);
                                        break; // 一旦匹配成功，跳出内部循环
                                    }
                                }
                            }
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Only itemDataList is replaced; sourceList keeps the full set for the next query
                // and for countGroups.
                if (results.values instanceof List) {
                    itemDataList = (List<Object>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Uses the view type as the card group id, so rows with the same type, such as all 104 group
     * rows, share an id.
     */
    @Override
    public int getGroupId(int position) {
        int itemViewType = getItemViewType(position);
        return itemViewType;
    }
}
