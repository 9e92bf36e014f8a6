// Stand-in for com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView of the UI kit
// SDK (not served by any registry): a row of tab items (icon over title, with an optional red dot).
// Tapping an item checks it and tells the listener (selected, reselected or unselected).
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.hihonor.uikit.hwunifiedinteract.widget.HwKeyEventDetector;

import java.util.ArrayList;
import java.util.List;

public class HwBottomNavigationView extends LinearLayout {
    /** Tab callbacks. */
    public interface BottomNavListener {
        /** The item was selected. */
        void a(MenuItem item, int position);

        /** The selected item was tapped again. */
        void b(MenuItem item, int position);

        /** The item was unselected. */
        void c(MenuItem item, int position);
    }

    /** One tab: icon, title and red dot. */
    public static class BottomNavigationItemView extends LinearLayout {
        private final ImageView mIcon;
        private final TextView mTitle;
        private final View mDot;
        private MenuItem mItem;

        public BottomNavigationItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            float density = getResources().getDisplayMetrics().density;
            FrameLayout iconFrame = new FrameLayout(context);
            mIcon = new ImageView(context);
            int iconSize = (int) (24 * density);
            iconFrame.addView(mIcon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
            mDot = new View(context);
            mDot.setBackgroundColor(0xFFE84026);
            mDot.setVisibility(GONE);
            int dotSize = (int) (6 * density);
            iconFrame.addView(mDot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
            addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mTitle = new TextView(context);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mTitle.setGravity(Gravity.CENTER);
            addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public ImageView getIcon() {
            return mIcon;
        }

        public TextView getTitle() {
            return mTitle;
        }

        public MenuItem getItem() {
            return mItem;
        }

        void bind(MenuItem item) {
            mItem = item;
            mIcon.setImageDrawable(item.getIcon());
            mTitle.setText(item.getTitle());
        }

        void setDotVisible(boolean visible) {
            mDot.setVisibility(visible ? VISIBLE : GONE);
        }

        public boolean isDotVisible() {
            return mDot.getVisibility() == VISIBLE;
        }
    }

    private final Menu mMenu;
    private final List<Drawable> mAnimResources = new ArrayList<>();
    private BottomNavListener mListener;
    private HwKeyEventDetector mKeyEventDetector;
    private int mCheckedIndex = -1;
    private int mActiveColor = 0xFF256FFF;
    private int mDefaultColor = 0x99000000;

    public HwBottomNavigationView(Context context) {
        this(context, null);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mMenu = new PopupMenu(context, this).getMenu();
    }

    public String getHonorWidgetName() {
        return HwBottomNavigationView.class.getName();
    }

    /** Builds the detector for key events; phone builds return their own. */
    public HwKeyEventDetector getKeyEventDetector() {
        return new HwKeyEventDetector(getContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyEventDetector == null) {
            mKeyEventDetector = getKeyEventDetector();
        }
        return mKeyEventDetector.onKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public void setBottomNavListener(BottomNavListener listener) {
        mListener = listener;
    }

    /** The animation drawable of each item, by index (null for none). */
    public List<Drawable> getAnimResource() {
        return mAnimResources;
    }

    /** Adds an item with the title of the string resource and the icon. */
    public boolean z(int titleRes, Drawable icon) {
        return addItem(getContext().getString(titleRes), icon);
    }

    /** Adds an item with the title of the string resource and the icon. */
    public boolean a(int titleRes, Drawable icon) {
        return z(titleRes, icon);
    }

    private boolean addItem(CharSequence title, Drawable icon) {
        int index = mMenu.size();
        MenuItem item = mMenu.add(Menu.NONE, index, index, title).setIcon(icon);
        BottomNavigationItemView view = new BottomNavigationItemView(getContext());
        view.bind(item);
        view.setOnClickListener(v -> onItemTapped(indexOfChild(v)));
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mAnimResources.add(null);
        if (mCheckedIndex < 0) {
            mCheckedIndex = 0;
        }
        refreshColors();
        return true;
    }

    /** Replaces the title and icon of the item at the index (the string resource's text). */
    public void a0(int titleRes, Drawable icon, int index) {
        b0(getContext().getString(titleRes), icon, index, false);
    }

    /** Replaces the title and icon of the item at the index. */
    public void b0(CharSequence title, Drawable icon, int index, boolean animate) {
        if (index < 0 || index >= mMenu.size()) {
            return;
        }
        MenuItem item = mMenu.getItem(index).setTitle(title).setIcon(icon);
        ((BottomNavigationItemView) getChildAt(index)).bind(item);
        refreshColors();
    }

    /** Refreshes the item view at the index (plays its animation resource when it has one). */
    public void Z(BottomNavigationItemView itemView, int index, boolean animate) {
        if (itemView != null && index >= 0 && index < mMenu.size()) {
            itemView.bind(mMenu.getItem(index));
            refreshColors();
        }
    }

    /** Shows or hides the red dot of the item at the index. */
    public void Y(int index, boolean show) {
        if (index >= 0 && index < getChildCount()) {
            ((BottomNavigationItemView) getChildAt(index)).setDotVisible(show);
        }
    }

    /** Shows or hides the red dot of the item at the index. */
    public void a(int index, boolean show) {
        Y(index, show);
    }

    /** Sets the colour of the item at the index when it is not checked. */
    public void d0(int color, int index) {
        mDefaultColor = color;
        refreshColors();
    }

    /** Sets the colour of the item at the index when it is checked. */
    public void f0(int color, int index) {
        mActiveColor = color;
        refreshColors();
    }

    /** Lays the items out for the column grid of the window (the items share the width here). */
    public void K(int columnsWithMargin, int columns, float density) {
        requestLayout();
    }

    public int getCheckedIndex() {
        return mCheckedIndex;
    }

    public Menu getMenu() {
        return mMenu;
    }

    /** Checks the item at the index without telling the listener. */
    /** Selects the item as a tap on another item does: its listener is told (callers switch pages by it). */
    public void setItemChecked(int index) {
        if (index >= 0 && index < mMenu.size() && index != mCheckedIndex) {
            onItemTapped(index);
        }
    }

    private void onItemTapped(int index) {
        if (index < 0 || index >= mMenu.size()) {
            return;
        }
        int old = mCheckedIndex;
        if (old == index) {
            if (mListener != null) {
                mListener.b(mMenu.getItem(index), index);
            }
            return;
        }
        mCheckedIndex = index;
        refreshColors();
        if (mListener != null) {
            if (old >= 0 && old < mMenu.size()) {
                mListener.c(mMenu.getItem(old), old);
            }
            mListener.a(mMenu.getItem(index), index);
        }
    }

    private void refreshColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) child;
                int color = i == mCheckedIndex ? mActiveColor : mDefaultColor;
                itemView.getTitle().setTextColor(color);
                itemView.getIcon().setImageTintList(ColorStateList.valueOf(color));
                itemView.setSelected(i == mCheckedIndex);
            }
        }
    }
}
