/*
 * Empty binding-id holder class for the watch module.
 */
package com.hihonor.magichome.watch;

public class BR {
}
