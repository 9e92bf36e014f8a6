/*
 * Empty public class, declaring no fields or methods.
 */
package com.hihonor.magichome.content_plat_config;

public class BR {
}
