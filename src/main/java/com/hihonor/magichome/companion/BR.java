/*
 * Declares no fields, methods or constructors; the class body is empty.
 */
package com.hihonor.magichome.companion;

public class BR {
}
