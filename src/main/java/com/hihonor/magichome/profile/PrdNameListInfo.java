/*
 * Holds a list of product id and name pairs. The list and each pair's fields expose only getters,
 * and the list stays null until something assigns it.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import java.util.List;

/**
 * product name list info
 */
@Keep
public class PrdNameListInfo {
    /**
     * prd name list
     */
    public List<PrdNameInfo> getPrdList() { return prdList; }
    private List<PrdNameInfo> prdList;

    /**
     * PrdNameInfo
     */
    @Keep
    public static class PrdNameInfo {
        private String prdId;
        private String prdName;

        public String getPrdId() {
            return prdId;
        }

        public String getPrdName() {
            return prdName;
        }

        /**
         * Prints the id quoted and the name unquoted, for example PrdNameInfo
         * {prdId='a1',prdName=Lamp}.
         */
        @Override
        public String toString() {
            return "PrdNameInfo {" +
                    "prdId='" + prdId + "\'" +
                    ",prdName=" + prdName +
                    "}";
        }
    }
}
