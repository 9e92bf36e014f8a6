/*
 * Reads named animation parameters for one scene, each addressed by target, animator and parameter
 * name. At construction, init checks whether a scene XML resource with this name exists in the
 * androidhnext package. If it does, getParameter delegates to the platform's AnimSceneEx;
 * otherwise AnimSceneUtil parses the app's own scene XML once into the parameters map. A stored
 * value containing a colon is resolved as an Android resource reference, and any other value is
 * parsed as a literal into the requested type.
 */
package com.hihonor.hnanimscene;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.hihonor.android.content.res.AnimSceneEx;

import java.security.InvalidParameterException;
import java.util.Map;

public class AnimScene {
    private static final String TAG = "AnimScene";

    /**
     * True when the system package holds the scene; init then leaves parameters unloaded.
     */
    public boolean isXmlScene;

    public Context context;

    public String sceneName;

    /**
     * Reused lookup key: init fixes the scene name and level "0", and setKey overwrites the other
     * three names before each map lookup, so only level "0" entries can be found.
     */
    public ParameterKey currentKey;

    /**
     * Parsed scene contents, keyed by copies that the parser made, so mutating currentKey never
     * disturbs the stored keys.
     */
    public Map<ParameterKey, String> parameters;

    /**
     * Requested result type; the codes 0 to 4 passed to AnimSceneEx.getParameter match getValue.
     */
    public enum TypeValue {
        TYPE_STRING(0),
        TYPE_INT(1),
        TYPE_FLOAT(2),
        TYPE_BOOLEAN(3),
        TYPE_INTERPOLATOR(4);

        private int value;

        private TypeValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * init throws ParameterInvalidException when the app's scene XML can't be found or parsed, or
     * yields no parameters.
     */
    public AnimScene(Context context, String sceneName) throws ParameterInvalidException {
        this.context = context;
        this.sceneName = sceneName;
        init();
    }

    public <T> T getParameter(String targetName, String animatorName, String paramName, TypeValue typeValue)
        throws ParameterInvalidException {
        if (isXmlScene) {
            return getParameterFromSystem(targetName, animatorName, paramName, typeValue);
        }
        return getParameterFromMap(targetName, animatorName, paramName, typeValue);
    }

    public final <T> T getParameterFromMap(String targetName, String animatorName, String paramName, TypeValue typeValue)
        throws ParameterInvalidException {
        setKey(targetName, animatorName, paramName);
        if (!parameters.containsKey(currentKey)) {
            throw new ParameterInvalidException("No such parameters.");
        }
        // Interpolators always take the resource path, so a value like "0.5" requested as
        // TYPE_INTERPOLATOR fails in getResourceId with "Incorrect parameter name.".
        if (parameters.get(currentKey).contains(":") || typeValue == TypeValue.TYPE_INTERPOLATOR) {
            return getResourceValue(typeValue);
        } else {
            return getLiteralValue(typeValue);
        }
    }

    public final <T> T getParameterFromSystem(String targetName, String animatorName, String paramName, TypeValue typeValue)
        throws ParameterInvalidException {
        // The platform result is cast to T unchecked, so a wrong T surfaces as a
        // ClassCastException where the caller assigns the value.
        switch (typeValue) {
            case TYPE_STRING:
                return (T) AnimSceneEx.getParameter(context, sceneName, targetName, animatorName, paramName, 0);
            case TYPE_INT:
                return (T) AnimSceneEx.getParameter(context, sceneName, targetName, animatorName, paramName, 1);
            case TYPE_FLOAT:
                return (T) AnimSceneEx.getParameter(context, sceneName, targetName, animatorName, paramName, 2);
            case TYPE_BOOLEAN:
                return (T) AnimSceneEx.getParameter(context, sceneName, targetName, animatorName, paramName, 3);
            case TYPE_INTERPOLATOR:
                return (T) AnimSceneEx.getParameter(context, sceneName, targetName, animatorName, paramName, 4);
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    public final <T> T getResourceValue(TypeValue typeValue) throws ParameterInvalidException {
        int resId = getResourceId();
        // getIdentifier returns 0 when no resource matches the name, type and package.
        if (resId == 0) {
            throw new ParameterInvalidException("get error resId = 0, please check parameter format");
        }
        switch (typeValue) {
            case TYPE_STRING:
                try {
                    return (T) context.getResources().getString(resId);
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_INT:
                try {
                    return (T) Integer.valueOf(context.getResources().getInteger(resId));
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    // Resources.getFloat exists only from API 29, so older devices get a
                    // ParameterInvalidException instead of a missing-method error.
                    if (Build.VERSION.SDK_INT < 29) {
                        // API 29 = Android 10
                        throw new ParameterInvalidException(
                            "Build SDK too old.To use this API,SDK should higher than 29");
                    }
                    return (T) Float.valueOf(context.getResources().getFloat(resId));
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                } catch (NumberFormatException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    return (T) Boolean.valueOf(context.getResources().getBoolean(resId));
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_INTERPOLATOR:
                try {
                    // Loads the interpolator XML that the value references; for example,
                    // "app:interpolator/fast" resolves the resource "fast" of type "interpolator".
                    return (T) AnimationUtils.loadInterpolator(context, resId);
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    public final <T> T getLiteralValue(TypeValue typeValue) throws ParameterInvalidException {
        String literalValue = parameters.get(currentKey);
        switch (typeValue) {
            case TYPE_STRING:
                return (T) literalValue;
            case TYPE_INT:
                try {
                    // The hex prefix is recognised only in lowercase: "0x1F" gives 31, while
                    // "0X1F" reaches Integer.valueOf and fails. Values above 0x7FFFFFFF overflow
                    // parseInt and also end as ParameterInvalidException.
                    if (literalValue.startsWith("0x")) {
                        return (T) Integer.valueOf(Integer.parseInt(parameters.get(currentKey).substring(2), 16));
                    } else {
                        return (T) Integer.valueOf(parameters.get(currentKey));
                    }
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                } catch (NumberFormatException e) {
                    throw new ParameterInvalidException("NumberFormatException: " + e.getMessage());
                } catch (ClassCastException e) {
                    throw new ParameterInvalidException("ClassCastException: " + e.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    // Float.valueOf accepts Java float syntax such as "1.5", "1.5f" or "1e3"; any
                    // other text becomes a ParameterInvalidException.
                    return (T) Float.valueOf(parameters.get(currentKey));
                } catch (NumberFormatException e) {
                    throw new ParameterInvalidException("NumberFormatException: " + e.getMessage());
                } catch (ClassCastException e) {
                    throw new ParameterInvalidException("ClassCastException: " + e.getMessage());
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    // Only the exact lowercase "true" or "false" pass, so "True" is rejected even
                    // though Boolean.valueOf would accept it.
                    if (!parameters.get(currentKey).equals("true")
                        && !parameters.get(currentKey).equals("false")) {
                        throw new ParameterInvalidException("parameter is not a boolean value, please check.");
                    }
                    return (T) Boolean.valueOf(parameters.get(currentKey));
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    public final int getResourceId() throws ParameterInvalidException {
        // Expects package:type/name. For example, "app:integer/duration" splits into "app",
        // "integer" and "duration"; any other part count, such as the two parts of
        // "integer/duration", is rejected.
        String[] parts = parameters.get(currentKey).split("[:/]");
        if (parts != null && parts.length == 3) {
            // System scenes honour the package part; app scenes ignore it and look the name up in
            // the app's own package.
            if (isXmlScene) {
                return context.getResources().getIdentifier(parts[2], parts[1], parts[0]);
            } else {
                return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
            }
        } else {
            throw new ParameterInvalidException("Incorrect parameter name.");
        }
    }

    public final void detectXmlScene() {
        try {
            // A non-zero id means the androidhnext package holds a scene XML of this name, and
            // lookups then go to AnimSceneEx.
            if (context.getResources().getIdentifier(sceneName, "xml", "androidhnext") == 0) {
                isXmlScene = false;
            } else {
                isXmlScene = true;
            }
        } catch (InvalidParameterException e) {
            Log.d(TAG, "invalid parameters: " + e.getMessage());
            isXmlScene = false;
        }
    }

    public final void init() throws ParameterInvalidException {
        currentKey = new ParameterKey();
        currentKey.setLevelName("0");
        currentKey.setSceneName(sceneName);
        try {
            detectXmlScene();
            if (!isXmlScene) {
                parameters = AnimSceneUtil.loadParameters(context, sceneName);
                if (parameters == null) {
                    throw new ParameterInvalidException("The parsed xml content is empty!");
                }
            }
        } catch (ParameterInvalidException | Resources.NotFoundException e) {
            throw new ParameterInvalidException(e.getMessage());
        }
    }

    /**
     * Only the last three parts of the key change; the scene and level keep the values set in
     * init.
     */
    public final void setKey(String targetName, String animatorName, String paramName) {
        currentKey.setTargetName(targetName);
        currentKey.setAnimatorName(animatorName);
        currentKey.setParameterName(paramName);
    }
}
