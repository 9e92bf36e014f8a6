package com.hihonor.magichome.msgcenter_api;

/**
 * Holder of the data binding variable ids of this module.
 */
public class BR {
}
