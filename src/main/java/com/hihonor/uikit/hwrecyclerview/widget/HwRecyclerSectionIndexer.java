package com.hihonor.uikit.hwrecyclerview.widget;

import com.hihonor.uikit.hwalphaindexerlistview.widget.HwSectionIndexer;

/**
 * Section indexer used by recycler views.
 */
public class HwRecyclerSectionIndexer extends HwSectionIndexer {
    /**
     * Gets section text.
     *
     * @param position the position
     * @return the section text
     */
    public String getSectionText(int position) {
        if (sectionPositions == null) {
            return "";
        }

        // Scans from the last section down, so sectionPositions must be ascending. A position
        // before the first section start gets an empty string.
        for (int i = sectionPositions.length - 1; i >= 0; i--) {
            if (position >= sectionPositions[i]) {
                return sections[i];
            }
        }
        return "";
    }

    /**
     * Whether the position is the start of a section.
     *
     * @param position the position
     * @return true if a section starts at the position
     */
    public boolean isSectionStart(int position) {
        // With no section positions set, no position counts as a section start.
        if (sectionPositions == null) {
            return false;
        }

        for (int i = 0; i < sectionPositions.length; i++) {
            if (!((position - sectionPositions[i]) == 0)) {
                continue;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("HideUtilityClassConstructor")
    protected HwRecyclerSectionIndexer() {
        super(null, null);
    }
}
