/*
 * Builds one group icon from the app icons of up to four packages. Each package name is turned
 * into a drawable (installed icon, then cached icon, then a default icon) and then into a bitmap.
 * The bitmaps are laid out on a square, faintly shaded, rounded background: one icon is returned
 * alone, two sit side by side, three form a triangle and four form a two-by-two grid. Sizes come
 * from fixed dp values converted to pixels, so the result scales with screen density.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.barchart.BarChartUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupBitmapUtils for building group icon.
 *
 */
public class GroupBitmapUtils {
    private static final String TAG = "GroupBitmapUtils";

    /**
     * build group drawable
     *
     * @param context context
     * @param packageNames data list
     * @return group drawable
     */
    @Nullable
    public static BitmapDrawable buildGroupDrawable(Context context, List<String> packageNames) {
        if (context == null || packageNames == null) {
            Logger2.warn(TAG, "buildGroupBitmapDrawable-> get null parameters.");
            return null;
        }
        Bitmap bitmap = buildGroupIcon(context, packageNames);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * get drawable by package
     *
     * @param context context
     * @param packageName package
     * @return drawable
     */
    public static Drawable getAppIconDrawable(@NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        Drawable drawable = null;
        try {
            // Lookup order: the installed app's icon, then an icon cached in the app-list
            // database, then the bundled default icon. A missing package is logged rather than
            // thrown.
            drawable = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException exception) {
            Logger2.warn(TAG, "getDrawableByPackage -> NameNotFoundException");
        }
        if (drawable == null) {
            drawable = AppListDbHelper.getInstance().getCachedIcon(packageName);
        }
        return drawable != null ? drawable : context.getDrawable(R.drawable.default_app_icon);
    }

    /**
     * compose bitmaps
     *
     * @param bitmaps  list of bitmaps
     * @param maxWidth the picture max width
     * @param leftist  the size of each small icon
     * @param spacing  the picture space
     * @param radius   the background round radius
     * @return bitmap
     */
    @Nullable
    public static Bitmap composeBitmaps(List<Bitmap> bitmaps, int maxWidth, int leftist, int spacing, int radius) {
        // A null or empty list, or a non-positive size, yields null.
        if (bitmaps == null || bitmaps.isEmpty() || maxWidth <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(maxWidth, maxWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The background is black at 5% opacity, drawn as a rounded square covering the whole
        // bitmap.
        paint.setColor(Color.argb(0.05f, 0, 0, 0));
        RectF rect = new RectF(0, 0, maxWidth, maxWidth);
        canvas.drawRoundRect(rect, radius, radius, paint);
        int iconCount = bitmaps.size();
        for (int i = 0; i < iconCount; i++) {
            float left;
            float top;
            // Each icon is scaled and center-cropped to a leftist by leftist square before it is
            // placed.
            Bitmap compose = ThumbnailUtils.extractThumbnail(bitmaps.get(i), leftist, leftist);
            if (iconCount == 1) {
                // With a single icon the first bitmap is returned as given, with no background and
                // no scaling.
                return bitmaps.get(0);
            } else if (iconCount == 2) {
                // Two icons are centred vertically and placed left to right. At density 1
                // (maxWidth 48, spacing 4, leftist 18) top is 15 and left is 4, then 26.
                top = (maxWidth - leftist) / 2.0f;
                left = spacing + (spacing + leftist) * i;
            } else if (iconCount == 3) {
                // Three icons: the first is centred on the top row (left 15, top 4 at density 1)
                // and the other two share the bottom row at left 4 and 26, top 26.
                if (i != 0) {
                    top = spacing * 2.0f + leftist;
                    left = spacing * i + (i - 1) * leftist;
                } else {
                    top = spacing;
                    left = (maxWidth - leftist) / 2.0f;
                }
            } else {
                // Four or more icons use a two-by-two grid, with the column taken from i % 2 and
                // the row from i >= 2. At density 1 the lefts are 4 and 26 and the tops are 4 and
                // 26. buildGroupIcon passes at most four icons.
                left = spacing + (i % 2) * (spacing + leftist);
                if (i >= 2) {
                    top = spacing * 2.0f + leftist;
                } else {
                    top = spacing;
                }
            }
            RectF rectF = new RectF(left, top, leftist + left, leftist + top);
            // With a null source rect and paint, the whole thumbnail is drawn scaled into rectF.
            canvas.drawBitmap(compose, null, rectF, null);
        }
        return bitmap;
    }

    /**
     * buildGroupIcon
     *
     * @param context context
     * @param packageNames the package list
     * @return group icon bitmap
     */
    @Nullable
    public static Bitmap buildGroupIcon(Context context, List<String> packageNames) {
        if (context == null || packageNames == null) {
            Logger2.warn(TAG, "buildGroupIcon-> get null parameters.");
            return null;
        }

        List<Bitmap> drawables = loadBitmaps(context, packageNames);
        final int maxWidth = BarChartUtils.dipToPx(context, 48f);
        final int spacing = BarChartUtils.dipToPx(context, 4f);
        final int radius = BarChartUtils.dipToPx(context, 8f);
        // Worked example: 48dp square and 4dp gaps give leftist = (48 - 3*4) / 2 = 18dp, so two
        // icons and three gaps fill a row exactly: 4+18+4+18+4 = 48.
        final int leftist = (maxWidth - spacing * 3) / 2;
        return composeBitmaps(drawables, maxWidth, leftist, spacing, radius);
    }

    private static List<Bitmap> loadBitmaps(@NonNull Context context, List<String> packageNames) {
        List<Bitmap> bitmaps = new ArrayList<>();
        int size = packageNames.size();
        // Only the first four entries are considered. Empty names among them are skipped, not
        // replaced, so fewer than four icons may result.
        if (size > 4) {
            size = 4;
        }
        for (int i = 0; i < size; i++) {
            String packageName = packageNames.get(i);
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            packageName = DataUtils.getHiMoviveRealPackageName(packageName);
            Drawable drawable = GroupBitmapUtils.getAppIconDrawable(context, packageName);
            // A BitmapDrawable's bitmap is used directly, and an adaptive icon is rendered into a
            // new bitmap at its intrinsic size. Any other drawable type is logged and left out of
            // the group.
            if (drawable instanceof BitmapDrawable) {
                bitmaps.add(((BitmapDrawable) drawable).getBitmap());
            } else if (drawable instanceof AdaptiveIconDrawable) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                bitmaps.add(bitmap);
            } else {
                Logger2.error(TAG, "unknown drawable:" + drawable);
            }
        }
        return bitmaps;
    }
}
