/*
 * Declares an empty public address-book API class with no members.
 */
package com.hihonor.mbbconnect.serviceapi.addressbook;

public class AddressBookApi {}
