// Stand-in for com.hihonor.uikit.hwalphaindexerlistview.widget.HwSectionIndexer of the UI kit SDK (not served by any registry): sections (index
// letters) and the list position where each starts.
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.widget.SectionIndexer;

public class HwSectionIndexer implements SectionIndexer {
    protected String[] sections;
    protected int[] sectionPositions;

    public HwSectionIndexer(String[] sections, int[] sectionPositions) {
        this.sections = sections;
        this.sectionPositions = sectionPositions;
    }

    public void setSections(String[] sections, int[] sectionPositions) {
        this.sections = sections;
        this.sectionPositions = sectionPositions;
    }

    @Override
    public Object[] getSections() {
        return sections == null ? new String[0] : sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionPositions == null || sectionPositions.length == 0) {
            return -1;
        }
        int index = Math.max(0, Math.min(sectionPositions.length - 1, sectionIndex));
        return sectionPositions[index];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sectionPositions == null) {
            return -1;
        }
        for (int i = sectionPositions.length - 1; i >= 0; i--) {
            if (position >= sectionPositions[i]) {
                return i;
            }
        }
        return -1;
    }
}
