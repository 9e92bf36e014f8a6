package com.hihonor.magichome.resource;

/**
 * Generated holder for data binding variable ids of this module.
 */
public class BR {
}
