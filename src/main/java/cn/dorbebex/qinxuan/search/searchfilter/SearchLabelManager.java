/*
 * Keeps one shared filter state for the search screen. A primary label maps field names to
 * selected keys and holds the chosen category, a secondary label maps display names to the values
 * shown, and a list holds the committed price intervals. Click handlers add and remove values
 * through the two update methods, and reset swaps in fresh labels.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchLabel;

import com.hihonor.honorchoice.basic.utils.StringUtilEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 标签管理类 .
 *
 */
public class SearchLabelManager {
    public SearchLabel primaryLabel;
    public SearchLabel secondaryLabel;
    public static SearchLabelManager instance;
    public List<PriceInterval> priceIntervals;

    /**
     * 单例 .
     *
     * @return Instance
     */
    public static SearchLabelManager getInstance() {
        if (instance == null) {
            instance = new SearchLabelManager();
        }
        return instance;
    }

    /**
     * 更新默认类目 .
     *
     * @param fieldName  filedName
     * @param field  field
     * @param selected trur/false
     */
    public void updatePrimaryLabel(String fieldName, String field, boolean selected) {
        if (StringUtilEx.isEmpty(fieldName)) {
            return;
        }
        SearchLabel label = getPrimaryLabel();
        Map<String, List<String>> contentMap = label.getLabelContentMap();
        // A field's list is created on first use and stays in the map even after its last value is
        // removed.
        if (contentMap.get(fieldName) == null) {
            contentMap.put(fieldName, new ArrayList<>());
        }
        toggleLabelValue(contentMap.get(fieldName), field, selected);
    }


    /**
     * 更新商品展示类目 .
     *
     * @param fieldName  filedName
     * @param field  field
     * @param selected trur/false
     */
    public void updateSecondaryLabel(String fieldName, String field, boolean selected) {
        if (StringUtilEx.isEmpty(fieldName)) {
            return;
        }
        SearchLabel label = getSecondaryLabel();
        Map<String, List<String>> contentMap = label.getLabelContentMap();
        if (contentMap.get(fieldName) == null) {
            contentMap.put(fieldName, new ArrayList<>());
        }
        toggleLabelValue(contentMap.get(fieldName), field, selected);
    }

    /**
     * 根据addItem向列表添加或从列表移除value .
     */
    public final void toggleLabelValue(List<String> values, String value, boolean addItem) {
        if(values == null){
            values = new ArrayList<>();
        }

        // Duplicates are never added and a missing value is ignored on removal: adding "3" twice
        // gives ["3"], then removing it gives [].
        if(!addItem && values.contains(value)){
            values.remove(value);
        }
        else if(addItem && !values.contains(value)){
            values.add(value);
        }
    }

    public SearchLabel getPrimaryLabel() {
        // Created lazily, so callers always get a non-null label.
        if (primaryLabel == null) {
            primaryLabel = new SearchLabel();
        }
        return primaryLabel;
    }

    public SearchLabel getSecondaryLabel() {
        if (secondaryLabel == null) {
            secondaryLabel = new SearchLabel();
        }
        return secondaryLabel;
    }

    public void reset() {
        // New objects replace the old ones, so label references fetched before reset no longer
        // reflect the manager; priceIntervals is left as it is.
        primaryLabel = new SearchLabel();
        secondaryLabel = new SearchLabel();
    }

    public void setPriceIntervals(List<PriceInterval> priceIntervals) {
        this.priceIntervals = priceIntervals;
    }
}
