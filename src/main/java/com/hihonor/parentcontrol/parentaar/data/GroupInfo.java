/*
 * Describes an app group, a named set of package names with a type and a time value, stored in the
 * group_info table and passed between components as a Parcelable. compareTo orders groups by type
 * in the sequence 1, 2, 3, 0, then within a type by time (type 1 only) and by the pinyin form of
 * the name through a shared Collator. contentUri is parsed once from Constants.BASE_PATH when the
 * class loads. The parcel layout is fixed by the shared order of writeToParcel and the Parcel
 * constructor.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.helper.ManageAppHelper;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.Constants;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用分组
 */
@TableName("group_info")
public class GroupInfo implements Parcelable, Comparable<GroupInfo> {
	private static final String TAG = "GroupInfo";

	/**
	 * Public and non-final, so reassigning it later does not update contentUri, which was parsed
	 * from the value at class load.
	 */
	public static String contentPath = Constants.BASE_PATH + "group_info";

	public static Uri contentUri = Uri.parse(contentPath);

	public static final Parcelable.Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
		@Override
		public GroupInfo createFromParcel(Parcel in) {
			return new GroupInfo(in);
		}

		@Override
		public GroupInfo[] newArray(int size) {
			return new GroupInfo[size];
		}
	};

	/**
	 * Created for the default locale when the class loads and shared by every comparison.
	 */
	private static Collator collator = Collator.getInstance();

	@DbColumn("imId")
	private String imId;

	@DbColumn("deviceId")
	private String deviceId;

	@DbColumn("studentId")
	private String studentId;

	@DbColumn("group_id")
	private int groupId;

	@DbColumn("group_name")
	private String groupName;

	/**
	 * Values 0, 1, 2 and 3 choose the sort bucket in compareTo; other values sort by name alone.
	 */
	@DbColumn("type")
	private int type = 0;

	/**
	 * Sort key for type 1 groups; the no-argument constructor fills it from
	 * AppTime.getDefaultTimeLimit().
	 */
	@DbColumn("time")
	private int time = 0;

	private List<String> packageNames;

	public GroupInfo(String groupName, int type, int time, List<String> packageNames) {
		this.groupName = groupName;
		this.type = type;
		this.time = time;
		// Keeps the caller's list object rather than a copy.
		this.packageNames = packageNames;
	}

	public GroupInfo() {
		time = AppTime.getDefaultTimeLimit();
		this.packageNames = new ArrayList<>(0);
	}

	public GroupInfo(Parcel in) {
        // Set before the null check so that a null parcel still leaves an empty list; groupName
        // becomes "" and the ids stay null.
        this.packageNames = new ArrayList<>(0);
		if (in == null) {
			Logger2.error(TAG, "GroupInfo -> get null params");
			groupName = "";
			return;
		}

		studentId = in.readString();
		deviceId = in.readString();
		groupId = in.readInt();
		groupName = in.readString();
		type = in.readInt();
		time = in.readInt();
		// Replaces the empty list with the list read from the parcel.
		packageNames = in.createStringArrayList();
		imId = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (dest == null) {
			Logger2.error(TAG, "writeToParcel -> get null params");
			return;
		}
		// imId is written last, after the package list, and the constructor reads it last too;
		// both methods must keep this order.
		dest.writeString(studentId);
		dest.writeString(deviceId);
		dest.writeInt(groupId);
		dest.writeString(groupName);
		dest.writeInt(type);
		dest.writeInt(time);
		dest.writeStringList(packageNames);
		dest.writeString(imId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getType() {
		return type;
	}

	public int getTime() {
		return time;
	}

	public List<String> getPackageNames() {
		return packageNames;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setPackageNames(List<String> packageNames) {
		this.packageNames = packageNames;
	}

	@Override
	public int compareTo(GroupInfo groupInfo) {
		// A missing name on either side makes the groups compare as equal.
		if (groupInfo == null || groupInfo.getGroupName() == null || groupName == null) {
			return 0;
		}
		// Dispatches on this group's type; each helper places the other group relative to it.
		if (isType1(this)) {
			return compareWhenType1(groupInfo);
		} else if (isType2(this)) {
			return compareWhenType2(groupInfo);
		} else if (isType3(this)) {
			return compareWhenType3(groupInfo);
		} else if (isType0(this)) {
			return compareWhenType0(groupInfo);
		} else {
			return compareNames(groupInfo);
		}
	}

	@Override
	public boolean equals(Object object) {
		return super.equals(object);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		return "GroupInfo{" +
				"mGroupId=" + groupId +
				", mGroupName='" + groupName + '\'' +
				", mType=" + type +
				", mTime=" + time +
				", mPackageNames=" + packageNames +
				'}';
	}

	/**
	 * Type 0 sorts after every type handled below and compares by name only with another type 0.
	 */
	private int compareWhenType0(GroupInfo groupInfo) {
		if (isType0(groupInfo)) {
			return compareNames(groupInfo);
		} else {
			return 1;
		}
	}

	/**
	 * Type 1 sorts before every other type; between type 1 groups the smaller time comes first,
	 * e.g. 30 before 60, and equal times fall back to names.
	 */
	private int compareWhenType1(GroupInfo groupInfo) {
		if (isType1(groupInfo)) {
			if (time == groupInfo.time) {
				return compareNames(groupInfo);
			} else if (time > groupInfo.time) {
				return 1;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Type 2 goes after type 1 and before types 3 and 0; any other type compares as 0.
	 */
	private int compareWhenType2(GroupInfo groupInfo) {
		if (isType1(groupInfo)) {
			return 1;
		} else if (isType2(groupInfo)) {
			return compareNames(groupInfo);
		} else if (isType3(groupInfo)) {
			return -1;
		} else if (isType0(groupInfo)) {
			return -1;
		}
		return 0;
	}

	/**
	 * Type 3 goes after types 1 and 2 and before type 0; any other type compares as 0.
	 */
	private int compareWhenType3(GroupInfo groupInfo) {
		if (isType2(groupInfo) || isType1(groupInfo)) {
			return 1;
		} else if (isType3(groupInfo)) {
			return compareNames(groupInfo);
		} else if (isType0(groupInfo)) {
			return -1;
		}
		return 0;
	}

	private int compareNames(GroupInfo groupInfo) {
		if (groupInfo == null) {
			return 0;
		}
		// Names are compared by their pinyin form from ManageAppHelper, with "" as fallback; an
		// empty form on this side gives 0, on the other side -1, so a named group sorts ahead of
		// one without a usable name.
		CharSequence preName = ManageAppHelper.getPinyinFromNameOrFallback(groupName, "");
		if (preName == null || preName.length() == 0) {
			return 0;
		}
		CharSequence sufName = ManageAppHelper.getPinyinFromNameOrFallback(groupInfo.groupName, "");
		if (sufName == null || sufName.length() == 0) {
			return -1;
		}
		// Locale-aware comparison of the two pinyin forms.
		return collator.compare(preName, sufName);
	}

	private boolean isType1(GroupInfo groupInfo) {
		return groupInfo.getType() == 1;
	}

	private boolean isType2(GroupInfo groupInfo) {
		return groupInfo.getType() == 2;
	}

	private boolean isType3(GroupInfo groupInfo) {
		return groupInfo.getType() == 3;
	}

	private boolean isType0(GroupInfo groupInfo) {
		return groupInfo.getType() == 0;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setImId(String imId) { this.imId = imId; }

	public String getStudentId() {
		return studentId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getImId() {
		return imId;
	}
}
