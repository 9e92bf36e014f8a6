package com.hihonor.hwddmp.deviceinfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A trust group the device belongs to, as the trust engine describes it in JSON ("groupId",
 * "groupType")
 */
public class GroupInfo {
    private static final String KEY_GROUP_ID = "groupId";

    private static final String KEY_GROUP_TYPE = "groupType";

    private final String groupId;

    private final int groupType;

    /**
     * @param groupJson group description
     * @throws JSONException when groupType is present but not a number
     */
    public GroupInfo(JSONObject groupJson) throws JSONException {
        groupId = groupJson.has(KEY_GROUP_ID) ? groupJson.getString(KEY_GROUP_ID) : null;
        groupType = groupJson.has(KEY_GROUP_TYPE) ? groupJson.getInt(KEY_GROUP_TYPE) : -1;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    /**
     * @param groups groups
     * @return the groups for a log line, ids cut to their front half
     */
    public static String toSecureString(List<GroupInfo> groups) {
        if (groups == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("[");
        for (GroupInfo group : groups) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(group == null ? "null" : "{id:" + DeviceInfoUtils.toFrontHalfStrForPrint(group.groupId)
                + ", type:" + group.groupType + "}");
        }
        return builder.append(']').toString();
    }
}
