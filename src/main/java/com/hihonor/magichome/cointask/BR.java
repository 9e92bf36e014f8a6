/*
 * Binding-id holder class for this package; it declares no ids.
 */
package com.hihonor.magichome.cointask;

public class BR {
}
