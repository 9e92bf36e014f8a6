/*
 * Looks up a named <string> entry in an XML file bundled in the app's assets. readUrlFromAssets
 * opens and configures a pull parser and hands it to findStringValue. That method walks the parse
 * events until it reaches a string element whose name attribute matches. readUrlFromAssets then
 * turns a missing entry, or any read or parse error, into an empty string.
 */
package com.hihonor.hm.remoteconfigcore.util;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLUtil {

    @Nullable
    public static String findStringValue(@NonNull XmlPullParser parser, String targetName) throws XmlPullParserException, IOException {
        // Scanning starts from the parser's current event, so entries before that point are not
        // seen. A miss leaves the parser at END_DOCUMENT.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if ("string".equals(parser.getName())) {
                    String nameAttr = parser.getAttributeValue(null, "name");
                    if (targetName.equals(nameAttr)) {
                        // nextText returns the element's text, for example "v" for <string
                        // name="key">v</string>. It throws if the element contains child tags.
                        return parser.nextText();
                    }
                }
            }
            eventType = parser.next();
        }
        return null;
    }

    @NonNull
    public static String readUrlFromAssets(@NonNull Context context, String targetName) {
        String value = null;
        try {
            InputStream inputStream = context.getAssets().open("hihonor/remoteconfig_urls.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            // A null encoding lets the parser detect the encoding from the document itself.
            parser.setInput(inputStream, null);
            value = XMLUtil.findStringValue(parser, targetName);
            inputStream.close();
        } catch (XmlPullParserException e) {
            Log.e("RemoteConfigManager", "Error parsing XML", e);
        } catch (IOException e) {
            Log.e("RemoteConfigManager", "Error reading XML file", e);
        }
        if (value == null) {
            value = "";
        }
        return value;
    }
}
