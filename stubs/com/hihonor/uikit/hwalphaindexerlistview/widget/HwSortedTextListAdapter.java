// Stand-in for com.hihonor.uikit.hwalphaindexerlistview.widget.HwSortedTextListAdapter of the UI kit SDK (not served by any registry): a list
// adapter over rows (maps) sorted by the text under one key, with one section per first letter
// ("#" for text that does not start with a Latin letter).
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HwSortedTextListAdapter extends BaseAdapter implements SectionIndexer {
    private final Context mContext;
    private final int mLayout;
    private final int mTextViewId;
    private final List<? extends Map<String, ?>> mData;
    private final String mKey;
    private final boolean mReverse;
    private final List<String> mSections = new ArrayList<>();
    private final List<Integer> mSectionPositions = new ArrayList<>();

    public HwSortedTextListAdapter(Context context, int layout, int textViewId,
            List<? extends Map<String, ?>> data, String key, boolean reverse) {
        mContext = context;
        mLayout = layout;
        mTextViewId = textViewId;
        mData = data;
        mKey = key;
        mReverse = reverse;
        sortAndIndex();
    }

    /** The context of this adapter. */
    public Context i() {
        return mContext;
    }

    private String textOf(int position) {
        Object value = mData.get(position).get(mKey);
        return value == null ? "" : value.toString();
    }

    private static String letterOf(String text) {
        if (text.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(text.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @SuppressWarnings("unchecked")
    private void sortAndIndex() {
        Comparator<Map<String, ?>> byText = (a, b) -> {
            String ta = a.get(mKey) == null ? "" : a.get(mKey).toString();
            String tb = b.get(mKey) == null ? "" : b.get(mKey).toString();
            String la = letterOf(ta);
            String lb = letterOf(tb);
            if (!la.equals(lb)) {
                return "#".equals(la) ? 1 : ("#".equals(lb) ? -1 : la.compareTo(lb));
            }
            return ta.toLowerCase(Locale.ROOT).compareTo(tb.toLowerCase(Locale.ROOT));
        };
        Collections.sort((List<Map<String, ?>>) mData, mReverse ? byText.reversed() : byText);
        mSections.clear();
        mSectionPositions.clear();
        for (int i = 0; i < mData.size(); i++) {
            String letter = letterOf(textOf(i));
            if (mSections.isEmpty() || !mSections.get(mSections.size() - 1).equals(letter)) {
                mSections.add(letter);
                mSectionPositions.add(i);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        sortAndIndex();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        View text = view.findViewById(mTextViewId);
        if (text instanceof TextView) {
            ((TextView) text).setText(textOf(position));
        }
        return view;
    }

    @Override
    public Object[] getSections() {
        return mSections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mSectionPositions.isEmpty()) {
            return 0;
        }
        return mSectionPositions.get(Math.max(0, Math.min(mSectionPositions.size() - 1, sectionIndex)));
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = mSectionPositions.size() - 1; i >= 0; i--) {
            if (position >= mSectionPositions.get(i)) {
                return i;
            }
        }
        return 0;
    }
}
