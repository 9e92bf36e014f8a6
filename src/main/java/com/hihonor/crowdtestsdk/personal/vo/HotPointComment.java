/*
 * Groups the FeaturePoint scores that belong to one feature name; a CommentHistory carries a list
 * of these. The list is stored by reference and is null when never set, so readers need a null
 * check before iterating it.
 */
package com.hihonor.crowdtestsdk.personal.vo;

import java.util.List;

/**
 * Heat rating data
 */
public class HotPointComment {
    public String featureName;
    public List<FeaturePoint> featurePoints;

    public String getFeatureName() {
        return featureName;
    }

    public List<FeaturePoint> getFeaturePoints() {
        return featurePoints;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setFeaturePoints(List<FeaturePoint> featurePoints) {
        this.featurePoints = featurePoints;
    }

    @Override
    public String toString() {
        return "HotPointComment{"
                + "featureName='" + featureName + '\''
                + ", featurePoints=" + featurePoints
                + '}';
    }
}
