/*
 * Supplies blur-parameter objects built by reflection from the class named in the constructor
 * strings, one object per int argument, which callers hold only as Object. Each getParams method
 * builds its instance on its first call through HwReflectUtil.getConstructedInstance, passing a
 * single int. It caches that instance in the matching static field and returns it on later calls.
 * When construction yields null, the getter returns defaultParams instead. defaultParams is built
 * once, at class initialization, through the same helper with null type and argument arrays. The
 * cache fields are public and mutable, so any code that assigns them changes what later getters
 * return.
 */
package com.hihonor.uikit.hnblurswitch.widget;

import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

/**
 * class hnContrastEnhanceParams
 *
 */
public class HnContrastEnhanceParams {
    /**
     * defaultParams
     */
    public static final Object defaultParams = HwReflectUtil.getConstructedInstance("com.hihonor.android"
        + ".view.HnBlurParametersEx", null, null);
    /**
     * Caches filled lazily, one per getter. Null means the object was not yet built or
     * construction returned null; in either case the next getter call tries again.
     */
    public static Object blurParams308;
    public static Object blurParams309;
    public static Object blurParams304;
    public static Object blurParams305;
    public static Object blurParams306;
    public static Object blurParams307;
    public static Object blurParams313;
    public static Object blurParams312;
    public static Object blurParams315;
    public static Object blurParams314;

    /**
     * get Params 312
     *
     * @return Object
     */
    public static Object getParams312() {
        // A null field triggers a reflective construction with the single int argument 312. The
        // result is stored even when null, so a failed attempt is repeated on every call.
        if (blurParams312 == null) {
            blurParams312 = HwReflectUtil.getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx",
                    new Class[]{int.class}, new Object[]{312});
        }
        // Falls back to defaultParams while the cached instance is still null, so callers get null
        // only if defaultParams is null as well.
        return blurParams312 == null ? defaultParams : blurParams312;
    }

    /**
     * get Params 315
     *
     * @return Object
     */
    public static Object getParams315() {
        // The remaining getters repeat getParams312 step for step. They differ only in the int
        // passed to the constructor and the field that caches the result.
        if (blurParams315 == null) {
            blurParams315 = HwReflectUtil.getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx",
                    new Class[]{int.class}, new Object[]{315});
        }
        return blurParams315 == null ? defaultParams : blurParams315;
    }

    /**
     * get Params 314
     *
     * @return Object
     */
    public static Object getParams314() {
        if (blurParams314 == null) {
            blurParams314 = HwReflectUtil.getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx",
                    new Class[]{int.class}, new Object[]{314});
        }
        return blurParams314 == null ? defaultParams : blurParams314;
    }

    /**
     * get Params 306
     *
     * @return Object
     */
    public static Object getParams306() {
        if (blurParams306 == null) {
            blurParams306 = HwReflectUtil.getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx",
                    new Class[]{int.class}, new Object[]{306});
        }
        return blurParams306 == null ? defaultParams : blurParams306;
    }

    /**
     * get Params 307
     *
     * @return Object
     */
    public static Object getParams307() {
        if (blurParams307 == null) {
            blurParams307 = HwReflectUtil.getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx",
                    new Class[]{int.class}, new Object[]{307});
        }
        return blurParams307 == null ? defaultParams : blurParams307;
    }

    /**
     * get Params 313
     *
     * @return Object
     */
    public static Object getParams313() {
        if (blurParams313 == null) {
            blurParams313 = HwReflectUtil.getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx",
                    new Class[]{int.class}, new Object[]{313});
        }
        return blurParams313 == null ? defaultParams : blurParams313;
    }

    /**
     * get Params 309
     *
     * @return Object
     */
    public static Object getParams309() {
        if (blurParams309 == null) {
            blurParams309 = HwReflectUtil.getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx",
                    new Class[]{int.class}, new Object[]{309});
        }
        return blurParams309 == null ? defaultParams : blurParams309;
    }

    /**
     * get Params 308
     *
     * @return Object
     */
    public static Object getParams308() {
        if (blurParams308 == null) {
            blurParams308 = HwReflectUtil.getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx",
                    new Class[]{int.class}, new Object[]{308});
        }
        return blurParams308 == null ? defaultParams : blurParams308;
    }

    /**
     * get Params 305
     *
     * @return Object
     */
    public static Object getParams305() {
        if (blurParams305 == null) {
            blurParams305 = HwReflectUtil.getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx",
                    new Class[]{int.class}, new Object[]{305});
        }
        return blurParams305 == null ? defaultParams : blurParams305;
    }

    /**
     * get Params 304
     *
     * @return Object
     */
    public static Object getParams304() {
        if (blurParams304 == null) {
            blurParams304 = HwReflectUtil.getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx",
                    new Class[]{int.class}, new Object[]{304});
        }
        return blurParams304 == null ? defaultParams : blurParams304;
    }
}
