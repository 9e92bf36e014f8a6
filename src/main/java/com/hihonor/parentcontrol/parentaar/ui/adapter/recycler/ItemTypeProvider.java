/*
 * Maps each list item to a view type, and each view type to a layout, for the always-allow list.
 * App entries become type 1 when their package is protected, type 2 when their own type is 0, and
 * type 3 otherwise. Header items keep type 4 or 5, other header types become 6, and any other
 * object gets 0. getLayoutId sends 5 and 6 to the title layout and 4 to the tips layout; all other
 * types, including 0, go to the app item layout.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.CollatedAppInfo;

public class ItemTypeProvider implements MultiItemLayoutSupport<Object> {
    /**
     * Apps with these package names are shown without an add or remove button; the match is on the
     * exact name.
     */
    public static final String[] PROTECTED_PACKAGES = {"com.hihonor.android.launcher",
            "com.android.incallui", "com.android.settings"};

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 5: // section titles
            case 6:
                return R.layout.always_allow_title;
            case 4: // tips
                return R.layout.always_allow_tips;
            default:
                return R.layout.always_allow_app_item;
        }
    }

    @Override
    public int getItemViewType(int position, Object item) {
        // Protection is checked before the app's type, so a protected app is type 1 even when its
        // type is 0.
        if (item instanceof CollatedAppInfo) {
            AppInfo2 collatedAppInfo = (CollatedAppInfo) item;
            if (isProtectedPackage(collatedAppInfo)) {
                return 1;
            }
            if (collatedAppInfo.getType() == 0) {
                return 2;
            }
            return 3;
        }
        if (item instanceof HeaderItem) {
            HeaderItem header = (HeaderItem) item;
            if (header.getType() == 4) {
                return 4;
            }
            if (header.getType() == 5) {
                return 5;
            }
            return 6;
        }
        return 0;
    }

    /**
     * The type given here decides the row: 4 is a tip, 5 is a title, and any other value is a
     * title with an extra top margin.
     */
    public static class HeaderItem {
        private final String text;
        private final int type;

        public HeaderItem(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public String getText() {
            return this.text;
        }

        public int getType() {
            return type;
        }
    }

    public static boolean isProtectedPackage(AppInfo2 app) {
        boolean isProtected = false;
        // Stops scanning at the first exact match; with no match the result stays false.
        for (String protectedPackage : PROTECTED_PACKAGES) {
            if (app.getPackageName().equals(protectedPackage)) {
                isProtected = true;
                break;
            }
        }
        return isProtected;
    }
}
