/*
 * Native module exposing device facts to JavaScript as constants: debug flag, landscape, tablet,
 * unfolded state, language, OS name and SDK level. The values are computed in getConstants() from
 * the application context, mostly through SysUtil.
 */
package com.dorbebex.react.nativemodules;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.dorbebex.react.utils.SysUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@ReactModule(name = MagicHostModule.NAME)
public class MagicHostModule extends ReactContextBaseJavaModule {
    public static final String NAME = "MagicHostModule";
    private static final String VALUE_ANDROID = "Android";

    public MagicHostModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Takes the first locale of the current configuration and joins language and country with a
     * hyphen, e.g. "en-US"; a locale without a country gives "en-".
     */
    public static String getSystemLanguage(Context context) {
        final Locale locale;
        locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage()+ "-" + locale.getCountry();
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> map = new HashMap<>();
        map.put("isDebug", Boolean.FALSE);
        map.put("isLandscape", SysUtil.isLandscape(getReactApplicationContext()));
        map.put("isPad", SysUtil.isTablet(getReactApplicationContext()));
        map.put("isUnfoldedState", SysUtil.isUnfoldedState(getReactApplicationContext()));
        map.put("language", getSystemLanguage(getReactApplicationContext()));
        map.put("os", VALUE_ANDROID);
        // SDK level as a string, e.g. "33".
        map.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        return map;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
