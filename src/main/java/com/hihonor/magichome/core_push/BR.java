/*
 * Holds no binding property ids: the class declares no members at all.
 */
package com.hihonor.magichome.core_push;

public class BR {
}
