package com.hihonor.uikit.hwrecyclerview.widget;

import android.widget.SectionIndexer;

/**
 * Provides {@link HwRecyclerSectionIndexer} for HwAlphaIndexerRecyclerView.
 *
 */
public interface HwAlphaSectionIndexer extends SectionIndexer {
    /**
     * Get the {@link HwRecyclerSectionIndexer} defined in adapter.
     *
     * @return the {@link HwRecyclerSectionIndexer} defined in adapter
     */
    HwRecyclerSectionIndexer getRecyclerSectionIndexer();
}
