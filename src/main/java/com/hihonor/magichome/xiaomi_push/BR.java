/*
 * Empty binding-resource id holder; this module declares no bindable properties.
 */
package com.hihonor.magichome.xiaomi_push;

public class BR {
}
