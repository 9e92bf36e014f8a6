/*
 * Holds one search filter selection: an optional category plus a map from each label name to its
 * chosen values. Labels are added one at a time and read back per name, and clearAttr empties the
 * map but keeps the category.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.List;
import java.util.Map;

public class SearchLabel {
    private String category;
    private Map<String, List<String>> labelContentMap = new ArrayMap<>();

    public void clearAttr() {
        labelContentMap.clear();
    }

    public String getCategory() {
        return category;
    }

    public Map<String, List<String>> getLabelContentMap() {
        // Rebuilds an empty map when the field is null, so callers always get a map.
        if (labelContentMap == null) {
            labelContentMap = new ArrayMap<>();
        }
        return labelContentMap;
    }

    public List<String> getLabelValueList(String labelName) {
        return labelContentMap.get(labelName);
    }

    /**
     * True if the category has text or the map has an entry. For example, a null category with one
     * label gives true, and both empty gives false.
     */
    public boolean isNotEmpty() {
        if (TextUtils.isEmpty(category)) {
            if (labelContentMap == null || labelContentMap.isEmpty()) {
                return false;
            }
            return true;
        }
        return true;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLabelContentMap(String labelName, List<String> valueList) {
        // A repeated label name replaces the earlier list instead of merging with it.
        labelContentMap.put(labelName, valueList);
    }
}
