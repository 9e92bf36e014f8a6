/*
 * Models a weekly deactivation rule as a start and end minute plus a comma-separated day string,
 * and derives from them a parsed day list and one minute-of-week TimeSection per day. Every
 * constructor, including the Parcel one when given a parcel, stores the raw values and then runs
 * initDays before initSections, because sections are built from the parsed days. The parcel
 * carries only id, start, end and day text, and the lists are rebuilt on read. setStart, setEnd
 * and setDays leave the sections unchanged, so refreshSections must follow them before isConflict,
 * which tests every section pair for overlap, gives a current answer.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.minors.strategy.AgeStrategyManager;
import com.hihonor.parentcontrol.parentaar.minors.strategy.DefaultAgeStrategyConfig;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.FeatureSwitch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 停用时间规则
 *
 */
public class DeactivationTimeRule implements Parcelable, Cloneable, Comparable<DeactivationTimeRule> {
    private static final String TAG = "DeactivationTimeRule";

    /**
     * 默认停用开始时间（分钟）
     */
    private static int defaultStart = 1380;

    /**
     * 默认停用结束时间（分钟）
     */
    private static int defaultEnd = 1860;

    public static final Creator<DeactivationTimeRule> CREATOR = new Creator<DeactivationTimeRule>() {
        @Override
        public DeactivationTimeRule createFromParcel(Parcel in) {
            return new DeactivationTimeRule(in);
        }

        @Override
        public DeactivationTimeRule[] newArray(int size) {
            return new DeactivationTimeRule[size];
        }
    };

    /**
     * Identifier only; equals and compareTo ignore it.
     */
    private int ruleId;

    /**
     * Start minute of the day; getStartString formats it modulo 1440.
     */
    private int start;

    /**
     * End minute; may exceed 1440 to reach into the following day.
     */
    private int end;

    /**
     * Comma-separated day numbers such as "1,2,3,4,5"; the source for days and the value that is
     * parceled.
     */
    private String dayText;

    /**
     * Parsed from dayText by initDays or rewritten by setDays; each number n shifts its section by
     * (n - 1) * 1440 minutes.
     */
    private List<Integer> days;

    /**
     * One section per non-null entry in days, sorted by begin; rebuilt only by initSections.
     */
    private List<TimeSection> sections;

    /**
     * Called to create {@link DeactivationTimeRule}
     *
     * @param ruleId 规则id
     * @param start 开始时间
     * @param end 结束时间
     * @param days   以逗号分隔的星期
     */
    public DeactivationTimeRule(int ruleId, int start, int end, String days) {
        this.ruleId = ruleId;
        this.start = start;
        this.end = end;
        this.dayText = days;
        // initDays must run first, because initSections reads the parsed days.
        initDays();
        initSections();
    }

    /**
     * Called to create {@link DeactivationTimeRule}
     *
     * @param start 开始时间
     * @param end 结束时间
     * @param days   以逗号分隔的星期
     */
    public DeactivationTimeRule(int start, int end, String days) {
        // ruleId is not set here and stays 0.
        this.start = start;
        this.end = end;
        this.dayText = days;
        initDays();
        initSections();
    }

    public DeactivationTimeRule(Parcel in) {
        // With a null parcel only dayText is set; days and sections remain null because neither
        // init method runs.
        if (in == null) {
            Logger2.error(TAG, "DeactivationTimeRule -> get null params");
            this.dayText = "";
            return;
        }
        // Read order must match writeToParcel: id, start, end, then day text.
        ruleId = in.readInt();
        start = in.readInt();
        end = in.readInt();
        dayText = in.readString();
        initDays();
        initSections();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            Logger2.error(TAG, "writeToParcel -> get null params");
            return;
        }
        // Only these four values are written; the receiving side rebuilds days and sections from
        // them.
        dest.writeInt(ruleId);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(dayText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Checks if this rule interferes with another rule (interval mode and selected date)
     *
     * @param otherRule 另一个规则
     * @return 是否时间段冲突
     */
    public boolean isConflict(DeactivationTimeRule otherRule) {
        // A rule with no sections, such as getEmptyRule, conflicts with nothing.
        if (otherRule == null || otherRule.getSections() == null || otherRule.getSections().isEmpty()) {
            Logger2.debug(TAG, "isConflict -> not conflict, because otherRule is no sections");
            return false;
        }
        if (sections == null || sections.isEmpty()) {
            Logger2.debug(TAG, "isConflict -> not conflict, because sections is empty");
            return false;
        }
        // Checks every section against every section of the other rule and returns on the first
        // overlap. Example: both rules on day 1, this one 1380-1860 and the other 1800-1900; this
        // end 1860 lies in (1800, 1900], so they conflict.
        for (TimeSection section : sections) {
            if (section == null) {
                continue;
            }
            for (TimeSection otherSection : otherRule.getSections()) {
                if (otherSection == null) {
                    continue;
                }
                if (TimeSection.isOverlapping(section, otherSection)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取星期列表
     *
     * @return 星期列表
     */
    public List<Integer> getDayList() {
        return days;
    }

    /**
     * 获取开始时间
     *
     * @return 开始时间
     */
    public int getStart() {
        return start;
    }

    /**
     * 获取结束时间
     *
     * @return 结束时间
     */
    public int getEnd() {
        return end;
    }

    /**
     * 获取星期
     *
     * @return 星期
     */
    public String getDays() {
        return dayText;
    }

    /**
     * 获取开始时间
     *
     * @return 开始时间
     */
    public String getStartString() {
        // Example: start 1500 gives 1500 % 1440 = 60, shown as 01:00; no next-day marker is added
        // on the start side.
        return formatTime(start % 1440);
    }

    /**
     * 获取开始到结束时间段
     *
     * @param context 上下文
     * @return string
     */
    public String getTimeRangeString(Context context) {
        // The end part carries the next-day text whenever end is 1440 or more.
        return String.format(Locale.ENGLISH, "%s-%s", getStartString(), getEndTimeString(context));
    }

    /**
     * 强制刷新
     */
    public void refreshSections() {
        // Call after setStart, setEnd or setDays, which change the inputs without rebuilding
        // sections.
        initSections();
    }

    /**
     * 获取重复星期的描述
     *
     * @param context 上下文
     * @return string
     */
    public String getRepeatString(Context context) {
        if (context == null) {
            Logger2.error(TAG, "getRepeatString -> get null context");
            return "";
        }
        if (days.isEmpty()) {
            Logger2.warn(TAG, "getRepeatString -> there is no selected days");
            return "";
        }
        // Continuous means the days are exactly 1, 2, ..., n in order, so "1,2,3,4,5,6,7" gives
        // the everyday text, "1,2,3,4,5" gives the range from the first to the fifth name, and
        // anything else lists the names.
        boolean isContinuousSeven = isContinuousDays();
        Integer lastDay = days.get(days.size() - 1);
        if (isContinuousSeven && lastDay == 7) {
            return context.getResources().getString(R.string.everyday);
        } else {
            String[] weekDays = context.getResources().getStringArray(R.array.week_hobby);
            if (isContinuousSeven && lastDay == 5) {
                return context.getResources().getString(R.string.consequent_selected, weekDays[0], weekDays[4]);
            }
            StringBuilder stringBuffer = new StringBuilder(0);
            // Example: days [1,3] are not continuous, so the first and third names are joined with
            // spaces; null or out-of-range entries are skipped.
            for (Integer dayIndex : days) {
                if (dayIndex == null || dayIndex <= 0 || dayIndex > weekDays.length) {
                    continue;
                }
                stringBuffer.append(weekDays[dayIndex - 1]);
                stringBuffer.append(" ");
            }
            // trim removes the trailing space left by the last append.
            return stringBuffer.toString().trim();
        }
    }

    /**
     * 获取默认规则
     *
     * @return 默认规则
     */
    public static DeactivationTimeRule getDefaultRule() {
        // The strategy config is consulted only when an account is bound; otherwise the static
        // defaults are used.
        if (FeatureSwitch.hasBoundAccount()) {
            DefaultAgeStrategyConfig curConfig = AgeStrategyManager.getCurrentConfig();
            if (curConfig != null && curConfig.getItemDeactivationTime() != null) {
                defaultStart = curConfig.getItemDeactivationTime().getStart();
                defaultEnd = curConfig.getItemDeactivationTime().getEnd();
                Logger2.debug(TAG, "getDefaultRule curConfig = " + curConfig);
            }
        }
        // The default rule covers days 1 to 5.
        return new DeactivationTimeRule(defaultStart, defaultEnd, "1,2,3,4,5");
    }

    public static DeactivationTimeRule getEmptyRule() {
        // Empty day text yields no days and no sections, so getRepeatString returns "" and
        // isConflict is false against any rule.
        return new DeactivationTimeRule(0, 0, "");
    }

    public String getEndTimeString(Context context) {
        // Example: end 1860 gives 1860 % 1440 = 420, formatted as 07:00, and because 1860 >= 1440
        // it is wrapped in the next-day string; with a null context the plain time is returned.
        String endTimeString = formatTime(end % 1440);
        if (context == null) {
            Logger2.error(TAG, "getEndTimeString -> get null context");
            return endTimeString;
        }
        if (isNextDay(end)) {
            return context.getString(R.string.parent_next_day, endTimeString);
        } else {
            return endTimeString;
        }
    }

    @Override
    public int compareTo(@NonNull DeactivationTimeRule otherRule) {
        if (otherRule == null) {
            Logger2.error(TAG, "DailyTimeRule -> get null params");
            return 1;
        }
        // Orders rules by start minute only; rules with an equal start compare as 0 whatever their
        // end or days.
        return Integer.compare(start, otherRule.getStart());
    }

    @Override
    public String toString() {
        return "DeactivationTimeRule{" +
                "mId=" + ruleId +
                ", mStart=" + start +
                ", mEnd=" + end +
                ", mDays='" + dayText + '\'' +
                '}';
    }

    public void setId(int id) {
        this.ruleId = id;
    }

    public int getId() {
        return ruleId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Index i of bDays maps to day i + 1: [true, false, true] gives dayText "1,3" and days [1, 3].
     * Sections are not rebuilt here.
     */
    public void setDays(boolean[] bDays) {
        StringBuilder stringBuffer = new StringBuilder(0);
        // Cleared in place, so a list returned earlier by getDayList changes too.
        days.clear();
        boolean isFirst = true;
        for (int index = 0; index < bDays.length; index++) {
            if (bDays[index]) {
                if (!isFirst) {
                    stringBuffer.append(",");
                }
                int day = index + 1;
                stringBuffer.append(day);
                days.add(day);
                isFirst = false;
            }
        }
        dayText = stringBuffer.toString();
    }

    public List<TimeSection> getSections() {
        return sections;
    }

    private boolean isNextDay(int time) {
        return time >= 1440;
    }

    private String formatTime(int minute) {
        // Splits minutes into two-digit hours and minutes, e.g. 425 gives 07:05; callers pass
        // values reduced by % 1440.
        return String.format(Locale.ENGLISH, "%02d:%02d", minute / 60, minute % 60);
    }

    private void initDays() {
        // Reuses the existing list so that references handed out by getDayList stay in step.
        if (days == null) {
            days = new ArrayList<>(0);
        } else {
            days.clear();
        }
        if (TextUtils.isEmpty(dayText)) {
            Logger2.warn(TAG, "initDays -> empty days");
            return;
        }
        try {
            // Empty segments are skipped, so "1,,3" yields [1, 3]; a non-number such as " 2"
            // throws and stops parsing, keeping only the days read before it.
            for (String dayString : dayText.split(",")) {
                if (!TextUtils.isEmpty(dayString)) {
                    days.add(Integer.valueOf(dayString));
                }
            }
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "initDays -> NumberFormatException");
        }
    }

    private boolean isContinuousDays() {
        // Starting from 0 requires the first day to be 1; an empty list counts as continuous.
        int lastDay = 0;
        for (Integer day : days) {
            if (day == null || day - lastDay != 1) {
                return false;
            }
            lastDay = day;
        }
        return true;
    }

    private void initSections() {
        if (sections == null) {
            sections = new ArrayList<>(0);
        } else {
            sections.clear();
        }
        if (days == null || days.isEmpty()) {
            return;
        }
        for (Integer day : days) {
            if (day == null) {
                continue;
            }
            // 按星期偏移到一周内的分钟数
            int dayOffset = (day - 1) * 1440;
            // Example: day 3 with 1380-1860 gets offset 2880 and section 4260-4740, so sections of
            // different days compare on one weekly scale. Day values are not range-checked here.
            sections.add(new TimeSection(start + dayOffset, end + dayOffset));
        }
        // Sorted by begin through TimeSection.compareTo.
        Collections.sort(sections);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof DeactivationTimeRule) {
            DeactivationTimeRule target = (DeactivationTimeRule) object;
            // Equality uses start, end and day text, not ruleId.
            return start == target.getStart() && end == target.getEnd() && dayText.equals(target.getDays());
        }
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Implement the clone() method of the Cloneable interface
     *
     * @return DeactivationTimeRule
     */
    @Override
    public DeactivationTimeRule clone() {
        DeactivationTimeRule clone = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares the days and sections
            // lists with this rule; setDays or refreshSections on either one changes both.
            Object obj = super.clone();
            if (obj instanceof DeactivationTimeRule) {
                clone = (DeactivationTimeRule) obj;
            }
        } catch (CloneNotSupportedException e) {
            Logger2.debug(TAG, "CloneNotSupportedException");
        }
        if (clone == null) {
            // Fallback builds a fresh rule, which parses its own lists.
            clone = new DeactivationTimeRule(ruleId, start, end, dayText);
        }
        return clone;
    }

    /**
     * Inner class, list of times for rules
     *
     */
    public static class TimeSection implements Comparable<TimeSection> {
        /**
         * Minute of the week where the section starts, as built by initSections.
         */
        private int begin;

        /**
         * End minute of the week; may run into the next day's range.
         */
        private int end;

        /**
         * Judging whether two intervals conflict
         *
         * @param section01 section01
         * @param section02 section02
         * @return isOverlapping
         */
        public static boolean isOverlapping(TimeSection section01, TimeSection section02) {
            // Delegates to overlapsWith; a null second argument returns false, but the first
            // argument is not checked.
            return section01.overlapsWith(section02);
        }

        public TimeSection(int begin, int end) {
            this.begin = begin;
            this.end = end;
        }

        public int getBegin() {
            return begin;
        }

        public int getEnd() {
            return end;
        }

        @Override
        public String toString() {
            return "TimeSection{" +
                    "mBegin=" + begin +
                    ", mEnd=" + end +
                    '}';
        }

        @Override
        public int compareTo(@NonNull TimeSection other) {
            if (other == null) {
                Logger2.error(TAG, "compareTo -> get null params");
                return 1;
            }
            // Orders sections by begin only.
            return Integer.compare(begin, other.getBegin());
        }

        @Override
        public boolean equals(Object object) {
            return super.equals(object);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        private boolean overlapsWith(TimeSection section) {
            if (section == null) {
                return false;
            }

            // Cases in order: this section inside the other, the other inside this, this begin
            // inside [begin, end) of the other, and finally this end inside (begin, end]. Sections
            // that only touch, such as 0-60 and 60-120, do not overlap.
            if (begin >= section.getBegin() && end <= section.getEnd()) {
                return true;
            } else {
                if (begin <= section.getBegin() && end >= section.getEnd()) {
                    return true;
                } else {
                    if (begin >= section.getBegin() && begin < section.getEnd()) {
                        return true;
                    }
                }
            }

            return end > section.getBegin() && end <= section.getEnd();
        }
    }
}
