/*
 * Model of one geofence rule, stored as a row of the GeofenceDB table and exchanged as JSON
 * through Gson. @DbColumn names the column for each persisted field, some with a getter name, and
 * the ContentValues constructor rebuilds an object from a queried row. The repeat-day string,
 * comma-separated integers, has a parsed DaySection alongside it. setRepeatDay and the
 * ContentValues constructor rebuild that section from the string. clone copies the section's list
 * so a copy and its original do not share it.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;

import java.util.ArrayList;
import java.util.Objects;

/**
 * GeofenceInfo
 *
 */
@TableName(GeofenceInfo.TABLE_NAME)
public class GeofenceInfo implements Cloneable {
    public static final String TABLE_NAME = "GeofenceDB";
    public static final String COLUMN_RULE_ID = "ruleId";
    public static final String COLUMN_GEOFENCE_ID = "geofenceId";
    public static final String COLUMN_START_TIME = "startTime";
    public static final String COLUMN_END_TIME = "endTime";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LNG = "lng";
    public static final String COLUMN_RADIUS = "radius";
    public static final String COLUMN_PLACE_NAME = "placeName";
    public static final String COLUMN_CHILD_ID = "usrId";
    public static final String COLUMN_PLACE_ADDRESS = "placeAddress";
    public static final String COLUMN_USR_NAME = "usrName";
    public static final String COLUMN_SIMPLE_ADDRESS = "simpleAddress";
    public static final String COLUMN_REPEAT_DAY = "repeatDay";
    public static final String COLUMN_SKIP_HOLIDAY = "skipHoliday";
    public static final String COLUMN_PARENT_ID = "parentId";
    public static final String COLUMN_ALERT_SWITCH = "alertSwitch";
    public static final String COLUMN_IM_ID = "imId";
    private  static final String TAG = "GeofenceInfo";
    /**
     * Nested internal class for cyclic scheduling
     *
     */
    public static class DaySection implements Cloneable{
        /**
         * Starts as an empty list so the String constructor can add to it; the list constructor
         * replaces it with the caller's list itself, so later changes to that list show up here.
         */
        private ArrayList<Integer> mDays = new ArrayList<>(0);

        /**
         * DaySection
         *
         * @param days day of week
         */
        public DaySection(ArrayList<Integer> days) {
            this.mDays = days;
        }

        @Override
        public DaySection clone() {
            DaySection daySection = null;
            // super.clone makes a shallow copy that would share mDays, so the copy gets a new list
            // filled with this section's days and edits to one section do not touch the other.
            try {
                Object object = super.clone();
                if (object instanceof DaySection) {
                    daySection = (DaySection) object;
                    daySection.mDays = new ArrayList<>(0);
                    daySection.mDays.addAll(mDays);
                }
            } catch (CloneNotSupportedException e) {
                Logger2.error(TAG, "DaySection :: clone() catch CloneNotSupportedException");
            }
            if (daySection != null) {
                return daySection;
            }
            Logger2.error(TAG,"there has an exception while clone, please check");
            // The String constructor only logs a warning for "" and keeps the empty default list,
            // so on failure the caller gets a section with no days instead of null.
            return new DaySection("");
        }

        /**
         * Day section
         *
         * @param daysString week day string
         */
        public DaySection(String daysString) {
            // An empty string leaves mDays as the empty default list; a null string throws
            // NullPointerException at this call.
            if (daysString.isEmpty()) {
                Logger2.warn(TAG, "DaySection() string is empty.");
                return;
            }
            // Example: "1,,3,x" splits into "1", "", "3", "x"; the empty piece is skipped and "x"
            // is logged and dropped, leaving [1, 3]. Pieces are not trimmed, so " 2" also fails to
            // parse. Duplicates are kept as they appear.
            String[] StrArray = daysString.split(",");
            for (int i = 0; i < StrArray.length; ++i) {
                String subString = StrArray[i];
                if (!subString.isEmpty()) {
                    try {
                        this.mDays.add(Integer.valueOf(subString));
                    } catch (NumberFormatException e) {
                        Logger2.error(TAG, "NumberFormatException");
                    }
                }
            }
        }

        /**
         * Check the date contain dayOfWeek or not
         *
         * @param dayOfWeek day to check
         * @return true if the day is contained
         */
        public boolean contain(int dayOfWeek) {
            int Size = mDays.size();
            for (int i = 0; i < Size; i++) {
                // Each stored Integer is unboxed for the comparison with the int argument, so the
                // match is by value and not by object identity; the scan is linear and stops at
                // the first hit.
                if (mDays.get(i) == dayOfWeek) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Get the day list
         *
         * @return day list
         */
        public ArrayList<Integer> getDays() {
            // Returns the live list, not a copy, so changes made through it change this section
            // and what contain and toString report.
            return mDays;
        }

        @Override
        public String toString() {
            // Joins the days with commas and no spaces, so [1, 3] gives "1,3" and an empty list
            // gives "". Feeding that back to the String constructor yields the same days, but
            // empty or unparsable pieces of the original text are gone.
            int size = mDays.size();
            StringBuilder string = new StringBuilder();
            for (int i = 0; i < size; i++) {
                string.append(mDays.get(i));
                if (i < size - 1) {
                    string.append(",");
                }
            }
            return string.toString();
        }
    }

    /**
     * mRepeatDay stays null here while mDaySection starts empty, so right after this constructor
     * getDaySection returns an empty section, not null.
     */
    public GeofenceInfo() {
        mDaySection = new DaySection(new ArrayList<>(0));
    }

    /**
     * super.clone copies every field shallowly. The strings are immutable and the rest are
     * primitives, so only mDaySection needs its own copy. If CloneNotSupportedException were
     * thrown, which Cloneable rules out for this class, a default instance with all fields unset
     * is returned instead.
     */
    @Override
    public GeofenceInfo clone() {
        GeofenceInfo controlRules = null;
        try {
            Object object = super.clone();
            if (object instanceof GeofenceInfo) {
                controlRules = (GeofenceInfo) object;
                controlRules.mDaySection = mDaySection.clone();
            }
        } catch (CloneNotSupportedException e) {
            Logger2.error(TAG, "ControlRules :: clone() catch CloneNotSupportedException");
        }
        if (controlRules != null) {
            return controlRules;
        }
        Logger2.error(TAG,"there has an exception while clone, please check");
        return new GeofenceInfo();
    }

    @Expose
    private int mId;
    @DbColumn(value = "usrId", methodName = "getUserId")
    @SerializedName("usrId")
    @Expose
    private String mUsrId;
    @DbColumn(value = "imId", methodName = "getImId")
    @SerializedName("imId")
    @Expose
    private String mImId;
    @DbColumn(value = "usrName")
    @SerializedName("usrName")
    @Expose
    private String mUsrName;
    @DbColumn("ruleId")
    @SerializedName("ruleId")
    @Expose
    private String mRuleId;
    /**
     * Geofence name
     */
    @DbColumn("placeName")
    @SerializedName("placeName")
    @Expose
    private String mPlaceName;

    /**
     * Geofence Id
     */
    @DbColumn("geofenceId")
    @SerializedName("geofenceId")
    @Expose
    private String mGeofenceId;

    /**
     * geofence Address
     */
    @DbColumn("simpleAddress")
    @SerializedName("simpleAddress")
    @Expose
    private String mSimpleAddress;

    /**
     * Control effective week day
     */
    @DbColumn("repeatDay")
    @SerializedName("repeatDay")
    @Expose
    private String mRepeatDay;

    /**
     * DaySection
     */
    private DaySection mDaySection;

    /**
     * Control effective skip Holiday
     */
    @DbColumn("skipHoliday")
    @SerializedName("skipHoliday")
    @Expose
    private int mSkipHoliday;

    @DbColumn(value = "startTime", methodName = "getStartTime")
    @SerializedName("startTime")
    @Expose
    private int mStartTime;

    @DbColumn(value = "endTime", methodName = "getEndTime")
    @SerializedName("endTime")
    @Expose
    private int mEndTime;

    /**
     * The ContentValues constructor accepts lat and lng only as Double values; any other type
     * leaves them at 0.0.
     */
    @DbColumn(value = "lat", methodName = "getLatitude")
    @SerializedName("lat")
    @Expose
    private double mLatitude;

    @DbColumn(value = "lng", methodName = "getLongitude")
    @SerializedName("lng")
    @Expose
    private double mLongitude;

    /**
     * geofence Address
     */
    @DbColumn("placeAddress")
    @SerializedName("placeAddress")
    @Expose
    private String mPlaceAddress;

    /**
     * Switch
     */
    @DbColumn("alertSwitch")
    @SerializedName("alertSwitch")
    @Expose
    private int mAlertSwitch;

    @DbColumn("parentId")
    @SerializedName("parentId")
    @Expose
    private String mParentId;

    @DbColumn(value = "radius", methodName = "getRadius")
    @SerializedName("radius")
    @Expose
    private int mRadius;

    /**
     * Construct a geofenceInfo by a DB ContentValues
     *
     * @param values Database query out value
     */
    public GeofenceInfo(ContentValues values) {
        // A null argument returns at once, leaving every field at its Java default, which includes
        // a null mDaySection because this constructor does not run the no-argument one.
        if (values == null) {
            return;
        }
        // Int columns go through CommonUtils2.getInt. Each string column is copied only when the
        // stored value is a String, so a missing or differently typed value leaves that field
        // null.
        mId = CommonUtils2.getInt(values, "_id");
        Object userId = values.get(COLUMN_CHILD_ID);
        if (userId instanceof String) {
            mUsrId = (String) userId;
        }
        Object imId = values.get(COLUMN_IM_ID);
        if (imId instanceof String) {
            mImId = (String) imId;
        }
        Object usrName = values.get(COLUMN_USR_NAME);
        if (usrName instanceof String) {
            mUsrName = (String) usrName;
        }
        Object ruleId = values.get(COLUMN_RULE_ID);
        if (ruleId instanceof String) {
            mRuleId = (String) ruleId;
        }
        Object placeName = values.get(COLUMN_PLACE_NAME);
        if (placeName instanceof String) {
            mPlaceName = (String) placeName;
        }
        Object geofenceId = values.get(COLUMN_GEOFENCE_ID);
        if (geofenceId instanceof String) {
            mGeofenceId = (String) geofenceId;
        }
        Object simpleAddress = values.get(COLUMN_SIMPLE_ADDRESS);
        if (simpleAddress instanceof String) {
            mSimpleAddress = (String) simpleAddress;
        }
        // The raw string and its parsed DaySection are set together. If the column is missing or
        // is not a String, mDaySection stays null for an object built by this constructor.
        Object repeatDay = values.get(COLUMN_REPEAT_DAY);
        if (repeatDay instanceof String) {
            mRepeatDay = (String) repeatDay;
            mDaySection = new DaySection((String) repeatDay);
        }
        mSkipHoliday = CommonUtils2.getInt(values, COLUMN_SKIP_HOLIDAY);
        mStartTime = CommonUtils2.getInt(values, COLUMN_START_TIME);
        mEndTime = CommonUtils2.getInt(values, COLUMN_END_TIME);
        // Example: a row whose lat is stored as a Float or a String fails the Double check, so
        // mLatitude keeps 0.0 and the object reports a coordinate of zero.
        Object latitude = values.get(COLUMN_LAT);
        if (latitude instanceof Double) {
            mLatitude = (Double) latitude;
        }
        Object longitude = values.get(COLUMN_LNG);
        if (longitude instanceof Double) {
            mLongitude = (Double) longitude;
        }
        Object placeAddress = values.get(COLUMN_PLACE_ADDRESS);
        if (placeAddress instanceof String) {
            mPlaceAddress = (String) placeAddress;
        }
        // CommonUtils2.getInt supplies the switch value; setGeoFenceSwitchState in
        // GeoFenceStrategyInfo writes 1 for on and 0 for off into this field.
        mAlertSwitch = CommonUtils2.getInt(values, COLUMN_ALERT_SWITCH);
        Object parentId = values.get(COLUMN_PARENT_ID);
        if (parentId instanceof String) {
            mParentId = (String) parentId;
        }
        mRadius = CommonUtils2.getInt(values, COLUMN_RADIUS);
    }

    public int getAlertSwitch() {
        return mAlertSwitch;
    }

    public DaySection getDaySection() {
        return mDaySection;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public String getGeofenceId() {
        return mGeofenceId;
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

    public int getRadius() {
        return mRadius;
    }

    public String getRepeatDay() {
        return mRepeatDay;
    }

    public String getRuleId() {
        return mRuleId;
    }

    public String getSimpleAddress() {
        return mSimpleAddress;
    }

    public int getSkipHoliday() {
        return mSkipHoliday;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public String getUserId() {
        return mUsrId;
    }

    public String getUserName() {
        return mUsrName;
    }

    /**
     * Changes only this object; persisting the new value takes a separate save, as
     * setGeoFenceSwitchState does after each call.
     */
    public void setAlertSwitch(int alertSwitch) {
        mAlertSwitch = alertSwitch;
    }

    public void setEndTime(int endTime) {
        mEndTime = endTime;
    }

    public void setGeofenceId(String geofenceId) {
        mGeofenceId = geofenceId;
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

    public void setRadius(int radius) {
        mRadius = radius;
    }

    /**
     * Rebuilds mDaySection from the new string so the two stay in step. A null argument is stored
     * in mRepeatDay first and then throws NullPointerException inside the DaySection constructor.
     */
    public void setRepeatDay(String repeatDay) {
        mRepeatDay = repeatDay;
        mDaySection = new DaySection(repeatDay);
    }

    /**
     * Returns its argument unchanged, so a caller can set the id and use it in the same
     * expression.
     */
    public String setRuleId(String ruleId) {
        mRuleId = ruleId;
        return ruleId;
    }

    public void setSimpleAddress(String simpleAddress) {
        mSimpleAddress = simpleAddress;
    }

    public void setSkipHoliday(int skipHoliday) {
        mSkipHoliday = skipHoliday;
    }

    public void setStartTime(int startTime) {
        mStartTime = startTime;
    }

    public void setUserId(String userId) {
        mUsrId = userId;
    }

    public void setUserName(String userName) {
        mUsrName = userName;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        if (!(object instanceof GeofenceInfo)) {
            return false;
        }
        GeofenceInfo that = (GeofenceInfo) object;
        // Compares the start and end times, coordinates, switch, radius, and the user, parent,
        // name, rule, geofence, repeat-day and im id strings. mId, place name and addresses,
        // skipHoliday and mDaySection are left out. Double.compare counts NaN as equal to NaN and
        // 0.0 as different from -0.0.
        return mStartTime == that.getStartTime()
                && mEndTime == that.getEndTime()
                && Double.compare(that.getLatitude(), mLatitude) == 0
                && Double.compare(that.getLongitude(), mLongitude) == 0
                && mAlertSwitch == that.getAlertSwitch()
                && mRadius == that.getRadius()
                && Objects.equals(mUsrId, that.getUserId())
                && Objects.equals(mParentId, that.getParentId())
                && Objects.equals(mUsrName, that.getUserName())
                && Objects.equals(mRuleId, that.getRuleId())
                && Objects.equals(mGeofenceId, that.getGeofenceId())
                && Objects.equals(mRepeatDay, that.getRepeatDay())
                && Objects.equals(mImId, that.getImId());
    }

    @Override
    public int hashCode() {
        // Hashes every instance field through Objects.hash, boxing the primitives. mDaySection
        // adds the hash DaySection inherits from Object, since that class does not override
        // hashCode.
        return Objects.hash(mId,
                mUsrId,
                mParentId,
                mUsrName,
                mRuleId,
                mPlaceName,
                mGeofenceId,
                mSimpleAddress,
                mRepeatDay,
                mDaySection,
                mSkipHoliday,
                mStartTime,
                mEndTime,
                mLatitude,
                mLongitude,
                mPlaceAddress,
                mAlertSwitch,
                mRadius,
                mImId);
    }

    @Override
    public String toString() {
        // Leaves out mImId, mRuleId, mGeofenceId and mSimpleAddress. The day section prints
        // through its own toString as comma-joined text such as "1,3", and a null field prints as
        // "null".
        return "GeofenceInfo{" + "mId=" + mId + ", mUsrId='" + mUsrId + '\'' + ", mParentId='"
                + mParentId + '\'' + ", mUsrName='" + mUsrName + '\'' + ", mPlaceName='"
                + mPlaceName + '\'' + ", mRepeatDay='" + mRepeatDay + '\'' + ", mDaySection="
                + mDaySection + ", mSkipHoliday=" + mSkipHoliday + ", mStartTime=" + mStartTime
                + ", mEndTime=" + mEndTime + ", mLatitude=" + mLatitude + ", mLongitude="
                + mLongitude + ", mPlaceAddress='" + mPlaceAddress + '\'' + ", mAlertSwitch="
                + mAlertSwitch + ", radius=" + mRadius + '}';
    }
}
