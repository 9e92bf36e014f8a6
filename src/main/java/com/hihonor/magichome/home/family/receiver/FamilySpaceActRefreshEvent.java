/*
 * Event object carrying a single boolean, needRefresh, fixed by its constructor.
 */
package com.hihonor.magichome.home.family.receiver;

/**
 * FamilySpaceActRefreshEvent
 */
public class FamilySpaceActRefreshEvent {
    public boolean needRefresh;

    public FamilySpaceActRefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
