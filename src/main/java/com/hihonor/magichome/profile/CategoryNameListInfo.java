/*
 * Holds a list of category name entries, each with an id, a name and subcategories. Only getters
 * are shown for the outer list and for each entry's id and name; only the subcategories have a
 * setter.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import java.util.List;

/**
 * CategoryNameList.
 */
@Keep
public class CategoryNameListInfo {
    private List<CategoryNameInfo> categoryList;

    public List<CategoryNameInfo> getCategoryList() {
        return categoryList;
    }

    /**
     * CategoryNameInfo.
     */
    @Keep
    public static class CategoryNameInfo {
        private String catgId;
        private String catgName;
        private List<SubCategoryInfoTranslate> subcatgInfo;

        public String getCatgId() {
            return catgId;
        }

        public String getCatgName() {
            return catgName;
        }

        /**
         * The accessors are named SubCatgInfo while the field is subcatgInfo, so accessor-based
         * mapping sees the property as "subCatgInfo".
         */
        public List<SubCategoryInfoTranslate> getSubCatgInfo() {
            return subcatgInfo;
        }

        public void setSubCatgInfo(List<SubCategoryInfoTranslate> subCatgInfo) {
            this.subcatgInfo = subCatgInfo;
        }

        @Override
        public String toString() {
            // Subcategories are left out of the printed text.
            return "CategoryNameInfo " + "{"
                    + "catgId='" + catgId + '\'' + ',' + "catgName=" + catgName + '}';
        }
    }
}
