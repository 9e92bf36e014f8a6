/*
 * Describes a daily allowed-time rule made of a name, a totalTime and a comma-separated string of
 * day numbers such as "1,2,3,4,5". initDays parses that string into dayList, and the Parcel and id
 * constructors also parse it into a DaySection. getRepeatString turns dayList into display text
 * from resources, compareTo sorts rules by totalTime, and createWorkdayRule builds the rule for
 * days 1 to 5. Only id, name, totalTime and days cross a Parcel; dayList and daySection are
 * rebuilt from days on arrival.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.minors.strategy.AgeStrategyManager;
import com.hihonor.parentcontrol.parentaar.minors.strategy.DefaultAgeStrategyConfig;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.FeatureSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日时长规则的格式及行为封装类
 *
 */
public class DailyTimeRule implements Parcelable, Cloneable, Comparable<DailyTimeRule> {
    private static final String TAG = "DailyTimeRule";

    /**
     * Starts at 2 * 60 = 120. It is static and createWorkdayRule may overwrite it from the age
     * strategy config, so an overwritten value stays in effect for every later call in the
     * process.
     */
    private static int defaultTotalTime = 2 * 60;

    private int id;

    private String ruleName;

    private int totalTime;

    private String days;

    /**
     * Parsed form of days, in the order the string lists them; getRepeatString and
     * isConsecutiveDays rely on that order.
     */
    private List<Integer> dayList;

    /**
     * Set by the Parcel constructor and the four-argument constructor; the three-argument
     * constructor leaves it null, so getDaySection returns null for such rules.
     */
    private DaySection daySection;

    public DailyTimeRule(String ruleName, int totalTime, String days) {
        this.ruleName = ruleName;
        this.totalTime = totalTime;
        this.days = days;
        initDays();
    }

    @Override
    public DailyTimeRule clone() {
        DailyTimeRule rule = null;
        try {
            Object object = super.clone();
            if (object instanceof DailyTimeRule) {
                rule = (DailyTimeRule) object;
            }
        } catch (CloneNotSupportedException exception) {
            Logger2.debug(TAG, "CloneNotSupportedException");
        }
        return rule == null ? new DailyTimeRule(this.id, this.ruleName, this.totalTime, this.days) : rule;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    /**
     * getDayList
     *
     * @return dayList
     */
    public List<Integer> getDayList() {
        return this.dayList;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public DailyTimeRule(Parcel in) {
        // On a null parcel the rule gets an empty name and days "1,2,3,4,5". The early return
        // skips initDays, so dayList and daySection stay null.
        if (in == null) {
            Logger2.error(TAG, "DailyTimeRule -> get null params");
            ruleName = "";
            days = "1,2,3,4,5";
            return;
        }
        // Reads in writeToParcel's order, then derives daySection and dayList from the days
        // string, since neither is written to the parcel.
        id = in.readInt();
        ruleName = in.readString();
        totalTime = in.readInt();
        days = in.readString();
        daySection = new DaySection(days);
        initDays();
    }

    @Override
    public int compareTo(@NonNull DailyTimeRule dailyTimeRule) {
        // A null argument returns 1, so this rule sorts after it.
        if (dailyTimeRule == null) {
            Logger2.error(TAG, "compareTo -> get null params");
            return 1;
        }
        // Only totalTime is compared, so rules that differ in name or days but have equal totals
        // compare as 0.
        return Integer.compare(totalTime, dailyTimeRule.getTotalTime());
    }

    /**
     * setDaysFromFlags
     *
     * @param flags flags
     */
    public void setDaysFromFlags(boolean[] flags) {
        // Index i stands for day i + 1; for example, flags {true, false, true} give days "1,3" and
        // dayList [1, 3]. dayList must already exist, and daySection keeps its earlier value.
        StringBuilder stringBuilder = new StringBuilder(0);
        dayList.clear();
        boolean isFirst = true;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                if (!isFirst) {
                    stringBuilder.append(",");
                }
                isFirst = false;
                stringBuilder.append(i + 1);
                dayList.add(i + 1);
            }
        }
        this.days = stringBuilder.toString();
    }

    public DailyTimeRule(int id, String ruleName, int totalTime, String days) {
        this.id = id;
        this.ruleName = ruleName;
        this.totalTime = totalTime;
        this.days = days;
        this.daySection = new DaySection(days);
        initDays();
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces only the string; dayList and daySection keep the values parsed earlier.
     */
    public void setDays(String days) {
        this.days = days;
    }

    /**
     * getRepeatString
     *
     * @param context context
     * @return resultString
     */
    public String getRepeatString(Context context) {
        if (context == null) {
            Logger2.error(TAG, "getRepeatString -> get null context");
            return "";
        }
        if (dayList.isEmpty()) {
            Logger2.warn(TAG, "getRepeatString -> there is no selected days");
            return "";
        }
        // For example, [1..7] gives the everyday string and [1..5] gives the range from the first
        // to the fifth week_hobby name. [1,2,3] is consecutive but ends at 3, so it falls through
        // to the list form.
        boolean isConsequent = isConsecutiveDays();
        Integer lastDay = dayList.get(dayList.size() - 1);
        if (isConsequent && lastDay == 7) {
            return context.getResources().getString(R.string.everyday);
        }
        String[] stringArr = context.getResources().getStringArray(R.array.week_hobby);
        if (isConsequent && lastDay == 5) {
            return context.getResources()
                    .getString(R.string.consequent_selected, stringArr[0], stringArr[4]);
        }
        StringBuilder stringBuild = new StringBuilder(0);
        int maxIndex;
        // Each day d uses week_hobby entry d - 1, so [2, 4] gives the second and fourth names
        // separated by a space. Null, non-positive or out-of-range days are skipped.
        for (Integer day : dayList) {
            if (day != null) {
                if (day > 0) {
                    maxIndex = stringArr.length;
                    if (day <= maxIndex) {
                        stringBuild.append(stringArr[day - 1]);
                        stringBuild.append(" ");
                    }
                }
            }
        }
        return stringBuild.toString().trim();
    }

    /**
     * createWorkdayRule
     *
     * @return DailyTimeRule
     */
    public static DailyTimeRule createWorkdayRule() {
        // The age strategy config is read only when an account is bound; its workday total then
        // replaces the shared static default.
        if (FeatureSwitch.hasBoundAccount()) {
            DefaultAgeStrategyConfig defaultAgeStrategyConfig = AgeStrategyManager.getCurrentConfig();
            if (defaultAgeStrategyConfig != null && defaultAgeStrategyConfig.getItemAvailableTime() != null) {
                defaultTotalTime = defaultAgeStrategyConfig.getItemAvailableTime().getWorkdayTotalTime();
            }
        }
        return new DailyTimeRule("workday", defaultTotalTime, "1,2,3,4,5");
    }

    private void initDays() {
        // The existing list is cleared rather than replaced, so the list object a caller got from
        // getDayList stays current.
        if (dayList == null) {
            dayList = new ArrayList<>(0);
        } else {
            dayList.clear();
        }
        if (TextUtils.isEmpty(days)) {
            Logger2.warn(TAG, "initDays -> empty days");
            return;
        }
        // A non-numeric entry ends parsing at that point but keeps what was added: "1,x,3" yields
        // [1], while "1,,3" skips the empty entry and yields [1, 3].
        try {
            for (String tmp : days.split(",")) {
                if (!TextUtils.isEmpty(tmp)) {
                    dayList.add(Integer.valueOf(tmp));
                }
            }
        } catch (NumberFormatException exception) {
            Logger2.error(TAG, "initDays -> NumberFormatException");
        }
    }

    /**
     * 判断每周的选中天数是否连续
     *
     * @return boolean
     */
    private boolean isConsecutiveDays() {
        // start begins at 0, so the list must begin at 1 and rise by exactly one at each step.
        // [1,2,3] is true; [2,3] is false because 2 - 0 != 1; an empty list is true.
        int start = 0;
        int end;
        for (Integer day : dayList) {
            if (day == null) {
                return false;
            }
            end = day;
            if (end - start != 1) {
                return false;
            }
            start = end;
        }
        return true;
    }

    /**
     * getDaySection
     *
     * @return daySection
     */
    public DaySection getDaySection() {
        return daySection;
    }

    public String getDays() {
        return days;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares ruleName, totalTime and days but not id; for any other type it falls back to
        // the inherited identity check.
        if (obj instanceof DailyTimeRule) {
            DailyTimeRule daily = (DailyTimeRule) obj;
            return (ruleName.equals(daily.getRuleName()))
                    && (totalTime == daily.getTotalTime()) && (days.equals(daily.getDays()));
        }

        return super.equals(obj);
    }

    public int getId() {
        return id;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getTotalTime() {
        return totalTime;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "DailyTimeRule{"
                + "mId=" + id
                + ", mRuleName=" + ruleName
                + ", mTotalTime=" + totalTime
                + ", mDays='" + days + '\''
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            Logger2.error(TAG, "writeToParcel -> get null params");
            return;
        }
        // Writes id, ruleName, totalTime and days in the order the Parcel constructor reads them;
        // dayList and daySection are rebuilt on the reading side.
        dest.writeInt(id);
        dest.writeString(ruleName);
        dest.writeInt(totalTime);
        dest.writeString(days);
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild rules; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<DailyTimeRule> CREATOR = new Creator<DailyTimeRule>() {
        @Override
        public DailyTimeRule createFromParcel(Parcel in) {
            return new DailyTimeRule(in);
        }

        @Override
        public DailyTimeRule[] newArray(int size) {
            return new DailyTimeRule[size];
        }
    };

    /**
     * DaySection
     */
    public static class DaySection implements Cloneable {
        /**
         * Day numbers parsed from the days string, in the string's order.
         */
        private ArrayList<Integer> dayNumbers;

        /**
         * DaySection
         *
         * @param string string
         */
        public DaySection(String string) {
            // string must not be null, because isEmpty is called on it. Unlike initDays, a bad
            // entry is logged and skipped while parsing continues, so "1,x,3" yields [1, 3].
            dayNumbers = new ArrayList<>(0);

            if (string.isEmpty()) {
                Logger2.warn(TAG, "DaySection() string is empty.");
                return;
            }

            String[] arrayString = string.split(",");
            if (arrayString.length < 1) {
                Logger2.warn(TAG, "DaySection() parse error! string: " + string);
            } else {
                for (String tmp : arrayString) {
                    if (tmp.isEmpty()) {
                        continue;
                    }
                    try {
                        dayNumbers.add(Integer.valueOf(tmp));
                    } catch (NumberFormatException exception) {
                        Logger2.error(TAG, "DaySection() valueOf error! t: " + tmp);
                    }
                }
            }
        }

        /**
         * containsDay
         *
         * @param day day
         * @return boolean
         */
        public boolean containsDay(int day) {
            // Linear scan that unboxes each stored day; the list is at most a handful of entries.
            for (int tmpDay : dayNumbers) {
                if (tmpDay == day) {
                    return true;
                }
            }
            return false;
        }

        @Nullable
        @Override
        public Object clone() {
            // The copy gets its own cloned ArrayList, so adding or removing days on the copy
            // leaves the original untouched. Returns null if cloning fails.
            DaySection copy = null;
            try {
                if (super.clone() instanceof DaySection) {
                    copy = (DaySection) super.clone();
                }
                if (copy != null) {
                    copy.dayNumbers = (ArrayList<Integer>) dayNumbers.clone();
                }
            } catch (CloneNotSupportedException exception) {
                Logger2.error(TAG, "DaySection :: clone() catch exception");
            }
            return copy;
        }

        @Override
        public String toString() {
            // Joins with commas and no trailing comma: [1, 3] gives "1,3", which the constructor
            // parses back into the same list.
            int size = dayNumbers.size();
            StringBuilder stringBuilder = new StringBuilder(0);
            for (int i = 0; i < size; i++) {
                stringBuilder.append(dayNumbers.get(i));
                if (i < size - 1) {
                    stringBuilder.append(",");
                }
            }
            return stringBuilder.toString();
        }
    }
}
