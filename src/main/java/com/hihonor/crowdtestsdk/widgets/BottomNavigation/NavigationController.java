/*
 * Drives the tabs that BottomNavigationView builds. Each tab view is a vertical group whose
 * children 0, 1 and 2 are the icon, the title and the badge, and the controller reads them by
 * those positions. setSelect is the single path for a change of tab. It is reached from a tab
 * click, from a page change of a linked ViewPager, or from the caller, and it repaints the tabs,
 * moves the pager and notifies listeners. items and views are parallel lists indexed alike.
 */
package com.hihonor.crowdtestsdk.widgets.BottomNavigation;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.crowdtestsdk.widgets.BottomNavigation.listener.OnTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects the tabs of a {@link BottomNavigationView}, keeps a linked ViewPager on the same page,
 * shows unread counts on tabs and tells the listeners of each choice.
 */
public class NavigationController {
    private final List<Item> items;
    private final List<View> views;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Stays -1 until the first setSelect, so the builder's setSelect(0) counts as a change (with
     * old -1) rather than as a repeat.
     */
    private int selected = -1;

    NavigationController(List<Item> items, List<View> views) {
        this.items = items;
        this.views = views;
        for (int i = 0; i < views.size(); i++) {
            // Copied into a final local so that each lambda keeps its own tab index.
            final int index = i;
            views.get(i).setOnClickListener(v -> setSelect(index));
        }
    }

    /** Pages and tabs follow each other from now on. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        // Brings the pager to the tab already chosen, without animation, but only when its adapter
        // has that page. With selected 3 and a four-page adapter, the pager jumps to page 3; with
        // a three-page adapter it stays put.
        if (selected >= 0 && pager.getAdapter() != null && selected < pager.getAdapter().getCount()) {
            pager.setCurrentItem(selected, false);
        }
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Count shown on a tab; 0 or less hides it. */
    public void setMessageNumber(int index, int number) {
        if (index < 0 || index >= views.size()) {
            return;
        }
        // Child 2 is the badge, which the builder adds third.
        TextView badge = (TextView) ((ViewGroup) views.get(index)).getChildAt(2);
        // Counts above 99 are capped in the text, so 150 shows 99+. Zero and negative numbers are
        // still written but the badge is hidden.
        badge.setText(number > 99 ? "99+" : String.valueOf(number));
        badge.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }

    public void setSelect(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        // Choosing the current tab again fires only onRepeat, with no repaint and no onSelected.
        if (index == selected) {
            for (OnTabItemSelectedListener listener : listeners) {
                listener.onRepeat(index);
            }
            return;
        }
        int old = selected;
        selected = index;
        // Every tab is repainted, not just the old and new ones, so the first selection from -1
        // needs no special case. Unchecked titles turn grey.
        for (int i = 0; i < views.size(); i++) {
            ViewGroup tab = (ViewGroup) views.get(i);
            Item item = items.get(i);
            boolean checked = i == index;
            ((ImageView) tab.getChildAt(0)).setImageResource(checked ? item.checkedDrawable : item.drawable);
            ((TextView) tab.getChildAt(1)).setTextColor(checked ? item.checkedColor : Color.GRAY);
        }
        if (viewPager != null && viewPager.getCurrentItem() != index && viewPager.getAdapter() != null
                && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
        // Listeners get the new index and the previous one, which is -1 on the first selection.
        for (OnTabItemSelectedListener listener : listeners) {
            listener.onSelected(index, old);
        }
    }

    /**
     * One tab: icons, title and the colour of its chosen state.
     */
    static final class Item {
        final int drawable;
        final int checkedDrawable;
        final String title;
        final int checkedColor;

        Item(int drawable, int checkedDrawable, String title, int checkedColor) {
            this.drawable = drawable;
            this.checkedDrawable = checkedDrawable;
            this.title = title;
            this.checkedColor = checkedColor;
        }
    }
}
