/*
 * Device language record holding a language id, the current language name and a list of languages
 * parsed from raw bytes.
 */
package com.hihonor.mbbconnect.entity.fontservice;

import java.nio.charset.StandardCharsets;

public class DeviceLanguage {
    public int languageId; // language id

    public String currentLanguage;

    public String[] languages;

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    /**
     * Decodes the bytes as UTF-8, cuts the text at the first NUL, then splits it on commas. For
     * example, the bytes of "en,fr" followed by a NUL and "xy" give {"en", "fr"}.
     */
    public void parseLanguages(byte[] bytes) {
        String langList = new String(bytes, StandardCharsets.UTF_8);
        if (langList.contains("\0") && langList.indexOf("\0") < langList.length()) {
            langList = langList.substring(0, langList.indexOf("\0"));
        }
        this.languages = langList.split(",");
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public DeviceLanguage() {
    }
}
