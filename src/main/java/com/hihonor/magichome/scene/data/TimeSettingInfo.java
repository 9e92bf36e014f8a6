/*
 * Bundles a time type, a time string, an optional delay and a display text for one time setting.
 * The fields are public, so they can be read or assigned directly as well as through the getters.
 */
package com.hihonor.magichome.scene.data;

public class TimeSettingInfo
{
    public int timeType;
    
    public String time;
    
    public int deltaTime;
    
    public String displayString;
    
    /**
     * Leaves deltaTime at 0 and displayString null; use the three-argument constructor to give a
     * delay.
     */
    public TimeSettingInfo(int timeType, String time)
    {
        this.timeType = timeType;
        this.time = time;
    }
    
    /**
     * @param timeType 时间类型
     * @param time 时间
     * @param deltaTime 延迟时间
     */
    public TimeSettingInfo(int timeType, String time, int deltaTime)
    {
        this.timeType = timeType;
        this.time = time;
        this.deltaTime = deltaTime;
    }
    
    public int getDeltaTime()
    {
        return deltaTime;
    }
    
    public String getTime()
    {
        return time;
    }
    
    public int getTimeType()
    {
        return timeType;
    }
    
    public String getDisplayString()
    {
        return displayString;
    }
    
    /**
     * Display text is the only value with a setter; the others are fixed by a constructor unless
     * the public fields are assigned.
     */
    public void setDisplayString(String displayString)
    {
        this.displayString = displayString;
    }
}
