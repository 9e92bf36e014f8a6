/*
 * A synthesis request that extends BaseTTSReq with text, voice selection and audio output
 * settings, all public fields with accessors. Only language and isPersonal have initializers.
 * Every other field starts as null, zero or false until a setter or a direct assignment changes
 * it.
 */
package com.hihonor.magichome.aiagent.timbre.request;

import androidx.annotation.Keep;

import com.hihonor.magichome.aiagent.timbre.BaseTTSReq;

@Keep
public class CompoundTimbreReq extends BaseTTSReq {
    //待合成文本
    public String text;
    //合成语种语言编码：默认zh-CN
    public String language = "zh-CN";
    //合成音频音色名称
    public String style;
    //合成音色
    public int person;
    //是否个性化音色，默认是
    public boolean isPersonal = true;
    //个性化音色code
    public String personCode;
    //合成语速
    public int speed;
    //合成音调
    public int pitch;
    //合成音量
    public int volume;
    //返回音频类型
    public String audioType;
    //返回的音频采样精度
    public int bitDepth;
    //返回音频的压缩比率
    public int compressRate;
    //是否允许保存个人数据，如文本、音色ID等
    public boolean allowSaveData;

    public String getAudioType() {
        return audioType;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public int getCompressRate() {
        return compressRate;
    }

    /**
     * Returns "zh-CN" until setLanguage replaces it; a null passed there is stored as is.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * person, speed, pitch, volume, bitDepth and compressRate are plain ints with no range check
     * in this class; an unset one reads as zero.
     */
    public int getPerson() {
        return person;
    }

    public String getPersonCode() {
        return personCode;
    }

    public int getPitch() {
        return pitch;
    }

    public int getSpeed() {
        return speed;
    }

    public String getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Returns false unless setAllowSaveData(true) has been called, since the field has no
     * initializer.
     */
    public boolean isAllowSaveData() {
        return allowSaveData;
    }

    /**
     * Returns true by default, because the field is initialized to true.
     */
    public boolean isPersonal() {
        return isPersonal;
    }

    public void setAllowSaveData(boolean allowSaveData) {
        this.allowSaveData = allowSaveData;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setCompressRate(int compressRate) {
        this.compressRate = compressRate;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    /**
     * The parameter is named personal while the field is isPersonal, so the assignment needs no
     * this qualifier.
     */
    public void setPersonal(boolean personal) {
        isPersonal = personal;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

}
