/*
 * Static helpers used when rendering and opening template cards and floors: they turn card and
 * floor beans into Bundles for the next screen, pick and decorate each card's first link, format
 * counts, convert between dp and px, and read and write boolean flags in the private "app_pref"
 * preferences file. buildCardBundle depends on getLinkUrlWithReport, which passes the wi value to
 * ReportManager. The two preference methods share one file name, so getBooleanPref reads what
 * setBooleanPref wrote. InnerGridLayoutManager is a grid that will not scroll on either axis.
 */
package com.hihonor.operation.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.LinkBean;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * TemplateUtils
 *
 */
public class TemplateUtils {

    /**
     * isOrpheusUrl
     *
     * @param url url
     * @return boolean
     */
    public static boolean isOrpheusUrl(String url) {
        // Uri.parse keeps the scheme's case and equals is case-sensitive, so only the lower-case
        // scheme matches; the catch turns any parse problem into false.
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if ("honororpheus".equals(Uri.parse(url).getScheme())) {
                OpLog.info("TemplateUtils", "checkOrpheusUrl:scheme true");
                return true;
            }
        } catch (Exception e) {
            OpLog.error("TemplateUtils", "checkOrpheusUrl:exception.");
        }
        return false;
    }

    /**
     * dp--float dimension convert to px--float
     *
     * @param mResources mResources
     * @param dimenValue dimenValue
     * @return int
     */
    public static int dimenToPx(Resources mResources, int dimenValue) {
        // Treats dimenValue as dp and truncates rather than rounds, e.g. 10 dp at density 2.75 is
        // 27.5, returned as 27; mResources must not be null.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimenValue,
                mResources.getDisplayMetrics());
    }

    /**
     * capitalisze first
     *
     * @param text text
     * @return String
     */
    public static String capitalizeFirst(String text) {
        // Null or empty input returns "", never null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // "OK" is kept as is; any other text becomes its first char upper-cased plus the rest
        // lower-cased in English, e.g. "hELLO World" gives "Hello world".
        if (TextUtils.equals(text, "OK")) {
            return text;
        }
        final char first = text.charAt(0);
        return Character.toUpperCase(first) + text.substring(1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * formatCount
     *
     * @param count count
     * @return String
     */
    public static String formatCount(int count) {
        // Below 1000 the plain number is returned; from 1000 on the value is shown in units of ten
        // thousand with two decimals, e.g. 12345 becomes 1.2345 and formats as "1.23W", 1500 as
        // "0.15W". The decimal separator follows the default locale.
        if (count < 1000) {
            return String.valueOf(count);
        }
        DecimalFormat df = new DecimalFormat("0.00");
        double result = count / 10000D;
        return df.format(result) + "W";
    }

    public static String formatThousands(int count) {
        if (count == 0) {
            return "0.0K";
        }
        // The "#.0" pattern drops the leading zero, so 500 gives ".5K" of length 3, which the
        // check below turns into "0.5K"; 1500 gives "1.5K" and is returned unchanged.
        DecimalFormat df = new DecimalFormat("#.0");
        double result = count / 1000D;
        String rsl = df.format(result) + "K";
        if (rsl.length() == 3) {
            return "0" + rsl;
        } else {
            return rsl;
        }
    }

    /**
     * buildCardBundle
     *
     * @param item      item
     * @param wi        wi
     * @param parentId  parentId
     * @return Bundle
     */
    public static Bundle buildCardBundle(CardTemplateInfoBean item, String wi, String parentId) {
        // item must not be null; linkUrl is the first link with wi appended and is null when the
        // card has no usable link.
        String contentId = item.getContentId();
        String title = item.getTitle();
        int type = item.getType();
        int subType = item.getSubType();
        String link = getLinkUrlWithReport(item, wi);
        Bundle bundle = new Bundle();
        bundle.putString("content_Id", contentId);
        // is_boutique_scene is written only when a boutique scene type exists, so receivers read
        // null, not "0", otherwise.
        if (!TextUtils.isEmpty(item.getBoutiqueSceneType())) {
            bundle.putString("is_boutique_scene", "1");
        }
        bundle.putString("custom_scene_type", item.getCustomSceneType());
        bundle.putString("title", title);
        bundle.putInt("type", type);
        bundle.putInt("subType", subType);
        bundle.putString("linkUrl", link);
        bundle.putString("wi", wi);
        bundle.putString("floor_template_type", parentId);
        return bundle;
    }

    /**
     * px转换成dp
     *
     * @param context context
     * @param pxValue px
     * @return dp
     */
    public static int pxToDp(Context context, float pxValue) {
        if (context == null) {
            return (int) pxValue;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return (int) pxValue;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return (int) pxValue;
        }

        // Inverse of dpToPx with the same half-up rounding, e.g. 28 px at density 2.75 gives 10.18
        // + 0.5, truncated to 10 dp.
        return (int) (pxValue / displayMetrics.density + 0.5f);
    }

    /**
     * getBottomLink2
     *
     * @param bean bean
     * @return String
     */
    public static String getBottomLink2(CardTemplateInfoBean bean) {
        // Only the first LinkBean is consulted; a missing or empty list and an empty bottom link
        // all return null, never "".
        List<LinkBean> links = bean.getContentLinkDtoList();
        if (CollectionUtils.isEmpty(links)) {
            return null;
        }
        final int index = 0;
        String link = links.get(index).getBottomLink();
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        return link;
    }

    /**
     * getLinkUrlWithReport
     *
     * @param bean bean
     * @param wi   wi
     * @return String
     */
    public static String getLinkUrlWithReport(CardTemplateInfoBean bean, String wi) {
        List<LinkBean> links = bean.getContentLinkDtoList();
        if (CollectionUtils.isEmpty(links)) {
            return null;
        }
        final int index = 0;
        // Same first-entry rule as getBottomLink2 but with the link URL; only a non-empty URL
        // reaches ReportManager.appendWiToUrl.
        String link = links.get(index).getLinkUrl();
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        return ReportManager.appendWiToUrl(link, wi);
    }

    /**
     * buildFloorBundle
     *
     * @param item      item
     * @param wi        wi
     * @return Bundle
     */
    public static Bundle buildFloorBundle(FloorInfoLItemData item, String wi) {
        Bundle bundle = new Bundle();
        bundle.putString("floor_template_more_title", item.getBean().getTitle());
        bundle.putString("floor_template_type", item.getBean().getFloorTemplateId());
        boolean cardViewsShow = false;
        // getCardViewsShow is boxed and is checked for null before unboxing; only the value 1
        // turns the flag on, so null, 0 or 2 all store 0.
        if (null != item.getBean().getCardViewsShow()) {
            int cardViewsShow1 = item.getBean().getCardViewsShow();
            final int flag = 1;
            cardViewsShow = cardViewsShow1 == flag;
        }
        bundle.putInt("more_page_cards_view_show", cardViewsShow ? 1 : 0);
        bundle.putString("floor_id", item.getBean().getFloorId());
        bundle.putString("operation_id", item.getOperationId());
        bundle.putString("wi", wi);
        bundle.putString("code", item.getCode());
        return bundle;
    }

    /**
     * getBooleanPref
     *
     * @param context context
     * @param key     key
     * @return boolean
     */
    public static boolean getBooleanPref(Context context, String key) {
        if (context == null) {
            return false;
        }
        // A missing key reads as false; the file name must match the one setBooleanPref writes.
        SharedPreferences sharePreference = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        if (sharePreference != null) {
            return sharePreference.getBoolean(key, false);
        }
        return false;
    }

    /**
     * setBooleanPref
     *
     * @param context Context
     * @param key     String
     * @param value   Boolean
     * @return write result
     */
    public static boolean setBooleanPref(Context context, String key, boolean value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharePreference = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        if (sharePreference == null) {
            return false;
        }
        SharedPreferences.Editor editor = sharePreference.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread and reports whether the write
        // succeeded, which is returned and logged on failure.
        boolean ret = editor.commit();
        if (!ret) {
            OpLog.warn("templateUtils", "set bool pref - Error writing pref key: " + key);
        }
        return ret;
    }

    /**
     * InnerGridLayoutManager
     *
     */
    public static class InnerGridLayoutManager extends GridLayoutManager {

        public InnerGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        /**
         * Both directions report no scrolling, so the grid never scrolls itself and leaves
         * scrolling to whatever contains it.
         */
        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    }

}
