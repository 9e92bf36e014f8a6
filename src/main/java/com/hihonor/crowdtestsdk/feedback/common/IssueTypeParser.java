package com.hihonor.crowdtestsdk.feedback.common;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.hihonor.beta.common.log.L;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the product's list of feedback types from its XML resource (one element per type, the
 * type's fields as attributes) and finds a type by its bug type id.
 */
public class IssueTypeParser {
    private static final String TAG = "BETACLUB_SDK_ALL";
    private static final IssueTypeParser INSTANCE = new IssueTypeParser();

    private final List<IssueType> commonIssueType = new ArrayList<>();

    public static IssueTypeParser getInstance() {
        return INSTANCE;
    }

    public List<IssueType> getCommonIssueType() {
        return new ArrayList<>(commonIssueType);
    }

    /**
     * Replaces the list with the types of the XML resource xmlId; with no resource (0) the list
     * stays empty.
     */
    public synchronized void parseIssueType(Context context, int xmlId) {
        commonIssueType.clear();
        if (context == null || xmlId == 0) {
            return;
        }
        try (XmlResourceParser parser = context.getResources().getXml(xmlId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || parser.getAttributeCount() == 0
                        || parser.getAttributeValue(null, "bugTypeId") == null) {
                    continue;
                }
                IssueType issueType = new IssueType();
                issueType.setBugTypeId(parser.getAttributeIntValue(null, "bugTypeId", 0));
                issueType.setTitle(text(context, parser, "title"));
                issueType.setDesc(text(context, parser, "desc"));
                issueType.setImageId(parser.getAttributeResourceValue(null, "imageId", 0));
                issueType.setImageTitleBarId(parser.getAttributeResourceValue(null, "imageTitleBarId", 0));
                issueType.setLogId(parser.getAttributeValue(null, "logId"));
                issueType.setSort(parser.getAttributeIntValue(null, "sort", 0));
                String className = parser.getAttributeValue(null, "className");
                if (className != null) {
                    issueType.setClassName(className);
                }
                commonIssueType.add(issueType);
            }
        } catch (Exception e) {
            L.e(TAG, "[IssueTypeParser.parseIssueType]error:", e);
        }
    }

    private static String text(Context context, XmlResourceParser parser, String name) {
        int resId = parser.getAttributeResourceValue(null, name, 0);
        return resId != 0 ? context.getString(resId) : parser.getAttributeValue(null, name);
    }

    /**
     * The parsed type with this bug type id, or null when the product lists none.
     */
    public static IssueType getIssueTypeByBugTypeId(int bugTypeId) {
        for (IssueType issueType : INSTANCE.getCommonIssueType()) {
            if (issueType.getBugTypeId() == bugTypeId) {
                return issueType;
            }
        }
        return null;
    }
}
