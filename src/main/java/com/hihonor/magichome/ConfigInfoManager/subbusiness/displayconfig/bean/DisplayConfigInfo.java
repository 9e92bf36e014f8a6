/*
 * Plain data holder that pairs one product id with two display-type lists and a quick-menu list,
 * exposed only through a no-argument constructor and getters and setters; @Keep stops code
 * shrinking from removing or renaming these members.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.devicemanager.data.DisplayTypeInfo;
import com.hihonor.magichome.profile.QuickMenuInfo;

import java.util.List;

@Keep
public class DisplayConfigInfo
{
    /**
     * No setter copies or checks its list, and every getter returns null until its setter has run;
     * nothing here merges the two display-type lists.
     */
    private List<DisplayTypeInfo> displayConfig;

    private List<DisplayTypeInfo> displayConfigExt;

    private String prdId;

    /**
     * The lowercase name stays as it is because the member names are kept as written.
     */
    private List<QuickMenuInfo> quickmenu;

    public DisplayConfigInfo()
    {
    }

    public List<DisplayTypeInfo> getDisplayConfig()
    {
        return this.displayConfig;
    }

    public List<DisplayTypeInfo> getDisplayConfigExt()
    {
        return this.displayConfigExt;
    }

    public String getPrdId()
    {
        return this.prdId;
    }

    public List<QuickMenuInfo> getQuickmenu()
    {
        return this.quickmenu;
    }

    public void setDisplayConfig(List<DisplayTypeInfo> displayConfig)
    {
        this.displayConfig = displayConfig;
    }

    public void setDisplayConfigExt(List<DisplayTypeInfo> displayConfigExt)
    {
        this.displayConfigExt = displayConfigExt;
    }

    public void setPrdId(String prdId)
    {
        this.prdId = prdId;
    }

    public void setQuickmenu(List<QuickMenuInfo> quickmenu)
    {
        this.quickmenu = quickmenu;
    }
}
