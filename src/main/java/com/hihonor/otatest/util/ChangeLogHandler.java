/*
 * Parses a change-log XML document with SAX into one ChangeLogData per language element, then
 * picks the feature lines for the device language. startDocument creates the list. startElement on
 * language opens an entry with its name and code attributes, text inside feature elements is added
 * to that entry's list, and endElement on language stores the entry. getCurrentFeatures runs after
 * parsing and matches OtaUtils.getLocalLanguage(), falling back to the EN-US entry.
 */
package com.hihonor.otatest.util;

import android.text.TextUtils;

import com.hihonor.otatest.data.ChangeLogData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChangeLogHandler extends DefaultHandler {
    private static final String TAG = "ota_change_log";


    public String currentElement;

    /**
     * Null until startDocument runs; getCurrentFeatures returns an empty list in that case.
     */
    public List<ChangeLogData> changeLogs;

    public ChangeLogData currentLanguage;

    public List<String> currentFeatures;


    /**
     * Returns the items of the first entry whose upper-cased code contains language, skipping
     * entries without items, or an empty list if none match. language is compared as given, so
     * only upper-case input can match letters; for example, code "en-us" matches "EN-US".
     */
    public final List<String> getFeaturesByLanguage(String language) {
        List<String> items = new ArrayList<>();
        for (ChangeLogData changeLog : changeLogs) {
            if (changeLog == null || changeLog.getItems() == null) {
                continue;
            }
            if (changeLog.getCode().toUpperCase(Locale.ROOT)
                    .contains(language)) {
                items = changeLog.getItems();
                break;
            }
        }
        return items;
    }

    public List<String> getCurrentFeatures() {
        List<String> items = new ArrayList<>();
        if (changeLogs == null) {
            return items;
        }
        String language = OtaUtils.getLocalLanguage();
        items = getFeaturesByLanguage(language);

        // If there is no change log corresponding to language, USES English change log by default
        if (items == null || items.size() == 0) {
            items = getFeaturesByLanguage("EN-US");
        }

        return items;
    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        String value = new String(ch, start, length);
        // Each characters callback inside a feature element adds its chunk as a separate item, and
        // setItems reattaches the same shared list.
        if ("feature".equals(currentElement)) {
            currentFeatures.add(value);
            currentLanguage.setItems(currentFeatures);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Cleared so text after a closing tag, such as indentation, is not taken as another
        // feature.
        currentElement = "";
        if ("language".equals(qName)) {
            changeLogs.add(currentLanguage);
            currentLanguage = null;
            currentFeatures = null;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        changeLogs = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        currentElement = qName;
        if ("language".equals(qName)) {
            // A new list for each language keeps one entry's features out of the next entry.
            currentFeatures = new ArrayList<>();
            currentLanguage = new ChangeLogData();
            String name = attributes.getValue("name");
            currentLanguage.setName(name);
            String code = attributes.getValue("code");
            currentLanguage.setCode(code);
        } else if ("features".equals(qName)) {
            // A features element outside any language element still gets a list, and a non-empty
            // module attribute is added as an item.
            if (currentFeatures == null) {
                currentFeatures = new ArrayList<>();
            }
            String value = attributes.getValue("module");
            if (!TextUtils.isEmpty(value)) {
                currentFeatures.add(value);
            }
        }
    }
}
