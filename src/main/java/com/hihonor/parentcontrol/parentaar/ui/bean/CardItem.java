/*
 * Mutable model for one card entry: text fields, a type code, an optional checked state, a count
 * and a timestamp, plus two callbacks, a listener and an action. Cards can be duplicated with copy
 * and compared with equals, which looks only at the displayed data.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

import android.util.Pair;

import java.util.Objects;
import java.util.function.Consumer;

public class CardItem {
    private long timestamp;
    private String title;
    private String subtitle;
    private String content;
    private int type;
    /**
     * Boxed Boolean, so it may be null as well as true or false; equals compares it with
     * Objects.equals, which treats two nulls as equal.
     */
    private Boolean checked;
    /**
     * Callback that receives an Integer paired with a Boolean; the class only stores it and
     * returns it.
     */
    private Consumer<Pair<Integer, Boolean>> listener;
    private int count;
    private Runnable action;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setListener(Consumer<Pair<Integer, Boolean>> listener) {
        this.listener = listener;
    }

    public void setAction(Runnable action){
        this.action = action;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public CardItem() {
    }
    /**
     * Shallow copy: every field is carried over, and the listener and action references are shared
     * with the original rather than duplicated.
     */
    public CardItem copy() {
        CardItem copy = new CardItem();
        copy.setTimestamp(this.timestamp);
        copy.setTitle(this.title);
        copy.setSubtitle(this.subtitle);
        copy.setContent(this.content);
        copy.setType(this.type);
        copy.setChecked(this.checked);
        copy.setCount(this.count);
        copy.setListener(this.listener);
        copy.setAction(this.action);
        return copy;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Consumer<Pair<Integer, Boolean>> getListener() {
        return listener;
    }
    /**
     * Compares type, count, title, subtitle, content and checked; timestamp, listener and action
     * are ignored, so two cards that differ only in those fields are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CardItem that = (CardItem) obj;
        if (type != that.type) return false;
        if (count != that.count) return false;
        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(subtitle, that.subtitle)) return false;
        if (!Objects.equals(content, that.content)) return false;
        return Objects.equals(checked, that.checked);
    }

    /**
     * Type 0 is also the field's initial value, so a card whose type was never set counts as
     * default.
     */
    public boolean isTypeDefault() {
        return type==0;
    }
    public Runnable getAction() {
        return action;
    }
    public int getCount() {
        return count;
    }

    public Boolean getChecked() {
        return checked;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
