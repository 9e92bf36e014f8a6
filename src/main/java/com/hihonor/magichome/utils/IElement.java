/*
 * Carries a single public mutable enabled flag, false by default.
 */
package com.hihonor.magichome.utils;

public class IElement {

    public boolean enabled;
}
