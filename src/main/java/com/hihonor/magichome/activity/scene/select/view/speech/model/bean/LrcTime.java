package com.hihonor.magichome.activity.scene.select.view.speech.model.bean;

/**
 * Empty class with no members; SpeechManager stores its instances in lrcLines.
 */
public class LrcTime {
}
