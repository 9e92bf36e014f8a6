/*
 * Holds the personal message values: a float points value, an insignia string, a user type code
 * and counts for projects, allIssues, unhandedIssue and sureys. Every field is public, with a
 * plain getter and setter and no validation. Counts can therefore be negative or inconsistent,
 * such as unhandedIssue above allIssues, without complaint. toString lists all seven fields.
 */
package com.hihonor.crowdtestsdk.personal.vo;

/**
 * Personal message page data
 */
public class MessageVO{
    /**
     * A float, unlike the int counters below, so points may carry a fraction.
     */
    public float points;

    public String insignia;

    public int userType;

    /**
     * Plain int counters that stay 0 until a setter or a direct field write changes them.
     */
    public int projects;

    public int allIssues;

    public int unhandedIssue;

    public int sureys;

    public int getAllIssues() {
        return allIssues;
    }

    public String getInsignia() {
        return insignia;
    }

    public float getPoints() {
        return points;
    }

    public int getProjects() {
        return projects;
    }

    public int getSureys() {
        return sureys;
    }

    public int getUnhandedIssue() {
        return unhandedIssue;
    }

    public int getUserType() {
        return userType;
    }

    public void setAllIssues(int allIssues) {
        this.allIssues = allIssues;
    }

    public void setInsignia(String insignia) {
        this.insignia = insignia;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public void setProjects(int projects) {
        this.projects = projects;
    }

    public void setSureys(int sureys) {
        this.sureys = sureys;
    }

    public void setUnhandedIssue(int unhandedIssue) {
        this.unhandedIssue = unhandedIssue;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "MessageVO{" +
                "points=" + points +
                ", insignia='" + insignia + '\'' +
                ", userType=" + userType +
                ", projects=" + projects +
                ", allIssues=" + allIssues +
                ", unhandedIssue=" + unhandedIssue +
                ", sureys=" + sureys +
                '}';
    }
}
