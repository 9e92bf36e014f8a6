/*
 * Holds one day's scene log: a date string, a week label, an expanded flag and the list of that
 * day's entries. It implements the data binding Observable contract itself, so views bound to
 * dateWeek or hasExpand refresh when those setters run. The date and list setters send no notice,
 * so a bound view does not see those changes on its own.
 */
package com.hihonor.magichome.scene.data;

import androidx.annotation.Keep;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.hihonor.magichome.scene.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * 某天智能场景记录
 */
@Keep
public class SceneLog implements Observable
{
    private String sceneLogDate;
    
    private String dateWeek;
    
    /**
     * Starts true, so a new day group shows expanded until setHasExpand(false) is called.
     */
    private boolean hasExpand = true;
    
    /**
     * Starts as an empty list, not null. The getter returns this same list, so callers edit it in
     * place, and setSceneLogList swaps the reference.
     */
    private List<DaySceneLog> sceneLogList = new ArrayList<>();
    
    /**
     * Transient, and recreated on demand below when null, so callbacks can still be added if this
     * initializer did not run.
     */
    private transient PropertyChangeRegistry propertyChangeRegistry = new PropertyChangeRegistry();
    
    /**
     * Synchronized like add and remove, so creating the registry and notifying cannot interleave
     * with callback changes.
     */
    private synchronized void notifyChange(int propertyId)
    {
        if(propertyChangeRegistry == null)
        {
            propertyChangeRegistry = new PropertyChangeRegistry();
        }
        propertyChangeRegistry.notifyChange(this, propertyId);
    }
    
    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback)
    {
        if(propertyChangeRegistry == null)
        {
            propertyChangeRegistry = new PropertyChangeRegistry();
        }
        propertyChangeRegistry.add(callback);
    }
    
    @Bindable
    public String getDateWeek()
    {
        return dateWeek;
    }
    
    public String getSceneLogDate()
    {
        return sceneLogDate;
    }
    
    public List<DaySceneLog> getSceneLogList()
    {
        return sceneLogList;
    }
    
    @Bindable
    public boolean isHasExpand()
    {
        return hasExpand;
    }
    
    /**
     * When there is no registry there is nothing to remove, so this does nothing rather than
     * creating one.
     */
    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback)
    {
        if(propertyChangeRegistry != null)
        {
            propertyChangeRegistry.remove(callback);
        }
    }
    
    public void setDateWeek(String dateWeek)
    {
        this.dateWeek = dateWeek;
        // Notifies with the generated BR id, which exists because getDateWeek is marked Bindable.
        notifyChange(BR.dateWeek);
    }
    
    public void setHasExpand(boolean hasExpand)
    {
        this.hasExpand = hasExpand;
        notifyChange(BR.hasExpand);
    }
    
    public void setSceneLogDate(String sceneLogDate)
    {
        this.sceneLogDate = sceneLogDate;
    }
    
    public void setSceneLogList(List<DaySceneLog> sceneLogList)
    {
        this.sceneLogList = sceneLogList;
    }
}
