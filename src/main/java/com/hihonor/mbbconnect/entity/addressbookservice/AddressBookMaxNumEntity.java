/*
 * Holds the contact and group limits as public ints, each 0 until its setter stores a value.
 */
package com.hihonor.mbbconnect.entity.addressbookservice;

/**
 * address book limits of the device
 */
public class AddressBookMaxNumEntity {
    public int contactMaxNum;

    public int groupMaxNum;

    public void setContactMaxNum(int contactMaxNum) {
        this.contactMaxNum = contactMaxNum;
    }

    public void setGroupMaxNum(int groupMaxNum) {
        this.groupMaxNum = groupMaxNum;
    }
}
