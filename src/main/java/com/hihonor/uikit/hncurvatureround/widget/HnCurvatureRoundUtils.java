/*
 * Builds and applies clip paths for rectangles with rounded corners, choosing between
 * Path.addRoundRect and the curvature path from MAGEAlgorithm. The clipCanvas methods delegate to
 * createClipPath or createClipPathWithRadii. Those resolve a Context, falling back to the
 * application context found through ActivityThread, and pass its Resources to the
 * createCurvaturePath methods. The curvature path is used only when the roundType argument is 1, a
 * radius reaches 12dp, the shape is not already a circle-like square and the global setting cached
 * in g2Enable and roundType is on. The static caches use -1 for not loaded and are never reset
 * once set. The rest of the class reads system properties and calls a view hook through
 * reflection.
 */
package com.hihonor.uikit.hncurvatureround.widget;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hncurvatureround.R;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.dorbebex.mage.algorithm.MAGEAlgorithm;

import java.lang.reflect.Method;

/**
 * HnCurvatureRoundUtils
 *
 */
public class HnCurvatureRoundUtils {
    /**
     * Cached by getAppContext on the first successful lookup and returned directly afterwards.
     */
    public static Context appContext;

    /**
     * Global round type read from the system resource hn_uikit_round_type; -1 means not loaded
     * yet. Method parameters named roundType shadow this field, so inside the path builders the
     * plain name is the caller's value and only the log lines read this field.
     */
    public static int roundType = -1;

    /**
     * Cached value of the hn_uikit_G2_enable resource; -1 means not read yet, and only 1 counts as
     * enabled.
     */
    public static int g2Enable = -1;

    /**
     * Filled by loadG2Params, either from system properties or from the defaults there, and passed
     * on by applyG2Enable.
     */
    public static float g2ParamA;

    public static float g2ParamB;

    /**
     * One algorithm instance and one scratch rectangle are shared by every call; tempRect is
     * overwritten each time a curvature path is built.
     */
    public static MAGEAlgorithm mageAlgorithm = new MAGEAlgorithm();

    public static RectF tempRect = new RectF();

    /**
     * Looked up once at class initialization; loadG2Params checks it for null before invoking it.
     */
    public static final Method systemPropertyGetter = HwReflectUtil.getMethod("get",  new Class[] {String.class},
            "com.hihonor.android.os.SystemPropertiesEx");

    /**
     * clipCanvasRound
     *
     * @param context   context
     * @param curCanvas curCanvas
     * @param curPath   curPath
     * @param roundType roundType
     * @param rect      rect
     * @param radius    radius
     */
    public static void clipCanvasRound(Context context, Canvas curCanvas, Path curPath,
                                       int roundType, RectF rect, float radius) {
        // A null canvas is skipped before any path is built, so curPath is not touched.
        if (curCanvas == null) {
            return;
        }
        // Canvas.clipPath with no op argument intersects the current clip with the path.
        curCanvas.clipPath(createClipPath(context, curPath, roundType, rect, radius));
    }

    /**
     * clipCanvasRadii
     *
     * @param context   context
     * @param curCanvas curCanvas
     * @param curPath   curPath
     * @param roundType roundType
     * @param rect      rect
     * @param radius    radius
     */
    public static void clipCanvasRadii(Context context, Canvas curCanvas, Path curPath,
                                       int roundType, RectF rect, float[] radius) {
        if (curCanvas == null) {
            return;
        }
        curCanvas.clipPath(createClipPathWithRadii(context, curPath, roundType, rect, radius));
    }

    /**
     * clipCanvasRadiiOp
     *
     * @param context   context
     * @param curCanvas curCanvas
     * @param curPath   curPath
     * @param roundType roundType
     * @param rect      rect
     * @param radius    radius
     * @param regionOp  regionOp
     */
    public static void clipCanvasRadiiOp(Context context, Canvas curCanvas, Path curPath,
                                         int roundType, RectF rect, float[] radius, Region.Op regionOp) {
        if (curCanvas == null) {
            return;
        }
        // Same as clipCanvasRadii, except that regionOp decides how the path combines with the
        // existing clip.
        curCanvas.clipPath(createClipPathWithRadii(context,
                curPath, roundType, rect, radius), regionOp);
    }

    /**
     * Both the resource flag and the global round type must be on. isRoundTypeCurvature treats a
     * missing system resource as false, but if ensureRoundType has already run it has cached 1 in
     * that case, so the answer depends on which was called first.
     */
    public static boolean isG2Enable(Resources resources) {
        return isG2ResourceEnabled(resources) && isRoundTypeCurvature(resources);
    }

    /**
     * createClipPath
     *
     * @param context   context
     * @param curPath   curPath
     * @param roundType roundType
     * @param rect      rect
     * @param radius    radius
     * @return Path
     */
    public static Path createClipPath(Context context, Path curPath,
                                      int roundType, RectF rect, float radius) {
        // RectF.isEmpty is true when left >= right or top >= bottom; such rectangles get a new
        // empty Path and curPath is left unchanged.
        if ((rect == null) || (rect.isEmpty())) {
            return new Path();
        }
        // Loads the global round type from the caller's resources; with a null context it does
        // nothing, and the field is loaded later, if at all, through isG2Enable.
        ensureRoundType(context);
        Context mContext = context;
        // Without a context the application context is used; if that also cannot be found, a plain
        // rounded rectangle is returned with no curvature handling.
        if (mContext == null) {
            mContext = getAppContext();
            if (mContext == null) {
                return createRoundRectPath(curPath, rect.left, rect.top, rect.right, rect.bottom, radius);
            }
        }

        return createCurvaturePath(mContext.getResources(), curPath, roundType,
                rect.left, rect.top, rect.right, rect.bottom, radius);
    }

    /**
     * createClipPathWithRadii
     *
     * @param context {@link Context}
     * @param curPath {@link Path}
     * @param roundType roundType
     * @param rect {@link RectF}
     * @param radius  radius
     * @return {@link Path}
     */
    public static Path createClipPathWithRadii(Context context, Path curPath,
                                               int roundType, RectF rect, float[] radius) {
        if ((rect == null) || (rect.isEmpty())) {
            return new Path();
        }
        ensureRoundType(context);
        if (context == null) {
            context = getAppContext();
            if (context == null) {
                return createRoundRectPathWithRadii(curPath, rect.left, rect.top, rect.right, rect.bottom, radius);
            }
        }

        return createCurvaturePathWithRadii(context.getResources(), curPath, roundType,
                rect.left, rect.top, rect.right, rect.bottom, radius);
    }

    /**
     * createCurvaturePath
     *
     * @param curResource curResource
     * @param curPath curPath
     * @param roundType roundType
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     * @param radius radius
     * @return Path
     */
    public static Path createCurvaturePath(Resources curResource, Path curPath, int roundType,
                                           float left, float top, float right, float bottom, float radius) {
        // Width and height are truncated to whole pixels, e.g. 100.7 becomes 100, and only these
        // integers are used for the square test and the clamp below.
        int integerWidth = (int) (right - left);
        int integerHeight = (int) (bottom - top);
        Path result = curPath;
        if (result == null) {
            result = new Path();
        } else {
            result.reset();
        }
        // A zero or negative radius yields a plain rectangle.
        if (Float.compare(radius, 0f) <= 0) {
            Log.w("Kit-RoundUtils", "radius < 0," + radius);
            result.addRect(left, top, right, bottom, Path.Direction.CW);
        } else {
            // Only the argument value 1 selects curvature handling; any other value, including -1,
            // gets a standard rounded rectangle.
            if (roundType != 1) {
                if (HnLogger.isDebuggable()) {
                    Log.d("Kit-RoundUtils", "roundType = " + roundType);
                }
                result.addRoundRect(left, top, right, bottom, radius, radius, Path.Direction.CW);
            } else {
                // curvature rounding only applies to radii of at least 12dp
                if (!((curResource != null)
                        && (Float.compare(radius, curResource.getDisplayMetrics().density * 12f) >= 0))) {
                    if (HnLogger.isDebuggable()) {
                        Log.d("Kit-RoundUtils",
                                "resource is null or radius < 12dp, " + radius);
                    }
                    // With density 3 the threshold is 36 px, so a radius of 30 px ends here with a
                    // standard rounded rectangle.
                    result.addRoundRect(left, top, right, bottom, radius, radius, Path.Direction.CW);
                    return result;
                }
                float diameter = radius * 2f;
                float widthF = integerWidth;
                float halfWidth = widthF / 2f;
                float heightF = integerHeight;
                float halfHeight = heightF / 2f;
                // A square whose diameter reaches its width is already a circle, e.g. 80x80 with
                // radius 40 gives diameter 80, so the standard path is kept.
                if ((integerWidth == integerHeight)
                        && (Float.compare(diameter, widthF) >= 0)) {
                    result.addRoundRect(left, top, right, bottom, radius, radius, Path.Direction.CW);
                } else {
                    // A radius too large for either side is clamped to half the shorter side:
                    // 200x60 with radius 40 has diameter 80 > 60, so the radius becomes min(100,
                    // 30) = 30.
                    if ((diameter > widthF) || (diameter > heightF)) {
                        radius = Math.min(halfWidth, halfHeight);
                    }
                    // Even after the checks above, the curvature path needs the global setting;
                    // otherwise the clamped radius goes to a standard rounded rectangle.
                    boolean isKitG2Enable = isG2Enable(curResource);
                    if (isKitG2Enable) {
                        if (HnLogger.isDebuggable()) {
                            Log.d("Kit-RoundUtils", "isKitG2Enable is true, use G2 with round Radius");
                        }
                        tempRect.set(left, top, right, bottom);
                        mageAlgorithm.buildRoundedPath(result, tempRect, radius);
                    } else {
                        if (HnLogger.isDebuggable()) {
                            Log.d("Kit-RoundUtils",
                                    "G2 status = false, use normal round Radius, status:"
                                            + g2Enable + HnCurvatureRoundUtils.roundType);
                        }
                        result.addRoundRect(left, top, right, bottom, radius, radius, Path.Direction.CW);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads only indices 0, 2, 4 and 6, the first value of each pair, so the second value of every
     * pair is ignored; the array needs at least seven elements.
     */
    public static CurvatureRadii computeCornerRadii(float[] radiusArray, float width, float height) {
        CurvatureRadii result = new CurvatureRadii();
        result.setTopLeft(radiusArray[0]);
        result.setTopRight(radiusArray[2]);
        result.setBottomLeft(radiusArray[4]);
        result.setBottomRight(radiusArray[6]);
        return result;
    }

    /**
     * createCurvaturePathWithRadii
     *
     * @param curResource {@link Resources}
     * @param curPath     {@link Path}
     * @param roundType   roundType
     * @param left        left
     * @param top         top
     * @param right       right
     * @param bottom      bottom
     * @param radiusArray Array of eight rounded corner radii
     * @return {@link Path}
     */
    public static Path createCurvaturePathWithRadii(Resources curResource, Path curPath, int roundType,
                                                    float left, float top, float right, float bottom, float[] radiusArray) {
        Path result = curPath;
        boolean useG2 = false;
        if (result == null) {
            result = new Path();
        } else {
            result.reset();
        }
        // Anything other than an eight-value array gives a plain rectangle, the same shape as a
        // zero radius in createCurvaturePath.
        if ((radiusArray == null) || (radiusArray.length != 8)) {
            Log.w("Kit-RoundUtils", "radius is null or length != 8");
            result.addRect(left, top, right, bottom, Path.Direction.CW);
        } else {
            // Any roundType argument other than 1 passes the eight radii straight to addRoundRect.
            if (roundType != 1) {
                if (HnLogger.isDebuggable()) {
                    Log.d("Kit-RoundUtils", "roundType is not TYPE_CURVATURE_ROUND");
                }
                result.addRoundRect(left, top, right, bottom, radiusArray, Path.Direction.CW);
            } else {
                if (curResource != null) {
                    // Curvature is considered when any one of the eight values reaches 12dp: with
                    // density 2.5 the threshold is 30 px, so {8,8,8,8,32,32,8,8} qualifies while
                    // eight values of 24 do not.
                    float radius = curResource.getDisplayMetrics().density * 12f;
                    for (int index = 0; index < radiusArray.length; index++) {
                        if (Float.compare(radiusArray[index], radius) >= 0) {
                            useG2 = true;
                            break;
                        }
                    }
                    if (useG2) {
                        // Sizes are truncated to whole pixels here too before the corner radii are
                        // compared.
                        int integerWidth = (int) (right - left);
                        int integerHeight = (int) (bottom - top);
                        CurvatureRadii cornerRadii = computeCornerRadii(radiusArray, integerWidth, integerHeight);
                        // A square whose four first-of-pair radii are equal and at least half its
                        // width is a circle, so the standard path with the original array is used.
                        if ((integerWidth == integerHeight)
                                && (Float.compare(cornerRadii.getTopLeft(), cornerRadii.getTopRight()) == 0)
                                && (Float.compare(cornerRadii.getTopRight(), cornerRadii.getBottomLeft()) == 0)
                                && (Float.compare(cornerRadii.getBottomLeft(), cornerRadii.getBottomRight()) == 0)
                                && (Float.compare(cornerRadii.getTopLeft(), integerWidth / 2f) >= 0)) {
                            result.addRoundRect(left, top, right, bottom, radiusArray, Path.Direction.CW);
                        } else {
                            boolean isKitG2Enable = isG2Enable(curResource);
                            if (isKitG2Enable) {
                                if (HnLogger.isDebuggable()) {
                                    Log.d("Kit-RoundUtils", "isKitG2Enable is true, use G2 with radios");
                                }
                                tempRect.set(left, top, right, bottom);
                                // The per-corner list passed on is in the order top-left,
                                // top-right, bottom-left, bottom-right, as taken from
                                // computeCornerRadii.
                                float[] radiusList = new float[]{cornerRadii.getTopLeft(), cornerRadii.getTopRight(),
                                        cornerRadii.getBottomLeft(), cornerRadii.getBottomRight()};
                                mageAlgorithm.buildRoundedPathPerCorner(result, tempRect, radiusList);
                            } else {
                                if (HnLogger.isDebuggable()) {
                                    Log.d("Kit-RoundUtils",
                                            "isKitG2Enable = false, use normal radios, status:"
                                                    + g2Enable + HnCurvatureRoundUtils.roundType);
                                }
                                result.addRoundRect(left, top, right, bottom, radiusArray, Path.Direction.CW);
                            }
                        }
                    } else {
                        result.addRoundRect(left, top, right, bottom, radiusArray, Path.Direction.CW);
                        if (HnLogger.isDebuggable()) {
                            Log.d("Kit-RoundUtils", "useG2 is false, All radius < 12dp");
                        }
                    }
                } else {
                    // Without resources the 12dp threshold cannot be computed, so the standard
                    // path is used.
                    if (HnLogger.isDebuggable()) {
                        Log.i("Kit-RoundUtils", "resources is null, use normal radius");
                    }
                    result.addRoundRect(left, top, right, bottom, radiusArray, Path.Direction.CW);
                    if (HnLogger.isDebuggable()) {
                        Log.d("Kit-RoundUtils", "useG2 is false, All radius < 12dp");
                    }
                }
            }
        }
        return result;
    }

    /**
     * createRoundRectPath
     *
     * @param curPath curPath
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     * @param radius radius
     * @return Path
     */
    public static Path createRoundRectPath(Path curPath, float left, float top, float right, float bottom, float radius) {
        // Reuses curPath after resetting it, or allocates a new Path when it is null; there is no
        // curvature handling here.
        Path result = curPath;
        if (result == null) {
            result = new Path();
        }
        result.reset();
        result.addRoundRect(left, top, right, bottom, radius, radius, Path.Direction.CW);
        return result;
    }

    /**
     * createRoundRectPathWithRadii
     *
     * @param curPath {@link Path}
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     * @param radiusArray radiusArray
     * @return {@link Path}
     */
    public static Path createRoundRectPathWithRadii(Path curPath, float left, float top, float right,
                                                    float bottom, float[] radiusArray) {
        // Same as createRoundRectPath but takes the eight-value radii array.
        Path result = curPath;
        if (result == null) {
            result = new Path();
        }
        result.reset();
        result.addRoundRect(left, top, right, bottom, radiusArray, Path.Direction.CW);
        return result;
    }

    /**
     * Loads the global round type only while it is still -1 and the context is non-null.
     */
    public static void ensureRoundType(Context context) {
        if (context == null) {
            return;
        }
        if (roundType == -1) {
            loadRoundType(context.getResources());
        }
    }

    public static boolean isG2ResourceEnabled(Resources resources) {
        // The first call with non-null resources reads and caches the flag; a call with null
        // resources returns false without caching, so a later call can still load it.
        if (g2Enable == -1) {
            if (resources == null) {
                return false;
            }
            g2Enable = resources.getInteger(R.integer.hn_uikit_G2_enable);
        }
        return g2Enable == 1;
    }


    /**
     * Reads both parameters as system properties through reflection only when the getter was found
     * and SDK_INT is 35 or lower. Both must be present and parse as floats; otherwise the defaults
     * below are used. g2ParamA is assigned before g2ParamB is parsed, so if only the second fails,
     * the defaults replace both.
     */
    public static void loadG2Params() {
        if (systemPropertyGetter != null) {
            if (Build.VERSION.SDK_INT <= 35) {
                String paramA = (String) HwReflectUtil.invokeMethod(null, systemPropertyGetter, new Object[]{"hnagp_view_round_corner_g2_param_a"});
                String paramB = (String) HwReflectUtil.invokeMethod(null, systemPropertyGetter, new Object[]{"hnagp_view_round_corner_g2_param_b"});
                if (paramA != null && paramB != null) {
                    try {
                        g2ParamA = Float.parseFloat(paramA);
                        g2ParamB = Float.parseFloat(paramB);
                        return;
                    } catch (NumberFormatException e) {
                        HnLogger.warning(e.toString());
                    }
                }
            }
        }
        // Giving default params.
        g2ParamA = 1.728f;
        g2ParamB = 1.064f;
    }

    /**
     * Looks the resource up in the androidhnext package; a missing id returns false and leaves the
     * field at -1, unlike loadRoundType, which caches 1 in that case.
     */
    public static boolean isRoundTypeCurvature(Resources resources) {
        if (roundType == -1) {
            if (resources == null) {
                return false;
            }
            int id = resources.getIdentifier("hn_uikit_round_type", "integer", "androidhnext");
            if (id <= 0) {
                return false;
            }
            roundType = resources.getInteger(id);
        }
        return roundType == 1;
    }

    public static void loadRoundType(Resources resources) {
        if (resources == null) {
            return;
        }
        if (roundType == -1) {
            int roundTypeId = resources.getIdentifier("hn_uikit_round_type", "integer",
                    "androidhnext");
            if (roundTypeId > 0) {
                roundType = resources.getInteger(roundTypeId);
            } else {
                // A missing system resource makes the global round type default to 1.
                roundType = 1;
            }
        }
    }

    /**
     * getWidgetsRoundType
     *
     * @param view widget view
     * @return int
     */
    public static int getWidgetsRoundType(@NonNull View view) {
        // Returns 0 when the view, its resources or the androidhnext id is missing. Otherwise the
        // view's tag under that id decides: Boolean true gives 1, false gives 0, and no tag or a
        // non-Boolean tag gives 1.
        int roundValue = 0;
        if (view == null || view.getResources() == null) {
            return roundValue;
        }
        int id = view.getResources().getIdentifier(
                "hn_enable_widgets_curvature_round", "id", "androidhnext");
        if (id <= 0) {
            if (HnLogger.isDebuggable()) {
                Log.i("Kit-RoundUtils",
                        "getWidgetsRoundType: hn_enable_widgets_curvature_round id <= 0");
            }
            return roundValue;
        }
        Object guideCurveRoundValue = view.getTag(id);
        if (guideCurveRoundValue instanceof Boolean) {
            return (((Boolean) guideCurveRoundValue).booleanValue())
                    ? 1
                    : 0;
        }
        return 1;
    }

    /**
     * getDefaultRoundType
     *
     * @return int
     */
    public static int getDefaultRoundType() {
        return 1;
    }

    /**
     * isCurvatureEnabled
     *
     * @param context context
     * @return boolean
     */
    public static boolean isCurvatureEnabled(Context context) {
        // A null context counts as disabled; otherwise this is the same check as isG2Enable.
        if (context == null) {
            return false;
        }
        return isG2Enable(context.getResources());
    }

    /**
     * Finds the current Application through reflection on ActivityThread and caches its
     * application context. When no application is returned, null is returned without caching, so
     * the next call tries again; a ClassNotFoundException is logged and the still-null cache is
     * returned.
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Application currentApplication = (Application) HwReflectUtil.callMethod(null,
                    "currentApplication", new Class[]{}, new Object[]{}, activityThread);
            if (currentApplication != null) {
                appContext = currentApplication.getApplicationContext();
            } else {
                Log.e("Kit-RoundUtils", "application is null");
                return null;
            }
        } catch (ClassNotFoundException except) {
            Log.e("Kit-RoundUtils", "getAppContext:" + except.getMessage());
        }
        return appContext;
    }

    /**
     * applyG2Enable
     *
     * @param view       view
     * @param isEnable   isEnable
     */
    public static void applyG2Enable(@NonNull View view, boolean isEnable) {
        // Reloads the parameters on every call before passing them on, so changed property values
        // are picked up each time.
        loadG2Params();
        applyViewG2Enable(view, isEnable, g2ParamA, g2ParamB);
    }

    public static void applyViewG2Enable(@NonNull View view,
                                         boolean isEnable, float paramA, float paramB) {
        try {
            // Calls the static setG2Enable(View, boolean, float, float) on
            // com.hihonor.android.view.ViewEx by reflection; if the class is absent, the exception
            // is logged and the view is left unchanged.
            Class<?> className = Class.forName("com.hihonor.android.view.ViewEx");
            HwReflectUtil.callMethod(null,
                    "setG2Enable",
                    new Class[] {View.class, boolean.class, float.class, float.class},
                    new Object[] {view, isEnable, paramA, paramB}, className);
        } catch (ClassNotFoundException e) {
            HnLogger.error(e.getMessage());
        }
    }
}
