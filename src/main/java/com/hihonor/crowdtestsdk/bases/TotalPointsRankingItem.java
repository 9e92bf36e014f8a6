/*
 * Holds one user's entry in a points ranking and lets it travel between Android components as a
 * Parcelable. The entry has an account, name, insignia, rank, user type and seven float point
 * totals. writeToParcel flattens the fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same sequence. A Parcel carries no field names,
 * so the two lists must stay in step. The parcel order differs from the declaration order:
 * rewardingPoints is declared fourth among the floats but written sixth, after simCardPoins and
 * activePoints.
 */
package com.hihonor.crowdtestsdk.bases;

import android.os.Parcel;
import android.os.Parcelable;

public class TotalPointsRankingItem implements Parcelable {
    public String userAccount;
    public String userName;
    public String pointsInsignia;
    public int currentRanking;
    public int userType;
    public float quesPoints;
    public float surveyPoints;
    public float updatePoints;
    public float rewardingPoints;
    public float simCardPoins;
    public float activePoints;
    public float allProjectPoints;

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. createFromParcel
     * defers to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<TotalPointsRankingItem> CREATOR = new Creator<TotalPointsRankingItem>() {
        @Override
        public TotalPointsRankingItem createFromParcel(Parcel in) {
            return new TotalPointsRankingItem(in);
        }

        @Override
        public TotalPointsRankingItem[] newArray(int size) {
            return new TotalPointsRankingItem[size];
        }
    };

    /**
     * Leaves every String null and every number zero, for building an item field by field through
     * the setters.
     */
    public TotalPointsRankingItem() {
    }

    /**
     * Reads three Strings, two ints, then seven floats. Swapping two reads of the same type would
     * not fail but would silently put values in the wrong fields, for example surveyPoints landing
     * in quesPoints.
     */
    public TotalPointsRankingItem(Parcel in) {
        this.userAccount = in.readString();
        this.userName = in.readString();
        this.pointsInsignia = in.readString();
        this.currentRanking = in.readInt();
        this.userType = in.readInt();
        this.quesPoints = in.readFloat();
        this.surveyPoints = in.readFloat();
        this.updatePoints = in.readFloat();
        this.simCardPoins = in.readFloat();
        this.activePoints = in.readFloat();
        this.rewardingPoints = in.readFloat();
        this.allProjectPoints = in.readFloat();
    }

    public float getActivePoints() {
        return activePoints;
    }

    public float getAllProjectPoints() {
        return allProjectPoints;
    }

    public int getCurrentRanking() {
        return currentRanking;
    }

    public String getPointsInsignia() {
        return pointsInsignia;
    }

    public float getQuesPoints() {
        return quesPoints;
    }

    public float getRewardingPoints() {
        return rewardingPoints;
    }

    public float getSimCardPoins() {
        return simCardPoins;
    }

    public float getSurveyPoints() {
        return surveyPoints;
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

    public int getUserType() {
        return userType;
    }

    public void setActivePoints(float activePoints) {
        this.activePoints = activePoints;
    }

    public void setAllProjectPoints(float allProjectPoints) {
        this.allProjectPoints = allProjectPoints;
    }

    public void setCurrentRanking(int currentRanking) {
        this.currentRanking = currentRanking;
    }

    public void setPointsInsignia(String pointsInsignia) {
        this.pointsInsignia = pointsInsignia;
    }

    public void setQuesPoints(float quesPoints) {
        this.quesPoints = quesPoints;
    }

    public void setRewardingPoints(float rewardingPoints) {
        this.rewardingPoints = rewardingPoints;
    }

    public void setSimCardPoins(float simCardPoins) {
        this.simCardPoins = simCardPoins;
    }

    public void setSurveyPoints(float surveyPoints) {
        this.surveyPoints = surveyPoints;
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

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the item holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userAccount);
        dest.writeString(this.userName);
        dest.writeString(this.pointsInsignia);
        dest.writeInt(this.currentRanking);
        dest.writeInt(this.userType);
        dest.writeFloat(this.quesPoints);
        dest.writeFloat(this.surveyPoints);
        dest.writeFloat(this.updatePoints);
        dest.writeFloat(this.simCardPoins);
        dest.writeFloat(this.activePoints);
        dest.writeFloat(this.rewardingPoints);
        dest.writeFloat(this.allProjectPoints);
    }
}
