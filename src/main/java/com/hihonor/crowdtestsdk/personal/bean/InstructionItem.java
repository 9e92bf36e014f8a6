/*
 * Holds one usage-instruction record: an id, a classification code and display string, a theme,
 * content, creator and updater fields, dates and a language, all as public fields with matching
 * getters and setters. It can be passed between Android components as a Parcelable. writeToParcel
 * writes the int id followed by nine strings, and CREATOR rebuilds the object by reading them back
 * in the same order into the ten-argument constructor. The adapter reads the id, the
 * classification string and the theme for display.
 */
package com.hihonor.crowdtestsdk.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 使用说明
 */
public class InstructionItem implements Parcelable {

    /**
     * InstructionAdapter uses this as the list row id. A default-constructed item has 0 here and
     * null in every String field.
     */
    public int instructionId;
    public String instructionClassify;
    public String instructionTheme;
    public String instructionContent;
    public String createdBy;
    public String creationDate;
    public String lastUpdatedBy;
    public String lastUpdateDate;
    public String language;
    /**
     * This is separate from instructionClassify. The adapter shows this field, while
     * instructionClassify is only stored and parcelled.
     */
    public String instructionClassifyStr;

    /**
     * Leaves every field at its default, to be filled through the setters or the public fields.
     */
    public InstructionItem() {

    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getInstructionClassify() {
        return instructionClassify;
    }

    public String getInstructionClassifyStr() {
        return instructionClassifyStr;
    }

    public String getInstructionContent() {
        return instructionContent;
    }

    public int getInstructionId() {
        return instructionId;
    }

    public String getInstructionTheme() {
        return instructionTheme;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setInstructionClassify(String instructionClassify) {
        this.instructionClassify = instructionClassify;
    }

    public void setInstructionClassifyStr(String instructionClassifyStr) {
        this.instructionClassifyStr = instructionClassifyStr;
    }

    public void setInstructionContent(String instructionContent) {
        this.instructionContent = instructionContent;
    }

    public void setInstructionId(int instructionId) {
        this.instructionId = instructionId;
    }

    public void setInstructionTheme(String instructionTheme) {
        this.instructionTheme = instructionTheme;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    @Override
    public String toString() {
        // Lists all ten fields and quotes the String ones, so a null field prints as 'null' inside
        // the quotes.
        return "InstructionItem{" + "instructionId=" + instructionId + ", instructionClassify='" + instructionClassify +
                '\'' + ", instructionTheme='" + instructionTheme + '\'' + ", instructionContent='" + instructionContent +
                '\'' + ", createdBy='" + createdBy + '\'' + ", creationDate='" + creationDate + '\'' +
                ", lastUpdatedBy='" + lastUpdatedBy + '\'' + ", lastUpdateDate='" + lastUpdateDate + '\'' +
                ", language='" + language + '\'' + ", instructionClassifyStr='" + instructionClassifyStr + '\'' + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only an int and Strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the parcel format: id, classify, theme, content, createdBy,
        // creationDate, lastUpdatedBy, lastUpdateDate, language, classifyStr. It must stay
        // identical to the read order in CREATOR, or the Strings land in the wrong fields when the
        // parcel is read.
        parcel.writeInt(this.instructionId);
        parcel.writeString(this.instructionClassify);
        parcel.writeString(this.instructionTheme);
        parcel.writeString(this.instructionContent);
        parcel.writeString(this.createdBy);
        parcel.writeString(this.creationDate);
        parcel.writeString(this.lastUpdatedBy);
        parcel.writeString(this.lastUpdateDate);
        parcel.writeString(this.language);
        parcel.writeString(this.instructionClassifyStr);
    }

    /**
     * The parameter order matches the parcel order, which lets CREATOR pass the reads straight in.
     * Adding a field means changing this signature, writeToParcel and createFromParcel together.
     */
    public InstructionItem(int instructionId, String instructionClassify, String instructionTheme,
                           String instructionContent, String createdBy, String creationDate, String lastUpdatedBy,
                           String lastUpdateDate, String language, String instructionClassifyStr) {
        this.instructionId = instructionId;
        this.instructionClassify = instructionClassify;
        this.instructionTheme = instructionTheme;
        this.instructionContent = instructionContent;
        this.createdBy = createdBy;
        this.creationDate = creationDate;
        this.lastUpdatedBy = lastUpdatedBy;
        this.lastUpdateDate = lastUpdateDate;
        this.language = language;
        this.instructionClassifyStr = instructionClassifyStr;
    }

    public static final Creator<InstructionItem> CREATOR = new Creator<InstructionItem>() {
        @Override
        public InstructionItem createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads run in the order writeToParcel
            // wrote them: one readInt for the id, then nine readString calls.
            return new InstructionItem(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString());
        }

        @Override
        public InstructionItem[] newArray(int i) {
            // Returns an array of i null slots, as the Parcelable contract expects for arrays of
            // this type.
            return new InstructionItem[i];
        }
    };

}
