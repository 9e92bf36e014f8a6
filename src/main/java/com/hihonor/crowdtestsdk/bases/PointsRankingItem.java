/*
 * Parcelable record of one user's place in a points ranking: account, display name, rank and a set
 * of float point totals by source. Items can be passed between Android components. writeToParcel
 * flattens the eleven fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The no-argument constructor and the setters are for
 * code that builds an item from other data.
 */
package com.hihonor.crowdtestsdk.bases;

import android.os.Parcel;
import android.os.Parcelable;

public class PointsRankingItem implements Parcelable {
    public int currentRanking;

    public float quesPoints;

    public float surveyPoints;

    public float updatePoints;

    public float rewardingPoints;

    public float activePoints;

    public float simCardPoints;

    public float totalPoints;

    public String userAccount;

    public String userName;

    public float allProjectPoints;

    public PointsRankingItem() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two strings, one int, then
     * eight floats. If one side is reordered and the other is not, values land in the wrong fields
     * with no error; for example, swapping the simCardPoints and activePoints reads would exchange
     * those two totals.
     */
    public PointsRankingItem(Parcel in) {
        userAccount = in.readString();
        userName = in.readString();
        currentRanking = in.readInt();
        quesPoints = in.readFloat();
        surveyPoints = in.readFloat();
        updatePoints = in.readFloat();
        simCardPoints = in.readFloat();
        activePoints = in.readFloat();
        rewardingPoints = in.readFloat();
        totalPoints = in.readFloat();
        allProjectPoints = in.readFloat();
    }

    /**
     * The Android framework uses this factory to rebuild items from a Parcel and to allocate typed
     * arrays; newArray returns an array of the given size whose slots are all null.
     */
    public static final Creator<PointsRankingItem> CREATOR = new Creator<PointsRankingItem>() {
        @Override
        public PointsRankingItem createFromParcel(Parcel in) {
            return new PointsRankingItem(in);
        }

        @Override
        public PointsRankingItem[] newArray(int size) {
            return new PointsRankingItem[size];
        }
    };

    public float getActivePoints() {
        return activePoints;
    }

    public float getAllProjectPoints() {
        return allProjectPoints;
    }

    public float getCurrentProjectPoints() {
        return allProjectPoints;
    }

    public int getCurrentRanking() {
        return currentRanking;
    }

    public float getQuesPoints() {
        return quesPoints;
    }

    public float getRewardingPoints() {
        return rewardingPoints;
    }

    public float getSimCardPoints() {
        return simCardPoints;
    }

    public float getSurveyPoints() {
        return surveyPoints;
    }

    /**
     * totalPoints is stored as given and is not computed from the per-source fields, so changing
     * one source total leaves it unchanged.
     */
    public float getTotalPoints() {
        return totalPoints;
    }

    public float getUpdatePoints() {
        return updatePoints;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setActivePoints(float activePoints) {
        this.activePoints = activePoints;
    }

    public void setAllProjectPoints(float allProjectPoints) {
        this.allProjectPoints = allProjectPoints;
    }

    public void setCurrentProjectPoints(float currentProjectPoints) {
        this.allProjectPoints = currentProjectPoints;
    }

    public void setCurrentRanking(int currentRanking) {
        this.currentRanking = currentRanking;
    }

    public void setQuesPoints(float quesPoints) {
        this.quesPoints = quesPoints;
    }

    public void setRewardingPoints(float rewardingPoints) {
        this.rewardingPoints = rewardingPoints;
    }

    public void setSimCardPoints(float simCardPoints) {
        this.simCardPoints = simCardPoints;
    }

    public void setSurveyPoints(float surveyPoints) {
        this.surveyPoints = surveyPoints;
    }

    public void setTotalPoints(float totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setUpdatePoints(float updatePoints) {
        this.updatePoints = updatePoints;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userAccount);
        dest.writeString(userName);
        dest.writeInt(currentRanking);
        dest.writeFloat(quesPoints);
        dest.writeFloat(surveyPoints);
        dest.writeFloat(updatePoints);
        dest.writeFloat(simCardPoints);
        dest.writeFloat(activePoints);
        dest.writeFloat(rewardingPoints);
        dest.writeFloat(totalPoints);
        dest.writeFloat(allProjectPoints);
    }
}
