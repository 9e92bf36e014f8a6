/*
 * Loads an animation scene from the app's XML resources into a map from five-part ParameterKey to
 * the raw val string. loadParameters resolves the resource id, loadFromResId opens the parser, and
 * parseScene walks the start tags. parseScene keeps the most recent scene, level, target and
 * animator names in one mutable key and stores a copy of it for each parameter element. Nesting is
 * checked only against the name of the previous start tag, because end tags are not tracked.
 */
package com.hihonor.hnanimscene;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnimSceneUtil {
    private static final String TAG = "AnimSceneUtil";

    public static Map<ParameterKey, String> loadParameters(Context context, String filename)
        throws ParameterInvalidException, Resources.NotFoundException {
        try {
            // An unknown name yields 0, and getXml(0) then throws Resources.NotFoundException,
            // which reaches the caller unwrapped.
            int resId = context.getResources().getIdentifier(filename, "xml", context.getPackageName());
            return loadFromResId(context, filename, resId);
        } catch (XmlPullParserException | IOException e) {
            throw new Resources.NotFoundException("Can't load animation scene " + filename);

        }
    }

    public static Map<ParameterKey, String> loadFromResId(Context context, String filename, int resId)
        throws ParameterInvalidException, XmlPullParserException, IOException {
        XmlResourceParser parser = context.getResources().getXml(resId);
        return parseScene(parser, filename);
    }

    public static Map<ParameterKey, String> parseScene(XmlPullParser xmlParser, String filename)
        throws IOException, XmlPullParserException, ParameterInvalidException {
        // The loop ends at END_DOCUMENT or at an end tag back at this starting depth, so only the
        // subtree under the parser's current position is read.
        int outerDepth = xmlParser.getDepth();
        int event;
        // Name of the last start tag; it starts as "scene", so a document may also open directly
        // with a level element.
        String tag = "scene";
        Map<ParameterKey, String> parameters = new HashMap<ParameterKey, String>();
        // Working key that carries names down to later elements. Because end tags don't reset it,
        // a second target after a parameter keeps the current level, and a new animator keeps the
        // current target.
        ParameterKey currentKey = new ParameterKey();
        while ((event = xmlParser.next()) != XmlPullParser.END_DOCUMENT
            && (event != XmlPullParser.END_TAG || xmlParser.getDepth() > outerDepth)) {
            if (event == XmlPullParser.START_TAG) {
                String name = xmlParser.getName();
                switch (name) {
                    case "level": {
                        // Allowed predecessors: level after scene or parameter, target after level
                        // or parameter, animator after target or parameter, and parameter after
                        // animator or parameter; so a target directly inside scene throws.
                        if (!tag.equals("scene") && !tag.equals("parameter")) {
                            throw new ParameterInvalidException("parser error, invalid structure");
                        }
                        tag = name;
                        String levelName = getNameAttr(xmlParser);
                        if (levelName != null) {
                            currentKey.setLevelName(levelName);
                        } else {
                            throw new ParameterInvalidException("parser error, lack of level name attr");
                        }
                        break;
                    }
                    case "target": {
                        if (!tag.equals("level") && !tag.equals("parameter")) {
                            throw new ParameterInvalidException("parser error, invalid structure");
                        }
                        tag = name;
                        String targetName = getNameAttr(xmlParser);
                        if (targetName != null) {
                            currentKey.setTargetName(targetName);
                        } else {
                            throw new ParameterInvalidException("parser error, lack of target name attr");
                        }
                        break;
                    }
                    case "animator": {
                        if (!tag.equals("target") && !tag.equals("parameter")) {
                            throw new ParameterInvalidException("parser error, invalid structure");
                        }
                        tag = name;
                        String animatorName = getNameAttr(xmlParser);
                        if (animatorName != null) {
                            currentKey.setAnimatorName(animatorName);
                        } else {
                            throw new ParameterInvalidException("parser error, lack of animator name attr");
                        }
                        break;
                    }
                    case "parameter": {
                        if (!tag.equals("animator") && !tag.equals("parameter")) {
                            throw new ParameterInvalidException("parser error, invalid structure");
                        }
                        tag = name;
                        String parameterName = getNameAttr(xmlParser);
                        String parameterValue = getValueAttr(xmlParser);
                        if (parameterName == null || parameterValue == null) {
                            throw new ParameterInvalidException("parser error, lack of parameter name or value attr");
                        }
                        currentKey.setParameterName(parameterName);
                        // Stores a fresh copy because currentKey keeps changing, and a repeated
                        // key overwrites the earlier value. Example: in scene file "s", level "0",
                        // target "btn", animator "scale" and parameter name "duration" with val
                        // "300" store the key (s, 0, btn, scale, duration) with the value "300".
                        parameters.put(
                            new ParameterKey(currentKey.getSceneName(), currentKey.getLevelName(),
                                currentKey.getTargetName(), currentKey.getAnimatorName(),
                                currentKey.getParameterName()),
                            parameterValue);
                        break;
                    }
                    case "scene": {
                        // The scene part comes from the resource filename rather than an
                        // attribute, so it matches AnimScene's sceneName; a scene element is
                        // accepted after any tag.
                        currentKey.setSceneName(filename);
                        tag = name;
                        break;
                    }
                    default:
                        // Any element other than these five aborts the parse.
                        throw new ParameterInvalidException("parser error, invalid tag");
                }
            }
        }
        // The last start tag must be a parameter, so a scene ending with an empty level, target or
        // animator is rejected.
        if (!tag.equals("parameter")) {
            throw new ParameterInvalidException("parser error, invalid structure");
        }
        if (parameters.isEmpty()) {
            return null;
        }
        return parameters;
    }

    /**
     * Reads the name attribute without a namespace; if it is absent, the missing attribute is
     * logged and null is returned, which each caller turns into a ParameterInvalidException.
     */
    public static String getNameAttr(XmlPullParser xmlParser) {
        String name = xmlParser.getAttributeValue(null, "name");
        if (name == null) {
            Log.e(TAG, "parser incorrectly, the name attr doesn't exist in this tag " + xmlParser.getName());
        }
        return name;
    }

    /**
     * Same contract for the val attribute, which only parameter elements read.
     */
    public static String getValueAttr(XmlPullParser xmlParser) {
        String val = xmlParser.getAttributeValue(null, "val");
        if (val == null) {
            Log.e(TAG, "parser incorrectly, the val attr doesn't exist in this tag " + xmlParser.getName());
        }
        return val;
    }
}
