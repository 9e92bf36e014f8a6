package com.hihonor.magichome.scene.template.noticeaction;

import androidx.annotation.Keep;

/**
 * A voice the notice action can speak with: its label, the value sent to the speaker service, whether it is a voice of the assistant, and whether it is picked.
 */
@Keep
public class Speaker {
    private String name;

    private String value;

    private boolean yoyo;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isYoyo() {
        return yoyo;
    }

    public void setYoyo(boolean yoyo) {
        this.yoyo = yoyo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
