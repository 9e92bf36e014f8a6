// Stand-in for com.hihonor.uikit.hwalphaindexerlistview.widget.HwQuickIndexController of the UI kit SDK (not served by any registry): joins a list
// and its index bar: a letter touched on the bar scrolls the list to that letter's section (the
// adapter's SectionIndexer) and scrolling the list marks the current letter.
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class HwQuickIndexController {
    private final ListView mListView;
    private final HwAlphaIndexerListView mIndexerView;

    public HwQuickIndexController(ListView listView, HwAlphaIndexerListView indexerView) {
        mListView = listView;
        mIndexerView = indexerView;
    }

    private SectionIndexer indexer() {
        Adapter adapter = mListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    /** Starts the controller: links the bar's touches and the list's scrolling. */
    public void l() {
        mIndexerView.setOnItemClickListener((letter, index) -> {
            SectionIndexer indexer = indexer();
            if (indexer == null) {
                return;
            }
            Object[] sections = indexer.getSections();
            for (int i = 0; sections != null && i < sections.length; i++) {
                if (letter.equals(String.valueOf(sections[i]))) {
                    int position = indexer.getPositionForSection(i);
                    if (position >= 0) {
                        mListView.setSelection(position + mListView.getHeaderViewsCount());
                    }
                    return;
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                SectionIndexer indexer = indexer();
                if (indexer == null || totalItemCount == 0) {
                    return;
                }
                int section = indexer.getSectionForPosition(
                        Math.max(0, firstVisibleItem - mListView.getHeaderViewsCount()));
                Object[] sections = indexer.getSections();
                if (section >= 0 && sections != null && section < sections.length) {
                    mIndexerView.setSelectedIndex(mIndexerView.getIndexList().indexOf(String.valueOf(sections[section])));
                }
            }
        });
    }
}
