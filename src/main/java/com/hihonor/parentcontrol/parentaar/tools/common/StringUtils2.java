package com.hihonor.parentcontrol.parentaar.tools.common;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.AppInfo2;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class StringUtils2 {
    public static String getTrimmedValue(AppInfo2 appInfo) {
        if (appInfo == null) {
            return "";
        }
        return trimOrEmpty(appInfo.getSecondCategoryName());
    }

    public static String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Null or blank input yields an empty key; anything else goes to the CharSequence overload.
     */
    public static String toSortKey(String value) {
        String trimmed = trimOrEmpty(value);
        if (TextUtils.isEmpty(trimmed)) {
            return "";
        }
        // The cast selects the CharSequence overload; without it this call resolves to this same
        // method and recurses forever.
        return toSortKey((CharSequence) trimmed);
    }

    public static CharSequence nullToEmpty(CharSequence value) {
        return value == null ? "" : value;
    }

    /**
     * appInfo must not be null. Stores the trimmed name, and the sort key of that name in the
     * summary field.
     */
    public static void normalizeFields(AppInfo2 appInfo) {
        String trimmed = trimOrEmpty(appInfo.getSecondCategoryName());
        appInfo.setSecondCategoryName(trimmed);
        appInfo.setSummary(toSortKey(trimmed));
    }

    /**
     * Builds a sort key. On API 29+ it converts Han to Latin, strips accents, lowercases and
     * removes whitespace and punctuation, e.g. "Café  Bar!" gives "cafebar". Otherwise it
     * lowercases and removes whitespace only.
     */
    public static String toSortKey(CharSequence value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.toString().trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        try {
            String normalized = null;
            // android.icu.text.Transliterator exists only from API 29.
            if (Build.VERSION.SDK_INT >= 29) {
                Transliterator transliterator = Transliterator.getInstance(
                    "Han-Latin/Names; NFD; [:Nonspacing Mark:] Remove; NFC");
                normalized = transliterator.transliterate(trimmed);
            }
            if (normalized != null) {
                normalized = normalized.toLowerCase(Locale.getDefault())
                    .replaceAll("[\\s\\p{Punct}]+", "");
            }
            // If removing punctuation leaves nothing, e.g. "!!!", the simpler key "!!!" is used so
            // the result is never empty.
            if (normalized != null && !normalized.isEmpty()) {
                return normalized;
            }
        } catch (Throwable ignored) {
        }
        return trimmed.toLowerCase(Locale.getDefault()).replaceAll("\\s+", "");
    }

    /**
     * Entries must already be sorted by the comparator. Returns the index after the last element
     * equal to key: [1,3,3,5] with key 3 gives 3. An empty list gives 0.
     */
    public static int upperBound(List<Object> entries, Object key, Comparator<Object> comparator) {
        int low = 0;
        int high = entries.size();
        while (low < high) {
            // An unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            Object midElement = entries.get(mid);
            if (comparator.compare(midElement, key) <= 0) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    /**
     * Type 105 sorts first, 103 second, all others third. Null sorts after everything.
     */
    public static int getSortRank(AppInfo2 appInfo) {
        if (appInfo == null) {
            return Integer.MAX_VALUE;
        }
        int appType = appInfo.getAppType();
        if (appType == 105) {
            return 0;
        } else if (appType == 103) {
            return 1;
        }
        return 2;
    }

    /**
     * Segment keys are compared trimmed; null gives "".
     */
    public static String normalizeKey(String key) {
        return trimOrEmpty(key);
    }

    /**
     * Title shown on a segment's header and footer: the trimmed category name.
     */
    public static String formatSegmentTitle(CharSequence title) {
        return title == null ? "" : title.toString().trim();
    }

    public static String getSegmentTitle(String key) {
        return formatSegmentTitle(normalizeKey(key));
    }

    /**
     * Fills the segment key from the app's store category and the sort label from its name.
     * Header (105) and footer (106) items keep the key they were given.
     */
    public static void initSortInfo(AppInfo2 appInfo) {
        if (appInfo == null) {
            return;
        }
        if (appInfo.getItemType() != 105 && appInfo.getItemType() != 106) {
            appInfo.setSegmentKey(normalizeKey(appInfo.getSecondCategoryName()));
        }
        appInfo.setSortLabel(toSortKey(appInfo.getLabel()));
    }

    /**
     * Segment an item sorts in; null sorts in the unnamed segment.
     */
    public static String getSortGroup(AppInfo2 appInfo) {
        return appInfo == null ? "" : normalizeKey(appInfo.getSegmentKey());
    }

    /**
     * Order inside a segment: the header (105) first, names in plain letters or digits (0), other
     * names that sort by their transliterated key (1), the footer (106) last.
     */
    public static int getNameType(AppInfo2 appInfo) {
        if (appInfo == null) {
            return 2;
        }
        if (appInfo.getItemType() == 105) {
            return -1;
        }
        if (appInfo.getItemType() == 106) {
            return 2;
        }
        CharSequence label = appInfo.getLabel();
        if (TextUtils.isEmpty(label)) {
            return 0;
        }
        char first = label.toString().trim().isEmpty() ? ' ' : label.toString().trim().charAt(0);
        return (first < 128 && Character.isLetterOrDigit(first)) ? 0 : 1;
    }

    /**
     * Index after the last entry that sorts at or before the item, in a list sorted by the
     * comparator.
     */
    public static int findInsertIndex(List<Object> entries, AppInfo2 item, Comparator<Object> comparator) {
        return upperBound(entries, item, comparator);
    }
}
