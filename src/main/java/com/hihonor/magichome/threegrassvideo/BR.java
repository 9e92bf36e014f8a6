package com.hihonor.magichome.threegrassvideo;

/**
 * <p>
 * Holds the data binding ids of this module.
 */
public class BR {
}
