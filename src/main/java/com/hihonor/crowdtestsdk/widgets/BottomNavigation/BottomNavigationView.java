package com.hihonor.crowdtestsdk.widgets.BottomNavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar of tabs at the bottom of the multi-page screens. {@link #material()} collects the tabs (icon,
 * checked icon, title, checked colour) and builds them into the bar; the returned
 * {@link NavigationController} switches them.
 */
public class BottomNavigationView extends LinearLayout {
    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    /**
     * Tabs of the bar, in order.
     */
    public class MaterialBuilder {
        private final List<NavigationController.Item> items = new ArrayList<>();

        public MaterialBuilder addItem(int drawable, int checkedDrawable, String title, int checkedColor) {
            items.add(new NavigationController.Item(drawable, checkedDrawable, title, checkedColor));
            return this;
        }

        /** Puts the tabs into the bar; null when no tab was added. */
        public NavigationController build() {
            if (items.isEmpty()) {
                return null;
            }
            removeAllViews();
            List<View> views = new ArrayList<>();
            for (NavigationController.Item item : items) {
                LinearLayout tab = new LinearLayout(getContext());
                tab.setOrientation(VERTICAL);
                tab.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(getContext());
                TextView title = new TextView(getContext());
                title.setText(item.title);
                title.setGravity(Gravity.CENTER);
                TextView badge = new TextView(getContext());
                badge.setVisibility(GONE);
                tab.addView(icon);
                tab.addView(title);
                tab.addView(badge);
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                views.add(tab);
            }
            NavigationController controller = new NavigationController(items, views);
            controller.setSelect(0);
            return controller;
        }
    }
}
