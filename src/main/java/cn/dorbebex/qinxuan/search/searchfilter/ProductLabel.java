/*
 * Serializable data for one category label, holding its code, display name, photo path and name, a
 * selection flag, an AttributeCallBack and a list of label contents. The category click handler
 * and clearProductLabels flip the selection flag. The code is what gets written to
 * SearchLabelManager and matched against view tags.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

import cn.dorbebex.qinxuan.honorchoice.home.bean.LabelContent;

import java.io.Serializable;
import java.util.List;

/**
 * 二级类目.
 *
 */
public class ProductLabel implements Serializable {
    /**
     * 序列化版本号 .
     */
    private static final long serialVersionUID = 7551515989268244344L;

    private boolean isSelect;
    private String categoryName;
    private String category;
    private String categoryPhotoPath;
    private String categoryPhotoName;
    /**
     * Java serialization of this object fails with NotSerializableException unless the objects in
     * lcb and labelContentList are themselves serializable or null.
     */
    private AttributeCallBack lcb;
    private List<LabelContent> labelContentList;

    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryPhotoName() {
        return categoryPhotoName;
    }

    public String getCategoryPhotoPath() {
        return categoryPhotoPath;
    }

    public List<LabelContent> getLabelContentList() {
        // Returns the stored list itself, so changes made by the caller affect this label.
        return labelContentList;
    }

    public AttributeCallBack getLcb() {
        return lcb;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryPhotoName(String categoryPhotoName) {
        this.categoryPhotoName = categoryPhotoName;
    }

    public void setCategoryPhotoPath(String categoryPhotoPath) {
        this.categoryPhotoPath = categoryPhotoPath;
    }

    public void setLabelContentList(List<LabelContent> labelContentList) {
        this.labelContentList = labelContentList;
    }

    public void setLcb(AttributeCallBack lcb) {
        this.lcb = lcb;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
