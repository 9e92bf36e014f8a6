/*
 * Holds the sight-protection settings exchanged as JSON: concentration switches and level, plus
 * warnings for distance, sitting, lying down, shaking, sight and voice. Several warnings appear
 * twice, once as a boolean and once as an int field under a separate JSON key, and the two are
 * read and written independently. All fields pass through Gson by their @SerializedName keys, the
 * accessors only copy values, and toString prints every field for logging.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SightProtectInfo extends BaseStrategyInfo {
    private static final String TAG = "SightProtectInfo";

    @SerializedName("concentrationEnable")
    @Expose
    private boolean concentrationEnable;

    @SerializedName("concentrationRemindSwitch")
    @Expose
    private boolean concentrationRemindSwitch;

    @SerializedName("concentrationVoiceRemindSwitch")
    @Expose
    private boolean concentrationVoiceRemindSwitch;

    /**
     * The JSON key is concentrationLevel, while the field and its accessors use focusLevel.
     * Incoming data must use the key, not the field name, to bind here.
     */
    @SerializedName("concentrationLevel")
    @Expose
    private int focusLevel;

    /**
     * The int warning fields are separate from the boolean ones with similar names. For example,
     * openIntLieDownWarning and openLieDownWarning bind to different JSON keys and can hold values
     * that disagree.
     */
    @SerializedName("openDistanceModeWarning")
    @Expose
    private int openDistanceModeWarning;

    @SerializedName("openDistanceWarning")
    @Expose
    private int openDistanceWarning;

    @SerializedName("openIntLieDownWarning")
    @Expose
    private int openIntLieDownWarning;

    @SerializedName("openIntShakeWarning")
    @Expose
    private int openIntShakeWarning;

    @SerializedName("openIntSightWarning")
    @Expose
    private int openIntSightWarning;

    @SerializedName("openLieDownWarning")
    @Expose
    private boolean openLieDownWarning;

    /**
     * openNewSitDownWarning and openSitDownWarning are two independent int settings under their
     * own keys; no code here derives one from the other.
     */
    @SerializedName("openNewSitDownWarning")
    @Expose
    private int openNewSitDownWarning;

    @SerializedName("openShakeWarning")
    @Expose
    private boolean openShakeWarning;

    @SerializedName("openSightWarning")
    @Expose
    private boolean openSightWarning;

    @SerializedName("openSitDownWarning")
    @Expose
    private int openSitDownWarning;

    @SerializedName("openVoiceWarning")
    @Expose
    private boolean openVoiceWarning;

    /**
     * The concentration switches are plain flags. Setting the voice reminder does not check or
     * change concentrationRemindSwitch or concentrationEnable.
     */
    public boolean getConcentrationRemindSwitch() {
        return this.concentrationRemindSwitch;
    }

    public boolean getConcentrationVoiceRemindSwitch() {
        return this.concentrationVoiceRemindSwitch;
    }

    public int getFocusLevel() {
        return this.focusLevel;
    }

    public boolean isConcentrationEnable() {
        return this.concentrationEnable;
    }

    /**
     * The isOpen... getters for int fields return the stored number as is, not a boolean, so
     * callers must compare the value. A key absent from the JSON leaves the field at 0.
     */
    public int isOpenDistanceModeWarning() {
        return this.openDistanceModeWarning;
    }

    public int isOpenDistanceWarning() {
        return this.openDistanceWarning;
    }

    public int isOpenIntLieDownWarning() {
        return this.openIntLieDownWarning;
    }

    public int isOpenIntShakeWarning() {
        return this.openIntShakeWarning;
    }

    public int isOpenIntSightWarning() {
        return this.openIntSightWarning;
    }

    /**
     * This and the other boolean isOpen... getters return false when the key was absent from the
     * JSON, because the field keeps its default.
     */
    public boolean isOpenLieDownWarning() {
        return this.openLieDownWarning;
    }

    public int isOpenNewSitDownWarning() {
        return this.openNewSitDownWarning;
    }

    public boolean isOpenShakeWarning() {
        return this.openShakeWarning;
    }

    public boolean isOpenSightWarning() {
        return this.openSightWarning;
    }

    public int isOpenSitDownWarning() {
        return this.openSitDownWarning;
    }

    public boolean isOpenVoiceWarning() {
        return this.openVoiceWarning;
    }

    public void setConcentrationEnable(boolean concentrationEnable) {
        this.concentrationEnable = concentrationEnable;
    }

    public void setConcentrationRemindSwitch(boolean concentrationRemindSwitch) {
        this.concentrationRemindSwitch = concentrationRemindSwitch;
    }

    public void setConcentrationVoiceRemindSwitch(boolean concentrationVoiceRemindSwitch) {
        this.concentrationVoiceRemindSwitch = concentrationVoiceRemindSwitch;
    }

    /**
     * There is no range check, so any int is stored, including negative ones.
     */
    public void setFocusLevel(int focusLevel) {
        this.focusLevel = focusLevel;
    }

    /**
     * The setters for the int warnings accept any value, and none of them touches the boolean
     * field with the similar name.
     */
    public void setOpenDistanceModeWarning(int openDistanceModeWarning) {
        this.openDistanceModeWarning = openDistanceModeWarning;
    }

    public void setOpenDistanceWarning(int openDistanceWarning) {
        this.openDistanceWarning = openDistanceWarning;
    }

    public void setOpenIntLieDownWarning(int openIntLieDownWarning) {
        this.openIntLieDownWarning = openIntLieDownWarning;
    }

    public void setOpenIntShakeWarning(int openIntShakeWarning) {
        this.openIntShakeWarning = openIntShakeWarning;
    }

    public void setOpenIntSightWarning(int openIntSightWarning) {
        this.openIntSightWarning = openIntSightWarning;
    }

    public void setOpenLieDownWarning(boolean openLieDownWarning) {
        this.openLieDownWarning = openLieDownWarning;
    }

    public void setOpenNewSitDownWarning(int openNewSitDownWarning) {
        this.openNewSitDownWarning = openNewSitDownWarning;
    }

    public void setOpenShakeWarning(boolean openShakeWarning) {
        this.openShakeWarning = openShakeWarning;
    }

    public void setOpenSightWarning(boolean openSightWarning) {
        this.openSightWarning = openSightWarning;
    }

    public void setOpenSitDownWarning(int openSitDownWarning) {
        this.openSitDownWarning = openSitDownWarning;
    }

    public void setOpenVoiceWarning(boolean openVoiceWarning) {
        this.openVoiceWarning = openVoiceWarning;
    }

    @Override
    public String toString() {
        // The fields are printed in a fixed order, starting with the distance and posture warnings
        // and ending with the concentration settings, which differs from declaration order.
        // focusLevel is labelled by its field name, not by its JSON key.
        StringBuilder sb = new StringBuilder();
        sb.append("SightProtectInfo{openDistanceWarning=");
        sb.append(this.openDistanceWarning);
        sb.append(", openSitDownWarning=");
        sb.append(this.openSitDownWarning);
        sb.append(", openLieDownWarning=");
        sb.append(this.openLieDownWarning);
        sb.append(", openSightWarning=");
        sb.append(this.openSightWarning);
        sb.append(", openShakeWarning=");
        sb.append(this.openShakeWarning);
        sb.append(", openVoiceWarning=");
        sb.append(this.openVoiceWarning);
        sb.append(", openDistanceModeWarning=");
        sb.append(this.openDistanceModeWarning);
        sb.append(", openIntLieDownWarning=");
        sb.append(this.openIntLieDownWarning);
        sb.append(", openIntSightWarning=");
        sb.append(this.openIntSightWarning);
        sb.append(", openIntShakeWarning=");
        sb.append(this.openIntShakeWarning);
        sb.append(", concentrationEnable=");
        sb.append(this.concentrationEnable);
        sb.append(", focusLevel=");
        sb.append(this.focusLevel);
        sb.append(", concentrationRemindSwitch=");
        sb.append(this.concentrationRemindSwitch);
        sb.append(", concentrationVoiceRemindSwitch=");
        sb.append(this.concentrationVoiceRemindSwitch);
        sb.append('}');
        return sb.toString();
    }
}
