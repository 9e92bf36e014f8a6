/*
 * Event object carrying a single boolean, closeAddFamily, set by the constructor and read from its
 * public field.
 */
package com.hihonor.magichome.home.family.receiver;

/**
 * FamilySpaceCloseAddFamilyEvent
 */
public class FamilySpaceCloseAddFamilyEvent {
    public boolean closeAddFamily;

    public FamilySpaceCloseAddFamilyEvent(boolean closeAddFamily) {
        this.closeAddFamily = closeAddFamily;
    }
}
