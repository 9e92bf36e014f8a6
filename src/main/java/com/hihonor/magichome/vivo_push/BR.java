/*
 * Empty data-binding constant holder that declares no binding identifiers.
 */
package com.hihonor.magichome.vivo_push;

public class BR {

}
