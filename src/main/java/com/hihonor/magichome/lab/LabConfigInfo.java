package com.hihonor.magichome.lab;

/**
 * The data model of the lab switch configuration
 */
public class LabConfigInfo {

    /**
     * Device Management Config
     */
    public boolean devConfig = false;

    /**
     * Router Device Switch config
     */
    public boolean netConfig = false;

    /**
     * Audio Device Switch config
     */
    public boolean audioConfig = false;

    /**
     * Router Device dialog text
     */
    public String netDialogText = "";

    /**
     * Audio Device dialog text
     */
    public String audioDialogText = "";


    /**
     * Gets the copy of the Audio Device pop-up windows text
     * @return String - audioDialogText text
     */
    public String getAudioDialogText() {
        // Starts as the empty string; the setter stores whatever it is given, including null.
        return audioDialogText;
    }

    /**
     * Gets the copy of the Network Device pop-up windows text
     * @return String - netDialogText text
     */
    public String getNetDialogText() {
        // Starts as the empty string; the setter stores whatever it is given, including null.
        return netDialogText;
    }

    /**
     * Get the switch status of device management
     * @return boolean - Device status
     */
    public boolean getDevConfig() {
        // Top-level switch; LabDevManager.isDeviceManagerOn reads only this flag when no specific
        // type is asked for.
        return devConfig;
    }

    /**
     * Gets the switch status of audio devices
     * @return boolean - Device status
     */
    public boolean getAudioConfig() {
        return audioConfig;
    }

    /**
     * Gets the switch status of network devices
     * @return boolean - Device status
     */
    public boolean getNetConfig() {
        return netConfig;
    }


    /** Device management switch
     * @param b boolean switch status
     */
    public void setDevConfig(boolean b) {
        this.devConfig = b;
    }

    /**
     * Set the text configuration of the Audio Device pop up windows
     * @param audioDialogText String
     */
    public void setAudioDialogText(String audioDialogText) {
        this.audioDialogText = audioDialogText;
    }

    /**
     * Set the switch status of the audio device; false until set, matching the field default.
     */
    public void setAudioConfig(boolean audioConfig) {
        this.audioConfig = audioConfig;
    }

    /**
     * Set the text configuration of the Network Device pop up windows
     *
     * @param netDialogText String
     */
    public void setNetDialogText(String netDialogText) {
        this.netDialogText = netDialogText;
    }

    /**
     * Set the switch status of the network device
     *
     * @param netConfig Indicates whether the network device switch is enabled
     */
    public void setNetConfig(boolean netConfig) {
        this.netConfig = netConfig;
    }

}
