/*
 * Carries runtime property data for one device, package and user, with the properties grouped by
 * type name. getPropertyStr flattens that map into a single log string and passes string values
 * through PrivacyPrintUtils before they are appended.
 */
package com.hihonor.devicemanager.dfx;

import android.text.TextUtils;

import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.List;
import java.util.Map;

/**
 * 特性runtime信息
 *
 */
public class PropertyRuntimeInfo {
    private static final String TAG = "PropRunInfo";

    private String devId;

    private String pkgName;

    private Map<String, List<Property>> properties;

    private String userId;

    public String getDevId() {
        return devId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public Map<String, List<Property>> getProperties() {
        return properties;
    }

    /**
     * 获取properties字符串
     *
     * @return 属性字符串
     */
    public String getPropertyStr() {
        // A null or empty map gives an empty string, not "{}".
        if (properties == null || properties.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean typeIsFirst = true;
        for (Map.Entry<String, List<Property>> entry : properties.entrySet()) {
            String typeName = entry.getKey();
            if (TextUtils.isEmpty(typeName)) {
                continue;
            }
            // The separator flag changes only after an empty type name has been skipped, so
            // skipped keys never leave a leading or doubled ";".
            if (typeIsFirst) {
                typeIsFirst = false;
            } else {
                builder.append(";");
            }
            // This local list shadows the properties field for the rest of the loop body.
            List<Property> properties = entry.getValue();
            // A type with no properties still appears, as typeName{}. For example, {"light":
            // [on=1, name="x"], "": [...], "fan": []} becomes light{on=1,name=<getPriPrintValue of
            // x>};fan{}, in the map's iteration order.
            if (properties == null || properties.isEmpty()) {
                builder.append(typeName).append("{}");
                continue;
            }
            builder.append(typeName).append("{");
            boolean idIsFirst = true;
            for (Property property : properties) {
                String propId = property.getPropertyId();
                if (TextUtils.isEmpty(propId)) {
                    continue;
                }
                if (idIsFirst) {
                    idIsFirst = false;
                } else {
                    builder.append(",");
                }
                builder.append(propId).append("=");
                Object propValue = property.getPropertyValue();

                // Only Integer and String values are written. Any other value, null included,
                // leaves "propId=" with nothing after it and logs a warning.
                if (propValue instanceof Integer) {
                    builder.append((int) propValue);
                } else if (propValue instanceof String) {
                    builder.append(PrivacyPrintUtils.getPriPrintValue((String) propValue));
                } else {
                    DMLog.w(TAG, "unknown type pid: " + propId);
                }
            }
            builder.append("}");
        }
        return builder.toString();
    }

    public String getUserId() {
        return userId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setProperties(Map<String, List<Property>> properties) {
        this.properties = properties;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
