package com.hihonor.uikit.hwrecyclerview.card;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreferenceCategory;

/**
 * This class is the comparison callbacks of different versions of Android preference.
 *
 */
public class HnSimplePreferenceComparisonCallback extends PreferenceManager.SimplePreferenceComparisonCallback {
    /**
     * Determines whether the contents and appearances of preferences are the same. If the equals method
     * is overridden, it is not necessary to override this method.
     *
     * @param preference the old and new preferences here are same
     * @param newPreference the old and new preferences here are same
     * @return true if the contents and appearances of the new preference are the same as those of the
     * old preference; false otherwise
     */
    @Override
    public boolean arePreferenceContentsTheSame(Preference preference, Preference newPreference) {
        // Only preferences inside an HnCardPreferenceCategory get the first/last checks; all
        // others go straight to the library comparison.
        PreferenceGroup preferenceGroup = preference.getParent();
        if (preferenceGroup instanceof HnCardPreferenceCategory) {
            HnCardPreferenceCategory category = (HnCardPreferenceCategory) preferenceGroup;
            Preference newLastPreference = category.lastVisiblePreference;
            Preference preLastPreference = category.previousLastPreference;
            // A preference that gained or lost the last-visible role counts as changed, so its row
            // is rebound and its card edge redrawn. The check is skipped until both the current
            // and previous last preference are known.
            if (newLastPreference != null && preLastPreference != null) {
                if (newLastPreference == preference) {
                    if (preLastPreference != preference) {
                        return false;
                    }
                } else {
                    if (preLastPreference == preference) {
                        return false;
                    }
                }
            }

            // Same rule for the first-visible role, which sets the top edge of the card.
            Preference newFirstPreference = category.firstVisiblePreference;
            Preference preFirstPreference = category.previousFirstPreference;
            if (newFirstPreference != null && preFirstPreference != null) {
                if (newFirstPreference == preference) {
                    if (preFirstPreference != preference) {
                        return false;
                    }
                } else {
                    if (preFirstPreference == preference) {
                        return false;
                    }
                }
            }
        }
        // Role unchanged, or the category has no record yet: fall back to the default content
        // comparison.
        return super.arePreferenceContentsTheSame(preference, newPreference);
    }

    /**
     * Determine whether the two preferences represent the same item. If the getId method
     * has been overridden, there is no need to override this method.
     *
     * @param preference the old and new preferences here are same
     * @param newPreference the old and new preferences here are same
     * @return true if the two preferences represent the same item; false otherwise
     *
     */
    @Override
    public boolean arePreferenceItemsTheSame(Preference preference, Preference newPreference) {
        return super.arePreferenceItemsTheSame(preference, newPreference);
    }
}
