/*
 * A folder entry with a name and a selected flag that data binding can observe. Callbacks are kept
 * in a PropertyChangeRegistry, which is created again on demand if the field is null.
 */
package com.hihonor.magichome.devicemanager.data;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

public class AddFolder implements Observable {
    public String name;

    public boolean selected;
    public String getName() {
        return name;
    }


    public transient PropertyChangeRegistry propertyRegistry = new PropertyChangeRegistry();

    /**
     * Synchronized on this instance, so the null check, the creation of the registry and the add
     * happen as one step when several threads register callbacks at once.
     */
    @Override
    public  synchronized void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        if (this.propertyRegistry == null) {
            this.propertyRegistry = new PropertyChangeRegistry();
        }
        this.propertyRegistry.add(callback);
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    @Override
    public  synchronized void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        if (this.propertyRegistry != null) {
            this.propertyRegistry.remove(callback);
        }
    }
}
