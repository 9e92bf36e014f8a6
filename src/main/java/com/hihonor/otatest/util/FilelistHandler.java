/*
 * Parses a file-list XML document with SAX into OtaFileListData records, one per file element,
 * filled from the text of its spath, dpath, operation, sha256 and size children. startDocument
 * creates the list, and endElement on file appends the record. getFullPackageData builds the
 * changelog and package download URLs from OtaManager's current version info. getFirstPackageData
 * copies the path, hash and size of the first package entry. Both return an empty Optional before
 * parsing.
 */
package com.hihonor.otatest.util;

import android.text.TextUtils;

import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.data.NewVersionInfo;
import com.hihonor.otatest.data.OtaFileListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FilelistHandler extends DefaultHandler {
    private static final String TAG = "ota_file_list";
    public String currentElement;
    public OtaFileListData currentFile;

    public List<OtaFileListData> fileList;

    public FilelistHandler() {

    }

    /**
     * get full package info of the filelist
     * @return OtaFileListData full package info
     */
    public Optional<OtaFileListData> getFullPackageData() {
        // Null means no document has been parsed yet.
        if (fileList == null) {
            return Optional.empty();
        }

        OtaFileListData configUrlList = new OtaFileListData();
        for (OtaFileListData fileInfo : fileList) {
            if (fileInfo == null) {
                continue;
            }
            // The destination path is preferred, and the source path is used when it is empty;
            // entries with neither are skipped.
            String path = fileInfo.getDpath();
            if (TextUtils.isEmpty(path)) {
                path = fileInfo.getSpath();
            }
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            // Version info is read for each entry, and if it is missing the whole result is
            // discarded as empty.
            NewVersionInfo otaNewVersionSaveInfo = OtaManager.getInstance().getVersionInfo();
            if (otaNewVersionSaveInfo == null) {
                LogUtil.error(TAG,"getConfigUrlData otaNewVersionSaveInfo==null ");
                return Optional.empty();
            }

            // The match ignores case, so ChangeLog.XML also sets the changelog URL, which is built
            // as base URL + "full/" + path.
            if ("changelog.xml".toUpperCase(Locale.getDefault())
                    .equals(path.toUpperCase(Locale.getDefault()))) {
                configUrlList.setChangelogUrl(otaNewVersionSaveInfo.getBaseUrl() + "full/" + path);
                continue;
            }
            // The suffix test is case-sensitive, and when several package entries match, the last
            // one overwrites the earlier fields. For base B and path update.zip, the download URL
            // is B + "full/update.zip".
            if (path.endsWith(".zip") || path.endsWith(".bin")
                    || path.endsWith(".dfu")) {
                configUrlList.setDownloadUrl(otaNewVersionSaveInfo.getBaseUrl() + "full/" + path);
                configUrlList.setFileName(path);
                configUrlList.setSize(fileInfo.getSize().trim());
                configUrlList.setDpath(fileInfo.getDpath());
                configUrlList.setSpath(fileInfo.getSpath());
                continue;
            } else {
                LogUtil.debug(TAG, "no need to handle");
            }
        }
        // Present even when no entry matched, with its fields left unset.
        return Optional.of(configUrlList);
    }


    public Optional<OtaFileListData> getFirstPackageData() {
        if (fileList == null) {
            return Optional.empty();
        }
        OtaFileListData configUrlList = new OtaFileListData();
        for (OtaFileListData fileInfo : fileList) {
            // Only the source path is checked, and the loop stops at the first .zip, .bin or .dfu
            // entry.
            if (!TextUtils.isEmpty(fileInfo.getSpath()) && (fileInfo.getSpath().endsWith(".zip")
                    || fileInfo.getSpath().endsWith(".bin") || fileInfo.getSpath().endsWith(".dfu"))) {
                configUrlList.setSpath(fileInfo.getSpath());
                configUrlList.setSha256(fileInfo.getSha256());
                configUrlList.setSize(fileInfo.getSize().trim());
                break;
            }
        }

        return Optional.of(configUrlList);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        String value = new String(ch, start, length);
        // Text of each child element replaces the matching field of the record that startElement
        // opened.
        if ("spath".equals(currentElement)) {
            currentFile.setSpath(value);
            return;
        }
        if ("dpath".equals(currentElement)) {
            currentFile.setDpath(value);
            return;
        }
        if ("operation".equals(currentElement)) {
            currentFile.setOperation(value);
            return;
        }
        if ("sha256".equals(currentElement)) {
            currentFile.setSha256(value);
            return;
        }
        if ("size".equals(currentElement)) {
            currentFile.setSize(value);
            return;
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Cleared so whitespace after a closing tag is not written into the current record.
        currentElement = "";
        if ("file".equals(qName)) {
            fileList.add(currentFile);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        fileList = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        currentElement = qName;
        if ("file".equals(qName)) {
            currentFile = new OtaFileListData();
        }
    }
}
