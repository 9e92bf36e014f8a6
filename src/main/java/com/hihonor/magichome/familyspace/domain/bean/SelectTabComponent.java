/*
 * Pairs a tab name with an update-needed flag, both given to the constructor.
 */
package com.hihonor.magichome.familyspace.domain.bean;

public class SelectTabComponent {
    public boolean isNeedUpdate;
    public String tabName;

    public SelectTabComponent(String tabName, boolean isNeedUpdate) {
        this.tabName = tabName;
        this.isNeedUpdate = isNeedUpdate;
    }
}
