/*
 * An observable day cell for data binding holds a text and two flags, selected and highlighted.
 * Each setter stores its value and then notifies callbacks through a PropertyChangeRegistry. The
 * registry is transient, so it can be null after deserialization: adding callbacks and notifying
 * recreate it first, while removal simply skips a null registry.
 */
package com.hihonor.magichome.widget.date.bean;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.hihonor.magichome.library.widget.BR;

public class DateDay implements Observable {
    public boolean selected;
    public boolean highlighted;
    public String dayText;
    /**
     * Field ids passed to the registry come from the generated BR class, and bound views refresh
     * only for the id that was notified.
     */
    public transient PropertyChangeRegistry propertyRegistry = new PropertyChangeRegistry();

    public DateDay() {
    }
    public DateDay(String text) {
        this.dayText = text;
    }

    @Bindable
    public String getDayText() {
        return dayText;
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (propertyRegistry == null) {
            propertyRegistry = new PropertyChangeRegistry();
        }
        propertyRegistry.add(callback);
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    @Bindable
    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Synchronized like add and remove on this object, so a change to the callback list cannot
     * interleave with a notification.
     */
    public final synchronized void notifyFieldChanged(int fieldId) {
        if (propertyRegistry == null) {
            propertyRegistry = new PropertyChangeRegistry();
        }
        propertyRegistry.notifyChange(this, fieldId);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyFieldChanged(BR.selected);
    }

    /**
     * Notifies the BR.remind id, so only bindings listening on that id refresh.
     */
    public void setHighlighted(boolean remind) {
        this.highlighted = remind;
        notifyFieldChanged(BR.remind);
    }

    public void setDayText(String dayText) {
        this.dayText = dayText;
        notifyFieldChanged(BR.dayText);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (propertyRegistry != null) {
            propertyRegistry.remove(callback);
        }
    }
}
