/*
 * Holds no binding variable ids; nothing is declared in the class.
 */
package com.hihonor.magichome.liteprocess;

public class BR {
}
