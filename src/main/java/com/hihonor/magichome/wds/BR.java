/*
 * Empty binding-id holder class for the wds module.
 */
package com.hihonor.magichome.wds;

public class BR {
}
