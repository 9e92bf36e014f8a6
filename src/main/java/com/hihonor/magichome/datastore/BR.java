/*
 * Declares no binding variable ids; the class body is empty.
 */
package com.hihonor.magichome.datastore;

public class BR {
}
