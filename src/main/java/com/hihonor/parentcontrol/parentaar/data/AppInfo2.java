/*
 * Holds one app's display and control data for a parent-control list and defines its sort order.
 * Each entry is placed in a group by its type, flagged state and priority: flagged type-1 apps
 * with a positive priority (ranked), type-0 apps, flagged type-1 apps with priority 0, and
 * unflagged type-1 apps. compareTo runs the helper for this entry's group, and each helper places
 * the other entry by its group or breaks ties with the shared collator on sortLabel. A helper
 * returns -2 when the other entry fits no group, and the final label comparison then decides.
 * compareRules applies a second group order to the same groups.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.graphics.drawable.Drawable;

import java.text.Collator;

public class AppInfo2 implements Comparable<AppInfo2> {

    /**
     * Shared by every instance and by all comparisons here. Its compare(Object, Object) overload
     * casts both arguments to String, so sort labels must be String values whenever two entries
     * reach a label comparison.
     */
    public static Collator collator = Collator.getInstance();

    private CharSequence title; // 标题
    /**
     * May be null; compareTo and compareRules then skip the groups entirely and use compareNulls.
     */
    private CharSequence sortLabel; // 排序标题
    private CharSequence summary;
    private Drawable icon; // 图标
    private String packageName; // 包名

    private int type; // 应用类型

    private int categoryId; // 分类

    private int appType; // 应用类型，分类相关

    /**
     * Starts at 30, so a type-1 entry that is flagged without an explicit priority already counts
     * as ranked (priority above 0).
     */
    private int priority = 30; // 优先级

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSortLabel(CharSequence sortLabel) {
        this.sortLabel = sortLabel;
    }

    private boolean hidden; // 是否隐藏

    /**
     * Together with type and priority, selects the sort group; getLimitStatus also reports it as 1
     * or 0.
     */
    private boolean flagged;
    private boolean visible = true;
    private String secondCategoryName;

    private String secondCategoryId;

    public CharSequence getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public CharSequence getSortLabel() {
        return sortLabel;
    }

    public int getPriority() {
        return priority;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public int getType() {
        return type;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Used when this entry is unflagged type 1, which sorts last. It returns 1 against ranked,
     * type-0 and flagged-unranked entries, compares labels only with another unflagged type-1
     * entry, and returns -2 for any other type.
     */
    private int compareUnflagged(AppInfo2 another) {
        // 未监控啥也不是，全靠自己的label比较排序
        if (isRanked(another) || isTypeZero(another) || isLimitedUnranked(another)) {
            return 1;
        } else if (isUnlimitedType(another)) {
            return collator.compare(sortLabel, another.sortLabel);
        } else {
            return -2;
        }
    }

    /**
     * Both callers enter only when another or one of the two labels is null. A null other entry,
     * or two null labels, counts as equal (0); otherwise the entry that has a label sorts first,
     * e.g. this label "A" against a null label gives -1.
     */
    private int compareNulls(AppInfo2 another) {
        // 空指针的处理
        if (another == null) {
            return 0;
        } else if (another.getSortLabel() == null && sortLabel == null) {
            return 0;
        } else if (another.getSortLabel() == null) {
            return -1;
        } else if (sortLabel == null) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * For a flagged entry with priority 0: it follows ranked and type-0 entries, compares by label
     * within its own group and precedes unflagged type-1 entries; -2 marks an unknown group.
     */
    private int compareLimitedUnranked(AppInfo2 another) {
        int ret;
        // 仅限制未排名，此类应用默认放在下面
        if (isRanked(another) || isTypeZero(another)) {
            ret = 1;
        } else if (isLimitedUnranked(another)) {
            ret = collator.compare(sortLabel, another.sortLabel);
        } else if (isUnlimitedType(another)) {
            ret = -1;
        } else {
            ret = -2;
        }
        return ret;
    }

    /**
     * For a ranked entry. Against another ranked entry the lower priority value sorts first and
     * equal priorities fall back to the label, e.g. priority 10 against 30 gives -1. Every other
     * known group sorts after a ranked entry.
     */
    private int compareRanked(AppInfo2 another) {
        int sign1;
        if (isRanked(another)) {
            // 另一个也是有排名，比较优先级
            if (priority == another.priority) {
                sign1 = collator.compare(sortLabel, another.sortLabel);
            } else {
                sign1 = priority > another.priority ? 1 : -1;
            }
        } else if (isTypeZero(another) || isLimitedUnranked(another)
                || isUnlimitedType(another)) {
            sign1 = -1;// another is not favorite
        } else {
            sign1 = -2;
        }
        return sign1;
    }

    /**
     * These four predicates split entries into the sort groups. Types other than 0 and 1, and
     * flagged type-1 entries with a negative priority, match none of them.
     */
    private boolean isTypeZero(AppInfo2 another) {
        return another.getType() == 0;
    }

    private boolean isUnlimitedType(AppInfo2 another) {
        return another.getType() == 1 && !another.isFlagged();
    }

    private boolean isLimitedUnranked(AppInfo2 another) {
        return another.getType() == 1 && another.isFlagged()
                && another.getPriority() == 0;
    }

    private boolean isRanked(AppInfo2 another) {
        return another.getType() == 1 && another.isFlagged()
                && another.getPriority() > 0;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null or empty title falls back to the package name, so AppInfo2("pkg.a", "", 1) shows
     * "pkg.a". Priority keeps its default of 30 and flagged stays false.
     */
    public AppInfo2(String packageName, String title, int type) {
        this.packageName = packageName;
        if (title == null || title.length() == 0) {
            this.title = packageName;
        } else {
            this.title = title;
        }
        this.type = type;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Leaves title, sortLabel and packageName null; while sortLabel is null, comparisons go
     * through compareNulls. CollatedAppInfo.copyOf builds entries this way.
     */
    public AppInfo2() {

    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    /**
     * For a type-0 entry: it follows ranked entries, compares by label with other type-0 entries
     * and precedes both flagged-unranked and unflagged type-1 entries; -2 marks an unknown group.
     */
    private int compareDefaultType(AppInfo2 another) {
        int ret;
        if (isRanked(another)) {
            ret = 1;// another isFavorite
        } else if (isTypeZero(another)) {
            ret = collator.compare(sortLabel, another.sortLabel);
        } else if (isLimitedUnranked(another) || isUnlimitedType(another)) {
            ret = -1;
        } else {
            ret = -2;
        }
        return ret;
    }

    public int getAppType() {
        return appType;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * 比较应用排序
     */
    public int compareRules(AppInfo2 another) {
        // Same null handling and ranked-first rule as compareTo, but the later groups differ.
        // Flagged-unranked entries come before type-0 entries, and type-0 and unflagged type-1
        // entries are mixed and ordered only by label. Resulting order: ranked, flagged-unranked,
        // then type 0 and unflagged by label.
        if (another == null || another.getSortLabel() == null
                || sortLabel == null) {
            return compareNulls(another);
        }

        if (isRanked(this)) {
            if (isRanked(another)) {
                // 另一个也是有排名，比较优先级
                if (priority == another.priority) {
                    return collator.compare(sortLabel, another.sortLabel);
                }
                return priority > another.priority ? 1 : -1;
            } else {
                if (isTypeZero(another) || isLimitedUnranked(another)
                    || isUnlimitedType(another)) {
                    return -1;// another is not favorite
                }
            }
        }

        if (isTypeZero(this)) {
            if (isRanked(another) || isLimitedUnranked(another)) {
                return 1;
            } else {
                if (isTypeZero(another)) {
                    return collator.compare(sortLabel, another.sortLabel);
                } else if (isUnlimitedType(another)) {
                    return collator.compare(sortLabel, another.sortLabel);
                }
            }
        }

        if (isLimitedUnranked(this)) {
            if (isRanked(another)) {
                return 1;// another isFavorite
            } else if (isLimitedUnranked(another)) {
                return collator.compare(sortLabel, another.sortLabel);
            } else if (isUnlimitedType(another) || isTypeZero(another)) {
                return -1;
            }
        }

        if (isUnlimitedType(this)) {
            if (isRanked(another) || isLimitedUnranked(another)) {
                return 1;
            } else {
                if (isUnlimitedType(another) || isTypeZero(another)) {
                    return collator.compare(sortLabel, another.sortLabel);
                }
            }
        }
        // Reached when either entry fits no group, e.g. a type-2 entry, so such entries are
        // ordered by label alone.
        return collator.compare(sortLabel, another.sortLabel);
    }

    /**
     * 比较器
     */
    @Override
    public int compareTo(AppInfo2 another) {
        // The group checks below can end in a collator comparison, so both labels must be non-null
        // before they run.
        if (another == null || another.getSortLabel() == null
                || this.sortLabel == null) {
            return compareNulls(another);
        }
        int sign1;

        // Example: a ranked entry with priority 5 against a type-0 entry gets -1 from
        // compareRanked, so the ranked one sorts first.
        if (isRanked(this)) {
            sign1 = compareRanked(another);
            // -2 means the other entry fits no group. The later checks fail because the groups
            // exclude each other, so control reaches the final label comparison.
            if (sign1 != -2) {
                return sign1;
            }
        }

        if (isTypeZero(this)) {
            sign1 = compareDefaultType(another);
            if (sign1 != -2) {
                return sign1;
            }
        }

        if (isLimitedUnranked(this)) {
            sign1 = compareLimitedUnranked(another);
            if (sign1 != -2) {
                return sign1;
            }
        }

        if (isUnlimitedType(this)) {
            sign1 = compareUnflagged(another);
            if (sign1 != -2) {
                return sign1;
            }
        }

        return collator.compare(sortLabel, another.sortLabel);
    }

    @Override
    public boolean equals(Object o) {
        // Identity comparison from Object. Two entries for the same package are not equal, yet
        // compareTo can return 0 for them.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public String toString() {
        return "AppInfo title = " + title + ", packageName = " + packageName
                + ", type = " + type + ", category id = " + categoryId
                + ", appType = " + appType
                + ", secondCategoryName = " + secondCategoryName
                + ", secondCategoryId = " + secondCategoryId;
    }

    /**
     * These segment and time-limit fields are only stored and read through accessors; no
     * comparison and not toString reads them.
     */
    private int itemType; // 列表项类型：分段标题或应用

    private String segmentKey; // 所属分段

    private CharSequence segmentTitle; // 分段标题

    private boolean lastInSegment; // 是否为分段最后一项

    private boolean limitEnabled; // 是否开启时长限制

    private int timeLimit; // 限制时长（分钟）

    private int timeTotal; // 已用时长（分钟）

    private int limitType; // 限制类型

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSegmentKey() {
        return segmentKey;
    }

    public void setSegmentKey(String segmentKey) {
        this.segmentKey = segmentKey;
    }

    public CharSequence getSegmentTitle() {
        return segmentTitle;
    }

    public void setSegmentTitle(CharSequence segmentTitle) {
        this.segmentTitle = segmentTitle;
    }

    public boolean isLastInSegment() {
        return lastInSegment;
    }

    public void setLastInSegment(boolean lastInSegment) {
        this.lastInSegment = lastInSegment;
    }

    /**
     * The app's name as text (the title).
     */
    public String getLabel() {
        return title == null ? null : title.toString();
    }

    /**
     * Replaces the title, including any package-name fallback set by the constructor.
     */
    public void setLabel(String label) {
        this.title = label;
    }

    /**
     * The sort label as text.
     */
    public String getSortKey() {
        return sortLabel == null ? null : sortLabel.toString();
    }

    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    public void setLimitEnabled(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getTimeTotal() {
        return timeTotal;
    }

    public void setTimeTotal(int timeTotal) {
        this.timeTotal = timeTotal;
    }

    public int getLimitType() {
        return limitType;
    }

    private boolean showDivider = true; // 是否显示分割线

    private String channelCode; // 渠道码

    public boolean isShowDivider() {
        return showDivider;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /**
     * The limit switch as 1 (on) or 0 (off), the same values SimpleAppInfo keeps from isFlagged.
     */
    public int getLimitStatus() {
        return flagged ? 1 : 0;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }
}
