/*
 * Describes a single-choice input: a key, the list of selectable entries, an optional default
 * entry and an extra parameter string. Each Entry pairs a string value with TextWrapper labels,
 * and getContent picks which label to show. Nothing here checks that defaultEntry belongs to
 * entryList or that entry values are unique.
 */
package com.hihonor.magichome.scene.domain.entity.input;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;

import java.util.List;

@Keep
public final class SingleChoiceInputInfo {

    /**
     * One selectable option: value is its string value, and description and valueDescription are
     * the two label candidates.
     */
    public static class Entry {

        public TextWrapper description;
        public String value;
        public TextWrapper valueDescription;
        public boolean isYoyo;

        public TextWrapper getContent() {
            // valueDescription wins when set. Otherwise description is returned, and it may itself
            // be null.
            return valueDescription == null ? description : valueDescription;
        }

        public TextWrapper getDescription() {
            return description;
        }

        public String getValue() {
            return value;
        }

        public TextWrapper getValueDescription() {
            return valueDescription;
        }

        public void setDescription(TextWrapper description) {
            this.description = description;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isYoyo() {
            return isYoyo;
        }

        public void setYoyo(boolean yoyo) {
            isYoyo = yoyo;
        }

        public void setValueDescription(TextWrapper valueDescription) {
            this.valueDescription = valueDescription;
        }
    }

    public String key;

    public List<Entry> entryList;

    public Entry defaultEntry;

    public String otherParam;

    public Entry getDefaultEntry() {
        return defaultEntry;
    }

    public List<Entry> getEntryList() {
        return entryList;
    }

    public String getKey() {
        return key;
    }

    public void setDefaultEntry(Entry defaultEntry) {
        this.defaultEntry = defaultEntry;
    }

    public void setEntryList(List<Entry> entryList) {
        this.entryList = entryList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOtherParam() {
        return otherParam;
    }

    public void setOtherParam(String otherParam) {
        this.otherParam = otherParam;
    }
}
