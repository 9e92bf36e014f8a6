/*
 * Declares a container class with an empty inner class named CAPABILITY.
 */
package com.hihonor.magichome.profile;

public class ProfileValueEnum {
    public class CAPABILITY {}
}
