/*
 * Holds one day's visit record, made of the date it applies to and a list of per-user visit
 * counts. HomeVisitsUtil reads and writes this record as JSON. UserVisitBean pairs a user id with
 * that user's count for the date.
 */
package com.hihonor.magichome.home.homepage.visits.bean;

import java.util.List;

public class HomeVisitsBean {
    /**
     * 日期
     */
    public String date;

    /**
     * 用户访问记录信息
     */
    public List<UserVisitBean> userVisits;

    public String getDate() {
        return date;
    }

    /**
     * Can be null when the stored JSON has no list, which getTodayVisitCount checks before
     * looping.
     */
    public List<UserVisitBean> getUserVisits() {
        return userVisits;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserVisits(List<UserVisitBean> userVisits) {
        this.userVisits = userVisits;
    }

    public static class UserVisitBean {
        /**
         * 用户id
         */
        public String userId;
        /**
         * 访问次数
         */
        public int visitCount;

        public String getUserId() {
            return this.userId;
        }

        public int getVisitCount() {
            return this.visitCount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }
    }
}
