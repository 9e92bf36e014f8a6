// Stand-in for com.hihonor.uikit.hwalphaindexerlistview.widget.HwAlphaIndexResourceManager of the UI kit SDK (not served by any registry): the index
// letters of the alphabetic index (A to Z then "#") and their shortened forms for short bars.
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HwAlphaIndexResourceManager {
    /** The mark that stands for letters left out of a shortened index. */
    public static final String BULLET = "\u2022";

    private static final HwAlphaIndexResourceManager INSTANCE = new HwAlphaIndexResourceManager();

    private final List<String> mIndexList;
    private final List<String> mAllIndexList;

    private HwAlphaIndexResourceManager() {
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        List<String> all = new ArrayList<>(letters);
        all.add("#");
        mIndexList = Collections.unmodifiableList(letters);
        mAllIndexList = Collections.unmodifiableList(all);
    }

    public static HwAlphaIndexResourceManager getInstance() {
        return INSTANCE;
    }

    /** The letters A to Z. */
    public List<String> getIndexList() {
        return mIndexList;
    }

    /** The letters A to Z and "#". */
    public List<String> getAllIndexList() {
        return mAllIndexList;
    }

    /**
     * The index shortened for a short bar: at level n every (n+1)-th letter is kept and each gap is
     * marked with a bullet; the first and the last letter always stay.
     */
    public List<String> getReducedIndexList(int level, List<String> index) {
        List<String> reduced = new ArrayList<>();
        if (index == null || index.isEmpty()) {
            return reduced;
        }
        int step = Math.max(1, level + 1);
        for (int i = 0; i < index.size(); i++) {
            if (i % step == 0 || i == index.size() - 1) {
                reduced.add(index.get(i));
            } else if (reduced.isEmpty() || !BULLET.equals(reduced.get(reduced.size() - 1))) {
                reduced.add(BULLET);
            }
        }
        return reduced;
    }
}
