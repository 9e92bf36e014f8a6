/*
 * Mutable holder for a voice result (a code, text, url, playing flag and list of permissions not
 * to ask for) exposed through plain getters and setters. Fields start as null and false until set.
 */
package com.hihonor.magichome.scene.base.model.base;

import java.util.List;

/**
 * 语音获取的Bean
 */
public class VoiceObtainBean {
    private String code;

    /**
     * The getter returns the stored list as it is, so changes made through it affect this bean.
     */
    private List<String> noAskPermissions;

    private String text;

    /**
     * 是否正在播放 音频
     */
    private boolean isPlaying;

    private String url;

    public String getCode() {
        return code;
    }

    public List<String> getNoAskPermissions() {
        return noAskPermissions;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNoAskPermissions(List<String> noAskPermissions) {
        this.noAskPermissions = noAskPermissions;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
