/*
 * Holds only an empty nested PhoneStruct type with no fields or methods.
 */
package com.hihonor.mbbconnect.entity.addressbookservice;

public class ContactPersonEntity {

    public static class PhoneStruct {

    }
}
