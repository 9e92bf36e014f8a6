/*
 * Empty class that defines no binding resource ids of its own.
 */
package com.hihonor.magichome.airmouse;

public class BR {
}
