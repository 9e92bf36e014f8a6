/*
 * Carries the parameters of a paged query for one device's scene logs in one home on a given date.
 * All values are filled through setters before the request is used.
 */
package com.hihonor.magichome.scene.data;

import androidx.annotation.Keep;

/**
 * 按设备Id查询场景记录的请求
 */
@Keep
public class SceneLogByDevIdRequest
{
    private String homeId;
    
    private String devId;
    
    /**
     * Both paging values stay 0 unless set. The class applies no range check, so zero or negative
     * values pass through unchanged.
     */
    private int pageNum;
    
    private int pageSize;
    
    private String date;
    
    public String getDate()
    {
        return date;
    }
    
    public String getDevId()
    {
        return devId;
    }
    
    public String getHomeId()
    {
        return homeId;
    }
    
    public int getPageNum()
    {
        return pageNum;
    }
    
    public int getPageSize()
    {
        return pageSize;
    }
    
    public void setDate(String date)
    {
        this.date = date;
    }
    
    public void setDevId(String devId)
    {
        this.devId = devId;
    }
    
    public void setHomeId(String homeId)
    {
        this.homeId = homeId;
    }
    
    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }
    
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
}
