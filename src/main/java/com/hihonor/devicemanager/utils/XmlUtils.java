/*
 * Reads key/value pairs from a bundled XML asset into a map. readKeyValues opens the asset through
 * the Context from DeviceManagerContext, walks it with a namespace-aware pull parser, and collects
 * the key and value attributes of each config element.
 */
package com.hihonor.devicemanager.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.service.DeviceManagerContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 *
 * xml 相关工具类
 *
 */
public class XmlUtils {

    private static final String TAG = "XmlUtils";

    private static final String XML_TAG = "config";

    private static final String ATTRIBUTE1 = "key";

    private  static final String ATTRIBUTE2 = "value";

    /**
     * 读取指定键值对的工具方法
     *
     * @param filePath 传入的文件路径
     * @return Map<String, String> 读取并且成功解析的映射表
     */
    @Nullable
    public static Map<String, String> readKeyValues(String filePath) {
        InputStream inputStream = null;
        Context context = DeviceManagerContext.getContext();
        // The returned map is empty when no config element has both attributes; null instead means
        // the asset could not be opened or parsed.
        Map<String, String> result = new HashMap<>();
        try {
            inputStream = context.getAssets().open(filePath);
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XmlPullParser parser = parserFactory.newPullParser();
            parser.setInput(inputStream, "UTF-8");

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // With namespace awareness on, getName gives the local name, so a prefixed element
                // whose local name is config also matches.
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals(XML_TAG)) {
                    String key = "";
                    String value = "";
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attributeName = parser.getAttributeName(i);
                        String attributeValue = parser.getAttributeValue(i);
                        if (attributeName.equals(ATTRIBUTE1)) {
                            key = attributeValue;
                        }
                        if (attributeName.equals(ATTRIBUTE2)) {
                            value = attributeValue;
                        }
                    }
                    // Elements missing either attribute, or with an empty one, are skipped, and a
                    // repeated key keeps the last value. Example: <config key="a" value="1"/> adds
                    // a=1, while <config key="b"/> adds nothing.
                    if (!key.isEmpty() && !value.isEmpty()) {
                        result.put(key, value);
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            DMLog.e(TAG, "read xml " + filePath + " error: " + e.getMessage());
            // Any exception, including a parse error part way through, discards the entries read
            // so far.
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                DMLog.e(TAG, "close InputStream error: " + e.getMessage());
            }
        }
        return result;
    }
}
