/*
 * Holds the capabilities that SceneMapper parses with Gson from the provider's JSON reply. Gson
 * fills fields by their names, so each field name must match its JSON key, and @Keep stops
 * shrinking from renaming them. Gson leaves a field it finds no key for at its default, so a list
 * may be null and a flag false.
 */
package com.hihonor.sceneservice.client.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * What the scene service on this phone supports: the event, condition, action and custom template scene types, and its optional features.
 */
@Keep
public class SupportSceneInfo {
    /**
     * Null, not empty, when the reply has no such key; check for null before iterating any of the
     * four lists.
     */
    private List<String> supportEvents;

    private List<String> supportConditions;

    private List<String> supportActions;

    private List<String> supportCustomTemplateScene;

    /**
     * The three flags read false both when the service says no and when the key is absent.
     */
    private boolean supportSynthesis;

    private boolean supportMultiSubScene;

    private boolean supportVoiceListening;

    /**
     * The getters return the stored lists themselves, so changes a caller makes show up here too.
     */
    public List<String> getSupportEvents() {
        return supportEvents;
    }

    public void setSupportEvents(List<String> supportEvents) {
        this.supportEvents = supportEvents;
    }

    public List<String> getSupportConditions() {
        return supportConditions;
    }

    public void setSupportConditions(List<String> supportConditions) {
        this.supportConditions = supportConditions;
    }

    public List<String> getSupportActions() {
        return supportActions;
    }

    public void setSupportActions(List<String> supportActions) {
        this.supportActions = supportActions;
    }

    public List<String> getSupportCustomTemplateScene() {
        return supportCustomTemplateScene;
    }

    public void setSupportCustomTemplateScene(List<String> supportCustomTemplateScene) {
        this.supportCustomTemplateScene = supportCustomTemplateScene;
    }

    public boolean isSupportSynthesis() {
        return supportSynthesis;
    }

    public void setSupportSynthesis(boolean supportSynthesis) {
        this.supportSynthesis = supportSynthesis;
    }

    public boolean isSupportMultiSubScene() {
        return supportMultiSubScene;
    }

    public void setSupportMultiSubScene(boolean supportMultiSubScene) {
        this.supportMultiSubScene = supportMultiSubScene;
    }

    public boolean isSupportVoiceListening() {
        return supportVoiceListening;
    }

    public void setSupportVoiceListening(boolean supportVoiceListening) {
        this.supportVoiceListening = supportVoiceListening;
    }
}
