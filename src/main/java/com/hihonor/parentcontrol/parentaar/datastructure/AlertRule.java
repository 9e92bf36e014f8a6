/*
 * Describes one place alert rule that maps to the PlaceAlarmDB table and to JSON, and can be
 * rebuilt from a ContentValues row. The repeat days are kept twice: as the raw comma-separated
 * repeatDay string and as a parsed DaySection. setRepeatDay and the ContentValues constructor
 * rebuild both together. clone copies the DaySection list, so a copied rule can change its days
 * without touching the original. equals and hashCode compare the rule's content but not the row id
 * mId.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Place alarm rule table structure definition.
 */
@TableName(AlertRule.TABLE_NAME)
public class AlertRule implements Cloneable {
    private static final String TAG = "AlertRule";

    public static final String TABLE_NAME = "PlaceAlarmDB";

    public static final String COLUMN_PLACE_NAME = "placeName";

    public static final String COLUMN_USR_NAME = "usrName";

    public static final String COLUMN_CHILD_ID = "usrId";

    public static final String COLUMN_VERSION = "version";

    public static final String COLUMN_PLACE_ADDRESS = "placeAddress";

    public static final String COLUMN_RULE_ID = "ruleId";

    public static final String COLUMN_IM_ID = "imId";

    public static final String COLUMN_PARENT_ID = "parentId";

    public static final String COLUMN_LNG = "lng";

    public static final String COLUMN_LAT = "lat";

    public static final String COLUMN_ALERT_SWITCH = "alertSwitch";

    /**
     * The alarm time lives in a column named startTime, and mAlarmTime is mapped to it through
     * this name.
     */
    public static final String COLUMN_ALARM_TIME = "startTime";

    public static final String COLUMN_SKIP_HOLIDAY = "skipHoliday";

    public static final String COLUMN_REPEAT_DAY = "repeatDay";

    public static final String COLUMN_DELETE_STATE = "deleteState";

    /**
     * Values for the deleteState column, which no field of this class maps.
     */
    public static final int DELETE_STATE_YES = 1;

    public static final int DELETE_STATE_NO = 0;

    @Expose
    @DbColumn("parentId")
    @SerializedName(value = "parentId")
    private String mParentId;

    /**
     * The methodName entry names getUserId, a getter whose name differs from both the field and
     * the column.
     */
    @Expose
    @DbColumn(value = "usrId", methodName = "getUserId")
    @SerializedName("usrId")
    private String mUsrId;

    @Expose
    @DbColumn("imId")
    @SerializedName(value = "imId")
    private String mImId;

    @Expose
    @DbColumn("usrName")
    @SerializedName("usrName")
    private String mUsrName;

    @Expose
    @DbColumn("placeName")
    @SerializedName("placeName")
    private String mPlaceName;

    @Expose
    @DbColumn("repeatDay")
    @SerializedName("repeatDay")
    private String mRepeatDay;

    @Expose
    @DbColumn("skipHoliday")
    @SerializedName("skipHoliday")
    private int mSkipHoliday;

    /**
     * As with usrId, the getter named here, getAlarmTime, does not follow the field name.
     */
    @Expose
    @DbColumn(value = "startTime", methodName = "getAlarmTime")
    @SerializedName("startTime")
    private int mAlarmTime;

    @Expose
    @DbColumn(value = "lat", methodName = "getLatitude")
    @SerializedName("lat")
    private double mLatitude;

    @Expose
    @DbColumn(value = "lng", methodName = "getLongitude")
    @SerializedName("lng")
    private double mLongitude;

    @Expose
    @DbColumn("placeAddress")
    @SerializedName("placeAddress")
    private String mPlaceAddress;

    @Expose
    @DbColumn("alertSwitch")
    @SerializedName("alertSwitch")
    private int mAlertSwitch;

    /**
     * The rule id is serialized to JSON and read by the ContentValues constructor. Unlike the
     * neighbouring fields, it carries no DbColumn mapping.
     */
    @Expose
    @SerializedName("ruleId")
    private int mRuleId;

    /**
     * Parsed form of mRepeatDay. It is neither serialized nor mapped to a column, so it must be
     * rebuilt whenever the repeat-day string changes.
     */
    private DaySection mDaySection;

    /**
     * Database row id, read from _id. It is left out of equals, hashCode and JSON.
     */
    private int mId;

    // default constructor
    public AlertRule() {
        // Starts with an empty day list, so getDaySection and clone have an object to work on
        // before any repeat days are set.
        ArrayList<Integer> days = new ArrayList<>(0);
        mDaySection = new DaySection(days);
    }

    /**
     * constructor
     *
     * @param values value in the table
     */
    public AlertRule(ContentValues values) {
        // A null argument leaves every field at its default, mDaySection included, which is then
        // null.
        if (values != null) {
            mId = CommonUtils2.getInt(values, "_id");
            mRuleId = CommonUtils2.getInt(values, COLUMN_RULE_ID);
            // Each object column is copied only when its stored value has the expected type. A
            // missing or differently typed value leaves the field at its default, for example null
            // for strings.
            Object value = values.get(COLUMN_CHILD_ID);
            if (value instanceof String) {
                mUsrId = (String) value;
            }
            Object imId = values.get(COLUMN_IM_ID);
            if (imId instanceof String) {
                mImId = (String) imId;
            }
            Object usrName = values.get(COLUMN_USR_NAME);
            if (usrName instanceof String) {
                mUsrName = (String) usrName;
            }
            Object placeName = values.get(COLUMN_PLACE_NAME);
            if (placeName instanceof String) {
                mPlaceName = (String) placeName;
            }
            Object repeatDay = values.get(COLUMN_REPEAT_DAY);
            // Parsing the string here, for example "1,3" into days [1, 3], keeps mDaySection in
            // step with mRepeatDay. Without a string repeatDay, mDaySection is not set by this
            // constructor.
            if (repeatDay instanceof String) {
                mRepeatDay = (String) repeatDay;
                mDaySection = new DaySection(mRepeatDay);
            }

            mSkipHoliday = CommonUtils2.getInt(values, COLUMN_SKIP_HOLIDAY);

            mAlarmTime = CommonUtils2.getInt(values, COLUMN_ALARM_TIME);

            Object lat = values.get(COLUMN_LAT);
            // Only a Double is accepted, so a coordinate stored under another type stays 0.0.
            if (lat instanceof Double) {
                mLatitude = (double) lat;
            }
            Object lng = values.get(COLUMN_LNG);
            if (lng instanceof Double) {
                mLongitude = (double) lng;
            }
            Object placeAddress = values.get(COLUMN_PLACE_ADDRESS);
            if (placeAddress instanceof String) {
                mPlaceAddress = (String) placeAddress;
            }
            mAlertSwitch = CommonUtils2.getInt(values, COLUMN_ALERT_SWITCH);

            Object parentId = values.get(COLUMN_PARENT_ID);
            if (parentId instanceof String) {
                mParentId = (String) parentId;
            }

        }
    }

    @Override
    public AlertRule clone() {
        AlertRule alertRule = null;
        try {
            // Object.clone copies every field shallowly. The DaySection is then replaced by its
            // own clone, so the two rules do not share one day list.
            Object it = super.clone();
            if (it instanceof AlertRule) {
                alertRule = (AlertRule) it;
                alertRule.mDaySection = this.mDaySection.clone();
            }
        } catch (CloneNotSupportedException e) {
            Logger2.error(TAG, "ControlRules :: clone() catch CloneNotSupportedException");
        }
        // If copying failed, a new empty rule is returned instead of null.
        if (alertRule != null) {
            return alertRule;
        } else {
            Logger2.error(TAG,"there has an exception while clone, please check");
            return new AlertRule();
        }
    }

    @Override
    public boolean equals(Object object) {
        // Classes must match exactly, so a subclass instance never equals an AlertRule.
        // Coordinates go through Double.compare, which treats NaN as equal to NaN and 0.0 as
        // different from -0.0. Repeat days are compared through the repeatDay string, not through
        // mDaySection.
        if (this == object) {
            return true;
        } else if (object != null && getClass() == object.getClass()) {
            if (object instanceof AlertRule) {
                AlertRule alertRule = (AlertRule) object;
                return mRuleId == alertRule.mRuleId && mSkipHoliday == alertRule.mSkipHoliday
                        && mAlarmTime == alertRule.mAlarmTime && Double.compare(alertRule.mLatitude, mLatitude) == 0
                        && Double.compare(alertRule.mLongitude, mLongitude) == 0
                        && mAlertSwitch == alertRule.mAlertSwitch && mUsrId.equals(alertRule.mUsrId)
                        && mParentId.equals(alertRule.mParentId) && mUsrName.equals(alertRule.mUsrName)
                        && mPlaceName.equals(alertRule.mPlaceName) && mRepeatDay.equals(alertRule.mRepeatDay)
                        && mPlaceAddress.equals(alertRule.mPlaceAddress) && (mImId == null || mImId.equals(alertRule.mImId));
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int getAlarmTime() {
        return mAlarmTime;
    }

    public int getAlertSwitch() {
        return mAlertSwitch;
    }

    public DaySection getDaySection() {
        return mDaySection;
    }

    public int getId() {
        return mId;
    }

    public String getImId() {
        return mImId;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getParentId() {
        return mParentId;
    }

    public String getPlaceAddress() {
        return mPlaceAddress;
    }

    public String getPlaceName() {
        return mPlaceName;
    }

    public String getRepeatDay() {
        return mRepeatDay;
    }

    public int getRuleId() {
        return mRuleId;
    }

    public int getSkipHoliday() {
        return mSkipHoliday;
    }

    public String getUserId() {
        return mUsrId;
    }

    public String getUserName() {
        return mUsrName;
    }

    @Override
    public int hashCode() {
        // Combines the rule's content fields, leaving out mId and mDaySection, as equals does.
        return Objects.hash(mRuleId, mUsrId, mImId, mParentId, mUsrName, mPlaceName, mRepeatDay,
                mSkipHoliday, mAlarmTime, mLatitude, mLongitude, mPlaceAddress, mAlertSwitch);
    }

    public void setAlarmTime(int alarmTime) {
        mAlarmTime = alarmTime;
    }

    public void setAlertSwitch(int alertSwitch) {
        mAlertSwitch = alertSwitch;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setImId(String imId) {
        mImId = imId;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }

    public void setPlaceAddress(String placeAddress) {
        mPlaceAddress = placeAddress;
    }

    public void setPlaceName(String placeName) {
        mPlaceName = placeName;
    }

    public void setRepeatDay(String repeatDay) {
        // Rebuilds the parsed DaySection at the same time, so getDaySection follows the new
        // string. For example, "2,4" gives days [2, 4].
        mRepeatDay = repeatDay;
        mDaySection = new DaySection(repeatDay);
    }

    public void setRuleId(int ruleId) {
        mRuleId = ruleId;
    }

    public void setSkipHoliday(int skipHoliday) {
        mSkipHoliday = skipHoliday;
    }

    public void setUserId(String userId) {
        mUsrId = userId;
    }

    public void setUserName(String userName) {
        mUsrName = userName;
    }

    @Override
    public String toString() {
        // User id and account name go through StringUtils2 helpers instead of being printed raw.
        // Coordinates, place name and address are left out.
        return "AlertRule{" + "mId=" + mRuleId + ", mUsrId='" + StringUtils2.maskExceptLast4(mUsrId) + '\''
                + ", mUsrName='" + StringUtils2.maskAccount(mUsrName) + '\'' + ", mAlarmTime=" + mAlarmTime
                + ", mAlertSwitch=" + mAlertSwitch + '}';
    }

    /**
     * repeat day section
     */
    public static class DaySection implements Cloneable {
        /**
         * Day numbers in the order they were parsed or supplied. Duplicates are kept.
         */
        private ArrayList<Integer> mDays = new ArrayList<>(0);

        public DaySection(ArrayList<Integer> days) {
            // Keeps the caller's list itself, so later changes to that list show up in this
            // section.
            mDays = days;
        }

        /**
         * constructor
         *
         * @param sections repeat days separated by commas; non-numeric entries are skipped
         */
        public DaySection(String sections) {
            // Starts a fresh list, so an empty input yields no days rather than a null list.
            mDays = new ArrayList<>(0);
            if (sections.isEmpty()) {
                Logger2.warn(TAG, "DaySection() string is empty.");
                return;
            }
            // Each piece is parsed with Integer.valueOf, which rejects spaces. "1,,3,x" gives [1,
            // 3], and "1, 3" gives only [1]; each bad piece is logged and skipped.
            String[] sectionArray = sections.split(",");
            for (String sectionArray1 : sectionArray) {
                if (!sectionArray1.isEmpty()) {
                    try {
                        mDays.add(Integer.valueOf(sectionArray1));
                    } catch (NumberFormatException e) {
                        Logger2.error(TAG, "NumberFormatException");
                    }
                }
            }
        }

        @Override
        public DaySection clone() {
            DaySection daySection = null;
            try {
                Object it = super.clone();
                if (it instanceof DaySection) {
                    daySection = (DaySection) it;
                    daySection.mDays = new ArrayList<>(0);
                    // copy the day list so the clone does not share it
                    daySection.mDays.addAll(this.mDays);
                }
            } catch (CloneNotSupportedException e) {
                Logger2.error(TAG, "DaySection :: clone() catch CloneNotSupportedException");
            }
            // A failed copy yields an empty section rather than null.
            if (daySection != null) {
                return daySection;
            } else {
                Logger2.error(TAG,"there has an exception while clone, please check");
                return new DaySection("");
            }
        }

        /**
         * check if the given day is in repeat days
         *
         * @param currentDay day to check
         * @return true if the day is a repeat day, otherwise false
         */
        public boolean contain(int currentDay) {
            // The == compares each stored Integer with an int, so the value is unboxed and matched
            // by number. For example, days [1, 3] contain 3 but not 2.
            for (int index = 0, size = mDays.size(); index < size; index++) {
                if (mDays.get(index) == currentDay) {
                    return true;
                }
            }
            return false;
        }

        public ArrayList<Integer> getDays() {
            return mDays;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Writes the days back in the comma-separated form the String constructor parses. [1,
            // 3] becomes "1,3", and an empty list becomes an empty string.
            for (int index = 0, size = mDays.size(); index < size; index++) {
                sb.append(mDays.get(index));
                if (index < size - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
    }
}
